/*
 * Flips the camera facing on each tap: back becomes front, and any other facing becomes back.
 */
package com.veldatix.android.camera;

import android.view.View;

import com.otaliastudios.cameraview.Facing;

class SwitchCameraClickListener implements View.OnClickListener {
    final CameraPickerView view;

    SwitchCameraClickListener(CameraPickerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Facing currentSetting = this.view.cameraView
                .getFacing();

        if (currentSetting == Facing.BACK) {
            this.view.cameraView.setFacing(Facing.FRONT);
        } else {
            this.view.cameraView.setFacing(Facing.BACK);
        }
    }
}
