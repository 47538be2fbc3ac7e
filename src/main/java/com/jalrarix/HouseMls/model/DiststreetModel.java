/*
 * Holds a district id, a street id and a dist_street string as three independent values; setting
 * one never updates the others.
 */
package com.jalrarix.HouseMls.model;

public class DiststreetModel {
	private String dist_id;
	private String street_id;
	private String dist_street;
	public String getDist_id() {
		return dist_id;
	}
	public void setDist_id(String dist_id) {
		this.dist_id = dist_id;
	}
	public String getStreet_id() {
		return street_id;
	}
	public void setStreet_id(String street_id) {
		this.street_id = street_id;
	}
	public String getDist_street() {
		return dist_street;
	}
	public void setDist_street(String dist_street) {
		this.dist_street = dist_street;
	}
	

}
