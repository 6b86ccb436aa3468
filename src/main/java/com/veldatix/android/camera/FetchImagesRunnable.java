/*
 * Loads one page of 35 photos for the adapter's current album, starting at the adapter's offset,
 * and posts the result to the UI thread as AppendImagesRunnable.
 */
package com.veldatix.android.camera;

import com.facebook.react.bridge.UiThreadUtil;

import com.veldatix.android.camera.model.PhotoItem;

import java.util.ArrayList;

class FetchImagesRunnable implements Runnable {
    final CameraPickerAdapter adapter;
    String album;

    FetchImagesRunnable(CameraPickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // The album is recorded on the task so the append step can drop the page if the album has
        // changed in the meantime.
        album = adapter.album;
        ArrayList<PhotoItem> list = adapter.albumLoader.loadImages(
                album,
                adapter.offset,
                35);

        UiThreadUtil.runOnUiThread(
                new AppendImagesRunnable(this, list));
    }
}
