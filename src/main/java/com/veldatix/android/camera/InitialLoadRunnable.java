/*
 * Calls the adapter's refreshRange with 1 and 1 as a single step that can be posted to run later.
 */
package com.veldatix.android.camera;

class InitialLoadRunnable implements Runnable {
    final CameraPickerAdapter adapter;

    InitialLoadRunnable(CameraPickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.refreshRange(1, 1);
    }
}
