/*
 * Three public strings: token, user id and username.
 */
package com.d3.liwei.bean;

public class LoginInfo {
    public String token;
    public String userId;
    public String username;
}
