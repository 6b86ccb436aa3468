/*
 * Robolectric tests that drive MainActivity with view intents and check the url payloads sent to
 * JS as "url" events: a dynamic link is unwrapped to its link parameter, a "url" extra takes
 * precedence over the intent's data, and handleIntent's callback runs after a link lookup, even a
 * failed one.
 */
package com.veldatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
  private static final String DYNAMIC = "https://veldatix.page.link/?link=https%3A%2F%2Fapp.example%2Fr%2F1";

  private static Intent view(String link) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
  }

  private static List<String> urls() {
    // Collects the url field of each recorded "url" event, in the order TestApp returns them.
    List<String> urls = new ArrayList<>();
    for (Object event : TestApp.jsEvents("url")) {
      urls.add(((ReadableMap) event).getString("url"));
    }
    return urls;
  }

  @Test
  public void dynamicPlainAndExtraLinksReachJs() {
    ActivityController<MainActivity> controller = TestApp.start(view(DYNAMIC));
    controller.newIntent(view("https://app.example/r/2"));
    TestApp.idle();
    controller.newIntent(new Intent().putExtra("url", "https://app.example/r/3"));
    TestApp.idle();
    assertEquals(List.of("https://app.example/r/1", "https://app.example/r/2", "https://app.example/r/3"), urls());
  }

  @Test
  public void urlExtraWinsAndNullLinkIsIgnored() {
    ActivityController<MainActivity> controller = TestApp.start(null);
    controller.newIntent(view(DYNAMIC).putExtra("url", "https://app.example/extra"));
    TestApp.idle();
    assertEquals(List.of("https://app.example/extra"), urls());
  }

  @Test
  public void callbackRunsAfterLookupEvenWhenItFails() {
    MainActivity activity = TestApp.start(null).get();
    List<List<String>> seen = new ArrayList<>();
    activity.handleIntent(view("https://veldatix.page.link/short"), () -> seen.add(urls()));
    activity.handleIntent(view("https://app.example/r/4"), () -> seen.add(urls()));
    TestApp.idle();
    // The failed short-link lookup still calls back, before any url was sent; the plain link's
    // callback then sees its own url.
    assertEquals(List.of(List.of(), List.of("https://app.example/r/4")), seen);
  }
}
