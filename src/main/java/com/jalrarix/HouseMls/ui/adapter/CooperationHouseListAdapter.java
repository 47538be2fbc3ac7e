/*
 * Binds a list of HouseModel rows to the cooperation_house_item layout and picks which badges,
 * price text and broker details to show from the constructor's isCooper and isApply flags and the
 * type and showCheckbox fields. Two maps keyed by position carry per-row state across getView
 * calls and are shared with callers: checkMap holds checkbox state and viewStubMap holds the
 * visibility of each row's broker info panel. Callers should call initCheckBoxMap and
 * initViewStubMap with the bound list so every position has an entry before rows are drawn. In
 * cooperation or apply mode a row tap selects a single house into checkedHouseModel. Otherwise a
 * row tap opens CooperHouseDetailActivity, and tapping the more area slides that row's broker
 * panel open and collapses the panels of all other rows.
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
import com.jalrarix.HouseMls.model.BrokerListModel;
import com.jalrarix.HouseMls.ui.cooperation.CooperHouseDetailActivity;
import com.jalrarix.HouseMls.ui.manage.model.HouseModel;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are read from the list field inherited from BaseListAdapter, by the adapter position passed
 * to getView.
 */
public class CooperationHouseListAdapter extends BaseListAdapter<HouseModel> {
    private LayoutInflater inflater = null;
    /**
     * Slides the broker panel in from 200 pixels right of its place to its place. One instance is
     * shared by every row, and its 600 ms duration is set in the constructor.
     */
    final TranslateAnimation formRightAnimation = new TranslateAnimation(200, 0, 0,
            0);// 从右侧进入
    /**
     * Slides the broker panel from its place to 500 pixels to the right. The same shared instance
     * is reused for every row's close tap.
     */
    final TranslateAnimation toRightAnimation = new TranslateAnimation(0, 500,
            0, 0);// 向右退出
    private Context context;
    /**
     * Set only by the two init methods. The single-selection loop in the row click uses it as its
     * bound, so while it is still 0 that loop clears no other positions.
     */
    private int listSize = 0;
    // 是否选中checkbox
    private Map<Integer, Boolean> checkMap;
    // 是否展开个人信息
    private Map<Integer, Integer> viewStubMap;
    /**
     * When isCooper or isApply is true, getView hides the broker panel, the more controls and both
     * reward texts, and it makes a row tap select the house instead of opening details.
     */
    private boolean isCooper;
    /**
     * Apply mode also hides the house image, titles the row with the block name and shows the
     * price without a unit suffix.
     */
    private boolean isApply;
    /**
     * Set by the selection click and cleared to null when the selected row is tapped again. It is
     * null when nothing is selected.
     */
    private HouseModel checkedHouseModel = null;
    /**
     * Controls only whether the checkbox is visible. Selection behaviour depends on isCooper and
     * isApply, not on this flag.
     */
    private boolean showCheckbox;
    /**
     * Guards only the click that opens the detail screen. It has no effect on the selection click.
     */
    private boolean isClick = true;
    /**
     * When 0 (the default), getView shows degree badges, reward or commission text and a "W" price
     * suffix. The value is also passed to the detail activity under the "type" extra.
     */
    private int type;

    public void setClick(boolean flag) {
        isClick = flag;
    }

