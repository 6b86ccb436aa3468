// Stand-in for CameraView's Facing: which camera is used.
package com.otaliastudios.cameraview;

public enum Facing {
  BACK, FRONT
}
