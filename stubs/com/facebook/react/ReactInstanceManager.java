// Stand-in for React Native's ReactInstanceManager. Instead of loading a JS bundle, it builds the
// React context from the packages (every native module and view manager, plus the UIManager), keeps
// the current activity and passes the activity's lifecycle and results to the context's listeners.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
  private final Application mApplication;
  private final List<ReactPackage> mPackages;
  private ReactApplicationContext mCurrentReactContext;
  private Activity mCurrentActivity;
  private boolean mResumed;

  ReactInstanceManager(Application application, List<ReactPackage> packages) {
    mApplication = application;
    mPackages = packages;
  }

  public ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  public void createReactContextInBackground() {
    if (mCurrentReactContext == null) {
      recreateReactContextInBackground();
    }
  }

  /** Builds a new context, with new instances of every module and view manager. */
  public void recreateReactContextInBackground() {
    ReactApplicationContext context = new ReactApplicationContext(mApplication);
    List<ViewManager> viewManagers = new ArrayList<>();
    for (ReactPackage reactPackage : mPackages) {
      context.addNativeModules(reactPackage.createNativeModules(context));
      viewManagers.addAll(reactPackage.createViewManagers(context));
    }
    context.addNativeModules(List.of(new UIManagerModule(context, viewManagers)));
    mCurrentReactContext = context;
    if (mResumed) {
      context.onHostResume(mCurrentActivity);
    }
  }

  public void onHostResume(Activity activity) {
    mCurrentActivity = activity;
    mResumed = true;
    mCurrentReactContext.onHostResume(activity);
  }

  public void onHostPause() {
    mResumed = false;
    mCurrentReactContext.onHostPause();
  }

  public void onHostDestroy(Activity activity) {
    if (activity == mCurrentActivity) {
      mCurrentActivity = null;
      mCurrentReactContext.onHostDestroy();
    }
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    mCurrentReactContext.onActivityResult(activity, requestCode, resultCode, data);
  }
}
