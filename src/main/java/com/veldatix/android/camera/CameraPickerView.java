/*
 * Native view behind the picker: a camera preview with capture and switch buttons, a zoomable
 * preview of the chosen photo, and a four-column grid of gallery photos fed by
 * CameraPickerAdapter. The constructor inflates the layout and wires the listeners. It then either
 * loads the first page at once or asks for read permission and loads later from
 * ReadPermissionCallback. Permission results arrive from MainActivity and are routed by permission
 * name to the pending callback, and host lifecycle events stop and restart the camera.
 * toggleCamera and showSelected switch between the live camera and a chosen photo, and pan or zoom
 * changes are sent to JavaScript as onImageSelected events.
 */
package com.veldatix.android.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.otaliastudios.cameraview.AspectRatio;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.SizeSelector;
import com.otaliastudios.cameraview.Facing;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.SizeSelectors;
import com.veldatix.android.MainActivity;
import com.veldatix.android.R;
import com.veldatix.android.camera.model.PhotoItem;

import java.util.ArrayList;

public class CameraPickerView extends LinearLayout implements LifecycleEventListener, CameraPickerAdapter.SelectionListener, MainActivity.PermissionListener {
    /**
     * Kept to unregister the lifecycle listener later and to reach the current activity from
     * LoadEmptyImageRunnable.
     */
    ReactContext reactContext;
    protected CameraView cameraView;
    protected CameraPickerAdapter adapter;
    /**
     * Used by CapturedBitmapListener and SaveAfterPermissionCallback to write captured pictures.
     */
    protected PictureSaver saver;
    /**
     * Set when a captured bitmap is waiting for write permission; onPermissionsResult invokes it
     * once with the grant result and then clears it.
     */
    protected Callback pendingWriteCallback;
    /**
     * Set in the constructor when read permission is missing; invoked once from
     * onPermissionsResult and then cleared.
     */
    protected Callback readPermissionCallback;
    private FloatingActionButton switchCameraButton;
    private FloatingActionButton takePictureButton;
    private PhotoView pictureView;
    /**
     * Package-visible so ShowBitmapRunnable can set the placeholder bitmap and its visibility.
     */
    ImageView emptyImageView;
    /**
     * Whether the camera should be showing; flipped by toggleCamera, cleared by showSelected, and
     * checked by onHostResume to restart the preview.
     */
    private boolean cameraActive;
    /**
     * Selection passed in through the selected prop, held until the next layout binds it to the
     * adapter; while it is set, emitImageSelected sends nothing.
     */
    private ReadableArray pendingSelected;
    /**
     * Blocks a second capture while one is in flight; processCapturedPicture resets it when the
     * picture bytes arrive.
     */
    protected boolean takingPicture = false;

    public CameraPickerView(ReactContext context) {
        super(context);
        this.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        this.setOrientation(VERTICAL);

        // Inflates into this view itself, so the findViewById calls in initViews and below find
        // the layout's children.
        inflate(context, R.layout.camera_picker_view, this);

        initViews(context);

        // findActivity casts the unwrapped activity to MainActivity, so a host activity of any
        // other class throws a ClassCastException here.
        findActivity(this.getContext()).addPermissionListener(this);

        context.addLifecycleEventListener(this);

        reactContext = context;

        saver = new PictureSaver(reactContext);

        adapter = new CameraPickerAdapter(reactContext);
        adapter.setSelectionListener(this);

        // Four photos per grid row.
        GridLayoutManager mgr = new GridLayoutManager(context, 4);

        RecyclerView recyclerView = this.findViewById(R.id.rec_view);
        recyclerView.setLayoutManager(mgr);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Each scroll reports the visible range to the adapter.
        recyclerView.addOnScrollListener(new GridScrollListener(this, mgr));

        // Without read access the first page waits for the user's answer. The write request
        // elsewhere also uses request code 1; results are told apart by permission name, not by
        // code.
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            this.readPermissionCallback = new ReadPermissionCallback(this);

            ActivityCompat.requestPermissions(
                    this.findActivity(context),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        } else {
            // prepare is called before loadNextPage, in the same order ReadPermissionCallback uses
            // once permission is granted.
            this.adapter.prepare();
            this.adapter.loadNextPage();
        }
    }

