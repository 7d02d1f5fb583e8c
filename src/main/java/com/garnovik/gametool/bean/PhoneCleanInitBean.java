package com.garnovik.gametool.bean;

import q2.c_2;

/**
 * One sign record. Getters and setters only store and return values, with no checks, so nulls and
 * any numbers pass through unchanged. Numeric fields read 0 until set, and string fields read
 * null.
 */
public class PhoneCleanInitBean {
  @c_2("agreementNo")
  private String agreementNo;
  @c_2("appId")
  private String appId;
  /**
   * This is an int here, while PhoneClearUserModelDTO declares the same name as a long. Values
   * above 2147483647 cannot be held in this class.
   */
  @c_2("createUserId")
  private int createUserId;
  @c_2("createdAt")
  private long createdAt;
  @c_2("expireDate")
  private String expireDate;
  @c_2("expireTime")
  private long expireTime;
  @c_2("externalAgreementNo")
  private String externalAgreementNo;
  @c_2("id")
  private String id;
  /**
   * Present here but not in PhoneClearUserModelDTO, so copying between the two classes drops it.
   */
  @c_2("mjId")
  private long mjId;
  @c_2("oaid")
  private String oaid;
  @c_2("personProductCode")
  private String personProductCode;
  /**
   * Present only in this class and never printed by toString.
   */
  @c_2("phone")
  private String phone;
  @c_2("productCode")
  private String productCode;
  @c_2("signScene")
  private String signScene;
  @c_2("signStatus")
  private int signStatus;
  @c_2("signTime")
  private String signTime;
  @c_2("updatedAt")
  private long updatedAt;
  @c_2("userId")
  private long userId;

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
    // mjId and phone are left out of this text, so they never appear in it. A null string field
    // prints inside its quotes, e.g. appId='null', which looks the same as the literal word null.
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
