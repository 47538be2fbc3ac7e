/*
 * A form for creating a new building (楼盘) from a name, a district (区属), a block (版块) and an
 * address. District and block are chosen from two lists inside one full-screen PopupWindow. The
 * district list comes from the HouseConfig cached in MLSApplication, and GetHouseConfigTask
 * fetches and caches that config when it is missing. The chosen KeyValue objects and positions are
 * shared by the click handler, the list item listeners and the two adapters, which highlight the
 * chosen row. A block can only be picked after a district, and submit runs AddCmtAsyncTask, which
 * on success stores the new building's name and ids in MLSApplication and finishes the activity.
 */
package com.jalrarix.HouseMls.ui.input;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.CmtModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.manage.model.HouseConfig;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.Street;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.util.ArrayList;
import java.util.List;

public class AddHouseActivity extends BaseActivity implements View.OnClickListener {

    private Topbar topbar;
    private View parentview;
    private EditText selectfloortext;
    private EditText selectaddresstext;
    private TextView selectregiontext;
    private TextView selectplatetext;
    private Button submit_button;
    private LinearLayout selectregion;
    private LinearLayout selectplate;
    private ListView regionListView;
    private ListView streetListView;
    private PopupWindow popupWindow;
    private View popView;
    private ResgionListAdapter resgion_adapter;
    private StreetListAdapter street_adapter;
    /**
     * The chosen district; it stays null until a row is tapped, and submit refuses to send while
     * it is null.
     */
    private KeyValue selectedRegion;
    /**
     * The chosen block; it is set back to null whenever a different district is picked.
     */
    private KeyValue selectedStreet;
    /**
     * Starts as "", so the first district picked differs from it, unless that district's name is
     * empty, and the block fields are reset.
     */
    private String lastSelectedRegionName = "";
    /**
     * -1 means nothing is chosen; it matches no row index, so no row is highlighted.
     */
    private int selectedRegionPosition = -1;
    private int selectedStreetPosition = -1;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addhouse);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        parentview = findViewById(R.id.parentview);
        selectfloortext = (EditText) findViewById(R.id.selectfloortext);
        selectaddresstext = (EditText) findViewById(R.id.selectaddresstext);
        selectregion = (LinearLayout) findViewById(R.id.selectregion);
        selectplate = (LinearLayout) findViewById(R.id.selectplate);
        selectregiontext = (TextView) findViewById(R.id.selectregiontext);
        selectplatetext = (TextView) findViewById(R.id.selectplatetext);
        submit_button = (Button) findViewById(R.id.submit_button);
        selectregion.setOnClickListener(this);
        selectplate.setOnClickListener(this);
        submit_button.setOnClickListener(this);
        // The popup is built here so that regionListView and streetListView exist before any click
        // handler uses them.
        initPopWindow();
    }

    @Override
    protected void initData() {
        topbar.setTitle("新建楼盘");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                // Trimmed, so a name made only of spaces counts as empty.
                String loupan = selectfloortext.getText().toString().trim();
                String address = selectaddresstext.getText().toString().trim();
                // Checks run in the order name, district, block, address; the first failure shows
                // its toast and break skips the rest, so only one message appears at a time.
                if (TextUtils.isEmpty(loupan)) {
                    Toast.makeText(thisInstance, "请输入楼盘名称", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (selectedRegion == null) {
                    Toast.makeText(thisInstance, "请选择区属", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (selectedStreet == null) {
                    Toast.makeText(thisInstance, "请选择版块", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(address)) {
                    Toast.makeText(thisInstance, "请输入楼盘地址", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Keys are turned into strings by concatenation with "", e.g. a key of 12 becomes
                // "12".
                new AddCmtAsyncTask(loupan, "" + selectedRegion.getKey(), "" + selectedStreet.getKey(), address).execute();
                break;
            case R.id.selectregion:
                // Hides the keyboard so it does not cover the popup.
                hideInput(selectregion);
                // Both lists share the popup, so the block list is hidden before the district list
                // is shown.
                streetListView.setVisibility(View.GONE);
                if (MLSApplication.getInstance().houseConfig != null) {
                    List<KeyValue> region_list = MLSApplication.getInstance().houseConfig.getDistrict();
                    // A new adapter is filled from the cached districts each time; the highlighted
                    // row still follows selectedRegionPosition.
                    resgion_adapter = new ResgionListAdapter(thisInstance);
                    resgion_adapter.getList().clear();
                    resgion_adapter.addAll(region_list);
                    regionListView.setAdapter(resgion_adapter);
                    regionListView.setVisibility(View.VISIBLE);
                    popupWindow.showAtLocation(parentview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    // With no config yet, the task fetches it, and its dealResult caches it and
                    // opens the district list.
                    new GetHouseConfigTask(thisInstance).execute();
                }
                break;
            case R.id.selectplate:
                hideInput(selectplate);
                // Blocks depend on the district, so without one only a toast is shown.
                if (selectedRegion != null) {
                    regionListView.setVisibility(View.GONE);
                    List<Street> region_street_list = MLSApplication.getInstance().houseConfig.getStreet();
                    List<KeyValue> street_list = new ArrayList<KeyValue>();
                    if (region_street_list != null && region_street_list.size() > 0) {
                        // The first Street whose name equals the chosen district's name supplies
                        // the blocks; with no match the list stays empty and the popup opens with
                        // no rows.
                        for (Street street : region_street_list) {
                            if (street.getName().equals(selectedRegion.getName())) {
                                street_list = street.getList();
                                break;
                            }
                        }
                    }
                    street_adapter = new StreetListAdapter(thisInstance);
                    street_adapter.getList().clear();
                    street_adapter.addAll(street_list);
                    streetListView.setAdapter(street_adapter);
                    streetListView.setVisibility(View.VISIBLE);
                    popupWindow.showAtLocation(parentview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    Toast.makeText(thisInstance, "请选择区属", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void initPopWindow() {
        popView = LayoutInflater.from(this).inflate(R.layout.region_selecter_view, null);
        // The last argument makes the window focusable, so it takes key events such as back.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        regionListView = (ListView) popView.findViewById(R.id.region_listview);
        streetListView = (ListView) popView.findViewById(R.id.street_listview);
        ImageView blank_imageview = (ImageView) popView.findViewById(R.id.blank_imageview);
        RelativeLayout popupwindow_view = (RelativeLayout) popView.findViewById(R.id.popupwindow);

        // Back dismisses the popup; returning false leaves the event marked as not handled.
        popupwindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // Tapping the blank area beside the lists closes the popup.
        blank_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (resgion_adapter != null) {
                    // Saved so the adapter highlights this row the next time the list is shown.
                    selectedRegionPosition = position;
                    selectedRegion = (KeyValue) resgion_adapter.getItem(position);
                    selectregiontext.setText(selectedRegion.getName());
                    selectregiontext.setTextColor(getResources().getColor(R.color.black_333333));
                    popupWindow.dismiss();
                    // Picking a different district clears the block text, position and selection,
                    // so a block from the earlier district cannot be submitted. E.g. picking A,
                    // then a block, then A again keeps the block, while picking B clears it.
                    if (!lastSelectedRegionName.equals(selectedRegion.getName())) {
                        selectplatetext.setText("请选择版块");
                        selectplatetext.setTextColor(getResources().getColor(R.color.gray_999999));
                        selectedStreetPosition = -1;
                        selectedStreet = null;
                    }
                    // Remembered for the comparison above on the next pick.
                    lastSelectedRegionName = selectedRegion.getName();
                }
            }
        });
        streetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (street_adapter != null) {
                    // Saved so that StreetListAdapter highlights this row when the list is shown
                    // again.
                    selectedStreetPosition = position;
                    selectedStreet = (KeyValue) street_adapter.getItem(position);
                    selectplatetext.setText(selectedStreet.getName());
                    selectplatetext.setTextColor(getResources().getColor(R.color.black_333333));
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 获取默认配置
     */
    class GetHouseConfigTask extends HasHeadAsyncTask<HouseConfig> {
        public GetHouseConfigTask(Context context) {
            // dealResult repeats the cached branch of onClick: it stores the config, fills a new
            // district adapter and opens the popup.
            super(context, new DealResultListener<HouseConfig>() {

                @Override
                public void dealResult(HouseConfig result) {
                    MLSApplication.getInstance().houseConfig = result;
                    List<KeyValue> region_list = result.getDistrict();
                    resgion_adapter = new ResgionListAdapter(thisInstance);
                    resgion_adapter.getList().clear();
                    resgion_adapter.addAll(region_list);
                    regionListView.setAdapter(resgion_adapter);
                    regionListView.setVisibility(View.VISIBLE);
                    popupWindow.showAtLocation(parentview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }, new HouseConfig());
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            return MLSApplication.getInstance().getApi().getHouseConf();
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
        }
    }

    /**
     * 提交
     */
    class AddCmtAsyncTask extends HasHeadAsyncTask<CmtModel> {
        private String mCmtName;
        private String mDistId;
        private String mStreetId;
        private String mAddress;

        public AddCmtAsyncTask(String cmt_name, String dist_id, String street_id, String address) {
            // The listener keeps the new cmt id in MLSApplication when a CmtModel arrives; the
            // other values are stored in onAfterDoInBackgroup.
            super(thisInstance, R.string.loading_send, new DealResultListener<CmtModel>() {
                @Override
                public void dealResult(CmtModel result) {
                    if (result != null) {
                        MLSApplication.getInstance().addCmtId = result.getCmt_id();
                    }
                }
            }, new CmtModel());
            // The values are copied at submit time, so onDoInBackgroup sends what was validated.
            this.mCmtName = cmt_name;
            this.mDistId = dist_id;
            this.mStreetId = street_id;
            this.mAddress = address;
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            return MLSApplication.getInstance().getApi().postAddCmt(mCmtName, mDistId, mStreetId, mAddress);
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            // Only a result code of 1 counts as success; any other result, or null, leaves the
            // form open.
            if (result != null && result.getResult() == 1) {
                // The name is read again from the field and the ids from the current selections,
                // and these values plus sendAddComt are left in MLSApplication before finish
                // closes the form.
                MLSApplication.getInstance().addCmtName = selectfloortext.getText().toString().trim();
                MLSApplication.getInstance().addCmtResgionId = "" + selectedRegion.getKey();
                MLSApplication.getInstance().addCmtStreetId = "" + selectedStreet.getKey();

                MLSApplication.getInstance().sendAddComt = true;
                finish();
            }
        }
    }

    /**
     * Uses the given view's window token to close the soft keyboard for that window.
     */
    private void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Keeps the row's TextView in the view's tag so recycled rows skip findViewById.
     */
    class ViewHoler {
        TextView textView;
    }

    class ResgionListAdapter extends BaseListAdapter<KeyValue> {
        private LayoutInflater inflater;

        public ResgionListAdapter(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler viewHoler = null;
            // A null convertView means a new row is inflated; otherwise the holder is taken back
            // from the tag.
            if (convertView == null) {
                viewHoler = new ViewHoler();
                convertView = inflater.inflate(R.layout.resgion_selecter_item, null);
                viewHoler.textView = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (ViewHoler) convertView.getTag();
            }
            viewHoler.textView.setText(list.get(position).getName());
            // The chosen district is shown black at 14sp and the others grey at 12sp.
            if (selectedRegionPosition == position) {
                viewHoler.textView.setTextColor(context.getResources().getColor(R.color.black_333333));
                viewHoler.textView.setTextSize(14);
            } else {
                viewHoler.textView.setTextColor(context.getResources().getColor(R.color.gray_999999));
                viewHoler.textView.setTextSize(12);
            }
            return convertView;
        }
    }

    class StreetListAdapter extends BaseListAdapter<KeyValue> {
        private LayoutInflater inflater;

        public StreetListAdapter(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler viewHoler = null;
            if (convertView == null) {
                viewHoler = new ViewHoler();
                convertView = inflater.inflate(R.layout.resgion_selecter_item, null);
                viewHoler.textView = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (ViewHoler) convertView.getTag();
            }
            viewHoler.textView.setText(list.get(position).getName());
            // Here only the colour marks the chosen block, since the size is 14 in both branches.
            if (selectedStreetPosition == position) {
                viewHoler.textView.setTextColor(context.getResources().getColor(R.color.black_333333));
                viewHoler.textView.setTextSize(14);
            } else {
                viewHoler.textView.setTextColor(context.getResources().getColor(R.color.gray_999999));
                viewHoler.textView.setTextSize(14);
            }
            return convertView;
        }
    }
}
