/*
 * Bean for cooperation counts: a total, a success count and a success ratio, all ints defaulting
 * to 0. The ratio is stored on its own and never computed from the two counts here, so a caller
 * updating counts must also set it. It extends the housebutler BaseBean, not the core one used by
 * sibling models.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.HouseMls.housebutler.bean.BaseBean;

/**
 * 合作信息实体类
 * 
 */
public class CopInfoModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int cooperate_succ_num;
	private int cooperate_num;
	private int cop_succ_ratio;

	public int getCooperate_succ_num() {
		return cooperate_succ_num;
	}

	public void setCooperate_succ_num(int cooperate_succ_num) {
		this.cooperate_succ_num = cooperate_succ_num;
	}

	public int getCooperate_num() {
		return cooperate_num;
	}

	public void setCooperate_num(int cooperate_num) {
		this.cooperate_num = cooperate_num;
	}

	public int getCop_succ_ratio() {
		return cop_succ_ratio;
	}

	public void setCop_succ_ratio(int cop_succ_ratio) {
		this.cop_succ_ratio = cop_succ_ratio;
	}
}
