/*
 * Builds the nine quick-setting entries, each with an icon drawable, a title, a type key and a
 * checked flag. The list order does not follow the key values. Airplane (3), bluetooth (2), mobile
 * data (1) and wifi (0) come first, then flashlight through brightness (4 to 8). So callers must
 * look entries up by type rather than by position.
 */
package com.example.swipe.models;

import android.content.Context;

import com.example.swipe.R;
import com.example.swipe.objects.swipe.SettingSwipeEntity;

import java.util.ArrayList;
import java.util.List;

public class DataSettingModel {
	
	/**
	 * Nine keys, 0 to 8. That is the same count as MyConstant.NUMBER_ITEM_SWIPE.
	 */
	public static final int KEY_WIFI = 0;
	public static final int KEY_MOBILEDATA = 1;
	public static final int KEY_BLUETOOTH = 2;
	public static final int KEY_AIRPLANE = 3;
	public static final int KEY_FLASHLIGHT = 4;
	public static final int KEY_ROTATE = 5;
	public static final int KEY_VIBRATE = 6;
	public static final int KEY_LOCATION = 7;
	public static final int KEY_BRIGHTNESS = 8;
	
	
	/**
	 * Returns a new list on every call. Every entry is created with typeChecked set to true, so no
	 * entry starts unchecked.
	 */
	public static List<SettingSwipeEntity> getSettingSwipeList(Context context){
		List<SettingSwipeEntity> applicationSwipeEntities = new ArrayList<SettingSwipeEntity>();
		
		SettingSwipeEntity mAirplaneEntity = new SettingSwipeEntity();
		mAirplaneEntity.setIconDrawalbe(R.drawable.bg_selected_airplane);
		mAirplaneEntity.setTitleItem(context.getResources().getString(R.string.str_airplane));
		mAirplaneEntity.setTypeSetting(KEY_AIRPLANE);
		mAirplaneEntity.setTypeChecked(true);
		applicationSwipeEntities.add(mAirplaneEntity);

		SettingSwipeEntity mBluetoothEntity = new SettingSwipeEntity();
		mBluetoothEntity.setIconDrawalbe(R.drawable.bg_selected_bluetooth);
		// This title and the Wifi one are literal strings, not resource lookups, so they read the
		// same in every locale.
		mBluetoothEntity.setTitleItem("Bluetooth");
		mBluetoothEntity.setTypeSetting(KEY_BLUETOOTH);
		mBluetoothEntity.setTypeChecked(true);
		applicationSwipeEntities.add(mBluetoothEntity);
		
		SettingSwipeEntity mMobileDataEntity = new SettingSwipeEntity();
		mMobileDataEntity.setIconDrawalbe(R.drawable.bg_selected_mobiledata);
		mMobileDataEntity.setTitleItem(context.getResources().getString(R.string.str_mobile_data));
		mMobileDataEntity.setTypeSetting(KEY_MOBILEDATA);
		mMobileDataEntity.setTypeChecked(true);
		applicationSwipeEntities.add(mMobileDataEntity);
		
		
		// Wifi has key 0 but sits at index 3, after airplane, bluetooth and mobile data.
		SettingSwipeEntity mWifiEntity = new SettingSwipeEntity();
		mWifiEntity.setIconDrawalbe(R.drawable.bg_selected_wifi);
		mWifiEntity.setTitleItem("Wifi");
		mWifiEntity.setTypeSetting(KEY_WIFI);
		mWifiEntity.setTypeChecked(true);
		applicationSwipeEntities.add(mWifiEntity);
		
		SettingSwipeEntity mFlasLight = new SettingSwipeEntity();
		mFlasLight.setIconDrawalbe(R.drawable.bg_selected_flash_light);
		mFlasLight.setTitleItem(context.getResources().getString(R.string.str_flashlight));
		mFlasLight.setTypeSetting(KEY_FLASHLIGHT);
		mFlasLight.setTypeChecked(true);
		applicationSwipeEntities.add(mFlasLight);
		
		SettingSwipeEntity mRotate = new SettingSwipeEntity();
		mRotate.setIconDrawalbe(R.drawable.bg_selected_rotate);
		mRotate.setTitleItem(context.getResources().getString(R.string.str_orientation));
		mRotate.setTypeSetting(KEY_ROTATE);
		mRotate.setTypeChecked(true);
		applicationSwipeEntities.add(mRotate);
		
		SettingSwipeEntity mVibrate = new SettingSwipeEntity();
		mVibrate.setIconDrawalbe(R.drawable.bg_selected_vibrate);
		mVibrate.setTitleItem(context.getResources().getString(R.string.str_vibrate));
		mVibrate.setTypeSetting(KEY_VIBRATE);
		mVibrate.setTypeChecked(true);
		applicationSwipeEntities.add(mVibrate);
		
		SettingSwipeEntity mLocation = new SettingSwipeEntity();
		mLocation.setIconDrawalbe(R.drawable.bg_selected_location);
		mLocation.setTitleItem(context.getResources().getString(R.string.str_location));
		mLocation.setTypeSetting(KEY_LOCATION);
		mLocation.setTypeChecked(true);
		applicationSwipeEntities.add(mLocation);
		
		SettingSwipeEntity mBrightness = new SettingSwipeEntity();
		mBrightness.setIconDrawalbe(R.drawable.bg_selected_brightness);
		// The type here is set before the title, the reverse of the other entries. The order does
		// not matter, since the two setters touch different fields.
		mBrightness.setTypeSetting(KEY_BRIGHTNESS);
		mBrightness.setTitleItem(context.getResources().getString(R.string.str_brightness));
		mBrightness.setTypeChecked(true);
		applicationSwipeEntities.add(mBrightness);
		
		return applicationSwipeEntities;
	}

}
