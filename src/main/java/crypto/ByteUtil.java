package crypto;

public class ByteUtil {

    /**
     * Gives the bytes as they are.
     */
    public static byte[] transform(byte[] bytes) {
        return bytes;
    }
}
