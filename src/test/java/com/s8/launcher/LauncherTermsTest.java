/*
 * Walks the launcher's first-run flow in Robolectric: a terms page, then four guide pages that
 * choose the drawer's orientation, background color and transition animation, linked by next, last
 * and jump buttons. Tests find views by id on the activity and idle the main looper after each
 * click. Stored values are written through SettingData before the activity starts, and the guide's
 * radio buttons reflect them. After the flow, the tests read the saved choices back. Finishing
 * with a changed choice saves it and kills the process, while finishing unchanged or jumping out
 * keeps the process.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.s8.launcher.setting.data.SettingData;
import com.touchwizhome.galaxylauncher.s8edge.nougat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherTermsTest {

    /**
     * Set by start; every helper reads views from this activity, so start must run first.
     */
    private Launcher launcher;

    private Launcher start() {
        launcher = Robolectric.setupActivity(Launcher.class);
        return launcher;
    }

    private View view(int id) {
        return launcher.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // One second of looper time lets posted page changes and animations finish before the next
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private boolean shown(int id) {
        // isShown is true only when the view and all its ancestors are visible, so hiding a guide
        // page also hides its children.
        return view(id).isShown();
    }

    private boolean checked(int id) {
        return ((RadioButton) view(id)).isChecked();
    }

    /**
     * The values go straight into the app's settings so the guide reads them when it starts.
     */
    private void store(String orientation, String color, String animation) {
        SettingData.setDrawerOrientation(RuntimeEnvironment.getApplication(), orientation);
        SettingData.setDrawerBgColorStyle(RuntimeEnvironment.getApplication(), color);
        SettingData.setDrawerTransitionAnimation(RuntimeEnvironment.getApplication(), animation);
    }

    @Test
    public void firstRunGuideWalksThePagesAndFinishSavesTheChoices() {
        start();
        assertTrue(shown(R.id.first_guide));
        // The content is GONE while the terms page shows and becomes INVISIBLE once the guide
        // begins.
        assertEquals(View.GONE, view(R.id.launcher_content).getVisibility());

        click(R.id.terms_go);
        assertFalse(shown(R.id.first_guide));
        assertTrue(shown(R.id.the_first_guide));
        assertEquals(View.INVISIBLE, view(R.id.launcher_content).getVisibility());

        click(R.id.the_first_next);
        assertTrue(shown(R.id.the_second_guide));
        // The select area checks the right-hand radio button of its pair.
        click(R.id.second_right_select);
        assertTrue(checked(R.id.second_right));
        assertFalse(checked(R.id.second_left));
        click(R.id.the_second_next);
        // Going back to page 2 and returning keeps the earlier pick.
        click(R.id.the_third_last);
        assertTrue(shown(R.id.the_second_guide));
        assertTrue(checked(R.id.second_right));
        click(R.id.the_second_next);
        // Picking right and then left leaves only left checked, because the pair is exclusive.
        click(R.id.third_right_select);
        click(R.id.third_left_select);
        assertTrue(checked(R.id.third_left));
        assertFalse(checked(R.id.third_right));
        click(R.id.the_third_next);
        click(R.id.the_fourth_last);
        assertTrue(shown(R.id.the_third_guide));
        click(R.id.the_third_next);
        assertTrue(shown(R.id.the_fourth_guide));
        click(R.id.fourth_right_select);

        // Next on the last page saves: right on page 2 gives Horizontal, left on page 3 gives
        // Light and right on page 4 gives Circle.
        click(R.id.the_fourth_next);
        assertEquals("Horizontal", SettingData.getDrawerOrientation(launcher));
        assertEquals("Light", SettingData.getDrawerBgColorStyle(launcher));
        assertEquals("Circle", SettingData.getDrawerTransitionAnimation(launcher));
        assertFalse(SettingData.isFirstRunWelcome(launcher));
        assertTrue(shown(R.id.launcher_content));
        assertFalse(shown(R.id.the_fourth_guide));
        // A changed choice kills the process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void finishingWithNoChoiceChangedKeepsTheProcess() {
        // These stored values are what the guide preselects, so passing through without a click
        // changes nothing.
        store("Horizontal", "Dark", "Circle");
        start();
        click(R.id.terms_go);
        click(R.id.the_first_next);
        click(R.id.the_second_next);
        click(R.id.the_third_next);
        click(R.id.the_fourth_next);
        assertEquals("Horizontal", SettingData.getDrawerOrientation(launcher));
        assertFalse(SettingData.isFirstRunWelcome(launcher));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void jumpEndsTheGuideWithoutSaving() {
        store("Horizontal", "Dark", "Circle");
        start();
        click(R.id.terms_go);
        click(R.id.the_first_next);
        click(R.id.second_left_select);
        // A choice on page 2 followed by going back and jumping is dropped.
        click(R.id.the_second_last);
        click(R.id.the_first_jump);
        assertTrue(shown(R.id.launcher_content));
        assertFalse(shown(R.id.the_first_guide));
        assertFalse(SettingData.isFirstRunWelcome(launcher));
        assertEquals("Horizontal", SettingData.getDrawerOrientation(launcher));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void onlyTheExactStoredValueChecksTheRightHandOption() {
        // Only the exact "Horizontal" checks its right-hand option; "dark" and "Circle " with a
        // trailing space do not match, so pages 3 and 4 check their left option.
        store("Horizontal", "dark", "Circle ");
        start();
        assertTrue(checked(R.id.second_right));
        assertFalse(checked(R.id.second_left));
        assertTrue(checked(R.id.third_left));
        assertFalse(checked(R.id.third_right));
        assertTrue(checked(R.id.fourth_left));
        assertFalse(checked(R.id.fourth_right));
    }

    @Test
    public void termsAndPrivacyLinksOpenTheWebPage() {
        start();
        TextView detail = (TextView) view(R.id.terms_detail);
        Spanned text = (Spanned) detail.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The test expects the spans in text order, with Terms first and Privacy second.
        assertEquals("Terms", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("Privacy", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        links[1].onClick(detail);
        Intent privacy = shadowOf(launcher).getNextStartedActivity();
        // The privacy link passes its address in the "link" extra.
        assertEquals("https://app-docs.example/privacy-policy", privacy.getStringExtra("link"));

        links[0].onClick(detail);
        Intent terms = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LauncherLoadingWebViewActivity.class.getName(), terms.getComponent().getClassName());
        // The web activity is started with the terms intent to see what it loads.
        LauncherLoadingWebViewActivity page = Robolectric.buildActivity(LauncherLoadingWebViewActivity.class, terms).setup().get();
        View webView = page.findViewById(android.R.id.content);
        // The WebView is the first child of the content frame.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) webView).getChildAt(0);
        // The terms link loads a page bundled in the app's assets.
        assertEquals("file:///android_asset/TermOfUse_s8launcher.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void toastIconsExplainEachChoice() {
        start();
        click(R.id.terms_go);
        click(R.id.the_first_next);
        click(R.id.drawer_style_toast);
        // Each info icon shows a toast with its own page's string.
        assertEquals(launcher.getString(R.string.drawer_style_toast), ShadowToast.getTextOfLatestToast());
        click(R.id.the_second_next);
        click(R.id.drawer_color_toast);
        assertEquals(launcher.getString(R.string.drawer_color_toast), ShadowToast.getTextOfLatestToast());
        click(R.id.the_third_next);
        click(R.id.drawer_animation_toast);
        assertEquals(launcher.getString(R.string.drawer_animation_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickSettingsFromTheMenuOpenTheFirstGuidePage() {
        // Without the first run, the guide is never inflated, so its lookup returns null.
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        start();
        assertNull(view(R.id.the_first_guide));
        assertTrue(shown(R.id.launcher_content));

        // A long press opens the launcher menu, whose quick setting entry opens the guide at its
        // first page and skips the terms page.
        view(R.id.launcher_content).performLongClick();
        click(R.id.launcher_menu_quick_setting);
        assertTrue(shown(R.id.the_first_guide));
        assertFalse(shown(R.id.first_guide));
        assertEquals(View.INVISIBLE, view(R.id.launcher_content).getVisibility());

        click(R.id.the_first_jump);
        assertTrue(shown(R.id.launcher_content));
        // After the jump, the content is shown again and not shifted sideways.
        assertEquals(0f, view(R.id.launcher_content).getTranslationX(), 0f);
    }
}
