// Stand-in for CameraView's AspectRatio: a width to height ratio.
package com.otaliastudios.cameraview;

public class AspectRatio {
  final float ratio;

  private AspectRatio(int x, int y) {
    ratio = (float) x / y;
  }

  public static AspectRatio of(int x, int y) {
    return new AspectRatio(x, y);
  }
}
