/*
 * Reads screen width and height in pixels from the display metrics, looks up a drawable's resource
 * id by name in the app's own package, and puts the spin count back to the daily allowance when
 * the stored last-spin day is not today. checkResetSpin reads the stored day through
 * PreferencesUltils and parses it with the same pattern and locale that PreferencesUltils writes
 * it with.
 */
package com.sackcentury.shinebuttonlib.lottery;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen size, drawables by name and the daily spin reset.
 */
public class CommonMethod {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getResourceIdFromDrawable(Context context, String name) {
        // getIdentifier returns 0 when the package has no drawable of that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * When the last spin was on another day than today, the stored count goes back to the daily
     * allowance.
     */
    public static void checkResetSpin(Context context) throws ParseException {
        String lastSpin = PreferencesUltils.GetLastSpin(context);
        // No spin stored yet, and GetCountSpin already falls back to DAILY_SPIN, so nothing needs
        // resetting.
        if (lastSpin == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(PreferencesUltils.DATE_FORMAT, Locale.US);
        // Both sides are formatted to the day-only pattern, so only the calendar day is compared;
        // a stored value that does not parse throws ParseException to the caller.
        if (!format.format(format.parse(lastSpin)).equals(format.format(new Date()))) {
            PreferencesUltils.SetCountSpin(context, PreferencesUltils.DAILY_SPIN);
        }
    }
}
