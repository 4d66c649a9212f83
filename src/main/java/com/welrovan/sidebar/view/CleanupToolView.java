/*
 * A LinearLayout that inflates cleanup_tool_view into itself and keeps its five children. Callers
 * fill the title, summary, icon and progress through the setter and setup methods, and wire the
 * button through getButton. setupProgress reads the data partition's block counts again on every
 * call.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrovan.sidebar.R;

/** The cleaner's header card: icon, title, summary, a bar of the used storage and a button. */
public class CleanupToolView extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mSummary;
    private final ProgressBar mProgress;
    private final Button mButton;

    public CleanupToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.cleanup_tool_view, this);
        mIcon = (ImageView) findViewById(R.id.cleanup_icon);
        mTitle = (TextView) findViewById(R.id.cleanup_title);
        mSummary = (TextView) findViewById(R.id.cleanup_summary);
        mProgress = (ProgressBar) findViewById(R.id.cleanup_progress);
        mButton = (Button) findViewById(R.id.cleanup_button);
    }

    public void setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
    }

    public Button getButton() {
        return mButton;
    }

    public void setupTitle() {
        mTitle.setText(R.string.cleaner_title);
    }

    public void setupSummary() {
        mSummary.setText(R.string.cleaner_summary);
    }

    /** Shows the share of the internal storage in use. */
    public void setupProgress() {
        // Measures the partition that holds app data.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long total = statFs.getBlockCount();
        // A total of 0 leaves the bar unchanged rather than dividing by zero.
        if (total > 0) {
            // Used blocks times 100, divided by total, in long math before the cast: 1000 blocks
            // with 250 free give 75.
            mProgress.setProgress((int) (100 * (total - statFs.getAvailableBlocks()) / total));
        }
    }
}
