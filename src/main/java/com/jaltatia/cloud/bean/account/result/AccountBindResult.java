/*
 * Result holder for an account binding, carrying an email, a mobile and a register type. It can be
 * built empty and filled through the setters, or built whole with the three-argument constructor.
 */
package com.jaltatia.cloud.bean.account.result;

public class AccountBindResult {
    private String email;
    private String mobile;
    private String registerType;

    public AccountBindResult() {
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    /**
     * Argument order is email, mobile, registerType, the same as the field order.
     */
    public AccountBindResult(String email, String mobile, String registerType) {
        this.email = email;
        this.mobile = mobile;
        this.registerType = registerType;
    }
}
