/*
 * Registration screen: the user picks a city through CitySelectActivity, fills in agency, store,
 * name, phone, verification code and password, asks for an SMS code with GetValidcodeTask and
 * submits everything with SubmitTask. onCreateView reads the optional "type" argument before
 * initView wires the click, focus and text listeners, so type is already set when the resend
 * button hands it to GetValidcodeTask. onActivityResult keeps the chosen city's key as the tag on
 * text_city, and verifyPwd reads that tag back as cityId. When the server returns a result of 1,
 * the phone and password are saved on MLSApplication and LoginActivity is started in place of this
 * screen.
 */
package com.jalrarix.HouseMls.ui.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.BaseModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.User;
import com.jalrarix.HouseMls.task.GetValidcodeTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.CitySelectActivity;
import com.jalrarix.HouseMls.ui.user.LoginActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

import java.io.UnsupportedEncodingException;

/**
 * The fragment handles clicks on the clear icons, buttons, city text and agreement text in one
 * onClick, which switches on the view id.
 */
public class SendCodeFrag extends Fragment implements View.OnClickListener{
	private GetValidcodeTask task;
	private EditText register_name, register_phone, register_verifycode, register_password, text_agency, text_mendian;
	private ImageView clear_name, clear_phone,  clear_verifycode, clear_password, pwd_visable, clear_gongsi, clear_mendian;
	private CheckBox agreement_btn;
	private TextView agreement, text_city;
	private Button btn_next, btn_resend;

	private MLSApplication app;
	/**
	 * Sent to GetValidcodeTask as a string. It stays 1 when the fragment comes from the
	 * no-argument newInstance, because onCreateView reads it only when arguments exist.
	 */
	private int type = 1;
	/**
	 * Tracks whether the password field shows plain text; each pwd_visable click flips it and
	 * swaps the eye icon and input type to match.
	 */
	private boolean pwdVisiable;

	/**
	 * Last city returned by CitySelectActivity; its key becomes the tag on text_city.
	 */
	private BaseModel cityModel;
	
	public static SendCodeFrag newInstance(){
		SendCodeFrag frag = new SendCodeFrag();
		return frag;
	}
	
	/**
	 * Passes type through the fragment arguments, which the framework restores when it re-creates
	 * the fragment.
	 */
	public static SendCodeFrag newInstance(int type){
		SendCodeFrag frag = new SendCodeFrag();
		Bundle bundle  = new Bundle();
		bundle.putInt("type", type);
		frag.setArguments(bundle);
		return frag;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to container, because the fragment manager adds the returned
		// view itself.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.register, container, false);
		// Arguments are null for the no-argument newInstance, which leaves type at 1.
		if (getArguments() != null) {
			type = getArguments().getInt("type");
		}
		initView(view);
		return view;
	}
	
