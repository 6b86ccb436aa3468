package com.veldatix.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.ReactContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as Android would, runs its main looper and reads what JS received. */
public final class TestApp {
  private TestApp() {
  }

  /** MainActivity created, started and resumed with the intent (null: the launcher's). */
  public static ActivityController<MainActivity> start(Intent intent) {
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class, intent).setup();
    idle();
    return controller;
  }

  public static ReactContext reactContext() {
    return ((MainApplication) RuntimeEnvironment.getApplication())
        .getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main looper until the condition holds, while background threads work. */
  public static void idleUntil(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10000;
    while (true) {
      idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** The payloads of the JS events of that name (emit or receiveEvent), in order. */
  public static List<Object> jsEvents(String name) {
    List<Object> out = new ArrayList<>();
    for (Object[] args : reactContext().jsCalls) {
      if (Arrays.asList(args).contains(name)) {
        out.add(args[args.length - 1]);
      }
    }
    return out;
  }
}
