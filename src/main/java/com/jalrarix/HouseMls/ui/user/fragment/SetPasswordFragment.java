/*
 * Password-setup screen that receives a verification code and phone through its arguments, lets
 * the user pick a city through CitySelectActivity, and checks on submit that a city and password
 * are entered. onActivityResult shows the chosen city's name and keeps its key as the tag on
 * text_city. The submit branch only validates input and then stops.
 */
package com.jalrarix.HouseMls.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.BaseModel;
import com.jalrarix.HouseMls.ui.CitySelectActivity;

public class SetPasswordFragment extends Fragment implements View.OnClickListener{
	private TextView  text_city;
	/**
	 * Declared as TextView but assigned the EditText from the layout; only getText is used on it.
	 */
	private TextView et_password;
	// 从上一页传值过来
	private String validcode, phone;
	private BaseModel cityModel;

	public static SetPasswordFragment newInstance(){
		SetPasswordFragment frag = new SetPasswordFragment();
		return frag;
	}
	
	public static SetPasswordFragment newInstance(String validcode, String phone){
		SetPasswordFragment frag = new SetPasswordFragment();
		Bundle bundle = new Bundle();
		bundle.putString("validcode", validcode);
		bundle.putString("phone", phone);
		frag.setArguments(bundle);
		return frag;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.register_send_code_frag_layout, null);
		initView(view);
			
		// Read after initView; validcode and phone both stay null for the no-argument newInstance.
		if (getArguments() != null) {
			validcode = getArguments().getString("validcode");
			phone = getArguments().getString("phone");
		}
		
		return view;
	}
	private void initView(View view) {
		text_city = (TextView) view.findViewById(R.id.text_city);
		text_city.setOnClickListener(this);
		et_password = (EditText) view.findViewById(R.id.et_password);
		((TextView)view.findViewById(R.id.time)).setText("设置密码");
		view.findViewById(R.id.submit).setOnClickListener(this);
		view.findViewById(R.id.btn_city).setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping either the city text or the city button opens city selection with request code
		// 11.
		case R.id.text_city:
		case R.id.btn_city:
			Intent intent = new Intent(getActivity(), CitySelectActivity.class);
			startActivityForResult(intent, 11);
			break;
		case R.id.submit:
			String city = text_city.getText().toString();
			String pwd = et_password.getText().toString();
			// Only one toast appears, for a missing city first and a missing password second; the
			// next check then returns if either is empty.
			if(TextUtils.isEmpty(city)){
				Toast.makeText(getActivity(), "请选择城市", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(pwd)){
				Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
			}
			if(TextUtils.isEmpty(city) || TextUtils.isEmpty(pwd)){
				return;
			}
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Unlike SendCodeFrag, only the city name is shown, with no province prefix; the key still
		// goes into the tag.
		if(data != null){
    		cityModel = (BaseModel) data.getSerializableExtra("model");
    		if(cityModel != null){
				text_city.setText(cityModel.getName());
				text_city.setTag(cityModel.getKey());
    		}
    	}
	}
}
