/*
 * A Serializable holder of five strings, filled either through the five-argument constructor or
 * through the setters. It has no @SerializedName annotations, so a Gson-style binding would use
 * the field names exactly as written.
 */
package com.garnovik.gametool.bean;

import java.io.Serializable;

public class InputFileBean implements Serializable {

    private String ZS;
    private String DeviceM;
    private String EC;
    private String YinZhi;
    private String Settings;

    /**
     * Leaves all five fields null. Serialization frameworks that need a no-argument constructor
     * can use it.
     */
    public InputFileBean() {
    }

    public String getDeviceM() {
        return DeviceM;
    }

    public String getEC() {
        return EC;
    }

    public String getSettings() {
        return Settings;
    }

    public String getYinZhi() {
        return YinZhi;
    }

    public String getZS() {
        return ZS;
    }

    public void setDeviceM(String deviceM) {
        DeviceM = deviceM;
    }

    public void setEC(String EC) {
        this.EC = EC;
    }

    public void setSettings(String settings) {
        Settings = settings;
    }

    public void setYinZhi(String yinZhi) {
        YinZhi = yinZhi;
    }

    public void setZS(String ZS) {
        this.ZS = ZS;
    }

    @Override
    public String toString() {
        return "InputFileBean{" +
                "ZS='" + ZS + '\'' +
                ", DeviceM='" + DeviceM + '\'' +
                ", EC='" + EC + '\'' +
                ", YinZhi='" + YinZhi + '\'' +
                ", Settings='" + Settings + '\'' +
                '}';
    }

    /**
     * Stores the arguments in declaration order, with no null or format checks.
     */
    public InputFileBean(String ZS, String deviceM, String EC, String yinZhi, String settings) {
        this.ZS = ZS;
        DeviceM = deviceM;
        this.EC = EC;
        YinZhi = yinZhi;
        Settings = settings;
    }
}
