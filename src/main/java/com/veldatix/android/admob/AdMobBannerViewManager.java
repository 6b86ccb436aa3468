/*
 * Bridges the native banner into React Native: React makes one AdMobBannerView per JS element
 * through createViewInstance, applies the adSize, adUnitID and testDevices props through the
 * setters, then calls onAfterUpdateTransaction, which starts a load. Size changes flow back to JS
 * as the direct event onSizeChange.
 */
package com.veldatix.android.admob;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.google.android.gms.ads.AdSize;

import java.util.Map;

/**
 * Exposes AdMobBannerView to React as "AdMobBannerView". The ad is loaded once the props are set.
 */
public class AdMobBannerViewManager extends SimpleViewManager<AdMobBannerView> {

    private static final String REACT_CLASS = "AdMobBannerView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected AdMobBannerView createViewInstance(ThemedReactContext reactContext) {
        return new AdMobBannerView(reactContext);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Maps the native event name onSizeChange to the JS prop of the same name, so a view's
        // onSizeChange handler receives those events.
        return MapBuilder.of("onSizeChange", MapBuilder.of("registrationName", "onSizeChange"));
    }

    /** "banner" or "mediumRectangle"; any other name is the smart banner. */
    @ReactProp(name = "adSize")
    public void setAdSize(AdMobBannerView view, String adSize) {
        // The match is exact and case-sensitive: "Banner", null or an omitted prop all fall
        // through to SMART_BANNER.
        view.setAdSize("banner".equals(adSize) ? AdSize.BANNER
                : "mediumRectangle".equals(adSize) ? AdSize.MEDIUM_RECTANGLE : AdSize.SMART_BANNER);
    }

    @ReactProp(name = "adUnitID")
    public void setAdUnitId(AdMobBannerView view, String adUnitId) {
        view.setAdUnitId(adUnitId);
    }

    @ReactProp(name = "testDevices")
    public void setTestDevices(AdMobBannerView view, ReadableArray testDevices) {
        // A null prop is passed on as null, not as an empty array; otherwise each string is copied
        // in order.
        String[] devices = null;
        if (testDevices != null) {
            devices = new String[testDevices.size()];
            for (int i = 0; i < devices.length; i++) {
                devices[i] = testDevices.getString(i);
            }
        }
        view.setTestDevices(devices);
    }

    @Override
    protected void onAfterUpdateTransaction(AdMobBannerView view) {
        // React calls this after every batch of prop updates, not only the first, so changing any
        // prop later loads an ad again.
        view.loadAd();
    }
}
