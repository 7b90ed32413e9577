/*
 * Persists an app-start counter in a private preferences file named after this class. The
 * constructor fills a static SharedPreferences shared by all instances, so one must be constructed
 * before the static getter or setter is called.
 */
package pro.photo.editor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesFile {
    private static final String APP_SHARED_PREFS = SharedPreferencesFile.class.getSimpleName();
    private static SharedPreferences sPref;
    private static final String COUNT_START = "count_start";

    public SharedPreferencesFile(Context context) {
        sPref = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public static int getCountStart() {
        // Returns 0 before the first write.
        return sPref.getInt(COUNT_START, 0);
    }

    public static void setCountStart(int countStart) {
        SharedPreferences.Editor prefsEditor = sPref.edit();
        prefsEditor.putInt(COUNT_START, countStart);
        // commit saves synchronously on the calling thread rather than in the background.
        prefsEditor.commit();
    }
}
