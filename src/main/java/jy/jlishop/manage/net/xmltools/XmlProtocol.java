/*
 * Builds the request authentication header and decrypts responses, and holds the tag sets
 * XmlParser uses to find nested elements. buildAuthHeader makes a fresh symmetric key per request,
 * sends it RSA-encrypted with the server key, encrypts the message with it, and queues it in keys.
 * decryptResponse takes the oldest queued key, so responses must be decrypted in the order their
 * headers were built, once each. initListTags must run before any response is parsed.
 */
package jy.jlishop.manage.net.xmltools;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import jy.jlishop.manage.tools.TripleDesUtil;
import jy.jlishop.manage.util.EncryptUtils;
import jy.jlishop.manage.util.RsaUtils;

/**
 * 报文加解密、签名以及XML列表/对象标签集合
 */
public class XmlProtocol {
    /**
     * A first-in first-out queue: buildAuthHeader appends, decryptResponse reads and removes index
     * 0. Calling decryptResponse with the queue empty throws IndexOutOfBoundsException.
     */
    public static ArrayList<String> keys = new ArrayList<String>();
    /**
     * Names that, directly under the HX root, start a nested list rather than a text value.
     */
    public static Set<String> listTags = new HashSet<String>();
    /**
     * Names that, inside a list, start a nested object; several names also appear in listTags.
     */
    public static Set<String> objectTags = new HashSet<String>();
    /**
     * The server's RSA public key (Base64 of its X.509 form): a setting, like JLiShop.apiUrl.
     */
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnh4Y8IdxDs6/5G5yXyEAc43ANVxcNTR47EetwEqi7LdVvZQ7zCcCLvDOQ/yK3WwFEuOK4vVuAALRf494pXQvoz1pSZX7FuWSGIhYAonq83q6rJv0MRVuVf3B7voIephmVhnzCfGSopOmq+Xg8EQl+nutlm4QUbvQrccAxebhnPQIDAQAB";

