/*
 * Binds CustomerModel entries into list rows that show the area, price, district and community,
 * plus a broker panel held in a ViewStub. Two maps keyed by list position keep per-row state
 * across view recycling: checkMap holds each row's checked flag and viewStubMap holds whether the
 * broker panel is shown. Callers fill those maps with initCheckBoxMap and initViewStubMap after
 * loading a list, and getView reads them back on every bind. In cooperation mode a row tap toggles
 * a single selection, whose model getCheckCustomerModel returns; otherwise a tap opens
 * CooperCustomerDetailActivity with the model and the type.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.CustomerModel;
import com.jalrarix.HouseMls.ui.cooperation.CooperCustomerDetailActivity;
import com.jalrarix.core.adapter.BaseListAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list and context used throughout are inherited from BaseListAdapter; type picks the label
 * branch in getView and is also passed on to the detail screen.
 */
public class CooperationCenterAdapter extends BaseListAdapter<CustomerModel> {
    /**
     * Values 0 to 3 choose the label text in getView's switch; any other value writes no label, so
     * a recycled row keeps its old one.
     */
    private int type = 0;
    /**
     * Set once in the constructor; when true, rows act as a single-choice selection, hide the
     * broker panel and the more button, and skip all rating and score binding.
     */
    private boolean isCooper;
    private boolean showCheckbox;
    /**
     * Maps a position to its checked flag; the cooperation click handler sets the tapped index
     * true and every other index below listSize false.
     */
    private Map<Integer, Boolean> checkMap;
    /**
     * Maps a position to a View visibility constant for the broker panel; getView applies it
     * unless isCooper, and the more button and the slide-out animation update it.
     */
    private Map<Integer, Integer> viewStubMap;
    /**
     * Size recorded by whichever init method ran last; it bounds the loop that clears the other
     * check entries.
     */
    private int listSize = 0;
    /**
     * Model of the row checked in cooperation mode, or null after the checked row is tapped again.
     */
    private CustomerModel checkCustomerModel;
    /**
     * Gates only the non-cooperation tap that opens the detail screen; cooperation taps ignore it.
     */
    private boolean isClick = true;

    public CooperationCenterAdapter(Context ctx, int type, boolean iscooper) {
        super(ctx);
        // The two slide animations are field initializers, so they already exist when the
        // constructor body gives them a 600 ms duration; every row shares these two instances.
        formRightAnimation.setDuration(600);
        toRightAnimation.setDuration(600);
        this.type = type;
        this.isCooper = iscooper;
        checkMap = new HashMap<Integer, Boolean>();
        viewStubMap = new HashMap<Integer, Integer>();
    }

    /**
     * Marks every position of the given list hidden and records its size; a null or empty list
     * leaves the map untouched but still triggers a refresh.
     */
    public void initViewStubMap(List<CustomerModel> mList) {
        if (mList != null && mList.size() > 0) {
            listSize = mList.size();

            for (int i = 0; i < listSize; i++) {
                viewStubMap.put(i, ViewStub.GONE);
            }
        }

        this.notifyDataSetChanged();
    }

    public void setClick(boolean isClick) {
        this.isClick = isClick;
    }

    /**
     * Same pattern as initViewStubMap for checkMap: each index gets false, so getView finds a
     * value for every bound position.
     */
    public void initCheckBoxMap(List<CustomerModel> mList) {
        if (mList != null && mList.size() > 0) {
            listSize = mList.size();

            for (int i = 0; i < listSize; i++) {
                checkMap.put(i, false);
            }
        }

        this.notifyDataSetChanged();
    }

    public CustomerModel getCheckCustomerModel() {
        return checkCustomerModel;
    }

