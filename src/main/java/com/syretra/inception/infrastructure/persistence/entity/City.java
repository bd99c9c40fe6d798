/*
 * Plain data holder for one station, used both as a row of the local city table and as an element
 * of the station list replies. All seven fields are strings with a plain getter and setter.
 */
package com.syretra.inception.infrastructure.persistence.entity;

/**
 * A station (row of table city, also the JSON of the station lists).
 */
public class City {
    private String id;
    private String name;
    private String pinyin;
    private String pinyinInitial;
    /**
     * In update replies this carries normal, delete or update, as UpdateStationBean describes; no
     * value is checked here.
     */
    private String status;
    /**
     * Held as a string, so any ordering by weight must parse it first; null or non-numeric values
     * are not caught here.
     */
    private String weight;
    private String cityName;

    public City() {
    }

    /**
     * All seven arguments are positional strings of one type, so swapping two still compiles. Keep
     * the order id, name, pinyin, pinyinInitial, status, weight, cityName.
     */
    public City(String id, String name, String pinyin, String pinyinInitial, String status, String weight, String cityName) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.pinyinInitial = pinyinInitial;
        this.status = status;
        this.weight = weight;
        this.cityName = cityName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyinInitial() {
        return pinyinInitial;
    }

    public void setPinyinInitial(String pinyinInitial) {
        this.pinyinInitial = pinyinInitial;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
