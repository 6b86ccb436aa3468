package com.veldatix.android.camera;

import android.content.Context;

import com.otaliastudios.cameraview.E;

/**
 * Hands the captured picture bytes to the picker view for decoding and saving.
 */
class PictureCallback extends E {
    final CameraPickerView view;
    final Context context;

    PictureCallback(CameraPickerView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void a(final byte[] data) {
        this.view.processCapturedPicture(context, data);
    }
}
