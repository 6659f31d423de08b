/*
 * Turns bytes into a 32-character lowercase hex MD5 digest. encrypt and encryptPassword both hash
 * a string's bytes in the platform default charset through hashToHex, so they return equal
 * results.
 */
package jy.jlishop.manage.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*
 * 功能：密码、验证码等的单向加密（MD5，小写十六进制）；服务器用同样的算法比对
 */
public class EncryptUtils {
    public static String hashToHex(byte[] src) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(src)) {
                // The 0xff mask keeps each byte in 0–255 so that %02x always gives two digits:
                // byte -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String src) {
        return hashToHex(src.getBytes());
    }

    /**
     * 支付密码，与encrypt同一算法
     */
    public static String encryptPassword(String src) {
        return encrypt(src);
    }
}
