/*
 * Sets the loaded placeholder bitmap on the view's empty-image view on the UI thread. It makes the
 * view visible only when nothing is selected and otherwise leaves its visibility as it is.
 */
package com.veldatix.android.camera;

import android.graphics.Bitmap;
import android.view.View;

class ShowBitmapRunnable implements Runnable {
    final LoadEmptyImageRunnable loader;
    final Bitmap bitmap;

    ShowBitmapRunnable(LoadEmptyImageRunnable loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.loader.view.emptyImageView.setImageBitmap(this.bitmap);

        if (loader.view.adapter.getSelectedCount() == 0) {
            loader.view.emptyImageView.setVisibility(View.VISIBLE);
        }
    }
}
