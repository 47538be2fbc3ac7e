/*
 * Pairs an order_sn string with a CooperStatusStep breakdown, and exposes the order number through
 * getOrder and setOrder rather than through an order_sn accessor.
 */
package com.jalrarix.HouseMls.ui.cooperation.model;

import com.jalrarix.core.bean.BaseBean;

public class CooperStatus extends BaseBean{
    private static final String TAG = "CooperStatus";
    private String order_sn;
    private CooperStatusStep step;
    
    public CooperStatusStep getStep() {
        return step;
    }
    public void setStep(CooperStatusStep step) {
        this.step = step;
    }
    /**
     * Returns order_sn; no accessor uses the field's own name.
     */
    public String getOrder() {
        return order_sn;
    }
    public void setOrder(String order) {
        this.order_sn = order;
    }
    
    
}
