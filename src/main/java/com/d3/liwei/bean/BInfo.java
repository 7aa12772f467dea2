/*
 * Holds a code, message and id, plus five raw Gson JsonElement fields that callers parse
 * themselves.
 */
package com.d3.liwei.bean;

import com.google.gson.JsonElement;

/**
 * @description 消息实体类
 */
public class BInfo {

    public int code;
    public String message;//提示信息
    public long id;
    public JsonElement data;
    public JsonElement msg;
    public JsonElement users;
    public JsonElement msgs;


}
