/*
 * Holds one user record parsed from JSON by Gson, which maps each @SerializedName key onto the
 * field under it by reflection, while the getters and setters only expose and replace the stored
 * values. It is nested inside QuerySignInfoBean under the key phoneClearUserModel, so it is filled
 * when that outer object is parsed. It repeats most keys of PhoneCleanInitBean, adds isUpload and
 * expireDateStr, and holds createUserId as long.
 */
package com.garnovik.gametool.bean;

import com.google.gson.annotations.SerializedName;

public class PhoneClearUserModelDTO {
  @SerializedName("agreementNo")
  private String agreementNo;
  @SerializedName("appId")
  private String appId;
  /**
   * Held as long, so a createUserId up to 9223372036854775807 parses here, whereas the int field
   * in PhoneCleanInitBean makes Gson fail above 2147483647.
   */
  @SerializedName("createUserId")
  private long createUserId;
  @SerializedName("createdAt")
  private long createdAt;
  /**
   * Three expiry values come from separate keys: expireDate, expireTime and expireDateStr. None is
   * computed from another, so changing one through its setter leaves the other two as they were.
   */
  @SerializedName("expireDate")
  private String expireDate;
  @SerializedName("expireTime")
  private long expireTime;
  @SerializedName("externalAgreementNo")
  private String externalAgreementNo;
  @SerializedName("id")
  private String id;
  @SerializedName("oaid")
  private String oaid;
  @SerializedName("personProductCode")
  private String personProductCode;
  @SerializedName("productCode")
  private String productCode;
  @SerializedName("signScene")
  private String signScene;
  @SerializedName("signStatus")
  private int signStatus;
  @SerializedName("signTime")
  private String signTime;
  @SerializedName("updatedAt")
  private long updatedAt;
  @SerializedName("userId")
  private long userId;
  /**
   * isUpload is 0 when the key is absent or null, and toString leaves it out, so its value is seen
   * only through getIsUpload.
   */
  @SerializedName("isUpload")
  private int isUpload;
  /**
   * expireDateStr is read from its own key and is the last value printed by toString, after
   * userId.
   */
  @SerializedName("expireDateStr")
  private String expireDateStr;

  /**
   * Getters hand back the stored values unchanged, and setters accept any value, including null,
   * without checks.
   */
  public String getAgreementNo() {
    return agreementNo;
  }

  public String getAppId() {
    return appId;
  }

  public long getCreateUserId() {
    return createUserId;
  }

  public long getCreatedAt() {
    return createdAt;
  }

  public String getExpireDate() {
    return expireDate;
  }

  public long getExpireTime() {
    return expireTime;
  }

  public String getExternalAgreementNo() {
    return externalAgreementNo;
  }

  public String getId() {
    return id;
  }

  public int getIsUpload() {
    return isUpload;
  }

  public String getOaid() {
    return oaid;
  }

  public String getPersonProductCode() {
    return personProductCode;
  }

  public String getProductCode() {
    return productCode;
  }

  public String getSignScene() {
    return signScene;
  }

  public int getSignStatus() {
    return signStatus;
  }

  public String getSignTime() {
    return signTime;
  }

  public long getUpdatedAt() {
    return updatedAt;
  }

  public long getUserId() {
    return userId;
  }

  public void setAgreementNo(String agreementNo) {
    this.agreementNo = agreementNo;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public void setCreateUserId(long createUserId) {
    this.createUserId = createUserId;
  }

  public void setCreatedAt(long createdAt) {
    this.createdAt = createdAt;
  }

  public void setExpireDate(String expireDate) {
    this.expireDate = expireDate;
  }

  public void setExpireTime(long expireTime) {
    this.expireTime = expireTime;
  }

  public void setExternalAgreementNo(String externalAgreementNo) {
    this.externalAgreementNo = externalAgreementNo;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIsUpload(int isUpload) {
    this.isUpload = isUpload;
  }

  public void setOaid(String oaid) {
    this.oaid = oaid;
  }

  public void setPersonProductCode(String personProductCode) {
    this.personProductCode = personProductCode;
  }

  public void setProductCode(String productCode) {
    this.productCode = productCode;
  }

  public void setSignScene(String signScene) {
    this.signScene = signScene;
  }

  public void setSignStatus(int signStatus) {
    this.signStatus = signStatus;
  }

  public void setSignTime(String signTime) {
    this.signTime = signTime;
  }

  public void setUpdatedAt(long updatedAt) {
    this.updatedAt = updatedAt;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public String getExpireDateStr() {
    return expireDateStr;
  }

  public void setExpireDateStr(String expireDateStr) {
    this.expireDateStr = expireDateStr;
  }

  @Override
  public String toString() {
    // Concatenates the fields in declaration order, leaving out isUpload. Null Strings print as
    // null, and primitives print even when they hold only the Gson default, e.g. signStatus=0 for
    // a record without that key.
    return "PhoneClearUserModelDTO{"
        + "agreementNo='"
        + agreementNo
        + '\''
        + ", appId='"
        + appId
        + '\''
        + ", createUserId="
        + createUserId
        + ", createdAt="
        + createdAt
        + ", expireDate='"
        + expireDate
        + '\''
        + ", expireTime="
        + expireTime
        + ", externalAgreementNo='"
        + externalAgreementNo
        + '\''
        + ", id='"
        + id
        + '\''
        + ", oaid='"
        + oaid
        + '\''
        + ", personProductCode='"
        + personProductCode
        + '\''
        + ", productCode='"
        + productCode
        + '\''
        + ", signScene='"
        + signScene
        + '\''
        + ", signStatus="
        + signStatus
        + ", signTime='"
        + signTime
        + '\''
        + ", updatedAt="
        + updatedAt
        + ", userId="
        + userId
        + ", expireDateStr='"
        + expireDateStr
        + '\''
        + '}';
  }
}
