/*
 * Query for silent-mode rules made of a login token and an integer index, which reads 0 when
 * setIndex is never called.
 */
package com.jaltatia.cloud.bean.push.params;

public class SilentModeGetParams {

    private String loginToken;

    private int index;

    public int getIndex() {
        return index;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
