/*
 * Wraps one list of KeyValue pairs, args, stored and returned unchanged; it is null until setArgs
 * is called.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class MoreChoiceArgus extends BaseBean {
	private static final long serialVersionUID = 1582176035303371207L;
	List<KeyValue> args;

	public List<KeyValue> getArgs() {
		return args;
	}

	public void setArgs(List<KeyValue> args) {
		this.args = args;
	}
}
