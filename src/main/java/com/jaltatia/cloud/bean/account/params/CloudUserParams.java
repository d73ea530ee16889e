/*
 * Carries a cloud user name and a flag for whether binding an account is supported. The
 * one-argument constructor sets only the name, so the flag stays false until setSupportBindAccount
 * is called.
 */
package com.jaltatia.cloud.bean.account.params;

public class CloudUserParams {
    private boolean supportBindAccount;
    private String cloudUserName;

    public CloudUserParams() {
    }

    public String getCloudUserName() {
        return cloudUserName;
    }

    public boolean isSupportBindAccount() {
        return supportBindAccount;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public void setSupportBindAccount(boolean supportBindAccount) {
        this.supportBindAccount = supportBindAccount;
    }

    public CloudUserParams(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }
}
