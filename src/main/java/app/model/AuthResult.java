/*
 * Holds the fields of an authorization response and derives a status code from them, using the
 * success flag and error code inherited from BaseResult.
 */
package app.model;

import org.apache.commons.lang3.StringUtils;

public class AuthResult extends BaseResult {
    public String appKey;
    public String token;
    public String authFlag;
    public String authCode;
    public String message;
    public String sign;
    public String extra;
    public String channel;
    public String remark = "";

    /**
     * A null code reads as "0".
     */
    public String getAuthCode () {
        return this.authCode == null ? "0" : this.authCode;
    }

    public boolean isAuthFlagSet () {
        return "1".equals (this.authFlag);
    }

    /**
     * Success gives 2 when appKey is non-empty and 1 when it is null or "". Failure gives 3 for
     * APPKEY_ERROR and 2 for any other error, so a 2 does not tell success from failure.
     */
    public int getStatus () {
        if (this.success) {
            return StringUtils.isNotEmpty (this.appKey) ? 2 : 1;
        } else if ("APPKEY_ERROR".equals (this.errorCode)) {
            return 3;
        } else {
            return 2;
        }
    }
}
