package event;

/**
 * The WeChat auth code of a finished authorization.
 */
public class WxLoginEvent {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
