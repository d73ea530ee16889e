package com.jaltatia.libtpanalytics.core.define;

/**
 * Device brand, model and screen, sent in the encrypted content of each commit.
 */
public class TAMobileInfo {
    private String mobileBrandName;
    private String mobileModelName;
    private String resolution;
    private String dpi;

    public String getDpi() {
        return dpi;
    }

    public String getMobileBrandName() {
        return mobileBrandName;
    }

    public String getMobileModelName() {
        return mobileModelName;
    }

    public String getResolution() {
        return resolution;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public void setMobileBrandName(String mobileBrandName) {
        this.mobileBrandName = mobileBrandName;
    }

    public void setMobileModelName(String mobileModelName) {
        this.mobileModelName = mobileModelName;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
