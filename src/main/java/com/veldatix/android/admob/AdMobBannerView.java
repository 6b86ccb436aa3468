package com.veldatix.android.admob;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.views.view.ReactViewGroup;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class AdMobBannerView extends ReactViewGroup {

    AdSize adSize;
    String adUnitId;
    protected AdView adView;
    String[] testDevices;

    public AdMobBannerView(Context context) {
        super(context);
        initAdView();
    }

    /**
     * Called from the constructor and whenever the ad unit changes. The old AdView is destroyed and
     * removed, and the field is replaced by a new one, which gets its listener before being added.
     */
    private void initAdView() {
        if(adView != null) {
            adView.destroy();
            removeView(adView);
        }

        Context context = getContext();
        adView = new AdView(context);
        adView.setAdListener(new BannerAdListener(this ,  context));
        addView(adView);
    }

    private void sendEvent(String name, WritableMap event) {
        // Assumes the view was created with a ReactContext. Any other context makes this cast
        // throw.
        ReactContext context = (ReactContext) getContext();
        RCTEventEmitter emitter = context.getJSModule(RCTEventEmitter.class);
        emitter.receiveEvent(getId(), name, event);
    }

    /**
     * Reports the ad's current size to JS as onSizeChange. Both values are sent as doubles even
     * though they are computed as ints.
     */
    final void sendSizeChange() {
        Context context = getContext();
        WritableMap event = Arguments.createMap();

        AdSize size = adView.getAdSize();

        int width;
        int height;

        // Only AdSize.SMART_BANNER needs the context to resolve its size. Every other size reports
        // its fixed width and height directly.
        if(adSize == AdSize.SMART_BANNER) {
            // This size is measured in pixels and converted before reporting
            width = (int)PixelUtil.toDIPFromPixel(size.getWidthInPixels(context));
            height = (int)PixelUtil.toDIPFromPixel(size.getHeightInPixels(context));
        }
        else {
            width = size.getWidth();
            height = size.getHeight();
        }

        event.putDouble("width", width);
        event.putDouble("height", height);

        sendEvent("onSizeChange", event);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        adView.setAdSize(adSize);
    }

    /**
     * A second or later unit id rebuilds the AdView. The stored adSize must then be reapplied,
     * because the new view starts without one.
     */
    public void setAdUnitId(String adUnitId) {
        if(this.adUnitId != null) {
            initAdView();

            if(adSize != null) {
                adView.setAdSize(adSize);
            }
        }

        this.adUnitId = adUnitId;
        adView.setAdUnitId(adUnitId);
    }

    public void setTestDevices(String[] testDevices) {
        this.testDevices = testDevices;
    }

    /**
     * A null testDevices array builds a plain request with no test devices added.
     */
    public void loadAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        if(testDevices != null) {
            for(int i = 0; i < testDevices.length; ++i) {
                String testDevice = testDevices[i];

                // "SIMULATOR" stands for the emulator's test device id
                if("SIMULATOR".equals(testDevice)) {
                    testDevice = "B3EEABB8EE11C2BE770B684D95219ECB";
                }

                adRequestBuilder.addTestDevice(testDevice);
            }
        }

        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
    }
}
