/*
 * On every scroll event, reports the grid's first and last visible positions to the adapter
 * through onVisibleRangeChanged.
 */
package com.veldatix.android.camera;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class GridScrollListener extends RecyclerView.OnScrollListener {
    final CameraPickerView view;
    final GridLayoutManager layoutManager;

    GridScrollListener(CameraPickerView view, GridLayoutManager layoutManager) {
        this.view = view;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Either position can be RecyclerView.NO_POSITION, which is -1, when no item is laid out.
        int firstVisiblePosition = this.layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = this.layoutManager.findLastVisibleItemPosition();

        this.view.adapter.onVisibleRangeChanged(firstVisiblePosition, lastVisiblePosition);
    }
}
