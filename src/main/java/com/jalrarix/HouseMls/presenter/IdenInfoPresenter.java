/*
 * Drives the identity-verification screen around an IdentInfoModel that holds two photo paths and
 * a status. When the status is nonzero, PostReqUserAuthliInfoTask loads the model from the server.
 * Each loaded result replaces the model and is shown through showModel. postModel submits the
 * view's two photos with PostUserAuthliInfoTask. A successful submit sets status 1 locally and in
 * the application's myInfoModel, then finishes the activity.
 */
package com.jalrarix.HouseMls.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.interfaces.IIdenNoView;
import com.jalrarix.HouseMls.model.IdentInfoModel;
import com.jalrarix.HouseMls.model.PersonInfoBaseModel;
import com.jalrarix.HouseMls.task.PostReqUserAuthliInfoTask;
import com.jalrarix.HouseMls.task.PostUserAuthliInfoTask;
import com.jalrarix.core.bean.BaseBean;

public class IdenInfoPresenter extends BasePresenter {

	private static final String TAG = "IdenInfoPresenter";
	public IdentInfoModel model;
	IIdenNoView inteface;
	private Activity con;
	public int idenauthli_status;

	/**
	 * Status starts at 0, so the getModel call here starts no request. Only the view's own
	 * getModel runs.
	 */
	public IdenInfoPresenter(Activity context, IIdenNoView inv) {
		this.model = new IdentInfoModel();
		this.inteface = inv;
		this.idenauthli_status = 0;
		con = context;
		inteface.getModel();
		getModel();
	}

	/**
	 * With a nonzero iden_status, getModel starts the load. The view shows the passed status at
	 * once, before any result arrives.
	 */
	public IdenInfoPresenter(Activity context, IIdenNoView inv, int iden_status) {
		this.model = new IdentInfoModel();
		this.inteface = inv;
		this.idenauthli_status = iden_status;
		con = context;
		getModel();
		inteface.setStatus(idenauthli_status);
	}

	public void setIdenStatus(int idestatus) {
		this.idenauthli_status = idestatus;
	}

	public String getPhoto() {
		return this.model.ident_info.photo;
	}

	public String getPhoto2() {
		return this.model.ident_info.photo2;
	}

	public void setPhoto(String photo) {
		this.model.ident_info.photo = photo;

	}

	public void setPhoto2(String photo2) {
		this.model.ident_info.photo2 = photo2;
	}

	@Override
	public void showModel() {
		inteface.setPhoto(this.model.ident_info.photo);
		inteface.setPhoto2(this.model.ident_info.photo2);
		inteface.setStatus(this.model.ident_info.status);
	}

	@Override
	public void getModel() {
		DealResultListener<IdentInfoModel> ls = new DealResultListener<IdentInfoModel>() {

			@Override
			public void dealResult(IdentInfoModel result) {
				model = result;
				showModel();
			}
		};

		// A status of 0 skips the load and leaves the empty model from the constructor.
		if (idenauthli_status != 0)
			new PostReqUserAuthliInfoTask(con, model, ls)
					.execute();
	}

	@Override
	public void postModel() {


		// Both photos are read from the view, and the first empty one stops the submit with a
		// toast. Only when both are set are they copied into the model and sent.
		if (TextUtils.isEmpty(inteface.getPhoto()))
			toast("请先上传个人照片！");
		else if (TextUtils.isEmpty(inteface.getPhoto2()))
			toast("请先上传身份证照片！");
		else {
			setPhoto(inteface.getPhoto());
			setPhoto2(inteface.getPhoto2());
			new PostUserAuthliInfoTask(con, modifyls,
					new PersonInfoBaseModel(), inteface.getPhoto(),
					inteface.getPhoto2()).execute();
		}

	}

	DealResultListener<BaseBean> modifyls = new DealResultListener<BaseBean>() {

		@Override
		public void dealResult(BaseBean result) {
			toast("提交成功！");

			// Writes status 1 to the local model and to the application's shared info, so the
			// shared profile also reports status 1.
			model.ident_info.status = 1;
			showModel();
			MLSApplication.getInstance().myInfoModel.setIdent_auth_status("1");
			// Ends the screen after the success toast and redisplay.
			con.finish();

		}

	};

}
