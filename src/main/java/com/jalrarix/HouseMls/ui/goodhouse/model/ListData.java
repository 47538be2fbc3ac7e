/*
 * Wraps the SubscribeBean list that SubscribeListActivity's GetLists reads through getList after
 * each load.
 */
package com.jalrarix.HouseMls.ui.goodhouse.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ListData implements Serializable {
    ArrayList<SubscribeBean> list;

    public ArrayList<SubscribeBean> getList() {
        return list;
    }

    public void setList(ArrayList<SubscribeBean> list) {
        this.list = list;
    }
}
