/*
 * Describes the house in a cooperation: block name, row id, layout, price and total price, area,
 * fitment, four ratio strings, a cooperation reward, a table value and a nested commission-ratio
 * object. Every monetary and ratio value is kept as a string, and no conversion happens here. The
 * class extends BaseModel, so whatever BaseModel declares is also present on every instance.
 */
package com.jalrarix.HouseMls.ui.cooperation.model;

import com.jalrarix.HouseMls.model.BaseModel;
import com.jalrarix.HouseMls.model.CommissionRatioArrModel;

public class CooperDetailHouseModel extends BaseModel {
    private static final String TAG = "CooperDetailHouseModel";
    private String block_name;
    private String rowid;
    private String room_hall;
    /**
     * price and total_price are separate fields, and neither one is derived from the other in this
     * class.
     */
    private String price, total_price;
    private String area;
    private String fitment;
    /**
     * The four ratios are kept independently; nothing here checks that they add up or fall within
     * any range.
     */
    private String seller_ratio, buyer_ratio, a_ratio, b_ratio;
    private String cooperate_reward;
    private String tbl;

    private int comfirm_deal;
    private CommissionRatioArrModel commission_ratio_arr;
    
    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    /**
     * rowid and tbl are both plain strings and are only passed through by their accessors.
     */
    public String getRowid() {
        return rowid;
    }

    public void setRowid(String rowid) {
        this.rowid = rowid;
    }

    public String getTbl() {
        return tbl;
    }

    public void setTbl(String tbl) {
        this.tbl = tbl;
    }

    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public String getRoom_hall() {
        return room_hall;
    }

    public void setRoom_hall(String room_hall) {
        this.room_hall = room_hall;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSeller_ratio() {
        return seller_ratio;
    }

    public void setSeller_ratio(String seller_ratio) {
        this.seller_ratio = seller_ratio;
    }

    public String getBuyer_ratio() {
        return buyer_ratio;
    }

    public void setBuyer_ratio(String buyer_ratio) {
        this.buyer_ratio = buyer_ratio;
    }

    public String getA_ratio() {
        return a_ratio;
    }

    public void setA_ratio(String a_ratio) {
        this.a_ratio = a_ratio;
    }

    public String getB_ratio() {
        return b_ratio;
    }

    public void setB_ratio(String b_ratio) {
        this.b_ratio = b_ratio;
    }

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public String getCooperate_reward() {
        return cooperate_reward;
    }

    public void setCooperate_reward(String cooperate_reward) {
        this.cooperate_reward = cooperate_reward;
    }

    /**
     * The nested commission object is replaced by reference, and it stays null unless this setter
     * is called.
     */
    public void setCommission_ratio_arr(
            CommissionRatioArrModel commission_ratio_arr) {
        this.commission_ratio_arr = commission_ratio_arr;
    }

    public CommissionRatioArrModel getCommission_ratio_arr() {
        return commission_ratio_arr;
    }
}
