/*
 * Backs a RecyclerView photo picker: position 0 is a null entry drawn as the camera cell, and
 * photo pages are appended after it by a background fetch once prepare has created the
 * AlbumLoader. Taps reach toggle through Cell.onClick, which updates the ordered selection,
 * redraws the cell and tells the SelectionListener the preview photo and the whole selection.
 * setSelectionListener must be called before any tap, toggle or bindSelected, as these call the
 * listener without a null check.
 */
package com.veldatix.android.camera;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.veldatix.android.R;
import com.veldatix.android.camera.album.AlbumLoader;
import com.veldatix.android.camera.model.PhotoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The grid's cells: the camera cell first, then the album's photos, loaded 35 at a time. It keeps
 * the selection, in the order the photos were selected.
 */
public class CameraPickerAdapter extends RecyclerView.Adapter<CameraPickerAdapter.Cell> {
    public interface SelectionListener {
        void toggleCamera();

        void showSelected(PhotoItem item);

        void emitImageSelected(ArrayList<PhotoItem> items);
    }

    final ReactContext context;
    /**
     * Grid entries by adapter position; index 0 holds null for the camera cell, so the album's
     * photo i sits at position i + 1.
     */
    final ArrayList<PhotoItem> items = new ArrayList<>();
    private final ArrayList<PhotoItem> selected = new ArrayList<>();
    private SelectionListener listener;
    private PhotoItem shown;
    private int maxSelected = 1;
    AlbumLoader albumLoader;
    String album;
    /**
     * offset, hasMore and loading are the paging state of the background fetch; loadNextPage
     * refuses to start a fetch while loading is true or hasMore is false.
     */
    int offset;
    boolean hasMore = true;
    boolean loading;

    CameraPickerAdapter(ReactContext context) {
        this.context = context;
        items.add(null);
    }

    void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    void setMaxSelected(int maxSelected) {
        this.maxSelected = maxSelected;
    }

    // Called once read access is granted.
    void prepare() {
        albumLoader = new AlbumLoader(context.getContentResolver());
    }

    void loadNextPage() {
        // The check and the setting of loading happen under one lock, so two scroll callbacks
        // cannot both start a fetch; the fetch itself runs outside the lock on the AsyncTask pool.
        synchronized (this) {
            if (albumLoader == null || loading || !hasMore) {
                return;
            }
            loading = true;
        }
        AsyncTask.execute(new FetchImagesRunnable(this));
    }

    // Asks for the next page when the last visible cell is within two rows of the end.
    void onVisibleRangeChanged(int first, int last) {
        // Eight cells are two rows of four: with the camera cell and 35 photos the size is 36, so
        // a last visible position of 28 or more asks for the next page.
        if (last >= items.size() - 8) {
            loadNextPage();
        }
    }

    void setAlbum(String album) {
        UiThreadUtil.runOnUiThread(new ChangeAlbumRunnable(this, album));
    }

    void notifyRangeInserted(int start, int count) {
        notifyItemRangeInserted(start, count);
        // An album's first page then refreshes its first photo cell.
        if (start == 1) {
            UiThreadUtil.runOnUiThread(new InitialLoadRunnable(this));
        }
    }

    // The old rows from start on are replaced by the current ones.
    void notifyItemsReplaced(int start, int oldCount) {
        // Example: with 36 old photo rows and a new album of 10 loaded, start 1 and oldCount 36
        // remove positions 1 to 36, then insert 10 rows at 1; items must already hold the new
        // rows.
        notifyItemRangeRemoved(start, oldCount);
        notifyItemRangeInserted(start, items.size() - start);
    }

    void refreshRange(int start, int count) {
        notifyItemRangeChanged(start, count);
    }

    int getSelectedCount() {
        return selected.size();
    }

    ArrayList<PhotoItem> getSelectedItems() {
        return selected;
    }

