/*
 * Supplies the sale version of step 2 and adds the cooperation papers: up to 3 entrust-agreement
 * pictures in a third grid, plus one certificate and one ID-card picture held as URLs. The static
 * is_cooper_pic decides, through pictureKind, which of these a new upload fills. addPicture,
 * refresh and showBigPic extend the base versions to cover the agreement list. initData sets up
 * the agreement grid and the papers before the base loading runs, and send adds the papers and the
 * reward to the shared call.
 */
package com.jalrarix.HouseMls.ui.input;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.ShowUpDatawAdapt;
import com.jalrarix.HouseMls.ui.picture.AlbumInitHelper;
import com.jalrarix.HouseMls.ui.picture.ChoosePicDialog;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.util.ArrayList;
import java.util.List;

/**
 * Step 2 of a house for sale (after InputHouseSellActivity). Besides the common part it holds the
 * cooperation papers: entrust agreement (up to 3), property certificate and owner's ID card.
 */
public class InputHouseSellNextActivity extends InputHouseNextActivity {
	/** What the picker is for: 0 interior or floor plan (see setFlag), 1 certificate, 2 ID card, 3 agreement. */
	public static int is_cooper_pic;
	/**
	 * All three lists are static and shared by every instance; the base initData clears the first
	 * two on entry and this initData clears the agreement list.
	 */
	public static List<String> shinei_imageurls = new ArrayList<String>();
	public static List<String> huxing_imageurls = new ArrayList<String>();
	public static List<String> weituo_imageurls = new ArrayList<String>();
	private ShowUpDatawAdapt weituoAdapter;
	private ImageView fangchanzhengImage, idcardImage;
	/**
	 * The certificate and ID-card URLs; extra gives "" when absent, so showPapers can test the
	 * length.
	 */
	private String fangchanzheng_url, idcard_url;

	@Override
	protected List<String> shineiList() {
		return shinei_imageurls;
	}

	@Override
	protected List<String> huxingList() {
		return huxing_imageurls;
	}

	@Override
	protected void initView() {
		weituoAdapter = new ShowUpDatawAdapt(this, weituo_imageurls);
		super.initView();
		((GridView) findViewById(R.id.gv_photo_weituo)).setAdapter(weituoAdapter);
		fangchanzhengImage = (ImageView) findViewById(R.id.fangchanzheng_imageview);
		idcardImage = (ImageView) findViewById(R.id.idcard_imageview);
		fangchanzhengImage.setOnClickListener(this);
		idcardImage.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Reset so a paper choice made on an earlier screen doesn't send new uploads to the
		// papers.
		is_cooper_pic = 0;
		// The list is cleared and the paper URLs read before super.initData, because the base
		// loading calls addPicture, which appends agreement pictures (type 3) and may call
		// showPapers on these URLs.
		weituo_imageurls.clear();
		int check = getIntent().getIntExtra("cooperate_check", 0);
		if (check > 0) {
			weituoAdapter.setCooperCheck(check);
		}
		// Check 2 turns status on and the close buttons off, check 1 shows close buttons without
		// status, and 0 skips setCooperCheck.
		weituoAdapter.setShowStatus(check > 1);
		weituoAdapter.setShowClose(check != 2);
		fangchanzheng_url = extra("fangchanzheng_url");
		idcard_url = extra("idcard_url");
		super.initData();
		if (isupdate()) {
			topbar.setTitle(R.string.xiugaichushou);
		} else if (getIntent().getBooleanExtra("isimport", false)) {
			topbar.setTitle(R.string.daoruchushou);
		} else {
			topbar.setTitle(R.string.chushou);
		}
		// Shows papers that came as extras even when no config replaced them.
		showPapers();
	}

	private void showPapers() {
		// An empty URL loads nothing, so that image view stays as it was.
		if (fangchanzheng_url.length() > 0) {
			ImageLoaderUtil.getInstance().displayImage(this, fangchanzheng_url, fangchanzhengImage);
		}
		if (idcard_url.length() > 0) {
			ImageLoaderUtil.getInstance().displayImage(this, idcard_url, idcardImage);
		}
	}

