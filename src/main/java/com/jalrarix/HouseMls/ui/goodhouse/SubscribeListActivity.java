/*
 * Shows the subscriptions for one listing type in a pull-to-refresh list, where the type is the
 * isSell flag taken from the launching intent. GetLists fetches items through the application API
 * and hands them to SubscribeAdapter, which binds each SubscribeBean to a row. A row's delete icon
 * starts DelTask, whose success listener runs GetLists again. Every load shares mRefreshInfo: each
 * caller sets its refresh flag just before execute, and the API call reads it. initData
 * dereferences mListView, so it depends on initView having assigned it first.
 */
package com.jalrarix.HouseMls.ui.goodhouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.goodhouse.model.ListData;
import com.jalrarix.HouseMls.ui.goodhouse.model.SubscribeBean;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

public class SubscribeListActivity extends BaseActivity {
    private PullToRefreshListView mListView;
    private SubscribeAdapter mAdapter;
    /**
     * Defaults to true and is replaced from the "isSell" extra in initData. It is then passed on
     * to both child screens and to the list request.
     */
    public boolean isSell = true;
    /**
     * A single instance is kept for the activity's lifetime. Header pulls, footer pulls, resume
     * and post-delete reloads all change it before starting a task.
     */
    private RefreshInfo mRefreshInfo;