    /**
     * Marks positions 0 to size-1 as collapsed and records the size in listSize. For a null or
     * empty list, existing entries and listSize are left as they are, but the list is still
     * refreshed.
     */
    public void initViewStubMap(List<HouseModel> mList) {
        if (mList != null && mList.size() > 0) {
            listSize = mList.size();

            for (int i = 0; i < listSize; i++) {
                viewStubMap.put(i, View.GONE);
            }
        }

        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    public HouseModel getCheckedHouseModel() {
        return checkedHouseModel;
    }

    public void setCheckedHouseModel(HouseModel checkedHouseModel) {
        this.checkedHouseModel = checkedHouseModel;
    }

    /**
     * Marks positions 0 to size-1 as unchecked and records the size in listSize. A null or empty
     * list leaves the map unchanged, and the list is still refreshed.
     */
    public void initCheckBoxMap(List<HouseModel> mList) {
        if (mList != null && mList.size() > 0) {
            listSize = mList.size();

            for (int i = 0; i < listSize; i++) {
                checkMap.put(i, false);
            }
        }

        notifyDataSetChanged();
    }

    public boolean isShowCheckbox() {
        return showCheckbox;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    /**
     * Returns the field itself, so caller reads see the updates that row clicks make.
     */
    public Map<Integer, Boolean> getCheckMap() {
        return checkMap;
    }

    /**
     * Replaces the map that getView reads and the selection click writes, so later clicks update
     * the caller's map.
     */
    public void setCheckMap(Map<Integer, Boolean> checkMap) {
        this.checkMap = checkMap;
    }

    /**
     * Both maps start empty, so getView's size checks skip restoring checkbox and panel state
     * until the init methods fill them.
     */
    public CooperationHouseListAdapter(Context context, boolean isCooper,
            boolean isApply) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.isCooper = isCooper;
        this.isApply = isApply;
        formRightAnimation.setDuration(600);
        toRightAnimation.setDuration(600);
        checkMap = new HashMap<Integer, Boolean>();
        viewStubMap = new HashMap<Integer, Integer>();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater
                    .inflate(R.layout.cooperation_house_item, parent, false);

            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.checkbox);
            // 房源标题
            viewHolder.houseNameTextView = (TextView) convertView
                    .findViewById(R.id.housename_textview);
            viewHolder.houseImageView = (ImageView) convertView
                    .findViewById(R.id.house_imageview);
            viewHolder.sipanTextView = (TextView) convertView
                    .findViewById(R.id.sipan_textview);
            viewHolder.yaoshiTextView = (TextView) convertView
                    .findViewById(R.id.yaoshi_textview);
            viewHolder.dujiaTextView = (TextView) convertView
                    .findViewById(R.id.dujia_textview);
            viewHolder.tupianTextView = (TextView) convertView
                    .findViewById(R.id.tupian_textview);

            viewHolder.hezuoTextView = (TextView) convertView
                    .findViewById(R.id.hezuo_textview);

            // 户型
            viewHolder.houseTypeTextView = (TextView) convertView
                    .findViewById(R.id.housetype_textview);
            viewHolder.houseSizeTextView = (TextView) convertView
                    .findViewById(R.id.houseszie_textview);
            viewHolder.houseStructureTextView = (TextView) convertView
                    .findViewById(R.id.housestructure_textview);
            viewHolder.housePriceTextView = (TextView) convertView
                    .findViewById(R.id.houseprice_textview);
            viewHolder.houseItemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.houseitem_layout);

            viewHolder.stubShowMyInfo = (ViewStub) convertView
                    .findViewById(R.id.stub_my_info);

            viewHolder.moreImageView = (ImageView) convertView
                    .findViewById(R.id.more_imageview);
            viewHolder.moreLayout = (RelativeLayout) convertView
                    .findViewById(R.id.more_layout);
            // The stub is inflated as soon as the row is created so the findViewById calls below
            // can reach the panel's children. Later setVisibility calls on the stub are applied to
            // the inflated panel.
            viewHolder.stubShowMyInfo.inflate();

            // 个人信息
            viewHolder.brokerNameTextView = (TextView) convertView
                    .findViewById(R.id.txt_myname);
            viewHolder.brokerRatingBar = (RatingBar) convertView
                    .findViewById(R.id.lev_rating);
            viewHolder.brokerRatingBar2 = (RatingBar) convertView
                    .findViewById(R.id.room_rating);
            viewHolder.brokerRealSourceTextView = (TextView) convertView
                    .findViewById(R.id.txt_real_score);
            viewHolder.brokerTaiduSourceTextView = (TextView) convertView
                    .findViewById(R.id.txt_taiduscore);
            viewHolder.brokerProSourceTextView = (TextView) convertView
                    .findViewById(R.id.txt_proscore);

