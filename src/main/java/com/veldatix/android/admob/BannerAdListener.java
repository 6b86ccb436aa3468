package com.veldatix.android.admob;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Lays a loaded ad out at its own size, which React's layout does not know yet, and reports that
 * size to JS.
 */
class BannerAdListener extends AdListener {
    final AdMobBannerView view;
    final Context context;

    BannerAdListener(AdMobBannerView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onAdLoaded() {
        AdView adView = view.adView;
        AdSize size = adView.getAdSize();
        int width = size.getWidthInPixels(context);
        int height = size.getHeightInPixels(context);
        adView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        adView.layout(adView.getLeft(), adView.getTop(), adView.getLeft() + width, adView.getTop() + height);
        view.sendSizeChange();
    }
}
