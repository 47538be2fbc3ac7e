/*
 * Builds and sends the broker app's requests to a remote HTTP API. Most public methods work the
 * same way: they fill a fresh list of form name-value pairs, add the shared identity fields, and
 * pass the list, a URL and an empty result object to the inherited getWithObject or
 * postWithObject. Most URLs come from getUrl, which joins one base address and an action path. The
 * new-house detail call, the version check and the tax call take other routes, and the tax call
 * returns raw text. The shared fields come from the application object, including the session
 * scode once a user is present, so these calls depend on that login state. UI filter lists
 * (KeyValue) are turned into pairs, sometimes under renamed keys, and paged lists add a page
 * number and a fixed or caller-given size.
 */
package com.jalrarix.HouseMls.api;

import android.text.TextUtils;
import android.util.Log;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.housebutler.config.AppProfile;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.ui.goodhouse.model.Value;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.core.bean.VersionInfo;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.store.SharedPreferencesUtil;
import com.jalrarix.sdk.util.AppUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * Inherits its transport from HurlAdapter: getWithObject, postWithObject, get and setEncode are
 * called but not defined here. Apart from the application reference, the class keeps no
 * per-request state, because each method builds its own parameter list.
 */
public class HttpApi extends HurlAdapter {
    /**
     * Form keys shared by several requests. Some names point to the same key: PHOTO and
     * NORMAL_PHOTO both send photo, and GetMyCOOPERKEY and TYPE_KEY_STRING both send type.
     */
    private static final String SUBMIT_FLAG = "submit_flag";
    private static final String TRUST_KEY_STRING = "trust";
    private static final String ID_PHOTO = "photo2";
    private static final String NORMAL_PHOTO = "photo";
    private static final String IDNO = "idno";
    private static final String GetMyCOOPERKEY = "type";
    private static final String GETMYSCORELIST_KEY = "method";
    /**
     * getUrl appends an action path directly to this prefix with no separator, so actions are
     * written without a leading slash; login/signin/ becomes this prefix followed straight by
     * login/signin/.
     */
    public static final String baseUrl = "http://api.example/";
    /**
     * Supplies version, device id, the current user's scode and the analytics channel for the
     * common fields, and is set once in the constructor.
     */
    private MLSApplication mApplication;
    private static final String PHOTO = "photo";
    private static final String TYPE_KEY_STRING = "type";
    /**
     * Only getNewHouseDetail uses this address. It sends a method field instead of an action path
     * built by getUrl.
     */
    public static final String newhousebaseUrl = "http://newhouse.example/fgj/index.php";
    public static final String APP_RECOMEND = "http://app.example/client/?app=crm&type=android";
    public static final String CLIENT_SRC = "MLS";
    /**
     * Not final, and read only by getAppNewVersion.
     */
    private static String versionUrl = "http://app.example/upapp.php";
    /**
     * Sent as api_key by all three common-field helpers, and so by almost every request here.
     */
    private static final String API_KEY = "android";

    /**
     * Hands the application to HurlAdapter and keeps it so that later calls can read identity data
     * for the common fields.
     */
    public HttpApi(SharedPreferencesUtil mPrefs, MLSApplication mApplication) {
        super(mApplication);
        this.mApplication = mApplication;
    }

    /**
     * Plain string concatenation with no encoding or slash handling, so the action must already be
     * a valid path fragment.
     */
    private String getUrl(String actionMethod) {
        return baseUrl + actionMethod;
    }

