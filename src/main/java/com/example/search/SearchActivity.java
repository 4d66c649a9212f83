/*
 * Fills the search page from the package list a caller stored beforehand through setRecentApps.
 * onCreate turns each package into a labelled row with an icon that starts that app. It also wires
 * the query field so the keyboard's search action hands the text to a web search. The list is
 * static and read only in onCreate, so a list set after the page is created shows on the next
 * creation.
 */
package com.example.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.swipe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page: the recent apps the launcher handed over, each opening its app, and a query
 * field whose search starts a web search for the text.
 */
public class SearchActivity extends Activity {

    /**
     * Shared by all instances; setRecentApps replaces this reference with the caller's own list
     * rather than copying it.
     */
    private static List<String> recentApps = new ArrayList<String>();

    /**
     * Takes the packages of the apps used most recently, newest first.
     */
    public static void setRecentApps(List<String> packageNames) {
        recentApps = packageNames;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_page);
        PackageManager packageManager = getPackageManager();
        LinearLayout appsView = (LinearLayout) findViewById(R.id.search_recent_apps);
        // 40dp in pixels, e.g. 80 at density 2.0; the row spacing derives from it, giving 26 px
        // beside the icon and 20 px above and below.
        int iconSize = (int) (40 * getResources().getDisplayMetrics().density);
        for (String packageName : recentApps) {
            // Final so the click listener below can capture it; Launcher only stores packages
            // whose launch intent was non-null when it built the list.
            final Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            ResolveInfo info = packageManager.resolveActivity(launchIntent, 0);
            TextView app = new TextView(this);
            app.setText(info.loadLabel(packageManager));
            Drawable icon = info.loadIcon(packageManager);
            // setCompoundDrawables uses the bounds as given, so without them the icon would draw
            // at zero size.
            icon.setBounds(0, 0, iconSize, iconSize);
            app.setCompoundDrawables(icon, null, null, null);
            app.setCompoundDrawablePadding(iconSize / 3);
            app.setPadding(0, iconSize / 4, 0, iconSize / 4);
            app.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(launchIntent);
                }
            });
            appsView.addView(app);
        }
        TextView query = (TextView) findViewById(R.id.search_query);
        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Other actions return false so the field keeps its default handling of them.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                Intent webSearch = new Intent(Intent.ACTION_WEB_SEARCH);
                webSearch.putExtra(SearchManager.QUERY, view.getText().toString());
                // With no activity for ACTION_WEB_SEARCH, startActivity throws; the toast reports
                // it instead of the page crashing.
                try {
                    startActivity(webSearch);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SearchActivity.this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                }
                // Returning true consumes the search action even when the search could not start.
                return true;
            }
        });
    }
}
