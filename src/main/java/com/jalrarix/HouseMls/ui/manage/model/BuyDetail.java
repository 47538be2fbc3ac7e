package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.HouseMls.model.AppraiseInfoModel;
import com.jalrarix.HouseMls.model.TrustLevelModel;
import com.jalrarix.core.bean.BaseBean;

/**
 * Value holder for one buy record. Every setter stores its argument unchanged, and no getter
 * computes, parses or defaults anything, so unset object and string fields read as null.
 */
public class BuyDetail extends BaseBean {

    private static final long serialVersionUID = -7757545993686740129L;
    private String agency_name;
    private String truename;
    private String broker_name;
    private String status;
    private String area;
    /**
     * creattime and updatetime are plain strings with no format check. Sorting them as strings
     * matches time order only if every value uses one fixed-width format.
     */
    private String creattime;
    /**
     * price is a String, while its unit, price_danwei, is a separate int. The two are set
     * independently, so code that shows a price must read both.
     */
    private String price;
    private String room;
    private String cmt_name;
    private String phone;
    private String dist_street;
    /**
     * public_type, property_type and fitment are strings here, whereas CustomerInfo stores
     * property_type as an int.
     */
    private String public_type;
    private String property_type;
    private String fitment;
    /**
     * The ratio and rate fields, including the differ_ pair, are strings. Parse them before
     * arithmetic and expect null.
     */
    private String cop_suc_ratio;
    private String differ_suc_ratio;
    private String good_rate;
    private String differ_good_rate;
    private TrustLevelModel trust_level;
    private AppraiseInfoModel appraise_info;
    /**
     * photo is stored as given, and a null or empty value is not replaced.
     */
    private String photo;
    private String lease;
    /**
     * As an int, price_danwei reads 0 both when unset and when explicitly set to 0.
     */
    private int price_danwei;
    private String updatetime;
    /**
     * broker_id is a String in this class but an int in BrokerMessage and BrokerModel. Matching
     * records across these classes needs an explicit conversion, and a null here has no int
     * equivalent.
     */
    private String broker_id;
    /**
     * my_house, is_applay_coop and is_share are ints rather than booleans. Any value is accepted,
     * and a flag that was never set reads as 0.
     */
    private int my_house;
    private int is_applay_coop;
    private String company_name;
    private int is_share;
    /**
     * @return the is_share
     */
    public int getIs_share() {
        return is_share;
    }

