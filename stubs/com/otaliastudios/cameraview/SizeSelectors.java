// Stand-in for CameraView's SizeSelectors: the size selectors the app combines.
package com.otaliastudios.cameraview;

import android.util.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SizeSelectors {
  /** Each selector picks from what the one before kept. */
  public static SizeSelector and(SizeSelector... selectors) {
    return source -> {
      for (SizeSelector selector : selectors) {
        source = selector.select(source);
      }
      return source;
    };
  }

  public static SizeSelector aspectRatio(AspectRatio ratio, float delta) {
    return source -> {
      List<Size> out = new ArrayList<>();
      for (Size size : source) {
        if (Math.abs((float) size.getWidth() / size.getHeight() - ratio.ratio) <= delta) {
          out.add(size);
        }
      }
      return out;
    };
  }

  public static SizeSelector biggest() {
    // Keeps only the biggest size, whereas CameraView's biggest keeps every size, largest first.
    return source -> source.isEmpty() ? source : Collections.singletonList(Collections.max(source,
        (a, b) -> Integer.compare(a.getWidth() * a.getHeight(), b.getWidth() * b.getHeight())));
  }
}
