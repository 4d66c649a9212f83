/*
 * Shows device setting toggles on the wheel, one per slot, with slot index equal to list position.
 * A tap flips the icon's selected state for most setting types, and some types also notify the
 * listener or open the location settings screen. getView records each rendered icon in
 * mImageViewHashMap by setting type. updateAdapter uses that map so outside state changes can set
 * both the icon and its entity. A type only responds once a slot for it has been rendered.
 */
package com.example.swipe.adapters.swipe;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.swipe.R;
import com.example.swipe.anims.MyAnimation;
import com.example.swipe.callbacks.OnSwipeEventListener;
import com.example.swipe.configs.MyConstant;
import com.example.swipe.models.DataSettingModel;
import com.example.swipe.objects.swipe.SettingSwipeEntity;
import com.example.swipe.utils.DeviceUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class SettingSwipeAdapter implements ISwipeAdapter {
    private Context mContext;
    private List<SettingSwipeEntity> mSwipeMoreList;
    private LayoutInflater inflater;
    private OnSwipeEventListener mOnSwipeEventListener;
    /**
     * Maps setting type to its rendered icon, whose tag carries the SettingSwipeEntity that
     * updateAdapter changes.
     */
    private HashMap<Integer, ImageView> mImageViewHashMap;
    /**
     * Set by a wifi click so that the next updateAdapter call, whatever its type, is skipped
     * once.
     */
    private boolean isButtonClicked = false;
    private static final String TAG = "SettingSwipeAdapter";

    public SettingSwipeAdapter(Context context, List<SettingSwipeEntity> swipeMoreList) {
        mContext = context;
        mSwipeMoreList = swipeMoreList;
        inflater = LayoutInflater.from(context);
        mImageViewHashMap = new HashMap<>();

    }

    public Object getItem(int index) {
        return (index < mSwipeMoreList.size() && index >= 0) ? mSwipeMoreList.get(index) : null;
    }

    @Override
    public int getCount() {
        return MyConstant.NUMBER_ITEM_SWIPE;
    }

    @Override
    public View getView(final int index) {
        // Slot index is the list position directly; slots past the list get the bare inflated
        // layout with no click handler.
        final SettingSwipeEntity settingSwipeEntity = (SettingSwipeEntity) getItem(index);
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.item_whl_swipe, null);
        final CircleImageView civItemWhlSwipeIcon = (CircleImageView) rootView.findViewById(R.id.civ_item_whl_swipe__icon);
        final ImageView imgItemWhlSwipeIcon = (ImageView) rootView.findViewById(R.id.img_item_whl_swipe__icon);
        TextView txvItemWhlSwipeTitle = (TextView) rootView.findViewById(R.id.txv_item_whl_swipe__title);

        if (settingSwipeEntity != null) {
            civItemWhlSwipeIcon.setVisibility(View.GONE);
            final Drawable drawable = mContext.getResources().getDrawable(settingSwipeEntity.getIconDrawalbe());
            String str = settingSwipeEntity.getTitleItem();
            // Titles of 14 characters or more keep 14 and gain "...", so an exactly 14-character
            // title also shows the suffix.
            if (str.length() >= 14) {
                str = str.substring(0, 14) + "...";
            }
            txvItemWhlSwipeTitle.setText(str);
            imgItemWhlSwipeIcon.setImageDrawable(drawable);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is taken from the icon, not the entity, before any branch
                    // runs.
                    boolean willSelect = !imgItemWhlSwipeIcon.isSelected();
                    switch (settingSwipeEntity.getTypeSetting()) {
                        case DataSettingModel.KEY_WIFI:
                            isButtonClicked = true;
                            imgItemWhlSwipeIcon.setSelected(willSelect);
                            break;
                        // Mobile data, bluetooth, flashlight, rotate and vibrate only flip the
                        // icon; neither the entity nor the listener is updated here.
                        case DataSettingModel.KEY_MOBILEDATA:
                            imgItemWhlSwipeIcon.setSelected(willSelect);
                            break;
                        case DataSettingModel.KEY_BLUETOOTH:
                            imgItemWhlSwipeIcon.setSelected(willSelect);
                            break;
                        case DataSettingModel.KEY_AIRPLANE:
                            // The listener hears about airplane mode only when
                            // DeviceUtil.checkVersionBigger(JELLY_BEAN) holds; the icon toggles
                            // either way.
                            if (DeviceUtil.checkVersionBigger(Build.VERSION_CODES.JELLY_BEAN)) {
                                mOnSwipeEventListener.OnItemClicked(settingSwipeEntity);
                            }
                            imgItemWhlSwipeIcon.setSelected(willSelect);
                            break;
                        case DataSettingModel.KEY_FLASHLIGHT:
                            imgItemWhlSwipeIcon.setSelected(willSelect);
                            break;
                        case DataSettingModel.KEY_ROTATE:
                            imgItemWhlSwipeIcon.setSelected(willSelect);
                            break;
                        case DataSettingModel.KEY_VIBRATE:
                            imgItemWhlSwipeIcon.setSelected(willSelect);
                            break;
                        case DataSettingModel.KEY_LOCATION:
                            // NEW_TASK is required to start an activity from a context that is not
                            // an activity. Location opens its settings and leaves the icon
                            // unchanged.
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                            mOnSwipeEventListener.OnItemClicked(settingSwipeEntity);
                            break;
                        // Brightness changes nothing when no listener is set; otherwise the entity
                        // is updated before the listener reads it, and then the icon follows.
                        case DataSettingModel.KEY_BRIGHTNESS:
                            if (mOnSwipeEventListener != null) {
                                settingSwipeEntity.setSelected(willSelect);
                                mOnSwipeEventListener.OnItemClicked(settingSwipeEntity);
                                imgItemWhlSwipeIcon.setSelected(willSelect);
                            }
                            break;
                        default:
                            break;
                    }
                    // Runs for every tap, including unknown types and the location case.
                    MyAnimation.setClickItemSwipe(v);
                }
            });
            // The tag lets updateAdapter reach the entity from the icon alone.
            imgItemWhlSwipeIcon.setTag(settingSwipeEntity);
            mImageViewHashMap.put(settingSwipeEntity.getTypeSetting(), imgItemWhlSwipeIcon);
        }
        return rootView;
    }

    /**
     * Syncs one setting from outside state by setting both the entity and its icon to active;
     * types with no rendered icon are ignored.
     */
    public void updateAdapter(int typeSetting, boolean active) {
        if (isButtonClicked) {// this if because onClick after that onCheckChange trigger
            isButtonClicked = false;
            return;
        }
        // Example: updateAdapter(KEY_BLUETOOTH, false) after a bluetooth slot was rendered clears
        // its icon and entity, while before any render it does nothing.
        if (mImageViewHashMap.containsKey(typeSetting)) {
            // Every registered type reads its own icon, the last one rendered for it.
            ImageView imageView = mImageViewHashMap.get(typeSetting);
            final SettingSwipeEntity settingSwipeEntity = (SettingSwipeEntity) imageView.getTag();
            settingSwipeEntity.setSelected(active);
            imageView.setSelected(active);
        }
    }

    public void setOnSwipeEventListener(OnSwipeEventListener listener) {
        this.mOnSwipeEventListener = listener;
    }

}
