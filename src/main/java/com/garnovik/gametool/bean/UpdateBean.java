package com.garnovik.gametool.bean;

import q2.c_2;

public class UpdateBean {
  @c_2("downLink")
  private String downLink;
  @c_2("notes")
  private String notes;
  /**
   * An int with no named values here. It reads 0 when never set, so an unset field and 0 look the
   * same.
   */
  @c_2("updateType")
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
    // Null strings print as 'null' inside their quotes.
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
