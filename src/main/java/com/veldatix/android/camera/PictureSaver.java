/*
 * Writes a bitmap as a JPEG named IMG_ plus the current time. The file goes to the public pictures
 * folder or an app-private imgs directory, and the method returns it, or null on failure. Public
 * saves are broadcast to the media scanner so galleries list them.
 */
package com.veldatix.android.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class PictureSaver {
    private Context context;

    PictureSaver(Context context) {
        this.context = context;
    }

    File saveBitmap(Bitmap bitmap, boolean toPublic) {
        File dir;

        if (toPublic) {
            dir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
        } else {
            // getDir creates the private directory if it does not exist.
            dir = context.getDir("imgs",
                    Context.MODE_PRIVATE);
        }

        // The pattern gives names of the form IMG_yyyyMMdd_HHmmss.jpg at one-second resolution, so
        // two saves within the same second use the same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.US).format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        File imageFile = new File(dir.getPath() + File.separator
                + imageFileName);
        // A failed write deletes what was written and returns null, with nothing broadcast.
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            // A false result from compress becomes an IOException, so it follows the same
            // delete-and-null path as a write error; quality 100 is the highest JPEG setting.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("JPEG compression failed");
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            imageFile.delete();
            return null;
        }

        if (toPublic) {
            // Make the new picture visible to the media store
            Uri contentUri = Uri.fromFile(imageFile);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        }

        return imageFile;
    }
}
