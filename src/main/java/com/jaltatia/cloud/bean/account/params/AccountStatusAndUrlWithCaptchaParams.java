/*
 * Adds only a terminal identifier to the request parameters inherited from
 * AccountStatusAndUrlParams.
 */
package com.jaltatia.cloud.bean.account.params;

public class AccountStatusAndUrlWithCaptchaParams extends AccountStatusAndUrlParams {
    private String terminalUuid;

    public String getTerminalUuid() {
        return terminalUuid;
    }

    public void setTerminalUuid(String terminalUuid) {
        this.terminalUuid = terminalUuid;
    }
}
