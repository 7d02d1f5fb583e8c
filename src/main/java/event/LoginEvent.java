package event;

/**
 * Posted by LoginActivity once the WeChat login code arrived.
 */
public class LoginEvent {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
