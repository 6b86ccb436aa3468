/*
 * Runnable that turns AlbumLoader.loadAlbums into a JS array of strings, keeping the loader's
 * order, and settles the promise once: resolved with that array, or rejected with whatever
 * exception the load or the array building throws.
 */
package com.veldatix.android.camera;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.veldatix.android.camera.album.AlbumLoader;

/**
 * Resolves the promise with the names of the device's photo albums.
 */
class AlbumsTask implements Runnable {
    final Promise promise;
    final AlbumLoader loader;

    AlbumsTask(ImageService service, Promise promise, AlbumLoader loader) {
        this.promise = promise;
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            WritableArray names = Arguments.createArray();
            for (String name : loader.loadAlbums()) {
                names.pushString(name);
            }
            promise.resolve(names);
        } catch (Exception e) {
            promise.reject(e);
        }
    }
}
