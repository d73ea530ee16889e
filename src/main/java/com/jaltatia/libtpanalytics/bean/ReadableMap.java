/*
 * Gson-mapped value object holding five strings under the JSON keys trs, trv, trpv, trlv and
 * trplv; the constructor fills all five at once and each setter replaces one.
 */
package com.jaltatia.libtpanalytics.bean;

import com.google.gson.annotations.SerializedName;

public class ReadableMap {
    @SerializedName("trs")
    private String tprnSource;

    @SerializedName("trv")
    private String tprnVersion;

    @SerializedName("trpv")
    private String pluginVersion;

    @SerializedName("trlv")
    private String tprnLastVersion;

    @SerializedName("trplv")
    private String pluginLastVersion;

    /**
     * Arguments go in the order source, version, plugin version, last version, plugin last
     * version, and are stored as given, nulls included. There is no no-arg constructor, so unless
     * an InstanceCreator is registered, Gson builds instances without running this one.
     */
    public ReadableMap(String tprnSource, String tprnVersion, String pluginVersion, String tprnLastVersion, String pluginLastVersion) {
        this.tprnSource = tprnSource;
        this.tprnVersion = tprnVersion;
        this.pluginVersion = pluginVersion;
        this.tprnLastVersion = tprnLastVersion;
        this.pluginLastVersion = pluginLastVersion;
    }

    public String getPluginLastVersion() {
        return pluginLastVersion;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public String getTprnLastVersion() {
        return tprnLastVersion;
    }

    public String getTprnSource() {
        return tprnSource;
    }

    public String getTprnVersion() {
        return tprnVersion;
    }

    public void setPluginLastVersion(String pluginLastVersion) {
        this.pluginLastVersion = pluginLastVersion;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public void setTprnLastVersion(String tprnLastVersion) {
        this.tprnLastVersion = tprnLastVersion;
    }

    public void setTprnSource(String tprnSource) {
        this.tprnSource = tprnSource;
    }

    public void setTprnVersion(String tprnVersion) {
        this.tprnVersion = tprnVersion;
    }
}
