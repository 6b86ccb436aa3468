// Stand-in for React Native's ReactContext. It holds the native modules by name, the listeners and
// the current activity. Its JS side logs every call made to a JS module (tag ReactNativeJS) and
// keeps its arguments in jsCalls, in order.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
  public final List<Object[]> jsCalls = new CopyOnWriteArrayList<>();
  private final ReactContext mOwner;
  private final Map<String, NativeModule> mModules = new ConcurrentHashMap<>();
  private final List<LifecycleEventListener> mLifecycleListeners = new CopyOnWriteArrayList<>();
  private final List<ActivityEventListener> mActivityListeners = new CopyOnWriteArrayList<>();
  private Activity mCurrentActivity;

  /** A context with an owner shares the owner's modules, listeners, activity and JS side. */
  protected ReactContext(Context base, ReactContext owner) {
    super(base);
    mOwner = owner == null ? this : owner;
  }

  public void addNativeModules(Collection<NativeModule> modules) {
    for (NativeModule module : modules) {
      mOwner.mModules.put(module.getName(), module);
    }
  }

  public NativeModule getNativeModule(String name) {
    return mOwner.mModules.get(name);
  }

  public <T extends NativeModule> T getNativeModule(Class<T> type) {
    for (NativeModule module : mOwner.mModules.values()) {
      if (type.isInstance(module)) {
        return type.cast(module);
      }
    }
    return null;
  }

  /**
   * Unlike React Native, no JS runs: each call on the returned proxy is only logged and recorded,
   * and returns null.
   */
  public <T> T getJSModule(Class<T> type) {
    List<Object[]> calls = mOwner.jsCalls;
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          Log.i("ReactNativeJS", type.getSimpleName() + "." + method.getName() + Arrays.toString(args));
          calls.add(args);
          return null;
        }));
  }

  /**
   * Unlike React Native, a listener added while the host is resumed is not told onHostResume until
   * the next resume.
   */
  public void addLifecycleEventListener(LifecycleEventListener listener) {
    mOwner.mLifecycleListeners.add(listener);
  }

  public void removeLifecycleEventListener(LifecycleEventListener listener) {
    mOwner.mLifecycleListeners.remove(listener);
  }

  public void addActivityEventListener(ActivityEventListener listener) {
    mOwner.mActivityListeners.add(listener);
  }

  public Activity getCurrentActivity() {
    return mOwner.mCurrentActivity;
  }

  public void onHostResume(Activity activity) {
    mCurrentActivity = activity;
    for (LifecycleEventListener listener : mLifecycleListeners) {
      listener.onHostResume();
    }
  }

  public void onHostPause() {
    for (LifecycleEventListener listener : mLifecycleListeners) {
      listener.onHostPause();
    }
  }

  public void onHostDestroy() {
    mCurrentActivity = null;
    for (LifecycleEventListener listener : mLifecycleListeners) {
      listener.onHostDestroy();
    }
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    for (ActivityEventListener listener : mActivityListeners) {
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }
}
