/*
 * App-wide static view-pager flags, plus a fixed SLEEP_TIME of 8000.
 */
package com.jalrarix.HouseMls.constants;

public class GlobalVariable {
    public static boolean isViewPagerRun = false;

    public static boolean isViewPagerDown = false;

    public static final int SLEEP_TIME=8000;
}