            // 好评
            viewHolder.haopingTextView = (TextView) convertView
                    .findViewById(R.id.txt_agency_name);

            // 成功
            viewHolder.hezuochenggongTextView = (TextView) convertView
                    .findViewById(R.id.txt_authli_btn);
            viewHolder.textView3 = (TextView) convertView
                    .findViewById(R.id.textView3);
            viewHolder.textView6 = (TextView) convertView
                    .findViewById(R.id.textView6);

            // 合作和赏金
            viewHolder.xuanshang_imageview = (ImageView) convertView
                    .findViewById(R.id.xuanshang_imageview);
            viewHolder.fenyong_textview = (TextView) convertView
                    .findViewById(R.id.fenyong_textview);
            viewHolder.shangjin_textview = (TextView) convertView
                    .findViewById(R.id.shangjin_textview);
            viewHolder.video_textview = (TextView) convertView
                    .findViewById(R.id.video_textview);
            viewHolder.player_imageveiw = (ImageView) convertView
                    .findViewById(R.id.player_imageveiw);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // In selection modes the panel is always hidden. Otherwise its visibility is restored from
        // viewStubMap by position, which overrides whatever the recycled view last showed.
        if (isCooper || isApply) {
            viewHolder.stubShowMyInfo.setVisibility(View.GONE);
        } else {
            if (viewStubMap != null && viewStubMap.size() > 0) {
                viewHolder.stubShowMyInfo.setVisibility(viewStubMap.get(position));
            }
        }
        if (showCheckbox) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        if (isCooper || isApply) {
            viewHolder.moreImageView.setVisibility(View.GONE);
            viewHolder.moreLayout.setVisibility(View.GONE);
        } else {
            viewHolder.moreImageView.setVisibility(View.VISIBLE);
            viewHolder.moreLayout.setVisibility(View.VISIBLE);
        }
        // Runs after the block above, so in apply mode the more area stays hidden and the image is
        // also hidden.
        if (isApply) {
            viewHolder.houseImageView.setVisibility(View.GONE);
            viewHolder.moreLayout.setVisibility(View.GONE);
        }

        final HouseModel houseModel = list.get(position);

        // House_degree 2 shows icon_youzhi, 3 shows icon_dujia, and any other value hides the
        // badge.
        if (type == 0) {
            if (houseModel.getHouse_degree() == 2) {
                viewHolder.xuanshang_imageview.setVisibility(View.VISIBLE);
                viewHolder.xuanshang_imageview
                        .setImageResource(R.drawable.icon_youzhi);
            } else if (houseModel.getHouse_degree() == 3) {
                viewHolder.xuanshang_imageview.setVisibility(View.VISIBLE);
                viewHolder.xuanshang_imageview
                        .setImageResource(R.drawable.icon_dujia);
            } else {
                viewHolder.xuanshang_imageview.setVisibility(View.GONE);
            }
            // Reward_type 2 shows a fixed reward, so a cooperate_reward of 500 gives "500元". Other
            // reward types show the commission ratio string plus "分成", and "5:5分成" is used when
            // that string is empty.
            if (houseModel.getReward_type() == 2) {
                viewHolder.fenyong_textview.setVisibility(View.GONE);
                viewHolder.shangjin_textview.setVisibility(View.VISIBLE);
                viewHolder.shangjin_textview.setText(houseModel
                        .getCooperate_reward() + "元");
            } else {
                viewHolder.fenyong_textview.setVisibility(View.VISIBLE);
                viewHolder.shangjin_textview.setVisibility(View.GONE);
                if (!TextUtils
                        .isEmpty(houseModel.getCommission_ratio_str())) {
                    viewHolder.fenyong_textview.setText(houseModel
                            .getCommission_ratio_str() + "分成");

                } else {
                    viewHolder.fenyong_textview.setText("5:5分成");
                }
            }
        } else {
            viewHolder.fenyong_textview.setVisibility(View.GONE);
            viewHolder.shangjin_textview.setVisibility(View.GONE);
        }
        // In selection modes both reward texts are hidden whatever the type, which overrides the
        // block above.
        if (isCooper || isApply) {
            viewHolder.shangjin_textview.setVisibility(View.GONE);
            viewHolder.fenyong_textview.setVisibility(View.GONE);
        }

