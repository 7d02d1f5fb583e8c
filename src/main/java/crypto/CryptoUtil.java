/*
 * Encrypts strings with AES/CBC/PKCS5Padding into uppercase hex and decrypts that hex back to a
 * string. encrypt and decrypt take the key from getKey and the IV from getIv, then call aesEncrypt
 * or aesDecrypt; toHex and hexToBytes convert between bytes and text. The ciphertext does not
 * carry the IV, so both directions must get the same key and IV bytes on every call.
 */
package crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    static final char hexChar[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String encrypt(String content) {
        byte[] rawKey;
        byte[] result = null;
        try {
            rawKey = getKey();
            // getBytes() uses the platform default charset, the same one new String(d) uses in
            // decrypt.
            result = aesEncrypt(rawKey, content.getBytes());

        } catch (Exception e) {
        }

        // Any exception, including a NullPointerException from null content, leaves result null,
        // so the caller gets null instead of an error.
        return result != null ? toHex(result) : null;
    }

    public static void appendHexByte(StringBuffer sb, byte value) {
        // The shift sign-extends negative bytes, so the mask keeps only the high nibble: for
        // (byte) 0xA7, -89 >> 4 is -6 and -6 & 0x0f is 10, giving 'A', then -89 & 0x0f is 7,
        // giving '7'.
        sb.append(hexChar[(value >> 4) & 0x0f]);
        sb.append(hexChar[value & 0x0f]);
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        int bytesLength = bytes.length;
        // Each byte becomes exactly two characters, so this capacity is exact; an empty array
        // yields an empty string.
        StringBuffer sb = new StringBuffer(bytesLength * 2);

        for (int i = 0; i < bytesLength; ++i) {
            appendHexByte(sb, bytes[i]);
        }
        return sb.toString();
    }

    /**
     * AES 加密
     *
     * @param key     key
     * @param message 待加密内容
     */
    public static byte[] aesEncrypt(byte[] key, byte[] message)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

        // AES CBC 模式需要 IV，IV 获取失败时使用全零的默认值
        // AES CBC的Padding字段我们将以PKCS5的方式进行，自动补全相应的值
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(getIv()));

        // PKCS5 padding rounds the output up to the next multiple of 16 bytes: a 5-byte message
        // gives 16 bytes and a 16-byte message gives 32.
        return cipher.doFinal(message);
    }

    /**
     * 获取使用的 AES KEY
     */
    public static byte[] getKey() {
        // 占位密钥，需替换为实际的密钥字节
        byte[] rawKey = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        return ByteUtil.transform(rawKey);
    }

    /**
     * 获取 AES CBC 的 IV，失败时返回 16 个零字节
     */
    public static byte[] getIv() {
        try {
            // The decoded bytes go through ByteUtil.transform before use, and any exception here
            // falls through to the fallback below.
            byte[] siv = Base64Util.decode("IUQSvE6r1TfFPdPEjfklLw==".getBytes("UTF-8"), 2);
            if (siv != null) {
                return ByteUtil.transform(siv);
            }
        } catch (Exception e) {

        }

        return new byte[16];
    }

    public static byte[] hexToBytes(String str) {
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair of characters is parsed as one base-16 byte: "FF" gives 255, which
            // byteValue wraps to -1. An odd-length string drops its last character, and a non-hex
            // pair throws NumberFormatException.
            bytes[i] = Integer.valueOf(str.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return bytes;
    }

    /**
     * AES 解密
     *
     * @param key     key
     * @param content 待解密内容
     */
    public static byte[] aesDecrypt(byte[] key, byte[] content)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(getIv()));
        return cipher.doFinal(content);
    }

    public static String decrypt(String data) {
        try {
            byte[] rawKey = getKey();
            byte[] decryptFrom = hexToBytes(data);
            byte[] d = aesDecrypt(rawKey, decryptFrom);

            return new String(d);
        } catch (Exception e) {
            // Malformed hex, a byte count that is not a multiple of 16, a padding failure or null
            // data all end here as null.
            return null;
        }
    }

}
