/*
 * React Native module named ImageService that runs gallery and file work in the background. It
 * lists albums and resolves a promise through AlbumsTask, hashes a file with success and error
 * callbacks, and uploads a file with retry limits. Only the latest upload task is kept, so
 * cancelUpload cancels that one whatever path it is given.
 */
package com.veldatix.android.camera;

import android.os.AsyncTask;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.veldatix.android.camera.album.AlbumLoader;
import com.veldatix.android.camera.upload.FileHashTask;
import com.veldatix.android.camera.upload.ImageUploadTask;

public class ImageService extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "ImageService";

    ImageService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Most recent upload; each uploadMedia call replaces it, and cancelUpload clears it.
     */
    ImageUploadTask mUploadTask;

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void albums(final Promise promise) {
        // Creates a new loader for each call, built on the application context's content resolver.
        AlbumLoader loader = new AlbumLoader(this.getReactApplicationContext().getContentResolver());

        AsyncTask.execute(new AlbumsTask(this, promise, loader));
    }

    @ReactMethod
    public void hash(String uri, final Callback onSuccess, final Callback onError) {
        // The shared thread pool lets hashes run alongside other tasks instead of queueing on
        // AsyncTask's serial executor.
        new FileHashTask(super.getReactApplicationContext(), uri, onSuccess, onError).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @ReactMethod
    public void uploadMedia(String videoId, String filePath, int maxWaitBeforeRetry, int maxRetry) {
        mUploadTask = new ImageUploadTask(
                super.getReactApplicationContext(),
                videoId,
                filePath,
                maxWaitBeforeRetry,
                maxRetry);

        // The finish listener is attached before execution starts.
        mUploadTask.setOnFinished(new UploadListener(this));
        mUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @ReactMethod
    public void cancelUpload(String filePath) {
        if (null != mUploadTask) {
            // cancel(true) may interrupt the worker thread; what happens after that depends on the
            // task's own code.
            mUploadTask.cancel(true);
            mUploadTask = null;
        }
    }
}
