/*
 * Inflates activity_friends_list in preparedCreate; initView, initData, onClick and the two
 * private refresh helpers have empty bodies, so the screen shows only what that layout declares.
 */
package com.jalrarix.HouseMls.ui.moments;

import android.os.Bundle;
import android.view.View;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.BaseActivity;

public class MyFriendsListActivity extends BaseActivity implements View.OnClickListener{
	
	
    /**
     * Adds nothing beyond calling the BaseActivity implementation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friends_list);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 顶部刷新
     */
    private void headerRefresh() {

    }

    /**
     * 无限滚动刷新
     */
    private void footerRefresh() {

    }

    @Override
    public void onClick(View v) {

    }
}
