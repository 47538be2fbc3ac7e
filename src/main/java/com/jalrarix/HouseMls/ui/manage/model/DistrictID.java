package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * Wraps one district id as a String. CustomerInfo holds a list of these rather than a list of
 * plain strings.
 */
public class DistrictID extends BaseBean {

    private static final long serialVersionUID = 5708383468717180401L;
    private String dist_id;

    /**
     * @return the dist_id
     */
    public String getDist_id() {
        return dist_id;
    }

    /**
     * @param dist_id
     *            the dist_id to set
     */
    public void setDist_id(String dist_id) {
        this.dist_id = dist_id;
    }
}
