// Stand-in for React Native's ViewManager: creates its view and sets the JS props on it through
// its @ReactProp setters.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  public T createView(ThemedReactContext reactContext) {
    return createViewInstance(reactContext);
  }

  /** Sets each prop that has a setter; an int prop given null takes its default. */
  public void updateProperties(T view, ReadableMap props) {
    for (Method method : getClass().getMethods()) {
      ReactProp prop = method.getAnnotation(ReactProp.class);
      if (prop != null && props.hasKey(prop.name())) {
        Object value = props.toHashMap().get(prop.name());
        if (method.getParameterTypes()[1] == int.class) {
          value = value == null ? prop.defaultInt() : ((Number) value).intValue();
        }
        try {
          method.invoke(this, view, value);
        } catch (ReflectiveOperationException e) {
          throw new RuntimeException(e);
        }
      }
    }
    onAfterUpdateTransaction(view);
  }

  protected void onAfterUpdateTransaction(T view) {
  }

  public Map getExportedCustomBubblingEventTypeConstants() {
    return null;
  }

  public Map getExportedCustomDirectEventTypeConstants() {
    return null;
  }
}
