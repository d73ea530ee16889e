/*
 * Holds five security-check flags for the current network. The empty constructor leaves every flag
 * false. The five-argument constructor takes boxed Booleans and passes each one to a primitive
 * setter, so a null argument throws NullPointerException on unboxing.
 */
package com.jaltatia.base.entity.wireless.wirelessdata;

import java.io.Serializable;

public class SafeData implements Serializable {
    public boolean isFishing;
    public boolean isEncrypted;
    public boolean isArpAttack;
    public boolean isDNSHijack;
    public boolean isConfigurationEmpty;

    public SafeData() {
    }

    /**
     * Arguments arrive with fishing first, while toString prints the encryption flag first, so
     * positions differ between the two.
     */
    public SafeData(Boolean isFishing, Boolean isEncrypted, Boolean isArpAttack, Boolean isDNSHijack, Boolean isConfigurationEmpty) {
        setFishing(isFishing);
        setEncrypted(isEncrypted);
        setArpAttack(isArpAttack);
        setDNSHijack(isDNSHijack);
        setConfigurationEmpty(isConfigurationEmpty);
    }

    public void setArpAttack(boolean arpAttack) {
        isArpAttack = arpAttack;
    }

    public void setConfigurationEmpty(boolean configurationEmpty) {
        isConfigurationEmpty = configurationEmpty;
    }

    public void setDNSHijack(boolean DNSHijack) {
        isDNSHijack = DNSHijack;
    }

    public void setEncrypted(boolean encrypted) {
        isEncrypted = encrypted;
    }

    public void setFishing(boolean fishing) {
        isFishing = fishing;
    }

    @Override
    public String toString() {
        // Prints all five flags as name:value pairs separated by commas.
        return "isEncrypted is:" + this.isEncrypted + "," + "isFishing is:" + this.isFishing + "," + "isArpAttack is:" + this.isArpAttack + "," + "isDNSHijack is:" + this.isDNSHijack + "," + "isConfigurationEmpty is:" + this.isConfigurationEmpty;
    }
}
