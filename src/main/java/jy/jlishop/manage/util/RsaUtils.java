/*
 * Encrypts a byte array with an RSA public key that arrives as X.509-encoded bytes, using PKCS#1
 * v1.5 padding. Every failure in parsing the key or encrypting is passed to the caller as a
 * checked exception.
 */
package jy.jlishop.manage.util;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils {
    /**
     * With ECB, RSA handles a single block, so the message must be at most the key size in bytes
     * minus 11; a 2048-bit key allows 245 bytes.
     */
    static final String RSA = "RSA/ECB/PKCS1Padding";

    public static byte[] encryptWithPublicKey(byte[] message, byte[] keyBytes) throws
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // Throws InvalidKeySpecException when keyBytes are not a DER SubjectPublicKeyInfo
        // structure.
        PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
        Cipher cipher1 = Cipher.getInstance(RSA);
        cipher1.init(Cipher.ENCRYPT_MODE, publicKey);
        // The padding is random, so the same message encrypts differently on each call; the output
        // length equals the key size.
        return cipher1.doFinal(message);
    }
}
