/*
 * Gson data holder for an item record: three double amounts and a next-payment amount, several int
 * type and flag fields, long time values, title and description strings, and a list of Integer
 * payment-type codes. Each field is bound to its JSON key by @SerializedName. Accessors are plain
 * field reads and writes with no validation or derived values.
 */
package com.garnovik.gametool.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ItemModelListDTO {

    @SerializedName("createUserId")
    private long createUserId;
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("updatedAt")
    private long updatedAt;
    @SerializedName("id")
    private String id;
    @SerializedName("itemTitle")
    private String itemTitle;
    /**
     * orderType and nextPayOrderType hold whatever integer the JSON carries; this class does not
     * check them against any set of values.
     */
    @SerializedName("orderType")
    private int orderType;
    /**
     * Declared as an int, so the JSON must hold a number. A JSON true or false here makes Gson
     * fail the parse.
     */
    @SerializedName("isContinuePay")
    private int isContinuePay;
    /**
     * Parsed as double, so a JSON 19.9 becomes the nearest binary double. Sums or exact
     * comparisons of computed amounts can differ in the last digits.
     */
    @SerializedName("amount")
    private double amount;
    @SerializedName("originAmount")
    private double originAmount;
    @SerializedName("dayOfAmount")
    private double dayOfAmount;
    @SerializedName("effectTime")
    private long effectTime;
    /**
     * Only stored here; nothing in this class orders items by it.
     */
    @SerializedName("sort")
    private int sort;
    @SerializedName("nextPayOrderType")
    private int nextPayOrderType;
    @SerializedName("nextPayAmount")
    private double nextPayAmount;
    /**
     * The annotation value must match the server key character for character. Changing it changes
     * which key is read, and the field stays 0 if that key is missing.
     */
    @SerializedName("nextPayRffectTime")
    private long nextPayRffectTime;
    @SerializedName("nextPayContinueDesc")
    private String nextPayContinueDesc;
    @SerializedName("description")
    private String description;
    /**
     * Null when the key is absent. A null element in the JSON array stays a null Integer, and
     * unboxing it to int throws NullPointerException.
     */
    @SerializedName("payTypeList")
    private List<Integer> payTypeList;

    public double getAmount() {
        return amount;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public double getDayOfAmount() {
        return dayOfAmount;
    }

    public String getDescription() {
        return description;
    }

    public long getEffectTime() {
        return effectTime;
    }

    public String getId() {
        return id;
    }

    public int getIsContinuePay() {
        return isContinuePay;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public double getNextPayAmount() {
        return nextPayAmount;
    }

    public String getNextPayContinueDesc() {
        return nextPayContinueDesc;
    }

    public int getNextPayOrderType() {
        return nextPayOrderType;
    }

    public long getNextPayRffectTime() {
        return nextPayRffectTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public double getOriginAmount() {
        return originAmount;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list are visible in
     * this object.
     */
    public List<Integer> getPayTypeList() {
        return payTypeList;
    }

    public int getSort() {
        return sort;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDayOfAmount(double dayOfAmount) {
        this.dayOfAmount = dayOfAmount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEffectTime(long effectTime) {
        this.effectTime = effectTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsContinuePay(int isContinuePay) {
        this.isContinuePay = isContinuePay;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setNextPayAmount(double nextPayAmount) {
        this.nextPayAmount = nextPayAmount;
    }

    public void setNextPayContinueDesc(String nextPayContinueDesc) {
        this.nextPayContinueDesc = nextPayContinueDesc;
    }

    public void setNextPayOrderType(int nextPayOrderType) {
        this.nextPayOrderType = nextPayOrderType;
    }

    public void setNextPayRffectTime(long nextPayRffectTime) {
        this.nextPayRffectTime = nextPayRffectTime;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOriginAmount(double originAmount) {
        this.originAmount = originAmount;
    }

    public void setPayTypeList(List<Integer> payTypeList) {
        this.payTypeList = payTypeList;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Prints every field, including the whole payTypeList.
     */
    @Override
    public String toString() {
        return "ItemModelListDTO{" +
                "createUserId=" + createUserId +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", id='" + id + '\'' +
                ", itemTitle='" + itemTitle + '\'' +
                ", orderType=" + orderType +
                ", isContinuePay=" + isContinuePay +
                ", amount=" + amount +
                ", originAmount=" + originAmount +
                ", dayOfAmount=" + dayOfAmount +
                ", effectTime=" + effectTime +
                ", sort=" + sort +
                ", nextPayOrderType=" + nextPayOrderType +
                ", nextPayAmount=" + nextPayAmount +
                ", nextPayRffectTime=" + nextPayRffectTime +
                ", nextPayContinueDesc='" + nextPayContinueDesc + '\'' +
                ", description='" + description + '\'' +
                ", payTypeList=" + payTypeList +
                '}';
    }
}
