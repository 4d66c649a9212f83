/*
 * Runs a first-run welcome overlay: a terms page with tappable Terms and Privacy links, then four
 * guide pages walked forward and back by showing one page and hiding its neighbour. Pages two to
 * four each hold a left/right choice pair for drawer orientation, background colour and transition
 * animation, preselected in onFinishInflate from SettingData and kept exclusive by click handlers
 * on their rows. The host passes in a sibling view and a sliding menu; the sibling stays hidden
 * while the overlay is up and is shown again, with the menu returned to its content, when the
 * overlay closes. Finishing the last page writes the three choices back and ends the process if
 * any differs from the values read at inflate, while skipping from page one writes none of them.
 */
package com.s8.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.search.view.RippleView;
import com.welrovan.sidebar.utils.SidebarUtils;
import com.s8.launcher.setting.data.SettingData;
import com.s8.slidingmenu.lib.SlidingMenu;
import com.touchwizhome.galaxylauncher.s8edge.nougat.R;

/**
 * Only the inflation constructor exists, so the view is built from XML and every child lookup
 * waits for onFinishInflate.
 */
public class LauncherLoadingTermsView extends RelativeLayout {
    /**
     * Sibling view hidden as soon as it is set and while the guide pages are up, then shown again
     * when the overlay closes. It may stay null, and the click handlers check for that.
     */
    View brother;
    private Button btn_first_jump;
    private Button btn_first_next;
    private Button btn_fourth_last;
    private Button btn_fourth_next;
    private Button btn_second_last;
    private Button btn_second_next;
    private Button btn_third_last;
    private Button btn_third_next;
    private TextView detail;
    private ImageView drawer_animation_toast;
    private ImageView drawer_color_toast;
    private ImageView drawer_style_toast;
    private View firstBottom;
    private View fourthBottom;
    RadioButton fourth_left;
    private LinearLayout fourth_left_select;
    RadioButton fourth_right;
    private LinearLayout fourth_right_select;
    private RippleView go;
    private View logo;
    /**
     * Drawer settings read once in onFinishInflate; the last page's handler compares them with the
     * values it has just saved to decide whether to end the process.
     */
    String mDrawerBgColor;
    String mDrawerOrientation;
    String mDrawerTransitionAnimation;
    /**
     * Optional; closing the overlay calls showContent(true) on it, but only when brother is also
     * set, because that call sits inside the brother null check.
     */
    SlidingMenu mSlidingMenu;
    private View secondBottom;
    RadioButton second_left;
    private LinearLayout second_left_select;
    RadioButton second_right;
    private LinearLayout second_right_select;
    private TextView summary;
    /**
     * Terms page shown first; it is hidden when the go ripple completes or showQuckingSettingView
     * runs.
     */
    private View theFirst;
    /**
     * Guide pages one to four; the next and last handlers keep exactly one of them visible at a
     * time.
     */
    View theFirstGuide;
    View theFourthGuide;
    View theSecondGuide;
    View theThirdGuide;
    private View thirdBottom;
    RadioButton third_left;
    private LinearLayout third_left_select;
    RadioButton third_right;
    private LinearLayout third_right_select;
    private TextView title;

    public LauncherLoadingTermsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Requires a non-null view, since setVisibility is called on it directly; GONE also frees its
     * layout space.
     */
    public final void setBrother(View brother)
    {
        this.brother = brother;
        this.brother.setVisibility(GONE);
    }

