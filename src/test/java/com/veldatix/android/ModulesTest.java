/*
 * Robolectric tests of the app's native modules, each run against a freshly started MainActivity
 * and its React context. Module methods get a PromiseImpl whose resolve and reject both store into
 * one field, so a test reads the result, or the rejection's argument, from resolved right after
 * the call; posted work is run with TestApp.idle before checking, and JS events are read back
 * through TestApp.jsEvents.
 */
package com.veldatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModulesTest {
  /**
   * The expected hex SHA-256 of the string "abc", shared by the two hash tests.
   */
  private static final String ABC_SHA256 =
      "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
  private MainActivity activity;
  private ReactContext context;
  private Object resolved;

  @Before
  public void start() {
    activity = TestApp.start(null).get();
    context = TestApp.reactContext();
  }

  private PromiseImpl promise() {
    // Resolve and reject write the same field, so a test tells them apart by the value's type, as
    // unlockWithoutAnActivityRejects does.
    return new PromiseImpl(args -> resolved = args[0], args -> resolved = args[0]);
  }

  @Test
  public void configGivesItsFourConstants() {
    // The exact key set is compared, so adding or removing a constant fails this test.
    assertEquals(Set.of("API_URL", "REACT_APP_BASE", "SENTRY_DSN", "USE_TEST_ADS"),
        context.getNativeModule(PPConfig.class).getConstants().keySet());
  }

  /**
   * Measures at width 200; each item is a list of text runs whose style field indexes into styles,
   * and the result holds one height per item.
   */
  private ReadableArray measure(ReadableArray items, ReadableMap... styles) {
    context.getNativeModule(PPContent.class).measureContent(JavaOnlyMap.of(
        "width", 200.0, "items", items, "styles", JavaOnlyArray.of((Object[]) styles)), promise());
    return (ReadableArray) resolved;
  }

  private static ReadableMap style(int fontSize, int lineHeight) {
    return JavaOnlyMap.of("fontFamily", "sans-serif", "fontSize", fontSize, "lineHeight", lineHeight);
  }

  private static JavaOnlyArray item(String text, int style) {
    return JavaOnlyArray.of(JavaOnlyMap.of("text", text, "style", style));
  }

  @Test
  public void measureContentGivesTheLongerTextTheGreaterHeight() {
    ReadableArray heights = measure(JavaOnlyArray.of(item("Short", 0),
        item("A much longer text that has to wrap over several lines at this width", 1)),
        style(14, 20), style(14, 20));
    assertEquals(2, heights.size());
    assertTrue(heights.getDouble(1) > heights.getDouble(0));
  }

  @Test
  public void everyLineHeightBranchGivesALineOfThatHeight() {
    // From below the font's ascent to well above its full height.
    for (int lineHeight : new int[] {4, 17, 19, 21, 40}) {
      // Delta 0 demands the exact requested height, whether the line height is smaller or larger
      // than the font's own.
      assertEquals(lineHeight, measure(JavaOnlyArray.of(item("Ag", 0)), style(16, lineHeight))
          .getDouble(0), 0);
    }
  }

  @Test
  public void sha256GivesTheHexOfTheUtf8Bytes() {
    context.getNativeModule(RNHashHelper.class).sha256("abc", promise());
    assertEquals(ABC_SHA256, resolved);
  }

  @Test
  public void sha256ContactsHashesOnlyFieldsThatHoldAValue() {
    // Ann's empty phoneHash and Bob's missing emailHash both yield no key, while the name passes
    // through unchanged.
    context.getNativeModule(RNHashHelper.class).sha256Contacts(JavaOnlyArray.of(
        JavaOnlyMap.of("contactId", "1", "name", "Ann", "emailHash", "abc", "phoneHash", ""),
        JavaOnlyMap.of("contactId", "2", "name", "Bob", "phoneHash", "abc")), promise());
    ReadableArray results = (ReadableArray) resolved;
    assertEquals(ABC_SHA256, results.getMap(0).getString("emailHash"));
    assertFalse(results.getMap(0).hasKey("phoneHash"));
    assertFalse(results.getMap(1).hasKey("emailHash"));
    assertEquals(ABC_SHA256, results.getMap(1).getString("phoneHash"));
    assertEquals("Bob", results.getMap(1).getString("name"));
  }

  @Test
  public void keepAwakeSetsAndClearsTheScreenFlag() {
    RNKeepAwake keepAwake = context.getNativeModule(RNKeepAwake.class);
    keepAwake.set(true);
    TestApp.idle();
    int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    assertEquals(flag, activity.getWindow().getAttributes().flags & flag);
    keepAwake.set(false);
    TestApp.idle();
    assertEquals(0, activity.getWindow().getAttributes().flags & flag);
  }

  @Test
  public void restartGivesANewContextWithNewModules() {
    RNRestart restart = context.getNativeModule(RNRestart.class);
    restart.restart();
    TestApp.idle();
    // Both the context and the module must be new objects once idle has let the restart finish.
    assertNotSame(context, TestApp.reactContext());
    assertNotSame(restart, TestApp.reactContext().getNativeModule(RNRestart.class));
  }

  private void rotate(int orientation) {
    Configuration config = new Configuration(activity.getResources().getConfiguration());
    config.orientation = orientation;
    activity.onConfigurationChanged(config);
  }

  @Test
  public void unlockReportsOrientationChangesUntilLocked() {
    RNOrientation orientation = context.getNativeModule(RNOrientation.class);
    orientation.unlock(promise());
    assertEquals("PORTRAIT", ((ReadableMap) resolved).getString("value"));
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    rotate(Configuration.ORIENTATION_LANDSCAPE);
    assertEquals(1, TestApp.jsEvents("changeOrientation").size());

    // After lock, orientation is pinned to portrait and a further rotation adds no event, so the
    // count stays at 1.
    orientation.lock();
    rotate(Configuration.ORIENTATION_PORTRAIT);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    assertEquals(1, TestApp.jsEvents("changeOrientation").size());
  }

  @Test
  public void unlockWithoutAnActivityRejects() {
    // Destroying the host leaves the module no current activity, and unlock rejects with an
    // IllegalStateException.
    context.onHostDestroy();
    context.getNativeModule(RNOrientation.class).unlock(promise());
    assertTrue(resolved instanceof IllegalStateException);
  }

  @Test
  public void orientationStringsForEachConfigurationValue() {
    context.getNativeModule(RNOrientation.class).unlock(promise());
    rotate(Configuration.ORIENTATION_LANDSCAPE);
    rotate(Configuration.ORIENTATION_PORTRAIT);
    rotate(Configuration.ORIENTATION_UNDEFINED);
    // 3 is none of the three constants used above, and its event carries null in both fields.
    rotate(3);
    assertEquals("[{value=LANDSCAPE, valueDirection=LANDSCAPE-LEFT}, "
        + "{value=PORTRAIT, valueDirection=PORTRAIT}, {value=UNKNOWN, valueDirection=UNKNOWN}, "
        + "{value=null, valueDirection=null}]", TestApp.jsEvents("changeOrientation").toString());
  }
}
