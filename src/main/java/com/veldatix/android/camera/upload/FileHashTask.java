/*
 * Hashes a file off the main thread: doInBackground streams the uri's bytes through SHA-256 and
 * formats the digest, keeping any exception in a field, and onPostExecute, on the main thread,
 * picks the callback by whether that field is set.
 */
package com.veldatix.android.camera.upload;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.facebook.react.bridge.Callback;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Formatter;

/**
 * Calls onSuccess with the SHA-256 of the bytes at a content: or file: uri, as lowercase hex, or
 * onError with the message of the failure.
 */
public class FileHashTask extends AsyncTask<Void, Void, String> {
    private final Context context;
    private final String uri;
    private final Callback onSuccess;
    private final Callback onError;
    private Exception error;

    public FileHashTask(Context context, String uri, Callback onSuccess, Callback onError) {
        this.context = context;
        this.uri = uri;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    protected String doInBackground(Void... params) {
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri))) {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // Reading in 8 KB chunks keeps memory use fixed whatever the file size.
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                md.update(buffer, 0, n);
            }

            Formatter formatter = new Formatter();
            for (byte b : md.digest()) {
                // %02x prints each byte as two hex digits, a negative byte as its unsigned value:
                // -85 gives "ab", and the 32 digest bytes give 64 characters.
                formatter.format("%02x", b);
            }
            return formatter.toString();
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String hash) {
        if (error != null) {
            // getMessage may be null, in which case onError receives null.
            onError.invoke(error.getMessage());
        } else {
            onSuccess.invoke(hash);
        }
    }
}
