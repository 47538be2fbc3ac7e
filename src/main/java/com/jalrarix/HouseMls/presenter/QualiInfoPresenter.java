/*
 * Drives the qualification-verification screen over QualiInfoModel.quali_info. When quali_status
 * is nonzero, it loads the model through PostReqQualiAuthliInfoTask. postModel submits the view's
 * two photos through PostQualiAuthliInfoTask. A status of 2 sends true with the view's reason, and
 * any other status sends false with an empty string. A successful submit sets status 1 in the
 * presenter and the model, updates the application's myInfoModel and finishes the activity.
 */
package com.jalrarix.HouseMls.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.interfaces.IIdenNoView;
import com.jalrarix.HouseMls.model.PersonInfoBaseModel;
import com.jalrarix.HouseMls.model.QualiInfoModel;
import com.jalrarix.HouseMls.task.PostQualiAuthliInfoTask;
import com.jalrarix.HouseMls.task.PostReqQualiAuthliInfoTask;
import com.jalrarix.core.bean.BaseBean;

public class QualiInfoPresenter extends BasePresenter {

	private static final String TAG = "QualiInfoPresenter";

	public QualiInfoModel model;
	IIdenNoView inteface;

	private Activity con;
	public int quali_status;

	/**
	 * quali_status starts at 0, so getModel here starts no request; only the view's getModel runs.
	 */
	public QualiInfoPresenter(Activity context, IIdenNoView inv) {
		model = new QualiInfoModel();
		inteface = inv;
		quali_status = 0;
		con = context;
		inteface.getModel();
		getModel();
	}

	/**
	 * A nonzero iden_status starts the load, and the view shows that status at once, before any
	 * result.
	 */
	public QualiInfoPresenter(Activity context, IIdenNoView inv, int iden_status) {
		model = new QualiInfoModel();
		inteface = inv;
		quali_status = iden_status;
		con = context;
		getModel();
		inteface.setStatus(quali_status);
	}

	public void setIdenStatus(int idestatus) {
		this.quali_status = idestatus;
	}

	public String getPhoto() {
		return this.model.quali_info.photo;
	}

	public String getPhoto2() {
		return this.model.quali_info.photo2;
	}

	public void setPhoto(String photo) {
		this.model.quali_info.photo = photo;

	}

	public void setPhoto2(String photo2) {
		this.model.quali_info.photo2 = photo2;
	}

	@Override
	public void showModel() {
		inteface.setPhoto(this.model.quali_info.photo);
		inteface.setPhoto2(this.model.quali_info.photo2);
		inteface.setStatus(this.model.quali_info.status);
	}

	@Override
	public void getModel() {
		DealResultListener<QualiInfoModel> ls = new DealResultListener<QualiInfoModel>() {

			@Override
			public void dealResult(QualiInfoModel result) {
				// Results without quali_info are ignored, which leaves the current model and view
				// unchanged and keeps showModel from reading a null quali_info.
				if (result.quali_info != null) {
					model = result;
					showModel();
				}
			}
		};

		if (quali_status != 0)
			new PostReqQualiAuthliInfoTask(con, model, ls)
					.execute();
	}

	@Override
	public void postModel() {


		// The first empty photo from the view stops the submit with a toast. Both photos must be
		// present before anything is copied or sent.
		if (TextUtils.isEmpty(inteface.getPhoto()))
			toast("请先上传个人名片！");
		else if (TextUtils.isEmpty(inteface.getPhoto2()))
			toast("请先上传门店照片！");
		else {
			{
				setPhoto(inteface.getPhoto());
				setPhoto2(inteface.getPhoto2());
			}
			// The view's getReason is read only on this status-2 path.
			if(quali_status==2)
			new PostQualiAuthliInfoTask(con, modifyls,
					new PersonInfoBaseModel(), inteface.getPhoto(),
					inteface.getPhoto2(), true, inteface.getReason())
					.execute();
			else
				new PostQualiAuthliInfoTask(con, modifyls,
						new PersonInfoBaseModel(), inteface.getPhoto(),
						inteface.getPhoto2(), false, "")
						.execute();
		}

	}

	DealResultListener<BaseBean> modifyls = new DealResultListener<BaseBean>() {

		@Override
		public void dealResult(BaseBean result) {
			toast("提交成功");
			// After this, a further postModel on the same presenter would send false and an empty
			// reason, since the status is no longer 2.
			quali_status = 1;
			model.quali_info.status = 1;
			MLSApplication.getInstance().myInfoModel.setIdent_auth_status("1");
			showModel();
			con.finish();

		}

	};

}