    /**
     * @param is_share the is_share to set
     */
    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }
    
    
    public String getLease() {
        return lease;
    }

    public void setLease(String lease) {
        this.lease = lease;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getPublic_type() {
        return public_type;
    }

    public void setPublic_type(String public_type) {
        this.public_type = public_type;
    }

    /**
     * @return the property_type
     */
    public String getProperty_type() {
        return property_type;
    }

    /**
     * @param property_type the property_type to set
     */
    public void setProperty_type(String property_type) {
        this.property_type = property_type;
    }

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the price_danwei
     */
    public int getPrice_danwei() {
        return price_danwei;
    }

    /**
     * @param price_danwei the price_danwei to set
     */
    public void setPrice_danwei(int price_danwei) {
        this.price_danwei = price_danwei;
    }

    /**
     * @return the creattime
     */
    public String getCreattime() {
        return creattime;
    }

    /**
     * @param creattime the creattime to set
     */
    public void setCreattime(String creattime) {
        this.creattime = creattime;
    }

    /**
     * @return the agency_name
     */
    public String getAgency_name() {
        return agency_name;
    }

    /**
     * @param agency_name the agency_name to set
     */
    public void setAgency_name(String agency_name) {
        this.agency_name = agency_name;
    }

    /**
     * @return the broker_name
     */
    public String getBroker_name() {
        return broker_name;
    }

    /**
     * @param broker_name the broker_name to set
     */
    public void setBroker_name(String broker_name) {
        this.broker_name = broker_name;
    }

    /**
     * @return the area
     */
    public String getArea() {
        return area;
    }

    /**
     * @param area the area to set
     */
    public void setArea(String area) {
        this.area = area;
    }

    /**
     * @return the price
     */
    public String getPrice() {
        return price;
    }

    /**
     * @param price the price to set
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * @return the room
     */
    public String getRoom() {
        return room;
    }

    /**
     * @param room the room to set
     */
    public void setRoom(String room) {
        this.room = room;
    }

    /**
     * @return the dist_street
     */
    public String getDist_street() {
        return dist_street;
    }

    /**
     * @param dist_street the dist_street to set
     */
    public void setDist_street(String dist_street) {
        this.dist_street = dist_street;
    }

    /**
     * @return the cmt_name
     */
    public String getCmt_name() {
        return cmt_name;
    }

    /**
     * @param cmt_name the cmt_name to set
     */
    public void setCmt_name(String cmt_name) {
        this.cmt_name = cmt_name;
    }

    /**
     * @return the cop_suc_ratio
     */
    public String getCop_suc_ratio() {
        return cop_suc_ratio;
    }

    /**
     * @param cop_suc_ratio the cop_suc_ratio to set
     */
    public void setCop_suc_ratio(String cop_suc_ratio) {
        this.cop_suc_ratio = cop_suc_ratio;
    }

    /**
     * @return the good_rate
     */
    public String getGood_rate() {
        return good_rate;
    }

    /**
     * @param good_rate the good_rate to set
     */
    public void setGood_rate(String good_rate) {
        this.good_rate = good_rate;
    }

    /**
     * @return the appraise_info
     */
    public AppraiseInfoModel getAppraise_info() {
        return appraise_info;
    }

    /**
     * @param appraise_info the appraise_info to set
     */
    public void setAppraise_info(AppraiseInfoModel appraise_info) {
        this.appraise_info = appraise_info;
    }

    /**
     * @return the trust_level
     */
    public TrustLevelModel getTrust_level() {
        return trust_level;
    }

    /**
     * @param trust_level the trust_level to set
     */
    public void setTrust_level(TrustLevelModel trust_level) {
        this.trust_level = trust_level;
    }

    /**
     * @return the photo
     */
    public String getPhoto() {
        return photo;
    }

    /**
     * @param photo the photo to set
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * @return the differ_suc_ratio
     */
    public String getDiffer_suc_ratio() {
        return differ_suc_ratio;
    }

    /**
     * @param differ_suc_ratio the differ_suc_ratio to set
     */
    public void setDiffer_suc_ratio(String differ_suc_ratio) {
        this.differ_suc_ratio = differ_suc_ratio;
    }

    /**
     * @return the differ_good_rate
     */
    public String getDiffer_good_rate() {
        return differ_good_rate;
    }

    /**
     * @param differ_good_rate the differ_good_rate to set
     */
    public void setDiffer_good_rate(String differ_good_rate) {
        this.differ_good_rate = differ_good_rate;
    }

    /**
     * @return the updatetime
     */
    public String getUpdatetime() {
        return updatetime;
    }

    /**
     * @param updatetime the updatetime to set
     */
    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * @return the broker_id
     */
    public String getBroker_id() {
        return broker_id;
    }

    /**
     * @param broker_id the broker_id to set
     */
    public void setBroker_id(String broker_id) {
        this.broker_id = broker_id;
    }

    /**
     * @return the my_house
     */
    public int getMy_house() {
        return my_house;
    }

    /**
     * @param my_house the my_house to set
     */
    public void setMy_house(int my_house) {
        this.my_house = my_house;
    }

    /**
     * @return the is_applay_coop
     */
    public int getIs_applay_coop() {
        return is_applay_coop;
    }

    /**
     * @param is_applay_coop the is_applay_coop to set
     */
    public void setIs_applay_coop(int is_applay_coop) {
        this.is_applay_coop = is_applay_coop;
    }

    /**
     * @return the company_name
     */
    public String getCompany_name() {
        return company_name;
    }

    /**
     * @param company_name the company_name to set
     */
    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

}
