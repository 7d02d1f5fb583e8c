package com.garnovik.gametool.bean;

import q2.c_2;

public class QuerySignInfoBean {
  @c_2("isMember")
  private int isMember;
  @c_2("newUserAmount")
  private double newUserAmount;
  /**
   * Null until set, so callers reading its fields must check it first.
   */
  @c_2("phoneClearUserModel")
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
    // The nested object prints through its own toString, which leaves out isUpload. A null nested
    // object prints as null.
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