    private int indexOfSelected(Uri uri) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).uri.equals(uri)) {
                return i;
            }
        }
        return -1;
    }

    // The preview shows the last selected photo, or nothing.
    private void show() {
        shown = selected.isEmpty() ? null : selected.get(selected.size() - 1);
        listener.showSelected(shown);
    }

    void updateCrop(RectF rect, float scale) {
        if (shown != null) {
            shown.zoom = scale;
            shown.translateX = rect.left;
            shown.translateY = rect.top;
        }
    }

    /**
     * Selects or deselects the photo; a selection past maxSelected is refused.
     */
    void toggle(PhotoItem item) {
        int index = indexOfSelected(item.uri);
        if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() < maxSelected) {
            selected.add(item);
        } else {
            return;
        }
        notifyItemChanged(items.indexOf(item));
        show();
        listener.emitImageSelected(selected);
    }

    /**
     * Selects the photos that the selected prop names, with their crop; photos not loaded yet are
     * made from the prop.
     */
    void bindSelected(ReadableArray images) {
        // The prop replaces the selection outright; the maxSelected limit is not applied here and
        // no selection event is sent to JS.
        selected.clear();
        for (int i = 0; i < images.size(); i++) {
            ReadableMap image = images.getMap(i);
            ReadableMap state = image.getMap("state");
            Uri uri = Uri.parse(image.getString("uri"));
            PhotoItem item = null;
            // The scan does not stop at a match, so if two loaded entries share a uri the later
            // one is used; the null camera entry is skipped.
            for (PhotoItem loaded : items) {
                if (loaded != null && loaded.uri.equals(uri)) {
                    item = loaded;
                }
            }
            if (item == null) {
                item = new PhotoItem();
                item.uri = uri;
                item.name = state.getString("path");
                item.fileSize = (long) state.getDouble("id");
                item.width = (int) state.getDouble("width");
                item.height = (int) state.getDouble("height");
            }
            item.zoom = (float) state.getDouble("scale");
            item.translateX = (float) state.getDouble("offsetLeft");
            item.translateY = (float) state.getDouble("offsetTop");
            selected.add(item);
        }
        notifyItemRangeChanged(0, items.size());
        show();
    }

    void addCapturedImage(File file, int width, int height) {
        PhotoItem item = new PhotoItem();
        item.uri = Uri.fromFile(file);
        item.name = file.getName();
        item.fileSize = file.length();
        item.width = width;
        item.height = height;
        // The capture goes to position 1, just after the camera cell, and is then selected unless
        // the selection is already full, in which case it stays in the grid unselected.
        items.add(1, item);
        notifyItemInserted(1);
        toggle(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Cell onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 4));
        return new Cell(view);
    }

    @Override
    public void onBindViewHolder(Cell cell, int position) {
        PhotoItem item = items.get(position);
        ImageView view = (ImageView) cell.itemView;
        if (item == null) {
            view.setScaleType(ImageView.ScaleType.CENTER);
            view.setBackgroundColor(Color.DKGRAY);
            view.setImageResource(R.drawable.ic_take_picture);
            view.setAlpha(1f);
        } else {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setBackgroundColor(Color.TRANSPARENT);
            // Decoded at about the cell's size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Example: a 4000 x 3000 photo in a 270 px cell gives 3000 / 270 = 11, which the
            // decoder rounds down to a power of two, 8; the max(1, ...) guards keep it at least 1
            // and avoid dividing by a zero height.
            options.inSampleSize = Math.max(1, Math.min(item.width, item.height) / Math.max(1, view.getLayoutParams().height));
            view.setImageBitmap(BitmapFactory.decodeFile(item.uri.getPath(), options));
            // Selected photos are dimmed.
            view.setAlpha(indexOfSelected(item.uri) >= 0 ? 0.4f : 1f);
        }
    }

    class Cell extends RecyclerView.ViewHolder implements View.OnClickListener {
        Cell(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Position 0 holds null, so the camera cell opens the camera instead of toggling a
            // photo.
            PhotoItem item = items.get(getAdapterPosition());
            if (item == null) {
                listener.toggleCamera();
            } else {
                toggle(item);
            }
        }
    }
}
