/*
 * Listener for an asynchronous security provider install through Google Play services: success
 * takes no further step, while failure posts Play services' standard error notification for the
 * code, with the stored application as context.
 */
package com.veldatix.android;

import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

class ProviderInstallHandler implements ProviderInstaller.ProviderInstallListener {
  final MainApplication application;

  ProviderInstallHandler(MainApplication app) {
    application = app;
  }

  @Override
  public void onProviderInstalled() {
  }

  @Override
  public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
    GoogleApiAvailability.getInstance().showErrorNotification(application, errorCode);
  }
}
