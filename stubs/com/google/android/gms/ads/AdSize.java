// Stand-in for Google Mobile Ads' AdSize: fixed sizes in dp, and the smart banner, 50 dp high
// across the screen's width.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
  public static final AdSize BANNER = new AdSize(320, 50);
  public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
  public static final AdSize SMART_BANNER = new AdSize(-1, -2); // full width, height set by the SDK

  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getWidthInPixels(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return width == -1 ? metrics.widthPixels : Math.round(width * metrics.density);
  }

  public int getHeightInPixels(Context context) {
    return Math.round((height == -2 ? 50 : height) * context.getResources().getDisplayMetrics().density);
  }
}
