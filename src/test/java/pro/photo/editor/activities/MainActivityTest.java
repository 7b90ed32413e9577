/*
 * Drives MainActivity through its buttons, permission answers and activity results under
 * Robolectric. The tests check which intents the activity starts and whether the camera's photo
 * file survives. Started intents are taken one at a time from the shadow's queue, so each helper
 * that calls getNextStartedActivity also removes an entry, and the order of calls decides which
 * intent a check sees. The stub ad SDK answers banner and interstitial loads after one second of
 * main-looper time, which idle supplies.
 */
package pro.photo.editor.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

import pro.photo.editor.R;
import pro.photo.editor.utils.UtilsAdvertising;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setStaticField;
import static pro.photo.editor.AppTest.count;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        // The full-screen flag is static, so it is reset before each activity is built.
        UtilsAdvertising.isLoadFullScreen = false;
        // Below 30 the platform has the media provider, which the host lacks, scan the camera's file.
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 30;
        activity = Robolectric.setupActivity(MainActivity.class);
        shadow = shadowOf(activity);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks, then drops the host's permission screen and answers as it would. */
    private String[] clickAndAnswer(int button, int... grantResults) {
        activity.findViewById(button).performClick();
        shadow.getNextStartedActivity();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Answers with the request code and permissions the activity itself asked for. The varargs
        // may hold fewer results than permissions, as in the gallery test, which gives one result
        // for two permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grantResults);
        return request.requestedPermissions;
    }

    private Intent started(String action) {
        Intent intent = shadow.getNextStartedActivity();
        // Takes the next queued intent and checks its action, so each call also removes that
        // intent from the queue.
        assertEquals(action, intent.getAction());
        return intent;
    }

    private Intent takePhotoWithPermission() {
        // With CAMERA granted beforehand, the click starts the camera directly and leaves no
        // permission request to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.btn_camera).performClick();
        return started(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    private static File photo(Intent camera) {
        // The camera's output extra is a file Uri built by MainActivityHelper with Uri.fromFile,
        // so its path is the photo file on disk.
        return new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    @Test
    public void homeShowsTheBannerOnceAnAdLoadsUnlessDestroyedOrOffline() {
        View banner = activity.findViewById(R.id.banner);
        assertEquals(View.GONE, banner.getVisibility());
        // The stub logs each slot as it is registered, so each of these lines shows one ad slot
        // was registered exactly once while the activity was created.
        assertEquals(1, count("SDKManager", "slot r_game registered, 320x50"));
        assertEquals(1, count("SDKManager", "slot ir_game registered, 320x470"));
        // Before idle the banner stays gone, because the stub answers a load only after one
        // second.
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // An activity destroyed straight after create gets no callback, since BannerView.destroy
        // clears the listener before the load answers, so its banner stays gone.
        banner = Robolectric.buildActivity(MainActivity.class).create().destroy().get().findViewById(R.id.banner);
        idle();
        assertEquals(View.GONE, banner.getVisibility());

        // With no active network the stub's load fails. The banner is forced visible first to show
        // that the failure callback hides it.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        banner = Robolectric.buildActivity(MainActivity.class).create().get().findViewById(R.id.banner);
        banner.setVisibility(View.VISIBLE);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void cameraAsksForPermissionThenOpensThePhotoInTheEditor() {
        // The camera click asks for exactly the CAMERA permission. Once it is granted, the helper
        // has already created the empty .jpg before starting the camera, which exists() confirms.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, clickAndAnswer(R.id.btn_camera, PERMISSION_GRANTED));
        Intent camera = started(MediaStore.ACTION_IMAGE_CAPTURE);
        assertTrue(photo(camera).exists());
        // A RESULT_OK with no data is enough here, because the editor's data is the Uri of the
        // stored photo file, not anything taken from the result.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(photo(camera)), started(Intent.ACTION_EDIT).getData());
        // With SDK_INT set to 22, which is below runtime permission requests, a camera click must
        // still start the camera directly.
        setStaticField(Build.VERSION.class, "SDK_INT", 22);
        takePhotoWithPermission();
    }

    @Test
    public void galleryAsksForStoragePermissionThenOpensThePickedImageInTheEditor() {
        // Both storage permissions are requested, WRITE first, and a single GRANTED answer is
        // enough for the picker to start.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                clickAndAnswer(R.id.btn_gallery, PERMISSION_GRANTED));
        Intent picker = started(Intent.ACTION_PICK);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());
        // Whatever content Uri the picker returns is passed on unchanged as the editor's data.
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, started(Intent.ACTION_EDIT).getData());
        setStaticField(Build.VERSION.class, "SDK_INT", 22);
        // Below API 23 the gallery click opens the picker with no permission request.
        activity.findViewById(R.id.btn_gallery).performClick();
        started(Intent.ACTION_PICK);
    }

    @Test
    public void editorResultAndBackDeleteTheCameraFile() {
        // The editor's result deletes the camera file.
        Intent camera = takePhotoWithPermission();
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        shadow.receiveResult(started(Intent.ACTION_EDIT), Activity.RESULT_OK, null);
        assertFalse(photo(camera).exists());

        File second = photo(takePhotoWithPermission());
        // Back is pressed while the camera is still open, before any result arrives, and the file
        // is deleted all the same.
        activity.onBackPressed();
        assertFalse(second.exists());
    }

    @Test
    public void deniedOrEmptyPermissionAnswersAndCancelledOrEmptyResultsStartNothing() {
        clickAndAnswer(R.id.btn_camera, PERMISSION_DENIED);
        // The platform answers a request made while another is open with an empty result.
        activity.findViewById(R.id.btn_gallery).performClick();
        assertNull(shadow.getNextStartedActivity());

        Intent camera = takePhotoWithPermission();
        // A cancelled camera result keeps the photo file, unlike the editor result and back.
        // Picker results with null data, or with an intent that carries no data, start no editor.
        shadow.receiveResult(camera, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(MainActivity.SELECT_PHOTO, Activity.RESULT_OK, null);
        activity.onActivityResult(MainActivity.SELECT_PHOTO, Activity.RESULT_OK, new Intent());
        assertNull(shadow.getNextStartedActivity());
        assertTrue(photo(camera).exists());
    }

    @Test
    public void everySecondLaunchShowsTheInterstitialAndEveryThirdSendsAConversion() {
        // Each pass creates one more MainActivity, so the expected counts are running totals.
        // After launch 1 both counts are 0. After launch 2 there is 1 interstitial and 0
        // conversions. After launch 3 there is still 1 interstitial and now 1 conversion.
        for (int launch = 1; launch <= 3; launch++) {
            if (launch > 1) {
                Robolectric.setupActivity(MainActivity.class);
            }
            idle();
            assertEquals(launch >= 2 ? 1 : 0, count("SDKManager", "Interstitial ad shown"));
            assertEquals(launch == 3 ? 1 : 0, count("ModernTracker", "CONVERSION"));
        }
        // The ModernTracker stub logs the event name followed by the parameter map's toString, and
        // the app entry is the one its typical AdParametersBuilder adds.
        assertEquals("CONVERSION {aff=photo_editor, app=pro.photo.editor, market=google_play, created_date=2026-08-01, "
                + "pub=pro.photo.editor}", ShadowLog.getLogsForTag("ModernTracker").get(0).msg);
    }
}
