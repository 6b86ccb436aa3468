/*
 * On each pan or zoom of the preview, stores the new crop on the adapter and then sends the
 * current selection to JavaScript.
 */
package com.veldatix.android.camera;

import android.graphics.RectF;

import com.github.chrisbanes.photoview.PhotoView;

class PhotoMoveListener implements PhotoView.OnMovedListener {
    final CameraPickerView view;

    PhotoMoveListener(CameraPickerView view) {
        this.view = view;
    }

    @Override
    public void onMoved(RectF rect, float scale) {
        this.view.adapter.updateCrop(rect, scale);

        view.emitImageSelected(view.adapter.getSelectedItems());
    }
}
