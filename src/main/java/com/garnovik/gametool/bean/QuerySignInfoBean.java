/*
 * Wraps a JSON reply holding a membership value, an amount and one nested PhoneClearUserModelDTO,
 * all filled by Gson from the @SerializedName keys.
 */
package com.garnovik.gametool.bean;

import com.google.gson.annotations.SerializedName;

public class QuerySignInfoBean {
  @SerializedName("isMember")
  private int isMember;
  /**
   * Stored as a double, so toString prints a whole amount with a decimal part, e.g. 10 becomes
   * 10.0.
   */
  @SerializedName("newUserAmount")
  private double newUserAmount;
  /**
   * Gson parses the nested object using the annotations of PhoneClearUserModelDTO. When the key is
   * absent or null, this stays null and toString prints phoneClearUserModel=null.
   */
  @SerializedName("phoneClearUserModel")
  private PhoneClearUserModelDTO phoneClearUserModel;

  public int getIsMember() {
    return isMember;
  }

  public double getNewUserAmount() {
    return newUserAmount;
  }

  public PhoneClearUserModelDTO getPhoneClearUserModel() {
    return phoneClearUserModel;
  }

  public void setIsMember(int isMember) {
    this.isMember = isMember;
  }

  public void setNewUserAmount(double newUserAmount) {
    this.newUserAmount = newUserAmount;
  }

  public void setPhoneClearUserModel(PhoneClearUserModelDTO phoneClearUserModel) {
    this.phoneClearUserModel = phoneClearUserModel;
  }

  @Override
  public String toString() {
    return "QuerySignInfoBean{"
        + "isMember="
        + isMember
        + ", newUserAmount="
        + newUserAmount
        + ", phoneClearUserModel="
        + phoneClearUserModel
        + '}';
  }

}
