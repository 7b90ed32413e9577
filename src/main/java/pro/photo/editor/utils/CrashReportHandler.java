/*
 * Installs itself as the process-wide default handler for uncaught exceptions and keeps whatever
 * handler was the default at that moment. On a crash it writes one error log line naming the
 * package and the thread, with the throwable attached. It then passes the same thread and
 * throwable on to the kept handler, if there was one.
 */
package pro.photo.editor.utils;

import android.app.Application;
import android.util.Log;

/**
 * Logs an uncaught exception as a crash report, then hands it on to the handler installed before.
 */
public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashReportHandler.class.getSimpleName();

    private final String packageName;
    private final Thread.UncaughtExceptionHandler previousHandler;

    private CrashReportHandler(String packageName, Thread.UncaughtExceptionHandler previousHandler) {
        this.packageName = packageName;
        this.previousHandler = previousHandler;
    }

    public static void attach(Application application) {
        // Calling attach a second time wraps the current handler, which is then the first
        // CrashReportHandler, so each extra attach adds one more log line per crash.
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashReportHandler(application.getPackageName(), Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Crash report for " + packageName + ", thread " + thread.getName(), throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
