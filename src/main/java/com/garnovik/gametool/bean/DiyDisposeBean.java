/*
 * Holds one editable row of the DIY editor. It carries two int type fields, a title and desc, the
 * keys key1 and key3, three string values, the options list and three int fields minNum, maxNum
 * and proNum. It has only data and accessors; the code that fills and reads it decides what each
 * field does.
 */
package com.garnovik.gametool.bean;

import java.util.List;

/**
 * One row of the DIY editor. value1 "-1" means the row is left at the game's default. Gson
 * writes and fastjson reads the cached list, so the bean keeps a no-arg constructor and plain
 * getters and setters.
 */
public class DiyDisposeBean {

    private int diyType;
    private int type;
    private String title;
    private String desc;
    private String key1;
    private String key3;
    /**
     * The game-default marker is the string "-1"; the null value of a fresh bean is not that
     * marker.
     */
    private String value1;
    private String value2;
    private String value3;
    /**
     * Stays null when the row has no options or the JSON omits them, so check it before iterating.
     */
    private List<DiySelectBean> list;
    /**
     * The int fields default to 0 when the cached JSON leaves them out.
     */
    private int minNum;
    private int maxNum;
    private int proNum;

    public DiyDisposeBean() {
    }

    public int getDiyType() {
        return diyType;
    }

    public void setDiyType(int diyType) {
        this.diyType = diyType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getKey1() {
        return key1;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public String getKey3() {
        return key3;
    }

    public void setKey3(String key3) {
        this.key3 = key3;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public List<DiySelectBean> getList() {
        return list;
    }

    public void setList(List<DiySelectBean> list) {
        this.list = list;
    }

    public int getMinNum() {
        return minNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getProNum() {
        return proNum;
    }

    public void setProNum(int proNum) {
        this.proNum = proNum;
    }
}
