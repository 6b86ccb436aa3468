// Stand-in for Google Mobile Ads' AdView: no ad network; a loaded ad is a grey placeholder of the
// ad's size, marked "Test Ad" on a test device.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
  private AdSize adSize;
  private String adUnitId;
  private AdListener adListener = new AdListener();

  public AdView(Context context) {
    super(context);
  }

  public AdSize getAdSize() {
    return adSize;
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  /** Fails with error 1 (invalid request) without an ad unit id or a size. */
  public void loadAd(AdRequest request) {
    removeAllViews();
    Handler main = new Handler(Looper.getMainLooper());
    if (adUnitId == null || adSize == null) {
      main.post(() -> adListener.onAdFailedToLoad(1));
      return;
    }
    Context context = getContext();
    TextView ad = new TextView(context);
    ad.setText(request.isTestDevice(context) ? "Test Ad" : "Ad");
    ad.setBackgroundColor(Color.LTGRAY);
    addView(ad, new LayoutParams(adSize.getWidthInPixels(context), adSize.getHeightInPixels(context)));
    main.post(adListener::onAdLoaded);
  }

  public void destroy() {
    removeAllViews();
  }
}
