/*
 * Encrypts and decrypts byte arrays with Triple DES in ECB mode with PKCS5 padding. Both
 * directions build the key the same way, so decryption only succeeds with the same key bytes that
 * were used to encrypt.
 */
package jy.jlishop.manage.tools;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple-DES加密解密算法的工具类
 * 当前的实现为DESede算法的ECB模式，
 * 填充方式为PKCS5。
 */
public class TripleDesUtil {
    public static String defaultKey = "CHANGEME";// 8个英文和数字
    
    // 创建秘钥
    private static Key buildDesKey(byte[] key) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException {
    	
        // DESedeKeySpec reads the first 24 bytes of key and throws InvalidKeyException if there
        // are fewer.
        DESedeKeySpec desKeySpec = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        return secretKey;
    }

    // 解密
    public static byte[] decrypt(byte[] password, byte[] key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // The input length must be a multiple of 8 bytes, otherwise IllegalBlockSizeException is
        // thrown; a wrong key usually shows up as BadPaddingException.
        Key secretKey = buildDesKey(key);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);

        return cipher.doFinal(password);
    }

    // 加密
    public static byte[] encrypt(byte[] input, byte[] key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // Output is padded up to the next multiple of 8: 10 bytes give 16, and 16 bytes give 24
        // because a full padding block is added.
        Key sKey = buildDesKey(key);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, sKey);
        return cipher.doFinal(input);
    }
}
