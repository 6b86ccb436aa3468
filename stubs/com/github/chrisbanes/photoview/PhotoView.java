// Stand-in for the app's modified PhotoView: an image that fills the view, panned by a drag and zoomed by a pinch.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
  /** Told of the image's rect in the view and the user's zoom after every change. */
  public interface OnMovedListener {
    void onMoved(RectF rect, float scale);
  }

  private final Matrix user = new Matrix();
  private final ScaleGestureDetector pinch;
  private OnMovedListener listener;
  private float lastX;
  private float lastY;

  public PhotoView(Context context) {
    this(context, null);
  }

  public PhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.MATRIX);
    pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        user.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        update();
        return true;
      }
    });
  }

  public void setOnMovedListener(OnMovedListener listener) {
    this.listener = listener;
  }

  /** Sets the user's zoom and pan, applied over the fit of the image to the view. */
  public boolean setDisplayMatrix(Matrix matrix) {
    user.set(matrix);
    update();
    return true;
  }

  /** Shows the image file that the uri names (the app's photos are files). */
  @Override
  public void setImageURI(Uri uri) {
    setImageDrawable(uri == null ? null : Drawable.createFromPath(uri.getPath()));
    user.reset();
    update();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    update();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    pinch.onTouchEvent(event);
    if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
      user.postTranslate(event.getX() - lastX, event.getY() - lastY);
      update();
    }
    lastX = event.getX();
    lastY = event.getY();
    return true;
  }

  /** Scales the image to cover the view from its top left, then applies the user's matrix. */
  private void update() {
    Drawable drawable = getDrawable();
    if (drawable == null || getWidth() == 0) {
      return;
    }
    RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    Matrix matrix = new Matrix();
    float fit = Math.max(getWidth() / rect.width(), getHeight() / rect.height());
    matrix.setScale(fit, fit);
    matrix.postConcat(user);
    setImageMatrix(matrix);
    matrix.mapRect(rect);
    if (listener != null) {
      float[] values = new float[9];
      user.getValues(values);
      listener.onMoved(rect, values[Matrix.MSCALE_X]);
    }
  }
}