        // 不是合作端，加载个人信息
        if (!isCooper) {
            // Broker views are filled in apply mode too, even though the panel stays hidden there.
            BrokerListModel brokerModel = houseModel.getBroker_info();
            if (brokerModel != null) {
                viewHolder.brokerNameTextView.setText(brokerModel
                        .getBroker_name());
                // The trust level uses one of two rating bars. Levels 1 to 5 show brokerRatingBar2
                // with that many stars. Levels 6 to 10 drop by 5 and show brokerRatingBar, so
                // level 8 gives 3 stars. Any other level leaves both bars' visibility as it was.
                int level_id = brokerModel.getTrust_level().getLevel_id();
                if (level_id >= 1 && level_id <= 5) {
                    viewHolder.brokerRatingBar2.setVisibility(View.VISIBLE);
                    viewHolder.brokerRatingBar.setVisibility(View.GONE);
                    viewHolder.brokerRatingBar2.setNumStars(level_id);
                } else if (level_id >= 6 && level_id <= 10) {
                    level_id = level_id - 5;
                    viewHolder.brokerRatingBar2.setVisibility(View.GONE);
                    viewHolder.brokerRatingBar.setVisibility(View.VISIBLE);
                    viewHolder.brokerRatingBar.setNumStars(level_id);
                }
                viewHolder.brokerRealSourceTextView.setText(brokerModel
                        .getAppraise_info().getInfomation().getScore());
                viewHolder.brokerTaiduSourceTextView.setText(brokerModel
                        .getAppraise_info().getAttitude().getScore());
                viewHolder.brokerProSourceTextView.setText(brokerModel
                        .getAppraise_info().getBusiness().getScore());

                // Each rate string is parsed as a double. A value of zero or more colours its
                // score "#ff2a00", and a negative value such as "-0.3" colours it "#1dc681".
                if (Double.valueOf(brokerModel.getAppraise_info()
                        .getInfomation().getRate()) >= 0.0) {
                    viewHolder.brokerRealSourceTextView.setTextColor(Color
                            .parseColor("#ff2a00"));

                } else {
                    viewHolder.brokerRealSourceTextView.setTextColor(Color
                            .parseColor("#1dc681"));

                }
                if (Double.valueOf(brokerModel.getAppraise_info()
                        .getAttitude().getRate()) >= 0.0) {
                    viewHolder.brokerTaiduSourceTextView.setTextColor(Color
                            .parseColor("#ff2a00"));

                } else {
                    viewHolder.brokerTaiduSourceTextView.setTextColor(Color
                            .parseColor("#1dc681"));
                }
                if (Double.valueOf(brokerModel.getAppraise_info()
                        .getBusiness().getRate()) >= 0.0) {
                    viewHolder.brokerProSourceTextView.setTextColor(Color
                            .parseColor("#ff2a00"));
                } else {
                    viewHolder.brokerProSourceTextView.setTextColor(Color
                            .parseColor("#1dc681"));
                }
                // The arrow views are shown with empty text first, and only their tall or low
                // backgrounds carry meaning. They can be hidden again below when the matching rate
                // is missing.
                viewHolder.textView3.setVisibility(View.VISIBLE);
                viewHolder.textView6.setVisibility(View.VISIBLE);
                viewHolder.textView3.setText("");
                viewHolder.textView6.setText("");
                // The sign of the rate difference chooses the text colour and arrow. For example,
                // "1.2" gives orange_red and tall, and "-1.2" gives green_f and low.
                if (Double.valueOf(brokerModel.getDiffer_good_rate()) >= 0.0) {
                    viewHolder.haopingTextView.setTextColor(context
                            .getResources().getColor(R.color.orange_red));
                    viewHolder.textView3.setBackgroundResource(R.drawable.tall);
                } else {
                    viewHolder.haopingTextView
                            .setTextColor(context.getResources().getColor(
                                    R.color.green_f));
                    viewHolder.textView3.setBackgroundResource(R.drawable.low);
                }
                if (Double.valueOf(brokerModel.getDiffer_suc_ratio()) >= 0.0) {
                    viewHolder.hezuochenggongTextView.setTextColor(context
                            .getResources().getColor(R.color.orange_red));
                    viewHolder.textView6.setBackgroundResource(R.drawable.tall);
                } else {
                    viewHolder.hezuochenggongTextView.setTextColor(context
                            .getResources().getColor(R.color.green_f));
                    viewHolder.textView6.setBackgroundResource(R.drawable.low);
                }

                // The string checks come before Double.valueOf, so empty, "null" and "--" never
                // reach the parse because of short-circuiting. Those values, or any value that
                // parses to 0, show "--" in black and hide the arrow. Otherwise "%" is appended,
                // so "98.5" shows "98.5%".
                if (TextUtils.isEmpty(brokerModel.getGood_rate())
                        || "null".equals(brokerModel.getGood_rate())
                        || "--".equals(brokerModel.getGood_rate())
                        || Double.valueOf(brokerModel.getGood_rate()) == 0) {
                    viewHolder.haopingTextView.setText("--");
                    viewHolder.haopingTextView.setTextColor(Color.BLACK);
                    viewHolder.textView3.setVisibility(View.GONE);
                } else {
                    viewHolder.haopingTextView.setText(brokerModel
                            .getGood_rate() + "%");
                    viewHolder.textView3.setVisibility(View.VISIBLE);
                }
                // Uses the same placeholder rules as the good rate. For example, "0" shows "--"
                // and hides textView6, and "75" shows "75%".
                if (TextUtils.isEmpty(brokerModel.getCop_suc_ratio())
                        || "null".equals(brokerModel.getCop_suc_ratio())
                        || "--".equals(brokerModel.getCop_suc_ratio())
                        || Double.valueOf(brokerModel.getCop_suc_ratio()) == 0) {
                    viewHolder.hezuochenggongTextView.setText("--");
                    viewHolder.hezuochenggongTextView.setTextColor(Color.BLACK);
                    viewHolder.textView6.setVisibility(View.GONE);

                } else {
                    viewHolder.hezuochenggongTextView.setText(brokerModel
                            .getCop_suc_ratio() + "%");
                    viewHolder.textView6.setVisibility(View.VISIBLE);
                }

            } else {
                // With no broker, every broker text is cleared and the bars and arrows are hidden
                // so a recycled row shows no earlier broker.
                viewHolder.brokerNameTextView.setText("");
                viewHolder.brokerRealSourceTextView.setText("");
                viewHolder.brokerTaiduSourceTextView.setText("");
                viewHolder.brokerProSourceTextView.setText("");
                viewHolder.haopingTextView.setText("");
                viewHolder.hezuochenggongTextView.setText("");
                viewHolder.brokerRatingBar.setVisibility(View.GONE);
                viewHolder.brokerRatingBar2.setVisibility(View.GONE);
                viewHolder.textView3.setVisibility(View.GONE);
                viewHolder.textView6.setVisibility(View.GONE);
            }
        }
        // 房源标题
        if (isApply) {
            // Apply mode titles the row with the block name. For the property types "厂房", "车库" and
            // "仓库", fitment is left out, giving "type/street". All other types give
            // "type/street/fitment".
            viewHolder.houseNameTextView.setText(houseModel.getBlock_name());
            String type = houseModel.getProperty_type();
            if (type.equals("厂房") || type.equals("车库") || type.equals("仓库")) {
                viewHolder.houseTypeTextView.setText(houseModel
                        .getProperty_type()
                        + "/"
                        + houseModel.getDistrict_street());
            } else {
                viewHolder.houseTypeTextView.setText(houseModel
                        .getProperty_type()
                        + "/"
                        + houseModel.getDistrict_street()
                        + "/"
                        + houseModel.getFitment());
            }
            viewHolder.houseStructureTextView
                    .setText(houseModel.getRoom_hall());
            viewHolder.houseSizeTextView.setText(houseModel.getArea() + "㎡");
        } else {
            // The title is cut to its first 6 characters plus "...", so an 8-character title shows
            // 6 characters and "...". A title of 6 or fewer characters is shown whole, and an
            // empty title gives empty text.
            String title = houseModel.getTitle();
            if (!TextUtils.isEmpty(title)) {
                if (title.length() > 6) {
                    String str = title.substring(0, 6) + "...";
                    viewHolder.houseNameTextView.setText(str);
                } else {
                    viewHolder.houseNameTextView.setText(title);
                }
            } else {
                viewHolder.houseNameTextView.setText("");
            }

            // Outside apply mode the line uses the block address, not the street, and always
            // includes fitment.
            viewHolder.houseTypeTextView.setText(houseModel.getProperty_type()
                    + "/" + houseModel.getBlock_name_address() + "/"
                    + houseModel.getFitment());
            viewHolder.houseStructureTextView
                    .setText(houseModel.getRoom_hall());
            // Outside apply mode the size comes from buildarea, not area.
            viewHolder.houseSizeTextView
                    .setText(houseModel.getBuildarea() + "㎡");

        }

