/*
 * Holds four stage records of a cooperation, each a StepDetailModel: process_apply,
 * cooperate_valid, confirm_commission and wait_commission. Any stage that was never set stays
 * null.
 */
package com.jalrarix.HouseMls.ui.cooperation.model;

import com.jalrarix.core.bean.BaseBean;

public class CooperStatusStep extends BaseBean{
    private static final String TAG = "CooperStatusStep";
    /**
     * The accessors below follow a different order from these fields, but each getter and setter
     * maps one-to-one to the field with the same name.
     */
    private StepDetailModel process_apply;
    private StepDetailModel cooperate_valid;
    private StepDetailModel confirm_commission;
    private StepDetailModel wait_commission;
    
    public StepDetailModel getProcess_apply() {
        return process_apply;
    }
    public void setProcess_apply(StepDetailModel process_apply) {
        this.process_apply = process_apply;
    }
    public StepDetailModel getConfirm_commission() {
        return confirm_commission;
    }
    public void setConfirm_commission(StepDetailModel confirm_commission) {
        this.confirm_commission = confirm_commission;
    }
    public StepDetailModel getCooperate_valid() {
        return cooperate_valid;
    }
    public void setCooperate_valid(StepDetailModel cooperate_valid) {
        this.cooperate_valid = cooperate_valid;
    }
    public StepDetailModel getWait_commission() {
        return wait_commission;
    }
    public void setWait_commission(StepDetailModel wait_commission) {
        this.wait_commission = wait_commission;
    }
}
