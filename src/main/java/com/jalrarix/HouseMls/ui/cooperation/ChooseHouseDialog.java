/*
 * Shows a dialog with two choice buttons and a cancel button, anchored to the bottom of the
 * window, and forwards each press to an optional ChooseHouseListener. The two button labels come
 * from the constructor and are applied in onCreate, so they are fixed once the dialog is first
 * built. show() does not open the dialog when FileUtil reports no SD card and shows a toast
 * instead. Every button press dismisses the dialog before the matching callback runs.
 */
package com.jalrarix.HouseMls.ui.cooperation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;

public class ChooseHouseDialog extends AlertDialog implements View.OnClickListener {

	private ChooseHouseListener chooseHouseListener;
    private Context context;
    private TextView btn_house_sell;
    private TextView btn_house_rent;
    private TextView btn_cancel;
    private boolean flag=true;
    private String frist;                // 第一个按钮的内容
    private String second;              // 第二个按钮的内容
    
    private String tipText="横向图片（比例4:3）可获得更好的展示效果";
	/**
	 * Leaves both labels and the listener null; a listener can still be attached later with
	 * setChoosePicListener.
	 */
	public ChooseHouseDialog(Activity context) {
		super(context,R.style.choose_picture);
		this.context = context;
	}
	public ChooseHouseDialog(Activity context, String frist, String second,ChooseHouseListener choosePicListener) {
		super(context, R.style.choose_picture);
		this.context = context;
		this.frist=frist;
		this.second=second;
		this.chooseHouseListener = choosePicListener;
	}
	/**
	 * Takes any theme but stores neither the labels nor the context field.
	 */
	public ChooseHouseDialog(Context context, int theme,
			ChooseHouseListener choosePicListener) {
		super(context, theme);
		this.chooseHouseListener = choosePicListener;
	}

	public void setChoosePicListener(ChooseHouseListener choosePicListener) {
		this.chooseHouseListener = choosePicListener;
	}

	public ChooseHouseListener getChoosePicListener() {
		return this.chooseHouseListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_choose_house);
		btn_house_sell = (TextView) findViewById(R.id.house_sell);
		btn_house_rent=(TextView) findViewById(R.id.house_rent);
		btn_cancel=(TextView) findViewById(R.id.btn_cancel);
		
		btn_house_sell.setText(frist);
		btn_house_rent.setText(second);
		
	    SpannableStringBuilder style = new SpannableStringBuilder(tipText);//建立新的样式,用于改变字体颜色大小等属性
	    if (flag) {
			style.setSpan(new ForegroundColorSpan(0xFFFF6600),5,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置文字的颜色
		}
		// Outside touches and the default back-key cancel are blocked; the back key is handled in
		// onKeyDown instead.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		btn_house_sell.setOnClickListener(this);
		btn_house_rent.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		// A transparent window background leaves only the layout's own drawables visible.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public void show() {
		if (!FileUtil.isSDCARDMounted()) {
			ActivityUtil.showToast(getContext(), R.string.no_sd_info);
		} else {
			getWindow().setGravity(Gravity.BOTTOM);

			super.show();
		}
	}

	@Override
	public void onClick(View view) {
		// Dismissing first means each callback runs with the dialog already closed.
		this.dismiss();
		if (view == btn_cancel) {
			if (chooseHouseListener != null) {
				chooseHouseListener.cancelClickListener();
			}
			this.dismiss();
		} else if (view == btn_house_sell) {
			if (chooseHouseListener != null) {
				chooseHouseListener.houseSellClickListener();
			}
			this.dismiss();
		} else if (view == btn_house_rent) {
			if (chooseHouseListener != null) {
				chooseHouseListener.houseRentClickListener();
			}
			this.dismiss();
		}
	}

	
    /**
     * Back dismisses without calling cancelClickListener, so a listener only hears of a cancel
     * through the cancel button; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hanlde = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            	dismiss();
                break;
            default:
                hanlde = super.onKeyDown(keyCode, event);

        }
        return hanlde;
    }
    
	/**
	 * One callback per button; none of them fires when the dialog is closed with the back key.
	 */
	public interface ChooseHouseListener {
		public void houseSellClickListener();

		public void houseRentClickListener();

		public void cancelClickListener();
	}

}