    /**
     * Walks down nested ContextWrappers through getBaseContext until it reaches an Activity, which
     * it casts to MainActivity. A null context, or a chain that ends in a context that is not a
     * ContextWrapper, yields null.
     */
    MainActivity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (MainActivity) context;
            } else {
                return this.findActivity(((ContextWrapper) context).getBaseContext());
            }
        }

        return null;
    }

    /**
     * Called from PictureCallback with the JPEG bytes. It clears the capture flag and asks the
     * camera library for a bitmap bounded by 1080 by 1080, which is handed to
     * CapturedBitmapListener for saving.
     */
    void processCapturedPicture(Context context, final byte[] data) {
        takingPicture = false;
        CameraUtils.decodeBitmap(data, 1080, 1080, new CapturedBitmapListener(this, context));
    }

    /**
     * Ignores the request while a capture is running or the camera is stopped; the result arrives
     * later in PictureCallback.onPictureTaken.
     */
    final void takePicture() {
        if (!takingPicture && cameraView != null && cameraView.isStarted()) {
            takingPicture = true;
            this.cameraView.capturePicture();
        }
    }

    private void initViews(Context context) {
        // Picks the largest picture size whose aspect ratio is exactly 1:1 (tolerance 0), so
        // captured pictures are square.
        SizeSelector pictureSize = SizeSelectors.and(SizeSelectors.aspectRatio(AspectRatio.of(1, 1), 0F), SizeSelectors.biggest());
        cameraView = this.findViewById(R.id.camera);
        cameraView.setPictureSize(pictureSize);
        cameraView.setJpegQuality(90);
        // Captured bytes flow from here to processCapturedPicture.
        cameraView.addCameraListener(new PictureCallback(this, context));
        cameraView.setFacing(Facing.BACK);

        takePictureButton = this.findViewById(R.id.take_picture);
        takePictureButton.setOnClickListener(new TakePictureClickListener(this));

        switchCameraButton = this.findViewById(R.id.switch_camera);
        switchCameraButton.setOnClickListener(new SwitchCameraClickListener(this));

        pictureView = this.findViewById(R.id.camera_picture);
        pictureView.setOnMovedListener(new PhotoMoveListener(this));

        emptyImageView = this.findViewById(R.id.empty_picture);
    }

    @Override
    public void toggleCamera() {
        this.cameraActive = !this.cameraActive;

        if (this.cameraActive) {
            this.takePictureButton.setVisibility(VISIBLE);
            this.switchCameraButton.setVisibility(VISIBLE);
            this.pictureView.setVisibility(GONE);
            this.emptyImageView.setVisibility(GONE);
            this.cameraView.setVisibility(VISIBLE);

            this.cameraView.start();
        } else {
            this.cameraView.stop();
            this.cameraView.setVisibility(GONE);

            // When the camera turns off with nothing selected, the placeholder shows instead of an
            // empty preview.
            if (adapter.getSelectedCount() == 0) {
                this.emptyImageView.setVisibility(VISIBLE);
            }
            this.takePictureButton.setVisibility(GONE);
            this.switchCameraButton.setVisibility(GONE);
            this.pictureView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void showSelected(PhotoItem item) {
        if (item == null) {
            this.pictureView.setImageURI(null);
            takePictureButton.setVisibility(GONE);
            switchCameraButton.setVisibility(GONE);
        } else {
            // Stopping here also clears cameraActive, so onHostResume will not restart the camera
            // behind the chosen photo.
            if (cameraView.isStarted()) {
                cameraActive = false;
                cameraView.stop();
                cameraView.setVisibility(GONE);
                takePictureButton.setVisibility(GONE);
                switchCameraButton.setVisibility(GONE);
            }

            // The saved crop is read before setImageURI and written back after it, so the item
            // ends with the values it had on entry even if loading the image changed them.
            float scale = item.zoom;
            float translateX = item.translateX;
            float translateY = item.translateY;

            pictureView.setVisibility(VISIBLE);
            pictureView.setImageURI(item.uri);

            // enable touch
            pictureView.setEnabled(true);

            item.zoom = scale;
            item.translateX = translateX;
            item.translateY = translateY;

            // Scales first, then translates in view pixels: zoom 2 with translate (-100, -50)
            // doubles the image and then moves it 100 left and 50 up.
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(translateX, translateY);

            pictureView.setDisplayMatrix(matrix);
        }

        // The placeholder shows only when no item is given.
        emptyImageView.setVisibility(item == null ? VISIBLE : GONE);
    }

    /**
     * Builds one onImageSelected event that lists each item's crop offset in image pixels together
     * with its raw view state. Nothing is sent until the preview has a non-zero size or while a
     * selection is pending, so the division by the view size below never divides by zero.
     */
    public void emitImageSelected(ArrayList<PhotoItem> items) {
        WritableArray images = Arguments.createArray();

        if (pictureView.getWidth() != 0 && pictureView.getHeight() != 0 && pendingSelected == null) {
            for (PhotoItem item : items) {
                WritableMap image = Arguments.createMap();
                WritableMap offset = Arguments.createMap();
                WritableMap state = Arguments.createMap();

                // Takes the smaller of width and height and divides it by the view width if
                // width is smaller, otherwise by the height. With 3000 and 2000 on a 1080 by
                // 1080 view this gives 2000 / 1080 ≈ 1.85.
                double offsetScale = (double) (item.width < item.height ? item.width : item.height) / (item.width < item.height ? pictureView.getWidth() : pictureView.getHeight());

                // Values 5 to 8 swap the axes
                double offsetX;
                double offsetY;
                if (item.orientation != 5 && item.orientation != 6 && item.orientation != 7 && item.orientation != 8) {
                    // Dividing the pan by zoom gives the offset at zoom 1; translateX -200 at zoom
                    // 2 gives offsetX 100.
                    offsetX = -item.translateX / item.zoom;
                    offsetY = -item.translateY / item.zoom;
                } else {
                    offsetX = -item.translateY / item.zoom;
                    offsetY = -item.translateX / item.zoom;
                }


                // Converts view pixels to image pixels: an offset of 100 times a scale of about
                // 1.85 gives about 185.
                offset.putDouble("x", offsetX * offsetScale);
                offset.putDouble("y", offsetY * offsetScale);

                image.putString("uri", item.uri.toString());
                // Image size divided by zoom; a 3000 by 2000 photo at zoom 2 reports 1500 by 1000.
                image.putDouble("width", item.width / item.zoom);
                image.putDouble("height", item.height / item.zoom);

                // The file size is reported as the id, and the name as the path.
                state.putDouble("id", item.fileSize);
                state.putString("path", item.name);
                state.putDouble("scale", item.zoom);
                state.putDouble("offsetLeft", item.translateX);
                state.putDouble("offsetTop", item.translateY);
                state.putDouble("width", item.width);
                state.putDouble("height", item.height);

                image.putMap("offset", offset);
                image.putMap("state", state);

                images.pushMap(image);
            }

            // Sent for this view's id through RCTEventEmitter; an empty item list still sends an
            // event with an empty images array.
            WritableMap event = Arguments.createMap();
            event.putArray("images", images);
            ((ReactContext) this.getContext()).getJSModule(RCTEventEmitter.class)
                    .receiveEvent(
                            this.getId(),
                            "onImageSelected",
                            event);
        }

    }

    @Override
    public void onPermissionsResult(String[] permissions, int[] grantResults) {
        // One flag covers the whole result, so a single denial counts as a denial for every
        // permission in it. An empty grant array leaves it true. Each pending callback runs once
        // and is cleared, and a camera grant starts the preview only if it is not already running.
        boolean allGranted = true;

        for (int granted : grantResults) {
            allGranted = allGranted && granted == PackageManager.PERMISSION_GRANTED;
        }

        for (String permission : permissions) {
            if (Manifest.permission.CAMERA.equals(permission)) {
                if (allGranted && !this.cameraView.isStarted()) {
                    this.cameraView.start();
                }
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                if (this.pendingWriteCallback != null) {
                    this.pendingWriteCallback.invoke(allGranted);
                    this.pendingWriteCallback = null;
                }
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                if (this.readPermissionCallback != null) {
                    this.readPermissionCallback.invoke(allGranted);
                    this.readPermissionCallback = null;
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes the registrations made in the constructor and releases the camera.
        super.onDetachedFromWindow();

        findActivity(this.getContext()).removePermissionListener(this);
        reactContext.removeLifecycleEventListener(this);

        this.cameraView.destroy();
    }

    @Override
    public void onHostDestroy() {
        reactContext.removeLifecycleEventListener(this);
        this.cameraView.destroy();
    }

    @Override
    public void onHostPause() {
        // Stops the preview but leaves cameraActive as it is, so onHostResume restarts the camera
        // if it was showing.
        if (this.cameraView.isStarted()) {
            this.cameraView.stop();
        }
    }

    @Override
    public void onHostResume() {
        if (this.cameraActive) {
            this.cameraView.start();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (this.pendingSelected != null) {
            adapter.bindSelected(this.pendingSelected);
            this.pendingSelected = null;
        }
    }

    /**
     * Any value other than "FRONT" selects the back camera.
     */
    public void setCameraDirection(String cameraDirection) {
        this.cameraView.setFacing(
                cameraDirection.equals("FRONT") ? Facing.FRONT : Facing.BACK);
    }

    /**
     * A null map hides the placeholder. Otherwise the image loads on a background thread through
     * LoadEmptyImageRunnable and is shown later by ShowBitmapRunnable.
     */
    public void setEmptyImage(ReadableMap emptyImage) {
        if (emptyImage == null) {
            this.emptyImageView.setVisibility(GONE);
        } else {
            AsyncTask.execute(
                    new LoadEmptyImageRunnable(this, emptyImage));
        }
    }

    /**
     * Only stores the array; onLayout applies it.
     */
    public void setPendingBoundSelected(ReadableArray selected) {
        this.pendingSelected = selected;
    }
}
