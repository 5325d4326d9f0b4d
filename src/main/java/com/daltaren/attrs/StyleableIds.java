package com.daltaren.attrs;

/**
 * Each array lists its ids in ascending order, and some ids appear in more than one array:
 * android.R.attr.background is in A, B, D and E. Keep each array's order and entries as they are when adding to or
 * reusing them.
 */
public final class StyleableIds {
    public static final int[] attrIdsA = {
        android.R.attr.orientation, 
        android.R.attr.background, 
        2130771974, 
        2130771976, 
        2130771978, 
        2130771979, 
        2130771980, 
        2130771981, 
        2130771982
    };

    public static final int[] attrIdsB = {
        android.R.attr.background, 
        2130771974, 
        2130771975, 
        2130771976, 
        2130771977, 
        2130771983, 
        2130771984
    };

    public static final int[] attrIdsC = {
        2130771999, 
        2130772000, 
        2130772001, 
        2130772002, 
        2130772003, 
        2130772004, 
        2130772005, 
        2130772006, 
        2130772007, 
        2130772008, 
        2130772009, 
        2130772010
    };

    public static final int[] attrIdsD = {
        android.R.attr.textSize, 
        android.R.attr.textColor, 
        android.R.attr.background, 
        2130771975, 
        2130771985, 
        2130771986, 
        2130771987, 
        2130771988, 
        2130771989, 
        2130771990, 
        2130771991, 
        2130771992, 
        2130771993, 
        2130771994, 
        2130771995
    };

    public static final int[] attrIdsE = {
        android.R.attr.background, 
        2130771975, 
        2130771996, 
        2130771997, 
        2130771998
    };

    public static final int[] attrIdsF = {
        2130771968, 
        2130771969, 
        2130771970, 
        2130771971, 
        2130771972, 
        2130771973
    };

}
