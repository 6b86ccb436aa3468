/*
 * Checks that deep links reaching MainActivity, at launch or through a new intent, are sent to
 * Mixpanel, whose URL the test points at a local UploadServer.
 */
package com.veldatix.android.tracking;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.content.Intent;

import com.veldatix.android.MainActivity;
import com.veldatix.android.TestApp;
import com.veldatix.android.upload.UploadServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
  private UploadServer server;

  @Before
  public void setUp() throws Exception {
    // A fresh process: no Mixpanel instance before the module exists.
    TrackingBridge.sharedInstance = null;
    server = new UploadServer();
    server.start();
    System.setProperty("MIXPANEL_URL", server.url());
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private static Intent link(String url) {
    // The link travels in the intent's url extra.
    return new Intent().putExtra("url", url);
  }

  /** Waits until Mixpanel has posted a batch (data=base64 JSON) that holds the link. */
  private void awaitTracked(String link) {
    // The five characters of data= are cut off before URL decoding and Base64 decoding give the
    // JSON; escaped slashes are undone before searching for the link.
    TestApp.idleUntil(() -> server.received.values().stream().map(body -> new String(
        Base64.getDecoder().decode(URLDecoder.decode(new String(body, UTF_8).substring(5), UTF_8)),
        UTF_8)).anyMatch(json -> json.replace("\\/", "/").contains(link)));
  }

  @Test
  public void launchLinkIsTrackedOnceTheContextExistsAndFlushedOnDestroy() {
    ActivityController<MainActivity> app = TestApp.start(link("https://app.example/recipes/42"));
    // Taking the activity through pause, stop and destroy is what the test relies on to get the
    // batch posted to the server.
    app.pause().stop().destroy();
    awaitTracked("app.example/recipes/42");
  }

  @Test
  public void newIntentLinkIsTrackedAtOnce() {
    ActivityController<MainActivity> app = TestApp.start(null);
    app.get().onNewIntent(link("https://app.example/recipes/7"));
    app.pause().stop().destroy();
    awaitTracked("app.example/recipes/7");
  }
}
