/*
 * Shared preference key and int codes for the sort and layout settings; the home list compares
 * BaseActivity's statics against these values.
 */
package com.raltevik.xxviplayer.player.model;

public class Constant {

    public static final String PREF_SEARCH_ORDERS = "pref_search_orders";

    // Values of PREF_SEARCH_ORDERS, in the order of the Settings sort spinner.
    public static final int SORT_NAME = 0;
    public static final int SORT_DATE = 1;
    public static final int SORT_SIZE = 2;

    // Values of the "layout" pref.
    public static final int LAYOUT_LIST = 0;
    public static final int LAYOUT_GRID = 1;
}
