/*
 * Reply to a password check that adds, on top of CloudBusinessResult, an account id, an email and
 * three counters: failed attempts, remaining attempts and locked minutes. All counters are ints,
 * so an unset counter reads as 0 and cannot be told apart from a real zero.
 */
package com.jaltatia.cloud.bean.account.result;

import com.jaltatia.cloud.bean.common.CloudBusinessResult;

public class CheckPasswordV2Result extends CloudBusinessResult {

    private String accountId;
    private String email;
    private int failedAttempts;
    /**
     * Held as an int, unlike the String lockedMinutes in AccountStatusAndUrlResult.
     */
    private int lockedMinutes;
    private int remainAttempts;

    public String getAccountId() {
        return accountId;
    }

    public String getEmail() {
        return email;
    }

    public int getFailedAttempts() {
        return failedAttempts;
    }

    public int getLockedMinutes() {
        return lockedMinutes;
    }

    public int getRemainAttempts() {
        return remainAttempts;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFailedAttempts(int failedAttempts) {
        this.failedAttempts = failedAttempts;
    }

    public void setLockedMinutes(int lockedMinutes) {
        this.lockedMinutes = lockedMinutes;
    }

    public void setRemainAttempts(int remainAttempts) {
        this.remainAttempts = remainAttempts;
    }
}
