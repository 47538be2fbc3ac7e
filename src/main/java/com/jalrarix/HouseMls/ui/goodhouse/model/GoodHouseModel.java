/*
 * Groups a list of GoodHouseModelBase items under data together with count and read_count. The two
 * counts are kept as strings, so any arithmetic on them needs parsing by the caller.
 */
package com.jalrarix.HouseMls.ui.goodhouse.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class GoodHouseModel extends BaseBean {

    private static final long serialVersionUID = 4518607581113096555L;

    private List<GoodHouseModelBase> data;
    private String count;
    private String read_count;

    public List<GoodHouseModelBase> getData() {
        return data;
    }

    public void setData(List<GoodHouseModelBase> data) {
        this.data = data;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getRead_count() {
        return read_count;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

}
