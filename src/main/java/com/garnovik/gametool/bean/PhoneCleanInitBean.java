/*
 * Carries one JSON object as plain fields: Gson matches each key named in a @SerializedName
 * annotation to the field under it, and the public getters and setters read and replace those
 * values afterwards. Gson fills the fields directly by reflection, so renaming a Java field has no
 * effect on parsing, while changing an annotation string changes which JSON key is read. No field
 * is checked or derived, so every value is exactly what was parsed or last set.
 */
package com.garnovik.gametool.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A key that is absent from the JSON, or present as null, leaves a String field null and a numeric
 * field at 0, so a getter returning 0 cannot tell a missing value from a real zero.
 */
public class PhoneCleanInitBean {
  @SerializedName("agreementNo")
  private String agreementNo;
  @SerializedName("appId")
  private String appId;
  /**
   * Declared int, so a JSON number beyond the int range, such as 3000000000, makes Gson fail the
   * whole parse rather than truncate it; PhoneClearUserModelDTO reads the same key into a long.
   */
  @SerializedName("createUserId")
  private int createUserId;
  @SerializedName("createdAt")
  private long createdAt;
  /**
   * expireDate and expireTime come from two separate keys and are never compared or converted into
   * each other here, so they can disagree if the source sends mismatched values.
   */
  @SerializedName("expireDate")
  private String expireDate;
  @SerializedName("expireTime")
  private long expireTime;
  @SerializedName("externalAgreementNo")
  private String externalAgreementNo;
  @SerializedName("id")
  private String id;
  @SerializedName("mjId")
  private long mjId;
  @SerializedName("oaid")
  private String oaid;
  @SerializedName("personProductCode")
  private String personProductCode;
  @SerializedName("phone")
  private String phone;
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
   * Getters return the stored reference or primitive as it is, and setters replace it without
   * validation, so null and any number are accepted.
   */
  public String getAgreementNo() {
    return agreementNo;
  }

  public String getAppId() {
    return appId;
  }

  public int getCreateUserId() {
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

  public long getMjId() {
    return mjId;
  }

  public String getOaid() {
    return oaid;
  }

  public String getPersonProductCode() {
    return personProductCode;
  }

  public String getPhone() {
    return phone;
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

  public void setCreateUserId(int createUserId) {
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

  public void setMjId(long mjId) {
    this.mjId = mjId;
  }

  public void setOaid(String oaid) {
    this.oaid = oaid;
  }

  public void setPersonProductCode(String personProductCode) {
    this.personProductCode = personProductCode;
  }

  public void setPhone(String phone) {
    this.phone = phone;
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

  @Override
  public String toString() {
    // Builds the text by concatenation, so a null String field prints as the word null between the
    // quotes, e.g. appId='null'. The output covers every field except mjId and phone, so those two
    // never appear in text produced here.
    return "PhoneCleanInitBean{"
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
        + '}';
  }
}
