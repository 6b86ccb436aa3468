/*
 * Runs an upload on AsyncTask's background thread: doInBackground loops over send until a try
 * succeeds, the retries run out, the task is cancelled or the sleep is interrupted, and
 * onPostExecute hands the result to the listener on the main thread. The listener is optional and
 * is read only when the result arrives.
 */
package com.veldatix.android.camera.upload;

import android.content.Context;
import android.os.AsyncTask;

import com.veldatix.android.PPConfig;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * Uploads the file at filePath for a video. A failed try is retried up to maxRetry times, waiting
 * 1 s, then twice as long each time, at most maxWaitBeforeRetry ms. A cancelled task tries no more
 * and reports nothing.
 */
public class ImageUploadTask extends AsyncTask<Void, Void, Boolean> {
    public interface OnFinishedListener {
        void onFinished(ImageUploadTask task, boolean success);
    }

    public final String videoId;
    private final String filePath;
    private final int maxWaitBeforeRetry;
    private final int maxRetry;
    private OnFinishedListener onFinished;

    public ImageUploadTask(Context context, String videoId, String filePath, int maxWaitBeforeRetry, int maxRetry) {
        this.videoId = videoId;
        this.filePath = filePath;
        this.maxWaitBeforeRetry = maxWaitBeforeRetry;
        this.maxRetry = maxRetry;
    }

    public void setOnFinished(OnFinishedListener listener) {
        this.onFinished = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Example with maxWaitBeforeRetry 5000 and maxRetry 4: five sends, with waits of 1000,
        // 2000, 4000 and 5000 ms between them; maxRetry 0 means a single send.
        long wait = Math.min(1000, maxWaitBeforeRetry);
        for (int tries = 0; !isCancelled(); tries++) {
            if (send()) {
                return true;
            }
            if (tries >= maxRetry) {
                return false;
            }
            try {
                // Cancelling with interruption wakes the sleep, which ends the loop as a failure
                // instead of waiting out the delay.
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                return false;
            }
            wait = Math.min(wait * 2, maxWaitBeforeRetry);
        }
        return false;
    }

    /**
     * One try: POST the file's bytes (application/octet-stream) to API_URL + "videos/{videoId}/media";
     * a 2xx answer is success.
     */
    private boolean send() {
        try {
            // The whole file is read into memory and reread on each try; a missing or unreadable
            // file counts as a failed try, like any network IOException.
            byte[] body = Files.readAllBytes(new File(filePath).toPath());
            URL url = new URL(PPConfig.apiUrl() + "videos/" + videoId + "/media");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // A fixed length lets the body be streamed with a Content-Length header instead of
            // being buffered or chunked.
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // Integer division keeps the status class: 200 and 204 give 2, while 302 and 500 do
            // not.
            return code / 100 == 2;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (onFinished != null) {
            onFinished.onFinished(this, success);
        }
    }
}
