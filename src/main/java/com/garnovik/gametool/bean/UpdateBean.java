/*
 * Holds three values of a JSON update reply, a link, some notes text and an int updateType, which
 * Gson fills by the @SerializedName keys.
 */
package com.garnovik.gametool.bean;

import com.google.gson.annotations.SerializedName;

public class UpdateBean {
  @SerializedName("downLink")
  private String downLink;
  @SerializedName("notes")
  private String notes;
  /**
   * updateType is 0 whenever the key is missing or null, which is the same value a reply could
   * send on purpose.
   */
  @SerializedName("updateType")
  private int updateType;

  public String getDownLink() {
    return downLink;
  }

  public String getNotes() {
    return notes;
  }

  public int getUpdateType() {
    return updateType;
  }

  public void setDownLink(String downLink) {
    this.downLink = downLink;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  public void setUpdateType(int updateType) {
    this.updateType = updateType;
  }

  @Override
  public String toString() {
    return "UpdateBean{"
        + "downLink='"
        + downLink
        + '\''
        + ", notes='"
        + notes
        + '\''
        + ", updateType="
        + updateType
        + '}';
  }
}
