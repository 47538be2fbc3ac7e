/*
 * Shows the base facts of one tourism property that arrives in the launching Intent under the key
 * "travelHouseModel". preparedCreate sets the layout, initView looks up the back button and
 * thirteen text views, and initData writes the model's fields into them. The layout must be set
 * and initView must have run before initData, because initData writes into the views initView
 * finds. Tapping the back button closes the screen.
 */
package com.jalrarix.HouseMls.ui.travel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.TravelHouseModel;
import com.jalrarix.HouseMls.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HouseBaseInfoActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView detail_back;

    private TextView zhandi_area_textview;
    private TextView jianzhu_area_textview;
    private TextView wuye_type_textview;
    private TextView jianzhu_type_textview;
    private TextView zhuangxiu_textview;
    private TextView hushu_textview;
    private TextView rongjilv_textview;
    private TextView lvhua_textview;
    private TextView chanquan_textview;
    private TextView kaifashang_textview;
    private TextView wuye_textview;
    private TextView dizhi_textview;
    private TextView kaipan_textview;
    /**
     * Filled from the Intent in initData; when the extra is missing it stays null, and every text
     * view keeps whatever the layout gives it.
     */
    private TravelHouseModel travelHouseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_house_base_info);

    }

    @Override
    protected void initView() {
        // The back button is the only view given this click listener, which is why onClick can
        // route on its id alone.
        detail_back = (ImageView) findViewById(R.id.detail_back);
        detail_back.setOnClickListener(this);

        zhandi_area_textview = (TextView) findViewById(R.id.zhandi_area_textview);
        jianzhu_area_textview = (TextView) findViewById(R.id.jianzhu_area_textview);
        wuye_type_textview = (TextView) findViewById(R.id.wuye_type_textview);
        jianzhu_type_textview = (TextView) findViewById(R.id.jianzhu_type_textview);
        zhuangxiu_textview = (TextView) findViewById(R.id.zhuangxiu_textview);
        hushu_textview = (TextView) findViewById(R.id.hushu_textview);
        rongjilv_textview = (TextView) findViewById(R.id.rongjilv_textview);
        lvhua_textview = (TextView) findViewById(R.id.lvhua_textview);
        chanquan_textview = (TextView) findViewById(R.id.chanquan_textview);
        kaifashang_textview = (TextView) findViewById(R.id.kaifashang_textview);
        wuye_textview = (TextView) findViewById(R.id.wuye_textview);
        dizhi_textview = (TextView) findViewById(R.id.dizhi_textview);
        kaipan_textview = (TextView) findViewById(R.id.kaipan_textview);

    }

    @Override
    protected void initData() {
        travelHouseModel = (TravelHouseModel) getIntent().getSerializableExtra(
                "travelHouseModel");
        if (travelHouseModel != null) {
            // Both areas get a square-metre suffix and the green rate a percent sign; every other
            // value is turned into text with + "" whatever its type.
            zhandi_area_textview.setText(travelHouseModel.getCoverarea() + "m²");
            jianzhu_area_textview
                    .setText(travelHouseModel.getBuildarea() + "m²");
            wuye_type_textview.setText(travelHouseModel.getHouse_type() + "");
            jianzhu_type_textview
                    .setText(travelHouseModel.getBuilde_type() + "");
            zhuangxiu_textview.setText(travelHouseModel.getFitment() + "");
            hushu_textview.setText(travelHouseModel.getTotal_room() + "");
            rongjilv_textview.setText(travelHouseModel.getPlot_ratio() + "");
            lvhua_textview.setText(travelHouseModel.getGreen_rate() + "%");
            chanquan_textview.setText(travelHouseModel.getProperty_year() + "");
            kaifashang_textview.setText(travelHouseModel.getDevelopers() + "");
            wuye_textview.setText(travelHouseModel.getProperty_company() + "");
            dizhi_textview.setText(travelHouseModel.getSell_house_address()
                    + "");
            // The open date is read as seconds and multiplied by 1000 because Date takes
            // milliseconds; for example 86400 becomes 86,400,000 ms, one day past the epoch.
            long open_dateline = Long.valueOf(travelHouseModel
                    .getOpen_dateline()) * 1000;
            // SimpleDateFormat uses the device's default time zone, so a time near midnight can
            // show a different day in different zones.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(open_dateline);
            kaipan_textview.setText(format.format(date) + "");

        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other id falls to default and does nothing.
        switch (v.getId()) {
        case R.id.detail_back:
            finish();
            break;

        default:
            break;
        }
    }
}
