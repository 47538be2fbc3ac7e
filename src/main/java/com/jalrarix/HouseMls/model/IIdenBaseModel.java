/*
 * Declares seven setters for identity data (photo, photo2, reason, remark, status, type,
 * updatetime) and no getters, leaving storage to implementers.
 */
package com.jalrarix.HouseMls.model;

public interface IIdenBaseModel {
	public abstract void setPhoto(String photo);
	public abstract void setPhoto2(String photo2);
	public abstract void setReason(String reason);
	public abstract void setRemark(String remark);
	public abstract void setStatus(int status);
	public abstract void setType(int type);
	public abstract void setUpdatetime(String updatetime);
}
