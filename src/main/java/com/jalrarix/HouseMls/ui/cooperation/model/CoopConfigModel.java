/*
 * Holds four lists of BaseModel entries: statuses, cancel reasons, refuse reasons and stop
 * reasons. They are exposed through plain getters and setters whose names keep the snake_case
 * field names. Any list that was never set stays null, so callers must check before iterating.
 */
package com.jalrarix.HouseMls.ui.cooperation.model;

import com.jalrarix.HouseMls.model.BaseModel;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class CoopConfigModel extends BaseBean {
    private static final String TAG = "CoopConfigModel";

    /**
     * The same BaseModel type is used for every list here; the only difference between them is
     * which field holds the list.
     */
    private List<BaseModel> status;

    private List<BaseModel> cancel_reason;

    private List<BaseModel> refuse_reason;

    private List<BaseModel> stop_reason;

    public List<BaseModel> getStatus() {
        return status;
    }

    public void setStatus(List<BaseModel> status) {
        this.status = status;
    }

    public List<BaseModel> getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(List<BaseModel> cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public List<BaseModel> getRefuse_reason() {
        return refuse_reason;
    }

    public void setRefuse_reason(List<BaseModel> refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    public List<BaseModel> getStop_reason() {
        return stop_reason;
    }

    public void setStop_reason(List<BaseModel> stop_reason) {
        this.stop_reason = stop_reason;
    }

}
