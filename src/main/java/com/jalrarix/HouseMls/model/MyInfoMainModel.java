/*
 * Bundles the sincere, uncenter and cooperater sub-records as public fields. None is created here,
 * so each starts null.
 */
package com.jalrarix.HouseMls.model;

import java.io.Serializable;

public class MyInfoMainModel implements Serializable{
	private static final String TAG = "MyInfoMainModel";
	private static final long serialVersionUID = 1L;

	public MySincereModel sincere;

	public PersonInfoBaseModel uncenter;

	public PersonInfoCoopModel cooperater;

}
