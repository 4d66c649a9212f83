/*
 * Shows a list of further apps on the wheel's slots, building a fresh view from item_whl_swipe for
 * each slot. Slot indexes are mapped to list positions. Filled slots report their app to the
 * listener on tap, and the first position past the list can become a "more" button.
 */
package com.example.swipe.adapters.swipe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.swipe.R;
import com.example.swipe.anims.MyAnimation;
import com.example.swipe.callbacks.OnSwipeEventListener;
import com.example.swipe.configs.MyConstant;
import com.example.swipe.objects.swipe.ApplicationSwipeEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MoreAdapter implements ISwipeAdapter {
    private Context mContext;
    private List<ApplicationSwipeEntity> mSwipeMoreList;
    private LayoutInflater inflater;
    private OnSwipeEventListener mOnSwipeEventListener;

    public MoreAdapter(Context context, List<ApplicationSwipeEntity> swipeMoreList) {
        mContext = context;
        mSwipeMoreList = swipeMoreList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns null outside the list, which leaves the slot blank unless it is the "more" position.
     */
    public Object getItem(int index) {
        return (index < mSwipeMoreList.size() && index >= 0) ? mSwipeMoreList.get(index) : null;
    }

    @Override
    public int getCount() {
        return MyConstant.NUMBER_ITEM_SWIPE;
    }

    @Override
    public View getView(final int index) {
        // Slots 0 to 3 map to positions 3 to 0 and slots 4 and up map to 12 - index, so slot 4 is
        // position 8 and slot 5 is position 7.
        int indexF = 0;
        if (index < 4) {
            indexF = 3 - index;
        } else indexF = (12 - index);
        final ApplicationSwipeEntity applicationSwipeEntity = (ApplicationSwipeEntity) getItem(indexF);
        // Inflating with a null parent means the layout root's params are not applied until the
        // view is added somewhere.
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.item_whl_swipe, null);
        final CircleImageView civItemWhlSwipeIcon = (CircleImageView) rootView.findViewById(R.id.civ_item_whl_swipe__icon);
        final ImageView imgItemWhlSwipeIcon = (ImageView) rootView.findViewById(R.id.img_item_whl_swipe__icon);
        TextView txvItemWhlSwipeTitle = (TextView) rootView.findViewById(R.id.txv_item_whl_swipe__title);

        // Slot 4 never shows an app, and an entry without a thumbnail is handled like an empty
        // position.
        if (applicationSwipeEntity != null && applicationSwipeEntity.getThumb() != null && (index != 4)) {
            imgItemWhlSwipeIcon.setVisibility(View.GONE);
            civItemWhlSwipeIcon.setVisibility(View.VISIBLE);
            String str = applicationSwipeEntity.getTitleItem();
            // Titles over 14 characters keep their first 14 and gain "...", so a 20-character
            // title shows as 17.
            if (str != null && str.length() > 14) {
                str = str.substring(0, 14) + "...";
            }
            if (str != null)
                txvItemWhlSwipeTitle.setText(str);
            // An OutOfMemoryError thrown while starting the image load is printed instead of
            // crashing, leaving the rest of the slot as already set.
            try {
                Glide.with(mContext).load(applicationSwipeEntity.getThumb()).centerCrop().thumbnail(1.0f).into(civItemWhlSwipeIcon);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyAnimation.setClickItemSwipe(v);
                    if (mOnSwipeEventListener != null)
                        mOnSwipeEventListener.OnItemClicked(applicationSwipeEntity);

                }
            });
        } else if (indexF == mSwipeMoreList.size() && index <= 9) {
            // The "more" slot is the first position past the list, limited to slots 0 to 9: with 5
            // apps it is slot 7 (12 - 7 = 5), and with 2 apps it is slot 1.
            civItemWhlSwipeIcon.setVisibility(View.GONE);
            imgItemWhlSwipeIcon.setVisibility(View.VISIBLE);
            imgItemWhlSwipeIcon.setImageResource(R.drawable.bg_pressed_more);
            txvItemWhlSwipeTitle.setText(mContext.getResources().getString(R.string.str_more_normal));

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyAnimation.setClickItemSwipe(v);
                    // This tap only shows the pressed state and reports nothing to the listener.
                    imgItemWhlSwipeIcon.setPressed(true);

                }
            });
        }

        return rootView;
    }

    public void setOnSwipeEventListener(OnSwipeEventListener onSwipeEventListener) {
        this.mOnSwipeEventListener = onSwipeEventListener;
    }
}
