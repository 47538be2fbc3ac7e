/*
 * Collects string constants shared across the app: broadcast action names for mailbox and contact
 * refreshes, mail recipient-type keys, search-preference labels and database-scope keys. Each
 * value is a plain string, so a sender and a receiver match only when both use the same constant.
 */
package com.jalrarix.HouseMls.tool;

/**
 * 系统功能码
 */
public class ActionCode {
    

    public static final String BROADCAST_MAIL_UNREAD_NUM = "mailbox_unread_num";
    public static final String BROADCAST_MAILBOX_REFRESH = "mailbox_delete";
    public static final String BROADCAST_MAILBOX_RECEIVE_REFRESH = "mailbox_receive_refresh";
    public static final String BROADCAST_MAILBOX_SEND_REFRESH = "mailbox_send_refresh";
    public static final String BROADCAST_MAILBOX_DRAFT_REFRESH = "mailbox_draft_refresh";

    public static final String RECIVE_TYPE_MAIL_RECIVER = "receiver";
    public static final String RECIVE_TYPE_MAIL_COPYER = "copyer";

    public static final String BROADCAST_CONTACT_UPDATETIME = "contact_updatetime";

    /**
     * Chinese display labels meaning "default" and "any".
     */
    public static final String PREFERENCE_SEARCH_DEFAULT="默认";
    public static final String PREFERENCE_SEARCH_NOCHOSE="任意";

    /**
     * 数量接收广播
     */
    public static final String RECEIVE_NUM_BROCAST_RECEIVER="com.jalrarix.crm.RECEIVE_NUM_BROCAST_RECEIVER";

    /**
     * 数据库区分
     */
    public static final String DB_TYPE_ALL="com.jalrarix.crm.DB_TYPE_ALL";
    public static final String DB_TYPE_COMPANY="com.jalrarix.crm.DB_TYPE_COMPANY";

}