	/**
	 * Every view is looked up before any listener is attached, because the watchers and focus
	 * listeners below refer to the clear_* fields.
	 */
	protected void initView(View view) {
		clear_name = (ImageView) view.findViewById(R.id.clear_name);
		clear_phone = (ImageView) view.findViewById(R.id.clear_telphone);
		clear_verifycode = (ImageView) view.findViewById(R.id.clear_verifycode);
		clear_password = (ImageView) view.findViewById(R.id.clear_password);
		clear_gongsi = (ImageView) view.findViewById(R.id.clear_gongsi);
		clear_mendian = (ImageView) view.findViewById(R.id.clear_mendian);
		pwd_visable = (ImageView) view.findViewById(R.id.pwd_visable);
		
		text_city = (TextView) view.findViewById(R.id.text_city);
		text_agency = (EditText) view.findViewById(R.id.text_agency);
		text_mendian = (EditText) view.findViewById(R.id.text_mendian);
		register_name = (EditText) view.findViewById(R.id.register_name);
		register_phone = (EditText) view.findViewById(R.id.register_phone);
		register_verifycode = (EditText) view.findViewById(R.id.register_verifycode);
		register_password = (EditText) view.findViewById(R.id.et_password);
		
		clear_name.setOnClickListener(this);
		clear_phone.setOnClickListener(this);
		clear_verifycode.setOnClickListener(this);
		clear_password.setOnClickListener(this);
		clear_gongsi.setOnClickListener(this);
		clear_mendian.setOnClickListener(this);
		
		// The back arrow closes the whole host activity, not just this fragment.
		view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		// 设置显示
		((TextView) view.findViewById(R.id.time)).setText("新用户注册");
		((TextView) view.findViewById(R.id.time)).setText("注册");
		
		
		agreement_btn = (CheckBox) view.findViewById(R.id.agreement_btn);
		agreement = (TextView) view.findViewById(R.id.agreement);
		btn_next = (Button) view.findViewById(R.id.btn_next);
		btn_resend = (Button) view.findViewById(R.id.btn_resend);
		btn_next.setOnClickListener(this);
		btn_resend.setOnClickListener(this);
		pwd_visable.setOnClickListener(this);
		text_city.setOnClickListener(this);
		agreement.setOnClickListener(this);
		
		// Ticking or unticking the agreement box only calls checkInput; verifyPwd never reads
		// whether the box is checked.
		agreement_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// 检查输入框输入
				checkInput();
				
			}
		});
		
		// Shows the phone clear icon only while the field has focus and holds text, and hides it
		// in every other case, including losing focus.
		register_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(v == register_phone && register_phone.getText().toString().length() > 0){
					if(hasFocus){
						clear_phone.setVisibility(View.VISIBLE);
					}else{
						clear_phone.setVisibility(View.GONE);
					}
				}else{
					clear_phone.setVisibility(View.GONE);
				}
			}
		});
		
		register_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(v == register_name && register_name.getText().toString().length() > 0){
					if(hasFocus){
						clear_name.setVisibility(View.VISIBLE);
					}else{
						clear_name.setVisibility(View.GONE);
					}
				}else{
					clear_name.setVisibility(View.GONE);
				}
			}
		});
		
		register_verifycode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(v == register_verifycode && register_verifycode.getText().toString().length() > 0){
					if(hasFocus){
						clear_verifycode.setVisibility(View.VISIBLE);
					}else{
						clear_verifycode.setVisibility(View.GONE);
					}
				}else{
					clear_verifycode.setVisibility(View.GONE);
				}
			}
		});
		
		
		// Each watcher shows its clear icon when the new text is non-empty and hides it when the
		// text is empty. The agency, store, phone and name watchers also call checkInput; the code
		// and password watchers only toggle their icon.
		text_agency.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.length() > 0){
					clear_gongsi.setVisibility(View.VISIBLE);
				}else{
					clear_gongsi.setVisibility(View.GONE);
				}
				
				// 检查输入框输入
				checkInput();
			}
		});
		
		text_mendian.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.length() > 0){
					clear_mendian.setVisibility(View.VISIBLE);
				}else{
					clear_mendian.setVisibility(View.GONE);
				}
				
				// 检查输入框输入
				checkInput();
			}
		});
		
		register_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.length() > 0){
					clear_phone.setVisibility(View.VISIBLE);
				}else{
					clear_phone.setVisibility(View.GONE);
				}
				
				// 检查输入框输入
				checkInput();
			}
		});
		
		register_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.length() > 0){
					clear_name.setVisibility(View.VISIBLE);
				}else{
					clear_name.setVisibility(View.GONE);
				}
				
				// 检查输入框输入
				checkInput();
			}
		});
		
		register_verifycode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.length() > 0){
					clear_verifycode.setVisibility(View.VISIBLE);
				}else{
					clear_verifycode.setVisibility(View.GONE);
				}
			}
		});
		
		register_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.length() > 0){
					clear_password.setVisibility(View.VISIBLE);
				}else{
					clear_password.setVisibility(View.GONE);
				}
			}
		});
		
		view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}


	private void checkInput() {
	}

	@Override
	public void onClick(View v) {
		// Each clear button sets its field to "", which fires that field's watcher with length 0
		// and so also hides the clear icon.
		switch(v.getId()){
			case R.id.clear_name://清除名字输入框
				register_name.setText("");
				break;
			case R.id.clear_password:
				register_password.setText("");
				break;
			case R.id.btn_resend:
				getVerifyCode();
				break;
			case R.id.pwd_visable://密码是否可视操作
				if(pwdVisiable){
					pwdVisiable = false;
					pwd_visable.setImageResource(R.drawable.icon_eye_close);
					// Changing the input type can move the cursor, so setSelection puts it back
					// after the last character in both branches.
					register_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					register_password.setSelection(register_password.getEditableText().length());
				}else{
					pwdVisiable = true;
					pwd_visable.setImageResource(R.drawable.icon_eye_open);
					register_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					register_password.setSelection(register_password.getEditableText().length());
				}
				break;
			case R.id.text_city://选择城市
				Intent intent = new Intent(getActivity(), CitySelectActivity.class);
				// Request code 11. onActivityResult does not check the code, so any result whose
				// data carries a "model" extra updates the city.
				startActivityForResult(intent, 11);
				break;
			case R.id.clear_gongsi://中介公司
				text_agency.setText("");
				break;
			case R.id.clear_mendian://门店
				text_mendian.setText("");
				break;
			case R.id.clear_telphone://电话
				register_phone.setText("");
				break;
			case R.id.clear_verifycode://验证码
				register_verifycode.setText("");
				break;
			// The finish button runs the full form validation and submission in verifyPwd.
			case R.id.btn_next://完成
				verifyPwd();
				break;
			default :
				break;
		}
	}
	
	//获取验证码
	private void getVerifyCode() {
		// Checks run in order: city chosen, phone non-empty, phone exactly 11 characters. The
		// first failure shows a toast ("select a city first", "phone cannot be empty", "enter a
		// correct phone number") and no request is made; for example "12345" fails the length
		// check.
		String phone = register_phone.getText().toString().trim();
		String city = text_city.getText().toString().trim();
		// 判断
		if (TextUtils.isEmpty(city)) {
			ActivityUtil.showToast(getActivity(), "请先选择城市");
			return;
		}
		if (TextUtils.isEmpty (phone)) {
			ActivityUtil.showToast(getActivity(), "手机号不能为空");
			return;
		}
		if (phone.length() != 11) {
			ActivityUtil.showToast(getActivity(), "请填写正确的手机号码");
			return;
		}

		// 获取验证码
		task = new GetValidcodeTask(getActivity(), null, phone, btn_resend, "" + type);
		// When the task reports a non-empty code, the code is filled into the code field and
		// btn_next is enabled with its normal background. An empty code leaves the form unchanged.
		task.setOnReceiverValidcodeListener(new GetValidcodeTask.OnReceiverValidcodeListener() {

			@Override
			public void onReceived(String code) {
				if (!TextUtils.isEmpty(code)) {

					register_verifycode.setText(code);
					btn_next.setEnabled(true);
					btn_next
							.setBackgroundResource(R.drawable.btn_normal);
				}
			}
		});
		
		task.execute ();
	}
	
	/**
	 * Validates city, agency, store, code and password, then phone, stopping with a toast at the
	 * first failure. The name is sent but not checked, and cityId is the tag set in
	 * onActivityResult, which is null if no city was ever picked.
	 */
	private void verifyPwd() {
		// 提交
		//addr agency mendian name tel code pw true
		String city = text_city.getText().toString().trim();
		String cityId = (String) text_city.getTag();
		String agency = text_agency.getText().toString().trim();
		String mendian = text_mendian.getText().toString().trim();
		String name = register_name.getText().toString().trim();
		String phone = register_phone.getText().toString().trim();
		String verifycode = register_verifycode.getText().toString().trim();
		// The password is trimmed before the length check, so leading and trailing spaces are
		// neither counted nor sent.
		String pwd = register_password.getText().toString().trim();
		

		
		if(TextUtils.isEmpty(city)){
			ActivityUtil.showToast(getActivity(), "城市不能为空");
			return;
		}
		if(TextUtils.isEmpty(agency)){
			ActivityUtil.showToast(getActivity(), "中介公司不能为空");
			return;
		}
		if(TextUtils.isEmpty(mendian)){
			ActivityUtil.showToast(getActivity(), "门店不能为空");
			return;
		}
		if(TextUtils.isEmpty(verifycode)){
			ActivityUtil.showToast(getActivity(), "手机验证码不能为空");
			return;
		}
		if(TextUtils.isEmpty(pwd)){
			ActivityUtil.showToast(getActivity(), "密码不能为空");
			return;
		}else{
			// The length must be from 6 to 18 inclusive: "12345" fails at 5, "123456" passes, and
			// 19 characters fail.
			if(pwd.length() < 6 || pwd.length() > 18){
				ActivityUtil.showToast(getActivity(), "密码长度必须是6-18位字符");
				return;
			}
		}
		if (TextUtils.isEmpty(phone)) {
			ActivityUtil.showToast(getActivity(), "手机号不能为空");
			return;
		}
		if (phone.length() != 11) {
			ActivityUtil.showToast(getActivity(), "请输入11位手机号");
			return;
		}
		// The validated values go to SubmitTask in the same order the register API call uses them.
		new SubmitTask(cityId, agency, mendian, name, phone, verifycode, pwd).execute();
	}


    class RegisterTask extends HasHeadAsyncTask<User>{

		public RegisterTask(Context ctx, DealResultListener<User> listener,
				User instance, Object[] params) {
			super(ctx, instance, params);
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return null;
		}
	}
    /**
     * Holds the validated form values, passes the register_loading string and an empty
     * HasHeadResult to the base task, and calls the register API with true as the last argument.
     */
    class SubmitTask extends HasHeadAsyncTask<HasHeadResult>{
    	String cityId, agency, mendian, username, phone, verifycode, password;
		public SubmitTask(String cityId, String agency, String mendian,
				String username, String phone, String verifycode, String password) {
			super(getActivity(), R.string.register_loading, new HasHeadResult());
			this.cityId = cityId;
			this.agency = agency;
			this.mendian = mendian;
			this.username = username;
			this.phone = phone;
			this.verifycode = verifycode;
			this.password = password;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// An UnsupportedEncodingException leaves result null, and onAfterDoInBackgroup then
			// shows nothing.
			HasHeadResult result = null;
			try {
				result = MLSApplication.getInstance().getApi().register(cityId, agency, mendian, username, phone, verifycode, password, true);
			} catch (UnsupportedEncodingException e) {
			}
			return result;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Result 1 is success. The credentials are saved before the getActivity() check, so
			// they are stored even when the fragment has already been detached and no toast or
			// navigation follows.
			if (result != null) {
				if (result.getResult() == 1) {
					MLSApplication app = MLSApplication.getInstance();
					app.setPassword(password);
					// The phone number, not the entered name, is saved as the username.
					app.setUsername(phone);
					if (getActivity() == null) {
						return;
					}
					Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
					startActivity(new Intent (getActivity (), LoginActivity.class));
					getActivity ().finish ();
					return;
				}
				// Any other result shows the server message, but only if it is non-empty and the
				// fragment is still attached.
				String msg = result.getMsg();
				if (!TextUtils.isEmpty(msg) && getActivity() != null) {
					Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
    }
    
    /**
     * Each character matching the range in chinese adds 2 and any other character adds 1; null or
     * empty input gives 0. For example, "ab1" gives 3.
     */
    public int strLength(String value) {
        int valueLength = 0;
        String chinese = "[\u0391-\uFFE5]";
        if(!TextUtils.isEmpty(value)) {
	        for(int i = 0; i < value.length(); i++) {
	        	String temp = value.substring(i, i + 1);
	        	if(temp.matches(chinese)) {
	        		valueLength += 2;
	        	}else{
	        		valueLength += 1;
	        	}
	        }
        }
        return valueLength;
    }
    
    private DealResultListener<User> dealListener = new DealResultListener<User>() {
		@Override
		public void dealResult(User result) {
			if (result != null) {
				app.setUser(result);
			}
		}
	};
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
		// Shows the province and city name joined by a tab, so province "A" and city "B" display
		// as "A\tB", and keeps the city key as the tag that verifyPwd sends. A result with no
		// data, or no "model" extra, changes nothing.
		if(data != null){
    		cityModel = (BaseModel) data.getSerializableExtra("model");
			String province = data.getStringExtra("province");
    		if(cityModel != null){
    			text_city.setText(province + "\t" + cityModel.getName());
    			text_city.setTag(cityModel.getKey());
    		}
    	}
    }
}
