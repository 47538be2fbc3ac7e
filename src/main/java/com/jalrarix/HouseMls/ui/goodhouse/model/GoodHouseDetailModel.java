/*
 * Data holder for a single collected house's detail, with photo URLs, house facts, owner contact
 * and price-change history. It only exposes getters and nothing inside writes the fields, so every
 * value comes from outside the class. Almost every field is kept as text, numbers included. The
 * snake_case field names match the keys of the reply.
 */
package com.jalrarix.HouseMls.ui.goodhouse.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

/**
 * Detail of one collected owner listing (sale or rent), with its photos and price-change history.
 */
public class GoodHouseDetailModel extends BaseBean {

	/**
	 * Fixed version for the Serializable inheritance from BaseBean.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Picture entries of the house, as opposed to the single pic string in the list item.
	 */
	private List<PicUrl> pic;
	private String house_name;
	private String avgprice;
	private String createtime;
	private String buildarea;
	private String sell_type;
	private String rent_type;
	private String price;
	private String floor;
	private String totalfloor;
	private String serverco;
	private String forward;
	private String district;
	private String block;
	private String house_addr;
	private String remark;
	private String room;
	private String hall;
	private String toilet;
	private String buildyear;
	private String owner;
	private String telno1;
	private String company_add_house;
	private String is_input;
	private String read_times;
	private String isagent;
	private String status;
	/**
	 * Rows shown through HistroyAdapter; this may be null when nothing was received.
	 */
	private List<Histroy> price_change_history;

	public List<PicUrl> getPic() {
		return pic;
	}

	public String getHouse_name() {
		return house_name;
	}

	public String getAvgprice() {
		return avgprice;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getBuildarea() {
		return buildarea;
	}

	public String getSell_type() {
		return sell_type;
	}

	public String getRent_type() {
		return rent_type;
	}

	public String getPrice() {
		return price;
	}

	public String getFloor() {
		return floor;
	}

	public String getTotalfloor() {
		return totalfloor;
	}

	public String getServerco() {
		return serverco;
	}

	public String getForward() {
		return forward;
	}

	public String getDistrict() {
		return district;
	}

	public String getBlock() {
		return block;
	}

	public String getHouse_addr() {
		return house_addr;
	}

	public String getRemark() {
		return remark;
	}

	public String getRoom() {
		return room;
	}

	public String getHall() {
		return hall;
	}

	public String getToilet() {
		return toilet;
	}

	public String getBuildyear() {
		return buildyear;
	}

	public String getOwner() {
		return owner;
	}

	public String getTelno1() {
		return telno1;
	}

	public String getCompany_add_house() {
		return company_add_house;
	}

	public String getIs_input() {
		return is_input;
	}

	public String getRead_times() {
		return read_times;
	}

	public String getIsagent() {
		return isagent;
	}

	public String getStatus() {
		return status;
	}

	public List<Histroy> getPrice_change_history() {
		return price_change_history;
	}
}
