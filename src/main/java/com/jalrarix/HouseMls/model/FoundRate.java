/*
 * Extends CalBean with two ratio strings, a selected string and a description.
 */
package com.jalrarix.HouseMls.model;

public class FoundRate extends CalBean{
	private static final long serialVersionUID = 1L;
	private String Ratio60;
	private String Ratio360;
	private String selected;
	public String getRatio60() {
		return Ratio60;
	} 
	public void setRatio60(String ratio60) {
		Ratio60 = ratio60;
	} 
	public String getRatio360() {
		return Ratio360;
	}
	public void setRatio360(String ratio360) {
		Ratio360 = ratio360;
	}
	public String getSelected() {
		return selected;
	}
	public void setSelected(String selected) {
		this.selected = selected;
	}
	/**
	 * These overrides read and write only this class's private Description field, which is
	 * declared at the end of the class.
	 */
	@Override
	public String getDescription() {
		return Description;
	}
	@Override
	public void setDescription(String description) {
		Description = description;
	}
	
	private String Description;
}