    /**
     * Stored for the closing handlers only; it has no effect unless brother is also set.
     */
    public final void setSlidingMenuView(SlidingMenu slidingMenu)
    {
        this.mSlidingMenu = slidingMenu;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    protected void onFinishInflate()
    {
        // Page-specific controls are looked up inside their own page view, so the match comes from
        // that page's subtree even if another page reuses an id.
        super.onFinishInflate();
        this.logo = findViewById(R.id.terms_logo);
        this.go = findViewById(R.id.terms_go);
        // Go is drawn at 90% of its size in both axes; scale changes drawing only, not the layout
        // bounds it receives.
        this.go.setScaleX(0.9F);
        this.go.setScaleY(0.9F);
        this.title = findViewById(R.id.terms_title);
        this.detail = findViewById(R.id.terms_detail);
        this.summary = findViewById(R.id.terms_summary);
        this.theFirst = findViewById(R.id.first_guide);
        this.theFirstGuide = findViewById(R.id.the_first_guide);
        this.theSecondGuide = findViewById(R.id.the_second_guide);
        this.theThirdGuide = findViewById(R.id.the_third_guide);
        this.theFourthGuide = findViewById(R.id.the_fourth_guide);
        this.fourth_left_select = this.theFourthGuide.findViewById(R.id.fourth_left_select);
        this.fourth_right_select = this.theFourthGuide.findViewById(R.id.fourth_right_select);
        this.third_left_select = this.theThirdGuide.findViewById(R.id.third_left_select);
        this.third_right_select = this.theThirdGuide.findViewById(R.id.third_right_select);
        this.second_left_select = this.theSecondGuide.findViewById(R.id.second_left_select);
        this.second_right_select = this.theSecondGuide.findViewById(R.id.second_right_select);
        this.firstBottom = this.theFirstGuide.findViewById(R.id.first_bottom);
        this.secondBottom = this.theSecondGuide.findViewById(R.id.second_bottom);
        this.thirdBottom = this.theThirdGuide.findViewById(R.id.third_bottom);
        this.fourthBottom = this.theFourthGuide.findViewById(R.id.fourth_bottom);
        this.drawer_style_toast = this.theSecondGuide.findViewById(R.id.drawer_style_toast);
        this.drawer_color_toast = this.theThirdGuide.findViewById(R.id.drawer_color_toast);
        this.drawer_animation_toast = this.theFourthGuide.findViewById(R.id.drawer_animation_toast);
        // Without a bottom bar the four bottom spacers collapse to zero height. Each params object
        // is passed back through setLayoutParams because that call requests a new layout, which
        // changing the height field alone does not.
        if (!SidebarUtils.hasBottomBar(getContext()))
        {
            ViewGroup.LayoutParams firstParams = this.firstBottom.getLayoutParams();
            firstParams.height = 0;
            this.firstBottom.setLayoutParams(firstParams);
            ViewGroup.LayoutParams secondParams = this.secondBottom.getLayoutParams();
            secondParams.height = 0;
            this.secondBottom.setLayoutParams(secondParams);
            ViewGroup.LayoutParams thirdParams = this.thirdBottom.getLayoutParams();
            thirdParams.height = 0;
            this.thirdBottom.setLayoutParams(thirdParams);
            ViewGroup.LayoutParams fourthParams = this.fourthBottom.getLayoutParams();
            fourthParams.height = 0;
            this.fourthBottom.setLayoutParams(fourthParams);
        }
        this.btn_first_jump = this.theFirstGuide.findViewById(R.id.the_first_jump);
        this.btn_first_next = this.theFirstGuide.findViewById(R.id.the_first_next);
        this.btn_second_last = this.theSecondGuide.findViewById(R.id.the_second_last);
        this.btn_second_next = this.theSecondGuide.findViewById(R.id.the_second_next);
        this.btn_third_last = this.theThirdGuide.findViewById(R.id.the_third_last);
        this.btn_third_next = this.theThirdGuide.findViewById(R.id.the_third_next);
        this.btn_fourth_last = this.theFourthGuide.findViewById(R.id.the_fourth_last);
        this.btn_fourth_next = this.theFourthGuide.findViewById(R.id.the_fourth_next);
        this.second_left = this.theSecondGuide.findViewById(R.id.second_left);
        this.second_right = this.theSecondGuide.findViewById(R.id.second_right);
        this.third_left = this.theThirdGuide.findViewById(R.id.third_left);
        this.third_right = this.theThirdGuide.findViewById(R.id.third_right);
        this.fourth_left = this.theFourthGuide.findViewById(R.id.fourth_left);
        this.fourth_right = this.theFourthGuide.findViewById(R.id.fourth_right);
        this.mDrawerOrientation = SettingData.getDrawerOrientation(getContext());
        this.mDrawerBgColor = SettingData.getDrawerBgColorStyle(getContext());
        this.mDrawerTransitionAnimation = SettingData.getDrawerTransitionAnimation(getContext());
        // Any stored orientation other than "Horizontal", null included, preselects the left
        // button; TextUtils.equals accepts null on either side.
        if (TextUtils.equals(this.mDrawerOrientation, "Horizontal"))
        {
            this.second_right.setChecked(true);
            this.second_left.setChecked(false);
        }
        else
        {
            this.second_right.setChecked(false);
            this.second_left.setChecked(true);
        }
        // Same rule for colour: only "Dark" selects the right button, any other value the left.
        if (TextUtils.equals(this.mDrawerBgColor, "Dark"))
        {
            this.third_right.setChecked(true);
            this.third_left.setChecked(false);
        }
        else
        {
            this.third_left.setChecked(true);
            this.third_right.setChecked(false);
        }
        // Only "Circle" selects the right animation button; anything else, null included, selects
        // the left.
        if (TextUtils.equals(this.mDrawerTransitionAnimation, "Circle"))
        {
            this.fourth_right.setChecked(true);
            this.fourth_left.setChecked(false);
        }
        else
        {
            this.fourth_right.setChecked(false);
            this.fourth_left.setChecked(true);
        }
        // Fires when the ripple animation finishes, not on touch down. It performs the same three
        // steps as showQuckingSettingView, so a change to one belongs in both.
        this.go.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener()
        {
            public final void onComplete(RippleView rippleView)
            {
                LauncherLoadingTermsView.this.theFirst.setVisibility(GONE);
                LauncherLoadingTermsView.this.theFirstGuide.setVisibility(VISIBLE);
                if (brother != null)
                    brother.setVisibility(INVISIBLE);
            }
        });
        // The native_show string must contain both "Terms" and "Privacy": indexOf returns -1 for a
        // missing word and setSpan rejects a negative start. Only the first occurrence of each is
        // linked. Example: for "Read Terms and Privacy", Terms covers 5 to 10 and Privacy 15 to
        // 22.
        final String str = getContext().getResources().getString(R.string.native_show);
        SpannableStringBuilder detailText = new SpannableStringBuilder(str);
        int termsStart = str.indexOf("Terms");
        int termsEnd = termsStart + "Terms".length();
        // Exclusive at both edges, so text inserted at either edge does not join the link.
        detailText.setSpan(new ClickableSpan()
        {
            @Override
            public final void onClick(View view)
            {
                // Opens the in-app web activity, passing a bundled asset page under the "link"
                // extra.
                Intent intent = new Intent(LauncherLoadingTermsView.this.getContext(), LauncherLoadingWebViewActivity.class);
                intent.putExtra("link", "file:///android_asset/TermOfUse_s8launcher.html");
                // NEW_TASK is required when the view's Context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LauncherLoadingTermsView.this.getContext().startActivity(intent);
            }
        }
                , termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 0x80FFFFFF is ARGB: white with alpha 0x80 (128 of 255), about half opacity, so the link
        // reads dimmer than full white.
        detailText.setSpan(new ForegroundColorSpan(0x80FFFFFF)
                , termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        detailText.setSpan(new UnderlineSpan()
                , termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyStart = str.indexOf("Privacy");
        int privacyEnd = privacyStart + "Privacy".length();
        detailText.setSpan(new ClickableSpan()
        {
            @Override
            public final void onClick(View view)
            {
                // Same as the Terms link, but passes an external page as "link".
                Intent intent = new Intent(LauncherLoadingTermsView.this.getContext(), LauncherLoadingWebViewActivity.class);
                intent.putExtra("link", "https://app-docs.example/privacy-policy");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LauncherLoadingTermsView.this.getContext().startActivity(intent);
            }
        }
                , privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        detailText.setSpan(new ForegroundColorSpan(0x80FFFFFF)
                , privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        detailText.setSpan(new UnderlineSpan()
                , privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the spans
        // are drawn but never receive clicks.
        this.detail.setMovementMethod(LinkMovementMethod.getInstance());
        this.detail.setText(detailText);
        // Skip path: closes the whole overlay from page one and clears the first-run flag, but
        // saves none of the drawer choices and never ends the process.
        this.btn_first_jump.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                if (LauncherLoadingTermsView.this.brother != null)
                {
                    LauncherLoadingTermsView.this.brother.setVisibility(VISIBLE);
                    if (LauncherLoadingTermsView.this.mSlidingMenu != null)
                        LauncherLoadingTermsView.this.mSlidingMenu.showContent(true);
                }
                SettingData.setIsFirstRunWelcome(LauncherLoadingTermsView.this.getContext(), false);
                LauncherLoadingTermsView.this.theFirstGuide.setVisibility(GONE);
                LauncherLoadingTermsView.this.setVisibility(GONE);
            }
        });
        // The next and last handlers form a linear chain, 1 to 2 to 3 to 4 and back; each hides
        // its own page and shows a neighbour, so inserting a page means rewiring both neighbours'
        // buttons.
        this.btn_first_next.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                LauncherLoadingTermsView.this.theFirstGuide.setVisibility(GONE);
                LauncherLoadingTermsView.this.theSecondGuide.setVisibility(VISIBLE);
            }
        });
        this.btn_second_last.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                LauncherLoadingTermsView.this.theSecondGuide.setVisibility(GONE);
                LauncherLoadingTermsView.this.theFirstGuide.setVisibility(VISIBLE);
            }
        });
        this.btn_second_next.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                LauncherLoadingTermsView.this.theSecondGuide.setVisibility(GONE);
                LauncherLoadingTermsView.this.theThirdGuide.setVisibility(VISIBLE);
            }
        });
        // Shows the target before hiding the current page, the reverse of the next handlers; both
        // changes happen in one click handler, before the next draw, so the order is not visible.
        this.btn_third_last.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                LauncherLoadingTermsView.this.theSecondGuide.setVisibility(VISIBLE);
                LauncherLoadingTermsView.this.theThirdGuide.setVisibility(GONE);
            }
        });
        this.btn_third_next.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                LauncherLoadingTermsView.this.theThirdGuide.setVisibility(GONE);
                LauncherLoadingTermsView.this.theFourthGuide.setVisibility(VISIBLE);
            }
        });
        this.btn_fourth_last.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                LauncherLoadingTermsView.this.theThirdGuide.setVisibility(VISIBLE);
                LauncherLoadingTermsView.this.theFourthGuide.setVisibility(GONE);
            }
        });
        // Finish path: closes the overlay, saves each pair's choice and may end the process.
        this.btn_fourth_next.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                if (LauncherLoadingTermsView.this.brother != null)
                {
                    LauncherLoadingTermsView.this.brother.setVisibility(VISIBLE);
                    if (LauncherLoadingTermsView.this.mSlidingMenu != null)
                        LauncherLoadingTermsView.this.mSlidingMenu.showContent(true);
                }
                // The first-run flag and all three choices are written before the comparison,
                // because nothing after killProcess runs.
                SettingData.setIsFirstRunWelcome(LauncherLoadingTermsView.this.getContext(), false);
                LauncherLoadingTermsView.this.theFourthGuide.setVisibility(GONE);
                LauncherLoadingTermsView.this.setVisibility(GONE);
                // Only the left button of each pair is read; unchecked counts as the right choice.
                // Left maps to "N Style", "Light" and "SlideUp", right to "Horizontal", "Dark" and
                // "Circle".
                if (LauncherLoadingTermsView.this.second_left.isChecked())
                    SettingData.setDrawerOrientation(LauncherLoadingTermsView.this.getContext(), "N Style");
                else
                    SettingData.setDrawerOrientation(LauncherLoadingTermsView.this.getContext(), "Horizontal");
                if (LauncherLoadingTermsView.this.third_left.isChecked())
                    SettingData.setDrawerBgColorStyle(LauncherLoadingTermsView.this.getContext(), "Light");
                else
                    SettingData.setDrawerBgColorStyle(LauncherLoadingTermsView.this.getContext(), "Dark");
                // Trace: snapshot orientation "Horizontal", user taps the left orientation row, "N
                // Style" is saved, the comparison finds a difference and the process ends. A
                // snapshot outside the two written values, such as null, differs from whatever is
                // saved, so the process also ends when nothing was touched.
                if (LauncherLoadingTermsView.this.fourth_left.isChecked())
                    SettingData.setDrawerTransitionAnimation(LauncherLoadingTermsView.this.getContext(), "SlideUp");
                else
                    SettingData.setDrawerTransitionAnimation(LauncherLoadingTermsView.this.getContext(), "Circle");
                // Restart the launcher process when any drawer setting changed
                if ((!TextUtils.equals(LauncherLoadingTermsView.this.mDrawerOrientation, SettingData.getDrawerOrientation(LauncherLoadingTermsView.this.getContext()))) || (!TextUtils.equals(LauncherLoadingTermsView.this.mDrawerBgColor, SettingData.getDrawerBgColorStyle(LauncherLoadingTermsView.this.getContext()))) || (!TextUtils.equals(LauncherLoadingTermsView.this.mDrawerTransitionAnimation, SettingData.getDrawerTransitionAnimation(LauncherLoadingTermsView.this.getContext()))))
                    Process.killProcess(Process.myPid());
            }
        });
        // The info icons on pages two to four only show a short toast with their page's hint; they
        // change no choice.
        this.drawer_style_toast.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                Toast.makeText(LauncherLoadingTermsView.this.getContext(), LauncherLoadingTermsView.this.getContext().getResources().getString(R.string.drawer_style_toast), Toast.LENGTH_SHORT).show();
            }
        });
        this.drawer_color_toast.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                Toast.makeText(LauncherLoadingTermsView.this.getContext(), LauncherLoadingTermsView.this.getContext().getResources().getString(R.string.drawer_color_toast), Toast.LENGTH_SHORT).show();
            }
        });
        this.drawer_animation_toast.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                Toast.makeText(LauncherLoadingTermsView.this.getContext(), LauncherLoadingTermsView.this.getContext().getResources().getString(R.string.drawer_animation_toast), Toast.LENGTH_SHORT).show();
            }
        });
        // The row handlers keep each pair exclusive by hand: clearing the partner and then
        // checking this button leaves exactly one checked, matching the single-checked state set
        // at inflate.
        this.fourth_left_select.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                if (LauncherLoadingTermsView.this.fourth_right.isChecked())
                    LauncherLoadingTermsView.this.fourth_right.setChecked(false);
                LauncherLoadingTermsView.this.fourth_left.setChecked(true);
            }
        });
        // Mirror of the left row: clears the left button, checks the right one.
        this.fourth_right_select.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                if (LauncherLoadingTermsView.this.fourth_left.isChecked())
                    LauncherLoadingTermsView.this.fourth_left.setChecked(false);
                LauncherLoadingTermsView.this.fourth_right.setChecked(true);
            }
        });
        // Colour pair, same pattern as the animation rows.
        this.third_left_select.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                if (LauncherLoadingTermsView.this.third_right.isChecked())
                    LauncherLoadingTermsView.this.third_right.setChecked(false);
                LauncherLoadingTermsView.this.third_left.setChecked(true);
            }
        });
        this.third_right_select.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                if (LauncherLoadingTermsView.this.third_left.isChecked())
                    LauncherLoadingTermsView.this.third_left.setChecked(false);
                LauncherLoadingTermsView.this.third_right.setChecked(true);
            }
        });
        // Orientation pair, same pattern; the finish handler reads second_left from it.
        this.second_left_select.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                if (LauncherLoadingTermsView.this.second_right.isChecked())
                    LauncherLoadingTermsView.this.second_right.setChecked(false);
                LauncherLoadingTermsView.this.second_left.setChecked(true);
            }
        });
        this.second_right_select.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                if (LauncherLoadingTermsView.this.second_left.isChecked())
                    LauncherLoadingTermsView.this.second_left.setChecked(false);
                LauncherLoadingTermsView.this.second_right.setChecked(true);
            }
        });
    }

    /**
     * Jumps from the terms page straight to guide page one without waiting for the ripple. brother
     * becomes INVISIBLE, which keeps its layout space, unlike GONE. Uses views found in
     * onFinishInflate, so it must run after inflation.
     */
    public final void showQuckingSettingView()
    {
        this.theFirst.setVisibility(GONE);
        this.theFirstGuide.setVisibility(VISIBLE);
        if (this.brother != null)
            this.brother.setVisibility(INVISIBLE);
    }
}