        // The "W" suffix is added only when type is 0 outside apply mode, so "120" shows "120W".
        // All other cases show the price string unchanged.
        if (type == 0) {
            if (isApply) {
                viewHolder.housePriceTextView.setText(houseModel.getPrice());
            } else {
                viewHolder.housePriceTextView
                        .setText(houseModel.getPrice() + "W");
            }
        } else {
            viewHolder.housePriceTextView.setText(houseModel.getPrice());
        }
        String video_id = houseModel.getVideo_id();
        // A video exists when video_id is non-empty and not "0". Then the video label and play
        // icon are shown and the image comes from video_pic. Otherwise the image comes from
        // pic_url. Both cases use bg720 as the placeholder.
        if (!TextUtils.isEmpty(video_id) && !video_id.equals("0")) {// 有视频
            viewHolder.video_textview.setVisibility(View.VISIBLE);
            viewHolder.player_imageveiw.setVisibility(View.VISIBLE);
            ImageLoaderUtil.getInstance().displayImage(context,
                    houseModel.getVideo_pic(), viewHolder.houseImageView,
                    R.drawable.bg720);
        } else {// 无视频
            viewHolder.video_textview.setVisibility(View.GONE);
            viewHolder.player_imageveiw.setVisibility(View.GONE);
            ImageLoaderUtil.getInstance().displayImage(context,
                    houseModel.getPic_url(), viewHolder.houseImageView,
                    R.drawable.bg720);
        }

