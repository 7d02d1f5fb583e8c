package com.garnovik.gametool.bean;

/**
 * One option of a DIY row: desc is the label shown, type the value stored when it is chosen.
 */
public class DiySelectBean {

    private String desc;
    private String type;

    public DiySelectBean() {
    }

    public DiySelectBean(String desc, String type) {
        this.desc = desc;
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
