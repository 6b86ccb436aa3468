// Stand-in for CameraView's CameraUtils: decodes a captured JPEG.
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CameraUtils {
  public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
  }

  /** Decodes the JPEG, scaled down to fit within maxWidth by maxHeight, and hands it to the callback. */
  public static void decodeBitmap(byte[] source, int maxWidth, int maxHeight, BitmapCallback callback) {
    Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length);
    float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
    callback.onBitmapReady(scale == 1f ? bitmap : Bitmap.createScaledBitmap(bitmap,
        Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true));
  }
}
