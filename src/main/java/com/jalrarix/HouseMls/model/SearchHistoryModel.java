package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/** Search keywords entered before, latest first, each once (kept in the preferences). */
public class SearchHistoryModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<String> historyList = new ArrayList<String>();

	public List<String> getHistoryList() {
		return historyList;
	}

	public void add(String keyword) {
		historyList.remove(keyword);
		historyList.add(0, keyword);
	}

	public void clearKeyWord() {
		historyList.clear();
	}
}
