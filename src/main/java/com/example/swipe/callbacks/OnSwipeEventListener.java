/*
 * Callback for item clicks: one overload gets a single item, the other a sub-item together with an
 * application entity.
 */
package com.example.swipe.callbacks;

import com.example.swipe.objects.swipe.AItemSwipe;
import com.example.swipe.objects.swipe.ApplicationSwipeEntity;
import com.example.swipe.objects.swipe.SubItemSwipeEnitity;

public interface OnSwipeEventListener {
	public void OnItemClicked(AItemSwipe entity);
	public void OnItemClicked(SubItemSwipeEnitity subItemSwipeEnitity,ApplicationSwipeEntity mApplicationSwipeEntity);
}
