/*
 * Holds one entry of a configured amount list parsed from JSON by Gson, with an amount, an
 * ordering value, a type value and creation and update metadata. The getters and setters only copy
 * these values in and out, with no validation.
 */
package com.garnovik.gametool.bean;

import com.google.gson.annotations.SerializedName;

public class WithdrawConfigListBean {
  /**
   * amount is a double, so 0.3 is kept as the nearest binary fraction. It still prints as 0.3, but
   * a sum such as 0.1 + 0.2 prints 0.30000000000000004.
   */
  @SerializedName("amount")
  private double amount;
  @SerializedName("appId")
  private String appId;
  @SerializedName("createUserId")
  private long createUserId;
  @SerializedName("createdAt")
  private long createdAt;
  @SerializedName("id")
  private String id;
  /**
   * sort is stored but never applied here, so a list of these stays in the order of the JSON array
   * unless a reader sorts it by getSort.
   */
  @SerializedName("sort")
  private int sort;
  @SerializedName("type")
  private int type;
  @SerializedName("updatedAt")
  private long updatedAt;

  public double getAmount() {
    return amount;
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

  public String getId() {
    return id;
  }

  public int getSort() {
    return sort;
  }

  public int getType() {
    return type;
  }

  public long getUpdatedAt() {
    return updatedAt;
  }

  public void setAmount(double amount) {
    this.amount = amount;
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

  public void setId(String id) {
    this.id = id;
  }

  public void setSort(int sort) {
    this.sort = sort;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setUpdatedAt(long updatedAt) {
    this.updatedAt = updatedAt;
  }

  @Override
  public String toString() {
    // Prints all eight fields, quoting only the two String values.
    return "WithdrawConfigListBean{"
        + "amount="
        + amount
        + ", appId='"
        + appId
        + '\''
        + ", createUserId="
        + createUserId
        + ", createdAt="
        + createdAt
        + ", id='"
        + id
        + '\''
        + ", sort="
        + sort
        + ", type="
        + type
        + ", updatedAt="
        + updatedAt
        + '}';
  }
}
