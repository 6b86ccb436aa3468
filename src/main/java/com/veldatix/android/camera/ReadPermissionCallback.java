/*
 * Runs after the user answers the read request: a grant prepares the adapter and loads the first
 * page of photos, and a denial loads nothing.
 */
package com.veldatix.android.camera;

import com.facebook.react.bridge.Callback;

class ReadPermissionCallback implements Callback {
    final CameraPickerView view;

    ReadPermissionCallback(CameraPickerView view) {
        this.view = view;
    }

    @Override
    public void invoke(Object... args) {
        if ((Boolean) args[0]) {
            this.view.adapter.prepare();
            this.view.adapter.loadNextPage();
        }
    }
}
