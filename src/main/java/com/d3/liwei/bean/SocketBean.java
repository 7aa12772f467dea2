package com.d3.liwei.bean;

/**
 * 长连接推送的新消息通知，由MyWsManager经EventBus发出。
 * It names the message only; the message itself is fetched with its id.
 */
public class SocketBean {

    private String cmd;
    private long id;
    private String from;
    private String to;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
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
}
