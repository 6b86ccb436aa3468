/*
 * Measures the height text will take before JS draws it. measureContent converts the style list
 * into spans once and builds one styled string per item from its runs. It lays each string out at
 * the given width with StaticLayout and resolves the promise with one height per item, in item
 * order. LineHeightFontSpan sets font and size for both measuring and drawing, and pins each
 * line's height to the style's lineHeight through chooseHeight.
 */
package com.veldatix.android;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.LineHeightSpan;
import android.text.style.MetricAffectingSpan;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.views.text.ReactFontManager;

public class PPContent extends ReactContextBaseJavaModule {
  private static final String MODULE_NAME = "PPContent";
  /**
   * Shared by every call and carrying only antialiasing; the spans supply typeface and size.
   */
  private static final TextPaint sTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  private final AssetManager mAssetManager;

  /**
   * One style: a typeface, a pixel font size and a fixed line height, applied to every run that
   * refers to it.
   */
  private class LineHeightFontSpan extends MetricAffectingSpan implements LineHeightSpan {
    private final Typeface typeface;
    private final int fontSize;
    private final int lineHeight;

    public LineHeightFontSpan(Typeface tf, int size, int height) {
      super();

      typeface = tf;
      fontSize = size;
      lineHeight = height;
    }

    /**
     * Rewrites each line's font metrics so the line ends up lineHeight pixels tall; ascent and top
     * are negative, descent and bottom positive.
     */
    @Override
    public void chooseHeight(
      CharSequence text,
      int start,
      int end,
      int spanstartv,
      int v,
      Paint.FontMetricsInt fm
    ) {
      // Example: ascent -20 with lineHeight 16 gives top and ascent -16 and descent and bottom 0,
      // a 16-pixel line.
      if (-fm.ascent > lineHeight) {
        // All ascent space should just be used.
        fm.top = fm.ascent = -lineHeight;
        fm.bottom = fm.descent = 0;
      } else if (-fm.ascent + fm.descent > lineHeight) {
        // Some ascent space should be used.
        fm.top = fm.ascent;
        // Example: ascent -14, descent 4, lineHeight 16; 18 exceeds 16, so descent and bottom
        // become -14 + 16 = 2.
        fm.bottom = fm.descent = fm.ascent + lineHeight;
      } else if (-fm.ascent + fm.bottom <= lineHeight) {
        // Both ascent and descent should be used.
        if (-fm.top + fm.bottom > lineHeight) {
          // Example: top -22, bottom 5, lineHeight 24 gives top 5 - 24 = -19, with ascent
          // unchanged.
          fm.top = fm.bottom - lineHeight;
        } else {
          // Example: top -16, ascent -14, bottom 5, lineHeight 24; offset 24 - 21 = 3 moves top to
          // -19 and ascent to -17.
          int offset = lineHeight - (-fm.top + fm.bottom);

          fm.top -= offset;
          fm.ascent -= offset;
        }
      } else {
        // All ascent and some descent space should be used.
        fm.top = fm.ascent;
        // Reached when ascent to descent fits but ascent to bottom does not. Example: ascent -14,
        // descent 4, bottom 6, lineHeight 19 gives bottom 5, with descent left at 4.
        fm.bottom = fm.ascent + lineHeight;
      }
    }

    @Override
    public void updateDrawState(TextPaint tp) {
      // Measuring and drawing set the same font so measured widths match drawn glyphs; setTextSize
      // takes pixels.
      tp.setTypeface(typeface);
      tp.setTextSize(fontSize);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
      tp.setTypeface(typeface);
      tp.setTextSize(fontSize);
    }
  }

  PPContent(ReactApplicationContext context) {
    super(context);
    mAssetManager = context.getAssets();
  }

  /**
   * Joins one item's runs in order and gives each run the span at its "style" index; an index
   * outside styles throws ArrayIndexOutOfBoundsException.
   */
  private Spannable buildSpannable(
    ReadableArray lineData,
    LineHeightFontSpan[] styles
  ) {
    SpannableStringBuilder sbuilder = new SpannableStringBuilder();
    int i;

    for (i = 0; i < lineData.size(); i++) {
      ReadableMap data = lineData.getMap(i);
      String text = data.getString("text");
      int styleIndex = data.getInt("style");
      int end = sbuilder.length();

      sbuilder.append(text);
      sbuilder.setSpan(styles[styleIndex], end, sbuilder.length(), 0);
    }

    return sbuilder;
  }

  /**
   * Builds one span per style entry at the same index, loading the family through ReactFontManager
   * with style 0, so runs refer to styles by position.
   */
  private LineHeightFontSpan[] convertStyles(ReadableArray styles) {
    LineHeightFontSpan[] out = new LineHeightFontSpan[styles.size()];
    ReactFontManager fontLoader = ReactFontManager.getInstance();
    int i;

    for (i = 0; i < styles.size(); i++) {
      ReadableMap style = styles.getMap(i);
      String fontFamily = style.getString("fontFamily");
      int fontSize = style.getInt("fontSize");
      int lineHeight = style.getInt("lineHeight");
      Typeface typeface = fontLoader.getTypeface(fontFamily, 0, mAssetManager);

      out[i] = new LineHeightFontSpan(typeface, fontSize, lineHeight);
    }

    return out;
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }

  @ReactMethod
  public void measureContent(
    ReadableMap options,
    Promise promise
  ) {
    WritableArray out = Arguments.createArray();
    // The width is truncated to whole pixels, so 320.7 lays out at 320.
    int width = (int) options.getDouble("width");
    ReadableArray lines = options.getArray("items");
    ReadableArray styles = options.getArray("styles");
    // Styles are converted once per call, and every item shares the resulting spans.
    LineHeightFontSpan[] convertedStyles = convertStyles(styles);
    int i;

    for (i = 0; i < lines.size(); i++) {
      ReadableArray lineData = lines.getArray(i);
      Spannable sbuilder = buildSpannable(lineData, convertedStyles);

      // Android M and later use StaticLayout.Builder with high-quality line breaking and normal
      // hyphenation. Older versions use the constructor with the same alignment, spacing and
      // padding but without those two options.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        StaticLayout.Builder layoutBuilder = StaticLayout.Builder.obtain(
          sbuilder,
          0,
          sbuilder.length(),
          sTextPaint,
          width
        );

        StaticLayout slayout = layoutBuilder
          .setAlignment(Layout.Alignment.ALIGN_NORMAL)
          .setLineSpacing(
            0.0f,
            1.0f
          )
          .setIncludePad(true)
          .setBreakStrategy(StaticLayout.BREAK_STRATEGY_HIGH_QUALITY)
          .setHyphenationFrequency(StaticLayout.HYPHENATION_FREQUENCY_NORMAL)
          .build();

        // The height includes font padding because setIncludePad is true.
        out.pushDouble(slayout.getHeight());
      } else {
        StaticLayout slayout = new StaticLayout(
          sbuilder,
          sTextPaint,
          width,
          Layout.Alignment.ALIGN_NORMAL,
          1.0f,
          0.0f,
          true
        );

        out.pushDouble(slayout.getHeight());
      }
    }

    // An empty items array resolves to an empty array.
    promise.resolve(out);
  }
}
