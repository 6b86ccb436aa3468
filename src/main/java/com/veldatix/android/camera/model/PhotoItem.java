package com.veldatix.android.camera.model;

import android.net.Uri;

/**
 * One photo of the grid, with the crop (zoom and pan) shown for it in the preview.
 */
public class PhotoItem {
    public Uri uri;
    public String name;
    public long fileSize;
    public int width;
    public int height;
    // The EXIF orientation, 1 to 8.
    public int orientation = 1;
    public float zoom = 1;
    public float translateX;
    public float translateY;
}
