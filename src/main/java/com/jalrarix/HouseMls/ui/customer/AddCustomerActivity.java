/*
 * Collects a customer's name and mobile number for a house and submits them to the server.
 * initView wires the views, and initData reads the house id and a service phone from the intent
 * extras. The name and number can be typed in or taken from the system contacts picker, whose
 * result onActivityResult reads. A contact with several numbers opens a bottom popup fed by
 * phoneList through mAdapter. Submitting validates the fields, then AddCustomerAsyncTask chooses
 * the travel or overseas API from ConfigStatic.isTravel, shows the server's message and closes the
 * screen.
 */
package com.jalrarix.HouseMls.ui.customer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class AddCustomerActivity extends BaseActivity implements View.OnClickListener {
    private View parent_view;

    private ImageView detail_back;
    private ImageView contacts_imageview;
    private Button submit_button;

    private EditText name_edittext;
    private EditText telphone_edittext;
    private TextView cs_telphone;

    /**
     * Filled from the "house_id" extra and sent with each submission; null if the extra is absent.
     */
    private String house_id;

    /**
     * Set in the submit branch just before the task starts; the background call reads these
     * fields, not the edit boxes.
     */
    private String username;
    private String phone;

    private List<String> phoneList = null;
    private PopupWindow popupWindow = null;
    private String estate_tel;
    /**
     * Name of the previously picked contact, starting empty; onActivityResult compares against it
     * to decide whether to clear the phone box.
     */
    private String lastusername = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_customer);
    }

    @Override
    protected void initView() {
        parent_view = findViewById(R.id.parent_view);

        detail_back = (ImageView) findViewById(R.id.detail_back);
        detail_back.setOnClickListener(this);
        contacts_imageview = (ImageView) findViewById(R.id.contacts_imageview);
        contacts_imageview.setOnClickListener(this);
        submit_button = (Button) findViewById(R.id.submit_button);
        submit_button.setOnClickListener(this);

        name_edittext = (EditText) findViewById(R.id.name_edittext);
        telphone_edittext = (EditText) findViewById(R.id.telphone_edittext);

        cs_telphone = (TextView) findViewById(R.id.cs_telphone);
        cs_telphone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        house_id = getIntent().getStringExtra("house_id");
        estate_tel = getIntent().getStringExtra("estate_tel");
        // If the extra is missing, string concatenation turns null into the text "null" on the
        // label.
        cs_telphone.setText("客服电话：" + estate_tel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_back:
                // Hides the soft keyboard before finishing so it does not linger over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(parent_view.getWindowToken(), 0);
                this.finish();
                break;
            case R.id.contacts_imageview:
                // Request code 1000 is the value onActivityResult matches to recognise the contact
                // pick.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                        1000);
                break;
            case R.id.submit_button:
                username = name_edittext.getText().toString().trim();
                phone = telphone_edittext.getText().toString().trim();

                // The fields are trimmed first, so input made only of spaces counts as empty.
                if (TextUtils.isEmpty(username)) {
                    ActivityUtil.showToast(thisInstance, "客户姓名不能为空");
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    ActivityUtil.showToast(thisInstance, "手机号码不能为空");
                    return;
                }

                // Together with the length check, "13800138000" passes, while "23800138000" fails
                // here and "1380013800" (10 characters) fails below; both failures show the same
                // message.
                if (!phone.startsWith("1")) {
                    ActivityUtil.showToast(thisInstance, "请输入11位手机号码");
                    return;
                }

                if (phone.length() != 11) {
                    ActivityUtil.showToast(thisInstance, "请输入11位手机号码");
                    return;
                }

                // Each valid tap starts a new task that reads the username and phone captured
                // above.
                new AddCustomerAsyncTask().execute();

                break;
            case R.id.cs_telphone:
                // ACTION_DIAL opens the dialer with the number filled in; nothing happens when
                // estate_tel is null or empty.
                if (!TextUtils.isEmpty(estate_tel)) {
                    Intent call_intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + estate_tel));
                    call_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(call_intent);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes any popup left over from an earlier pick before the new result is handled.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Only the request code and a non-null data intent are checked; resultCode is not
        // examined.
        if (requestCode == 1000 && data != null) {
            Uri contactData = data.getData();
            ContentResolver reContentResolverol = getContentResolver();
            String username, contactId;
            username = contactId = "";
            // Any failure while reading the contact is swallowed, leaving username and contactId
            // as empty strings.
            try {
                Cursor username_cursor = managedQuery(contactData, null, null, null, null);
                username_cursor.moveToFirst();
                username = username_cursor.getString(username_cursor
                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                contactId = username_cursor.getString(username_cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));
            } catch (Exception e) {
            }

            // Example: picking contact A and then B clears the phone box, while picking A twice
            // keeps the number already there.
            if (!lastusername.equals(username)) {
                telphone_edittext.setText("");
            }
            lastusername = username;

            // The "" prefix makes a null display name show as "null" instead of failing.
            name_edittext.setText("" + username);

            Cursor telphone_cursor = null;
            try {
                // A fresh list is built for each pick, and blank numbers are skipped.
                phoneList = new ArrayList<String>();
                // Fetches every phone row whose CONTACT_ID equals the picked contact's id.
                telphone_cursor = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                while (telphone_cursor.moveToNext()) {
                    String telphone_number = telphone_cursor
                            .getString(telphone_cursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (!TextUtils.isEmpty(telphone_number)) {
                        phoneList.add(telphone_number);
                    }
                }

                // One number fills the box directly; several open the chooser popup; none leaves
                // the box as it was after the clearing step above.
                if (phoneList != null && phoneList.size() > 0) {

                    if (phoneList.size() == 1) {
                        telphone_edittext.setText(phoneList.get(0));
                    } else {
                        showSharePoupWindow(parent_view);
                    }
                }
            } catch (Exception e) {

            } finally {
                // The phone cursor is closed in finally so it is released even when reading
                // throws.
                if (telphone_cursor != null) {
                    telphone_cursor.close();
                }
            }
        }
    }

    /**
     * 添加来客
     */
    class AddCustomerAsyncTask extends HasHeadAsyncTask<HasHeadResult> {

        /**
         * The listener passed here does nothing; all result handling happens in
         * onAfterDoInBackgroup.
         */
        public AddCustomerAsyncTask() {
            super(thisInstance, R.string.loading_send, new DealResultListener<HasHeadResult>() {
                @Override
                public void dealResult(HasHeadResult result) {

                }
            }, new HasHeadResult());
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            if (result != null) {
                ActivityUtil.showToast(thisInstance, "" + result.getMsg());
            }

            AddCustomerActivity.this.finish();
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            // ConfigStatic.isTravel is read when the task runs, choosing the travel endpoint when
            // true and the overseas endpoint otherwise, with the same three arguments.
            return ConfigStatic.isTravel ?
                    MLSApplication.getInstance().getApi().
                            getTravelCustomerDetail(house_id, username, phone)
                    :
                    MLSApplication.getInstance().getApi().
                            getOverseasCustomerDetail(house_id, username, phone);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the popup is showing, Back only dismisses it and returns without calling super, so
        // the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    class ViewHolder {
        TextView phone_textview;
    }

    /**
     * One adapter serves every popup; showSharePoupWindow clears and refills it each time.
     */
    private BaseListAdapter<String> mAdapter = new BaseListAdapter<String>(thisInstance) {

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(thisInstance).inflate(R.layout.telphone_listview_item, null);
                viewHolder.phone_textview = (TextView) convertView.findViewById(R.id.phone_textview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Shows the number at this position from the adapter's list.
            viewHolder.phone_textview.setText("" + list.get(position));
            return convertView;
        }


    };

    private void showSharePoupWindow(View v) {
        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(thisInstance);
        View view = inflater.inflate(R.layout.telphone_poupwindow, null);

        // The popup fills the screen, and tapping blank_imageview dismisses it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setOutsideTouchable(true);
        ListView listView = (ListView) view.findViewById(R.id.phone_listview);
        ImageView blank_imageview = (ImageView) view.findViewById(R.id.blank_imageview);

        // Clearing before addAll keeps the rows matching the current contact's numbers rather than
        // piling up across picks.
        mAdapter.getList().clear();
        mAdapter.addAll(phoneList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Choosing a row copies that number into the phone box and closes the popup.
                telphone_edittext.setText("" + mAdapter.getList().get(position));
                popupWindow.dismiss();
            }
        });

        blank_imageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 这里是位置显示方式,在屏幕的底部
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
