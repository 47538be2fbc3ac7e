/*
 * Holds seventeen named lists: sixteen of KeyValue and one, street, of Street. Every getter
 * replaces a null field with a new empty ArrayList and stores it, so getter callers never receive
 * null and repeated calls return the same list. Setters store the given reference as is; if null
 * is set, the next get creates a fresh empty list. The fields have package access, so same-package
 * code that reads them directly can still see null.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CustomerConfig extends BaseBean {
    private static final long serialVersionUID = -2557115253326499181L;
    /**
     * No access modifier, so these fields are package-private, and a direct field read skips the
     * null-to-empty step that the getters perform.
     */
    List<KeyValue> lease;
    List<KeyValue> agency_list;
    List<KeyValue> property_type;
    List<KeyValue> fitment;
    List<KeyValue> forward;
    List<KeyValue> public_type;
    List<KeyValue> status;
    List<KeyValue> is_share;
    List<KeyValue> district;
    /**
     * This is the only list typed Street rather than KeyValue; getStreet still follows the same
     * empty-list rule.
     */
    List<Street> street;
    List<KeyValue> buy_price;
    List<KeyValue> buy_area;
    List<KeyValue> rent_price;
    List<KeyValue> rent_area;
    List<KeyValue> price_danwei;
    List<KeyValue> time;
    List<KeyValue> room;

    /**
     * @return the lease
     */
    public List<KeyValue> getLease() {
        // On the first call with a null field, a new ArrayList is stored and returned, so items a
        // caller adds to it become part of this object. For example, getLease().add(x) followed by
        // getLease().size() gives 1.
        if (lease == null) {
            lease = new ArrayList<KeyValue>();
        }
        return lease;
    }

    /**
     * @param lease the lease to set
     */
    public void setLease(List<KeyValue> lease) {
        // Stores the reference directly, so later changes to the passed list are visible here.
        // Passing null only lasts until the next getLease call, which stores a new empty list.
        this.lease = lease;
    }

    public List<KeyValue> getAgency_list() {
        if (agency_list == null) {
            agency_list = new ArrayList<KeyValue>();
        }
        return agency_list;
    }

    public void setAgency_list(List<KeyValue> agency_list) {
        this.agency_list = agency_list;
    }

    public List<KeyValue> getProperty_type() {
        if (property_type == null) {
            property_type = new ArrayList<KeyValue>();
        }
        return property_type;
    }

    public void setProperty_type(List<KeyValue> property_type) {
        this.property_type = property_type;
    }

    public List<KeyValue> getFitment() {
        if (fitment == null) {
            fitment = new ArrayList<KeyValue>();
        }
        return fitment;
    }

    public void setFitment(List<KeyValue> fitment) {
        this.fitment = fitment;
    }

    public List<KeyValue> getForward() {
        if (forward == null) {
            forward = new ArrayList<KeyValue>();
        }
        return forward;
    }

    public void setForward(List<KeyValue> forward) {
        this.forward = forward;
    }

    public List<KeyValue> getPublic_type() {
        if (public_type == null) {
            public_type = new ArrayList<KeyValue>();
        }
        return public_type;
    }

    public void setPublic_type(List<KeyValue> public_type) {
        this.public_type = public_type;
    }

    public List<KeyValue> getStatus() {
        if (status == null) {
            status = new ArrayList<KeyValue>();
        }
        return status;
    }

    public void setStatus(List<KeyValue> status) {
        this.status = status;
    }

    public List<KeyValue> getIs_share() {
        if (is_share == null) {
            is_share = new ArrayList<KeyValue>();
        }
        return is_share;
    }

    public void setIs_share(List<KeyValue> is_share) {
        this.is_share = is_share;
    }

    public List<KeyValue> getDistrict() {
        if (district == null) {
            district = new ArrayList<KeyValue>();
        }
        return district;
    }

    public void setDistrict(List<KeyValue> district) {
        this.district = district;
    }

    /**
     * Same rule for the Street list: a null field becomes a stored empty ArrayList of Street.
     */
    public List<Street> getStreet() {
        if (street == null) {
            street = new ArrayList<Street>();
        }
        return street;
    }

    public void setStreet(List<Street> street) {
        this.street = street;
    }

    public List<KeyValue> getBuy_price() {
        if (buy_price == null) {
            buy_price = new ArrayList<KeyValue>();
        }
        return buy_price;
    }

    public void setBuy_price(List<KeyValue> buy_price) {
        this.buy_price = buy_price;
    }

    public List<KeyValue> getBuy_area() {
        if (buy_area == null) {
            buy_area = new ArrayList<KeyValue>();
        }
        return buy_area;
    }

    public void setBuy_area(List<KeyValue> buy_area) {
        this.buy_area = buy_area;
    }

    public List<KeyValue> getRent_price() {
        if (rent_price == null) {
            rent_price = new ArrayList<KeyValue>();
        }
        return rent_price;
    }

    public void setRent_price(List<KeyValue> rent_price) {
        this.rent_price = rent_price;
    }

    public List<KeyValue> getRent_area() {
        if (rent_area == null) {
            rent_area = new ArrayList<KeyValue>();
        }
        return rent_area;
    }

    public void setRent_area(List<KeyValue> rent_area) {
        this.rent_area = rent_area;
    }

    public List<KeyValue> getPrice_danwei() {
        if (price_danwei == null) {
            price_danwei = new ArrayList<KeyValue>();
        }
        return price_danwei;
    }

    public void setPrice_danwei(List<KeyValue> price_danwei) {
        this.price_danwei = price_danwei;
    }

    public List<KeyValue> getTime() {
        if (time == null) {
            time = new ArrayList<KeyValue>();
        }
        return time;
    }

    public void setTime(List<KeyValue> time) {
        this.time = time;
    }

    /**
     * This last getter keeps the same pattern, so getRoom().isEmpty() is true on a fresh object
     * before any setter runs.
     */
    public List<KeyValue> getRoom() {
        if (room == null) {
            room = new ArrayList<KeyValue>();
        }
        return room;
    }

    public void setRoom(List<KeyValue> room) {
        this.room = room;
    }
}
