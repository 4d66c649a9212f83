/*
 * Drives the floating swipe service end to end in Robolectric by acting as its display host: the
 * helpers run the main looper, draw the overlay window and feed touches or clicks into it. The
 * service attaches one window at the bottom right. Touch points are given in screen coordinates
 * and shifted by the gap between window size and screen size, so the same numbers work on the
 * narrow strip and on the full-screen wheel. Results are read back from the service's fields, the
 * wheel's children and the window's size and background alpha. Most tests call open first, and
 * then check that a close puts a new wheel in place and shrinks the window back to the strip.
 */
package com.example.swipe.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.example.swipe.R;
import com.example.swipe.adapters.swipe.ISwipeAdapter;
import com.example.swipe.adapters.swipe.SettingSwipeAdapter;
import com.example.swipe.adapters.swipe.SwipeAdapterFactory;
import com.example.swipe.objects.swipe.ApplicationSwipeEntity;
import com.example.swipe.partial.SwipeLayout;
import com.example.swipe.utils.SharedPreferencesUtil;
import com.example.swipe.views.WheelGroup;
import com.example.swipe.views.WheelSwipeView;
import com.example.swipe.views.WheelTextMenu;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** The swipe wheel jobs, driven through the service with touches and clicks. */
@RunWith(RobolectricTestRunner.class)
public class SwipeLayoutServiceTest {
    /**
     * A fresh service is built in setUp for each test, and its strip is the first window in
     * WindowManagerGlobal's list.
     */
    private SwipeLayoutService service;
    /**
     * The screen size comes from the display metrics; stripW is the collapsed strip's width in
     * pixels, which marks the closed state.
     */
    private int screenW, screenH, stripW;
    /**
     * The down time of the gesture in progress; it is set on ACTION_DOWN and reused by every later
     * event of that gesture, since MotionEvent needs the same down time for a whole gesture.
     */
    private long downTime;

    @Before
    public void setUp() {
        // AsyncTasks run in place, so their waits are over when the call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Set before the service is built, so its start already sees the flag.
        SharedPreferencesUtil.setTagEnable(RuntimeEnvironment.getApplication(), "TAG_FISRT_INSTALLAPP", false); // not the first run
        // startCommand(0, 1) passes no flags and start id 1.
        service = Robolectric.buildService(SwipeLayoutService.class).create().startCommand(0, 1).get();
        screenW = service.getResources().getDisplayMetrics().widthPixels;
        screenH = service.getResources().getDisplayMetrics().heightPixels;
        // getDimension gives a float in pixels, and the cast truncates it so it can be compared
        // with the window's whole-pixel width.
        stripW = (int) service.getResources().getDimension(R.dimen._5sdp);
        // One frame lays the window out so its real width and height are there before any test or
        // helper reads them.
        frame();
    }