    /**
     * Queries the separate version URL with a single app field and no common fields. Any exception
     * is logged through CorePreferences.ERROR and the method returns null, so callers must test
     * for null; nothing is thrown to them.
     */
    @Override
    public VersionInfo getAppNewVersion() {
        VersionInfo info = null;
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("app", "zxbcrm"));
        try {
            info = getWithObject(versionUrl, olist, new VersionInfo());
        } catch (Exception e) {
            CorePreferences.ERROR(e);
            info = null;
        }
        return info;
    }

    /* Start of common method */
    private void addPageInfo(List<NameValuePair> olist, String page) {
        // Sends the page exactly as given, plus pagesize fixed at 20. For example, page "3" sends
        // page=3 and pagesize=20. Endpoints that expect page_size must use addHousePageInfo
        // instead.
        olist.add(new BasicNameValuePair("page", "" + page));
        olist.add(new BasicNameValuePair("pagesize", "" + 20));
    }

    /**
     * Same as addPageInfo, except that the size key is page_size rather than pagesize. Which
     * helper a list call uses decides which key the server receives.
     */
    private void addHousePageInfo(List<NameValuePair> olist, String page) {
        olist.add(new BasicNameValuePair("page", "" + page));
        olist.add(new BasicNameValuePair("page_size", "" + 20));
    }

    /**
     * Sets UTF-8 on the adapter, then appends api_key, version, deviceid, scode (only when
     * present) and app_channel in that order. Every request that passes through here therefore
     * identifies the device, and also the session once a user with a scode exists.
     */
    protected void addCommonParams(List<NameValuePair> olist) {
        setEncode("UTF-8");
        olist.add(new BasicNameValuePair("api_key", API_KEY));
        olist.add(new BasicNameValuePair("version", mApplication.getVersion()));
        olist.add(new BasicNameValuePair("deviceid", mApplication.getDeviceId_2()));
        // Both the user and its scode are checked, so a logged-out state with a null user skips
        // the pair instead of throwing.
        if (mApplication.getUser_2() != null && mApplication.getUser_2().getScode() != null)
            olist.add(new BasicNameValuePair("scode", mApplication.getUser_2().getScode()));
        olist.add(new BasicNameValuePair("app_channel", CorePreferences.getInstance(mApplication).getCoreConfig()
                .getAnalyseChannel()));
    }

    /**
     * Public counterpart that appends the same fields in the same order as addCommonParams, so
     * code outside this class can build a compatible list.
     */
    public void addCommonParams4public(List<NameValuePair> olist) {
        setEncode("UTF-8");
        olist.add(new BasicNameValuePair("api_key", API_KEY));
        olist.add(new BasicNameValuePair("version", mApplication.getVersion()));
        olist.add(new BasicNameValuePair("deviceid", mApplication.getDeviceId_2()));
        if (mApplication.getUser_2() != null && mApplication.getUser_2().getScode() != null)
            olist.add(new BasicNameValuePair("scode", mApplication.getUser_2().getScode()));
        olist.add(new BasicNameValuePair("app_channel", CorePreferences.getInstance(mApplication).getCoreConfig()
                .getAnalyseChannel()));
    }

    /**
     * Same fields as addCommonParams except scode. The sign-in request therefore never carries a
     * session code, even while a user object from an earlier session is still held.
     */
    private void addLoginCommonParams(List<NameValuePair> olist) {
        setEncode("UTF-8");
        olist.add(new BasicNameValuePair("api_key", API_KEY));
        olist.add(new BasicNameValuePair("version", mApplication.getVersion()));
        olist.add(new BasicNameValuePair("deviceid", mApplication.getDeviceId_2()));
        olist.add(new BasicNameValuePair("app_channel", CorePreferences.getInstance(mApplication).getCoreConfig()
                .getAnalyseChannel()));

    }

    /* END of common method */

    // Auth
    public HasHeadResult login(String username, String password) throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        // Sends phone and password, followed by the login-only common fields, in a POST to
        // login/signin/.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("phone", username));
        olist.add(new BasicNameValuePair("password", password));
        addLoginCommonParams(olist);
        return postWithObject(getUrl("login/signin/"), olist, new HasHeadResult());
    }

    /**
     * GET with only the common fields. The action here is one segment with no trailing slash.
     */
    public HasHeadResult getAdList() throws HtppApiException, NetworkUnavailableException, HttpParseException,
            UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("indexAction_getAdList"), olist, new HasHeadResult());
    }

    /**
     * Posts all three password strings exactly as given. Nothing here checks that the new and
     * confirmation values match; the server receives both.
     */
    public CommonResultInfo modifyPwd(String old_passwords, String new_password, String equal_password)
            throws HtppApiException, NetworkUnavailableException, HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("old_password", old_passwords));
        olist.add(new BasicNameValuePair("new_password", new_password));
        olist.add(new BasicNameValuePair("equal_password", equal_password));
        addCommonParams(olist);
        return postWithObject(getUrl("broker/modify_password/"), olist, new CommonResultInfo());
    }

    /**
     * tel is sent as telno and content as advice.
     */
    public CommonResultInfo postFeedbackMsg(String tel, String content) throws HtppApiException,
            NetworkUnavailableException, HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("telno", tel));
        olist.add(new BasicNameValuePair("advice", content));
        addCommonParams(olist);
        return postWithObject(getUrl("user_advise/add_advise/"), olist, new CommonResultInfo());
    }

    /**
     * GET carrying only the common fields.
     */
    public HasHeadResult getCityList() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("config/get_city_config/"), olist, new HasHeadResult());
    }

    /**
     * Despite the post prefix, this issues a GET, to the same action as getCustomerConf.
     */
    public HasHeadResult postGuestConfig() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("config/get_customer_config/"), olist, new HasHeadResult());
    }

    /**
     * The argument goes out as customer_id to customer/modify/, so it must be a customer id
     * whatever the parameter is called.
     */
    public HasHeadResult postUpdateGuestBuy(String houseId) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("customer_id", houseId));
        addCommonParams(olist);
        return postWithObject(getUrl("customer/modify/"), olist, new HasHeadResult());
    }

    /**
     * Rent counterpart of postUpdateGuestBuy, with the same single field. Its action
     * rent_customer/modify has no trailing slash.
     */
    public HasHeadResult postUpdateGuestRent(String houseId) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("customer_id", houseId));
        addCommonParams(olist);
        return postWithObject(getUrl("rent_customer/modify"), olist, new HasHeadResult());
    }

    /**
     * Builds two different requests depending on type; see the branch below.
     */
    public HasHeadResult getMessage(String page, int type) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();

        HasHeadResult result;
        // Type 6 is handled on its own: it goes by POST to message/notice and carries no type
        // field. Any other value is sent as type in a GET to message/smessage_new; for example,
        // type 2 sends type=2.
        if (type != 6) {
            olist.add(new BasicNameValuePair("page", page));
            olist.add(new BasicNameValuePair("type", type + ""));
            addCommonParams(olist);
            result = getWithObject(getUrl("message/smessage_new"), olist, new HasHeadResult());
        } else {
            olist.add(new BasicNameValuePair("page", page));
            addCommonParams(olist);
            result = postWithObject(getUrl("message/notice"), olist, new HasHeadResult());
        }

        return result;
    }

    /**
     * type must be non-null because equals is called on it.
     */
    public HasHeadResult getPhoneCode(String phone, String type) throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("phone", phone));
        olist.add(new BasicNameValuePair("type", type));
        // Only type "1" adds city_id, taken from the cityId field of the application singleton.
        // For example, "1" adds it and "2" does not.
        if (type.equals("1")) {
            olist.add(new BasicNameValuePair("city_id", MLSApplication.getInstance().cityId));
        }
        addCommonParams(olist);
        return getWithObject(getUrl("broker_sms/"), olist, new HasHeadResult());
    }

    /**
     * Serves both sign-up and password reset. When isRegister is true, the request goes to
     * register/signup/ with city_id; otherwise it goes to login/findpw/ without city_id. Each
     * optional string is left out when empty.
     */
    public HasHeadResult register(String cityId, String agency, String mendian, String username, String phone,
            String verifycode, String password, boolean isRegister) throws HtppApiException,
            NetworkUnavailableException, HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // TextUtils.isEmpty treats null and "" the same way, so either value drops the field
        // instead of sending a blank one.
        if (!TextUtils.isEmpty(phone)) {
            olist.add(new BasicNameValuePair("phone", phone));
        }
        if (!TextUtils.isEmpty(password)) {
            olist.add(new BasicNameValuePair("password", password));
        }
        if (!TextUtils.isEmpty(verifycode)) {
            olist.add(new BasicNameValuePair("validcode", verifycode));
        }
        if (!TextUtils.isEmpty(username)) {
            olist.add(new BasicNameValuePair("user_name", username));
        }
        if (!TextUtils.isEmpty(agency)) {
            olist.add(new BasicNameValuePair("corp_name", agency));
        }
        if (!TextUtils.isEmpty(mendian)) {
            olist.add(new BasicNameValuePair("store_name", mendian));
        }
        if (isRegister)
            olist.add(new BasicNameValuePair("city_id", cityId));
        addCommonParams(olist);
        return isRegister ? postWithObject(getUrl("register/signup/"), olist, new HasHeadResult())
                : postWithObject(getUrl("login/findpw/"), olist, new HasHeadResult());
    }

    /**
     * Posts to the same login/findpw/ action as register with isRegister false. It always sends
     * all four fields, and the confirmation goes under verify_password.
     */
    public HasHeadResult findPwd(String phone, String password, String verify_password, String validcode)
            throws HtppApiException, NetworkUnavailableException, HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("phone", phone));
        olist.add(new BasicNameValuePair("password", password));
        olist.add(new BasicNameValuePair("verify_password", verify_password));
        olist.add(new BasicNameValuePair("validcode", validcode));
        addCommonParams(olist);
        return postWithObject(getUrl("login/findpw/"), olist, new HasHeadResult());
    }

    /**
     * Issues a GET to the same action as getHouseConf, with only the common fields.
     */
    public HasHeadResult postHomeConfig() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("config/get_house_config/"), olist, new HasHeadResult());
    }

    /**
     * true selects sell/modify/ and false selects rent/modify/. Only house_id and the common
     * fields are sent.
     */
    public HasHeadResult postUpdateHouseConfig(String houseId, boolean type) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", houseId));
        addCommonParams(olist);
        return type ? postWithObject(getUrl("sell/modify/"), olist, new HasHeadResult())
                : postWithObject(getUrl("rent/modify/"), olist, new HasHeadResult());
    }

    /**
     * type "1" selects the sell collect_publish action and any other non-null value selects the
     * rent one. A null type throws NullPointerException.
     */
    public HasHeadResult postImportHouseConfig(String houseId, String type) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", houseId));
        addCommonParams(olist);
        return type.equals("1") ? getWithObject(getUrl("sell/collect_publish"), olist,
                new HasHeadResult()) : getWithObject(getUrl("rent/collect_publish"), olist,
                new HasHeadResult());
    }

    /**
     * Posts the message id with the common fields.
     */
    public HasHeadResult postMsgDetial(String id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("id", id));
        addCommonParams(olist);
        return postWithObject(getUrl("message/details_new"), olist, new HasHeadResult());
    }

    /**
     * The common fields are appended first here, then submit_flag, then exactly one of idno or
     * photo.
     */
    public HasHeadResult postAuthliImgUrl(String submit_flag, String idnourl, String photourl) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair(SUBMIT_FLAG, submit_flag));
        // An id-number URL counts only when it is longer than one character. For example, null or
        // "x" falls through, and photourl is sent as photo instead.
        if (idnourl != null && idnourl.length() > 1) {
            olist.add(new BasicNameValuePair(IDNO, idnourl));
        }
        else {
            olist.add(new BasicNameValuePair(NORMAL_PHOTO, photourl));
        }
        return postWithObject(getUrl("my_info/base_modify/"), olist, new HasHeadResult());
    }

    /**
     * photo is sent under the photo key and photo2 under photo2 (ID_PHOTO), after the common
     * fields.
     */
    public HasHeadResult postUserAuthliInfo(String photo, String photo2) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair(PHOTO, photo));
        olist.add(new BasicNameValuePair(ID_PHOTO, photo2));
        return postWithObject(getUrl("my_info/ident_auth/"), olist, new HasHeadResult());
    }

    /**
     * Same two image fields as postUserAuthliInfo, sent to the qualification action.
     */
    public HasHeadResult postQualiAuthliInfo(String photo, String photo2) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair(PHOTO, photo));
        olist.add(new BasicNameValuePair(ID_PHOTO, photo2));
        return postWithObject(getUrl("my_info/quali_auth/"), olist, new HasHeadResult());
    }

    /**
     * Same fields as postQualiAuthliInfo plus a reason, sent to the re-submission action.
     */
    public HasHeadResult postReQualiAuthliInfo(String photo, String photo2, String reason) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair(PHOTO, photo));
        olist.add(new BasicNameValuePair(ID_PHOTO, photo2));
        olist.add(new BasicNameValuePair("reason", reason));
        return postWithObject(getUrl("my_info/quali_modify_auth/"), olist, new HasHeadResult());
    }

    /**
     * Posts only the common fields. getMyApproveInfo reads the same action by GET.
     */
    public HasHeadResult postGetUserAuthliInfo() throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return postWithObject(getUrl("my_info/ident_info/"), olist, new HasHeadResult());
    }

    /**
     * Posts only the common fields to the qualification-info action.
     */
    public HasHeadResult postGetQuaAuthliInfo() throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return postWithObject(getUrl("my_info/quali_info/"), olist, new HasHeadResult());
    }

    /**
     * Builds a public sale-listing query from filters, an optional block name and the page number.
     */
    public HasHeadResult getSellHouse(List<KeyValue> args, String house_name, RefreshInfo refreshInfo)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // The ArrayList copy constructor throws NullPointerException on null, so args must be a
        // list, possibly empty. The loop then runs over this snapshot.
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                // A filter named is_cooperate_true is sent under house_degree. Every other filter
                // keeps its name, with its numeric key turned into text as the value.
                if (kv.getName().equals("is_cooperate_true")) {
                    olist.add(new BasicNameValuePair("house_degree", kv.getKey() + ""));
                } else {
                    olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
                }

            }
        }
        if (!TextUtils.isEmpty(house_name)) {
            olist.add(new BasicNameValuePair("block_name", house_name));
        }
        addCommonParams(olist);
        // Paged with the pagesize key and a size of 20.
        addPageInfo(olist, refreshInfo.page + "");
        return getWithObject(getUrl("sell/lists_pub/"), olist, new HasHeadResult());
    }

    /**
     * Requests only the first page, with a size of 10 and home=1. The page fields are added inline
     * because addPageInfo always sends 20.
     */
    public HasHeadResult getHomeSellHouse() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("home", "1"));
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("page", "" + 1));
        olist.add(new BasicNameValuePair("pagesize", "" + 10));
        return getWithObject(getUrl("sell/lists_pub/"), olist, new HasHeadResult());
    }

    /**
     * Sends each filter's name with its key as text, plus block_name when given. The request is
     * paged with page_size and POSTed to customer/manage_pub/.
     */
    public HasHeadResult postHopePayHouse(List<KeyValue> args, String house_name, RefreshInfo refreshInfo)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        if (!TextUtils.isEmpty(house_name)) {
            olist.add(new BasicNameValuePair("block_name", house_name));
        }
        addCommonParams(olist);
        addHousePageInfo(olist, refreshInfo.page + "");
        return postWithObject(getUrl("customer/manage_pub/"), olist, new HasHeadResult());
    }

    /**
     * Same shape as postHopePayHouse, but it GETs rent/lists_pub/ and logs each filter's name and
     * key under the tag CC before adding it.
     */
    public HasHeadResult getRentHouse(List<KeyValue> args, String house_name, RefreshInfo refreshInfo)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                Log.i("CC", "--kv.getName() " + kv.getName() + "  kv.getKey()" + kv.getKey());
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        if (!TextUtils.isEmpty(house_name)) {
            olist.add(new BasicNameValuePair("block_name", house_name));
        }
        addCommonParams(olist);
        addHousePageInfo(olist, refreshInfo.page + "");
        return getWithObject(getUrl("rent/lists_pub/"), olist, new HasHeadResult());
    }

    /**
     * Same filter handling as postHopePayHouse, POSTed to rent_customer/manage_pub/.
     */
    public HasHeadResult postHopeRentHouse(List<KeyValue> args, String house_name, RefreshInfo refreshInfo)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        if (!TextUtils.isEmpty(house_name)) {
            olist.add(new BasicNameValuePair("block_name", house_name));
        }
        addCommonParams(olist);
        addHousePageInfo(olist, refreshInfo.page + "");
        return postWithObject(getUrl("rent_customer/manage_pub/"), olist, new HasHeadResult());
    }

    /**
     * isAccept selects the accept list and false selects the send list; both receive the same
     * fields. Paging is added before the common fields here, and block_name after them, only when
     * non-empty.
     */
    public HasHeadResult getAcceptOrderLlist(String esta, RefreshInfo refreshinfo, String block_name, boolean isAccept)
            throws HtppApiException, NetworkUnavailableException, HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("estas", esta));
        addPageInfo(olist, refreshinfo.page + "");
        addCommonParams(olist);
        if (!TextUtils.isEmpty(block_name)) {
            olist.add(new BasicNameValuePair("block_name", block_name));
        }
        return isAccept ? postWithObject(getUrl("cooperate/accept_order_list"), olist, new HasHeadResult())
                : postWithObject(getUrl("cooperate/send_order_list"), olist, new HasHeadResult());
    }

    /**
     * Note that the action is get_cooperate_conf, which differs from the get_cooperate_config path
     * used by getCoopConfig.
     */
    public HasHeadResult getCooperateConf() throws HtppApiException, NetworkUnavailableException, HttpParseException,
            UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("config/get_cooperate_conf/"), olist, new HasHeadResult());
    }

    /**
     * Accepted-order detail by c_id, fetched by GET.
     */
    public HasHeadResult getMyAcceptOrderDetail(String c_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("c_id", c_id));
        addCommonParams(olist);
        return getWithObject(getUrl("cooperate/my_accept_order/"), olist, new HasHeadResult());
    }

    /**
     * Sent-order detail by c_id, fetched by GET.
     */
    public HasHeadResult getMySendOrderDetail(String c_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("c_id", c_id));
        addCommonParams(olist);
        return getWithObject(getUrl("cooperate/my_send_order/"), olist, new HasHeadResult());
    }

    /**
     * GET carrying only the common fields.
     */
    public HasHeadResult getPersonInfo() throws HtppApiException, NetworkUnavailableException, HttpParseException,
            UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("my_info/uncenter/"), olist, new HasHeadResult());
    }

    /**
     * Each filter is sent under its own name with its numeric key as the value. search_key goes
     * under customer_search only when non-empty, and paging uses pagesize.
     */
    public HasHeadResult postWantBuyHouse(List<KeyValue> args, RefreshInfo refreshInfo, String search_key)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        if (!TextUtils.isEmpty(search_key)) {
            olist.add(new BasicNameValuePair("customer_search", search_key));
        }
        addCommonParams(olist);
        addPageInfo(olist, refreshInfo.page + "");
        return postWithObject(getUrl("customer/manage/"), olist, new HasHeadResult());
    }

    /**
     * Single-filter form. The pair key=value is added only when key is non-empty, and value is
     * passed through unchecked.
     */
    public HasHeadResult postWantBuyHouse(String key, String value, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty(key)) {
            olist.add(new BasicNameValuePair(key, value));
        }
        addCommonParams(olist);
        addPageInfo(olist, refreshInfo.page + "");
        return postWithObject(getUrl("customer/manage/"), olist, new HasHeadResult());
    }

    /**
     * Rent counterpart of the list form of postWantBuyHouse, with the same fields, to
     * rent_customer/manage/.
     */
    public HasHeadResult postWantRentHouse(List<KeyValue> args, RefreshInfo refreshInfo, String search_key)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        if (!TextUtils.isEmpty(search_key)) {
            olist.add(new BasicNameValuePair("customer_search", search_key));
        }
        addCommonParams(olist);
        addPageInfo(olist, refreshInfo.page + "");
        return postWithObject(getUrl("rent_customer/manage/"), olist, new HasHeadResult());
    }

    /**
     * Rent counterpart of the single-filter postWantBuyHouse.
     */
    public HasHeadResult postWantRentHouse(String key, String value, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty(key)) {
            olist.add(new BasicNameValuePair(key, value));
        }
        addCommonParams(olist);
        addPageInfo(olist, refreshInfo.page + "");
        return postWithObject(getUrl("rent_customer/manage/"), olist, new HasHeadResult());
    }

    /**
     * GET to sell/match/. refreshInfo may be null, and then no page fields are sent; otherwise
     * paging uses page_size. args must not be null.
     */
    public HasHeadResult postHouseSellMath(List<KeyValue> args, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        addCommonParams(olist);
        if (refreshInfo != null) {
            addHousePageInfo(olist, refreshInfo.page + "");
        }
        return getWithObject(getUrl("sell/match/"), olist, new HasHeadResult());
    }

    /**
     * Same as postHouseSellMath but POSTed to customer/match/.
     */
    public HasHeadResult postCustomerBuyMath(List<KeyValue> args, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        addCommonParams(olist);
        if (refreshInfo != null) {
            addHousePageInfo(olist, refreshInfo.page + "");
        }
        return postWithObject(getUrl("customer/match/"), olist, new HasHeadResult());
    }

    /**
     * Same as postHouseSellMath with is_public=1 added before the common fields.
     */
    public HasHeadResult postCooperHouseSellMath(List<KeyValue> args, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        olist.add(new BasicNameValuePair("is_public", "1"));
        addCommonParams(olist);
        if (refreshInfo != null) {
            addHousePageInfo(olist, refreshInfo.page + "");
        }
        return getWithObject(getUrl("sell/match/"), olist, new HasHeadResult());
    }

    /**
     * Same as postCustomerBuyMath with is_public=1.
     */
    public HasHeadResult postCooperCustomerBuyMath(List<KeyValue> args, RefreshInfo refreshInfo)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        olist.add(new BasicNameValuePair("is_public", "1"));
        addCommonParams(olist);
        if (refreshInfo != null) {
            addHousePageInfo(olist, refreshInfo.page + "");
        }
        return postWithObject(getUrl("customer/match/"), olist, new HasHeadResult());
    }

    /**
     * Filter pairs plus optional page_size paging, POSTed to rent_customer/match/.
     */
    public HasHeadResult postCustomerRentMath(List<KeyValue> args, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        addCommonParams(olist);
        if (refreshInfo != null) {
            addHousePageInfo(olist, refreshInfo.page + "");
        }
        return postWithObject(getUrl("rent_customer/match/"), olist, new HasHeadResult());
    }

    /**
     * Same as postCustomerRentMath with is_public=1.
     */
    public HasHeadResult postCooperCustomerRentMath(List<KeyValue> args, RefreshInfo refreshInfo)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        olist.add(new BasicNameValuePair("is_public", "1"));
        addCommonParams(olist);
        if (refreshInfo != null) {
            addHousePageInfo(olist, refreshInfo.page + "");
        }
        return postWithObject(getUrl("rent_customer/match/"), olist, new HasHeadResult());
    }

    /**
     * Filter pairs plus optional paging, fetched by GET from rent/match/.
     */
    public HasHeadResult postHouseRentMath(List<KeyValue> args, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        addCommonParams(olist);
        if (refreshInfo != null) {
            addHousePageInfo(olist, refreshInfo.page + "");
        }
        return getWithObject(getUrl("rent/match/"), olist, new HasHeadResult());
    }

    /**
     * Same as postHouseRentMath with is_public=1.
     */
    public HasHeadResult postCooperHouseRentMath(List<KeyValue> args, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        olist.add(new BasicNameValuePair("is_public", "1"));
        addCommonParams(olist);
        if (refreshInfo != null) {
            addHousePageInfo(olist, refreshInfo.page + "");
        }
        return getWithObject(getUrl("rent/match/"), olist, new HasHeadResult());
    }

    /**
     * Builds the own-sale-listing query. Floor bounds are added only when isUnlimted is false, and
     * paging uses page_size.
     */
    public HasHeadResult postWantSellHouse(List<KeyValue> args, RefreshInfo refreshInfo, boolean isUnlimted,
            String min_floor, String max_floor) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                // A key of -100 makes the filter send its showText instead of the number. For
                // example, key 3 sends "3", and key -100 sends whatever showText holds.
                if (kv.getKey() == -100) {
                    olist.add(new BasicNameValuePair(kv.getName(), kv.getShowText()));
                } else {
                    olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
                }

            }
        }
        // Each bound is also dropped when empty, so a minimum without a maximum sends only
        // floor_min.
        if (!isUnlimted) {
            if (!TextUtils.isEmpty(min_floor)) {
                olist.add(new BasicNameValuePair("floor_min", min_floor));
            }
            if (!TextUtils.isEmpty(max_floor)) {
                olist.add(new BasicNameValuePair("floor_max", max_floor));
            }
        }
        addCommonParams(olist);
        addHousePageInfo(olist, refreshInfo.page + "");
        return getWithObject(getUrl("sell/lists/"), olist, new HasHeadResult());
    }

    /**
     * Searches by block_name alone, and skips it when empty.
     */
    public HasHeadResult postWantSellHouse(String name, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty(name)) {
            olist.add(new BasicNameValuePair("block_name", name));
        }
        addCommonParams(olist);
        addHousePageInfo(olist, refreshInfo.page + "");
        return getWithObject(getUrl("sell/lists/"), olist, new HasHeadResult());
    }

    /**
     * Rent counterpart of the list form of postWantSellHouse, with the same -100 handling.
     */
    public HasHeadResult postWantChuzuHouse(List<KeyValue> args, RefreshInfo refreshInfo, boolean isUnlimted,
            String min_floor, String max_floor) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                if (kv.getKey() == -100) {
                    olist.add(new BasicNameValuePair(kv.getName(), kv.getShowText()));
                } else {
                    olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
                }

            }
        }
        // Unlike the sale version, both bounds are sent whenever isUnlimted is false, even when
        // empty or null.
        if (!isUnlimted) {
            olist.add(new BasicNameValuePair("floor_min", min_floor));
            olist.add(new BasicNameValuePair("floor_max", max_floor));
        }
        addCommonParams(olist);
        addHousePageInfo(olist, refreshInfo.page + "");
        return getWithObject(getUrl("rent/lists/"), olist, new HasHeadResult());
    }

    /**
     * Searches rent listings by block_name alone, and skips it when empty.
     */
    public HasHeadResult postWantChuzuHouse(String name, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty(name)) {
            olist.add(new BasicNameValuePair("block_name", name));
        }
        addCommonParams(olist);
        addHousePageInfo(olist, refreshInfo.page + "");
        return getWithObject(getUrl("rent/lists/"), olist, new HasHeadResult());
    }

    /**
     * Sends agency_id with the common fields by GET.
     */
    public HasHeadResult getBrokerListTask(String agency_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("agency_id", agency_id));
        addCommonParams(olist);
        return getWithObject(getUrl("broker/get_brokers/"), olist, new HasHeadResult());
    }

    /**
     * The four ratios are always sent. cooperate_reward, and fenyong under commission_ratio, are
     * added only when non-empty.
     */
    public HasHeadResult getHouseSellShare(String house_id, String a_ratio, String b_ratio, String buyer_ratio,
            String seller_ratio, String cooperate_reward, String fenyong) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", house_id));
        olist.add(new BasicNameValuePair("a_ratio", a_ratio));
        olist.add(new BasicNameValuePair("b_ratio", b_ratio));
        olist.add(new BasicNameValuePair("buyer_ratio", buyer_ratio));
        olist.add(new BasicNameValuePair("seller_ratio", seller_ratio));
        if (!TextUtils.isEmpty(cooperate_reward)) {
            olist.add(new BasicNameValuePair("cooperate_reward", cooperate_reward));
        }
        if (!TextUtils.isEmpty(fenyong)) {
            olist.add(new BasicNameValuePair("commission_ratio", fenyong));
        }
        addCommonParams(olist);
        return getWithObject(getUrl("sell/set_share/"), olist, new HasHeadResult());
    }

    /**
     * Rent version of getHouseSellShare with only the four ratios and no reward or commission
     * fields.
     */
    public HasHeadResult getHouseRentShare(String house_id, String a_ratio, String b_ratio, String buyer_ratio,
            String seller_ratio) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", house_id));
        olist.add(new BasicNameValuePair("a_ratio", a_ratio));
        olist.add(new BasicNameValuePair("b_ratio", b_ratio));
        olist.add(new BasicNameValuePair("buyer_ratio", buyer_ratio));
        olist.add(new BasicNameValuePair("seller_ratio", seller_ratio));
        addCommonParams(olist);
        return getWithObject(getUrl("rent/set_share/"), olist, new HasHeadResult());
    }

    /**
     * Sends house_id by GET to sell/cancel_share/.
     */
    public HasHeadResult cancleHouseSellShare(String house_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", house_id));
        addCommonParams(olist);
        return getWithObject(getUrl("sell/cancel_share/"), olist, new HasHeadResult());
    }

    /**
     * The argument is sent under the key func.
     */
    public HasHeadResult getValidateInfo(String param) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("func", param));
        addCommonParams(olist);
        return getWithObject(getUrl("permission/validate/"), olist, new HasHeadResult());
    }

    /**
     * GET carrying only the common fields.
     */
    public HasHeadResult getVideoHelp() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("help/video_help/"), olist, new HasHeadResult());
    }

    /**
     * Rent counterpart of cancleHouseSellShare.
     */
    public HasHeadResult cancleHouseRentShare(String house_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", house_id));
        addCommonParams(olist);
        return getWithObject(getUrl("rent/cancel_share/"), olist, new HasHeadResult());
    }

    /**
     * Posts customer_id to customer/details/.
     */
    public HasHeadResult postBuyDetail(String customer_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("customer_id", customer_id));
        addCommonParams(olist);
        return postWithObject(getUrl("customer/details/"), olist, new HasHeadResult());
    }

    /**
     * Same action as the one-argument form, with an extra type field placed before customer_id.
     */
    public HasHeadResult postBuyDetail(String type, String customer_id) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("type", type));
        olist.add(new BasicNameValuePair("customer_id", customer_id));
        addCommonParams(olist);
        return postWithObject(getUrl("customer/details/"), olist, new HasHeadResult());
    }

    /**
     * The action path is spelled detalis_house and must stay as written to reach the server.
     */
    public HasHeadResult getHouseSellDetail(String house_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", house_id));
        addCommonParams(olist);
        return getWithObject(getUrl("sell/detalis_house/"), olist, new HasHeadResult());
    }

    /**
     * 新房信息详情
     *
     * @param h_id 楼盘id
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public HasHeadResult getNewHouseDetail(String h_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Does not use getUrl or addCommonParams. It targets the new-house address with its own
        // api_key and ver values, and reads identity from AppProfile instead of the application
        // user.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "getHouseDetail"));
        olist.add(new BasicNameValuePair("h_id", h_id));
        // uid, token and phone are each sent only when non-empty. token is the static
        // AppProfile.token field, read directly.
        if (!TextUtils.isEmpty(AppProfile.getInstance(MLSApplication.getInstance()).getmUid()))
            olist.add(new BasicNameValuePair("uid", AppProfile.getInstance(MLSApplication.getInstance()).getmUid()));
        if (!TextUtils.isEmpty(AppProfile.token))
            olist.add(new BasicNameValuePair("token", AppProfile.token));
        if (!TextUtils.isEmpty(AppProfile.getInstance(MLSApplication.getInstance()).getmPhone()))
            olist.add(new BasicNameValuePair("phone", AppProfile.getInstance(MLSApplication.getInstance()).getmPhone()));
        // deviceid here comes from AppUtils, not from the application's getDeviceId_2, and city
        // comes from the profile's current city.
        olist.add(new BasicNameValuePair("deviceid", AppUtils.getDeviceId(MLSApplication.getInstance())));
        olist.add(new BasicNameValuePair("city", AppProfile.getInstance(MLSApplication.getInstance()).getCurrentCity()));
        olist.add(new BasicNameValuePair("api_key", "android"));
        olist.add(new BasicNameValuePair("ver", "v1"));
        return getWithObject(newhousebaseUrl, olist, new HasHeadResult());
    }

    /**
     * Same action as getHouseSellDetail with type=1 added.
     */
    public HasHeadResult getCooperHouseSellDetail(String house_id) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", house_id));
        olist.add(new BasicNameValuePair("type", 1 + ""));
        addCommonParams(olist);
        return getWithObject(getUrl("sell/detalis_house/"), olist, new HasHeadResult());
    }

    /**
     * Rent-listing detail through the same detalis_house spelling.
     */
    public HasHeadResult getHouseRentDetail(String house_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", house_id));
        addCommonParams(olist);
        return getWithObject(getUrl("rent/detalis_house/"), olist, new HasHeadResult());
    }

    /**
     * Same as getHouseRentDetail with type=1.
     */
    public HasHeadResult getCooperHouseRentDetail(String house_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", house_id));
        olist.add(new BasicNameValuePair("type", 1 + ""));
        addCommonParams(olist);
        return getWithObject(getUrl("rent/detalis_house/"), olist, new HasHeadResult());
    }

    /**
     * Posts customer_id to rent_customer/details/.
     */
    public HasHeadResult postRentDetail(String customer_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("customer_id", customer_id));
        addCommonParams(olist);
        return postWithObject(getUrl("rent_customer/details/"), olist, new HasHeadResult());
    }

    /**
     * Same as the one-argument form with type sent first.
     */
    public HasHeadResult postRentDetail(String type, String customer_id) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("type", type));
        olist.add(new BasicNameValuePair("customer_id", customer_id));
        addCommonParams(olist);
        return postWithObject(getUrl("rent_customer/details/"), olist, new HasHeadResult());
    }

    /**
     * The argument is sent under the plural key customer_ids.
     */
    public HasHeadResult delCustomerBuy(String customer_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("customer_ids", customer_id));
        addCommonParams(olist);
        return postWithObject(getUrl("customer/del_customerinfo_by_ids/"), olist, new HasHeadResult());
    }

    /**
     * Rent counterpart of delCustomerBuy, also keyed customer_ids.
     */
    public HasHeadResult delCustomerRent(String customer_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("customer_ids", customer_id));
        addCommonParams(olist);
        return postWithObject(getUrl("rent_customer/del_customerinfo_by_ids/"), olist,
                new HasHeadResult());
    }

    /**
     * Deletes through a GET with house_id.
     */
    public HasHeadResult delHouseSell(String house_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", house_id));
        addCommonParams(olist);
        return getWithObject(getUrl("sell/del/"), olist, new HasHeadResult());
    }

    /**
     * Rent counterpart of delHouseSell.
     */
    public HasHeadResult delHouseRent(String house_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", house_id));
        addCommonParams(olist);
        return getWithObject(getUrl("rent/del/"), olist, new HasHeadResult());
    }

    /**
     * Posts customer_id to the get_secret_info action.
     */
    public HasHeadResult getCustomerBuyPhone(String customer_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("customer_id", customer_id));
        addCommonParams(olist);
        return postWithObject(getUrl("customer/get_secret_info/"), olist, new HasHeadResult());
    }

    /**
     * Rent counterpart of getCustomerBuyPhone.
     */
    public HasHeadResult getCustomerRentPhone(String customer_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("customer_id", customer_id));
        addCommonParams(olist);
        return postWithObject(getUrl("rent_customer/get_secret_info/"), olist, new HasHeadResult());
    }

    /**
     * GET with house_id to sell/get_secret_info/.
     */
    public HasHeadResult getHouseSellHideInfo(String house_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", house_id));
        addCommonParams(olist);
        return getWithObject(getUrl("sell/get_secret_info/"), olist, new HasHeadResult());
    }

    /**
     * GET with house_id to rent/get_secret_info/.
     */
    public HasHeadResult getHouseRentHideInfo(String house_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", house_id));
        addCommonParams(olist);
        return getWithObject(getUrl("rent/get_secret_info/"), olist, new HasHeadResult());
    }

    /**
     * The id goes under customer_ids.
     */
    public HasHeadResult sendBuyShareInfo(String customer_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("customer_ids", customer_id));
        addCommonParams(olist);
        return postWithObject(getUrl("customer/set_customer_share/"), olist, new HasHeadResult());
    }

    /**
     * Rent counterpart of sendBuyShareInfo.
     */
    public HasHeadResult sendRentShareInfo(String customer_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("customer_ids", customer_id));
        addCommonParams(olist);
        return postWithObject(getUrl("rent_customer/set_customer_share/"), olist, new HasHeadResult());
    }

    /**
     * The action path is spelled cancle_customer_share.
     */
    public HasHeadResult sendBuyCancelShareInfo(String customer_id) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("customer_ids", customer_id));
        addCommonParams(olist);
        return postWithObject(getUrl("customer/cancle_customer_share/"), olist, new HasHeadResult());
    }

    /**
     * Rent counterpart of sendBuyCancelShareInfo.
     */
    public HasHeadResult sendRentCancelShareInfo(String customer_id) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("customer_ids", customer_id));
        addCommonParams(olist);
        return postWithObject(getUrl("rent_customer/cancle_customer_share/"), olist,
                new HasHeadResult());
    }

    /**
     * Same action as postGuestConfig.
     */
    public HasHeadResult getCustomerConf() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("config/get_customer_config/"), olist, new HasHeadResult());
    }

    /**
     * Same action as postHomeConfig.
     */
    public HasHeadResult getHouseConf() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("config/get_house_config/"), olist, new HasHeadResult());
    }

    /**
     * GET carrying only the common fields.
     */
    public HasHeadResult getHouseMathConf() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("sell/get_match_config/"), olist, new HasHeadResult());
    }

    /**
     * GET from sell/source/, paged with page_size. mRefeshInfo must not be null.
     */
    public HasHeadResult getHouseSellWriteUpCustom(RefreshInfo mRefeshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        addHousePageInfo(olist, mRefeshInfo.page + "");
        return getWithObject(getUrl("sell/source/"), olist, new HasHeadResult());
    }

    /**
     * Rent counterpart of getHouseSellWriteUpCustom.
     */
    public HasHeadResult getHouseRentWriteUpCustom(RefreshInfo mRefeshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        addHousePageInfo(olist, mRefeshInfo.page + "");
        return getWithObject(getUrl("rent/source/"), olist, new HasHeadResult());
    }

    /**
     * Uses the same sell/config_follow/ action as getHouseFollowUpType, so both return the same
     * configuration.
     */
    public HasHeadResult getCustomerFollowUpType() throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("sell/config_follow/"), olist, new HasHeadResult());
    }

    /**
     * Same request as getCustomerFollowUpType.
     */
    public HasHeadResult getHouseFollowUpType() throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("sell/config_follow/"), olist, new HasHeadResult());
    }

    /**
     * customer_id, follow_type and text are always sent. house_id is added only when non-empty.
     */
    public HasHeadResult getCustomerBuySendFollowUp(String customer_id, String follow_type, String text,
            String house_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("customer_id", customer_id));
        olist.add(new BasicNameValuePair("follow_type", follow_type));
        olist.add(new BasicNameValuePair("text", text));
        if (!TextUtils.isEmpty(house_id))
            olist.add(new BasicNameValuePair("house_id", house_id));
        addCommonParams(olist);
        return getWithObject(getUrl("customer/addfollow/"), olist, new HasHeadResult());
    }

    /**
     * Rent counterpart of getCustomerBuySendFollowUp with the same optional house_id.
     */
    public HasHeadResult getCustomerRentSendFollowUp(String customer_id, String follow_type, String text,
            String house_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("customer_id", customer_id));
        olist.add(new BasicNameValuePair("follow_type", follow_type));
        olist.add(new BasicNameValuePair("text", text));
        if (!TextUtils.isEmpty(house_id))
            olist.add(new BasicNameValuePair("house_id", house_id));
        addCommonParams(olist);
        return getWithObject(getUrl("rent_customer/addfollow/"), olist, new HasHeadResult());
    }

    /**
     * customer_id must be non-null because equals is called on it.
     */
    public HasHeadResult getHouseSellSendFollowUp(String house_id, String customer_id, String follow_type, String text)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", house_id));
        // "0" means no linked customer: the field is left out. Any other value is sent.
        if (!customer_id.equals("0"))
            olist.add(new BasicNameValuePair("customer_id", customer_id));
        olist.add(new BasicNameValuePair("follow_type", follow_type));
        olist.add(new BasicNameValuePair("text", text));
        addCommonParams(olist);
        return getWithObject(getUrl("sell/addfollow/"), olist, new HasHeadResult());
    }

    /**
     * Unlike the sale version, customer_id is always sent, including "0".
     */
    public HasHeadResult getHouseRentSendFollowUp(String house_id, String customer_id, String follow_type, String text)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", house_id));
        olist.add(new BasicNameValuePair("customer_id", customer_id));
        olist.add(new BasicNameValuePair("follow_type", follow_type));
        olist.add(new BasicNameValuePair("text", text));
        addCommonParams(olist);
        return getWithObject(getUrl("rent/addfollow/"), olist, new HasHeadResult());
    }

    /**
     * Common fields come first, then customer_id.
     */
    public HasHeadResult getCustomerBuyFollowUp(String customer_id) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("customer_id", customer_id));
        return getWithObject(getUrl("customer/follow/"), olist, new HasHeadResult());
    }

    /**
     * Rent counterpart of getCustomerBuyFollowUp.
     */
    public HasHeadResult getCustomerRentFollowUp(String customer_id) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("customer_id", customer_id));
        return getWithObject(getUrl("rent_customer/follow/"), olist, new HasHeadResult());
    }

    /**
     * Common fields, then house_id, fetched by GET from sell/follow/.
     */
    public HasHeadResult getHouseSellFollowUp(String house_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("house_id", house_id));
        return getWithObject(getUrl("sell/follow/"), olist, new HasHeadResult());
    }

    /**
     * Posts kind, customer_id and pagesize-style paging.
     */
    public HasHeadResult getHouseApplyCustomer(String kind, String customer_id, RefreshInfo refreshInfo)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("kind", kind));
        olist.add(new BasicNameValuePair("customer_id", customer_id));
        addPageInfo(olist, refreshInfo.page + "");
        return postWithObject(getUrl("cooperate/apply_customer_cooperate_window/"), olist,
                new HasHeadResult());
    }

    /**
     * Rent counterpart of getHouseSellFollowUp.
     */
    public HasHeadResult getHouseRentFollowUp(String house_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("house_id", house_id));
        return getWithObject(getUrl("rent/follow/"), olist, new HasHeadResult());
    }

    /**
     * GET carrying only the common fields.
     */
    public HasHeadResult getMySincere() throws HtppApiException, NetworkUnavailableException, HttpParseException,
            UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("my_info/sincere/"), olist, new HasHeadResult());
    }

    /**
     * broker_id is sent only when isTA is true. trust always goes under the trust key.
     */
    public HasHeadResult getEvaluateInfo(boolean isTA, int type, int broker_id, int trust) throws HtppApiException,
            NetworkUnavailableException, HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        if (isTA) {
            olist.add(new BasicNameValuePair("broker_id", broker_id + ""));
        }
        olist.add(new BasicNameValuePair(TRUST_KEY_STRING, trust + ""));
        addCommonParams(olist);
        return postWithObject(getUrl("my_evaluate/evaluate_info/"), olist, new HasHeadResult());
    }

    /**
     * value is sent under the key method, after the common fields and paging.
     */
    public HasHeadResult postMyScoreList(String value, RefreshInfo mRefreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        addPageInfo(olist, mRefreshInfo.page + "");
        olist.add(new BasicNameValuePair(GETMYSCORELIST_KEY, value));
        return postWithObject(getUrl("my_info/integration"), olist, new HasHeadResult());
    }

    /**
     * 添加合作房经纪人
     *
     * @param tbl          表（1：新房，2；二手房，3，出租房）
     * @param rowid        houseID
     * @param broker_id    求购人经纪人id
     * @param customer_id  求购信息id
     * @param apply_type   1：买入，2：卖出
     * @param secret_key   1：电话隐藏展示，0：电话直接展示
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public HasHeadResult postAddCooperationInfo(int tbl, int rowid, int broker_id, int customer_id, int apply_type,
                                                String secret_key) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // tbl is sent for 0 and above, while rowid, broker_id, customer_id and apply_type are sent
        // only when positive. For example, tbl 0 with rowid 0 sends tbl=0 and no rowid. secret_key
        // always goes out.
        if (tbl > -1)
            olist.add(new BasicNameValuePair("tbl", tbl + ""));
        if (rowid > 0)
            olist.add(new BasicNameValuePair("rowid", rowid + ""));
        if (broker_id > 0)
            olist.add(new BasicNameValuePair("broker_id", broker_id + ""));
        if (customer_id > 0)
            olist.add(new BasicNameValuePair("customer_id", customer_id + ""));
        if (apply_type > 0)
            olist.add(new BasicNameValuePair("apply_type", apply_type + ""));
        olist.add(new BasicNameValuePair("secret_key", secret_key));
        addCommonParams(olist);
        return postWithObject(getUrl("cooperate/add_cooperation_info/"), olist, new HasHeadResult());
    }

    /**
     * 我的合作数
     *
     * @param _type 1:待响应2：跟进中3：待确认4：已成交
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     * @throws UnsupportedEncodingException
     */
    public HasHeadResult getMyCooperCount(String _type) throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        // _type is sent under the key type.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair(GetMyCOOPERKEY, _type));
        return postWithObject(getUrl("my_info/cooperater_count/"), olist, new HasHeadResult());
    }

    /**
     * 我的权限
     *
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     * @throws UnsupportedEncodingException
     */
    public HasHeadResult getMyAuthli() throws HtppApiException, NetworkUnavailableException, HttpParseException,
            UnsupportedEncodingException {
        // GET carrying only the common fields, to my_info/competence.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("my_info/competence"), olist, new HasHeadResult());

    }

    /**
     * Builds a full listing form for sale or rent. type "1" means sale and any other value means
     * rent; isupdate chooses modify over add. dong, danyuan, men, shi, ting, wei, isshare, type
     * and both image lists must be non-null, because methods are called on them.
     */
    public HasHeadResult getUpHouseInfo(String house_id,
                                        String sell_type, String block_name, String block_id,
                                        String district_id, String street_id, String fanglingkey, String fitment,
                                        String fowardkey, String characterkey, String floorlaykey, String iskeys,
                                        String entrusts, String taxeskey, String price, String area, String shi,
                                        String ting, String wei, String dong, String danyuan, String men,
                                        String username, String iphone, String title, String miaoshu,
                                        List<String> listImgo, List<String> listImgs, String isshare, String istongbu,
                                        String jiafangfenpei, String yifangfenpei, String jiafangzhifu,
                                        String yifangzhifu, String unit, String type, boolean isupdate,
                                        String price_danwei, String address, String status, String shangjin,
                                        String tags, String weituo_url, String weituo_url2, String weituo_url3,
                                        String fangchanzheng_imageurl, String idcard_imageurl, String reward_type,
                                        String vid, String vpic, String fenyong) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        // cid carries house_id only when non-empty.
        if (!TextUtils.isEmpty(house_id))
            olist.add(new BasicNameValuePair("cid", house_id));

        olist.add(new BasicNameValuePair("sell_type", sell_type));
        olist.add(new BasicNameValuePair("block_name", block_name));
        olist.add(new BasicNameValuePair("block_id", block_id));
        olist.add(new BasicNameValuePair("district_id", district_id));
        olist.add(new BasicNameValuePair("street_id", street_id));
        olist.add(new BasicNameValuePair("price_danwei", price_danwei));
        olist.add(new BasicNameValuePair("address", address));

        // Video id and picture are sent as given, even when null.
        olist.add(new BasicNameValuePair("video_id", vid));
        olist.add(new BasicNameValuePair("video_pic", vpic));

        // Removes every occurrence of the building suffix, so "5栋" is sent as "5". An empty input
        // sends an empty dong.
        if (dong.length() > 0) {
            String s = dong.replace("栋", "");
            olist.add(new BasicNameValuePair("dong", s));
        } else {
            olist.add(new BasicNameValuePair("dong", ""));
        }
        // The unit suffix is removed the same way, and the result is sent as unit.
        if (danyuan.length() > 0) {
            String s = danyuan.replace("单元", "");
            olist.add(new BasicNameValuePair("unit", s));
        } else {
            olist.add(new BasicNameValuePair("unit", ""));
        }
        // The door suffix is removed, and the result is sent as door.
        if (men.length() > 0) {
            String s = men.replace("号", "");
            olist.add(new BasicNameValuePair("door", s));
        } else {
            olist.add(new BasicNameValuePair("door", ""));
        }
        olist.add(new BasicNameValuePair("owner", username));
        olist.add(new BasicNameValuePair("telno1", iphone));
        olist.add(new BasicNameValuePair("title", title));
        olist.add(new BasicNameValuePair("bewrite", miaoshu));
        olist.add(new BasicNameValuePair("nature", characterkey));
        olist.add(new BasicNameValuePair("isshare", isshare));
        olist.add(new BasicNameValuePair("price", price));
        olist.add(new BasicNameValuePair("buildarea", area));
        olist.add(new BasicNameValuePair("status", status));
        // The reward goes under cooperate_reward only when non-empty.
        if (!TextUtils.isEmpty(shangjin)) {
            olist.add(new BasicNameValuePair("cooperate_reward", shangjin));
        }
        // Room, hall and toilet counts lose their suffix, so "3室" is sent as room=3. Empty inputs
        // send empty values.
        if (shi.length() > 0) {
            String s = shi.replace("室", "");
            olist.add(new BasicNameValuePair("room", s));
        } else {
            olist.add(new BasicNameValuePair("room", ""));
        }
        if (ting.length() > 0) {
            String s = ting.replace("厅", "");
            olist.add(new BasicNameValuePair("hall", s));
        } else {
            olist.add(new BasicNameValuePair("hall", ""));
        }
        if (wei.length() > 0) {
            String s = wei.replace("卫", "");
            olist.add(new BasicNameValuePair("toilet", s));
        } else {
            olist.add(new BasicNameValuePair("toilet", ""));
        }
        olist.add(new BasicNameValuePair("is_outside", istongbu));
        olist.add(new BasicNameValuePair("floor", floorlaykey));
        olist.add(new BasicNameValuePair("buildyear", fanglingkey));
        olist.add(new BasicNameValuePair("forward", fowardkey));
        olist.add(new BasicNameValuePair("fitment", fitment));
        olist.add(new BasicNameValuePair("keys", iskeys));
        olist.add(new BasicNameValuePair("taxes", taxeskey));

        // "-1" marks an empty image slot
        JSONArray jsonArray1 = new JSONArray();
        // Only entries other than "-1" go into the array, which is sent as its JSON text. For
        // example, ["a.jpg","-1","b.jpg"] becomes ["a.jpg","b.jpg"], and an empty list sends [].
        if (listImgo.size() > 0) {
            for (int i = 0; i < listImgo.size(); i++) {
                if (!listImgo.get(i).equals("-1")) {
                    jsonArray1.put(listImgo.get(i));
                }
            }
        }
        olist.add(new BasicNameValuePair("shinei_url", jsonArray1 + ""));

        // The second image list is filtered the same way and sent as huxing_url.
        JSONArray jsonArray2 = new JSONArray();
        if (listImgs.size() > 0) {
            for (int i = 0; i < listImgs.size(); i++) {
                if (!listImgs.get(i).equals("-1")) {
                    jsonArray2.put(listImgs.get(i));
                }
            }
        }
        olist.add(new BasicNameValuePair("huxing_url", jsonArray2 + ""));

        // Each document image key is always present. It is sent blank when the value is null,
        // empty or "-1".
        if (!TextUtils.isEmpty(weituo_url) && !weituo_url.equals("-1")) {
            olist.add(new BasicNameValuePair("weituo_url", weituo_url));
        } else {
            olist.add(new BasicNameValuePair("weituo_url", ""));
        }
        if (!TextUtils.isEmpty(weituo_url2) && !weituo_url2.equals("-1")) {
            olist.add(new BasicNameValuePair("weituo_url_2", weituo_url2));
        } else {
            olist.add(new BasicNameValuePair("weituo_url_2", ""));
        }
        if (!TextUtils.isEmpty(weituo_url3) && !weituo_url3.equals("-1")) {
            olist.add(new BasicNameValuePair("weituo_url_3", weituo_url3));
        } else {
            olist.add(new BasicNameValuePair("weituo_url_3", ""));
        }
        if (!TextUtils.isEmpty(fangchanzheng_imageurl) && !fangchanzheng_imageurl.equals("-1")) {
            olist.add(new BasicNameValuePair("house_card_url", fangchanzheng_imageurl));
        } else {
            olist.add(new BasicNameValuePair("house_card_url", ""));
        }
        if (!TextUtils.isEmpty(idcard_imageurl) && !idcard_imageurl.equals("-1")) {
            olist.add(new BasicNameValuePair("idcard_url", idcard_imageurl));
        } else {
            olist.add(new BasicNameValuePair("idcard_url", ""));
        }

        if (!TextUtils.isEmpty(reward_type)) {
            olist.add(new BasicNameValuePair("reward_type", reward_type));
        }
        // The four split ratios go out only when isshare is exactly "1".
        if (isshare.equals("1")) {
            olist.add(new BasicNameValuePair("a_ratio", jiafangfenpei));
            olist.add(new BasicNameValuePair("b_ratio", yifangfenpei));
            olist.add(new BasicNameValuePair("buyer_ratio", jiafangzhifu));
            olist.add(new BasicNameValuePair("seller_ratio", yifangzhifu));
        }
        if (!TextUtils.isEmpty(fenyong)) {
            olist.add(new BasicNameValuePair("commission_ratio", fenyong));
        }
        HasHeadResult result;
        // Four targets result from crossing add or modify with sale or rent. Sale adds entrust
        // and, when given, sell_tag; rent adds rententrust and, when given, rent_tag.
        if (!isupdate) {
            if (type.equals("1")) {
                olist.add(new BasicNameValuePair("entrust", entrusts));
                if (!TextUtils.isEmpty(tags)) {
                    olist.add(new BasicNameValuePair("sell_tag", tags));
                }
                result = postWithObject(getUrl("sell/add"), olist, new HasHeadResult());
            } else {
                olist.add(new BasicNameValuePair("rententrust", entrusts));
                olist.add(new BasicNameValuePair("price_danwei", unit));
                if (!TextUtils.isEmpty(tags)) {
                    olist.add(new BasicNameValuePair("rent_tag", tags));
                }
                result = postWithObject(getUrl("rent/add"), olist, new HasHeadResult());
            }
        }

        else {
            // In update mode house_id is also sent under its own key, in addition to cid.
            olist.add(new BasicNameValuePair("house_id", house_id));
            if (type.equals("1")) {
                olist.add(new BasicNameValuePair("entrust", entrusts));
                if (!TextUtils.isEmpty(tags)) {
                    olist.add(new BasicNameValuePair("sell_tag", tags));
                }
                result = postWithObject(getUrl("sell/modify/"), olist, new HasHeadResult());
            } else {
                olist.add(new BasicNameValuePair("rententrust", entrusts));
                if (!TextUtils.isEmpty(tags)) {
                    olist.add(new BasicNameValuePair("rent_tag", tags));
                }
                result = postWithObject(getUrl("rent/modify/"), olist, new HasHeadResult());
            }
        }

        return result;
    }

    /**
     * Creates a buy or rent demand: type "1" posts to customer/add/ and anything else posts to
     * rent_customer/add/. customer_id is sent only when isupdate is true, and type must be
     * non-null.
     */
    public HasHeadResult getUpGuestInfo(String customer_id, String truename, String telno, String public_type,
                                        String is_share, String is_share_taofang, String room_min, String room_max, String area_min,
                                        String area_max, String price_min, String price_max, List<String> dist_id, List<String> street_id,
                                        List<String> cmt_id, List<String> cmt_name, String fitment, String property_type, String unit,
                                        String type, boolean isupdate, String lease, String status) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        if (isupdate) {
            olist.add(new BasicNameValuePair("customer_id", customer_id));
        }
        olist.add(new BasicNameValuePair("truename", truename));
        olist.add(new BasicNameValuePair("telno", telno));
        olist.add(new BasicNameValuePair("public_type", public_type));
        olist.add(new BasicNameValuePair("is_share", is_share));
        olist.add(new BasicNameValuePair("is_share_taofang", is_share_taofang));
        olist.add(new BasicNameValuePair("room_min", room_min));
        olist.add(new BasicNameValuePair("room_max", room_max));
        olist.add(new BasicNameValuePair("area_min", area_min));
        olist.add(new BasicNameValuePair("area_max", area_max));
        olist.add(new BasicNameValuePair("price_min", price_min));
        olist.add(new BasicNameValuePair("price_max", price_max));
        olist.add(new BasicNameValuePair("status", status));
        // The four lists must be non-null. Each is sent as JSON array text, so dist_id ["3","7"]
        // goes out as ["3","7"] and an empty list as [].
        JSONArray jsonArray1 = new JSONArray();
        for (int i = 0; i < dist_id.size(); i++) {
            jsonArray1.put(dist_id.get(i));
        }
        olist.add(new BasicNameValuePair("dist_id", jsonArray1 + ""));

        JSONArray jsonArray2 = new JSONArray();
        for (int i = 0; i < street_id.size(); i++) {
            jsonArray2.put(street_id.get(i));
        }
        olist.add(new BasicNameValuePair("street_id", jsonArray2 + ""));

        JSONArray jsonArray3 = new JSONArray();
        for (int i = 0; i < cmt_id.size(); i++) {
            jsonArray3.put(cmt_id.get(i));
        }
        olist.add(new BasicNameValuePair("cmt_id", jsonArray3 + ""));

        JSONArray jsonArray4 = new JSONArray();
        for (int i = 0; i < cmt_name.size(); i++) {
            jsonArray4.put(cmt_name.get(i));
        }
        olist.add(new BasicNameValuePair("cmt_name", jsonArray4 + ""));
        olist.add(new BasicNameValuePair("fitment", fitment));
        olist.add(new BasicNameValuePair("property_type", property_type));

        HasHeadResult result;
        // Only the rent path adds price_danwei (from unit) and lease.
        if (type.equals("1")) {
            result = postWithObject(getUrl("customer/add/"), olist, new HasHeadResult());
        } else {
            olist.add(new BasicNameValuePair("price_danwei", unit));
            olist.add(new BasicNameValuePair("lease", lease));
            result = postWithObject(getUrl("rent_customer/add/"), olist, new HasHeadResult());
        }
        return result;
    }

    /**
     * Same fields, ordering and JSON list encoding as getUpGuestInfo, but sent to the update
     * actions.
     */
    public HasHeadResult postUpdateGuestInfo(String customer_id, String truename, String telno, String public_type,
                                             String is_share, String is_share_taofang, String room_min, String room_max, String area_min,
                                             String area_max, String price_min, String price_max, List<String> dist_id, List<String> street_id,
                                             List<String> cmt_id, List<String> cmt_name, String fitment, String property_type, String unit,
                                             String type, boolean isupdate, String lease, String status) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        if (isupdate) {
            olist.add(new BasicNameValuePair("customer_id", customer_id));
        }
        olist.add(new BasicNameValuePair("truename", truename));
        olist.add(new BasicNameValuePair("telno", telno));
        olist.add(new BasicNameValuePair("public_type", public_type));
        olist.add(new BasicNameValuePair("is_share", is_share));
        olist.add(new BasicNameValuePair("is_share_taofang", is_share_taofang));
        olist.add(new BasicNameValuePair("room_min", room_min));
        olist.add(new BasicNameValuePair("room_max", room_max));
        olist.add(new BasicNameValuePair("area_min", area_min));
        olist.add(new BasicNameValuePair("area_max", area_max));
        olist.add(new BasicNameValuePair("price_min", price_min));
        olist.add(new BasicNameValuePair("price_max", price_max));
        olist.add(new BasicNameValuePair("status", status));
        JSONArray jsonArray1 = new JSONArray();
        for (int i = 0; i < dist_id.size(); i++) {
            jsonArray1.put(dist_id.get(i));
        }
        olist.add(new BasicNameValuePair("dist_id", jsonArray1 + ""));

        JSONArray jsonArray2 = new JSONArray();
        for (int i = 0; i < street_id.size(); i++) {
            jsonArray2.put(street_id.get(i));
        }
        olist.add(new BasicNameValuePair("street_id", jsonArray2 + ""));

        JSONArray jsonArray3 = new JSONArray();
        for (int i = 0; i < cmt_id.size(); i++) {
            jsonArray3.put(cmt_id.get(i));
        }
        olist.add(new BasicNameValuePair("cmt_id", jsonArray3 + ""));

        JSONArray jsonArray4 = new JSONArray();
        for (int i = 0; i < cmt_name.size(); i++) {
            jsonArray4.put(cmt_name.get(i));
        }
        olist.add(new BasicNameValuePair("cmt_name", jsonArray4 + ""));
        olist.add(new BasicNameValuePair("fitment", fitment));
        olist.add(new BasicNameValuePair("property_type", property_type));

        HasHeadResult result;
        // type "1" posts to customer/update/. Otherwise unit and lease are added and the form goes
        // to rent_customer/update/.
        if (type.equals("1")) {
            result = postWithObject(getUrl("customer/update/"), olist, new HasHeadResult());
        } else {
            olist.add(new BasicNameValuePair("price_danwei", unit));
            olist.add(new BasicNameValuePair("lease", lease));
            result = postWithObject(getUrl("rent_customer/update/"), olist, new HasHeadResult());
        }
        return result;
    }

    /**
     * Sends the house id, report text and report type by GET.
     */
    public HasHeadResult UpReportInfo(String houseid, String content, String type) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", houseid));
        olist.add(new BasicNameValuePair("report_text", content));
        olist.add(new BasicNameValuePair("report_type", type));
        addCommonParams(olist);
        return getWithObject(getUrl("my_collections/my_collect_report"), olist, new HasHeadResult());
    }

    /**
     * The phone number is sent as r_tel.
     */
    public HasHeadResult ReportInfo(String phone) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("r_tel", phone));
        addCommonParams(olist);
        return getWithObject(getUrl("house_collections_new/report_agent"), olist, new HasHeadResult());
    }

    // 联系人
    public HasHeadResult getLianXiRen() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // GET carrying only the common fields, to message/contacts.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("message/contacts"), olist, new HasHeadResult());
    }

    /**
     * 合作配置
     *
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public HasHeadResult getCoopConfig() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // The action get_cooperate_config differs from the get_cooperate_conf used by
        // getCooperateConf.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("config/get_cooperate_config/"), olist, new HasHeadResult());
    }

    /**
     * 接受合作
     */
    public HasHeadResult acceptCooperation(String c_id, int step, int old_esta, String secret_key) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // step and old_esta are turned into decimal text. c_id and secret_key are passed through
        // as given.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("c_id", c_id));
        olist.add(new BasicNameValuePair("step", step + ""));
        olist.add(new BasicNameValuePair("old_esta", old_esta + ""));
        olist.add(new BasicNameValuePair("secret_key", secret_key));
        addCommonParams(olist);
        return getWithObject(getUrl("cooperate/accept_cooperation/"), olist, new HasHeadResult());
    }

    /**
     * 拒绝合作
     *
     * @param c_id
     * @param broker_a_id 合作人id
     * @param step
     * @param refuse_type
     * @param refuse_reason
     * @param old_esta
     * @param secret_key
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public HasHeadResult refuseCooperation(String c_id, String broker_a_id, int step, String refuse_type,
                                           String refuse_reason, int old_esta, String secret_key) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // Sends the same step, old_esta and secret_key fields as acceptCooperation, plus refuse
        // type, reason and broker_a_id, by GET.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("c_id", c_id));
        olist.add(new BasicNameValuePair("step", step + ""));
        olist.add(new BasicNameValuePair("old_esta", old_esta + ""));
        olist.add(new BasicNameValuePair("secret_key", secret_key));
        olist.add(new BasicNameValuePair("refuse_type", refuse_type));
        olist.add(new BasicNameValuePair("refuse_reason", refuse_reason));
        olist.add(new BasicNameValuePair("broker_a_id", broker_a_id));
        addCommonParams(olist);
        return getWithObject(getUrl("cooperate/refuse_to_cooperation/"), olist, new HasHeadResult());
    }

    /**
     * 撤销合作
     */
    public HasHeadResult cancelCooperation(String c_id, int step, String cancle_type, String cancle_reason,
                                           int old_esta, String secret_key) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // The keys are spelled cancle_type and cancle_reason, and the action cancle_cooperation.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("c_id", c_id));
        olist.add(new BasicNameValuePair("step", step + ""));
        olist.add(new BasicNameValuePair("old_esta", old_esta + ""));
        olist.add(new BasicNameValuePair("cancle_type", cancle_type));
        olist.add(new BasicNameValuePair("cancle_reason", cancle_reason));
        olist.add(new BasicNameValuePair("secret_key", secret_key));
        addCommonParams(olist);
        return getWithObject(getUrl("cooperate/cancle_cooperation/"), olist, new HasHeadResult());
    }

    /**
     * 提交分配方案
     */
    public HasHeadResult subAllocationScheme(String c_id, String seller_ratio, String buyer_ratio, String a_ratio,
                                             String b_ratio, int old_esta, String secret_key, int step) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // The ratios are already strings. Adding "" to them means a null ratio is sent as the text
        // null.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("c_id", c_id));
        olist.add(new BasicNameValuePair("seller_ratio", seller_ratio + ""));
        olist.add(new BasicNameValuePair("step", step + ""));
        olist.add(new BasicNameValuePair("buyer_ratio", buyer_ratio + ""));
        olist.add(new BasicNameValuePair("a_ratio", a_ratio + ""));
        olist.add(new BasicNameValuePair("b_ratio", b_ratio + ""));
        olist.add(new BasicNameValuePair("secret_key", secret_key));
        olist.add(new BasicNameValuePair("old_esta", old_esta + ""));
        addCommonParams(olist);
        return getWithObject(getUrl("cooperate/sub_allocation_scheme/"), olist, new HasHeadResult());
    }

    /**
     * 确认分配方案
     */
    public HasHeadResult confirmAllocationScheme(String c_id, int step, int old_esta, String secret_key)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Sends only c_id, step, secret_key and old_esta with the common fields.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("c_id", c_id));
        olist.add(new BasicNameValuePair("step", step + ""));
        olist.add(new BasicNameValuePair("secret_key", secret_key));
        olist.add(new BasicNameValuePair("old_esta", old_esta + ""));
        addCommonParams(olist);
        return getWithObject(getUrl("cooperate/confirm_allocation_scheme/"), olist, new HasHeadResult());
    }

    /**
     * 评价列表
     *
     * @param isTA         传入的是经纪人id还是我自己
     * @param broker_id
     * @param type_v       采集点信息（1：事实 2:态度 3：专业）
     * @param trust_t      信任度 (3、5、7、10)
     * @param mRefreshInfo 页码
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public HasHeadResult postEvaluationList(boolean isTA, int broker_id, int type_v, int trust_t,
                                            RefreshInfo mRefreshInfo) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // broker_id is sent only when isTA is true. type_v and trust_t are sent as text, and
        // paging uses pagesize.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        if (isTA) {
            olist.add(new BasicNameValuePair("broker_id", broker_id + ""));
        }
        olist.add(new BasicNameValuePair(TYPE_KEY_STRING, type_v + ""));
        olist.add(new BasicNameValuePair(TRUST_KEY_STRING, trust_t + ""));
        addPageInfo(olist, mRefreshInfo.page + "");
        return postWithObject(getUrl("my_evaluate/evaluate_list/"), olist, new HasHeadResult());
    }

    /**
     * 提交合作结果
     */
    public HasHeadResult subCooprateResult(String c_id, int step, int esta, String total_price, int old_esta,
                                           String secret_key) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Common fields come first here, then the result fields, with esta and old_esta as decimal
        // text.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("c_id", c_id));
        olist.add(new BasicNameValuePair("step", step + ""));
        olist.add(new BasicNameValuePair("esta", esta + ""));
        olist.add(new BasicNameValuePair("total_price", total_price));
        olist.add(new BasicNameValuePair("secret_key", secret_key));
        olist.add(new BasicNameValuePair("old_esta", old_esta + ""));
        return getWithObject(getUrl("cooperate/sub_cooperate_result/"), olist, new HasHeadResult());
    }

    /**
     * The keyword is sent as given, by GET.
     */
    public HasHeadResult getCmtinfo(String keyword) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("keyword", keyword));
        addCommonParams(olist);
        return getWithObject(getUrl("sell/get_cmtinfo_by_kw/"), olist, new HasHeadResult());
    }

    /**
     * All seven fields are posted as given, including the spellings infomation and attritude.
     */
    public HasHeadResult myAppraiseSubmit(String c_id, String type, String trust_type, String infomation,
                                          String attritude, String business, String content) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("c_id", c_id));
        olist.add(new BasicNameValuePair("type", type));
        olist.add(new BasicNameValuePair("trust_type", trust_type));
        olist.add(new BasicNameValuePair("infomation", infomation));
        olist.add(new BasicNameValuePair("attritude", attritude));
        olist.add(new BasicNameValuePair("business", business));
        olist.add(new BasicNameValuePair("content", content));
        addCommonParams(olist);
        return postWithObject(getUrl("cooperate/my_appraise_submit/"), olist, new HasHeadResult());
    }

    /**
     * All six fields are posted as given to cooperate/add_report.
     */
    public HasHeadResult addReport(String c_id, String report_type, String report_text, String cooperate_type,
                                   String cooperate_style, String img_url) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("c_id", c_id));
        olist.add(new BasicNameValuePair("report_type", report_type));
        olist.add(new BasicNameValuePair("report_text", report_text));
        olist.add(new BasicNameValuePair("cooperate_type", cooperate_type));
        olist.add(new BasicNameValuePair("cooperate_style", cooperate_style));
        olist.add(new BasicNameValuePair("img_url", img_url));
        addCommonParams(olist);
        return postWithObject(getUrl("cooperate/add_report"), olist, new HasHeadResult());
    }

    /**
     * Unlike the other calls, this one checks connectivity itself and returns the raw response
     * text from get rather than a parsed object.
     */
    public String getTax(float averprice, float buildarea, int transferyear, int firstbuy) throws HtppApiException,
            NetworkUnavailableException {
        String result = null;
        if (!DeviceUtil.isNetConnect(MLSApplication.getInstance())) {
            throw new NetworkUnavailableException("Network Unavailable.");
        }
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Float.toString gives 85.5f as "85.5" and 100f as "100.0".
        olist.add(new BasicNameValuePair("averprice", Float.toString(averprice)));
        olist.add(new BasicNameValuePair("buildarea", Float.toString(buildarea)));
        olist.add(new BasicNameValuePair("transferyear", Integer.toString(transferyear)));
        olist.add(new BasicNameValuePair("firstbuy", Integer.toString(firstbuy)));
        addCommonParams(olist);
        try {
            result = get(getUrl("help/get_tax_calculate/"), olist);
        }
        catch (ParseException e) {
            throw new HtppApiException(e.getMessage(), e);
        }
        catch (IOException e) {
            throw new HtppApiException(e.getMessage(), e);
        }
        return result;
    }

    /**
     * 精品房搜索
     *
     * @param isSell true 卖房 false 租房
     * @param args   关键字
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public HasHeadResult goodHouseSearch(boolean isSell, boolean is_all, List<KeyValue> args, String house_name,
                                         RefreshInfo refreshInfo) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Searches listings (all or only the caller's own) using filters, an optional house name
        // and the page number.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Starts empty and copies args only when non-null, so a null list is accepted here. The
        // copy shares the KeyValue objects, so setName below also renames the caller's entries.
        List<KeyValue> argus = new ArrayList<KeyValue>();
        if (args != null)
            argus.addAll(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                // Maps generic filter names to this endpoint's keys. district and street get _cj;
                // price, area and property_type get a sell_ or rent_ prefix chosen by isSell;
                // block_id becomes house_name. Other names pass through unchanged.
                if (kv.getName().equals("district")) {
                    kv.setName("district_cj");
                } else if (kv.getName().equals("street")) {
                    kv.setName("street_cj");
                } else if (kv.getName().equals("price")) {
                    if (isSell) {
                        kv.setName("sell_price");
                    } else {
                        kv.setName("rent_price");
                    }
                } else if (kv.getName().equals("area")) {
                    if (isSell) {
                        kv.setName("sell_area");
                    } else {
                        kv.setName("rent_area");
                    }
                } else if (kv.getName().equals("block_id")) {
                    kv.setName("house_name");
                } else if (kv.getName().equals("property_type")) {
                    if (isSell) {
                        kv.setName("sell_type");
                    } else {
                        kv.setName("rent_type");
                    }
                }
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        if (!TextUtils.isEmpty(house_name)) {
            olist.add(new BasicNameValuePair("house_name", house_name));
        }
        // getUser_2() must be non-null, because broker_id comes from the signed-in user.
        olist.add(new BasicNameValuePair("broker_id", MLSApplication.getInstance().getUser_2().getBroker_id()));
        // A refresh sets the caller's RefreshInfo back to page 1 before sending, so the caller
        // sees page 1 afterwards as well.
        if (refreshInfo.refresh)
            refreshInfo.page = 1;
        olist.add(new BasicNameValuePair("page", "" + refreshInfo.page));
        olist.add(new BasicNameValuePair("page_size", "" + 20));
        addCommonParams(olist);
        // isSell and is_all together pick one of four actions: the collections actions for all
        // listings, and the my_collections actions for the user's own.
        return isSell ? (is_all ? getWithObject(getUrl("house_collections_new/collect_sell/"), olist,
                new HasHeadResult()) : getWithObject(getUrl("my_collections_new/my_collect_sell/"),
                olist, new HasHeadResult())) : (is_all ? getWithObject(
                getUrl("house_collections_new/collect_rent/"), olist, new HasHeadResult())
                : getWithObject(getUrl("my_collections_new/my_collect_rent/"), olist, new HasHeadResult()));
    }

    /**
     * 订阅信息列表
     *
     * @param isSell true 卖房，false 租房
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public HasHeadResult getSubscibeLists(boolean isSell, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // Needs a signed-in user for broker_id and resets page to 1 on refresh, as goodHouseSearch
        // does. type is the literal sell or rent.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("broker_id", MLSApplication.getInstance().getUser_2().getBroker_id()));
        if (refreshInfo.refresh)
            refreshInfo.page = 1;
        olist.add(new BasicNameValuePair("page", "" + refreshInfo.page));
        olist.add(new BasicNameValuePair("page_size", "" + 20));
        if (isSell) {
            olist.add(new BasicNameValuePair("type", "sell"));
        } else {
            olist.add(new BasicNameValuePair("type", "rent"));
        }
        addCommonParams(olist);
        return getWithObject(getUrl("house_collections_new/get_collect_set/"), olist, new HasHeadResult());
    }

    /**
     * 打卡
     *
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public HasHeadResult sign() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // POST carrying only the common fields.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return postWithObject(getUrl("broker/sign/"), olist, new HasHeadResult());
    }

    /**
     * 合作房经纪人申请合作
     *
     * @param tbl         表（1：新房，2；二手房，3，出租房）
     * @param rowid       houseID
     * @param broker_id   求购人经纪人id
     * @param customer_id 求购信息id
     * @param apply_type  1：买入，2：卖出
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public HasHeadResult applyCooperate(int tbl, int rowid, int broker_id, int customer_id, int apply_type)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Uses the same thresholds as postAddCooperationInfo (tbl from 0, the others only when
        // positive), but sends no secret_key and uses GET.
        if (tbl > -1)
            olist.add(new BasicNameValuePair("tbl", tbl + ""));
        if (rowid > 0)
            olist.add(new BasicNameValuePair("rowid", rowid + ""));
        if (apply_type > 0)
            olist.add(new BasicNameValuePair("apply_type", apply_type + ""));
        if (broker_id > 0)
            olist.add(new BasicNameValuePair("broker_id", broker_id + ""));
        if (customer_id > 0)
            olist.add(new BasicNameValuePair("customer_id", customer_id + ""));
        addCommonParams(olist);
        return getWithObject(getUrl("cooperate/apply_cooperate/"), olist, new HasHeadResult());
    }

    /**
     * 卖方精品详情
     *
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public HasHeadResult getGoodHouseDetailSell(String House_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Sends house_id by GET to the good_sell_details action.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", House_id));
        addCommonParams(olist);
        return getWithObject(getUrl("house_collections_new/good_sell_details/"), olist,
                new HasHeadResult());
    }

    /**
     * Deletes a subscription by set_id through a GET.
     */
    public HasHeadResult delSubscribe(String set_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("set_id", set_id));
        addCommonParams(olist);
        return getWithObject(getUrl("house_collections_new/delete_collect_set/"), olist,
                new HasHeadResult());
    }

    /**
     * 租方精品详情
     *
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public HasHeadResult getGoodHouseDetailRent(String house_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Sends house_id by GET to the good_rent_details action.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", house_id));
        addCommonParams(olist);
        return getWithObject(getUrl("house_collections_new/good_rent_details/"), olist,
                new HasHeadResult());
    }

    /**
     * 订阅精品房
     *
     * @param values 需订阅的搜索条件
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public HasHeadResult postGoodHouseSubscribe(List<Value> values) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // values must be non-null. Each Value adds one pair, getKey to getVaule, after the common
        // fields.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        for (Value v : values) {
            olist.add(new BasicNameValuePair(v.getKey(), v.getVaule()));
        }
        return postWithObject(getUrl("house_collections_new/save_collect_set/"), olist,
                new HasHeadResult());
    }

    /**
     * 查看精品信息的来电的电话数量
     *
     * @param house_id
     * @param broker_id
     * @param isSell    true表示买方 false表示租方
     * @param tbl_name
     */
    public HasHeadResult getSellPhone(String house_id, String broker_id, boolean isSell, String tbl_name)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Uses the house_collections path without the _new suffix. isSell picks the sell or rent
        // phone action.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("house_id", house_id));
        olist.add(new BasicNameValuePair("broker_id", broker_id));
        olist.add(new BasicNameValuePair("tbl_name", tbl_name));
        addCommonParams(olist);
        return isSell ? getWithObject(getUrl("house_collections/good_sell_phone/"), olist, new HasHeadResult())
                : getWithObject(getUrl("house_collections/good_rent_phone/"), olist, new HasHeadResult());
    }

    /**
     * Registers a push token against broker_id through login/push_token/.
     */
    public HasHeadResult getUmengToken(String broker_id, String token) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("broker_id", broker_id));
        olist.add(new BasicNameValuePair("token", token));
        addCommonParams(olist);
        return getWithObject(getUrl("login/push_token/"), olist, new HasHeadResult());
    }

    /**
     * 泡泡
     */
    public HasHeadResult getBubble() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // GET carrying only the common fields.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("account/bubble/"), olist, new HasHeadResult());
    }

    /**
     * 获取配置
     */
    public HasHeadResult getBlackListConfig() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Reads whether blacklist checking applies, with only the common fields.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("broker/is_check_blacklist/"), olist, new HasHeadResult());
    }

    /**
     * 判断是否在黑名单
     */
    public HasHeadResult getBlackList(String telno) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // The telephone number is sent as telno.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("telno", telno));
        addCommonParams(olist);
        return getWithObject(getUrl("broker/check_blacklist/"), olist, new HasHeadResult());
    }

    /**
     * 删除消息
     *
     * @param ids 多个id以逗号连接
     */
    public HasHeadResult getDeleteMessage(String ids) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // The ids string is sent unchanged under the single key id.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("id", ids));
        addCommonParams(olist);
        return getWithObject(getUrl("message/del/"), olist, new HasHeadResult());
    }

    /**
     * isajax=1 and type=ent_sell are added after the common fields.
     */
    public HasHeadResult getHouseGrab(String id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("isajax", "1"));
        olist.add(new BasicNameValuePair("id", id));
        olist.add(new BasicNameValuePair("type", "ent_sell"));
        return postWithObject(getUrl("ent_grab/grab"), olist, new HasHeadResult());
    }

    /**
     * Same grab action as getHouseGrab. The type is seek_rent when isRent is true and seek_sell
     * otherwise.
     */
    public HasHeadResult getCustomerGrab(String id, boolean isRent) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("isajax", "1"));
        olist.add(new BasicNameValuePair("id", id));
        if (!isRent)
            olist.add(new BasicNameValuePair("type", "seek_sell"));
        else
            olist.add(new BasicNameValuePair("type", "seek_rent"));
        return postWithObject(getUrl("ent_grab/grab"), olist, new HasHeadResult());
    }

    /**
     * Sends the buy demand list filters, with renamed keys, and pagesize paging.
     */
    public HasHeadResult postCustomerNeedBuyList(List<KeyValue> args, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                // The two checks run in sequence, and a renamed area_key no longer matches price.
                // So area becomes area_key, price becomes price_key, and any other name is
                // unchanged.
                if (kv.getName().equals("area")) {
                    kv.setName("area_key");
                }
                if (kv.getName().equals("price")) {
                    kv.setName("price_key");
                }
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        addCommonParams(olist);
        addPageInfo(olist, refreshInfo.page + "");
        return postWithObject(getUrl("customer_demand/seek_buy"), olist, new HasHeadResult());
    }

    /**
     * Same renaming as postCustomerNeedBuyList, sent to seek_buy_grab.
     */
    public HasHeadResult postCustomerNeedBuyGrabList(List<KeyValue> args, RefreshInfo refreshInfo)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                if (kv.getName().equals("area")) {
                    kv.setName("area_key");
                }
                if (kv.getName().equals("price")) {
                    kv.setName("price_key");
                }
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        addCommonParams(olist);
        addPageInfo(olist, refreshInfo.page + "");
        return postWithObject(getUrl("customer_demand/seek_buy_grab"), olist, new HasHeadResult());
    }

    /**
     * Same renaming, sent to seek_rent.
     */
    public HasHeadResult postCustomerNeedRentList(List<KeyValue> args, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                if (kv.getName().equals("area")) {
                    kv.setName("area_key");
                }
                if (kv.getName().equals("price")) {
                    kv.setName("price_key");
                }
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        addCommonParams(olist);
        addPageInfo(olist, refreshInfo.page + "");
        return postWithObject(getUrl("customer_demand/seek_rent"), olist, new HasHeadResult());
    }

    /**
     * Same renaming, sent to seek_rent_grab.
     */
    public HasHeadResult postCustomerNeedRentGrabList(List<KeyValue> args, RefreshInfo refreshInfo)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                if (kv.getName().equals("area")) {
                    kv.setName("area_key");
                }
                if (kv.getName().equals("price")) {
                    kv.setName("price_key");
                }
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        addCommonParams(olist);
        addPageInfo(olist, refreshInfo.page + "");
        return postWithObject(getUrl("customer_demand/seek_rent_grab"), olist, new HasHeadResult());
    }

    public HasHeadResult postCustomerNeedDetail(String id, boolean isBuy) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // isBuy picks between the seek_sell and seek_rent table names. id and the common fields
        // follow.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("tbl", "seek_buy"));
        if (isBuy) {
            olist.add(new BasicNameValuePair("tbl", "seek_sell"));
        } else {
            olist.add(new BasicNameValuePair("tbl", "seek_rent"));
        }
        olist.add(new BasicNameValuePair("id", id));
        addCommonParams(olist);
        return postWithObject(getUrl("customer_demand/get_details"), olist, new HasHeadResult());
    }

    /**
     * GET carrying only the common fields.
     */
    public HasHeadResult getHouse100Conf() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("house100_config/get_house_type"), olist, new HasHeadResult());
    }

    /**
     * Rent counterpart of getHouse100Conf.
     */
    public HasHeadResult getHouse100RentConf() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("house100_config/get_rent_type"), olist, new HasHeadResult());
    }

    /**
     * Same seek_rent action as postCustomerNeedRentList, but filter names are sent without
     * renaming.
     */
    public HasHeadResult postCustomerNeedRentDetail(List<KeyValue> args, RefreshInfo refreshInfo)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        addCommonParams(olist);
        addPageInfo(olist, refreshInfo.page + "");
        return postWithObject(getUrl("customer_demand/seek_rent"), olist, new HasHeadResult());
    }

    /**
     * Filters are renamed as in postCustomerNeedBuyList. isMe selects the ent_sell_grab action and
     * false selects ent_sell.
     */
    public HasHeadResult postDelegationHouseSellList(List<KeyValue> args, RefreshInfo refreshInfo, boolean isMe)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                if (kv.getName().equals("area")) {
                    kv.setName("area_key");
                }
                if (kv.getName().equals("price")) {
                    kv.setName("price_key");
                }
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        addCommonParams(olist);
        addPageInfo(olist, refreshInfo.page + "");
        return isMe ? postWithObject(getUrl("entrust_center/ent_sell_grab/"), olist, new HasHeadResult())
                : postWithObject(getUrl("entrust_center/ent_sell/"), olist, new HasHeadResult());
    }

    /**
     * district becomes dist_id, street becomes street_id, area becomes area_key and price becomes
     * price_key. isBuy false posts to app_rent and true posts to app_sell.
     */
    public HasHeadResult postAppointList(List<KeyValue> args, RefreshInfo refreshInfo, boolean isBuy)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                if (kv.getName().equals("district")) {
                    kv.setName("dist_id");
                }
                if (kv.getName().equals("street")) {
                    kv.setName("street_id");
                }
                if (kv.getName().equals("area")) {
                    kv.setName("area_key");
                }
                if (kv.getName().equals("price")) {
                    kv.setName("price_key");
                }
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        addCommonParams(olist);
        addPageInfo(olist, refreshInfo.page + "");
        return !isBuy ? postWithObject(getUrl("appoint_center/app_rent/"), olist, new HasHeadResult())
                : postWithObject(getUrl("appoint_center/app_sell/"), olist, new HasHeadResult());
    }

    /**
     * Filters are sent unrenamed to entrust_center/ent_rent/.
     */
    public HasHeadResult postDelegationHouseRentList(List<KeyValue> args, RefreshInfo refreshInfo)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        List<KeyValue> argus = new ArrayList<KeyValue>(args);
        if (argus != null && argus.size() > 0) {
            for (KeyValue kv : argus) {
                olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
            }
        }
        addCommonParams(olist);
        addPageInfo(olist, refreshInfo.page + "");
        return postWithObject(getUrl("entrust_center/ent_rent/"), olist, new HasHeadResult());
    }

    /**
     * isBuy selects the sell detail action and false selects the rent one.
     */
    public HasHeadResult postDelegationDetial(String id, boolean isBuy) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("id", id));
        addCommonParams(olist);
        return isBuy ? postWithObject(getUrl("entrust_center/detail_sell/"), olist, new HasHeadResult())
                : postWithObject(getUrl("entrust_center/detail_rent/"), olist, new HasHeadResult());
    }

    /**
     * Posts block_name (when non-empty) and paging to the same app_sell action that
     * postAppointList uses when isBuy is true.
     */
    public HasHeadResult postCustomerOrderList(String block_name, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty(block_name)) {
            olist.add(new BasicNameValuePair("block_name", block_name));
        }
        addCommonParams(olist);
        addPageInfo(olist, refreshInfo.page + "");
        return postWithObject(getUrl("appoint_center/app_sell/"), olist, new HasHeadResult());
    }

    /**
     * GET carrying only the common fields.
     */
    public HasHeadResult getMyInfo() throws HtppApiException, NetworkUnavailableException, HttpParseException,
            UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("my_info/index"), olist, new HasHeadResult());
    }

    /**
     * GETs the same my_info/ident_info/ action that postGetUserAuthliInfo posts to.
     */
    public HasHeadResult getMyApproveInfo() throws HtppApiException, NetworkUnavailableException, HttpParseException,
            UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("my_info/ident_info/"), olist, new HasHeadResult());
    }

    /**
     * Sends three photos and idno. isResend selects quali_modify_auth and false selects
     * ident_auth.
     */
    public HasHeadResult sendIndentInfo(String photo, String photo2, String photo3, String idno, boolean isResend)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("photo", photo));
        olist.add(new BasicNameValuePair("photo2", photo2));
        olist.add(new BasicNameValuePair("photo3", photo3));
        olist.add(new BasicNameValuePair("idno", idno));
        addCommonParams(olist);
        return isResend ? postWithObject(getUrl("my_info/quali_modify_auth/"), olist, new HasHeadResult())
                : postWithObject(getUrl("my_info/ident_auth/"), olist, new HasHeadResult());
    }

    /**
     * The picture value is sent as headpic.
     */
    public HasHeadResult sendHeadPic(String headpic) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("headpic", headpic));
        addCommonParams(olist);
        return postWithObject(getUrl("my_info/head_modify_auth/"), olist, new HasHeadResult());
    }

    /**
     * GET carrying only the common fields.
     */
    public HasHeadResult getNewsDetail() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("advert/get_new/"), olist, new HasHeadResult());
    }

    /**
     * from must be non-null.
     */
    public HasHeadResult getProtocol(String from, String apply_type, String broker_id, String rowid, String cid)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("from", from));
        // When from is "1", apply_type, broker_id and rowid are sent. For any other value only
        // c_id is sent.
        if (from.equals("1")) {
            olist.add(new BasicNameValuePair("apply_type", apply_type));
            olist.add(new BasicNameValuePair("broker_id", broker_id));
            olist.add(new BasicNameValuePair("rowid", rowid));
        } else {
            olist.add(new BasicNameValuePair("c_id", cid));
        }
        addCommonParams(olist);
        return getWithObject(getUrl("cooperate/protocol/"), olist, new HasHeadResult());
    }

    /**
     * GET carrying only the common fields.
     */
    public HasHeadResult getLoginout() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("login/quit/"), olist, new HasHeadResult());
    }

    /**
     * GET carrying only the common fields, to help/get_daikuan/.
     */
    public HasHeadResult getBusinessFoundRadio() throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("help/get_daikuan/"), olist, new HasHeadResult());
    }

    /**
     * Checks the version through the main API. This is separate from getAppNewVersion, which uses
     * its own address.
     */
    public HasHeadResult getUpdate() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("help/check_version/"), olist, new HasHeadResult());
    }

    /**
     * isBuy selects the sell action and false the rent action. house_id and flag follow the common
     * fields.
     */
    public HasHeadResult getSyncFang100(String house_id, String flag, boolean isBuy) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("house_id", house_id));
        olist.add(new BasicNameValuePair("flag", flag));
        return isBuy ? getWithObject(getUrl("sell/set_fang100/"), olist, new HasHeadResult())
                : getWithObject(getUrl("rent/set_fang100/"), olist, new HasHeadResult());

    }

    /**
     * isOut false lists obtained credit and true lists used credit, with pagesize paging.
     */
    public HasHeadResult getMyIntegralList(RefreshInfo refreshInfo, boolean isOut) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        addPageInfo(olist, refreshInfo.page + "");
        return !isOut ? getWithObject(getUrl("my_credit/obtain_credit/"), olist, new HasHeadResult())
                : getWithObject(getUrl("my_credit/use_credit/"), olist, new HasHeadResult());
    }

    /**
     * Page and size come from the caller, not from a fixed 20.
     */
    public HasHeadResult getIntegralSroteList(int page, int pageSize) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("page", page + ""));
        olist.add(new BasicNameValuePair("pagesize", pageSize + ""));
        return getWithObject(getUrl("gift_exchange/index/"), olist, new HasHeadResult());
    }

    /**
     * GET with id after the common fields.
     */
    public HasHeadResult getPresentDetail(String id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("id", id));
        return getWithObject(getUrl("gift_exchange/detail/"), olist, new HasHeadResult());
    }

    /**
     * id is sent as gift_id and source as score.
     */
    public HasHeadResult getExchangePresent(String id, String source) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("gift_id", id));
        olist.add(new BasicNameValuePair("score", source));
        return getWithObject(getUrl("gift_exchange/exchange/"), olist, new HasHeadResult());
    }

    /**
     * Paged with the pagesize key and a size of 20.
     */
    public HasHeadResult getMyPresentList(RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        addPageInfo(olist, refreshInfo.page + "");
        return getWithObject(getUrl("gift_exchange/record/"), olist, new HasHeadResult());
    }

    /**
     * Posts the community name, district, street and address after the common fields.
     */
    public HasHeadResult postAddCmt(String cmt_name, String dist_id, String street_id, String address)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("cmt_name", cmt_name));
        olist.add(new BasicNameValuePair("dist_id", dist_id));
        olist.add(new BasicNameValuePair("street_id", street_id));
        olist.add(new BasicNameValuePair("address", address));
        return postWithObject(getUrl("community/add_cmt"), olist, new HasHeadResult());
    }

    /**
     * GET carrying only the common fields.
     */
    public HasHeadResult getIntegralHelper() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("my_credit/protocol"), olist, new HasHeadResult());
    }

    /**
     * GET carrying only the common fields.
     */
    public HasHeadResult getGrabHelper() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("ent_grab/protocol"), olist, new HasHeadResult());
    }

    /**
     * GET carrying only the common fields.
     */
    public HasHeadResult getExchangeHelper() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("gift_exchange/protocol"), olist, new HasHeadResult());
    }

    /**
     * broker_ids is sent unchanged.
     */
    public HasHeadResult getBrokerList(String broker_ids) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("broker_ids", broker_ids));
        addCommonParams(olist);
        return getWithObject(getUrl("broker/get_brokerinfo_list"), olist, new HasHeadResult());
    }

    /**
     * GET carrying only the common fields.
     */
    public HasHeadResult getMessageIndex() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("message/smessage_index"), olist, new HasHeadResult());
    }

    // 海外房
    public HasHeadResult getOverseasHouseList(List<KeyValue> args, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // A null args is allowed, and filters with empty names are skipped. Page and size come
        // from the RefreshInfo getters, with getAvgpage giving the page size.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        if (args != null) {
            for (KeyValue kv : args) {
                if (!TextUtils.isEmpty(kv.getName())) {
                    olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
                }

            }
        }
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("page", refreshInfo.getPage() + ""));
        olist.add(new BasicNameValuePair("pagesize", refreshInfo.getAvgpage() + ""));
        return getWithObject(getUrl("abroad/index/"), olist, new HasHeadResult());
    }

    /**
     * The house id is appended to the path itself rather than sent as a field.
     */
    public HasHeadResult getOverseasHouseDetail(String houseId) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("abroad/detail/" + houseId), olist, new HasHeadResult());
    }

    /**
     * Same filter and paging handling as getOverseasHouseList, sent to tourism/index/.
     */
    public HasHeadResult getTravelHouseList(List<KeyValue> args, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        if (args != null) {
            for (KeyValue kv : args) {
                if (!TextUtils.isEmpty(kv.getName())) {
                    olist.add(new BasicNameValuePair(kv.getName(), kv.getKey() + ""));
                }

            }
        }
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("page", refreshInfo.getPage() + ""));
        olist.add(new BasicNameValuePair("pagesize", refreshInfo.getAvgpage() + ""));
        return getWithObject(getUrl("tourism/index/"), olist, new HasHeadResult());
    }

    /**
     * The house id goes into the path, as in getOverseasHouseDetail.
     */
    public HasHeadResult getTravelHouseDetail(String houseId) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        return getWithObject(getUrl("tourism/detail/" + houseId), olist, new HasHeadResult());
    }

    /**
     * keyword is added only when non-empty. Paging comes from the RefreshInfo getters.
     */
    public HasHeadResult getOverseasCustomerList(String keyword, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty(keyword)) {
            olist.add(new BasicNameValuePair("keyword", "" + keyword));
        }
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("page", refreshInfo.getPage() + ""));
        olist.add(new BasicNameValuePair("pagesize", refreshInfo.getAvgpage() + ""));
        return postWithObject(getUrl("abroad_report/index/"), olist, new HasHeadResult());
    }

    /**
     * Each of house_id, name and phone is sent only when non-empty.
     */
    public HasHeadResult getOverseasCustomerDetail(String houseid, String username, String phone)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty(houseid)) {
            olist.add(new BasicNameValuePair("house_id", "" + houseid));
        }
        if (!TextUtils.isEmpty(username)) {
            olist.add(new BasicNameValuePair("name", "" + username));
        }
        if (!TextUtils.isEmpty(phone)) {
            olist.add(new BasicNameValuePair("phone", "" + phone));
        }

        addCommonParams(olist);
        return postWithObject(getUrl("abroad_report/add/"), olist, new HasHeadResult());
    }

    /**
     * Travel counterpart of getOverseasCustomerList.
     */
    public HasHeadResult getTravelCustomerList(String keyword, RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty(keyword)) {
            olist.add(new BasicNameValuePair("keyword", "" + keyword));
        }
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("page", refreshInfo.getPage() + ""));
        olist.add(new BasicNameValuePair("pagesize", refreshInfo.getAvgpage() + ""));
        return postWithObject(getUrl("tourism_report/index/"), olist, new HasHeadResult());
    }

    /**
     * Travel counterpart of getOverseasCustomerDetail.
     */
    public HasHeadResult getTravelCustomerDetail(String houseid, String username, String phone) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty(houseid)) {
            olist.add(new BasicNameValuePair("house_id", "" + houseid));
        }
        if (!TextUtils.isEmpty(username)) {
            olist.add(new BasicNameValuePair("name", "" + username));
        }
        if (!TextUtils.isEmpty(phone)) {
            olist.add(new BasicNameValuePair("phone", "" + phone));
        }

        addCommonParams(olist);
        return postWithObject(getUrl("tourism_report/add/"), olist, new HasHeadResult());
    }

    /**
     * work_time is sent only when positive, weixin only when non-empty, and description goes under
     * businesses only when non-empty.
     */
    public HasHeadResult postWeiDianModify(int work_time, String weixin, String description) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        if (work_time > 0)
            olist.add(new BasicNameValuePair("work_time", "" + work_time));
        if (!TextUtils.isEmpty(weixin))
            olist.add(new BasicNameValuePair("weixin", "" + weixin));
        if (!TextUtils.isEmpty(description))
            olist.add(new BasicNameValuePair("businesses", "" + description));
        addCommonParams(olist);
        return postWithObject(getUrl("my_info/modify_person"), olist, new HasHeadResult());
    }
    // 按揭贷款

    public HasHeadResult postApplyFinance(String borrower, String borrower_phone, String buy_sex, String block_name,
                                          String price) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Every field is prefixed with "", so a null argument is sent as the text null rather than
        // being left out.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("borrower", "" + borrower));
        olist.add(new BasicNameValuePair("borrower_phone", "" + borrower_phone));
        olist.add(new BasicNameValuePair("buy_sex", "" + buy_sex));
        olist.add(new BasicNameValuePair("block_name", "" + block_name));
        olist.add(new BasicNameValuePair("price", "" + price));
        addCommonParams(olist);
        return postWithObject(getUrl("finance/mortgage/apply"), olist, new HasHeadResult());
    }

    /**
     * Paged with the key limit fixed at 20 instead of pagesize.
     */
    public HasHeadResult postFinanceCustomerList(RefreshInfo refreshInfo) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        addCommonParams(olist);
        olist.add(new BasicNameValuePair("page", "" + refreshInfo.page));
        olist.add(new BasicNameValuePair("limit", "" + 20));
        return postWithObject(getUrl("finance/mortgage/get_list"), olist, new HasHeadResult());
    }

    /**
     * Posts the id with the common fields.
     */
    public HasHeadResult postFinanceCustomerInfo(String id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("id", "" + id));
        addCommonParams(olist);
        return postWithObject(getUrl("finance/mortgage/get_info"), olist, new HasHeadResult());
    }

    /**
     * Posts the id to the progress action.
     */
    public HasHeadResult postFinanceProgressInfo(String id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("id", "" + id));
        addCommonParams(olist);
        return postWithObject(getUrl("finance/mortgage/progress"), olist, new HasHeadResult());
    }
}
