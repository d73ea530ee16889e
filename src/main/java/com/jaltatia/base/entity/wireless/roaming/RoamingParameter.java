/*
 * Holds the settings for a roaming test run: a target address, an interval and a package size. All
 * three are reference types, so each stays null until the three-argument constructor or a setter
 * fills it.
 */
package com.jaltatia.base.entity.wireless.roaming;

import java.io.Serializable;

public class RoamingParameter implements Serializable {
    private String address;
    private Integer interval;
    /**
     * Kept as a String, so any conversion to a number is left to whoever reads it.
     */
    private String packageSize;

    public RoamingParameter(){
    }

    public RoamingParameter(String address,Integer interval,String packageSize){
        this.address=address;
        this.interval=interval;
        this.packageSize=packageSize;
    }


    public String getAddress() {
        return address;
    }

    public Integer getInterval() {
        return interval;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }


}
