/*
 * Carries a JSON reply with a membership value, an amount and a list of ItemModelListDTO entries,
 * which Gson fills through the @SerializedName keys and the getters read back.
 */
package com.garnovik.gametool.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class QueryPayListBean {
  @SerializedName("isMember")
  private int isMember;
  /**
   * Gson builds this list from a JSON array, one ItemModelListDTO per element. A missing key
   * leaves it null, not empty, so it must be checked before iterating.
   */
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
    return "QueryPayListBean{"
        + "newUserAmount="
        + newUserAmount
        + ", isMember="
        + isMember
        + ", itemModelList="
        + itemModelList
        + '}';
  }
}
