/*
 * Computes MD5 and SHA-1 digests of byte ranges or UTF-8 strings and renders them as lowercase
 * hex. Every digest method goes through digest, which checks the range with isValidRange first,
 * and then through toHexString. Invalid ranges, empty input and unknown algorithms all give null
 * instead of an exception.
 */
package com.callaren.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 算法摘要的工具类
 */
public class DigestUtil {
    private static final String MD5_ALGORITHM = "MD5";
    private static final String SHA1_ALGORITHM = "SHA1";

    private static final char[] HEX_DIGITS = new char[] {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Returns null for null or empty text; otherwise hashes all of its UTF-8 bytes, giving 32 hex
     * characters from the 16 digest bytes.
     */
    public static String md5(String text) {
        String encodedText = null;
        if (null != text && !"".equals(text)) {
            try {
                byte[] utf8Bytes = text.getBytes("utf-8");
                encodedText = md5Hex(utf8Bytes, 0, utf8Bytes.length);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encodedText;
    }

    /**
     * Each byte becomes two characters, high nibble first, so 0xA5 gives "a5"; null or empty input
     * returns null.
     */
    private static String toHexString(byte[] data) {
        String result = null;
        if (null != data && data.length > 0) {
            int n = data.length;
            StringBuilder sb = new StringBuilder(data.length * 2);
            for (int i = 0; i < n; i++) {
                // Masking before the unsigned shift keeps a negative byte from sign-extending:
                // 0xA5 & 0xf0 is 0xA0, and shifting right by 4 gives 10, which is 'a'.
                sb.append(HEX_DIGITS[(data[i] & 0xf0) >>> 4]);
                sb.append(HEX_DIGITS[data[i] & 0x0f]);
            }
            result = sb.toString();
        }

        return result;
    }

    /**
     * True only when all len bytes from offset lie inside data. With a length of 10 and offset 8,
     * len 2 passes because the last index is 9, and len 3 fails because the last index would be
     * 10. A len of zero is rejected, so empty input is never digested.
     */
    public static boolean isValidRange(byte[] data, int offset, int len) {
        boolean isValid = false;
        if (null != data && offset >= 0 && len > 0) {
            int n = data.length;
            if (n > 0 && offset <= (n - 1) && (offset + len - 1) <= n - 1) {
                isValid = true;
            }
        }

        return isValid;
    }

    /**
     * Feeds only the requested range into a fresh MessageDigest; an out-of-range request or an
     * unknown algorithm name gives null.
     */
    private static byte[] digest(byte[] data, int offset, int len, String algorithm) {
        byte[] result = null;
        if (isValidRange(data, offset, len)) {

            try {
                MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                messageDigest.update(data, offset, len);

                result = messageDigest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Same as md5 but uses SHA-1, giving 40 hex characters.
     */
    public static String sha1(String text) {
        String encodedText = null;
        if (null != text && !"".equals(text)) {
            try {
                byte[] utf8Bytes = text.getBytes("utf-8");
                encodedText = sha1Hex(utf8Bytes, 0, utf8Bytes.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encodedText;
    }

    public static byte[] md5Bytes(byte[] data, int offset, int len) {
        return digest(data, offset, len, MD5_ALGORITHM);
    }

    public static String md5Hex(byte[] data, int offset, int len) {
        byte[] md5Bytes = md5Bytes(data, offset, len);
        return toHexString(md5Bytes);
    }

    public static byte[] sha1Bytes(byte[] data, int offset, int len) {
        return digest(data, offset, len, SHA1_ALGORITHM);
    }

    public static String sha1Hex(byte[] data, int offset, int len) {
        byte[] digest = sha1Bytes(data, offset, len);
        return toHexString(digest);
    }

}
