/*
 * Creates AdMob banner views through the React UI manager after a normal app start, then checks
 * the size events they send to JS and the label an emulator test device shows.
 */
package com.veldatix.android.admob;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.veldatix.android.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdMobBannerViewTest {
  @Before
  public void start() {
    TestApp.start(null);
  }

  /**
   * Props come as alternating key and value arguments; the looper is run once after creation so
   * the ad load and its events finish before the caller reads them.
   */
  private static AdMobBannerView banner(Object... props) {
    AdMobBannerView view = (AdMobBannerView) TestApp.reactContext().getNativeModule(UIManagerModule.class)
        .createView("AdMobBannerView", JavaOnlyMap.of(props));
    TestApp.idle();
    return view;
  }

  private static ReadableMap onlySizeChange() {
    List<Object> events = TestApp.jsEvents("onSizeChange");
    assertEquals(1, events.size());
    return (ReadableMap) events.get(0);
  }

  @Test
  public void bannerLoadsAndReportsItsSizeOnlyWithAnAdUnitId() {
    // Without adUnitID this banner sends no size event, so the single event checked below comes
    // from the second banner, a 300 by 250 medium rectangle.
    banner("adSize", "mediumRectangle");
    banner("adSize", "mediumRectangle", "adUnitID", "unit-1");
    ReadableMap size = onlySizeChange();
    assertEquals(300, size.getDouble("width"), 0);
    assertEquals(250, size.getDouble("height"), 0);
  }

  @Test
  @Config(qualifiers = "xhdpi")
  public void smartBannerIsSizedThroughTheContext() {
    AdMobBannerView view = banner("adSize", "smartBanner", "adUnitID", "unit-1");
    DisplayMetrics metrics = view.getResources().getDisplayMetrics();
    // Smart banner width is the screen width in dp, cut to an int: 640 pixels at density 2.0 give
    // 320. Calling onlySizeChange a second time also checks that no further event arrived.
    assertEquals((int) (metrics.widthPixels / metrics.density), onlySizeChange().getDouble("width"), 0);
    assertEquals(50, onlySizeChange().getDouble("height"), 0);
  }

  @Test
  public void simulatorStandsForTheEmulatorsTestDevice() {
    ShadowBuild.setProduct("sdk_gphone64_x86_64");
    AdMobBannerView view = banner("adSize", "banner", "adUnitID", "unit-1",
        "testDevices", JavaOnlyArray.of("SIMULATOR"));
    assertEquals("Test Ad", ((TextView) view.adView.getChildAt(0)).getText().toString());
  }
}
