package com.tallerix.gdjx.dbdao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 缓存的登录用户；手机号唯一，再次缓存同一号码时替换原记录。
 */
@Entity
public class UserBean {
    @Unique
    private String phoneNumber;
    private String token;

    @Generated
    public UserBean(String phoneNumber, String token) {
        this.phoneNumber = phoneNumber;
        this.token = token;
    }

    @Generated
    public UserBean() {
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
