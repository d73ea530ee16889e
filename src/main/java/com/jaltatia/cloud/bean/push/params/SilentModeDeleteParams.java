/*
 * Names the silent-mode rule to delete by its integer id, together with the login token; ruleId is
 * a primitive and reads 0 if never set.
 */
package com.jaltatia.cloud.bean.push.params;

public class SilentModeDeleteParams {
    private String loginToken;

    private int ruleId;

    public String getLoginToken() {
        return loginToken;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }
}
