package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * Holds two separate identifiers: id as a String and broker_id as an int. Neither is derived from
 * the other, and setting one leaves the other unchanged.
 */
public class BrokerModel extends BaseBean {

    private static final long serialVersionUID = -8424532541572010086L;
    private String id;
    private int broker_id;
    private String truename;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the broker_id
     */
    public int getBroker_id() {
        return broker_id;
    }

    /**
     * @param broker_id the broker_id to set
     */
    public void setBroker_id(int broker_id) {
        this.broker_id = broker_id;
    }

    /**
     * @return the truename
     */
    public String getTruename() {
        return truename;
    }

    /**
     * @param truename the truename to set
     */
    public void setTruename(String truename) {
        this.truename = truename;
    }

}
