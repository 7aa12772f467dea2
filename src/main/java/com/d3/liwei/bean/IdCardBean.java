/*
 * Holds five text fields read from an identity card, each stored and returned unchanged through
 * its own accessor pair.
 */
package com.d3.liwei.bean;

/**
 * 身份证识别结果(人像面)
 */
public class IdCardBean {

    private String name;//姓名
    /**
     * Kept as a String, which preserves leading zeros or a trailing letter X that a numeric type
     * would lose.
     */
    private String num;//身份证号
    private String sex;//性别
    private String birth;//出生日期
    private String address;//住址

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
