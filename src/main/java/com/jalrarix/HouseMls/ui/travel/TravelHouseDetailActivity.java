/*
 * Shows one travel-property listing. initData reads the "house_id" extra and starts a background
 * task that fetches a TravelHouseDetailModel through the application's API, and the task's
 * listener passes the result to updateViews. updateViews fills the picture pager, prices, areas,
 * dates, feature tags, floor-plan strip and map thumbnail, and stores travelHouseModel, estate_tel
 * and the x/y coordinates in fields. onClick reads those same fields later, so the map, dial,
 * base-info and add-customer actions see 0.0 coordinates and a null model until the fetch has
 * finished. initView must run before updateViews, because updateViews writes into the views that
 * initView looks up.
 */
package com.jalrarix.HouseMls.ui.travel;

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
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.HuXingModel;
import com.jalrarix.HouseMls.model.TravelHouseDetailModel;
import com.jalrarix.HouseMls.model.TravelHouseModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.HuXingListAdapter;
import com.jalrarix.HouseMls.ui.adapter.PhotoViewAdapter;
import com.jalrarix.HouseMls.ui.customer.AddCustomerActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.map.MapHouseActivity;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.HouseMls.ui.view.ExpandableTextView;
import com.jalrarix.HouseMls.ui.view.HorizontalListView;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.view.viewpager.CirclePageIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TravelHouseDetailActivity extends BaseActivity implements View.OnClickListener {
   
    /**
     * Listing returned by the detail fetch; it is null until updateViews runs, which the
     * add-customer click checks before using it.
     */
    private  TravelHouseModel travelHouseModel; 
    private ViewPager house_pics;
    private TextView shanjing ,guodong,haijing,bishu,wenquan,gaoerfu,yanglao;
    /**
     * Non-empty picture URLs that updateViews appends and hands to the pager adapter.
     */
    private List<String> house_imageurls = new ArrayList<String>();
    private List<HuXingModel> huxingList = new ArrayList<HuXingModel>();
    private CirclePageIndicator indicator;
    private TextView title_textview,place_textview,cs_telphone,yongjin_textview,totals_price_textview,totals_area_textview,
            avg_price_textview,jiaofang_dateline_textview,address_textview,address2_textview,zhandi_area_textview,jianshu_area_textview,wuye_type_textview,jianzhu_type_textview,zhuangxiu_textview,hushu_textview,rongjilv_textview,lvhua_textview,baseinfo_view,zhoubian_textview;
    private ExpandableTextView project_intro_view,mating_intro_view;

    private ImageView detail_back, map_imageview,baobei_imageview;
    private HorizontalListView huxing_listview;
    private LinearLayout zhulihuxing_layout,cs_layout;
    private String house_id,estate_tel;
    private List<String> huxing_pics;
    /**
     * Feature labels to turn into tags: the first three of the model's features when it has more
     * than three, otherwise the model's own list.
     */
    private List<String> labelList = new ArrayList<String>();

    /**
     * Map coordinates, 0.0 until updateViews copies them from the model; after that, x holds the
     * larger of the pair.
     */
    private double x = 0.00, y = 0.00;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {     
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Only sets the layout here; the views are looked up in initView.
        setContentView(R.layout.activity_travel_house_detail);
    }

    @Override
    protected void initView() {
        // Looks up every view that updateViews fills, and registers this activity as the click
        // listener for six of them: back, base info, surroundings, add-customer, the
        // customer-service row and the map thumbnail.
        house_pics = (ViewPager) findViewById(R.id.house_pics); 
        detail_back = (ImageView)findViewById(R.id.detail_back);
        detail_back.setOnClickListener(this);
        baseinfo_view = (TextView)findViewById(R.id.baseinfo_view);
        baseinfo_view.setOnClickListener(this);
        zhoubian_textview = (TextView)findViewById(R.id.zhoubian_textview);
        zhoubian_textview.setOnClickListener(this);

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        title_textview = (TextView) findViewById(R.id.title_textview);
        place_textview = (TextView) findViewById(R.id.place_textview);
        yongjin_textview = (TextView) findViewById(R.id.yongjin_textview);
        totals_price_textview = (TextView) findViewById(R.id.totals_price_textview);
        totals_area_textview = (TextView) findViewById(R.id.totals_area_textview);
        avg_price_textview = (TextView) findViewById(R.id.avg_price_textview);
        jiaofang_dateline_textview = (TextView) findViewById(R.id.jiaofang_dateline_textview);
        address_textview = (TextView) findViewById(R.id.address_textview);
        project_intro_view = (ExpandableTextView) findViewById(R.id.project_intro_view);
        mating_intro_view = (ExpandableTextView) findViewById(R.id.mating_intro_view);

        map_imageview = (ImageView) findViewById(R.id.map_imageview);
        baobei_imageview = (ImageView) findViewById(R.id.baobei_imageview);
        address2_textview = (TextView) findViewById(R.id.address2_textview);
        baobei_imageview.setOnClickListener(this);
        
        haijing = (TextView) findViewById(R.id.haijing);
        shanjing = (TextView) findViewById(R.id.shanjing);      
        guodong = (TextView) findViewById(R.id.guodong);
        bishu = (TextView) findViewById(R.id.bishu);
        wenquan = (TextView) findViewById(R.id.wenquan);
        gaoerfu = (TextView) findViewById(R.id.gaoerfu);
        yanglao = (TextView) findViewById(R.id.yanglao);
        zhandi_area_textview = (TextView)findViewById(R.id.zhandi_area_textview);
        jianshu_area_textview = (TextView)findViewById(R.id.jianshu_area_textview);
        wuye_type_textview = (TextView)findViewById(R.id.wuye_type_textview);
        jianzhu_type_textview = (TextView)findViewById(R.id.jianzhu_type_textview);
        zhuangxiu_textview = (TextView)findViewById(R.id.zhuangxiu_textview);
        hushu_textview = (TextView)findViewById(R.id.hushu_textview);
        rongjilv_textview = (TextView)findViewById(R.id.rongjilv_textview);
        lvhua_textview = (TextView)findViewById(R.id.lvhua_textview);
        huxing_listview = (HorizontalListView)findViewById(R.id.huxing_listview);
        zhulihuxing_layout = (LinearLayout)findViewById(R.id.zhulihuxing_layout);
        cs_telphone = (TextView)findViewById(R.id.cs_telphone);
        cs_layout = (LinearLayout)findViewById(R.id.cs_layout);
        cs_layout.setOnClickListener(this);
        map_imageview.setOnClickListener(this);
            
    }
    
    
    @Override
    protected void initData() {
       
        // The id comes from the launching Intent and is sent to the API by the task below.
        house_id = getIntent().getStringExtra("house_id");
        // The task runs the request off the main thread and hands its result to updateViews
        // through the DealResultListener.
        new TravelHouseDetailAsyncTask().execute();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.detail_back:
            finish();
            break;
        // Passes y as the latitude and x as the longitude; after updateViews, x is the larger
        // value of the pair.
        case R.id.map_imageview: {
            Intent intent = new Intent(thisInstance, MapHouseActivity.class);  
            intent.putExtra("lati", y);
            intent.putExtra("longti", x);
            startActivity(intent);
            break;
        }
        case R.id.cs_layout: {
            // Does nothing when the fetch returned no phone number. ACTION_DIAL only opens the
            // dialer with the number filled in; it does not place the call.
            if(!TextUtils.isEmpty(estate_tel)){
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+estate_tel));  
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
                startActivity(it); 
            }
            break;
        }    
        case R.id.baobei_imageview: {
            // When the current user's group id is 1, a dialog is shown instead. Its positive
            // button opens InfoNoAuthliActivity and its negative button does nothing, and the
            // break keeps these users from reaching AddCustomerActivity.
            if(MLSApplication.getInstance().getUser_2().getGroup_id()==1){          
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
                break;
            }
            // Ignores the tap until the detail fetch has filled travelHouseModel.
            if (travelHouseModel == null) {
                break;
            }
            // Sets the shared static flag before AddCustomerActivity starts so that screen can
            // read it; nothing in this class resets it.
            ConfigStatic.isTravel = true;
            Intent intent = new Intent(thisInstance, AddCustomerActivity.class);  
            intent.putExtra("estate_tel", estate_tel);
            // The id is turned into a String by concatenation, so it travels as a String extra.
            intent.putExtra("house_id", travelHouseModel.getId()+"");
            startActivity(intent);
            break;
        }  
        case R.id.baseinfo_view: {
            Intent intent = new Intent(thisInstance, HouseBaseInfoActivity.class);  
            intent.putExtra("travelHouseModel", travelHouseModel);
            startActivity(intent);
            break;
        }
        case R.id.zhoubian_textview: {
            // Opens the same map screen as the thumbnail, with the same extras.
            Intent intent = new Intent(thisInstance, MapHouseActivity.class);  
            intent.putExtra("lati", y);
            intent.putExtra("longti", x);
            startActivity(intent);
            break;
        }            
        }

    }
    /**
     * Non-static inner task, so it can read house_id and call updateViews on this activity.
     * Besides the listener, it passes HasHeadAsyncTask the activity, a loading string resource and
     * an empty TravelHouseDetailModel.
     */
    class TravelHouseDetailAsyncTask extends HasHeadAsyncTask<TravelHouseDetailModel> {
        public TravelHouseDetailAsyncTask() {
            super(thisInstance, R.string.loading, new DealResultListener<TravelHouseDetailModel>() {
                @Override
                public void dealResult(TravelHouseDetailModel result) {
                    updateViews(result);
                    
                }
            }, new TravelHouseDetailModel());
        }
  
        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
           // The background step; it asks the shared API object for the detail of this house_id,
           // and the declared exceptions cover network, API and parse failures.
           return MLSApplication.getInstance().getApi().getTravelHouseDetail(house_id+"");
        }
    }
    
    /**
     * Copies the fetched detail into fields and views in this order: pictures, title and
     * brokerage, feature tags, place, price and area ranges, average price, delivery date,
     * description, base facts, floor plans, then the map.
     */
    private void updateViews(TravelHouseDetailModel result) {
        PhotoViewAdapter photoViewAdapter;    

        travelHouseModel = result.getList();
        estate_tel = result.getEstate_tel();
        cs_telphone.setText("客服电话："+estate_tel);
        huxingList = result.getHuxing_list();
        // Without a picture list, the pager only gets the bg720 background and the indicator is
        // never bound.
        if(travelHouseModel.getPics()!=null){
            for (String url : travelHouseModel.getPics()) {
                if (!TextUtils.isEmpty(url)) {
                    house_imageurls.add(url);
                }
            }                       
            photoViewAdapter = new PhotoViewAdapter(thisInstance, house_imageurls, false);
            photoViewAdapter.setHideDownload(true);
            house_pics.setAdapter(photoViewAdapter);
            // A list made only of empty URLs gives an empty adapter, so the same placeholder
            // background is used.
            if(house_imageurls.size()==0){
                house_pics.setBackgroundResource(R.drawable.bg720);
            }
            indicator.setViewPager(house_pics);
        }else{
            house_pics.setBackgroundResource(R.drawable.bg720);
        }
        
        title_textview.setText(""+travelHouseModel.getBlock_name());
        yongjin_textview.setText(""+travelHouseModel.getBrokerage());
       
        
       // The brokerage text is rebuilt from the same value. A value ending in "%" gets the 成交价
       // suffix and anything else gets 元, so "2%" shows "2%成交价" and "5000" shows "5000元".
       String brokerage = ""+travelHouseModel.getBrokerage();
       if(brokerage.endsWith("%")){
           yongjin_textview.setText(brokerage+"成交价");
       }else{
           yongjin_textview.setText(brokerage+"元");
       }
       yongjin_textview.setVisibility(View.VISIBLE);
       // The global show_brokerage setting can still hide the text after it was made visible
       // above.
       if (!ConfigStatic.show_brokerage) {
           yongjin_textview.setVisibility(View.GONE);
       }
        
        
        // Keeps at most three features. A list of five keeps items 0, 1 and 2, while three or
        // fewer replace labelList with the model's list as it is.
        if(travelHouseModel.getFeature()!=null){
            if(travelHouseModel.getFeature().size()>3){             
                labelList.add(travelHouseModel.getFeature().get(0));
                labelList.add(travelHouseModel.getFeature().get(1));
                labelList.add(travelHouseModel.getFeature().get(2));
            }else{
                labelList = travelHouseModel.getFeature();              
            }
        }
       
        // Each non-empty label that equals one of seven fixed strings makes its TextView visible;
        // other labels are skipped, and no tag is hidden here.
        if(labelList!=null && labelList.size()>0){
            for(String item : labelList){
                if(TextUtils.isEmpty(item)){
                    continue;
                }else{
                    if (item.equals("海景")) {
                        haijing.setVisibility(View.VISIBLE);
                    }
                    if (item.equals("山景")) {
                        shanjing.setVisibility(View.VISIBLE);
                    }
                    if (item.equals("过冬")) {
                        guodong.setVisibility(View.VISIBLE);
                    }
                    if (item.equals("避暑")) {
                        bishu.setVisibility(View.VISIBLE);
                    }
                    if (item.equals("温泉")) {
                        wenquan.setVisibility(View.VISIBLE);
                    }
                    if (item.equals("高尔夫")) {
                        gaoerfu.setVisibility(View.VISIBLE);
                    }
                    if (item.equals("养老")) {
                        yanglao.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
      
        
        // An empty province or city becomes "" before the two are joined with a space.
        String province_name = travelHouseModel.getProvince_name();
        String cirty_name = travelHouseModel.getCity_name();
        if (TextUtils.isEmpty(province_name)) {
            province_name = "";
        }
        if (TextUtils.isEmpty(cirty_name)) {
            cirty_name = "";
        }
        place_textview.setText(province_name+" "+cirty_name);
        // With no city, the joined text is replaced by the province alone, so province "A" shows
        // "A" rather than "A ".
        if(TextUtils.isEmpty(travelHouseModel.getCity_name())){
            place_textview.setText(travelHouseModel.getProvince_name());
        }
        
       

        try {
            // Prices arrive as strings, are parsed as doubles and are truncated to whole numbers.
            // "80.6" and "120" show "80-120万", and equal bounds show a single value. If either
            // parse fails, the raw small price is shown as it is.
            double small_price = Double.valueOf(travelHouseModel.getSmall_total_price());
            double big_price = Double.valueOf(travelHouseModel.getBig_total_price());
            totals_price_textview.setText((int)small_price + "-" + (int)big_price + "万");    
            if(small_price == big_price){
                totals_price_textview.setText((int)small_price + "万");
            }
        } catch (Exception e) {
            totals_price_textview.setText(""+travelHouseModel.getSmall_total_price());
        }        

        try {
            // Areas must parse as integers: "60" and "120" give "60-120m²", and equal values give
            // one number. A value such as "89.5" throws, and the raw small area is shown instead.
            int small_area = Integer.valueOf(travelHouseModel.getSmall_area());
            int big_area = Integer.valueOf(travelHouseModel.getBig_area());
            totals_area_textview.setText(small_area + "-" + big_area + "m\u00B2");
            if(small_area == big_area){
                totals_area_textview.setText(small_area + "m\u00B2");
            }
        } catch (Exception e) {
            totals_area_textview.setText(""+travelHouseModel.getSmall_area());
        }

        // The cast drops any fraction of the average price before 元/m² is appended.
        int avg_price = (int) travelHouseModel.getAvg_price();
        avg_price_textview.setText(avg_price + "元/m\u00B2");

        // The delivery date arrives as seconds since the epoch; multiplying by 1000 gives the
        // milliseconds that Date expects, so 1500000000 becomes 1500000000000. The format uses the
        // device's default time zone.
        long times = Long.valueOf(travelHouseModel.getDeliver_dateline()) * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        jiaofang_dateline_textview.setText(sdf.format(new Date(times)));
        address_textview.setText(""+travelHouseModel.getAddress());
        address2_textview.setText(""+travelHouseModel.getAddress());
        
        String describe = travelHouseModel.getHouse_info()+"";
        // The description is rendered as HTML; when it is blank after trimming, 无 is shown
        // instead.
        if(!TextUtils.isEmpty(describe.trim())){
            project_intro_view.setText(Html.fromHtml(describe.trim()));
        }else{
            project_intro_view.setText("无");
        }
        
        // Land area and building area get an m² suffix and the green rate gets %; the other facts
        // are shown as plain strings.
        zhandi_area_textview.setText(travelHouseModel.getCoverarea()+"m\u00B2");
        jianshu_area_textview.setText(travelHouseModel.getBuildarea()+"m\u00B2");      
        wuye_type_textview.setText(""+travelHouseModel.getHouse_type());
        jianzhu_type_textview.setText(""+travelHouseModel.getBuilde_type());
        zhuangxiu_textview.setText(""+travelHouseModel.getFitment());
        hushu_textview.setText(""+travelHouseModel.getTotal_room());
        rongjilv_textview.setText(""+travelHouseModel.getPlot_ratio());
        lvhua_textview.setText(travelHouseModel.getGreen_rate()+"%");
        // Floor-plan pictures are collected in huxingList order, so index i of huxing_pics matches
        // item i in the adapter. The section is made visible only when at least one floor plan
        // exists.
        huxing_pics = new ArrayList<String>();
        if(huxingList!=null && huxingList.size()>0){
            for(HuXingModel item:huxingList){
                huxing_pics.add(item.getHuxing_pic());
            }
            // The adapter also receives the listing's average price.
            HuXingListAdapter huxingAdapter = new HuXingListAdapter(thisInstance, travelHouseModel.getAvg_price());
            huxingAdapter.addAll(huxingList);
            huxingAdapter.setHuxing_pics(huxing_pics);
            huxing_listview.setAdapter(huxingAdapter);
            zhulihuxing_layout.setVisibility(View.VISIBLE);
        }
        x = travelHouseModel.getB_map_x();
        y = travelHouseModel.getB_map_y();
        // The pair is ordered so that x always holds the larger value, whichever field the server
        // filled. For example, 18.25 and 109.5 give x = 109.5 and y = 18.25. x (the longitude) is
        // sent as "longti" and placed first in the static map's center and marker.
        if (x < y) {
            x = travelHouseModel.getB_map_y();
            y = travelHouseModel.getB_map_x();
        }
        // Builds an 800x500 static map image at zoom 16, with a large marker on the center point;
        // both are written as x,y.
        String url = "http://api.map.baidu.com/staticimage?width=800&height=500&center=" + x +
                "," + y + "&zoom=16&markers=" + x + "," + y + "&markerStyles=l";
        // Loads the map image into the thumbnail, which is then made visible so it can be tapped.
        ImageLoaderUtil.getInstance().displayLarge(this, url, map_imageview);
        map_imageview.setVisibility(View.VISIBLE);
        
        
    }
}
