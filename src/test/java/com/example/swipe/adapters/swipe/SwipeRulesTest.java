/*
 * Robolectric tests that build WheelGroup pages from the swipe adapters and read each slot's title
 * and icon views. One test fixes the slot-to-item mapping and the two rings around the
 * bottom-right corner. Another fixes where titles are cut. The last fixes updateAdapter's one-time
 * skip after a wifi click.
 */
package com.example.swipe.adapters.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.example.swipe.R;
import com.example.swipe.callbacks.OnSwipeEventListener;
import com.example.swipe.models.DataOffModel;
import com.example.swipe.models.DataSettingModel;
import com.example.swipe.objects.swipe.AItemSwipe;
import com.example.swipe.objects.swipe.ApplicationSwipeEntity;
import com.example.swipe.objects.swipe.SettingSwipeEntity;
import com.example.swipe.objects.swipe.SubItemSwipeEnitity;
import com.example.swipe.views.WheelGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the wheel jobs rest on: slot mapping, title cut, the skip-once in updateAdapter. */
@RunWith(RobolectricTestRunner.class)
public class SwipeRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void slotsMapToItemsAndLieOnTheTwoRings() {
        List<ApplicationSwipeEntity> apps = apps(4);
        // With four apps, inner slot k shows app 3-k: slot 3 is app0 and slot 1 is app2, while
        // slot 0, which would be app3, stays blank; slots 4 to 8 show the sub items.
        WheelGroup active = page(new InstalledAdapter(context, apps, DataOffModel.getSubItemSwipeList(context), 10));
        assertEquals("", title(active, 0)); // slot 0 would be app 3 but shows none
        assertEquals("app2", title(active, 1));
        assertEquals("app0", title(active, 3));
        assertEquals("All", title(active, 4));
        assertEquals("Nearest", title(active, 8));

        // With nine apps, inner slot k shows app 3-k and outer slot k shows app 12-k, so slot 5 is
        // app7, slot 8 is app4, and slot 4 (app8) stays blank.
        WheelGroup more = page(new MoreAdapter(context, apps(9)));
        assertEquals("app3", title(more, 0));
        assertEquals("app0", title(more, 3));
        assertEquals("", title(more, 4)); // item 8 is never shown
        assertEquals("app7", title(more, 5));
        assertEquals("app4", title(more, 8));
        // With two apps, slot 1 maps to index 3-1 = 2, one past the last app, and shows More.
        assertEquals("More", title(page(new MoreAdapter(context, apps(2))), 1)); // the slot after the last app

        int side = context.getResources().getDisplayMetrics().widthPixels;
        more.measure(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
        more.layout(0, 0, side, side);
        double inner = distance(more.getChildAt(0), side);
        double outer = distance(more.getChildAt(4), side);
        for (int i = 0; i < 9; i++) {
            // Each slot's centre must lie within 2 px of its ring's radius: slots 0 to 3 on the
            // inner ring, 4 to 8 on the outer.
            assertEquals(i < 4 ? inner : outer, distance(more.getChildAt(i), side), 2);
        }
        // The rings must be further apart than one slot's round view is tall.
        assertTrue(outer - inner > more.getChildAt(0).findViewById(R.id.rll_item_whl_swipe__round).getMeasuredHeight());
    }

    @Test
    public void settingTitlesAreCutFromFourteenAndMoreTitlesPastFourteen() {
        String fourteen = "Fourteen chars";
        SettingSwipeEntity setting = new SettingSwipeEntity();
        setting.setTitleItem(fourteen);
        setting.setIconDrawalbe(R.drawable.bg_selected_wifi);
        assertEquals(fourteen + "...", title(page(new SettingSwipeAdapter(context, Arrays.asList(setting))), 0));

        List<ApplicationSwipeEntity> apps = apps(2);
        apps.get(0).setTitleItem(fourteen);
        apps.get(1).setTitleItem(fourteen + "!");
        WheelGroup more = page(new MoreAdapter(context, apps));
        // In MoreAdapter, fourteen characters stay whole and only a fifteenth adds the ellipsis,
        // whereas a setting title is cut at fourteen; app0 sits in slot 3 and app1 in slot 2.
        assertEquals(fourteen, title(more, 3));
        assertEquals(fourteen + "...", title(more, 2));
    }

    @Test
    public void updateAdapterSkipsAnyTypeOnceAfterAWifiClickAndIgnoresTypesNotShown() {
        List<SettingSwipeEntity> settings = DataSettingModel.getSettingSwipeList(context);
        // Model entries 1 to 4, so page slot k is entry k+1 and entry 0 is not on the page.
        SettingSwipeAdapter adapter = new SettingSwipeAdapter(context, settings.subList(1, 5));
        adapter.setOnSwipeEventListener(new OnSwipeEventListener() {
            public void OnItemClicked(AItemSwipe entity) { }
            public void OnItemClicked(SubItemSwipeEnitity sub, ApplicationSwipeEntity app) { }
        });
        WheelGroup page = page(adapter); // bluetooth, mobile data, wifi, flashlight
        // Clicking the wifi slot selects its icon and arms the one-time skip.
        page.getChildAt(2).performClick();
        assertTrue(icon(page, 2).isSelected());

        adapter.updateAdapter(DataSettingModel.KEY_BLUETOOTH, true);
        // The first update after the wifi click is skipped, whatever its key, so bluetooth stays
        // unselected.
        assertFalse(icon(page, 0).isSelected());
        adapter.updateAdapter(DataSettingModel.KEY_BLUETOOTH, true);
        // The second update applies, and the state is also written into the shared model entry.
        assertTrue(icon(page, 0).isSelected());
        assertTrue(settings.get(1).getSelected());

        adapter.updateAdapter(DataSettingModel.KEY_FLASHLIGHT, true);
        assertTrue(icon(page, 3).isSelected());
        // Airplane is entry 0, which is not on this page, so its update changes nothing.
        adapter.updateAdapter(DataSettingModel.KEY_AIRPLANE, true);
        assertFalse(settings.get(0).getSelected());
    }

    private List<ApplicationSwipeEntity> apps(int count) {
        List<ApplicationSwipeEntity> apps = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ApplicationSwipeEntity app = new ApplicationSwipeEntity();
            app.setTitleItem("app" + i);
            app.setThumb("");
            apps.add(app);
        }
        return apps;
    }

    private WheelGroup page(ISwipeAdapter adapter) {
        WheelGroup page = new WheelGroup(context);
        page.setItemAdapter(adapter);
        return page;
    }

    private static String title(WheelGroup page, int slot) {
        return ((TextView) page.getChildAt(slot).findViewById(R.id.txv_item_whl_swipe__title)).getText().toString();
    }

    private static View icon(WheelGroup page, int slot) {
        return page.getChildAt(slot).findViewById(R.id.img_item_whl_swipe__icon);
    }

    /** From the slot's middle to the page's bottom-right corner. */
    private static double distance(View slot, int side) {
        // The centre is the mean of each edge pair: a slot spanning 100 to 200 on both axes of a
        // 1080 side lies hypot(930, 930), about 1315 px, away.
        return Math.hypot(side - (slot.getLeft() + slot.getRight()) / 2.0, side - (slot.getTop() + slot.getBottom()) / 2.0);
    }
}