    public void setCheckCustomerModel(CustomerModel checkCustomerModel) {
        this.checkCustomerModel = checkCustomerModel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowCheckbox() {
        return showCheckbox;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    /**
     * The map itself is returned, not a copy, so a caller's changes show on the next bind.
     */
    public Map<Integer, Boolean> getCheckMap() {
        return checkMap;
    }

    public void setCheckMap(Map<Integer, Boolean> checkMap) {
        this.checkMap = checkMap;
    }
    /**
     * Absolute pixel offsets: this one moves the panel from 200 px right of its place back to its
     * place, and toRightAnimation moves it from its place 500 px to the right.
     */
    final TranslateAnimation formRightAnimation = new TranslateAnimation(200f,
            0f, 0f, 0f);
    final TranslateAnimation toRightAnimation = new TranslateAnimation(0f, 500f, 0f, 0f);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // New rows inflate item_hope_payhouse and look up every child once; the results go into a
        // Holder stored as the view's tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_hope_payhouse, null);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.checkbox);
            holder.txt_name = (TextView) convertView
                    .findViewById(R.id.txt_name);
            holder.txt_type = (TextView) convertView
                    .findViewById(R.id.txt_type);
            holder.txt_area = (TextView) convertView
                    .findViewById(R.id.txt_area);
            holder.txt_price = (TextView) convertView
                    .findViewById(R.id.txt_price);
            holder.txt_street = (TextView) convertView
                    .findViewById(R.id.txt_street);
            holder.txt_loc = (TextView) convertView
                    .findViewById(R.id.txt_loc);
            holder.stub_show_mynifo = (ViewStub) convertView
                    .findViewById(R.id.stub_my_info);
            holder.img_show_myinfo = (ImageView) convertView
                    .findViewById(R.id.img_show_myinfo);
            holder.itemViewLayout = (RelativeLayout) convertView
                    .findViewById(R.id.item_view);
            // The stub is inflated straight away so the broker fields below exist for
            // findViewById; after inflation, setVisibility on the stub is passed to the inflated
            // layout, which is how later calls show and hide the panel.
            holder.stub_show_mynifo.inflate();

            /*
             * 内部view，动态加载
             * */

            holder.brokerNameTextView = (TextView) convertView.findViewById(R.id.txt_myname);
            holder.brokerRatingBar = (RatingBar) convertView.findViewById(R.id.lev_rating);
            holder.brokerRatingBar2 = (RatingBar) convertView.findViewById(R.id.room_rating);
            holder.brokerRealSourceTextView = (TextView) convertView.findViewById(R.id.txt_real_score);
            holder.brokerTaiduSourceTextView = (TextView) convertView.findViewById(R.id.txt_taiduscore);
            holder.brokerProSourceTextView = (TextView) convertView.findViewById(R.id.txt_proscore);
            holder.haopingTextView = (TextView) convertView.findViewById(R.id.txt_agency_name);
            holder.hezuochenggongTextView = (TextView) convertView.findViewById(R.id.txt_authli_btn);
            holder.textView3 = (TextView) convertView.findViewById(R.id.textView3);
            holder.textView6 = (TextView) convertView.findViewById(R.id.textView6);

            holder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.more_layout);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Cooperation rows never show the panel; otherwise the stored constant for this position
        // is applied, once initViewStubMap has filled the map.
        if (isCooper) {
            holder.stub_show_mynifo.setVisibility(ViewStub.GONE);
        } else {
            if (viewStubMap != null && viewStubMap.size() > 0) {
                holder.stub_show_mynifo.setVisibility(viewStubMap
                        .get(position));
            }
        }

        if (showCheckbox) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        final CheckBox checkBox = holder.checkBox;

        // The stored flag replaces whatever check state the recycled CheckBox had; nothing is read
        // while the map is empty.
        if (checkMap != null && checkMap.size() > 0) {
            checkBox.setChecked(checkMap.get(position));
        }
        if (isCooper) {
            holder.moreLayout.setVisibility(View.GONE);
            holder.itemViewLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the checked row clears the selection; tapping another row checks it,
                    // records its model and sets every other index false, so after the refresh
                    // only this row is checked.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        checkMap.put(position, false);
                        checkCustomerModel = null;
                    } else {
                        checkBox.setChecked(true);
                        checkMap.put(position, true);
                        checkCustomerModel = list.get(position);
                        for (int i = 0; i < listSize; i++) {
                            if (i != position) {
                                checkMap.put(i, false);
                            }
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        } else {
            holder.itemViewLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isClick) {
                        // The model goes as a Serializable extra under the key customerModel,
                        // together with type under the key type.
                        Intent intent = new Intent(context,
                                CooperCustomerDetailActivity.class);
                        intent.putExtra("customerModel", (Serializable) list
                                .get(position));
                        intent.putExtra("type", type);
                        context.startActivity(intent);
                    }
                }
            });
        }

        // When model is null, the broker and address fields keep the recycled values, and the
        // switch below receives -1, so no label is written.
        CustomerModel model = list.get(position);
        String danwei;

        if (model != null) {
            holder.brokerNameTextView.setText(model.getBroker_name());

            if (!isCooper) {
                // Levels 1 to 5 show that many stars on brokerRatingBar2; levels 6 to 10 show
                // level minus 5 on brokerRatingBar, so level 8 gives 3 stars; any other level
                // leaves both bars as the recycled view had them.
                int level_id = model.getTrust_level().getLevel_id();
                if (1 <= level_id && level_id <= 5) {
                    holder.brokerRatingBar2.setVisibility(View.VISIBLE);
                    holder.brokerRatingBar.setVisibility(View.GONE);
                    holder.brokerRatingBar2.setNumStars(level_id);
                } else if (6 <= level_id && level_id <= 10) {
                    level_id = level_id - 5;
                    holder.brokerRatingBar2.setVisibility(View.GONE);
                    holder.brokerRatingBar.setVisibility(View.VISIBLE);
                    holder.brokerRatingBar.setNumStars(level_id);
                }

                holder.brokerRealSourceTextView.setText(model.getAppraise_info().getInfomation().getScore());
                holder.brokerTaiduSourceTextView.setText(model.getAppraise_info().getAttitude().getScore());
                holder.brokerProSourceTextView.setText(model.getAppraise_info().getBusiness().getScore());

                // The sign of each score's rate sets its text color: zero or above gets one color,
                // below zero the other. A rate string that is not a number makes Double.valueOf
                // throw NumberFormatException.
                if (Double.valueOf(model.getAppraise_info().getInfomation().getRate()) >= 0) {
                    holder.brokerRealSourceTextView.setTextColor(Color
                            .parseColor("#ff2a00"));
                } else {
                    holder.brokerRealSourceTextView.setTextColor(Color
                            .parseColor("#1dc681"));
                }

                if (Double.valueOf(model.getAppraise_info().getAttitude().getRate()) >= 0) {
                    holder.brokerTaiduSourceTextView.setTextColor(Color
                            .parseColor("#ff2a00"));
                } else {
                    holder.brokerTaiduSourceTextView.setTextColor(Color
                            .parseColor("#1dc681"));
                }

                if (Double.valueOf(model.getAppraise_info().getBusiness().getRate()) >= 0) {
                    holder.brokerProSourceTextView.setTextColor(Color
                            .parseColor("#ff2a00"));
                } else {
                    holder.brokerProSourceTextView.setTextColor(Color
                            .parseColor("#1dc681"));
                }

                // textView3 and textView6 are badges beside the good rate and the success ratio;
                // their text is cleared, and the sign of the matching difference picks the tall or
                // low background.
                double differ_good_rate = Double.valueOf(model.getDiffer_good_rate());
                holder.textView3.setVisibility(View.VISIBLE);
                holder.textView6.setVisibility(View.VISIBLE);

                holder.textView3.setText("");
                holder.textView6.setText("");

                if (differ_good_rate >= 0) {
                    holder.haopingTextView.setTextColor(context.getResources().getColor(R.color.orange_red));
                    holder.textView3.setBackgroundResource(R.drawable.tall);
                } else {
                    holder.haopingTextView.setTextColor(context.getResources().getColor(R.color.green_f));
                    holder.textView3.setBackgroundResource(R.drawable.low);
                }

                if (Double.valueOf(model.getDiffer_suc_ratio()) >= 0) {
                    holder.hezuochenggongTextView.setTextColor(context.getResources().getColor(R.color.orange_red));
                    holder.textView6.setBackgroundResource(R.drawable.tall);
                } else {
                    holder.hezuochenggongTextView.setTextColor(context.getResources().getColor(R.color.green_f));
                    holder.textView6.setBackgroundResource(R.drawable.low);
                }
                // A good rate that is empty, the text null, -- or parses to 0 shows -- in black
                // and hides its badge, overriding the color set above; otherwise it is shown with
                // a percent sign, so 95 becomes 95%.
                if (TextUtils.isEmpty(model.getGood_rate()) || "null".equals(model.getGood_rate()) || "--".equals(model.getGood_rate()) || Double.valueOf(model.getGood_rate()) == 0) {
                    holder.haopingTextView.setText("--");
                    holder.haopingTextView.setTextColor(Color.BLACK);
                    holder.textView3.setVisibility(View.GONE);
                } else {
                    holder.haopingTextView.setText(model.getGood_rate() + "%");
                    holder.textView3.setVisibility(View.VISIBLE);
                }
                // Same rule for the cooperation success ratio and its badge textView6.
                if (TextUtils.isEmpty(model.getCop_suc_ratio()) || "null".equals(model.getCop_suc_ratio())|| "--".equals(model.getCop_suc_ratio()) || Double.valueOf(model.getCop_suc_ratio()) == 0) {
                    holder.hezuochenggongTextView.setText("--");
                    holder.hezuochenggongTextView.setTextColor(Color.BLACK);
                    holder.textView6.setVisibility(View.GONE);
                } else {
                    holder.hezuochenggongTextView.setText(model.getCop_suc_ratio() + "%");
                    holder.textView6.setVisibility(View.VISIBLE);
                }
            }
            holder.txt_area.setText(model.getArea() + "m²");
            holder.txt_name.setText(model.getTruename());

            // A price_danwei of 0 selects the per-month unit and any other value the
            // per-square-meter-per-day unit; the choice is repeated below so the switch has a unit
            // even when model is null.
            if (model.getPrice_danwei() == 0) {
                danwei = "元/月";
            } else {
                danwei = "元/㎡*天";
            }

            holder.txt_price.setText(model.getPrice() + danwei + "\t"
                    + model.getProperty_type());
            holder.txt_street.setText("区域：" + model.getDist_street());
            holder.txt_loc.setText("楼盘：" + model.getCmt_name());
        }

        if (model == null || model.getPrice_danwei() == 0) {
            danwei = "元/月";
        } else {
            danwei = "元/㎡*天";
        }
        // Types 0 and 1 show only their label; type 2 adds area, price in 万 and property type;
        // type 3 adds the same fields but uses the unit chosen above.
        switch (model == null ? -1 : type) {
            case 0:
                // 出租
                holder.txt_type.setText("出租");
                break;
            case 1:
                // 出售
                holder.txt_type.setText("出售");
                break;
            case 2:
                // 求购
                holder.txt_type.setText("求购 \t" + model.getArea() + "m²"
                        + "\t" + model.getPrice() + "万\t"
                        + model.getProperty_type());
                break;
            case 3:
                // 求租
                holder.txt_type.setText("求租\t" + model.getArea() + "m²"
                        + "\t" + model.getPrice() + danwei + "\t"
                        + model.getProperty_type());
                break;

        }

        // Final copies let the listener reach this row's holder and view after getView has
        // returned.
        final Holder _holder = holder;
        final View _convertView = convertView;
        // Shows this row's panel, marks it VISIBLE and every other index GONE, then refreshes so
        // other rows close their panels, and finally slides this panel in.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                _holder.stub_show_mynifo.setVisibility(View.VISIBLE);
                viewStubMap.put(position, ViewStub.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    if (i != position) {
                        viewStubMap.put(i, ViewStub.GONE);
                    }
                }
                notifyDataSetChanged();


                // lay_my_info is looked up each time the more button is tapped; tapping the panel
                // slides it out and, when the animation ends, hides it and records GONE for this
                // position.
                _holder.lay_my_info=(RelativeLayout)_convertView.findViewById(R.id.lay_my_info);
                final AnimationSet animationSet=new AnimationSet(true);
                animationSet.addAnimation(formRightAnimation);
                _holder.lay_my_info.startAnimation(animationSet);
                _holder.lay_my_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnimationSet toLeftset=new AnimationSet(true);
                        toLeftset.addAnimation(toRightAnimation);
                        toLeftset.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                _holder.stub_show_mynifo.setVisibility(View.GONE);
                                // No refresh follows, so other views bound to this position pick
                                // up the hidden state on their next bind.
                                viewStubMap.put(position, ViewStub.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        _holder.lay_my_info.startAnimation(toLeftset);
                    }
                });
            }
        });
        return convertView;

    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class Holder {
        CheckBox checkBox;
        TextView txt_name;
        TextView txt_type;
        TextView txt_area;
        TextView txt_price;
        TextView txt_street;
        TextView txt_loc;
        ViewStub stub_show_mynifo;
        ImageView img_show_myinfo;
        RelativeLayout itemViewLayout;
        /**
         * Set only by the more button's listener, so it stays null until that button is tapped on
         * this row.
         */
        RelativeLayout lay_my_info;
        /**
         * 内部择业view，其show_myinfo中的控件
         * */
        RelativeLayout moreLayout;
        /**
         * These fields live in the panel layout, so they resolve only because getView inflates the
         * stub before looking them up.
         */
        TextView brokerNameTextView;
        RatingBar brokerRatingBar;
        /**
         * Used for trust levels 1 to 5, while brokerRatingBar covers 6 to 10.
         */
        RatingBar brokerRatingBar2;
        TextView brokerRealSourceTextView;
        TextView brokerTaiduSourceTextView;
        TextView brokerProSourceTextView;
        TextView haopingTextView;
        TextView hezuochenggongTextView;
        TextView textView3;
        TextView textView6;


    }

}
