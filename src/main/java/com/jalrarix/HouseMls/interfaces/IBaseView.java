/*
 * Base view contract declaring one no-argument getModel call that returns nothing.
 */
package com.jalrarix.HouseMls.interfaces;

/*
 * 获取视图实体类
 */
public interface IBaseView {
	public void getModel();
}
