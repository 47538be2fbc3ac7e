package com.jalrarix.HouseMls.model;

import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.core.bean.BaseBean;
import java.util.List;

/** Overseas country with its cities (house config abroad_city). */
public class AbroadCityModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<KeyValue> list;

	public List<KeyValue> getList() {
		return list;
	}
}
