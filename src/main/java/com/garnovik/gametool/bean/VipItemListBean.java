/*
 * Carries the same three JSON keys as QueryPayListBean (isMember, itemModelList and newUserAmount)
 * in a separate class, which Gson fills through the @SerializedName annotations.
 */
package com.garnovik.gametool.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class VipItemListBean {
  @SerializedName("isMember")
  private int isMember;
  @SerializedName("itemModelList")
  private List<ItemModelListDTO> itemModelList;
  @SerializedName("newUserAmount")
  private double newUserAmount;

  public int getIsMember() {
    return isMember;
  }

  public List<ItemModelListDTO> getItemModelList() {
    return itemModelList;
  }

  public double getNewUserAmount() {
    return newUserAmount;
  }

  public void setIsMember(int isMember) {
    this.isMember = isMember;
  }

  public void setItemModelList(List<ItemModelListDTO> itemModelList) {
    this.itemModelList = itemModelList;
  }

  public void setNewUserAmount(double newUserAmount) {
    this.newUserAmount = newUserAmount;
  }

  @Override
  public String toString() {
    // The text starts with the label QueryItemListBean rather than the class name. The list prints
    // through List.toString, e.g. [a, b], or as null when the key was absent.
    return "QueryItemListBean{"
        + "newUserAmount="
        + newUserAmount
        + ", isMember="
        + isMember
        + ", itemModelList="
        + itemModelList
        + '}';
  }
}
