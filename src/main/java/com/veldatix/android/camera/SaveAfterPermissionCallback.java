/*
 * Finishes a capture that waited for write permission by saving the held bitmap and adding it to
 * the grid if the save worked. A grant saves to the public pictures folder; a denial saves to the
 * app-private folder instead.
 */
package com.veldatix.android.camera;

import android.graphics.Bitmap;

import com.facebook.react.bridge.Callback;

import java.io.File;

class SaveAfterPermissionCallback implements Callback {
    final CapturedBitmapListener listener;
    final Bitmap bitmap;

    SaveAfterPermissionCallback(CapturedBitmapListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void invoke(Object... args) {
        File file = this.listener.view.saver.saveBitmap(bitmap, (Boolean) args[0]);
        if (file != null) {
            this.listener.view.adapter.addCapturedImage(file, bitmap.getWidth(), bitmap.getHeight());
        }
    }
}
