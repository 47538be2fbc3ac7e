/*
 * Holds a customer's area, room and price as text, property_type and price_danwei as ints, a list
 * of DistrictID entries, a street string, a name and the is_applay_coop int. The accessors only
 * store and return values, so unset Strings and the list stay null and unset ints stay 0.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class CustomerInfo extends BaseBean {

    private static final long serialVersionUID = 3924404104030176225L;
    private String area;
    /**
     * An int here but a String in BuyDetail, so values copied between the two need conversion.
     */
    private int property_type;
    private String room;
    private String  price;
    private String truename;
    private  int price_danwei;
    /**
     * Package-private and not created lazily, unlike the lists in CustomerConfig, so getDist_id
     * returns null until setDist_id runs and callers must check before iterating.
     */
    List<DistrictID> dist_id;
    private String dist_street;
    /**
     * A plain int that defaults to 0; nothing in this class limits it to particular values.
     */
    private int is_applay_coop;
    public int getPrice_danwei() {
        return price_danwei;
    }




    public void setPrice_danwei(int price_danwei) {
        this.price_danwei = price_danwei;
    }




    public String getTruename() {
        return truename;
    }




    public void setTruename(String truename) {
        this.truename = truename;
    }




    public String getRoom() {
        return room;
    }




    public void setRoom(String room) {
        this.room = room;
    }




    public int getProperty_type() {
        return property_type;
    }




    public void setProperty_type(int property_type) {
        this.property_type = property_type;
    }




    public String getDist_street() {
        return dist_street;
    }

    public void setDist_street(String dist_street) {
        this.dist_street = dist_street;
    }

    public List<DistrictID> getDist_id() {
        return dist_id;
    }


    public void setDist_id(List<DistrictID> dist_id) {
        this.dist_id = dist_id;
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


    /**
     * @return the is_applay_coop
     */
    public int getIs_applay_coop() {
        return is_applay_coop;
    }


    /**
     * @param is_applay_coop the is_applay_coop to set
     */
    public void setIs_applay_coop(int is_applay_coop) {
        this.is_applay_coop = is_applay_coop;
    }
    

}
