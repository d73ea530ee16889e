/*
 * Holds a full list of country calling codes, a second list of limited codes, a total count and a
 * version string.
 */
package com.jaltatia.cloud.bean.account.result;

import com.jaltatia.cloud.bean.account.CountryCallingCodesBean;

import java.util.List;

public class CountryCallingCodesResult {
    private List<CountryCallingCodesBean> countryCallingCodes;
    private List<CountryCallingCodesBean> limitedCountryCallingCodes;
    /**
     * totalNum is stored separately, and nothing here keeps it equal to the size of either list.
     */
    private int totalNum;
    private String version;

    public List<CountryCallingCodesBean> getCountryCallingCodes() {
        return countryCallingCodes;
    }

    public List<CountryCallingCodesBean> getLimitedCountryCallingCodes() {
        return limitedCountryCallingCodes;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The setters keep the list reference they are given and the getters return that same
     * reference, so changes made through a getter also change this object.
     */
    public void setCountryCallingCodes(List<CountryCallingCodesBean> countryCallingCodes) {
        this.countryCallingCodes = countryCallingCodes;
    }

    public void setLimitedCountryCallingCodes(List<CountryCallingCodesBean> limitedCountryCallingCodes) {
        this.limitedCountryCallingCodes = limitedCountryCallingCodes;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
