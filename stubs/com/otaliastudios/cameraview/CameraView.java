// Stand-in for CameraView 1.x: a device camera that captures a plain picture of the chosen size.
package com.otaliastudios.cameraview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Size;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraView extends FrameLayout {
  /** The picture sizes the camera offers. */
  static final List<Size> SIZES = Arrays.asList(new Size(1600, 1200), new Size(1280, 720),
      new Size(1200, 1200), new Size(720, 720), new Size(640, 480));
  private final List<CameraListener> listeners = new ArrayList<>();
  private SizeSelector pictureSize = SizeSelectors.biggest();
  private int jpegQuality = 100;
  private Facing facing = Facing.BACK;
  private boolean started;

  public CameraView(Context context) {
    super(context);
  }

  public CameraView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setPictureSize(SizeSelector selector) {
    pictureSize = selector;
  }

  public void setJpegQuality(int quality) {
    jpegQuality = quality;
  }

  public void addCameraListener(CameraListener listener) {
    listeners.add(listener);
  }

  public void setFacing(Facing facing) {
    this.facing = facing;
  }

  public Facing getFacing() {
    return facing;
  }

  public boolean isStarted() {
    return started;
  }

  /** Opens the camera, or first asks the activity for the camera permission. */
  public void start() {
    if (getContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
      started = true;
      return;
    }
    Context context = getContext();
    while (!(context instanceof Activity) && context instanceof ContextWrapper) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    if (context instanceof Activity) {
      ((Activity) context).requestPermissions(new String[]{Manifest.permission.CAMERA}, 16);
    }
  }

  public void stop() {
    started = false;
  }

  public void destroy() {
    stop();
    listeners.clear();
  }

  /** Takes a JPEG of the selected picture size and hands it to the listeners on the main thread. */
  public void capturePicture() {
    if (!started) {
      return;
    }
    Size size = pictureSize.select(SIZES).get(0);
    Bitmap frame = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
    // A flat grey frame, darker for the back camera, where CameraView captures the camera's actual
    // image.
    frame.eraseColor(facing == Facing.BACK ? Color.DKGRAY : Color.LTGRAY);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    frame.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
    byte[] jpeg = out.toByteArray();
    new Handler(Looper.getMainLooper()).post(() -> {
      for (CameraListener listener : listeners) {
        listener.onPictureTaken(jpeg);
      }
    });
  }
}
