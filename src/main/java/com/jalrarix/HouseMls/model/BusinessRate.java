/*
 * Bean holding four rate strings for 12, 36, 60 and 360 months and a selected flag string, none of
 * them parsed or validated here. It declares its own Description field and overrides both
 * description accessors. As a result, calls on a BusinessRate never touch CalBean's private
 * Description, which stays null for these objects in the shown code.
 */
package com.jalrarix.HouseMls.model;

/**
 * 商业贷款或公积金贷款
 */
public class BusinessRate extends CalBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 描述（与父类的描述分开保存）
	 */
	private String Description;

	/**
	 * 保存12月基准利率(浮动利率)：
	 */
	private String Ratio12;

	/**
	 * 保存36月基准利率(浮动利率)：
	 */
	private String Ratio36;

	/**
	 * 保存60月基准利率(浮动利率)：
	 */
	private String Ratio60;

	/**
	 * 保存360月基准利率(浮动利率)：
	 */
	private String Ratio360;

	/**
	 * 是否选中
	 */
	private String selected;

	public String getRatio12() {
		return Ratio12;
	}

	public void setRatio12(String ratio12) {
		Ratio12 = ratio12;
	}

	public String getRatio36() {
		return Ratio36;
	}

	public void setRatio36(String ratio36) {
		Ratio36 = ratio36;
	}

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

	@Override
	public String getDescription() {
		return Description;
	}

	@Override
	public void setDescription(String description) {
		Description = description;
	}

}
