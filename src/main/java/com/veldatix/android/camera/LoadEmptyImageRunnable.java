/*
 * Loads the placeholder image named by the map's uri on a background thread. The image comes
 * either from an app drawable resource or from opening the uri as a URL, and is posted to the view
 * through ShowBitmapRunnable. Any exception is printed and leaves the placeholder as it was.
 */
package com.veldatix.android.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.views.imagehelper.ImageSource;
import com.facebook.react.views.imagehelper.ResourceDrawableIdHelper;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class LoadEmptyImageRunnable implements Runnable {
    final CameraPickerView view;
    final ReadableMap map;

    LoadEmptyImageRunnable(CameraPickerView view, ReadableMap map) {
        this.view = view;
        this.map = map;
    }

    @Override
    public void run() {
        Context context = this.view.getContext();
        Bitmap bitmap = null;
        try {
            String uri = this.map.getString("uri");
            // ImageSource decides whether the uri names a bundled resource rather than a location
            // to open.
            if (new ImageSource(context, uri).isResource()) {
                // The cast expects a BitmapDrawable; any other drawable type throws, and the catch
                // below handles it.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) ResourceDrawableIdHelper.getInstance()
                        .getResourceDrawable(context, uri);
                if (bitmapDrawable != null) {
                    bitmap = bitmapDrawable.getBitmap();
                }
            } else {
                // Every non-resource uri is opened through URLConnection, so it must parse as a
                // URL.
                URL url = new URL(uri);
                URLConnection connection = url.openConnection();
                connection.connect();

                // download the file
                InputStream input = new BufferedInputStream(connection.getInputStream());

                bitmap = BitmapFactory.decodeStream(input);

                input.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bitmap is shown only if it decoded and an activity is available to reach the UI
        // thread; otherwise it is dropped.
        if (bitmap != null) {
            Activity activity = this.view.reactContext.getCurrentActivity();

            if (activity != null) {
                activity.runOnUiThread(
                        new ShowBitmapRunnable(this, bitmap));
            }
        }
    }
}
