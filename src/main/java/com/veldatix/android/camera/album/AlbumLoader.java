/*
 * Pages through the media store's images for the picker: loadImages runs one query sorted by
 * modification time, skips to offset with the cursor and builds up to limit PhotoItems with each
 * file's EXIF orientation, while loadAlbums reads every image's bucket name and keeps each
 * distinct one. Both return an empty list when the query yields no cursor.
 */
package com.veldatix.android.camera.album;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.veldatix.android.camera.model.PhotoItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the device's photos and albums from the media store.
 */
public class AlbumLoader {
    private final ContentResolver resolver;

    public AlbumLoader(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * One page of photos, newest first; a null album means every album.
     */
    public ArrayList<PhotoItem> loadImages(String album, int offset, int limit) {
        ArrayList<PhotoItem> list = new ArrayList<>();
        // The album name is bound as a selection argument, not spliced into the SQL, so names with
        // quotes still match.
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT},
                album == null ? null : MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?",
                album == null ? null : new String[]{album},
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return list;
        }
        // Paged with the cursor, as the media store of Android 11 and later refuses LIMIT.
        cursor.moveToPosition(offset - 1);
        while (list.size() < limit && cursor.moveToNext()) {
            PhotoItem item = new PhotoItem();
            // Column 0 is DATA, the file path, which both the uri and the EXIF read use.
            File file = new File(cursor.getString(0));
            item.uri = Uri.fromFile(file);
            item.name = cursor.getString(1);
            item.fileSize = cursor.getLong(2);
            item.width = cursor.getInt(3);
            item.height = cursor.getInt(4);
            // A failed EXIF read is logged and the photo is still added, keeping orientation 1.
            try {
                item.orientation = new ExifInterface(file.getPath()).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                e.printStackTrace();
            }
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * The distinct album (bucket) names, in name order.
     */
    public ArrayList<String> loadAlbums() {
        ArrayList<String> albums = new ArrayList<>();
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        if (cursor == null) {
            return albums;
        }
        // The query sorts by bucket name but does not group, so a name repeats once per image;
        // contains drops repeats and null names are skipped.
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            if (name != null && !albums.contains(name)) {
                albums.add(name);
            }
        }
        cursor.close();
        return albums;
    }
}
