/*
 * Holds one discovered device's address, model, alias and three integer codes, fixed at
 * construction because only getters are exposed; ToolLibsJni.discoverGetDevice is declared to
 * return lists of it.
 */
package com.jaltatia.toollibs.entity;

public class DiscoverData {
    private String mIP;

    private String mMac;

    private String mModel;

    private String mAlias;

    private int mDevType;

    private int mDataFrom;

    private int mManufacturer;

    /**
     * No argument is checked, so null strings are kept as given and printed as null by toString.
     */
    public DiscoverData(String ip,String mac,String model,String alias,int devType,int dataFrom,int manufacturer){
        mIP = ip;
        mMac = mac;
        mModel = model;
        mAlias = alias;
        mDevType = devType;
        mDataFrom = dataFrom;
        mManufacturer = manufacturer;

    }

    public String getAlias() {
        return mAlias;
    }

    public int getDataFrom() {
        return mDataFrom;
    }

    public int getDevType() {
        return mDevType;
    }

    public String getIP() {
        return mIP;
    }

    public String getMac() {
        return mMac;
    }

    public int getManufacturer() {
        return mManufacturer;
    }

    public String getModel() {
        return mModel;
    }

    /**
     * Prints every field, nulls included, in declaration order.
     */
    @Override
    public String toString() {
        return "DiscoverData{" +
                "mIP='" + mIP + '\'' +
                ", mMac='" + mMac + '\'' +
                ", mModel='" + mModel + '\'' +
                ", mAlias='" + mAlias + '\'' +
                ", mDevType=" + mDevType +
                ", mDataFrom=" + mDataFrom +
                ", mManufacturer=" + mManufacturer +
                '}';
    }

}
