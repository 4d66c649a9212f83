/*
 * Keeps the lottery's spin count and the day of the last spin in a private SharedPreferences file,
 * and every write is applied asynchronously. The count falls back to DAILY_SPIN when nothing is
 * stored. The day is written in DATE_FORMAT with the US locale, the same pattern and locale that
 * CommonMethod.checkResetSpin parses it with.
 */
package com.sackcentury.shinebuttonlib.lottery;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The stored spin count and the day of the last spin.
 */
public class PreferencesUltils {

    public static final int DAILY_SPIN = 30;//spins a day, until a count is stored
    /**
     * The pattern is day-only, so every spin on the same calendar day stores the same string.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String PREFS = "lottery";
    private static final String COUNT_SPIN = "count_spin";
    private static final String LAST_SPIN = "last_spin";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int GetCountSpin(Context context) {
        return getPrefs(context).getInt(COUNT_SPIN, DAILY_SPIN);
    }

    public static void SetCountSpin(Context context, int count) {
        getPrefs(context).edit().putInt(COUNT_SPIN, count).apply();
    }

    //null until the first spin
    public static String GetLastSpin(Context context) {
        return getPrefs(context).getString(LAST_SPIN, null);
    }

    public static void SetLastSpin(Context context) {
        // Stores today's date without the time; apply updates the in-memory value at once and
        // writes to disk in the background.
        getPrefs(context).edit().putString(LAST_SPIN, new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date())).apply();
    }
}
