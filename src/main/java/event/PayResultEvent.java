package event;

/**
 * Result of a WeChat payment: the response errCode, 0 when paid.
 */
public class PayResultEvent {
    private int errCode;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
