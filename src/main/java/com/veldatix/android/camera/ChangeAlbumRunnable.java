/*
 * Switches the adapter to another album by resetting the offset and hasMore, clearing the items,
 * and loading the first page. Setting the same album again, or null while it is already null,
 * returns without any change.
 */
package com.veldatix.android.camera;

class ChangeAlbumRunnable implements Runnable {
    final CameraPickerAdapter adapter;
    final String album;

    ChangeAlbumRunnable(CameraPickerAdapter adapter, String album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public void run() {
        if ((this.album == null && this.adapter.album == null) || (this.album != null && this.album.equals(this.adapter.album))) {
            return;
        }

        int prevSize = this.adapter.items.size();

        this.adapter.album = this.album;

        this.adapter.hasMore = true;
        this.adapter.offset = 0;
        this.adapter.items.clear();

        // add back empty to adapter
        this.adapter.items.add(null);

        // Reports the first prevSize rows as replaced once the items hold only the null entry.
        this.adapter.notifyItemsReplaced(0, prevSize);

        this.adapter.loadNextPage();
    }
}
