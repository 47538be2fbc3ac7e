/*
 * Bean grouping three BubbleModel parts, one HomeMessageModel and an int open_cooperate. Getters
 * and setters pass references straight through with no checks. Object fields are null until set
 * and open_cooperate starts at 0, so readers should check for null before use.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * 用来保存所有气泡情况
 */
public class BubbleData extends BaseBean {

	private static final long serialVersionUID = 1L;

	// 收藏请求连接
	private BubbleModel collect;

	// 推送情况
	private BubbleModel newhouse_distri;

	// 合作情况
	private BubbleModel coop;

	// 消息模型
	private HomeMessageModel message;

	// 是否开放合作
	private int open_cooperate;

	public BubbleModel getCollect() {
		return collect;
	}

	public void setCollect(BubbleModel collect) {
		this.collect = collect;
	}

	public BubbleModel getNewhouse_distri() {
		return newhouse_distri;
	}

	public void setNewhouse_distri(BubbleModel newhouse_distri) {
		this.newhouse_distri = newhouse_distri;
	}

	public BubbleModel getCoop() {
		return coop;
	}

	public void setCoop(BubbleModel coop) {
		this.coop = coop;
	}

	public HomeMessageModel getMessage() {
		return message;
	}

	public void setMessage(HomeMessageModel message) {
		this.message = message;
	}

	public int getOpen_cooperate() {
		return open_cooperate;
	}

	public void setOpen_cooperate(int open_cooperate) {
		this.open_cooperate = open_cooperate;
	}

}
