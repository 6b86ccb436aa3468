/*
 * Exposes CameraPickerView to JavaScript under the name CameraPickerView, creating one view per
 * component instance and routing each prop to a setter on the view or its adapter. It also
 * registers onImageSelected as a bubbling event, so the event sent by emitImageSelected reaches
 * the component's onImageSelected handler.
 */
package com.veldatix.android.camera;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class CameraPickerViewManager extends SimpleViewManager<CameraPickerView> {

    private static final String REACT_CLASS = "CameraPickerView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        // Maps the native event name to the bubbled registration name that React Native looks up
        // for the JavaScript handler.
        return MapBuilder.builder()
                .put("onImageSelected", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onImageSelected")))
                .build();
    }

    @Override
    protected CameraPickerView createViewInstance(ThemedReactContext reactContext) {
        return new CameraPickerView(reactContext);
    }

    @ReactProp(name = "album")
    public void setAlbum(CameraPickerView view, String album) {
        // Null and empty strings both become null, so the adapter sees a single value for no
        // album.
        view.adapter.setAlbum((album != null && !album.isEmpty()) ? album : null);
    }

    @ReactProp(name = "emptyImage")
    public void setEmptyImage(CameraPickerView view, ReadableMap emptyImage) {
        view.setEmptyImage(emptyImage);
    }

    @ReactProp(name = "cameraDirection")
    public void setCameraDirection(CameraPickerView view, String cameraDirection) {
        view.setCameraDirection(cameraDirection);
    }

    @ReactProp(name = "selected")
    public void setSelected(CameraPickerView view, ReadableArray selected) {
        // The selection is only stored here; the view binds it on its next layout.
        view.setPendingBoundSelected(selected);
    }

    /**
     * When the prop is unset or removed, React passes the default of 1.
     */
    @ReactProp(name = "maxSelected", defaultInt = 1)
    public void setMaxSelected(CameraPickerView view, int maxSelected) {
        view.adapter.setMaxSelected(maxSelected);
    }
}
