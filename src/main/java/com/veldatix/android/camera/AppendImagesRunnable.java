package com.veldatix.android.camera;

import java.util.ArrayList;

class AppendImagesRunnable implements Runnable {
    final FetchImagesRunnable task;
    final ArrayList list;

    AppendImagesRunnable(FetchImagesRunnable task, ArrayList list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        // Taken before addAll, so the insert notice covers exactly the new rows.
        int insertStart = this.task.adapter.items.size();

        this.task.adapter.items.addAll(list);

        synchronized (this.task.adapter) {
            // The offset always advances by the full page size of 35. A page shorter than 35 sets
            // hasMore false and ends paging.
            this.task.adapter.offset += 35;
            this.task.adapter.hasMore = list.size() == 35;
            this.task.adapter.loading = false;
        }

        this.task.adapter.notifyRangeInserted(insertStart, list.size());
    }
}
