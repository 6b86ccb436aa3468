// Stand-in for React Native's ReactFontManager: a font from the app's assets/fonts, else the
// system's font of that family.
package com.facebook.react.views.text;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class ReactFontManager {
  private static final ReactFontManager sInstance = new ReactFontManager();

  public static ReactFontManager getInstance() {
    return sInstance;
  }

  public Typeface getTypeface(String fontFamilyName, int style, AssetManager assetManager) {
    try {
      return Typeface.createFromAsset(assetManager, "fonts/" + fontFamilyName + ".ttf");
    } catch (RuntimeException e) {
      return Typeface.create(fontFamilyName, style);
    }
  }
}