	@Override
	protected void addPicture(int kind, String url) {
		// Agreement pictures follow the base add rules with a cap of 3; each paper keeps only its
		// latest URL.
		if (kind == WEITUO) {
			add(weituo_imageurls, 3, url);
		} else if (kind == FANGCHANZHENG) {
			fangchanzheng_url = url;
			showPapers();
		} else if (kind == IDCARD) {
			idcard_url = url;
			showPapers();
		}
		// Always delegates, so interior and floor-plan pictures still reach their grids and the
		// overridden refresh redraws every grid.
		super.addPicture(kind, url);
	}

	@Override
	protected void refresh() {
		super.refresh();
		// The agreement list gets its own slot after the base lists.
		slot(weituo_imageurls, 3);
		weituoAdapter.setCount(weituo_imageurls.size());
		weituoAdapter.notifyDataSetChanged();
	}

	@Override
	protected int pictureKind() {
		// A paper choice wins over setFlag; only at 0 does the interior/floor-plan flag decide.
		if (is_cooper_pic == 3) {
			return WEITUO;
		} else if (is_cooper_pic == 1) {
			return FANGCHANZHENG;
		} else if (is_cooper_pic == 2) {
			return IDCARD;
		}
		return super.pictureKind();
	}

	/** kind 1 interior, 2 floor plans, 3 entrust agreement. */
	public void showBigPic(int position, int kind) {
		// Any kind other than 1 or 2 shows the agreements.
		showBigPic(position, kind == 1 ? shinei_imageurls : kind == 2 ? huxing_imageurls : weituo_imageurls);
	}

	public void removewDate(int position) {
		weituo_imageurls.remove(position);
		refresh();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fangchanzheng_imageview || v.getId() == R.id.idcard_imageview) {
			// 1 picks the certificate and 2 the ID card; the picker is limited to one picture.
			is_cooper_pic = v.getId() == R.id.fangchanzheng_imageview ? 1 : 2;
			AlbumInitHelper.init(this);
			ChoosePicDialog dialog = new ChoosePicDialog(this);
			dialog.setPictureSize(1);
			dialog.show();
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected HasHeadResult send(String dong, String danyuan, String men, String owner, String phone,
			String title, String miaoshu) throws NetworkUnavailableException, HtppApiException, HttpParseException {
		// The reward goes as text only when it is positive, so 0 sends "".
		int reward = getIntent().getIntExtra("cooperate_reward", 0);
		return MLSApplication.getInstance().getApi().getUpHouseInfo(extra("house_id"), extra("sell_type"),
				extra("block_name"), extra("block_id"), extra("district_id"), extra("street_id"),
				extra("fanglingkey"), extra("fitment"), extra("fowardkey"), extra("characterkey"),
				extra("floorlaykey"), extra("iskeys"), extra("entrusts"), extra("taxeskey"), extra("price"),
				extra("area"), extra("shi"), extra("ting"), extra("wei"), dong, danyuan, men, owner, phone, title,
				miaoshu, shinei_imageurls, huxing_imageurls, isshare, istongbu, a_ratio, b_ratio, buyer_ratio,
				seller_ratio, "", "1", isupdate(), "", extra("address"), extra("status"),
				reward > 0 ? "" + reward : "", "", weituo(0), weituo(1), weituo(2), fangchanzheng_url, idcard_url,
				"", nz(video_id), nz(video_pic), fenyong);
	}

	/**
	 * Returns the i-th agreement URL, or "" when the list is shorter, so send always gets three
	 * values.
	 */
	private String weituo(int i) {
		return i < weituo_imageurls.size() ? weituo_imageurls.get(i) : "";
	}

	@Override
	protected void closeInput() {
		InputHouseSellActivity.isCloses = true;
	}
}
