/*
 * Shared item counts, four and nine, kept as constants.
 */
package com.example.swipe.configs;

public class MyConstant {
	public final static int NUMBER_MAIN_ITEM_SWIPE = 4;
	public final static int NUMBER_ITEM_SWIPE = 9;
}
