/*
 * View contract with paired setters and getters for two photos, update time, reason, remark,
 * status and type. A caller can both fill the view and read its current values back. getModel
 * comes from IBaseView.
 */
package com.jalrarix.HouseMls.interfaces;

public interface IIdenNoView extends IBaseView {

	public void setPhoto(String photo);

	public void setUpdatetime(String updatetime);

	public void setReason(String reason);

	public void setRemark(String remark);

	public void setStatus(int status);

	public void setType(int type);

	public String getPhoto();

	public String getUpdatetime();

	public String getReason();

	public int getStatus();

	public int getType();

	public String getRemark();

	public String getPhoto2();

	public void setPhoto2(String photo2);
}
