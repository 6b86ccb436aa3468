// Stand-in for Firebase Dynamic Links: reads a long dynamic link from the intent; a short one
// fails, as only Firebase's server could resolve it.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public class FirebaseDynamicLinks {
  private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

  public static FirebaseDynamicLinks getInstance() {
    return INSTANCE;
  }

  /** The deep link in the "link" parameter, or null when the intent has no dynamic link. */
  public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
    Uri data = intent.getData();
    String link = data != null && data.isHierarchical() ? data.getQueryParameter("link") : null;
    if (link == null && data != null && String.valueOf(data.getHost()).endsWith(".page.link")) {
      return new Task<>(null, new IOException("Short dynamic link needs the server: " + data));
    }
    return new Task<>(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)), null);
  }
}
