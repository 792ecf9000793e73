package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad bookkeeping that outlives the process: how many times the main screen was created and when an
 * interstitial was last shown.
 */
public final class AdPrefs {

    /**
     * SharedPreferences file "ads" is separate from the reading preferences' "preferences" file.
     */
    private static final String NAME = "ads";
    private static final String KEY_SESSION_COUNT = "session_count";
    private static final String KEY_LAST_SHOWN_TIME = "last_shown_time";

    private final SharedPreferences preferences;

    public AdPrefs(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getSessionCount() {
        // Zero until first saved, so a fresh install starts counting from zero.
        return preferences.getInt(KEY_SESSION_COUNT, 0);
    }

    public void setSessionCount(int sessionCount) {
        // apply() updates memory at once and writes to disk later, so an immediate get sees the
        // new value.
        preferences.edit().putInt(KEY_SESSION_COUNT, sessionCount).apply();
    }

    public long getLastShownTime() {
        // 0 stands for never shown.
        return preferences.getLong(KEY_LAST_SHOWN_TIME, 0L);
    }

    public void setLastShownTime(long lastShownTime) {
        preferences.edit().putLong(KEY_LAST_SHOWN_TIME, lastShownTime).apply();
    }
}
