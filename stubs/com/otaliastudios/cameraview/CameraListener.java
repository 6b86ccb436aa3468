// Stand-in for CameraView's CameraListener: told of each captured picture.
package com.otaliastudios.cameraview;

public abstract class CameraListener {
  public void onPictureTaken(byte[] jpeg) {
  }
}
