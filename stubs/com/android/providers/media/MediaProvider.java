// Stand-in for the device's media provider (authority "media"): its images table over the image files in external storage.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.net.URLConnection;

public class MediaProvider extends ContentProvider {
  private SQLiteDatabase db;

  @Override
  public boolean onCreate() {
    db = SQLiteDatabase.create(null);
    db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, " + Media.DATA + " TEXT, "
        + Media.DISPLAY_NAME + " TEXT, " + Media.SIZE + " INTEGER, " + Media.WIDTH + " INTEGER, "
        + Media.HEIGHT + " INTEGER, " + Media.DATE_MODIFIED + " INTEGER, " + Media.BUCKET_DISPLAY_NAME + " TEXT)");
    return true;
  }

  /** Scans storage again, then runs the query. */
  @Override
  public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // Every query clears the table and rescans external storage, unlike the platform provider,
    // whose rows come from the media scanner.
    db.delete("images", null, null);
    scan(Environment.getExternalStorageDirectory());
    Cursor cursor = db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    cursor.getCount();
    return cursor;
  }

  private void scan(File dir) {
    File[] files = dir.listFiles();
    if (files == null) {
      return;
    }
    for (File file : files) {
      if (file.isDirectory()) {
        scan(file);
        continue;
      }
      // Images are known by their name's type, as the media scanner does.
      String type = URLConnection.guessContentTypeFromName(file.getName());
      if (type != null && type.startsWith("image/")) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        ContentValues row = new ContentValues();
        row.put(Media.DATA, file.getPath());
        row.put(Media.DISPLAY_NAME, file.getName());
        row.put(Media.SIZE, file.length());
        row.put(Media.WIDTH, bounds.outWidth);
        row.put(Media.HEIGHT, bounds.outHeight);
        row.put(Media.DATE_MODIFIED, file.lastModified() / 1000);
        row.put(Media.BUCKET_DISPLAY_NAME, dir.getName());
        db.insert("images", null, row);
      }
    }
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  /**
   * Stores nothing and gives null, and delete and update report zero rows, where the platform
   * provider changes rows and reports them.
   */
  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
