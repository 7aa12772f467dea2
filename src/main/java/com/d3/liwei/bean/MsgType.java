/*
 * Integer codes for message kinds, held as public constants so callers compare types by value. The
 * codes are not contiguous: there is no 11, a gap follows 18 before 23, and values then jump to
 * 43, 51, 52 and 999. Some constants are named only by their number.
 */
package com.d3.liwei.bean;

public class MsgType {
    public static final int MSG_ACK = 0;//确认消息
    public static final int MSG_TXT = 1;//文本短消息
    public static final int MSG_TXT_LONG = 2;//文本长消息
    public static final int MSG_SOUND = 3;//语音消息
    public static final int MSG_IMAGE = 4;//图片消息
    public static final int MSG_VIDEO = 5;//视频消息
    public static final int MSG_LOCATION = 6;//位置消息
    public static final int MSG_LINK = 7;//链接消息
    public static final int MSG_MUSIC = 8;//音乐消息
    public static final int MSG_VIDEO_MESSAGE = 9;//视频信息
    public static final int MSG_CARD = 10;//名片消息
    public static final int MSG_COMMITY = 12;//群聊指令消息
    public static final int MSG_EVENT = 13;//事件消息
    public static final int MSG_FILE = 14;//文件消息
    public static final int MSG_SYSTEM_TEXT = 15;//系统文本消息
    /**
     * Declared out of numeric order; Java accepts two constants with equal values, so check every
     * existing code before adding one.
     */
    public static final int MSG_999 = 999;
    public static final int MSG_INVITE = 16;//邀请消息
    public static final int MSG_17 = 17;
    public static final int MSG_18 = 18;
    public static final int MSG_23 = 23;

    public static final int MSG_24 = 24;
    public static final int MSG_25 = 25;
    public static final int MSG_26 = 26;
    public static final int MSG_EMOJI = 43;//表情消息
    public static final int MSG_NOTICE = 51;//通知消息
    public static final int MSG_ALL = 52;//全部消息
}
