// Stand-in for Google Mobile Ads' AdRequest: only its test devices.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
  final Set<String> testDevices = new HashSet<>();

  /** An emulator goes by the id B3EE...ECB, any other device by its ANDROID_ID. */
  public boolean isTestDevice(Context context) {
    return testDevices.contains(Build.PRODUCT.contains("sdk") ? "B3EEABB8EE11C2BE770B684D95219ECB"
        : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
  }

  public static final class Builder {
    private final AdRequest request = new AdRequest();

    public Builder addTestDevice(String deviceId) {
      request.testDevices.add(deviceId);
      return this;
    }

    public AdRequest build() {
      return request;
    }
  }
}
