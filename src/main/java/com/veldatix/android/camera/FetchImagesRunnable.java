package com.veldatix.android.camera;

import com.facebook.react.bridge.UiThreadUtil;

import java.util.ArrayList;

class FetchImagesRunnable implements Runnable {
    final CameraPickerAdapter adapter;

    FetchImagesRunnable(CameraPickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Runs off the UI thread and reads album and offset directly. items is changed only back
        // on the UI thread.
        ArrayList list = adapter.albumLoader.loadImages(
                adapter.album,
                adapter.offset,
                35);

        UiThreadUtil.runOnUiThread(
                new AppendImagesRunnable(this, list));
    }
}
