/*
 * Wraps outgoing request text in an encrypted envelope, decrypts replies, and holds the tag names
 * that are treated as lists. sign creates a fresh 24-character session key, RSA-encrypts it with
 * the protocol public key, triple-DES-encrypts the text with it and queues the key.
 * decryptResponse takes the oldest queued key, so replies must be decrypted in the order their
 * requests were signed. initTags must run before the tag checks can report a match.
 */
package jy.jlishop.manage.net.xmltools;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import jy.jlishop.manage.tools.RsaUtil;
import jy.jlishop.manage.tools.TripleDesUtil;
import jy.jlishop.manage.util.EncryptUtils;

public class XmlTools {

	/**
	 * Keys are queued first in, first out: sign appends, and decryptResponse removes index 0.
	 */
	public static ArrayList<String> randomIds = new ArrayList<String>();
	public static Set<String> listTags = new HashSet<String>();
	public static Set<String> nestedListTags = new HashSet<String>();

	public static String sign(String plainText) {
		String stmk = randomKey();
		randomIds.add(stmk);
       // The four '|'-separated fields are the Base64 of the fixed version string, the
       // RSA-encrypted key, the triple-DES ciphertext and the Base64 of the uppercased hex digest
       // of the plain text.
       String encodePlainText = encodeBase64("001-1.0.0");
		// The key string's bytes are used directly, so 24 ASCII characters give a 24-byte
		// triple-DES key.
		String encrpytedId = decodeAndDecrypt(stmk.getBytes(), XmlProtocol.publicKey);
		String encrpytedText = encryptAndEncode(plainText, stmk.getBytes());
		String hexDigest = hexDigest(plainText);
		return (encodePlainText + "|" + encrpytedId + "|" + encrpytedText + "|" + hexDigest);
	}

	public static String encryptAndEncode(String text, byte[] desKey) {
		byte [] value = text.getBytes();
		try {
			value =  TripleDesUtil.encrypt(value, desKey);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return Base64.encodeToString(value, Base64.DEFAULT);
	}

	public static String decodeAndDecrypt(byte[] text, String keyStr) {
		byte[] value = null;
		try {
			// Performs RSA encryption of the raw key bytes with the public key decoded from
			// Base64; a failure is only printed and leaves value null.
			value = RsaUtil.encryptWithPublicKey(text,  Base64.decode(keyStr.getBytes(), Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Base64.DEFAULT inserts line breaks, which are removed here so the field holds no
		// newline.
		return stripNewlines(Base64.encodeToString(value, Base64.DEFAULT));
	}

	// 24 random printable ASCII characters, used as the session key
	private static String randomKey() {
		SecureRandom r = new SecureRandom();
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < 24; ++i)
			buff.append((char) ('!' + r.nextInt(94)));
		return buff.toString();
	}

	public static String decryptResponse(String data) throws UnsupportedEncodingException {
		String value = data;
		byte[] bytes = Base64.decode(value, Base64.DEFAULT);
		// Throws IndexOutOfBoundsException when no key is queued; the key is consumed even if
		// decryption then fails.
		String key = randomIds.remove(0);
		// encryptBytes performs triple-DES decryption and returns null on failure, which becomes
		// an exception here.
		bytes = encryptBytes(bytes,  key.getBytes());
		if (bytes == null)
			throw new IllegalStateException("Response decryption failed");
		value = new String(bytes, "UTF-8");
		return value;
	}

	public static String hexDigest(String plainText) {
		String digest = EncryptUtils.hashToHex(plainText.getBytes());
		return encodeBase64(digest.toUpperCase());
	}

	/**
	 * Returns the input with every carriage return and line feed dropped; an empty input gives an
	 * empty string.
	 */
	public static String stripNewlines(String input) {
		String retvalue = "";
		for (int i = 0; i < input.toCharArray().length; ++i) {
			char c = input.charAt(i);
			if ((c == '\r') || (c == '\n'))
				continue;
			retvalue += c;
		}
		return retvalue;
	}

	public static String encodeBase64(String text) {
		return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
	}

	public static String decodeBase64(String text) {
		try {
			return new String(Base64.decode(text, Base64.DEFAULT), "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	public static boolean isListTag(String tag) {
		return listTags.contains(tag);
	}

	public static boolean isNestedListTag(String tag) {
		return nestedListTags.contains(tag);
	}

	/**
	 * Both collections are sets, so repeated calls and the second childLabelList entry add
	 * nothing. Some names, such as INFO and LIST, are in both sets. Matching is case-sensitive, so
	 * SHOPLABELLIST and shopLabelList are distinct entries.
	 */
	public static void initTags() {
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

		nestedListTags.add("INFO");
		nestedListTags.add("ITEMS");
		nestedListTags.add("ITEM");
		nestedListTags.add("SHOPLABELLIST");
		nestedListTags.add("cover");
		nestedListTags.add("mainLabel");
		nestedListTags.add("LIST");
		nestedListTags.add("titleLabel");
		nestedListTags.add("trunkLabel");
		nestedListTags.add("childLabelList");
		nestedListTags.add("childLabel");
		nestedListTags.add("subsList");
		nestedListTags.add("leafLabel");
		nestedListTags.add("subsInfo");
		nestedListTags.add("labelList");
		nestedListTags.add("KIND");
		nestedListTags.add("activity");
		nestedListTags.add("label");
		nestedListTags.add("childLabelList");
		nestedListTags.add("SHOPLABEL");
		nestedListTags.add("detailsImage");

		nestedListTags.add("expressInfo");//物流

		nestedListTags.add("accountInfo");//账户管理

		nestedListTags.add("dict");//字典

		nestedListTags.add("categoryInfo");

		nestedListTags.add("city");

		nestedListTags.add("labelInfo");

		nestedListTags.add("productList");
		nestedListTags.add("proudctInfo");

		nestedListTags.add("hotActivity");
		nestedListTags.add("hotCate");
		nestedListTags.add("msg");
		nestedListTags.add("productSpecList");
		nestedListTags.add("spec");
		nestedListTags.add("product");
		nestedListTags.add("value");
		nestedListTags.add("cais");
		nestedListTags.add("caisList");
		nestedListTags.add("recordationList");
		nestedListTags.add("recordation");
		nestedListTags.add("country");
		nestedListTags.add("currency");
		nestedListTags.add("gorupProduct");
		nestedListTags.add("productBrand");
	}

	/**
	 * Runs triple-DES decryption; any exception is printed and null is returned.
	 */
	public static byte[] encryptBytes(byte[] data,  byte[] desKey) {
		byte[] value = null;
		try {
			value = TripleDesUtil.decrypt(data, desKey);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return value;
	}

}
