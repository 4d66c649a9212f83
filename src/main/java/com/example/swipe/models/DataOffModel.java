/*
 * Builds the five sub-items each time it is called: near, like, check-in, random and all. Each
 * item gets a localized title from resources, a type key and an icon drawable. Items are added in
 * key order, so each one's list index equals its type key.
 */
package com.example.swipe.models;

import android.content.Context;

import com.example.swipe.R;
import com.example.swipe.objects.swipe.SubItemSwipeEnitity;

import java.util.ArrayList;
import java.util.List;

public class DataOffModel {
	
	/**
	 * Type keys 0 to 4, matching the order in which getSubItemSwipeList adds the items.
	 */
	public final static int KEY_NEAR = 0;
	public final static int KEY_LIKE = 1;
	public final static int KEY_CHECKIN = 2;
	public final static int KEY_RANDOM = 3;
	public final static int KEY_ALL = 4;
	
	/**
	 * Needs a Context only to read the title strings. It returns a new mutable list of new objects
	 * on every call, so changes a caller makes are not shared.
	 */
	public static List<SubItemSwipeEnitity> getSubItemSwipeList(Context context) {
		List<SubItemSwipeEnitity> subItemSwipeEnitityList = new ArrayList<SubItemSwipeEnitity>();
		SubItemSwipeEnitity mItemSwipeNearest = new SubItemSwipeEnitity();
		mItemSwipeNearest.setTitleItem(context.getResources().getString(R.string.str_near));
		mItemSwipeNearest.setTypeSub(KEY_NEAR);
		mItemSwipeNearest.setIconDrawalbe(R.drawable.bg_pressed_nearest);
		subItemSwipeEnitityList.add(mItemSwipeNearest);
		
		SubItemSwipeEnitity mItemSwipeMostLike = new SubItemSwipeEnitity();
		mItemSwipeMostLike.setTitleItem(context.getResources().getString(R.string.str_like));
		mItemSwipeMostLike.setTypeSub(KEY_LIKE);
		mItemSwipeMostLike.setIconDrawalbe(R.drawable.bg_pressed_mostlike);
		subItemSwipeEnitityList.add(mItemSwipeMostLike);
		
		SubItemSwipeEnitity mItemSwipeCheckin = new SubItemSwipeEnitity();
		mItemSwipeCheckin.setTitleItem(context.getResources().getString(R.string.str_checkin));
		mItemSwipeCheckin.setTypeSub(KEY_CHECKIN);
		mItemSwipeCheckin.setIconDrawalbe(R.drawable.bg_pressed_mostcheckin);
		subItemSwipeEnitityList.add(mItemSwipeCheckin);
		
		SubItemSwipeEnitity mItemSwipeRandom = new SubItemSwipeEnitity();
		mItemSwipeRandom.setTitleItem(context.getResources().getString(R.string.str_random));
		mItemSwipeRandom.setTypeSub(KEY_RANDOM);
		mItemSwipeRandom.setIconDrawalbe(R.drawable.bg_pressed_random);
		subItemSwipeEnitityList.add(mItemSwipeRandom);
		
		SubItemSwipeEnitity mItemSwipeAll = new SubItemSwipeEnitity();
		mItemSwipeAll.setTitleItem(context.getResources().getString(R.string.str_all));
		mItemSwipeAll.setTypeSub(KEY_ALL);
		mItemSwipeAll.setIconDrawalbe(R.drawable.bg_pressed_all);
		subItemSwipeEnitityList.add(mItemSwipeAll);
		
		return subItemSwipeEnitityList;
	}

}
