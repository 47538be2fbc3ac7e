/*
 * Holds three int counters as public fields, all zero by default, and is Serializable with a fixed
 * serialVersionUID.
 */
package com.jalrarix.HouseMls.model;

import java.io.Serializable;

public class PersonInfoCoopModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int estas_num1;
    public int estas_num2;
    public int estas_num3;

}
