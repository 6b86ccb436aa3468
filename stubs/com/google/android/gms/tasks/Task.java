// Stand-in for Play services' Task: a finished task that hands its result or failure to its
// listeners on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
  private final TResult result;
  private final Exception exception;

  /** Succeeded with result when exception is null, else failed with it. */
  public Task(TResult result, Exception exception) {
    this.result = result;
    this.exception = exception;
  }

  public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
    if (exception == null) {
      new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
    }
    return this;
  }

  public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
    if (exception != null) {
      new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(exception));
    }
    return this;
  }
}
