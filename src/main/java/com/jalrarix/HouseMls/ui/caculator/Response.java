package com.jalrarix.HouseMls.ui.caculator;

/** The calculators' reply envelope: the same as housebutler's {"result":1,"msg":"…","data":T}. */
public class Response<T> extends com.jalrarix.HouseMls.housebutler.bean.response.Response<T> {

	private static final long serialVersionUID = 1L;
}
