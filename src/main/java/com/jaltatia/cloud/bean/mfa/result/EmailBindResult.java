/*
 * Carries one string, emailBindProcessId, which stays null until set, with a getter and setter and
 * no other logic.
 */
package com.jaltatia.cloud.bean.mfa.result;

public class EmailBindResult {

    private String emailBindProcessId;

    public String getEmailBindProcessId() {
        return emailBindProcessId;
    }

    public void setEmailBindProcessId(String emailBindProcessId) {
        this.emailBindProcessId = emailBindProcessId;
    }
}
