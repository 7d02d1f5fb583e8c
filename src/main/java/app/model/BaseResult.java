package app.model;

public class BaseResult {
    public boolean success;
    public String errorCode;
}