    @Test
    public void stripIsAttachedAtTheBottomRightEdge() {
        // Index 0 of the global window list is the service's strip, which is why window() reads
        // that index.
        assertTrue(window() instanceof SwipeLayout);
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, params().gravity);
        assertEquals(stripW, window().getWidth());
        assertEquals((int) service.getResources().getDimension(R.dimen._80sdp), window().getHeight());
        assertFalse(wheel().isOpened());
        // 0.01 is the collapsed wheel's scale, and the delta of 0.001 only allows for float
        // rounding.
        assertEquals(0.01f, wheel().getScaleX(), 0.001f);
    }

    @Test
    public void leftwardDragOnStripOpensFullScreenAndDims() {
        open();
        assertEquals(screenW, window().getWidth());
        assertEquals(screenH, window().getHeight());
        assertEquals(1f, wheel().getScaleX(), 0.001f);
        // A background alpha above 0x80 (more than half of 255) shows that the open wheel dims the
        // screen behind it.
        assertTrue(dim() > 0x80);
    }

    @Test
    public void closeButtonAndTapOutsideClose() {
        open();
        WheelSwipeView first = wheel();
        // Going by the test's name, a tap 10 px in from the bottom-right corner hits the close
        // button and the tap at (20, 20) lands outside the wheel.
        tap(screenW - 10, screenH - 10);
        assertClosed(first);
        open();
        WheelSwipeView second = wheel();
        tap(20, 20);
        assertClosed(second);
        // Each close rebuilds the wheel with the same four active apps.
        assertEquals(4, ((List<?>) ReflectionHelpers.getField(service, "mApplicationSwipeEntityList")).size());
    }

    @Test
    public void destroyAfterARefusedOverlayRemovesNothing() {
        // The real window manager is kept so the proxy can forward every call except addView to
        // it.
        final WindowManager windows = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // As Android answers a service without the overlay permission.
        WindowManager refusing = (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[] {WindowManager.class}, (proxy, method, args) -> {
                    // Only addView fails, so the second service's strip is never attached, while
                    // removeView and all other calls still reach the real manager.
                    if (method.getName().equals("addView")) throw new WindowManager.BadTokenException("permission denied");
                    return method.invoke(windows, args);
                });
        ((ShadowContextImpl) Shadow.extract(service.getApplication().getBaseContext())).setSystemService(Context.WINDOW_SERVICE, refusing);
        // A second service is built, started and destroyed against the refusing manager; its
        // destroy has no strip of its own to remove.
        Robolectric.buildService(SwipeLayoutService.class).create().startCommand(0, 1).destroy();
        // The count stays at 1 because the first service's strip is still attached and untouched
        // by the second service's destroy.
        assertEquals(1, WindowManagerGlobal.getInstance().getWindowViews().size()); // the first service's strip
    }

    @Test
    public void pagesTurnByDragAndTitleTapAndWrap() {
        open();
        // Right after opening, the Active page (index 2) faces the front.
        assertEquals(2, page());
        drag(200, -120); // left: next page, 2 wraps to 0
        assertEquals(0, page());
        // The title cursor turns to the title of the front page, so equal rotations show which
        // title is marked.
        assertEquals(title("Setting").getRotation(), cursor().getRotation(), 0.01f);
        // Clicking a title turns straight to its page, and More is page 1.
        click(title("More"));
        assertEquals(1, page());
        assertEquals(title("More").getRotation(), cursor().getRotation(), 0.01f);
        drag(100, 120); // right: previous page
        drag(100, 120); // 0 wraps to 2
        assertEquals(2, page());
        assertEquals(title("Active").getRotation(), cursor().getRotation(), 0.01f);
    }

    @Test
    public void settingsToggleAndCloseByType() {
        open();
        click(title("Setting"));
        // item(0, ...) searches page 0, the Setting page, for an item by its label.
        View wifi = item(0, "Wifi");
        click(wifi);
        // A selected icon marks the toggle as on.
        assertTrue(icon(wifi).isSelected());
        // The private adapter is fetched through reflection so the test can push state updates
        // into it as the system would.
        SettingSwipeAdapter adapter = ReflectionHelpers.getField(service, "mSettingAdapter");
        adapter.updateAdapter(0, false); // the click's own echo
        assertTrue(icon(wifi).isSelected());
        // The second false update is applied: the first one was taken as the click's echo and
        // ignored, this one clears the selection.
        adapter.updateAdapter(0, false);
        assertFalse(icon(wifi).isSelected());

        // Brightness toggles but leaves the wheel open, unlike Location and Airplane mode below.
        View brightness = item(0, "Brightness");
        click(brightness);
        assertTrue(icon(brightness).isSelected());
        assertTrue(wheel().isOpened());

        WheelSwipeView before = wheel();
        click(item(0, "Location"));
        // Location starts the system location settings screen and closes the wheel.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(service.getApplication()).getNextStartedActivity().getAction());
        assertClosed(before);

        open();
        click(title("Setting"));
        before = wheel();
        // Airplane mode both toggles its icon and closes the wheel.
        View airplane = item(0, "Airplane mode");
        click(airplane);
        assertTrue(icon(airplane).isSelected());
        assertClosed(before);
    }

    @Test
    public void activeAppThenSubItemMovesAppToFrontClosesAndOpensDialog() {
        open();
        // getField returns the service's own list object, so a later get shows any reordering the
        // service makes.
        List<ApplicationSwipeEntity> apps = ReflectionHelpers.getField(service, "mApplicationSwipeEntityList");
        ApplicationSwipeEntity chosen = apps.get(2);
        ViewGroup active = page(2);
        click(active.getChildAt(1)); // slot 1 shows app 2
        // The round background marks the chosen slot, and slot 3 is not marked yet.
        assertTrue(round(active.getChildAt(1)).isSelected());
        assertFalse(round(active.getChildAt(3)).isSelected());
        // Picking the sub-item Nearest acts on the app chosen just before.
        click(item(2, "Nearest"));
        // The chosen app has been moved to index 0 of the service's list.
        assertSame(chosen, apps.get(0));
        // Slot 3 now carries the mark, since the chosen app sits at the front of the list.
        assertTrue(round(active.getChildAt(3)).isSelected());
        assertFalse(wheel().isOpened());
        assertEquals(stripW, window().getWidth());
        // Besides closing the wheel, the sub-item shows an AlertDialog titled with its own label.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Nearest", shadowOf(dialog).getTitle().toString());
        assertEquals("hehe", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void morePageShowsItsMoreSlotAndAnAppThereCloses() {
        open();
        click(title("More"));
        View more = page(1).getChildAt(3); // where the empty list's first app would be
        // The slot is labelled More even though no app fills the list.
        assertEquals("More", title(more));
        click(more);
        // The click leaves the slot's icon in the pressed state.
        assertTrue(icon(more).isPressed());

        // The service's more list starts empty; an app there reports to the service's listener.
        ApplicationSwipeEntity app = new ApplicationSwipeEntity();
        app.setTitleItem("Maps");
        app.setThumb("");
        // The adapter comes from the same factory, and it gets the service's listener, so a click
        // in it reports to the service like one on the live More page.
        ISwipeAdapter adapter = SwipeAdapterFactory.createAdapterMore(service, Collections.singletonList(app));
        adapter.setOnSwipeEventListener(service.onAppMoreListener);
        // This page stands outside the wheel, and its slot 3 holds the one app.
        WheelGroup page = new WheelGroup(service);
        page.setItemAdapter(adapter);
        WheelSwipeView before = wheel();
        // The click reaches onAppMoreListener, which closes the service's current wheel.
        click(page.getChildAt(3));
        assertClosed(before);
    }

    // The host's part: frames, touches, clicks.

    private View window() {
        // The list is in attach order, so index 0 is the first service's strip even after other
        // services have run.
        return WindowManagerGlobal.getInstance().getWindowViews().get(0);
    }

    private WindowManager.LayoutParams params() {
        return (WindowManager.LayoutParams) window().getLayoutParams();
    }

    private WheelSwipeView wheel() {
        // Read on every call, because each close replaces the wheel object.
        return service.swpPartialSwipeView;
    }

    /** Runs the main looper and draws the overlay, as the display does after a change. */
    private void frame() {
        // 600 ms of looper time lets posted work and animations end; the second idle runs whatever
        // the draw pass posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View w = window();
        // Drawing into an off-screen bitmap of the window's size runs a draw pass, which
        // Robolectric does not do by itself.
        w.draw(new Canvas(Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Screen point (x, y) to target, which fills the window. */
    private void touch(View target, int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        // For example, with a 1080 px screen the strip point x = 1078 becomes 1078 + stripW - 1080
        // = stripW - 2, two pixels inside the strip's right edge; when the window is full screen
        // the offset is zero.
        ev.offsetLocation(window().getWidth() - screenW, window().getHeight() - screenH);
        target.dispatchTouchEvent(ev);
        ev.recycle();
        // 20 ms per event spaces the gesture out in time and runs callbacks posted between events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * A leftward drag from the strip. The collapsed wheel (scale 0.01) covers nothing there, so the
     * strip's touches reach the container; Robolectric's legacy hit test ignores the scale, so
     * they are handed to the container directly.
     */
    private void open() {
        View strip = ((SwipeLayout) window()).getMyContainer();
        touch(strip, MotionEvent.ACTION_DOWN, screenW - 2, screenH - 20);
        // The moves step left 30 px at a time and stop before the middle of the screen; with a
        // width of 1080 they go to x = 1050, 1020, ... 570.
        for (int x = screenW - 30; x > screenW / 2; x -= 30) touch(strip, MotionEvent.ACTION_MOVE, x, screenH - 20);
        // Lifting at mid-screen ends a drag long enough to open the wheel.
        touch(strip, MotionEvent.ACTION_UP, screenW / 2, screenH - 20);
        frame();
        // Every test that opens the wheel relies on this check having passed.
        assertTrue(wheel().isOpened());
    }

    private void drag(float x, float dx) {
        // A horizontal drag at y = 100, where a negative dx drags to the left.
        touch(window(), MotionEvent.ACTION_DOWN, x, 100);
        // Four moves of a quarter each; for x = 200 and dx = -120 they go to 170, 140, 110 and 80
        // before the lift at 80.
        for (int i = 1; i <= 4; i++) touch(window(), MotionEvent.ACTION_MOVE, x + dx * i / 4, 100);
        touch(window(), MotionEvent.ACTION_UP, x + dx, 100);
        frame();
    }

    private void tap(float x, float y) {
        touch(window(), MotionEvent.ACTION_DOWN, x, y);
        touch(window(), MotionEvent.ACTION_UP, x, y);
        frame();
    }

    private void click(View view) {
        // performClick returns true only when a click listener ran, so a view with no handler
        // fails here.
        assertTrue(view.performClick());
        frame();
    }

    /** The closed wheel is replaced by a new one and the window is back to the clear strip. */
    private void assertClosed(WheelSwipeView closed) {
        assertFalse(closed.isOpened());
        // A new wheel object has replaced the closed one.
        assertNotSame(closed, wheel());
        assertEquals(stripW, window().getWidth());
        // Alpha 0 means the background no longer dims anything.
        assertEquals(0, dim());
    }

    private int dim() {
        // The window background is cast to ColorDrawable, so only a plain color background can be
        // read here.
        return ((ColorDrawable) window().getBackground()).getAlpha();
    }

    private ViewGroup page(int i) {
        return (ViewGroup) wheel().getChildAt(2 + i); // after the close button and the titles
    }

    /** The page turned to the front. */
    private int page() {
        // Returns -1 when no page sits at rotation 0.
        for (int i = 0; i < 3; i++) if (page(i).getRotation() == 0) return i;
        return -1;
    }

    private View item(int page, String title) {
        for (int i = 0; i < page(page).getChildCount(); i++) {
            // Items are matched by the title TextView in their layout, and the first match wins.
            if (title.equals(title(page(page).getChildAt(i)))) return page(page).getChildAt(i);
        }
        throw new AssertionError("no item " + title);
    }

    private static String title(View item) {
        // The lookup runs inside the item, so it also works for items on a page outside the wheel.
        return ((TextView) item.findViewById(R.id.txv_item_whl_swipe__title)).getText().toString();
    }

    private static View icon(View item) {
        return item.findViewById(R.id.img_item_whl_swipe__icon);
    }

    private static View round(View item) {
        return item.findViewById(R.id.rll_item_whl_swipe__round);
    }

    private WheelTextMenu titles() {
        // Child 1 of the wheel is the title menu, which is why page() starts its offset at 2.
        return (WheelTextMenu) wheel().getChildAt(1);
    }

    private View title(String text) {
        for (int i = 0; i < titles().getChildCount(); i++) {
            View v = titles().getChildAt(i);
            // Children that are not TextViews are skipped, and contentEquals compares the text as
            // a CharSequence.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        }
        throw new AssertionError("no title " + text);
    }

    /** Added after the three backgrounds. */
    private View cursor() {
        return titles().getChildAt(3);
    }
}
