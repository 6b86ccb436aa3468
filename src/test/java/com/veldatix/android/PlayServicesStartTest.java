/*
 * Starts the app with the launcher intent under Robolectric and checks three startup effects at
 * once: exactly one notification was posted, the Facebook SDK holds the app id taken from the
 * string resource, and the Mobile Ads SDK reports an initialization status.
 */
package com.veldatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesStartTest {
  @Test
  public void startAsksForProviderSetsFacebookIdAndStartsAds() {
    Context app = RuntimeEnvironment.getApplication();
    TestApp.start(null);
    // Robolectric has no Play services, so the provider install fails and its error is shown.
    List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
        .getAllNotifications();
    assertEquals(1, shown.size());
    assertEquals(app.getString(R.string.facebook_app_id), FacebookSdk.getApplicationId());
    // A non-null status is the only sign checked that ads initialization was started.
    assertNotNull(MobileAds.getInitializationStatus());
  }
}
