/*
 * Holds a user's profile, balances and task counters parsed from a JSON reply by Gson, which
 * writes each @SerializedName key into the field under it by reflection. The getters and setters
 * only copy values in and out, with nothing validated, converted or derived, so each number is
 * exactly what was parsed or last set. Every field whose name ends in Price is a long, as is
 * userId, and the other numbers are int, so a JSON value above 2147483647 for an int field makes
 * Gson fail the whole parse.
 */
package com.garnovik.gametool.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Missing or null keys leave numbers at 0 and Strings null, so a reply lacking isSigned, isActive
 * or newUser looks the same as one that sends 0 for them.
 */
public class UserInfoBean {
  @SerializedName("avatarUrl")
  private String avatarUrl;
  @SerializedName("coin")
  private int coin;
  /**
   * createdDate is an int, so any value above 2147483647, e.g. 1700000000000, makes Gson throw
   * instead of storing a truncated number.
   */
  @SerializedName("createdDate")
  private int createdDate;
  @SerializedName("gender")
  private int gender;
  /**
   * The Price amounts are stored as raw longs exactly as they were parsed; this class applies no
   * scaling or rounding.
   */
  @SerializedName("historyPrice")
  private long historyPrice;
  @SerializedName("isActive")
  private int isActive;
  @SerializedName("isSigned")
  private int isSigned;
  @SerializedName("newUser")
  private int newUser;
  @SerializedName("nickName")
  private String nickName;
  @SerializedName("price")
  private long price;
  /**
   * showWorkWeixinAd is an int rather than a boolean, so a JSON true or false for this key makes
   * Gson fail the parse, as it would for the other int flags.
   */
  @SerializedName("showWorkWeixinAd")
  private int showWorkWeixinAd;
  /**
   * The four task counters are separate int values and no total is kept, so a sum such as 3
   * running plus 2 in audit, giving 5, has to be computed by the reader.
   */
  @SerializedName("taskAuditNum")
  private int taskAuditNum;
  @SerializedName("taskCancelNum")
  private int taskCancelNum;
  @SerializedName("taskOverNum")
  private int taskOverNum;
  @SerializedName("taskRunningNum")
  private int taskRunningNum;
  @SerializedName("taskSettleDayIncomePrice")
  private long taskSettleDayIncomePrice;
  @SerializedName("token")
  private String token;
  @SerializedName("userDayIncomePrice")
  private long userDayIncomePrice;
  /**
   * The three withdrawal limits and amounts are independent fields that this class never compares,
   * so nothing here stops userDayWithdrawPrice from exceeding userDayMaxWithdrawPrice.
   */
  @SerializedName("userDayMaxWithdrawPrice")
  private long userDayMaxWithdrawPrice;
  @SerializedName("userDayWithdrawPrice")
  private long userDayWithdrawPrice;
  /**
   * userId is the only identifier held as long, so ids up to 9223372036854775807 parse.
   */
  @SerializedName("userId")
  private long userId;
  @SerializedName("userWithdrawMinPrice")
  private long userWithdrawMinPrice;
  @SerializedName("withdrawCoin")
  private int withdrawCoin;
  @SerializedName("withdrawGameCoin")
  private int withdrawGameCoin;
  @SerializedName("withdrawPrice")
  private long withdrawPrice;

  /**
   * Getters return the stored values unchanged, and setters overwrite them without checks, so
   * negative counts or null Strings are accepted.
   */
  public String getAvatarUrl() {
    return avatarUrl;
  }

  public int getCoin() {
    return coin;
  }

  public int getCreatedDate() {
    return createdDate;
  }

  public int getGender() {
    return gender;
  }

  public long getHistoryPrice() {
    return historyPrice;
  }

  public int getIsActive() {
    return isActive;
  }

  public int getIsSigned() {
    return isSigned;
  }

  public int getNewUser() {
    return newUser;
  }

  public String getNickName() {
    return nickName;
  }

  public long getPrice() {
    return price;
  }

  public int getShowWorkWeixinAd() {
    return showWorkWeixinAd;
  }

  public int getTaskAuditNum() {
    return taskAuditNum;
  }

  public int getTaskCancelNum() {
    return taskCancelNum;
  }

  public int getTaskOverNum() {
    return taskOverNum;
  }

  public int getTaskRunningNum() {
    return taskRunningNum;
  }

  public long getTaskSettleDayIncomePrice() {
    return taskSettleDayIncomePrice;
  }

  public String getToken() {
    return token;
  }

  public long getUserDayIncomePrice() {
    return userDayIncomePrice;
  }