    @Override
    protected void preparedCreate(Bundle bundle) {
        setContentView(R.layout.layout_my_subscribelist);
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent goAdd = new Intent(SubscribeListActivity.this, SubscribeActivity.class);
                goAdd.putExtra("isSell", isSell);
                startActivity(goAdd);
            }
        });
        mListView = (PullToRefreshListView) findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        isSell = getIntent().getBooleanExtra("isSell", true);
        mAdapter = new SubscribeAdapter(this);
        mListView.setAdapter(mAdapter);
        mRefreshInfo = new RefreshInfo();
        mRefreshInfo.setHasFooter(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            // A header pull sets refresh to true and a footer pull sets it to false. Because
            // getSubscibeLists receives mRefreshInfo, that flag is what tells the two loads apart.
            @Override
            public void onHeaderRefresh() {
                mRefreshInfo.refresh = true;
                new GetLists().execute();
            }

            @Override
            public void onFooterRefresh() {
                mRefreshInfo.refresh = false;
                new GetLists().execute();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SubscribeBean bean = (SubscribeBean) mAdapter.getItem(position);
                Intent goNext = new Intent(SubscribeListActivity.this, SubscribeHouseActivity.class);
                // If the bean is null, the detail screen still opens, only without extras. Each
                // field is added only when it is non-empty, so the target sees a missing key
                // rather than an empty string; property_type is always "1".
                if (bean != null) {
                    goNext.putExtra("isSell", isSell);
                    if (!TextUtils.isEmpty(bean.getBlockname()))
                        goNext.putExtra("house_name", bean.getBlockname());
                    goNext.putExtra("property_type", "1");
                    if (!TextUtils.isEmpty(bean.getPrice()))
                        goNext.putExtra("price", bean.getPrice());
                    if (!TextUtils.isEmpty(bean.getRoom()))
                        goNext.putExtra("room", bean.getRoom());
                    if (!TextUtils.isEmpty(bean.getDist_id()))
                        goNext.putExtra("district", bean.getDist_id());
                    if (!TextUtils.isEmpty(bean.getStreet_id()))
                        goNext.putExtra("street", bean.getStreet_id());
                }
                startActivity(goNext);
            }
        });
        // First load of the list, started as soon as the listeners are attached.
        new GetLists().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the reload until the list view exists. Otherwise, returning here
        // (for example after adding a subscription in SubscribeActivity) reloads with refresh set
        // to true.
        if (mListView != null) {
            mRefreshInfo.refresh = true;
            new GetLists().execute();
        }
    }

    /**
     * Loader tied to the list view, the shared refresh info and the adapter, with a new ListData
     * passed alongside them to the base task.
     */
    class GetLists extends HasHeadAsyncTaskMulit<ListData, SubscribeBean> {

        public GetLists() {
            super(SubscribeListActivity.this, mListView, mRefreshInfo, mAdapter, new ListData());
        }

        @Override
        public void onResult(ListData subscribeItems, HasHeadResult hasHeadResult) {
            setList(subscribeItems.getList(), hasHeadResult);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            return MLSApplication.getInstance().getApi().getSubscibeLists(isSell, mRefreshInfo);
        }

    }

    class SubscribeAdapter extends BaseListAdapter<SubscribeBean> {

        public SubscribeAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_subcribe_item, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.where = (TextView) convertView.findViewById(R.id.where);
                holder.info = (TextView) convertView.findViewById(R.id.info);
                holder.number = (TextView) convertView.findViewById(R.id.number);
                holder.del = (ImageView) convertView.findViewById(R.id.btn_delete);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final SubscribeBean bean = list.get(position);
            if (TextUtils.isEmpty(bean.getBlockname())) {
                holder.name.setVisibility(View.GONE);
            } else {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(bean.getBlockname());
            }
            // The location line shows only when a district exists. A street name is appended after
            // three spaces, so district "A" with street "B" gives "A   B", while a street without
            // a district hides the line.
            if (TextUtils.isEmpty(bean.getDistrict())) {
                holder.where.setVisibility(View.GONE);
            } else {
                holder.where.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(bean.getStreetname()))
                    holder.where.setText(bean.getDistrict());
                else
                    holder.where.setText(bean.getDistrict() + "   " + bean.getStreetname());
            }
            // The info line hides only when both strings are empty. Otherwise room comes first and
            // price follows after three spaces: room "R" with price "P" gives "R   P", and price
            // alone gives "P".
            if (TextUtils.isEmpty(bean.getPrice_str()) && TextUtils.isEmpty(bean.getRoom_str()))
                holder.info.setVisibility(View.GONE);
            else {
                holder.info.setVisibility(View.VISIBLE);
                String text = "";
                if (!TextUtils.isEmpty(bean.getRoom_str())) {
                    text = bean.getRoom_str();
                }
                if (!TextUtils.isEmpty(bean.getPrice_str())) {
                    if (TextUtils.isEmpty(text))
                        text = bean.getPrice_str();
                    else
                        text = text + "   " + bean.getPrice_str();
                }
                holder.info.setText(text);
            }
            // The listener is replaced on every bind, so a recycled row deletes the subscription
            // it currently shows, identified by its site_id.
            holder.del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new DelTask(bean.getSite_id()).execute();
                }
            });
            // The count line appears only for a non-empty house_num, which is wrapped in a fixed
            // label.
            if (!TextUtils.isEmpty(bean.getHouse_num())) {
                holder.number.setVisibility(View.VISIBLE);
                String houseNumText = "有" + bean.getHouse_num() + "条新房源";
                holder.number.setText(houseNumText);
            } else {
                holder.number.setVisibility(View.GONE);
            }

            return convertView;
        }

        class Holder {
            TextView name, where, info, number;
            ImageView del;
        }
    }

    /**
     * Deletes one subscription by id, passing R.string.loading to the base task; its result
     * listener reloads the list through GetLists.
     */
    class DelTask extends HasHeadAsyncTask<SubscribeBean> {

        String id;

        public DelTask(String id) {
            super(SubscribeListActivity.this, R.string.loading, new DealResultListener<SubscribeBean>() {

                @Override
                public void dealResult(SubscribeBean result) {
                    // The reload reuses mRefreshInfo and starts again from the first page.
                    mRefreshInfo.refresh = true;
                    new GetLists().execute();
                }
            }, new SubscribeBean());
            this.id = id;
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            return MLSApplication.getInstance().getApi().delSubscribe(id);
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            showToast(result.getMsg());
        }
    }

}
