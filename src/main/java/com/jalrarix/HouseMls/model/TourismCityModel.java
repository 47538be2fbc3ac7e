package com.jalrarix.HouseMls.model;

import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.core.bean.BaseBean;
import java.util.List;

/** Travel destination with its cities (house config tourism_city). */
public class TourismCityModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<KeyValue> list;

	public List<KeyValue> getList() {
		return list;
	}
}
