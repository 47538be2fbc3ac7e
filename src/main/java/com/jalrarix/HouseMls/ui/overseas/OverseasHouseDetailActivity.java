/*
 * Shows the details of one overseas property listing and handles the user's actions on that
 * screen. initData reads the house id from the launching Intent and starts
 * OverseasHouseDetailAsyncTask, which fetches an OverseasHouseDetailModel through the application
 * API and hands it to updateViews. updateViews stores the listing and the estate phone number in
 * fields, fills the text views, and sets up the three picture pagers. onClick reads those stored
 * fields to open map screens, dial the phone, step through the pagers, or start the customer form,
 * so each of those actions does nothing until a result has arrived.
 */
package com.jalrarix.HouseMls.ui.overseas;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.housebutler.activity.MapHouseActivity;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.OverseasHouseDetailModel;
import com.jalrarix.HouseMls.model.OverseasHouseModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.PhotoViewAdapter;
import com.jalrarix.HouseMls.ui.customer.AddCustomerActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.HouseMls.ui.view.ExpandableTextView;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.view.viewpager.CirclePageIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Views are bound in initView and filled in updateViews, so updateViews must not run before
 * initView has assigned them.
 */
public class OverseasHouseDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView                detail_back, area_pics_left, area_pics_right, mating_pics_left,
                                             mating_pics_right, baobei_imageview,map_imageview;
    private TextView                 title_textview, place_textview, brokerage_textveiw,
                                             price_textview, price_danwei_textview, feature_textview,
                                             totals_price_textview, area_textview, type_textview,
                                             huxing_textview, jiaofang_time_textview,
                                             build_design_textview, house_address_textview,
                                             location_textview, cs_telphone,ditu_textview;
    private LinearLayout             cs_layout;
    private ViewPager                house_pics, area_pics, mating_pics;
    private ExpandableTextView       project_intro_view, area_intro_view, mating_intro_view;
    /**
     * Image URL lists backing the house, area and mating pagers; updateViews adds the non-empty
     * entries from the model to them.
     */
    private List<String>             house_imageurls     = new ArrayList<String>();
    private List<String>             area_imageurls      = new ArrayList<String>();
    private List<String>             mating_imageurls    = new ArrayList<String>();
    /**
     * Listing from the latest result, or null until one arrives; every onClick branch that reads
     * it checks for null first.
     */
    private OverseasHouseModel       overseasHouseModel;
    private String                   house_id;
    private RelativeLayout           area_pics_views, mating_pics_views;
    private CirclePageIndicator      indicator;
    /**
     * Estate phone number from the result, used by the dial action and passed on to
     * AddCustomerActivity.
     */
    private String                   estate_tel;
    /**
     * Current page index of the area and mating pagers, kept in step with swipes by the page
     * listeners and with arrow taps by onClick.
     */
    private int                      area_current_item, mating_current_item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Only the layout is inflated here; the view lookups happen in initView.
        setContentView(R.layout.activity_overseas_house_detail);
    }

    @Override
    protected void initView() {
        detail_back = (ImageView) findViewById(R.id.detail_back);
        // Each clickable view gets this activity as its listener, so every tap is routed through
        // the single switch in onClick.
        detail_back.setOnClickListener(this);
        area_pics_left = (ImageView) findViewById(R.id.area_pics_left);
        area_pics_left.setOnClickListener(this);
        area_pics_right = (ImageView) findViewById(R.id.area_pics_right);
        area_pics_right.setOnClickListener(this);
        mating_pics_left = (ImageView) findViewById(R.id.mating_pics_left);
        mating_pics_left.setOnClickListener(this);
        mating_pics_right = (ImageView) findViewById(R.id.mating_pics_right);
        mating_pics_right.setOnClickListener(this);
        baobei_imageview = (ImageView) findViewById(R.id.baobei_imageview);
        baobei_imageview.setOnClickListener(this);
        title_textview = (TextView) findViewById(R.id.title_textview);
        place_textview = (TextView) findViewById(R.id.place_textview);
        brokerage_textveiw = (TextView) findViewById(R.id.brokerage_textveiw);
        price_textview = (TextView) findViewById(R.id.price_textview);
        price_danwei_textview = (TextView) findViewById(R.id.price_danwei_textview);
        feature_textview = (TextView) findViewById(R.id.feature_textview);
        totals_price_textview = (TextView) findViewById(R.id.totals_price_textview);
        area_textview = (TextView) findViewById(R.id.area_textview);
        type_textview = (TextView) findViewById(R.id.type_textview);
        huxing_textview = (TextView) findViewById(R.id.huxing_textview);
        jiaofang_time_textview = (TextView) findViewById(R.id.jiaofang_time_textview);
        build_design_textview = (TextView) findViewById(R.id.build_design_textview);
        house_address_textview = (TextView) findViewById(R.id.house_address_textview);
        location_textview = (TextView) findViewById(R.id.location_textview);
        location_textview.setOnClickListener(this);
        project_intro_view = (ExpandableTextView) findViewById(R.id.project_intro_view);
        area_intro_view = (ExpandableTextView) findViewById(R.id.area_intro_view);
        mating_intro_view = (ExpandableTextView) findViewById(R.id.mating_intro_view);
        house_pics = (ViewPager) findViewById(R.id.house_pics);
        area_pics = (ViewPager) findViewById(R.id.area_pics);
        mating_pics = (ViewPager) findViewById(R.id.mating_pics);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        area_pics_views = (RelativeLayout) findViewById(R.id.area_pics_views);
        mating_pics_views = (RelativeLayout) findViewById(R.id.mating_pics_views);
        cs_telphone = (TextView) findViewById(R.id.cs_telphone);
        cs_layout = (LinearLayout) findViewById(R.id.cs_layout);
        // The two map entry points, ditu_textview and map_imageview, plus location_textview, are
        // all wired to onClick but lead to different map screens.
        ditu_textview=(TextView) findViewById(R.id.ditu_textview);
        ditu_textview.setOnClickListener(this);
        cs_layout.setOnClickListener(this);
        map_imageview = (ImageView) findViewById(R.id.map_imageview);
        map_imageview.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The id stays null if the extra is missing, and it is then passed to the API call
        // unchanged.
        house_id = intent.getStringExtra("house_id");
        // Only starts the request; the screen is filled later, when the task delivers its result
        // to updateViews.
        new OverseasHouseDetailAsyncTask().execute();
    }

    /**
     * Loads the listing for house_id and routes the result to updateViews through the
     * DealResultListener given to the base class.
     */
    class OverseasHouseDetailAsyncTask extends HasHeadAsyncTask<OverseasHouseDetailModel> {

        public OverseasHouseDetailAsyncTask() {
            // Passes the activity, the loading message resource, the result listener and an empty
            // OverseasHouseDetailModel to HasHeadAsyncTask.
            super(thisInstance, R.string.loading, new DealResultListener<OverseasHouseDetailModel>() {
                @Override
                public void dealResult(OverseasHouseDetailModel result) {
                    updateViews(result);
                }
            }, new OverseasHouseDetailModel());
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            // Reads the house_id field at the moment the call is made, not when the task was
            // constructed.
            return MLSApplication.getInstance().getApi().getOverseasHouseDetail(house_id);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Every case is keyed on the clicked view's id; ids not listed here fall through the
        // switch and do nothing.
        switch (v.getId()) {
        case R.id.detail_back:
            finish();
            break;
        case R.id.location_textview:
        	if(overseasHouseModel!=null){
        		intent = new Intent(thisInstance, GoogleMapActivity.class);
                // The coordinates are sent as strings, so GoogleMapActivity receives them as text;
                // the address extra is the block name and the street address on two lines.
                intent.putExtra("map_x", overseasHouseModel.getB_map_x() + "");
                intent.putExtra("map_y", overseasHouseModel.getB_map_y() + "");
                intent.putExtra("address", overseasHouseModel.getBlock_name() + "\n"
                        + overseasHouseModel.getAddress());
                startActivity(intent);
        	}
            break;
        // Same behaviour as location_textview: it opens GoogleMapActivity with the same three
        // extras.
        case R.id.map_imageview:
        	if(overseasHouseModel!=null){
        		intent = new Intent(thisInstance, GoogleMapActivity.class);
                intent.putExtra("map_x", overseasHouseModel.getB_map_x() + "");
                intent.putExtra("map_y", overseasHouseModel.getB_map_y() + "");
                intent.putExtra("address", overseasHouseModel.getBlock_name() + "\n"
                        + overseasHouseModel.getAddress());
                startActivity(intent);
        	}
        	break;
        case R.id.ditu_textview:
        if(overseasHouseModel!=null){
       		 intent = new Intent(thisInstance, MapHouseActivity.class);
           	 // Unlike the GoogleMapActivity branches, the coordinates are sent here as doubles,
           	 // with map_y under lati and map_x under longti.
           	 intent.putExtra("lati", overseasHouseModel.getB_map_y());
           	 intent.putExtra("longti", overseasHouseModel.getB_map_x());
           	 intent.putExtra("locDesc", overseasHouseModel.getBlock_name() + "\n"+ overseasHouseModel.getAddress());
           	 startActivity(intent);
       	}
            break;
        case R.id.area_pics_left:
            // Moves back one page unless already on the first; setCurrentItem with true animates
            // the move, and the page listener then updates the arrows.
            if (area_current_item != 0) {
                area_current_item--;
                area_pics.setCurrentItem(area_current_item, true);
            }
            break;
        case R.id.area_pics_right:
            // Stops at the last index; for three images the taps move 0 to 1 to 2, then do
            // nothing.
            if (area_current_item != area_imageurls.size() - 1) {
                area_current_item++;
                area_pics.setCurrentItem(area_current_item, true);
            }
            break;
        case R.id.mating_pics_left:
            // Mirrors the area arrows, using mating_current_item and mating_pics.
            if (mating_current_item != 0) {
                mating_current_item--;
                mating_pics.setCurrentItem(mating_current_item, true);
            }
            break;
        case R.id.mating_pics_right:
            // Upper bound is mating_imageurls.size() - 1, the same rule the area right arrow uses.
            if (mating_current_item != mating_imageurls.size() - 1) {
                mating_current_item++;
                mating_pics.setCurrentItem(mating_current_item, true);
            }
            break;

        case R.id.cs_layout:
            // An empty or null number means no result has arrived or the result had no phone, and
            // the tap is then ignored.
            if (!TextUtils.isEmpty(estate_tel)) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + estate_tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            break;
        case R.id.baobei_imageview:
            // group 1 users have not been verified yet
            if (MLSApplication.getInstance().getUser_2().getGroup_id() == 1) {
                // Offers two choices: the positive button opens InfoNoAuthliActivity to complete
                // verification, and the negative one only closes the dialog.
                CustomDialogUtil.showCustomerDialog(thisInstance, null, "该功能需要您认证资料后才能使用",
                        "现在就去认证", "稍后再说", new ConfirmDialogListener() {

                            @Override
                            public void onPositive(DialogInterface dialog) {
                            	Intent intent = new Intent(thisInstance, InfoNoAuthliActivity.class);
        						startActivity(intent);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
            } else if (overseasHouseModel != null) {
                // Shared static flag, set to false here before AddCustomerActivity starts so that
                // any code reading it from then on sees false.
                ConfigStatic.isTravel = false;
                intent = new Intent(thisInstance, AddCustomerActivity.class);
                intent.putExtra("estate_tel", estate_tel);
                // The numeric id is turned into a string by appending an empty string, so it is
                // read as a string extra.
                intent.putExtra("house_id", overseasHouseModel.getId() + "");
                startActivity(intent);
            }
            break;
        }

    }

    /**
     * Copies every field of the result into the views, then builds the three pagers; if the result
     * has no listing, only the phone line is updated.
     */
    private void updateViews(OverseasHouseDetailModel result) {
        overseasHouseModel = result.getList();
        estate_tel = result.getEstate_tel();
        // Runs before the null check, so the phone line is shown even when the listing is missing.
        cs_telphone.setText("客服电话：" + estate_tel);
        if (overseasHouseModel != null) {
        	double map_x=overseasHouseModel.getB_map_x();
            double map_y=overseasHouseModel.getB_map_y();
            // Builds a static map image URL centred on the listing, with one red marker at the
            // same point, and loads it into map_imageview.
            String map_imageurl="http://maps.google.cn/maps/api/staticmap?center="+map_x+","+map_y+"&zoom=15&size=1600x300&format=jpg&maptype=roadmap&markers=size:mid|color:red|label:S|"+map_x+","+map_y+"&sensor=false";
        	ImageLoaderUtil.getInstance().displayLarge(thisInstance, map_imageurl, map_imageview);
        	
            title_textview.setText("" + overseasHouseModel.getBlock_name());
            String country_name = overseasHouseModel.getCountry_name();
            String city_name = overseasHouseModel.getCity_name();
            // Empty parts are replaced by an empty string so that the join below never shows the
            // text null.
            if (TextUtils.isEmpty(country_name)) {
                country_name = "";
            }
            if (TextUtils.isEmpty(city_name)) {
                city_name = "";
            }
            place_textview.setText(country_name + " " + city_name);
            // When the city is empty, the joined text is replaced by the country alone; for
            // country A and no city this shows A without the trailing space.
            if (TextUtils.isEmpty(overseasHouseModel.getCity_name())) {
                place_textview.setText(overseasHouseModel.getCountry_name());
            }

            // Down payment followed by the 万 unit; the total below also appends the currency unit,
            // or nothing if the unit is empty.
            price_textview.setText(overseasHouseModel.getFirst_pay() + "万");
            String money_nuit = overseasHouseModel.getMoney_unit();
            if (TextUtils.isEmpty(money_nuit)) {
                money_nuit = "";
            }
            price_danwei_textview.setText(money_nuit + "");
            totals_price_textview.setText(overseasHouseModel.getPrice() + "万" + money_nuit);

            type_textview.setText(overseasHouseModel.getHouse_type() + "");
            area_textview.setText(overseasHouseModel.getArea() + "m²");
            huxing_textview.setText(overseasHouseModel.getRoom() + "");

            // pay_dateline is given in seconds
            if (!TextUtils.isEmpty(overseasHouseModel.getPay_dateline())) {
                // The value is in seconds and Date expects milliseconds, so 1,000 seconds becomes
                // 1,000,000 ms before it is formatted as year-month-day.
                long pay_dateline=Long.parseLong(overseasHouseModel.getPay_dateline()) * 1000L;
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                jiaofang_time_textview.setText( sdf.format(new Date(pay_dateline)) + "");
            }
            build_design_textview.setText(overseasHouseModel.getArchitects() + "");
            house_address_textview.setText(overseasHouseModel.getAddress() + "");

            // Appending an empty string turns the value into a String, so trim() below is never
            // called on null.
            String house_info=overseasHouseModel.getHouse_info() + "";
            if (!TextUtils.isEmpty(house_info.trim())) {
                // The text is parsed as HTML; if it is blank after trimming, the placeholder 无 is
                // shown instead.
                project_intro_view.setText(Html.fromHtml(house_info.trim()));
            } else {
                project_intro_view.setText("无");
            }

            String house_support=overseasHouseModel.getHouse_support() + "";
            if (!TextUtils.isEmpty(house_support.trim())) {
                // Project support text goes into the mating view, using the same
                // blank-to-placeholder rule.
                mating_intro_view.setText(Html.fromHtml(house_support.trim()));
            } else {
                mating_intro_view.setText("无");
            }

            String city_info=overseasHouseModel.getCity_info() + "";
            if (!TextUtils.isEmpty(city_info.trim())) {
                // City text goes into the area view, following the same rule.
                area_intro_view.setText(Html.fromHtml(city_info.trim()));
            } else {
                area_intro_view.setText("无");
            }
            feature_textview.setText(overseasHouseModel.getFeature() + "");

            String brokerage=overseasHouseModel.getBrokerage() + "";
            // A value ending in % is a share of the deal price, for example 3% shows as 3%成交价; any
            // other value, such as 5000, is an amount and shows as 5000元.
            if (brokerage.endsWith("%")) {
                brokerage_textveiw.setText(brokerage + "成交价");
            } else {
                brokerage_textveiw.setText(brokerage + "元");
            }
            
            if (overseasHouseModel.getPics() != null) {
                // Empty URLs are skipped so the pager shows no blank pages.
                for (String pic : overseasHouseModel.getPics()) {
                    if (!TextUtils.isEmpty(pic)) {
                        house_imageurls.add(pic);
                    }
                }
                PhotoViewAdapter housePhotoViewAdapter=new PhotoViewAdapter(thisInstance, house_imageurls, false);
            	// Download is hidden in all three adapters, so these pagers are for viewing only.
            	housePhotoViewAdapter.setHideDownload(true);
                house_pics.setAdapter(housePhotoViewAdapter);
                // A non-null list with no usable URLs still gets the placeholder background, the
                // same as a null list.
                if (house_imageurls.size() == 0) {
                    house_pics.setBackgroundResource(R.drawable.bg720);
                }
                // The dot indicator follows only the house pager; the area and mating pagers use
                // the left and right arrows instead.
                indicator.setViewPager(house_pics);
            } else {
                house_pics.setBackgroundResource(R.drawable.bg720);
            }

            if (overseasHouseModel.getCity_pic_ids() != null
                    && overseasHouseModel.getCity_pic_ids().size() > 0) {
                for (String pic : overseasHouseModel.getCity_pic_ids()) {
                    if (!TextUtils.isEmpty(pic)) {
                        area_imageurls.add(pic);
                    }
                }
                // The arrows and the whole area block are set up only when at least one usable URL
                // remains, so area_pics_views stays at its layout visibility otherwise.
                if (area_imageurls.size() > 0) {
                    // The pager opens on page 0, so only the right arrow starts out visible.
                    area_pics_left.setVisibility(View.GONE);
                    area_pics_right.setVisibility(View.VISIBLE);
                    PhotoViewAdapter areaPhotoViewAdapter=new PhotoViewAdapter(thisInstance, area_imageurls, false);
                	areaPhotoViewAdapter.setHideDownload(true);
                    area_pics.setAdapter(areaPhotoViewAdapter);
                    area_pics.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int position) {
                            // Saving the swiped position keeps the arrow taps in onClick starting
                            // from the page actually shown.
                            area_current_item = position;
                            // First page hides the left arrow and last page hides the right; with
                            // one image, position 0 matches the first test, so only the right
                            // arrow shows.
                            if (position == 0) {
                                area_pics_left.setVisibility(View.GONE);
                                area_pics_right.setVisibility(View.VISIBLE);
                            } else if (position == area_imageurls.size() - 1) {
                                area_pics_left.setVisibility(View.VISIBLE);
                                area_pics_right.setVisibility(View.GONE);
                            } else {
                                area_pics_left.setVisibility(View.VISIBLE);
                                area_pics_right.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    area_pics_views.setVisibility(View.VISIBLE);
                }
            }
            if (overseasHouseModel.getProject_pic_ids() != null
                    && overseasHouseModel.getProject_pic_ids().size() > 0) {
                // Project pictures fill the mating pager, following the same filtering and setup
                // rules as the area pager above.
                for (String pic : overseasHouseModel.getProject_pic_ids()) {
                    if (!TextUtils.isEmpty(pic)) {
                        mating_imageurls.add(pic);
                    }
                }
                if (mating_imageurls.size() > 0) {
                    mating_pics_left.setVisibility(View.GONE);
                    mating_pics_right.setVisibility(View.VISIBLE);
                    PhotoViewAdapter matingPhotoAdatper=new PhotoViewAdapter(thisInstance, mating_imageurls, false);
                    matingPhotoAdatper.setHideDownload(true);
                    mating_pics.setAdapter(matingPhotoAdatper);
                    mating_pics.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int position) {
                            // Tracks the swiped position for the mating arrow taps in onClick.
                            mating_current_item = position;
                            if (position == 0) {
                                mating_pics_left.setVisibility(View.GONE);
                                mating_pics_right.setVisibility(View.VISIBLE);
                            } else if (position == mating_imageurls.size() - 1) {
                                mating_pics_left.setVisibility(View.VISIBLE);
                                mating_pics_right.setVisibility(View.GONE);
                            } else {
                                mating_pics_left.setVisibility(View.VISIBLE);
                                mating_pics_right.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    // The mating block is shown only when at least one usable picture URL was
                    // found.
                    mating_pics_views.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
