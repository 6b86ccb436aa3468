package com.veldatix.android;

import android.content.Intent;

class ActivityResultHandler implements d.e.b.d.e.a_2.a_3 {
  final MainApplication application;

  ActivityResultHandler(MainApplication app) {
    application = app;
  }

  @Override
  public void a() {
  }

  @Override
  public void a(int requestCode, Intent data) {
    d.e.b.d.b.e_2.a().d(application, requestCode);
  }
}
