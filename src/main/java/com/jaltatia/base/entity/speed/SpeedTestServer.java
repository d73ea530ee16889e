/*
 * Describes one speed-test server: id, host, two URLs, name, country, cc, sponsor, coordinates,
 * distance, ping delay and a sponsor weight. Equality and hashing use id alone, so two servers
 * with the same id are equal even when every other field differs, and a HashSet keeps only one of
 * them. The natural ordering uses sponsorWeight alone in ascending order. Sorting therefore puts
 * the lowest weight first, and servers with equal weights but different ids compare as 0.
 */
package com.jaltatia.base.entity.speed;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public class SpeedTestServer implements Serializable, Comparable<SpeedTestServer> {
    private String id;
    private String host;
    private String url;
    private String url2;
    private String name;
    private String country;
    private String cc;
    private String sponsor;
    private Double lon;
    private Double lat;
    private Double distance;
    private Float pingDelay;
    /**
     * Starts at 0 and is not touched by either constructor. Only setSponsorWeight changes it, and
     * compareTo reads nothing else.
     */
    private int sponsorWeight = 0;

    /**
     * The getClass check means an instance of a subclass never equals a SpeedTestServer with the
     * same id. Two servers with null ids are equal.
     */
    @Override
    public boolean equals(Object o) {
        //自反性
        if (this == o) return true;
        //与null比较
        if (o == null || getClass() != o.getClass()) return false;
        //类型转换
        SpeedTestServer server = (SpeedTestServer) o;
        //属性比较
        return Objects.equals(id, server.id);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id, which stays consistent with equals treating two
        // null ids as equal.
        return Objects.hashCode(id);
    }

    public String getCc() {
        return cc;
    }

    public String getCountry() {
        return country;
    }

    public Double getDistance() {
        return distance;
    }

    public String getHost() {
        return host;
    }

    public String getId() {
        return id;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public Float getPingDelay() {
        return pingDelay;
    }

    public String getSponsor() {
        return sponsor;
    }

    public int getSponsorWeight() {
        return sponsorWeight;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl2() {
        return url2;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPingDelay(Float pingDelay) {
        this.pingDelay = pingDelay;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public void setSponsorWeight(int sponsorWeight) {
        this.sponsorWeight = sponsorWeight;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    @NonNull
    @Override
    public String toString() {
        return "id is:" + this.id + ",host is:" + this.host + ",url is:" + this.url + ",url2 is:" + url2 +
                ",name is:" + this.name + ",country is:" + this.country + ",cc is:" + this.cc + ",sponsor" + this.sponsor +
                ",lon is:" + this.lon + ",lat is:" + this.lat + ",distance is:" + this.distance + ",pingDelay is:" + this.pingDelay;
    }

    @Override
    public int compareTo(SpeedTestServer o) {
        // The result is the difference of the weights. For example, weights 2 and 5 give -3, so
        // this server sorts before the other. A difference beyond the int range wraps around and
        // reverses the sign.
        return sponsorWeight - o.getSponsorWeight();
    }

    /**
     * Sets every field except sponsorWeight, which stays 0 until its setter is called.
     */
    public SpeedTestServer(String id, String host, String url, String url2, String name, String country, String cc, String sponsor, Double lon, Double lat, Double distance, Float pingDelay) {
        this.id = id;
        this.host = host;
        this.url = url;
        this.url2 = url2;
        this.name = name;
        this.country = country;
        this.cc = cc;
        this.sponsor = sponsor;
        this.lon = lon;
        this.lat = lat;
        this.distance = distance;
        this.pingDelay = pingDelay;
    }

    public SpeedTestServer() {

    }
}
