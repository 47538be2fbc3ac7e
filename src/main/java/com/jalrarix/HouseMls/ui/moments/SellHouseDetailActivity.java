/*
 * A house detail screen that reuses CooperHouseDetailActivity as is; its onCreate override only
 * calls the parent's.
 */
package com.jalrarix.HouseMls.ui.moments;

import android.os.Bundle;

import com.jalrarix.HouseMls.ui.cooperation.CooperHouseDetailActivity;

public class SellHouseDetailActivity extends CooperHouseDetailActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
