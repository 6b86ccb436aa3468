// Stand-in for React Native's ImageSource: a source without a scheme names a drawable resource.
package com.facebook.react.views.imagehelper;

import android.content.Context;
import android.net.Uri;

public class ImageSource {
  private final boolean mIsResource;

  public ImageSource(Context context, String source) {
    mIsResource = Uri.parse(source).getScheme() == null;
  }

  public boolean isResource() {
    return mIsResource;
  }
}
