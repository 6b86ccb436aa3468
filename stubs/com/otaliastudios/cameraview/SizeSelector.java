// Stand-in for CameraView's SizeSelector: keeps the wanted sizes of those the camera offers, best first.
package com.otaliastudios.cameraview;

import android.util.Size;

import java.util.List;

public interface SizeSelector {
  List<Size> select(List<Size> source);
}
