/*
 * Tests app start-up, the splash screen, the crash handler and the advertising helper under
 * Robolectric, against stub SDKs whose only effects are log lines and delayed callbacks on the
 * main looper. Most assertions count captured log lines with count. The ad tests advance the
 * paused main looper with idleFor so that the stubs' one-second loads can answer. Before each
 * test, setUp clears the static full-screen flag on UtilsAdvertising and calls destroyVideo.
 */
package pro.photo.editor;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pro.photo.editor.activities.LoadingActivity;
import pro.photo.editor.activities.MainActivity;
import pro.photo.editor.utils.CrashReportHandler;
import pro.photo.editor.utils.UtilsAdvertising;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final ShadowLooper mainLooper = shadowOf(getMainLooper());

    /**
     * Public and static so that MainActivityTest can reuse it. It counts matching lines, so a
     * message logged twice gives 2, and asserting 1 also proves the message appeared only once.
     */
    public static int count(String tag, String text) {
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    @Before
    public void setUp() {
        UtilsAdvertising.isLoadFullScreen = false;
        UtilsAdvertising.destroyVideo();
    }

    @Test
    public void startSetsUpTheCreativeSdkTheCrashHandlerAndTheMetrics() {
        // The application has already been created before the test body runs, so these checks read
        // what start-up left behind: the installed crash handler and one log line from each stub.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler);
        // The client id in this line comes from the application's credentials interface, which the
        // foundation stub reads by casting the application context.
        assertEquals(1, count("AdobeCSDKFoundation", "client YOUR_CREATIVE_SDK_CLIENT_ID"));
        assertEquals(1, count("ExternalAnalytics", "metrics started for pro.photo.editor"));
    }

    @Test
    public void splashIgnoresBackAndOpensTheHomeScreenOnceAfterThreeSeconds() throws InterruptedException {
        long start = System.currentTimeMillis();
        // recreate rebuilds the activity as a configuration change would, and the timing and
        // single-start checks then run on the new instance.
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().recreate().get();
        assertNull(splash.getSupportActionBar());
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // Polls in real time for at most ten seconds without advancing the main looper. The next
        // assertion requires that finishing happened no sooner than 3000 ms after start.
        while (!splash.isFinishing() && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(50);
        }
        assertTrue(splash.isFinishing() && System.currentTimeMillis() - start >= 3000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second call that returns null shows that only one start was queued.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void uncaughtExceptionIsReportedThenHandedOn() throws InterruptedException {
        Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // The recording handler is made the default before attach, so it becomes the new handler's
        // previous handler. The app's handler is restored afterwards so that later tests still
        // have it.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.add(throwable));
        CrashReportHandler.attach(RuntimeEnvironment.getApplication());
        RuntimeException crash = new IllegalStateException("crash");
        Thread worker = new Thread(() -> {
            throw crash;
        }, "worker");
        worker.start();
        // Uncaught-exception handlers run on the dying worker thread, so after join both the log
        // line and the list are filled in before the assertions read them.
        worker.join();
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
        assertEquals(1, count("CrashReportHandler", "Crash report for pro.photo.editor, thread worker"));
        assertSame(crash, ShadowLog.getLogsForTag("CrashReportHandler").get(0).throwable);
        assertSame(crash, handedOn.get(0));
    }

    @Test
    public void interstitialShowsOnlyOnceItHasLoaded() {
        UtilsAdvertising.initFullScreen(Robolectric.setupActivity(Activity.class));
        // Right after init, the stub's load is still waiting on the main looper, so nothing is
        // shown. After one second of idle time, its loaded callback has run.
        assertFalse(UtilsAdvertising.showFullScreenAd());
        mainLooper.idleFor(Duration.ofSeconds(1));
        assertTrue(UtilsAdvertising.showFullScreenAd());
        assertEquals(1, count("SDKManager", "Interstitial ad shown"));
    }

    @Test
    public void videoIsPolledForUntilItHasLoadedThenShown() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        UtilsAdvertising.initVideo(activity);
        UtilsAdvertising.showVideo(activity);
        // Two seconds of idle time cover the stub's one-second load and the showing that follows
        // it.
        mainLooper.idleFor(Duration.ofSeconds(2));
        assertEquals(1, count("SDKManager", "Video ad shown"));
    }

    @Test
    public void videoPollingStopsWhenTheVideoIsDestroyedOrTheLoadFails() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        UtilsAdvertising.initVideo(activity);
        UtilsAdvertising.showVideo(activity);
        // 600 ms is shorter than the stub's 1000 ms load, so the video is destroyed while its load
        // is still pending.
        mainLooper.idleFor(Duration.ofMillis(600));
        UtilsAdvertising.destroyVideo();
        mainLooper.idleFor(Duration.ofSeconds(2));
        assertEquals(0, count("SDKManager", "Video ad shown"));
        // A next scheduled time of zero means the main looper holds no more tasks, so the polling
        // has stopped instead of posting itself again.
        assertEquals(Duration.ZERO, mainLooper.getNextScheduledTaskTime());

        UtilsAdvertising.destroyVideo(); // clears what the destroyed ad's late load set
        // With no active network, the stub's next load calls onAdFailedToLoad, so this half checks
        // that a failed load also ends the polling.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        UtilsAdvertising.initVideo(activity);
        UtilsAdvertising.showVideo(activity);
        mainLooper.idleFor(Duration.ofSeconds(2));
        assertEquals(Duration.ZERO, mainLooper.getNextScheduledTaskTime());
    }
}
