package com.veldatix.android;

import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

class ActivityResultHandler implements ProviderInstaller.ProviderInstallListener {
  final MainApplication application;

  ActivityResultHandler(MainApplication app) {
    application = app;
  }

  @Override
  public void onProviderInstalled() {
  }

  @Override
  public void onProviderInstallFailed(int requestCode, Intent data) {
    GoogleApiAvailability.getInstance().showErrorNotification(application, requestCode);
  }
}
