/*
 * Fills the wheel's slots with installed apps and actions: slots 0 to 3 show app entries in
 * reverse list order, slots 4 and up show sub-item actions, and one empty app slot can show a
 * "more" button. getView records the views it builds in mItemviewList, indexed by slot, and the
 * click handlers later read that list to move the selection ring. Tapping an app selects it.
 * Tapping an action first swaps the selected app to list position 0 and redraws both slots through
 * updateView, then reports the action with the app at position 0. The swap writes into the list
 * the caller passed in.
 */
package com.example.swipe.adapters.swipe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.swipe.R;
import com.example.swipe.anims.MyAnimation;
import com.example.swipe.callbacks.OnSwipeEventListener;
import com.example.swipe.configs.MyConstant;
import com.example.swipe.objects.swipe.ApplicationSwipeEntity;
import com.example.swipe.objects.swipe.SubItemSwipeEnitity;
import com.example.swipe.views.ItemWheelView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class InstalledAdapter implements ISwipeAdapter {
    private Context mContext;
    /**
     * Shared with the caller; action clicks reorder its entries, and position 0 is the app that
     * action clicks report.
     */
    private List<ApplicationSwipeEntity> mApplicationSwipeEntityList;
    private List<SubItemSwipeEnitity> mSubItemSwipeEnitityList;


    /**
     * Views from the current getView pass, where list position equals slot index once the pass
     * starts at slot 0; app entry k lives at position 3 - k.
     */
    private List<ItemWheelView> mItemviewList;
    private OnSwipeEventListener mOnSwipeEventListener;
    private String mAppNameSelected = "";
    private LayoutInflater inflater;
    /**
     * True while a pass that began at slot 0 is still collecting views; slot 8 ends it.
     */
    private boolean isAddingView;
    /**
     * List position of the selected app; 0 means the app in slot 3, which starts selected.
     */
    private int mSelectedIndex;
    /**
     * Places the "more" slot at 3 - mNumberItem.
     */
    private int mNumberItem;

    public InstalledAdapter(Context context, List<ApplicationSwipeEntity> applicationSwipeEntityList, List<SubItemSwipeEnitity> subItemSwipeEnitityList, int numberItem) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mApplicationSwipeEntityList = applicationSwipeEntityList;
        mSubItemSwipeEnitityList = subItemSwipeEnitityList;
        mItemviewList = new ArrayList<>();
        mNumberItem = numberItem;
    }

    @Override
    public int getCount() {
        // Slot count is a shared constant, independent of either list's size.
        return MyConstant.NUMBER_ITEM_SWIPE;
    }

    @Override
    public View getView(int index) {
        ItemWheelView rootView = new ItemWheelView(mContext);
        CircleImageView civItemWhlSwipeIcon = rootView.getIvBgIcon();
        final ImageView imgItemWhlSwipeIcon = rootView.getIvIcon();
        final RelativeLayout rllItemWhlSwipeRound = rootView.getRound();
        TextView txvItemWhlSwipeTitle = rootView.getTvTitle();

        // Slots 0 to 3 map to app entries reversed: slot 3 shows entry 0 and slot 1 shows entry 2.
        if (index < 4) {
            final ApplicationSwipeEntity applicationSwipeEntity = getItemApplicationSwipe(3 - index);
            // Slot 0 never shows an app, even when entry 3 exists; the tag keeps the entry index
            // for the click handler.
            if (applicationSwipeEntity != null && index != 0) {
                imgItemWhlSwipeIcon.setVisibility(View.GONE);
                if (applicationSwipeEntity.getTitleItem() != null)
                    txvItemWhlSwipeTitle.setText(applicationSwipeEntity.getTitleItem());
                Glide.with(mContext).load(applicationSwipeEntity.getThumb()).into(civItemWhlSwipeIcon);
                rootView.setTag(3 - index);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyAnimation.setClickItemSwipe(v);
                        // Clearing the rings at list positions 0 to 3, which are slots 0 to 3,
                        // leaves only this app's ring selected; this needs all four app slots
                        // already built in mItemviewList.
                        mSelectedIndex = (Integer) v.getTag();
                        //set view seleced
                        for (int i = 0; i < 4; i++) {
                            mItemviewList.get(i).getRound().setSelected(false);
                        }
                        //set selected whit current item onclick
                        rllItemWhlSwipeRound.setSelected(true);
                        mAppNameSelected = applicationSwipeEntity.getTitleItem();
                    }
                });
            } else if (index == 3 - mNumberItem) {
                civItemWhlSwipeIcon.setVisibility(View.GONE);
                imgItemWhlSwipeIcon.setImageResource(R.drawable.bg_pressed_more);
                txvItemWhlSwipeTitle.setText(mContext.getResources().getString(R.string.str_more_normal));
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyAnimation.setClickItemSwipe(v);
                        imgItemWhlSwipeIcon.setPressed(true);
                    }
                });
            }
            // Slot 3 holds entry 0, so each rebuild marks it selected and resets the selection
            // index to match.
            if (index == 3) {
                rootView.setSelected(true);
                mSelectedIndex = 0;
            }
        } else {
            // Slots 4 to 8 map to sub-items reversed: slot 4 shows sub-item 4 and slot 8 shows
            // sub-item 0.
            final SubItemSwipeEnitity subItemSwipeEnitity = getSubItemSwipes(8 - index);
            civItemWhlSwipeIcon.setVisibility(View.GONE);
            txvItemWhlSwipeTitle.setText(subItemSwipeEnitity.getTitleItem());
            // A sub-item with icon resource 0 gets a title but no icon and no click handler.
            if (subItemSwipeEnitity.getIconDrawalbe() != 0) {
                imgItemWhlSwipeIcon.setImageResource(subItemSwipeEnitity.getIconDrawalbe());
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyAnimation.setClickItemSwipe(v);
                        imgItemWhlSwipeIcon.setPressed(true);
                        // Worked case: with entry 2 selected, entries 0 and 2 swap, the view at
                        // slot 3 is redrawn with the new entry 0 and takes the ring, the view at
                        // slot 1 is redrawn with the old entry 0, and the index returns to 0.
                        if (mSelectedIndex != 0) {
                            //change from selectIndex to zero
                            ApplicationSwipeEntity appSelected = mApplicationSwipeEntityList.get(0);
                            mApplicationSwipeEntityList.set(0, mApplicationSwipeEntityList.get(mSelectedIndex));
                            mApplicationSwipeEntityList.set(mSelectedIndex, appSelected);
                            ItemWheelView firstView = mItemviewList.get(3); //0 <-> selectIndex
                            updateView(firstView, mApplicationSwipeEntityList.get(0), 0);
                            ItemWheelView selectedView = mItemviewList.get(3 - mSelectedIndex); // view at 3 - selectIndex
                            updateView(selectedView, mApplicationSwipeEntityList.get(mSelectedIndex), mSelectedIndex);
                            mSelectedIndex = 0;
                        }
                        // After any swap the selected app is at position 0, so the listener gets
                        // the app shown in slot 3 together with the tapped action; the size check
                        // skips the call on an empty list.
                        if (mOnSwipeEventListener != null && mApplicationSwipeEntityList.size() > mSelectedIndex) {
                            mOnSwipeEventListener.OnItemClicked(subItemSwipeEnitity, mApplicationSwipeEntityList.get(mSelectedIndex));
                        }
                    }
                });
            }
        }

        // This bookkeeping expects calls in order 0, 1, ... 8: slot 0 clears the old views and
        // starts a new list, each later slot is appended, and slot 8 is appended and then stops
        // collection, so list position equals slot index.
        if (isAddingView) {
            mItemviewList.add(rootView);
        }
        // If a pass ended before slot 8, adding is still on, so slot 0 was just appended; it is
        // cleared here and then added again below.
        if (index == 0 && mItemviewList.size() > 0) {
            mItemviewList.clear();
        }
        if (index == 0 && mItemviewList.size() == 0) {
            mItemviewList.add(rootView);
            isAddingView = true;
        } else if (index == 8) {
            isAddingView = false;
        }
        return rootView;

    }

    @Override
    public void setOnSwipeEventListener(OnSwipeEventListener onSwipeEventListener) {
        mOnSwipeEventListener = onSwipeEventListener;
    }


    /**
     * Returns null for an index outside the list, which getView uses to leave an app slot without
     * an app.
     */
    private ApplicationSwipeEntity getItemApplicationSwipe(int index) {
        return (index < mApplicationSwipeEntityList.size() && index >= 0) ? mApplicationSwipeEntityList.get(index) : null;
    }

    private SubItemSwipeEnitity getSubItemSwipes(int index) {
        return (index < mSubItemSwipeEnitityList.size() && index >= 0) ? mSubItemSwipeEnitityList.get(index) : null;
    }

    /**
     * Rebinds an existing slot view to an entry without rebuilding it; for entry 0 it also moves
     * the selection ring to this view and records its title.
     */
    private void updateView(ItemWheelView rootView, ApplicationSwipeEntity applicationSwipeEntity, int index) {
        TextView child = rootView.getTvTitle();
        child.setText(applicationSwipeEntity.getTitleItem());
        CircleImageView civItemWhlSwipeIcon = rootView.getIvBgIcon();
        RelativeLayout rllItemWhlSwipeRound = rootView.getRound();
        Glide.with(mContext).load(applicationSwipeEntity.getThumb()).into(civItemWhlSwipeIcon);
        if (index == 0) {
            // set view seleced
            for (int i = 0; i < 4; i++) {
                mItemviewList.get(i).getRound().setSelected(false);
            }
            //set selected whit current item onclick
            rllItemWhlSwipeRound.setSelected(true);
            mAppNameSelected = applicationSwipeEntity.getTitleItem();
        }
    }
}
