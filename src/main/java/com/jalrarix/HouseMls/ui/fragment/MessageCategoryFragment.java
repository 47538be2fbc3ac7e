/*
 * Shows six fixed message categories in a pull-to-refresh list and refreshes them from the
 * server's message index on every resume and on each pull-down. onCreateView runs initViews, which
 * binds views and listeners, and then initData, which builds six placeholder category models and
 * hands them to the adapter. The inner task fetches the index; its result listener copies each
 * category's title, time, unread count and dataline into those same six model objects, sorts them
 * newest first and refills the adapter. mList and the six model fields are shared state written by
 * both setup and every refresh.
 */
package com.jalrarix.HouseMls.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MessageCategorayModel;
import com.jalrarix.HouseMls.model.MessageIndexData;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.adapter.MessageCategoryListAdater;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageCategoryFragment extends Fragment {
    /**
     * Pull-to-refresh list; only the header pull is active, because the footer is hidden in
     * initData and onFooterRefresh does nothing.
     */
    private PullToRefreshListView message_categary_list;
    private MessageCategoryListAdater mAdapter;
    /**
     * Created with its footer flag set to false to match the hidden footer; nothing else in this
     * class reads it.
     */
    private RefreshInfo mRefreshInfo;
    /**
     * Holds the category models currently shown. initListData and each successful refresh clear
     * and refill it with the same six objects, so it always ends with six entries.
     */
    List<MessageCategorayModel> mList = new ArrayList<MessageCategorayModel>();
    private View bottom_view;
    private Button delete_button;
    private Button cancel_button;
    /**
     * One model per category, created once in initListData and changed in place by every refresh.
     * A category the server leaves out therefore keeps its previous values instead of going back
     * to the placeholder.
     */
    private MessageCategorayModel model_cooperate, model_marketing, model_newhouse, model_notice, model_system, model_company_notice;

    public static MessageCategoryFragment newInstance() {
        MessageCategoryFragment fragment = new MessageCategoryFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity's inflater rather than the one passed in, and does not attach to the
        // container, because the fragment manager adds the returned view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.message_category_fragment, container, false);

        // initViews must run first, because initData calls methods on the list view it looks up.
        initViews(view);

        initData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the category index every time the fragment resumes, including the first display,
        // so the placeholders are soon replaced with server data.
        new MessageIndexAsyncTask().execute();
    }

    private void initViews(View view) {
        bottom_view = view.findViewById(R.id.bottom_view);
        delete_button = (Button) view.findViewById(R.id.delete_button);
        cancel_button = (Button) view.findViewById(R.id.cancel_button);
        message_categary_list = (PullToRefreshListView) view
                .findViewById(R.id.message_categary_list);

        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling hides the bottom bar, which the adapter also receives in initData.
                bottom_view.setVisibility(View.GONE);
                // Local copy of the field. The adapter is only asked to clear check boxes when the
                // list has entries.
                List<MessageCategorayModel> mList = MessageCategoryFragment.this.mList;
                if (mList != null && mList.size() > 0) {
                    mAdapter.cancelAllCheckBox(mList);
                }
            }
        });

        message_categary_list
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

                    @Override
                    public void onHeaderRefresh() {
                        // A header pull starts a new fetch; the spinner stops in onPostExecute.
                        new MessageIndexAsyncTask().execute();
                    }

                    @Override
                    public void onFooterRefresh() {
                    }
                });

    }

    private void initData() {

        mRefreshInfo = new RefreshInfo();
        mRefreshInfo.setHasFooter(false);
        // Hiding the footer leaves only the header refresh, since there is no further page of
        // categories to load.
        message_categary_list.setFooterViewVisible(View.GONE);

        // The placeholder models must exist before the adapter is filled, or the list would first
        // show empty.
        initListData();

        // The adapter receives bottom_view, the same view the cancel button hides.
        mAdapter = new MessageCategoryListAdater(getActivity(), bottom_view);
        mAdapter.clear();
        mAdapter.addAll(mList);
        message_categary_list.setAdapter(mAdapter);

    }

    private void initListData() {
        // Clearing first means six models are added each time, not twelve.
        mList.clear();
        model_cooperate = new MessageCategorayModel();
        model_cooperate.setIconRes(R.drawable.icon_cooperation);
        model_cooperate.setType(1);
        model_cooperate.setName("合作中心");
        model_cooperate.setTitle("暂无消息");
        // A dataline of "0" ranks placeholder categories below any category that has a real
        // timestamp once the list is sorted.
        model_cooperate.setDataline("0");
        model_cooperate.setCreatetime("");
        mList.add(model_cooperate);
        model_marketing = new MessageCategorayModel();
        model_marketing.setIconRes(R.drawable.icon_market);
        model_marketing.setName("营销中心");
        model_marketing.setType(2);
        model_marketing.setTitle("暂无消息");
        model_marketing.setDataline("0");
        model_marketing.setCreatetime("");
        mList.add(model_marketing);
        model_newhouse = new MessageCategorayModel();
        model_newhouse.setIconRes(R.drawable.icon_house);
        model_newhouse.setName("新房中心");
        model_newhouse.setType(3);
        model_newhouse.setTitle("暂无消息");
        model_newhouse.setDataline("0");
        model_newhouse.setCreatetime("");
        mList.add(model_newhouse);
        model_notice = new MessageCategorayModel();
        model_notice.setIconRes(R.drawable.icon_notice);
        model_notice.setName("公告通知");
        model_notice.setType(4);
        model_notice.setTitle("暂无消息");
        model_notice.setDataline("0");
        model_notice.setCreatetime("");
        mList.add(model_notice);
        model_system = new MessageCategorayModel();
        model_system.setIconRes(R.drawable.icon_message);
        model_system.setName("系统消息");
        model_system.setType(5);
        model_system.setTitle("暂无消息");
        model_system.setDataline("0");
        model_system.setCreatetime("");
        mList.add(model_system);
        model_company_notice = new MessageCategorayModel();
        model_company_notice.setIconRes(R.drawable.icon_company);
        model_company_notice.setName("公司资讯");
        model_company_notice.setType(6);
        model_company_notice.setTitle("暂无消息");
        model_company_notice.setDataline("0");
        model_company_notice.setCreatetime("");
        mList.add(model_company_notice);
    }

    class MessageIndexAsyncTask extends HasHeadAsyncTask<MessageIndexData> {
        public MessageIndexAsyncTask() {
            // The listener below receives the parsed index; the empty MessageIndexData passed as
            // the last argument goes to the base task.
            super(MessageCategoryFragment.this.getActivity(), new DealResultListener<MessageIndexData>() {

                @Override
                public void dealResult(MessageIndexData result) {
                    // On a null result or a null center block the list is left unchanged, so the
                    // previous entries stay on screen.
                    if (result != null && result.getCenter() != null) {
                        mList.clear();
                        MessageCategorayModel cooperate = result.getCenter().getCooperate_center();
                        // Only these four fields are copied; icon, name and type keep the values
                        // set in initListData.
                        if (cooperate != null) {
                            model_cooperate.setTitle(cooperate.getTitle());
                            model_cooperate.setCreatetime(cooperate.getCreatetime());
                            model_cooperate.setUn_read(cooperate.getUn_read());
                            model_cooperate.setDataline(cooperate.getDataline());
                        }
                        mList.add(model_cooperate);
                        MessageCategorayModel marketing = result.getCenter().getMarketing_center();
                        if (marketing != null) {
                            model_marketing.setTitle(marketing.getTitle());
                            model_marketing.setCreatetime(marketing.getCreatetime());
                            model_marketing.setUn_read(marketing.getUn_read());
                            model_marketing.setDataline(marketing.getDataline());
                        }
                        mList.add(model_marketing);
                        MessageCategorayModel newhouse = result.getCenter().getNewhouse_center();
                        if (newhouse != null) {
                            model_newhouse.setTitle(newhouse.getTitle());
                            model_newhouse.setCreatetime(newhouse.getCreatetime());
                            model_newhouse.setUn_read(newhouse.getUn_read());
                            model_newhouse.setDataline(newhouse.getDataline());
                        }
                        mList.add(model_newhouse);
                        MessageCategorayModel notice = result.getCenter().getNotice_center();
                        if (notice != null) {
                            model_notice.setTitle(notice.getTitle());
                            model_notice.setCreatetime(notice.getCreatetime());
                            model_notice.setUn_read(notice.getUn_read());
                            model_notice.setDataline(notice.getDataline());
                        }
                        mList.add(model_notice);
                        MessageCategorayModel system = result.getCenter().getSystem_center();
                        if (system != null) {
                            model_system.setTitle(system.getTitle());
                            model_system.setCreatetime(system.getCreatetime());
                            model_system.setUn_read(system.getUn_read());
                            model_system.setDataline(system.getDataline());
                        }
                        mList.add(model_system);
                        MessageCategorayModel company = result.getCenter().getCompany_notice();
                        if (company != null) {
                            model_company_notice.setTitle(company.getTitle());
                            model_company_notice.setCreatetime(company.getCreatetime());
                            model_company_notice.setUn_read(company.getUn_read());
                            model_company_notice.setDataline(company.getDataline());
                        }
                        mList.add(model_company_notice);
                        // order categories by dataline, newest first
                        Collections.sort(mList, new Comparator<MessageCategorayModel>() {
                            @Override
                            public int compare(MessageCategorayModel lhs, MessageCategorayModel rhs) {

                                // Each dataline is parsed as a decimal long, so every value, the
                                // "0" defaults included, must be numeric text. Example: datalines
                                // "0", "1700", "50" sort ascending to 0, 50, 1700.
                                return new Long(lhs.getDataline()).compareTo(new Long(rhs.getDataline()));
                            }
                        });
                        // Reversing the ascending order gives newest first, so 1700, 50, 0. The
                        // sort is stable, so ties keep insertion order until this reverse flips
                        // them. When every dataline is "0", the list ends up in type order 6, 5,
                        // 4, 3, 2, 1.
                        Collections.reverse(mList);
                        mAdapter.clear();
                        mAdapter.addAll(mList);
                        // The adapter is cleared and refilled from mList, then told to redraw.
                        mAdapter.notifyDataSetChanged();

                    }
                }
            }, new MessageIndexData());
        }

        @Override
        protected void onPostExecute(CommonTaskInfo<HasHeadResult> result) {
            // Stops the pull-to-refresh spinner and stamps it with the current time in seconds. It
            // runs on every completion, before the base class handles the result, so the spinner
            // stops even when the result listener changes nothing.
            message_categary_list.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
            super.onPostExecute(result);
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            // Gets the message index from the application-wide API object. The declared network,
            // API and parse exceptions are passed up to the base task.
            return MLSApplication.getInstance().getApi().getMessageIndex();
        }

    }

}
