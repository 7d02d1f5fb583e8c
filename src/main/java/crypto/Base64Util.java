package crypto;

import android.util.Base64;

public class Base64Util {

    /**
     * flags as android.util.Base64's (2 is NO_WRAP).
     */
    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
