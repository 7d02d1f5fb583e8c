/*
 * Generic response envelope holding a status code, a message and a payload of type T. BaseObserver
 * and BaseObserverGeneral read Code through getErrcode to choose between success and error
 * handling.
 */
package com.garnovik.gametool.base.mvp;

import java.io.Serializable;

public class BaseModel<T> implements Serializable {

    /**
     * Both observers treat 0 as success. BaseObserver also sends 630 and -1 to onSuccess2, and any
     * other value goes to error handling.
     */
    public int Code;
    public String Msg;
    public T Data;

    public BaseModel() {
    }

    public BaseModel(String msg, int code) {
        Msg = msg;
        Code = code;
    }

    public T getData() {
        return Data;
    }

    public int getErrcode() {
        return Code;
    }

    public String getErrmsg() {
        return Msg;
    }

    public void setData(T data) {
        Data = data;
    }

    public void setErrcode(int code) {
        Code = code;
    }

    public void setErrmsg(String msg) {
        Msg = msg;
    }

    @Override
    public String toString() {
        return "BaseModel{" +
                "code=" + Code +
                ", msg='" + Msg + '\'' +
                ", result=" + Data +
                '}';
    }
}
