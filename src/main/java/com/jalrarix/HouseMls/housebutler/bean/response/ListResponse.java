package com.jalrarix.HouseMls.housebutler.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

/** The housebutler reply envelope {"result":1,"msg":"…","data":[T…]}; result 1 is success. */
public class ListResponse<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private int result;
	private String msg;
	private ArrayList<T> data;
	/** Set on the client when the reply could not be read; never part of the JSON. */
	private transient Exception error;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ArrayList<T> getData() {
		return data;
	}

	public Exception getError() {
		return error;
	}

	public void setError(Exception error) {
		this.error = error;
	}
}
