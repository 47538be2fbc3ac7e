/*
 * Wraps one page of MessageModel rows; getList returns the stored list, or null if none was set.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;
import java.util.List;

/** Page of messages. */
public class MessageListModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<MessageModel> list;

	public List<MessageModel> getList() {
		return list;
	}
}
