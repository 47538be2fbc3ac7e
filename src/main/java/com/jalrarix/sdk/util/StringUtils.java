package com.jalrarix.sdk.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** Lower-case hex MD5 of the UTF-8 bytes (32 chars). */
	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** "" when mobile matches regex, else the error text to show. */
	public static String isMobileNO(String mobile, String regex) {
		if (isEmpty(mobile)) {
			return "手机号码不能为空";
		}
		return Pattern.matches(regex, mobile) ? "" : "手机号码格式不正确";
	}

	/** "" when account matches regex, else the error text to show. */
	public static String isAccount(String account, String regex) {
		if (isEmpty(account)) {
			return "姓名不能为空";
		}
		return Pattern.matches(regex, account) ? "" : "姓名格式不正确";
	}
}
