/*
 * Starts the app from its launcher intent under Robolectric. The splash activity named by the
 * package's launch intent is created, and the test waits in real time until it finishes. The
 * activity the splash started next is then created, and the main looper is advanced by one second.
 * The test prints whether the camera, gallery and banner views are visible. Nothing is asserted,
 * so the printed lines are the only result.
 */
package pro.photo.editor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android would, with Robolectric as host; not run by the plain test command. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity splash = show(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("pro.photo.editor"));
        // The splash finishes on its own timer, and this loop waits for it in real time with no
        // upper bound.
        while (!splash.isFinishing()) {
            Thread.sleep(100);
        }
        Activity home = show(shadowOf(splash).getNextStartedActivity());
        // One second of queued main-looper work lets the stub ad SDK's one-second load answer
        // before the visibilities are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int id : new int[]{R.id.btn_camera, R.id.btn_gallery, R.id.banner}) {
            View view = home.findViewById(id);
            System.out.println("  " + home.getResources().getResourceEntryName(id)
                    + (view.getVisibility() == View.VISIBLE ? " visible" : " gone"));
        }
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        // Creates, starts and resumes the activity class named in the intent's component, and
        // passes the intent so the activity sees it as its launch intent.
        System.out.println("Showing " + intent.getComponent().getShortClassName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }
}
