/*
 * Runs on the UI thread after FetchImagesRunnable has loaded a page of photos. It appends that
 * page to the adapter's items and updates the adapter's paging state. The album the fetch used is
 * read from the task and compared with the adapter's current album. The offset, hasMore and
 * loading fields are changed while holding the adapter's monitor.
 */
package com.veldatix.android.camera;

import android.text.TextUtils;

import com.veldatix.android.camera.model.PhotoItem;

import java.util.ArrayList;

class AppendImagesRunnable implements Runnable {
    final FetchImagesRunnable task;
    final ArrayList<PhotoItem> list;

    AppendImagesRunnable(FetchImagesRunnable task, ArrayList<PhotoItem> list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        // A page fetched for another album than the current one is dropped, and the current
        // album's first page loads instead.
        if (!TextUtils.equals(this.task.album, this.task.adapter.album)) {
            synchronized (this.task.adapter) {
                this.task.adapter.loading = false;
            }
            this.task.adapter.loadNextPage();
            return;
        }

        // Position of the first new row, taken before addAll so the insert notice covers exactly
        // the appended rows; for example, 36 existing items plus 35 new ones give a start of 36
        // and a count of 35.
        int insertStart = this.task.adapter.items.size();

        this.task.adapter.items.addAll(list);

        synchronized (this.task.adapter) {
            // The offset always grows by one page of 35. Only a full page of 35 leaves hasMore
            // true, so any shorter page, including an empty one, ends paging.
            this.task.adapter.offset += 35;
            this.task.adapter.hasMore = list.size() == 35;
            this.task.adapter.loading = false;
        }

        this.task.adapter.notifyRangeInserted(insertStart, list.size());
    }
}
