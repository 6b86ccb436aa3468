/*
 * Starts a capture on tap through takePicture, which ignores taps while a capture is running or
 * the camera is stopped.
 */
package com.veldatix.android.camera;

import android.view.View;

class TakePictureClickListener implements View.OnClickListener {
    final CameraPickerView view;

    TakePictureClickListener(CameraPickerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.takePicture();
    }
}
