/*
 * A customer with id, name, phone, gender, focus, a count, tags and a list of C_House entries.
 * Gender is the only field with a setter.
 */
package com.jalrarix.HouseMls.housebutler.bean;

import java.util.List;

public class Customer extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String c_id;
	private String c_name;
	private String c_phone;
	private String c_gender;
	private String c_focus;
	/**
	 * count is a String, so any numeric use needs parsing; it is null when never filled.
	 */
	private String count;
	private List<String> c_tags;
	private List<C_House> c_houses;

	public String getC_id() {
		return c_id;
	}

	public String getC_name() {
		return c_name;
	}

	public String getC_phone() {
		return c_phone;
	}

	public String getC_gender() {
		return c_gender;
	}

	public void setC_gender(String c_gender) {
		this.c_gender = c_gender;
	}

	public String getC_focus() {
		return c_focus;
	}

	public String getCount() {
		return count;
	}

	public List<String> getC_tags() {
		return c_tags;
	}

	public List<C_House> getC_houses() {
		return c_houses;
	}

	/**
	 * Static, so it holds no reference to an outer Customer and can be created and serialized on
	 * its own. Extending BaseBean keeps a Customer with its houses Serializable.
	 */
	public static class C_House extends BaseBean {

		private static final long serialVersionUID = 1L;

		private String h_id;
		private String h_title;
		private String h_button;
		private String h_current;
		private String h_method;
		private String h_cp_id;
		/**
		 * An int, so it is 0 until set; it is the only field of C_House with a setter.
		 */
		private int selected_id;
		/**
		 * Each of these five lists may be null on its own; no getter replaces null with an empty
		 * list.
		 */
		private List<String> baobei;
		private List<String> daikan;
		private List<String> rengou;
		private List<String> qianyue;
		private List<String> jieyong;

		public String getH_id() {
			return h_id;
		}

		public String getH_title() {
			return h_title;
		}

		public String getH_button() {
			return h_button;
		}

		public String getH_current() {
			return h_current;
		}

		public String getH_method() {
			return h_method;
		}

		public String getH_cp_id() {
			return h_cp_id;
		}

		public int getSelected_id() {
			return selected_id;
		}

		public void setSelected_id(int selected_id) {
			this.selected_id = selected_id;
		}

		public List<String> getBaobei() {
			return baobei;
		}

		public List<String> getDaikan() {
			return daikan;
		}

		public List<String> getRengou() {
			return rengou;
		}

		public List<String> getQianyue() {
			return qianyue;
		}

		public List<String> getJieyong() {
			return jieyong;
		}
	}
}