  public long getUserDayMaxWithdrawPrice() {
    return userDayMaxWithdrawPrice;
  }

  public long getUserDayWithdrawPrice() {
    return userDayWithdrawPrice;
  }

  public long getUserId() {
    return userId;
  }

  public long getUserWithdrawMinPrice() {
    return userWithdrawMinPrice;
  }

  public int getWithdrawCoin() {
    return withdrawCoin;
  }

  public int getWithdrawGameCoin() {
    return withdrawGameCoin;
  }

  public long getWithdrawPrice() {
    return withdrawPrice;
  }

  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public void setCoin(int coin) {
    this.coin = coin;
  }

  public void setCreatedDate(int createdDate) {
    this.createdDate = createdDate;
  }

  public void setGender(int gender) {
    this.gender = gender;
  }

  public void setHistoryPrice(long historyPrice) {
    this.historyPrice = historyPrice;
  }

  public void setIsActive(int isActive) {
    this.isActive = isActive;
  }

  public void setIsSigned(int isSigned) {
    this.isSigned = isSigned;
  }

  public void setNewUser(int newUser) {
    this.newUser = newUser;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public void setPrice(long price) {
    this.price = price;
  }

  public void setShowWorkWeixinAd(int showWorkWeixinAd) {
    this.showWorkWeixinAd = showWorkWeixinAd;
  }

  public void setTaskAuditNum(int taskAuditNum) {
    this.taskAuditNum = taskAuditNum;
  }

  public void setTaskCancelNum(int taskCancelNum) {
    this.taskCancelNum = taskCancelNum;
  }

  public void setTaskOverNum(int taskOverNum) {
    this.taskOverNum = taskOverNum;
  }

  public void setTaskRunningNum(int taskRunningNum) {
    this.taskRunningNum = taskRunningNum;
  }

  public void setTaskSettleDayIncomePrice(long taskSettleDayIncomePrice) {
    this.taskSettleDayIncomePrice = taskSettleDayIncomePrice;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setUserDayIncomePrice(long userDayIncomePrice) {
    this.userDayIncomePrice = userDayIncomePrice;
  }

  public void setUserDayMaxWithdrawPrice(long userDayMaxWithdrawPrice) {
    this.userDayMaxWithdrawPrice = userDayMaxWithdrawPrice;
  }

  public void setUserDayWithdrawPrice(long userDayWithdrawPrice) {
    this.userDayWithdrawPrice = userDayWithdrawPrice;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public void setUserWithdrawMinPrice(long userWithdrawMinPrice) {
    this.userWithdrawMinPrice = userWithdrawMinPrice;
  }

  public void setWithdrawCoin(int withdrawCoin) {
    this.withdrawCoin = withdrawCoin;
  }

  public void setWithdrawGameCoin(int withdrawGameCoin) {
    this.withdrawGameCoin = withdrawGameCoin;
  }

  public void setWithdrawPrice(long withdrawPrice) {
    this.withdrawPrice = withdrawPrice;
  }

  @Override
  public String toString() {
    // Fields print in an order different from their declaration, and isActive and isSigned are
    // left out. userDayMaxWithdrawPrice is printed under the label userWithdrawMaxPrice, so that
    // label is the one to search for when reading this output.
    return "UserInfoBean{"
        + "avatarUrl='"
        + avatarUrl
        + '\''
        + ", coin="
        + coin
        + ", createdDate="
        + createdDate
        + ", gender="
        + gender
        + ", historyPrice="
        + historyPrice
        + ", newUser="
        + newUser
        + ", nickName='"
        + nickName
        + '\''
        + ", price="
        + price
        + ", taskCancelNum="
        + taskCancelNum
        + ", taskAuditNum="
        + taskAuditNum
        + ", taskOverNum="
        + taskOverNum
        + ", taskRunningNum="
        + taskRunningNum
        + ", token='"
        + token
        + '\''
        + ", userDayIncomePrice="
        + userDayIncomePrice
        + ", userId="
        + userId
        + ", withdrawCoin="
        + withdrawCoin
        + ", withdrawGameCoin="
        + withdrawGameCoin
        + ", withdrawPrice="
        + withdrawPrice
        + ", showWorkWeixinAd="
        + showWorkWeixinAd
        + ", taskSettleDayIncomePrice="
        + taskSettleDayIncomePrice
        + ", userDayWithdrawPrice="
        + userDayWithdrawPrice
        + ", userWithdrawMinPrice="
        + userWithdrawMinPrice
        + ", userWithdrawMaxPrice="
        + userDayMaxWithdrawPrice
        + '}';
  }
}
