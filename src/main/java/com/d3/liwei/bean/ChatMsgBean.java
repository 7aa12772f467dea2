package com.d3.liwei.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.d3.liwei.base.ConstantManager;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 聊天消息，本地缓存在greenDAO的表里(ChatMsgBeanDao)
 * id is the server's message id, a millisecond time, and the table key.
 */
@Entity
public class ChatMsgBean implements MultiItemEntity {

    @Id
    private Long id;
    private String from;
    private String to;
    private int msg_type;
    private String msg_body;
    /**
     * 0 未读
     */
    private int msg_status;
    /**
     * The code the send answered with; only set on messages sent from this device.
     */
    private int sendStatus;

    public ChatMsgBean(Long id, String from, String to, int msg_type, String msg_body,
            int msg_status, int sendStatus) {
        this.id = id;
        this.from = from;
        this.to = to;
        this.msg_type = msg_type;
        this.msg_body = msg_body;
        this.msg_status = msg_status;
        this.sendStatus = sendStatus;
    }

    public ChatMsgBean() {
    }

    /**
     * The layout ChatAdapter registers: 15 system text, 16 system text with the agree button
     * (msg_type 16 and 17), 1 own message, 0 the other side's.
     */
    @Override
    public int getItemType() {
        if (msg_type == 15) {
            return 15;
        }
        if (msg_type == 16 || msg_type == 17) {
            return 16;
        }
        if (from != null && from.equals(ConstantManager.getUserId())) {
            return 1;
        }
        return 0;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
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

    public int getMsg_status() {
        return msg_status;
    }

    public void setMsg_status(int msg_status) {
        this.msg_status = msg_status;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }
}