        if (houseModel.getKeys() == 1) {
            viewHolder.yaoshiTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.yaoshiTextView.setVisibility(View.GONE);
        }
        // The sipan label is made visible in both branches. Only its text changes: "公" when nature
        // is "公盘", and "私" for any other value.
        if (houseModel.getNature().equals("公盘")) {
            viewHolder.sipanTextView.setVisibility(View.VISIBLE);
            viewHolder.sipanTextView.setText("公");
        } else {
            viewHolder.sipanTextView.setVisibility(View.VISIBLE);
            viewHolder.sipanTextView.setText("私");
        }
        if (houseModel.getEntrust() == 1) {
            viewHolder.dujiaTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dujiaTextView.setVisibility(View.GONE);
        }
        if (houseModel.getIs_share() == 1) {
            viewHolder.hezuoTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hezuoTextView.setVisibility(View.GONE);
        }

        // The picture label depends only on pic_url, so it can show even when the image was loaded
        // from video_pic.
        if (!TextUtils.isEmpty(houseModel.getPic_url())) {
            viewHolder.tupianTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tupianTextView.setVisibility(View.GONE);
        }

        // These final copies let the click listeners below reach this row's holder, view and
        // checkbox after getView returns.
        final ViewHolder _holder = viewHolder;
        final View _convertView = convertView;
        final CheckBox checkBox = viewHolder.checkBox;
        // The stored state is applied only when the map is non-empty, so a reused checkbox shows
        // this position's state, not the last row's.
        if (checkMap != null && checkMap.size() > 0) {
            checkBox.setChecked(checkMap.get(position));
        }

