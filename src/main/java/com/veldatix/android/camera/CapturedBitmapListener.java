/*
 * Receives the decoded bitmap of a captured picture, saves it to the public pictures folder, and
 * adds the saved file to the grid. If write permission is missing, it parks a
 * SaveAfterPermissionCallback on the view and asks for permission, so the save happens later from
 * onPermissionsResult.
 */
package com.veldatix.android.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.otaliastudios.cameraview.CameraUtils;

import java.io.File;

class CapturedBitmapListener implements CameraUtils.BitmapCallback {
    final CameraPickerView view;
    final Context context;

    CapturedBitmapListener(CameraPickerView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onBitmapReady(final Bitmap bitmap) {
        if (ContextCompat.checkSelfPermission(
                this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            File file = this.view.saver.saveBitmap(bitmap, true);

            // A null file means the save failed, and nothing is added.
            if (file != null) {
                this.view.adapter.addCapturedImage(file, bitmap.getWidth(), bitmap.getHeight());
            }
        } else {
            // Holds the bitmap until the user answers; another capture before then replaces this
            // pending callback.
            this.view.pendingWriteCallback = new SaveAfterPermissionCallback(this, bitmap);

            ActivityCompat.requestPermissions(
                    this.view.findActivity(this.context),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }
}
