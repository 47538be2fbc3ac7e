/*
 * Holds an avatar auth status and picture, extending the housebutler BaseBean.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.HouseMls.housebutler.bean.BaseBean;

public class HeadAuthModel extends BaseBean {
	private static final long serialVersionUID = 1L;
	// 头像认证状态1未提交 2审核通过 3 审核拒绝 4 待审核
	public int head_auth_status;
	public String head_info_pic;
}
