// Stand-in for React Native's UIManagerModule: creates a view through its manager, as JS asks for
// it, with a new tag and its props, and adds it to the current activity's root view.
package com.facebook.react.uimanager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;

import java.util.List;

public class UIManagerModule extends ReactContextBaseJavaModule {
  private final List<ViewManager> mViewManagers;

  public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagers) {
    super(reactContext);
    mViewManagers = viewManagers;
  }

  public ViewManager getViewManager(String className) {
    for (ViewManager manager : mViewManagers) {
      if (manager.getName().equals(className)) {
        return manager;
      }
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  public View createView(String className, ReadableMap props) {
    ViewManager manager = getViewManager(className);
    Activity activity = getCurrentActivity();
    View view = manager.createView(new ThemedReactContext(getReactApplicationContext(), activity));
    view.setId(View.generateViewId());
    manager.updateProperties(view, props);
    ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    return view;
  }

  @Override
  public String getName() {
    return "UIManager";
  }
}
