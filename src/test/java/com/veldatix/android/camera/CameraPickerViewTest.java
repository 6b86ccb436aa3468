/*
 * Drives the camera and gallery picker end to end: tests write JPEG files into external storage,
 * set storage and camera permissions, create the view through the UI manager with props, then tap
 * grid cells, click buttons and read the onImageSelected events sent to JS. The adapter's items
 * hold one entry ahead of the photos, so n photos mean n + 1 items, and position 0 is the cell
 * tapped before using the camera. Helpers that change the view run the looper for 100 ms
 * afterwards so layout and posted work finish before assertions.
 */
package com.veldatix.android.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.otaliastudios.cameraview.Facing;
import com.veldatix.android.MainActivity;
import com.veldatix.android.R;
import com.veldatix.android.TestApp;
import com.veldatix.android.camera.model.PhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraPickerViewTest {
  private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
  private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
  private MainActivity activity;
  private CameraPickerView view;

  /** count photos in the album's folder, the first one newest. */
  private static void photos(String album, int count) throws Exception {
    // Files go in a folder named after the album at the external storage root; the media provider
    // registered here files each photo under its folder's name.
    File dir = new File(Environment.getExternalStorageDirectory(), album);
    dir.mkdirs();
    for (int i = 0; i < count; i++) {
      File file = new File(dir, album + i + ".jpg");
      try (FileOutputStream out = new FileOutputStream(file)) {
        // Every photo is a 40 by 30 JPEG, which is where the width 40 and height 30 asserted later
        // come from.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
      }
      // Timestamps fall one second per index, so index 0 is newest: Camera0 at 1,600,000,000,000
      // ms, Camera1 one second earlier, and a newest-first list starts with Camera0.
      file.setLastModified(1_600_000_000_000L - i * 1000L);
    }
  }

  private static void permissions(boolean grant, String... names) {
    if (grant) {
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
    } else {
      shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names);
    }
  }

  private void start(Object... props) {
    // The media provider must be registered before the activity starts so the view's photo query
    // reaches it.
    Robolectric.setupContentProvider(MediaProvider.class, "media");
    activity = TestApp.start(null).get();
    view = (CameraPickerView) TestApp.reactContext().getNativeModule(UIManagerModule.class)
        .createView("CameraPickerView", JavaOnlyMap.of(props));
    layout();
  }

  private void set(Object... props) {
    new CameraPickerViewManager().updateProperties(view, JavaOnlyMap.of(props));
  }

  private void layout() {
    // Advancing the looper clock by 100 ms also runs work posted with a delay, which a plain idle
    // would leave queued.
    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  private void awaitPhotos(int count) {
    // Items include one entry ahead of the photos, so waiting for 35 photos means waiting for 36
    // items with no page load in progress.
    TestApp.idleUntil(() -> view.adapter.items.size() == count + 1 && !view.adapter.loading);
    layout();
  }

  private void tap(int position) {
    RecyclerView grid = view.findViewById(R.id.rec_view);
    grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    layout();
  }

  private void click(int id) {
    view.findViewById(id).performClick();
    layout();
  }

  private ReadableMap lastImage(int count) {
    List<Object> events = TestApp.jsEvents("onImageSelected");
    JavaOnlyArray images = (JavaOnlyArray) ((ReadableMap) events.get(events.size() - 1)).getArray("images");
    assertEquals(count, images.size());
    return images.getMap(count - 1);
  }

  private void answer(String permission, int result) {
    // Answers the permission request with code 1, where 0 is PERMISSION_GRANTED and -1
    // PERMISSION_DENIED.
    activity.onRequestPermissionsResult(1, new String[]{permission}, new int[]{result});
    layout();
  }

  @Test
  public void gridPagesThePhotosAndShowsTheAlbum() throws Exception {
    photos("Camera", 40);
    photos("Trip", 3);
    permissions(true, READ);
    start();
    // The first page holds 35 photos even though 43 exist.
    awaitPhotos(35);
    assertEquals("Camera0.jpg", view.adapter.items.get(1).name);
    ((RecyclerView) view.findViewById(R.id.rec_view)).scrollBy(0, 10000);
    // Scrolling to the bottom loads the next page, bringing all 43 photos, 40 Camera plus 3 Trip,
    // into the grid.
    awaitPhotos(43);
    set("album", "Trip");
    awaitPhotos(3);
    for (PhotoItem item : view.adapter.items.subList(1, 4)) {
      assertTrue(item.uri.getPath().contains("/Trip/"));
    }
  }

  @Test
  public void albumPropAtCreationShowsOnlyThatAlbum() throws Exception {
    photos("Camera", 12);
    photos("Beach", 3);
    permissions(true, READ);
    start("album", "Beach", "maxSelected", 3);
    awaitPhotos(3);
    for (PhotoItem item : view.adapter.items.subList(1, 4)) {
      assertTrue(item.uri.getPath().contains("/Beach/"));
    }
    set("album", "");
    // An empty album shows every folder again: 12 Camera plus 3 Beach makes 15.
    awaitPhotos(15);
  }

  @Test
  public void selectsUpToMaxAndSendsEachChange() throws Exception {
    photos("Camera", 5);
    permissions(true, READ);
    start("maxSelected", 2);
    awaitPhotos(5);
    tap(1);
    tap(2);
    // The third tap goes over maxSelected 2 and leaves the selection at two, with the second
    // tapped photo last in the event.
    tap(3);
    assertEquals(2, view.adapter.getSelectedCount());
    PhotoItem second = view.adapter.items.get(2);
    ReadableMap image = lastImage(2);
    assertEquals(second.uri.toString(), image.getString("uri"));
    assertEquals(40, image.getDouble("width"), 0);
    assertEquals(30, image.getMap("state").getDouble("height"), 0);
    View picture = view.findViewById(R.id.camera_picture);
    long now = SystemClock.uptimeMillis();
    picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
    picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 90, 0));
    // Dragging the picture from x 100 to 60 moves it 40 pixels left, which is sent as offsetLeft
    // and kept on the item as translateX.
    assertEquals(-40, lastImage(2).getMap("state").getDouble("offsetLeft"), 0.01);
    assertEquals(-40, second.translateX, 0.01);
  }

  @Test
  public void cameraStartsCapturesSavesAndSwitches() throws Exception {
    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
    permissions(true, READ, WRITE);
    // Camera permission starts denied, so tapping the first cell must leave the camera off until
    // the granted answer arrives.
    permissions(false, Manifest.permission.CAMERA);
    start("maxSelected", 2);
    tap(0);
    assertFalse(view.cameraView.isStarted());
    permissions(true, Manifest.permission.CAMERA);
    answer(Manifest.permission.CAMERA, 0);
    assertTrue(view.cameraView.isStarted());
    click(R.id.switch_camera);
    assertEquals(Facing.FRONT, view.cameraView.getFacing());
    set("cameraDirection", "BACK");
    layout();
    assertEquals(Facing.BACK, view.cameraView.getFacing());
    click(R.id.take_picture);
    // The looper is run until the captured photo counts as selected; it then sits right after the
    // leading entry, saved under Pictures with width 1080.
    TestApp.idleUntil(() -> view.adapter.getSelectedCount() == 1);
    PhotoItem saved = view.adapter.items.get(1);
    assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        new File(saved.uri.getPath()).getParentFile());
    assertEquals(1080, saved.width);
    assertFalse(view.cameraView.isStarted());

    permissions(false, WRITE);
    // With write permission denied, the next capture is saved in the app's private imgs folder
    // instead, once the denial answer arrives.
    tap(0);
    click(R.id.take_picture);
    answer(WRITE, -1);
    assertEquals(2, view.adapter.getSelectedCount());
    assertEquals(activity.getDir("imgs", 0), new File(view.adapter.items.get(1).uri.getPath()).getParentFile());
  }

  @Test
  public void aFailedSaveAddsNothing() throws Exception {
    permissions(true, READ, Manifest.permission.CAMERA);
    permissions(false, WRITE);
    start();
    File imgs = activity.getDir("imgs", 0);
    // Replacing the imgs folder with a plain file of the same name makes the private save fail, so
    // only the leading entry remains.
    assertTrue(imgs.delete() && imgs.createNewFile());
    tap(0);
    click(R.id.take_picture);
    answer(WRITE, -1);
    assertEquals(1, view.adapter.items.size());
  }

  @Test
  public void cameraStaysOffOnResumeAfterDetachOrHostDestroy() {
    permissions(true, READ, Manifest.permission.CAMERA);
    start();
    view.toggleCamera();
    ((ViewGroup) view.getParent()).removeView(view);
    ReactContext context = TestApp.reactContext();
    context.onHostPause();
    context.onHostResume(activity);
    assertFalse(view.cameraView.isStarted());

    start();
    view.toggleCamera();
    // The same must hold for a new view after the whole host is destroyed.
    context.onHostDestroy();
    context.onHostResume(activity);
    assertFalse(view.cameraView.isStarted());
  }

  @Test
  public void photosLoadOnceReadIsGranted() throws Exception {
    photos("Camera", 2);
    permissions(false, READ);
    start();
    layout();
    // Without read permission only the leading entry exists; the photos load once the grant answer
    // arrives.
    assertEquals(1, view.adapter.items.size());
    permissions(true, READ);
    answer(READ, 0);
    awaitPhotos(2);
  }

  @Test
  public void emptyImageShowsUntilSelectedPropBindsOnLayout() throws Exception {
    photos("Camera", 1);
    permissions(true, READ);
    start("emptyImage", JavaOnlyMap.of("uri", "ic_switch_camera"));
    awaitPhotos(1);
    TestApp.idleUntil(() -> view.emptyImageView.getDrawable() != null);
    assertEquals(View.VISIBLE, view.emptyImageView.getVisibility());
    String uri = view.adapter.items.get(1).uri.toString();
    set("selected", JavaOnlyArray.of(JavaOnlyMap.of("uri", uri, "state", JavaOnlyMap.of(
        "id", 5.0, "path", "p", "scale", 2.0, "offsetLeft", -10.0, "offsetTop", 0.0, "width", 40.0, "height", 30.0))));
    // The selected prop is not applied when set; it binds on the next layout, after which scale
    // 2.0 shows up as zoom 2 and the empty image hides.
    assertEquals(0, view.adapter.getSelectedCount());
    view.requestLayout();
    layout();
    assertEquals(2, view.adapter.getSelectedItems().get(0).zoom, 0);
    assertEquals(View.GONE, view.emptyImageView.getVisibility());
  }

  @Test
  public void pagingStopsAfterAShortPageAndTheSameAlbumKeepsThePhotos() throws Exception {
    photos("Camera", 3);
    permissions(true, READ);
    start();
    awaitPhotos(3);
    // Three photos make a short first page, so asking for another page starts no load.
    view.adapter.loadNextPage();
    assertFalse(view.adapter.loading);
    PhotoItem first = view.adapter.items.get(1);
    set("album", "");
    layout();
    // Setting the album to the one already shown keeps the same item objects and starts no reload.
    assertSame(first, view.adapter.items.get(1));
    assertFalse(view.adapter.loading);
  }

  @Test
  public void selectionDefaultsToOneAndTurnedPhotosSwapTheOffsetAxes() throws Exception {
    photos("Camera", 2);
    permissions(true, READ);
    start();
    awaitPhotos(2);
    tap(1);
    tap(2);
    // Without maxSelected only one photo can be selected; after the next two taps the selected one
    // is the second photo.
    assertEquals(1, view.adapter.getSelectedCount());
    tap(1);
    tap(2);
    PhotoItem item = view.adapter.getSelectedItems().get(0);
    assertEquals(view.adapter.items.get(2), item);
    item.translateX = -20;
    item.translateY = -10;
    view.emitImageSelected(view.adapter.getSelectedItems());
    ReadableMap offset = lastImage(1).getMap("offset");
    // Offsets -20 and -10 keep their 2 to 1 ratio; with orientation 6, the EXIF value for a photo
    // turned 90 degrees, the axes swap and the ratio becomes 1 to 2.
    assertEquals(2, offset.getDouble("x") / offset.getDouble("y"), 1e-6);
    item.orientation = 6;
    view.emitImageSelected(view.adapter.getSelectedItems());
    offset = lastImage(1).getMap("offset");
    assertEquals(0.5, offset.getDouble("x") / offset.getDouble("y"), 1e-6);
  }
}