    /**
     * A fresh 24-character string of printable ASCII on each call; its bytes become the symmetric
     * key.
     */
    private static String randomKey() {
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 24; ++i) {
            // '!' plus 0..93 gives codes 33..126, so each char is one byte and getBytes yields 24
            // bytes.
            sb.append((char) ('!' + random.nextInt(94)));
        }
        return sb.toString();
    }

    public static String decodeBase64(String src) {
        try {
            return new String(Base64.decode(src, Base64.DEFAULT), "utf-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }

    public static String encryptString(String plainText, byte[] key) {
        byte[] plainBytes = plainText.getBytes();
        byte[] encrypted;
        try {
            encrypted = TripleDesUtil.encrypt(plainBytes, key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Base64.DEFAULT wraps long output and ends with a newline; unlike sign, the result is
        // left as is.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    /**
     * RSA-encrypts keyBytes with the Base64-decoded public key and returns Base64 on a single
     * line, or null after logging when the key can't be used.
     */
    public static String sign(byte[] keyBytes, String keyString) {
        byte[] signedBytes = null;
        try {
            signedBytes = RsaUtils.encryptWithPublicKey(keyBytes, Base64.decode(keyString.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure a null is returned; buildAuthHeader concatenates it as the text "null".
        if (signedBytes == null) return null;
        // Line breaks are removed so this field stays on one line inside the '|'-separated header.
        return stripLineBreaks(Base64.encodeToString(signedBytes, Base64.DEFAULT));
    }

    public static byte[] cipherBytes(byte[] src, byte[] pwd) {
        byte[] decrypted = null;
        try {
            decrypted = TripleDesUtil.decrypt(src, pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    public static String encodeBase64(String src) {
        return Base64.encodeToString(src.getBytes(), Base64.DEFAULT);
    }

    /**
     * Fills the two sets; calling it again adds nothing new, since HashSet ignores duplicates.
     */
    public static void initListTags() {
        listTags.add("LIST");
        listTags.add("coverList");
        listTags.add("mainLabelList");
        listTags.add("titleLabelList");
        listTags.add("trunkLabelList");
        listTags.add("leafLabelList");
        listTags.add("KINDLIST");
        listTags.add("detailsList");
        listTags.add("labelList");
        listTags.add("activityList");
        listTags.add("SHOPLABELLIST");
        listTags.add("shopLabelList");
        listTags.add("INFO");
        listTags.add("expressList");
        listTags.add("categoryList");
        listTags.add("accountList");
        listTags.add("array");
        listTags.add("province");
        listTags.add("hotActivityList");
        listTags.add("hotCateList");
        listTags.add("msgList");
        listTags.add("specList");
        listTags.add("shopURLList");
        listTags.add("result");
        listTags.add("returnCqis");
        listTags.add("cqi");
        listTags.add("YZHOU");
        listTags.add("recordationList");
        listTags.add("countryList");
        listTags.add("currencyList");
        listTags.add("gorupProduct");
        listTags.add("productBrand");

        objectTags.add("INFO");
        objectTags.add("ITEMS");
        objectTags.add("ITEM");
        objectTags.add("SHOPLABELLIST");
        objectTags.add("cover");
        objectTags.add("mainLabel");
        objectTags.add("LIST");
        objectTags.add("titleLabel");
        objectTags.add("trunkLabel");
        objectTags.add("childLabelList");
        objectTags.add("childLabel");
        objectTags.add("subsList");
        objectTags.add("leafLabel");
        objectTags.add("subsInfo");
        objectTags.add("labelList");
        objectTags.add("KIND");
        objectTags.add("activity");
        objectTags.add("label");
        // childLabelList is listed a second time; the set keeps one entry.
        objectTags.add("childLabelList");
        objectTags.add("SHOPLABEL");
        objectTags.add("detailsImage");
        objectTags.add("expressInfo");
        objectTags.add("accountInfo");
        objectTags.add("dict");
        objectTags.add("categoryInfo");
        objectTags.add("city");
        objectTags.add("labelInfo");
        objectTags.add("productList");
        objectTags.add("proudctInfo");
        objectTags.add("hotActivity");
        objectTags.add("hotCate");
        objectTags.add("msg");
        objectTags.add("productSpecList");
        objectTags.add("spec");
        objectTags.add("product");
        objectTags.add("value");
        objectTags.add("cais");
        objectTags.add("caisList");
        objectTags.add("recordationList");
        objectTags.add("recordation");
        objectTags.add("country");
        objectTags.add("currency");
        objectTags.add("gorupProduct");
        objectTags.add("productBrand");
    }

    public static String hashSign(String src) {
        // Hashes the message bytes, uppercases the hex text, then Base64-encodes that text.
        return encodeBase64(EncryptUtils.hashToHex(src.getBytes()).toUpperCase());
    }

    public static String decryptResponse(String src) throws UnsupportedEncodingException {
        String result;

        // If decryption fails, cipherBytes returns null and new String throws before the key is
        // removed, so that key stays at the head of the queue.
        byte[] decodedString = cipherBytes(Base64.decode(src, Base64.DEFAULT), keys.get(0).getBytes());
        result = new String(decodedString, "UTF-8");

        keys.remove(0);
        return result;
    }

    public static String buildAuthHeader(String message) {
        String key = randomKey();
        keys.add(key);
        // Four '|'-separated fields: a Base64 constant, the RSA-encrypted key, the encrypted
        // message and the hash of the plain message. The key is queued before the header is
        // returned, so the matching response must use it.
        return encodeBase64("001-1.0.0") + "|" + sign(key.getBytes(), publicKey) + "|" + encryptString(message, key.getBytes()) + "|" + hashSign(message);
    }

    public static String stripLineBreaks(String src) {
        String res = "";
        // Copies every char except '\r' and '\n', so "ab\ncd\n" becomes "abcd".
        for (int i = 0; i < src.toCharArray().length; ++i) {
            if ((src.charAt(i) != '\r') && (src.charAt(i) != '\n')) {
                res += src.charAt(i);
            }
        }
        return res;
    }

    public static boolean isObjectTag(String tag) {
        return objectTags.contains(tag);
    }

    public static boolean isListTag(String tag) {
        return listTags.contains(tag);
    }
}
