/*
 * Serializable holder of four string fields: house_id, serverco, price and oldtime. None of them
 * is parsed or checked here, so price and oldtime stay in whatever text form they were set with.
 */
package com.jalrarix.HouseMls.ui.goodhouse.model;

import java.io.Serializable;

public class Histroy implements Serializable {
    
    private String house_id;
    
    
    private String serverco;

    private String price;

    private String oldtime;

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getServerco() {
        return serverco;
    }

    public void setServerco(String serverco) {
        this.serverco = serverco;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldtime() {
        return oldtime;
    }

    public void setOldtime(String oldtime) {
        this.oldtime = oldtime;
    }

}
