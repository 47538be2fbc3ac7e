package com.jalrarix.core.bean.common;

import com.jalrarix.core.bean.BaseBean;

/** Reply envelope without payload: result code (1 = success) and message. */
public class CommonResultInfo extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int result;
	private String msg;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}
}
