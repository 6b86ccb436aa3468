/*
 * Forwards the JPEG bytes of each captured picture to the view, which clears its capture flag and
 * decodes them.
 */
package com.veldatix.android.camera;

import android.content.Context;

import com.otaliastudios.cameraview.CameraListener;

class PictureCallback extends CameraListener {
    final CameraPickerView view;
    final Context context;

    PictureCallback(CameraPickerView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onPictureTaken(final byte[] data) {
        this.view.processCapturedPicture(context, data);
    }
}
