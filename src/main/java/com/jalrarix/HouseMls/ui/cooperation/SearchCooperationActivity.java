/*
 * Looks up entries by keyword as the user types and returns the picked one to the calling screen.
 * An empty box shows the saved search history held by the application object. Each edit starts a
 * GetInfoTask whose reply fills SearchAdapter, and tapping a history row puts its text into the
 * box, which starts the same search. Picking a result sets the activity result, finishes, and
 * saves the picked name into the shared history model. The type extra decides whether the caller
 * gets just the name or the whole SearchInfoModel.
 */
package com.jalrarix.HouseMls.ui.cooperation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.SearchHistoryModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.cooperation.model.SearchInfoModel;
import com.jalrarix.HouseMls.ui.cooperation.model.SearchModel;
import com.jalrarix.HouseMls.ui.input.AddHouseActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.util.List;

public class SearchCooperationActivity extends BaseActivity implements
        View.OnClickListener {
    private EditText et_search;
    private View btn_clear_input;
    private SearchAdapter adapter;
    private ListView listview;
    private ListView listhis;

    /**
     * This model comes from MLSApplication, and each change is written back through
     * setSearchHistoryModel.
     */
    private SearchHistoryModel historyModel;

    public static final String ARG_RESULT = "result";
    /**
     * TYPE_MY_COOPER returns only the name under "name"; any other value returns the whole item
     * under ARG_RESULT.
     */
    private int type;
    public static final String ARG_TYPE = "type";
    public static final int TYPE_MY_COOPER = 0;
    public static final int TYPE_OTHER = 1;

    private View empty_layout;

    private HisAdapter hisAdapter;
    private TextView clearHis;

    public static int REQ_CODE = 10;
    private TextView addhouse_textveiw;

    /**
     * Read from the "add_edit" extra, false by default; when true, an empty match shows the
     * add-house link.
     */
    private boolean add_edit;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.search_cooperation_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes this screen on return when the application flag sendAddComt is set, resetting the
        // flag first so it acts only once.
        if (MLSApplication.getInstance().sendAddComt) {
            MLSApplication.getInstance().sendAddComt = false;
            finish();
        }
    }

    @Override
    protected void initView() {
        findViewById(R.id.cancel).setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        btn_clear_input = findViewById(R.id.btn_clear_input);

        listview = (ListView) findViewById(R.id.listview);
        empty_layout = findViewById(R.id.empty_layout);
        listhis = (ListView) findViewById(R.id.listhistorty);
        // The screen starts in history mode: results hidden, history shown.
        listview.setVisibility(View.GONE);
        listhis.setVisibility(View.VISIBLE);

        clearHis = (TextView) findViewById(R.id.clear_history);
        clearHis.setOnClickListener(this);

        addhouse_textveiw = (TextView) findViewById(R.id.addhouse_textveiw);
        addhouse_textveiw.setOnClickListener(this);

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        add_edit = getIntent().getBooleanExtra("add_edit", false);

        historyModel = MLSApplication.getInstance().getHistoryModel();

        // The clear-history button is shown only when there is history to clear.
        if (historyModel.getHistoryList().size() > 0) {
            clearHis.setVisibility(View.VISIBLE);
        } else {
            clearHis.setVisibility(View.GONE);
        }
        hisAdapter = new HisAdapter(historyModel.getHistoryList());
        listhis.setAdapter(hisAdapter);
        listhis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // setText fires afterTextChanged below, which starts the search for the tapped
                // keyword.
                String item = hisAdapter.getItem(position);
                listhis.setVisibility(View.GONE);
                clearHis.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                et_search.setText(item);
            }
        });
        // Defaults to TYPE_MY_COOPER when the caller passes no type.
        type = getIntent().getIntExtra(ARG_TYPE, TYPE_MY_COOPER);
        btn_clear_input.setOnClickListener(this);

        et_search.setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text switches to result mode and starts a search. The keyword is
                // trimmed after the length check, so a single space passes the check and sends an
                // empty keyword.
                if (s.length() > 0) {
                    String keyword = s.toString().trim();
                    new GetInfoTask(keyword).execute();
                    btn_clear_input.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.VISIBLE);
                    listhis.setVisibility(View.GONE);
                    clearHis.setVisibility(View.GONE);
                    findViewById(R.id.result_tip).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.result_tip).setVisibility(View.GONE);
                    addhouse_textveiw.setVisibility(View.GONE);
                    btn_clear_input.setVisibility(View.GONE);
                    clearListview();
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent();
                // finish() does not end this method, so the history update below still runs after
                // the result is set.
                if (type == TYPE_MY_COOPER) {
                    intent.putExtra("name",
                            adapter.getItem(position).getCmt_name());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    intent.putExtra(ARG_RESULT, adapter.getItem(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Stores the picked entry's name, not the typed keyword.
                historyModel.add(adapter.getItem(position).getCmt_name());
                MLSApplication.getInstance().setSearchHistoryModel(
                        historyModel);
            }
        });
    }

    /**
     * Empties the result list in place. Afterwards the adapter is either absent or holds zero
     * items, so the empty layout ends up shown in every case.
     */
    private void clearListview() {
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        if (adapter == null || (adapter != null && adapter.getCount() == 0)) {
            empty_layout.setVisibility(View.VISIBLE);
        } else {
            empty_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.et_search:
            // Only an empty box returns to history mode; tapping a box that already holds text
            // leaves the results up.
            if (et_search.getText().toString().length() == 0) {
                listview.setVisibility(View.GONE);
                listhis.setVisibility(View.VISIBLE);
                if (historyModel.getHistoryList().size() > 0) {
                    clearHis.setVisibility(View.VISIBLE);
                } else {
                    clearHis.setVisibility(View.GONE);
                }
            }
            break;
        case R.id.btn_clear_input:
            // setText("") already runs the empty branch of afterTextChanged, which clears the list
            // as well.
            et_search.setText("");
            clearListview();
            break;
        case R.id.cancel:
            finish();
            break;
        case R.id.addhouse_textveiw:
            // Opens AddHouseActivity on top of this screen; onResume checks sendAddComt when the
            // user comes back.
            Intent intent = new Intent(thisInstance, AddHouseActivity.class);
            startActivity(intent);
            break;
        case R.id.clear_history:
            // Clears the keywords, redraws the history list, hides it, and saves the emptied model
            // back to the application.
            historyModel.clearKeyWord();
            hisAdapter.notifyDataSetChanged();
            listhis.setVisibility(View.GONE);
            clearHis.setVisibility(View.GONE);
            MLSApplication.getInstance().setSearchHistoryModel(
                    historyModel);
            break;
        }
    }

    // 设置列表
    private void setList(SearchModel result) {
        // A null or empty list gets the no-match tip, plus the add-house link only when add_edit
        // is set. Otherwise the tip shows the match heading and the link is hidden.
        if (result.getCmt_info() == null || result.getCmt_info().size() == 0) {
            if (add_edit) {
                ((TextView) findViewById(R.id.result_tip)).setText("暂无楼盘，");
                addhouse_textveiw.setVisibility(View.VISIBLE);
            }
        } else {
            ((TextView) findViewById(R.id.result_tip)).setText("匹配的楼盘");
            addhouse_textveiw.setVisibility(View.GONE);
        }
        // The first reply creates the adapter; later replies clear the old list and swap in the
        // new one. A null list in the reply gives a count of zero, so the empty layout is shown.
        if (adapter == null) {
            adapter = new SearchAdapter(result.getCmt_info());
            listview.setAdapter(adapter);
        } else {
            adapter.clear();
            adapter.addAll(result.getCmt_info());
            adapter.notifyDataSetChanged();
        }
        if (adapter.getCount() == 0) {
            empty_layout.setVisibility(View.VISIBLE);
        } else {
            empty_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a name and a district per item and keeps the list it is given by reference.
     */
    class SearchAdapter extends BaseAdapter {
        private List<SearchInfoModel> list;
        private List<String> historyList;
        private boolean isShowHistory;

        public SearchAdapter(List<SearchInfoModel> list) {
            this.list = list;
        }

        public SearchAdapter() {

        }

        public void setShowHistory(boolean isShowHistory, List<String> list) {
            this.isShowHistory = isShowHistory;
            this.historyList = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        /**
         * Empties the current list in place, which also empties the list inside the earlier
         * reply's model.
         */
        public void clear() {
            if (list != null) {
                list.clear();
            }
        }

        /**
         * Replaces the held list rather than appending to it.
         */
        public void addAll(List<SearchInfoModel> lists) {
            this.list = lists;
        }

        @Override
        public SearchInfoModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call, so no row state carries over between
            // positions.
            View view = LayoutInflater.from(SearchCooperationActivity.this)
                    .inflate(R.layout.layout_search_item, null);
            SearchInfoModel model = list.get(position);
            if (model != null) {
                TextView tv_name = (TextView) view.findViewById(R.id.name);
                TextView tv_dis = (TextView) view.findViewById(R.id.district);
                tv_name.setText(model.getCmt_name());
                tv_dis.setText(model.getDistrictname());
            }
            return view;
        }
    }

    /**
     * Keeps the history model's list by reference, so notifyDataSetChanged is enough after that
     * same list changes.
     */
    class HisAdapter extends BaseAdapter {
        List<String> list;

        public HisAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public String getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(SearchCooperationActivity.this)
                    .inflate(R.layout.layout_search_item, null);
            String model = list.get(position);
            if (model != null) {
                TextView tv_name = (TextView) view.findViewById(R.id.name);
                tv_name.setText(model);
            }
            return view;
        }
    }

    /**
     * Runs one keyword lookup. Its listener fills the list through setList, and the override below
     * handles a result code of 0 as no match.
     */
    class GetInfoTask extends HasHeadAsyncTask<SearchModel> {
        private String keyword;

        public GetInfoTask(String keyword) {
            // Passes 0 as the message resource, where SubmitTask passes R.string.loading.
            super(SearchCooperationActivity.this, 0,
                    new DealResultListener<SearchModel>() {
                        @Override
                        public void dealResult(SearchModel result) {

                            // The reply is dropped if the box has been emptied since the request,
                            // so a late reply does not refill a cleared list.
                            if (result == null
                                    || TextUtils.isEmpty(et_search.getText()
                                            .toString())) {
                                return;
                            }
                            setList(result);

                        }
                    }, new SearchModel());
            setShowError(false);
            this.keyword = keyword;

        }

        @Override
        public HasHeadResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            return MLSApplication.getInstance().getApi()
                    .getCmtinfo(keyword);
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            // A result code of 0 gets the same tip and add-house link as an empty list in setList,
            // and then the list is cleared.
            if (result != null && result.getResult() == 0) {
                if (add_edit) {
                    ((TextView) findViewById(R.id.result_tip)).setText("暂无楼盘，");
                    addhouse_textveiw.setVisibility(View.VISIBLE);
                }
                clearListview();
            }
        }
    }
}
