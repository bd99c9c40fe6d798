/*
 * A plain data holder for one city entry: an id, a name, its pinyin spelling and initial, and a
 * status, all as strings.
 */
package com.syretra.inception.infrastructure.bean;

public class CityMessageBean {

    private String cityId;
    private String name;
    private String pinyin;
    private String pinyinInitial;
    private String status;

    public CityMessageBean(){

    }

    public CityMessageBean(String cityId, String name, String pinyin, String pinyinitial, String status) {
        this.cityId = cityId;
        this.name = name;
        this.pinyin = pinyin;
        this.pinyinInitial = pinyinitial;
        this.status = status;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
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

    /**
     * The accessor pair is spelled getPinyinitial/setPinyinitial while the field is pinyinInitial.
     * Anything that maps properties by accessor name therefore sees "pinyinitial", not the field
     * name.
     */
    public String getPinyinitial() {
        return pinyinInitial;
    }

    public void setPinyinitial(String pinyinitial) {
        this.pinyinInitial = pinyinitial;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
