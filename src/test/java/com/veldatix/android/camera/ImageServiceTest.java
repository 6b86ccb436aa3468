/*
 * Exercises the ImageService native module against a local UploadServer that API_URL points at:
 * listing albums from the media provider, hashing a file, and uploading with retries and
 * cancellation. Results come back through callbacks or JS events, and the tests run the main
 * looper until they appear.
 */
package com.veldatix.android.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Environment;

import com.android.providers.media.MediaProvider;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.veldatix.android.TestApp;
import com.veldatix.android.upload.UploadServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageServiceTest {
  private final byte[] bytes = "abc".getBytes();
  /**
   * Holds the single result a callback stores; await takes it and resets it to null, so a callback
   * that stores null would never be seen.
   */
  private final Object[] out = new Object[1];
  private UploadServer server;
  private ImageService service;
  private File file;

  @Before
  public void setUp() throws Exception {
    Robolectric.setupContentProvider(MediaProvider.class, "media");
    TestApp.start(null);
    service = TestApp.reactContext().getNativeModule(ImageService.class);
    server = new UploadServer();
    server.start();
    System.setProperty("API_URL", server.url());
    file = write(new File(Environment.getExternalStorageDirectory(), "Trips/a.jpg"));
  }

  @After
  public void tearDown() {
    server.stop();
    // Clearing the property keeps the local server's address from reaching later tests.
    System.clearProperty("API_URL");
  }

  private File write(File f) throws Exception {
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), bytes);
    return f;
  }

  private String status(int count) {
    // Waits until exactly count uploadFinished events exist and returns the status of the newest
    // one.
    TestApp.idleUntil(() -> TestApp.jsEvents("uploadFinished").size() == count);
    return ((ReadableMap) TestApp.jsEvents("uploadFinished").get(count - 1)).getString("status");
  }

  private Object await() {
    TestApp.idleUntil(() -> out[0] != null);
    Object result = out[0];
    out[0] = null;
    return result;
  }

  @Test
  public void albumsResolvesEveryFolder() throws Exception {
    write(new File(Environment.getExternalStorageDirectory(), "Pets/b.jpg"));
    service.albums(new PromiseImpl(a -> out[0] = a[0], a -> out[0] = a[0]));
    // Album names come from the folders holding images, Pets from this test and Trips from setUp,
    // and are expected in that order.
    assertEquals("[Pets, Trips]", await().toString());
  }

  @Test
  public void hashGivesSha256OrError() {
    service.hash(Uri.fromFile(file).toString(), a -> out[0] = a[0], a -> out[0] = "error");
    // This is the standard SHA-256 of "abc", the bytes written to the file.
    assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", await());
    service.hash("file:///missing.jpg", a -> out[0] = "success", a -> out[0] = "error " + a[0]);
    assertTrue(((String) await()).contains("missing.jpg"));
  }

  @Test
  public void uploadSendsTheFile() {
    service.uploadMedia("v1", file.getPath(), 10, 2);
    assertEquals("success", status(1));
    assertArrayEquals(bytes, server.received.get("/api/videos/v1/media"));
    // The finished upload clears the module's task field.
    assertNull(service.mUploadTask);
  }

  @Test
  public void uploadRetriesThenSucceedsOrFails() {
    server.failNext(2);
    service.uploadMedia("v1", file.getPath(), 10, 2);
    assertEquals("success", status(1));
    // Two failures then a success take three requests; nine queued failures use up the attempts
    // after three more, six in total, and report failure.
    assertEquals(3, server.requests.get());
    server.failNext(9);
    service.uploadMedia("v2", file.getPath(), 10, 2);
    assertEquals("failure", status(2));
    assertEquals(6, server.requests.get());
  }

  @Test
  public void cancelStopsAWaitingUpload() throws Exception {
    server.failNext(9);
    service.uploadMedia("v1", file.getPath(), 300, 5);
    TestApp.idleUntil(() -> server.requests.get() == 1);
    service.cancelUpload(file.getPath());
    // The 600 ms sleep runs past the 300 passed to the upload, yet the request count must stay at
    // 1 and no finish event may reach JS.
    Thread.sleep(600);
    TestApp.idle();
    assertEquals(1, server.requests.get());
    assertTrue(TestApp.jsEvents("uploadFinished").isEmpty());
  }
}
