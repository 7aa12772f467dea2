/*
 * Holds string keys shared across the app: ConstantManager uses USERID, TOKEN, USERNAME and CITY
 * as storage keys, and the F_TYPE values form a separate group of type names. The fields are
 * public, static and not final, so any code can reassign them and every later reader sees the new
 * value.
 */
package com.d3.liwei.base;

/**
 * param
 */
public class AppParam {
    public static String AGREE = "is_agree";//是否同意用户协议
    public static String PROFILE_DADA  =  "profile_data";  //用户个人信息
    public static String TYPE  =  "type";
    public static String MOBILE  =  "mobile";  //电话号码
    public static String PASSWORD  =  "password";  //密码
    public static String CAPTCHA  =  "captcha";  //验证码
    public static String TOKEN  =  "token";
    public static String USERID  =  "userId";
    public static String USERNAME  =  "username";  //用户名
    public static String CITY  =  "city";  //城市
    /**
     * F_TYPE_SET_LABELS and F_TYPE_SET_LABEL differ only by the trailing s, so each is a distinct
     * key.
     */
    public static String F_TYPE_SET_LABELS  =  "set-labels";  // 设置标签
    public static String F_TYPE_SET_LABEL  =  "set-label";  // 设置标签
    public static String F_TYPE_LIVACTOR  =  "livactor";  // 成为活动师
    public static String F_TYPE_CONTACT  =  "contact";  // 添加联系人
    public static String F_TYPE_CHAT  =  "chat";
    public static String F_TYPE_ADD_LABEL  =  "add-label";  // 添加标签
    public static String F_TYPE_EVENT  =  "event-state";  // 活动状态
    public static String F_TYPE_CHECK_LABELS  =  "checkable-labels";  // 选择朋友标签
    public static String F_TYPE_SELECT_LABEL  =  "select-label-member";  // 选择成员标签
    public static String F_TYPE_MANAGE_LABEL  =  "manage-label";  // 管理标签
}
