/*
 * Gson data holder for a configuration response: a list of ConfDTO entries plus a top-level
 * interval. Each field is bound to its JSON key by @SerializedName, so renaming a Java field does
 * not change which key is read. The getters and setters are plain field access with no validation.
 * Missing keys leave lists and strings null and numbers 0.
 */
package com.garnovik.gametool.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ControlConfigBean {

    /**
     * Null rather than empty when the "conf" key is absent, so code iterating it needs a null
     * check.
     */
    @SerializedName("conf")
    private List<ConfDTO> conf;
    /**
     * A separate value from each entry's own interval. The code gives no unit for it.
     */
    @SerializedName("interval")
    private int interval;

    public List<ConfDTO> getConf() {
        return conf;
    }

    public int getInterval() {
        return interval;
    }

    public void setConf(List<ConfDTO> conf) {
        this.conf = conf;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Prints only conf and leaves out interval.
     */
    @Override
    public String toString() {
        return "ControlConfigBean{" +
                "conf=" + conf +
                '}';
    }

    /**
     * One configuration entry, parsed field by field from its JSON object under the annotated
     * keys. No defaults are applied beyond Java's null and 0.
     */
    public static class ConfDTO {

        @SerializedName("desc")
        private String desc;
        @SerializedName("e1")
        private String e1;
        @SerializedName("e2")
        private String e2;
        @SerializedName("e3")
        private String e3;
        @SerializedName("e4")
        private String e4;
        @SerializedName("e5")
        private String e5;
        @SerializedName("e6")
        private String e6;
        @SerializedName("id")
        private String id;
        /**
         * The int fields here need JSON integers. A non-numeric string or a decimal such as 1.5
         * makes Gson fail the whole parse rather than skip the field.
         */
        @SerializedName("interval")
        private int interval;
        @SerializedName("maxnum")
        private int maxnum;
        @SerializedName("name")
        private String name;
        @SerializedName("notes")
        private String notes;
        @SerializedName("status")
        private int status;
        /**
         * The key "switchs" is matched exactly as written; a JSON key spelled any other way leaves
         * this at 0.
         */
        @SerializedName("switchs")
        private int switchs;
        /**
         * Stored as received; nothing in this class normalises or bounds it.
         */
        @SerializedName("weight")
        private int weight;

        public String getDesc() {
            return desc;
        }

        public String getE1() {
            return e1;
        }

        public String getE2() {
            return e2;
        }

        public String getE3() {
            return e3;
        }

        public String getE4() {
            return e4;
        }

        public String getE5() {
            return e5;
        }

        public String getE6() {
            return e6;
        }

        public String getId() {
            return id;
        }

        public int getInterval() {
            return interval;
        }

        public int getMaxnum() {
            return maxnum;
        }

        public String getName() {
            return name;
        }

        public String getNotes() {
            return notes;
        }

        public int getStatus() {
            return status;
        }

        public int getSwitchs() {
            return switchs;
        }

        public int getWeight() {
            return weight;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setE1(String e1) {
            this.e1 = e1;
        }

        public void setE2(String e2) {
            this.e2 = e2;
        }

        public void setE3(String e3) {
            this.e3 = e3;
        }

        public void setE4(String e4) {
            this.e4 = e4;
        }

        public void setE5(String e5) {
            this.e5 = e5;
        }

        public void setE6(String e6) {
            this.e6 = e6;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setMaxnum(int maxnum) {
            this.maxnum = maxnum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSwitchs(int switchs) {
            this.switchs = switchs;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        /**
         * Lists every field, so logging an entry writes out all of its values.
         */
        @Override
        public String toString() {
            return "ConfDTO{" +
                    "desc='" + desc + '\'' +
                    ", e1='" + e1 + '\'' +
                    ", e2='" + e2 + '\'' +
                    ", e3='" + e3 + '\'' +
                    ", e4='" + e4 + '\'' +
                    ", e5='" + e5 + '\'' +
                    ", e6='" + e6 + '\'' +
                    ", id='" + id + '\'' +
                    ", interval=" + interval +
                    ", maxnum=" + maxnum +
                    ", name='" + name + '\'' +
                    ", notes='" + notes + '\'' +
                    ", status=" + status +
                    ", switchs=" + switchs +
                    ", weight=" + weight +
                    '}';
        }
    }
}
