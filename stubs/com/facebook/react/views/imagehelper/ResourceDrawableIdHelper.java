// Stand-in for React Native's ResourceDrawableIdHelper: finds the app's drawable by name.
package com.facebook.react.views.imagehelper;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceDrawableIdHelper {
  private static final ResourceDrawableIdHelper sInstance = new ResourceDrawableIdHelper();

  public static ResourceDrawableIdHelper getInstance() {
    return sInstance;
  }

  public Drawable getResourceDrawable(Context context, String name) {
    // A null name throws here, where React Native's helper returns no drawable.
    int id = context.getResources().getIdentifier(
        name.toLowerCase().replace("-", "_"), "drawable", context.getPackageName());
    return id == 0 ? null : context.getDrawable(id);
  }
}
