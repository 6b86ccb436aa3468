/*
 * Opens Google sign-in through the React bridge, then feeds results back into the activity and
 * checks the didSignInForUser and didSignInForUserErr events JS receives. Every test starts from
 * the same setup, which asserts that the bridge launched an activity for result under request code
 * 9001 and keeps its intent so later results can be matched to it.
 */
package com.veldatix.android.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.facebook.react.bridge.ReadableMap;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.veldatix.android.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleSigninBridgeTest {
  private Activity activity;
  private Intent signInIntent;

  @Before
  public void openSignIn() {
    activity = TestApp.start(null).get();
    TestApp.reactContext().getNativeModule(GoogleSigninBridge.class).signIn();
    TestApp.idle();
    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(9001, started.requestCode);
    signInIntent = started.intent;
  }

  @Test
  public void signedInResultGivesJsTheToken() {
    shadowOf(activity).receiveResult(signInIntent, Activity.RESULT_OK,
        SignInActivity.signedIn(signInIntent, "ann@example.com"));
    // The token reaches JS only after background work, so the looper is run repeatedly until the
    // event shows up.
    TestApp.idleUntil(() -> !TestApp.jsEvents("didSignInForUser").isEmpty());
    ReadableMap event = (ReadableMap) TestApp.jsEvents("didSignInForUser").get(0);
    assertEquals("stand-in-token:ann@example.com:oauth2:profile email", event.getString("token"));
  }

  @Test
  public void tokenFetchWithoutANetworkGivesErr() {
    // A null active network makes the token fetch fail, and JS must get NetworkError as the error
    // name.
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
        .setActiveNetworkInfo(null);
    shadowOf(activity).receiveResult(signInIntent, Activity.RESULT_OK,
        SignInActivity.signedIn(signInIntent, "ann@example.com"));
    TestApp.idleUntil(() -> !TestApp.jsEvents("didSignInForUserErr").isEmpty());
    assertEquals("NetworkError", ((ReadableMap) TestApp.jsEvents("didSignInForUserErr").get(0)).getString("error"));
  }

  @Test
  public void failedCancelledOrNullResultGivesErrAndOtherRequestsAreIgnored() {
    Intent other = new Intent("other");
    activity.startActivityForResult(other, 1);
    // This result belongs to request code 1, not 9001, so the bridge must ignore it; that is why
    // only two errors are counted below.
    shadowOf(activity).receiveResult(other, Activity.RESULT_OK, SignInActivity.failed(12500));
    shadowOf(activity).receiveResult(signInIntent, Activity.RESULT_CANCELED,
        SignInActivity.failed(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
    // Sending the sign-in intent again under 9001 lets a result with no data be delivered, which
    // must give code -1.
    activity.startActivityForResult(signInIntent, 9001);
    shadowOf(activity).receiveResult(signInIntent, Activity.RESULT_CANCELED, null);
    List<Object> errs = TestApp.jsEvents("didSignInForUserErr");
    assertEquals(2, errs.size());
    assertEquals(12501, ((ReadableMap) errs.get(0)).getInt("code"));
    assertEquals("SIGN_IN_CANCELLED", ((ReadableMap) errs.get(0)).getString("error"));
    assertEquals(-1, ((ReadableMap) errs.get(1)).getInt("code"));
  }
}
