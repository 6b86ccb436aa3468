package com.veldatix.android.camera;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.veldatix.android.camera.upload.ImageUploadTask;

/**
 * Gives JS "uploadFinished" ({videoId, status: "success" or "failure"}) when an upload ends, and
 * makes ImageService forget the task if it is still the current one.
 */
class UploadListener implements ImageUploadTask.OnFinishedListener {
    final ImageService service;

    UploadListener(ImageService service) {
        this.service = service;
    }

    @Override
    public void onFinished(ImageUploadTask task, boolean success) {
        if (service.mUploadTask == task) {
            service.mUploadTask = null;
        }

        WritableMap event = Arguments.createMap();
        event.putString("videoId", task.videoId);
        event.putString("status", success ? "success" : "failure");
        service.getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("uploadFinished", event);
    }
}
