package com.veldatix.android;

import android.content.Intent;
import android.net.Uri;

import com.android.providers.media.MediaProvider;
import com.veldatix.android.upload.UploadServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: Robolectric is the host that Android would be. It has created
 * MainApplication; this registers the device's media store, points the app's API and Mixpanel at
 * the loopback server, launches MainActivity with a VIEW intent for -Durl (if given), runs the main
 * looper, and logs what JS receives (ReactNativeJS).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void run() throws Exception {
    ShadowLog.stream = System.out;
    Robolectric.setupContentProvider(MediaProvider.class, "media");
    UploadServer server = new UploadServer();
    server.start();
    System.setProperty("API_URL", server.url());
    System.setProperty("MIXPANEL_URL", server.url());

    String url = System.getProperty("url");
    Intent intent = new Intent(Intent.ACTION_VIEW, url == null ? null : Uri.parse(url));
    TestApp.start(intent);
    server.stop();
  }
}