        if (isCooper || isApply) {
            // A tap on a checked row unchecks it and clears checkedHouseModel. A tap on an
            // unchecked row selects it, clears every other position below listSize, and refreshes
            // so other visible rows redraw unchecked, which gives single selection.
            viewHolder.houseItemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        checkMap.put(position, false);
                        checkedHouseModel = null;
                    } else {
                        checkedHouseModel = list.get(position);
                        checkBox.setChecked(true);
                        checkMap.put(position, true);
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
            // Passes the row's HouseModel and the adapter type to the detail screen. The screen
            // opens only while isClick is true.
            viewHolder.houseItemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isClick) {
                        Intent intent = new Intent(context,
                                CooperHouseDetailActivity.class);
                        intent.putExtra("houseModel", houseModel);
                        intent.putExtra("type", type);
                        context.startActivity(intent);
                    }
                }
            });
        }
        // The listener is set in every mode but only matters where the more area is visible. It
        // marks this position expanded and every other position collapsed, then refreshes so other
        // visible rows close their panels before this panel slides in.
        viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                _holder.stubShowMyInfo.setVisibility(View.VISIBLE);

                viewStubMap.put(position, View.VISIBLE);
                // 只展开当前一项，其余收起
                for (int i = 0; i < list.size(); i++) {
                    if (i != position) {
                        viewStubMap.put(i, View.GONE);
                    }
                }
                notifyDataSetChanged();

                // Looked up on each open tap, so lay_my_info stays null in the holder until the
                // first tap on this row's view.
                _holder.lay_my_info = (RelativeLayout) _convertView
                        .findViewById(R.id.lay_my_info);

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(formRightAnimation);

                _holder.lay_my_info.startAnimation(animationSet);

                // A tap on the open panel slides it out. The panel is hidden and its collapsed
                // state recorded only when the animation ends, so it stays visible while it moves.
                _holder.lay_my_info.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AnimationSet animationSet = new AnimationSet(true);
                        animationSet.addAnimation(toRightAnimation);
                        animationSet
                                .setAnimationListener(new Animation.AnimationListener() {

                                    @Override
                                    public void onAnimationStart(
                                            Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(
                                            Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(
                                            Animation animation) {
                                        _holder.stubShowMyInfo
                                                .setVisibility(View.GONE);
                                        viewStubMap.put(position, View.GONE);
                                    }
                                });

                        _holder.lay_my_info.startAnimation(animationSet);
                    }
                });

            }

        });
        return convertView;
    }

    /**
     * Caches the view lookups of one inflated row. It is stored as that view's tag and reused
     * whenever the view is recycled.
     */
    class ViewHolder {
        // viewStub
        ViewStub stubShowMyInfo;

        // house
        CheckBox checkBox;
        TextView houseNameTextView;
        ImageView houseImageView;
        RelativeLayout houseItemLayout;
        TextView sipanTextView;
        TextView yaoshiTextView;
        TextView dujiaTextView;
        TextView tupianTextView;
        TextView hezuoTextView;
        TextView video_textview;
        ImageView player_imageveiw;

        TextView houseTypeTextView;
        TextView houseSizeTextView;
        TextView houseStructureTextView;
        TextView housePriceTextView;
        ImageView moreImageView;
        RelativeLayout moreLayout;

        // 个人信息
        RelativeLayout lay_my_info;
        TextView brokerNameTextView;
        RatingBar brokerRatingBar;
        RatingBar brokerRatingBar2;
        TextView brokerRealSourceTextView;
        TextView brokerTaiduSourceTextView;
        TextView brokerProSourceTextView;

        // 好评
        TextView haopingTextView;
        // 成功
        TextView hezuochenggongTextView;
        TextView textView3;
        TextView textView6;
        // 合作和赏金
        ImageView xuanshang_imageview;
        TextView fenyong_textview;
        TextView shangjin_textview;
    }
}
