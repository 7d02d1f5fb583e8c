/*
 * Gson data holder for an initialisation response, bound field by field through @SerializedName.
 * It carries identifier strings, numeric ids, long time values, an award count, a VIP flag and a
 * version string. Accessors are plain field reads and writes.
 */
package com.garnovik.gametool.bean;

import com.google.gson.annotations.SerializedName;

public class InitBean {

    @SerializedName("appId")
    private String appId;
    /**
     * award is an int while historyAward is a long. A JSON value beyond the int range therefore
     * parses into historyAward but makes Gson fail on award.
     */
    @SerializedName("award")
    private int award;
    /**
     * createDate, createdAt, updatedAt and expireTime are stored as raw longs; this class does no
     * conversion or unit handling.
     */
    @SerializedName("createDate")
    private long createDate;
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("deviceModelId")
    private String deviceModelId;
    @SerializedName("expireTime")
    private long expireTime;
    @SerializedName("historyAward")
    private long historyAward;
    /**
     * id and appId are Strings, while mjId and userId are longs. Gson's string adapter also
     * accepts a JSON number, so a numeric id still parses into the String fields.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("imei")
    private String imei;
    @SerializedName("imeiMd5")
    private String imeiMd5;
    /**
     * Gson binds this field through the annotation, so the accessor names isIsVip and setIsVip
     * have no effect on parsing. A missing key leaves it false.
     */
    @SerializedName("isVip")
    private boolean isVip;
    @SerializedName("mjId")
    private long mjId;
    @SerializedName("oaid")
    private String oaid;
    @SerializedName("oaidMd5")
    private String oaidMd5;
    @SerializedName("updatedAt")
    private long updatedAt;
    @SerializedName("userId")
    private long userId;
    @SerializedName("version")
    private String version;
    @SerializedName("wxOpenId")
    private String wxOpenId;

    public String getAppId() {
        return appId;
    }

    public int getAward() {
        return award;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDeviceModelId() {
        return deviceModelId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getHistoryAward() {
        return historyAward;
    }

    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getImeiMd5() {
        return imeiMd5;
    }

    public long getMjId() {
        return mjId;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOaidMd5() {
        return oaidMd5;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public boolean isIsVip() {
        return isVip;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeviceModelId(String deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setHistoryAward(long historyAward) {
        this.historyAward = historyAward;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImeiMd5(String imeiMd5) {
        this.imeiMd5 = imeiMd5;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public void setMjId(long mjId) {
        this.mjId = mjId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOaidMd5(String oaidMd5) {
        this.oaidMd5 = oaidMd5;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    /**
     * Includes imei, oaid and wxOpenId, so logging this object writes those identifier values out
     * in full.
     */
    @Override
    public String toString() {
        return "InitBean{" +
                "appId='" + appId + '\'' +
                ", award=" + award +
                ", createDate=" + createDate +
                ", createdAt=" + createdAt +
                ", deviceModelId='" + deviceModelId + '\'' +
                ", expireTime=" + expireTime +
                ", historyAward=" + historyAward +
                ", id='" + id + '\'' +
                ", imei='" + imei + '\'' +
                ", imeiMd5='" + imeiMd5 + '\'' +
                ", isVip=" + isVip +
                ", mjId=" + mjId +
                ", oaid='" + oaid + '\'' +
                ", oaidMd5='" + oaidMd5 + '\'' +
                ", updatedAt=" + updatedAt +
                ", userId=" + userId +
                ", version='" + version + '\'' +
                ", wxOpenId='" + wxOpenId + '\'' +
                '}';
    }
}
