/*
 * Stores one reading setting, whether large text is on, in a private SharedPreferences file. Reads
 * return false until a value is written.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reading preferences shared by the post and help screens, kept in SharedPreferences.
 */
public final class Preferences {

    private static final String NAME = "preferences";
    private static final String KEY_LARGE_TEXT = "large_text";

    private final SharedPreferences preferences;

    public Preferences(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean isLargeText() {
        return preferences.getBoolean(KEY_LARGE_TEXT, false);
    }

    public void setLargeText(boolean largeText) {
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // read right after sees the new setting.
        preferences.edit().putBoolean(KEY_LARGE_TEXT, largeText).apply();
    }
}
