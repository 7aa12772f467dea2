/*
 * Mirrors one conversation row as the server sends it, with field names that match the JSON keys
 * exactly; that is why the accessors read getMsg_id or isIs_actor. It holds a preview of the
 * latest message (its type and body), the unread count, per-chat settings such as receiving mode,
 * vanishing time and background, and the label data drawn with the row.
 */
package com.d3.liwei.bean;

import java.util.List;

/**
 * 会话列表中的一行，键名为下划线形式。
 * msg_id is the last message's id, a millisecond time. message_receiving: 0 接收, 1 免打扰,
 * 2 屏蔽. vanish_chat is in days, 0 when off.
 */
public class ChatListBean {

    private String with;
    private String name;
    private String nickname;
    private String avatar_url;
    /**
     * Because this is a millisecond time, a larger msg_id means a more recent last message, so
     * rows can be ordered by it.
     */
    private long msg_id;
    private int msg_type;
    /**
     * Stored raw; for msg_type 10 it holds the card JSON that CardBean describes.
     */
    private String msg_body;
    private int num_unread_msgs;
    private int message_receiving;
    private int vanish_chat;
    private String emoji;
    private String event_state_id;
    private String chat_background;
    private boolean is_actor;
    private String label;
    /**
     * The colored labels reuse LabelBean's nested type, so their JSON has to match that class;
     * label is a separate plain string.
     */
    private List<LabelBean.ColorfulLabelsBean> colorful_labels;

    public String getWith() {
        return with;
    }

    public void setWith(String with) {
        this.with = with;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_body() {
        return msg_body;
    }

    public void setMsg_body(String msg_body) {
        this.msg_body = msg_body;
    }

    public int getNum_unread_msgs() {
        return num_unread_msgs;
    }

    public void setNum_unread_msgs(int num_unread_msgs) {
        this.num_unread_msgs = num_unread_msgs;
    }

    public int getMessage_receiving() {
        return message_receiving;
    }

    public void setMessage_receiving(int message_receiving) {
        this.message_receiving = message_receiving;
    }

    public int getVanish_chat() {
        return vanish_chat;
    }

    public void setVanish_chat(int vanish_chat) {
        this.vanish_chat = vanish_chat;
    }

    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public String getEvent_state_id() {
        return event_state_id;
    }

    public void setEvent_state_id(String event_state_id) {
        this.event_state_id = event_state_id;
    }

    public String getChat_background() {
        return chat_background;
    }

    public void setChat_background(String chat_background) {
        this.chat_background = chat_background;
    }

    public boolean isIs_actor() {
        return is_actor;
    }

    public void setIs_actor(boolean is_actor) {
        this.is_actor = is_actor;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<LabelBean.ColorfulLabelsBean> getColorful_labels() {
        return colorful_labels;
    }

    public void setColorful_labels(List<LabelBean.ColorfulLabelsBean> colorful_labels) {
        this.colorful_labels = colorful_labels;
    }
}
