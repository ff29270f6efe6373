/*
 * Wraps one fixed AES key in two ciphers, one for encryption and one for decryption, which the
 * constructor builds once. The string methods convert between UTF-8 text and Base64 without line
 * breaks and hand the cipher work to the byte-array methods. Failures inside these methods are
 * printed and returned as null instead of being thrown, so callers must check for null.
 */
package com.callaren.sdk.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * The ASCII bytes of this string are the raw key, so its length must be a valid AES key size
     * (16, 24 or 32 bytes) or initCiphers fails.
     */
    private final String aesKey = "YOUR_AES_KEY_16B";

    /**
     * Each cipher is reused by every call; doFinal returns a Cipher to its initialized state, so
     * the same instance serves the next call.
     */
    private Cipher encryptCipher;
    private Cipher decryptCipher;
    private SecretKeySpec cipherKey;

    public AesCipher() {

        initCiphers();
    }

    /**
     * If key or cipher setup throws, the exception is only printed and the fields stay null; later
     * calls then hit a NullPointerException that their own catch blocks turn into a null result.
     */
    private void initCiphers() {
        try {
            byte[] aesKeyBytes = aesKey.getBytes("ASCII");
            cipherKey = new SecretKeySpec(aesKeyBytes, "AES");

            encryptCipher = Cipher.getInstance("AES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, cipherKey);

            decryptCipher = Cipher.getInstance("AES");
            decryptCipher.init(Cipher.DECRYPT_MODE, cipherKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty text gives zero UTF-8 bytes, encryptBytes returns null for those, so encrypt("")
     * returns null, as does encrypt(null).
     */
    public String encrypt(String originalString) {
        String encodedString = null;
        if (null != originalString) {
            try {
                byte[] encryptedData = encryptBytes(originalString.getBytes("utf-8"));
                if (null != encryptedData && encryptedData.length > 0) {
                    encodedString = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encodedString;
    }

    /**
     * Null or zero-length input returns null rather than encrypting nothing.
     */
    public byte[] encryptBytes(byte[] dataToEncrypt) {
        byte[] encryptedBytes = null;
        if (null != dataToEncrypt && dataToEncrypt.length > 0) {
            try {
                encryptedBytes = encryptCipher.doFinal(dataToEncrypt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encryptedBytes;
    }

    /**
     * A length of zero or less returns null, and a bad key, bad padding or bad range is caught and
     * also gives null.
     */
    public byte[] decryptBytes(byte[] dataToDecrypt, int offset, int length) {
        byte[] decryptedBytes = null;
        if (null != dataToDecrypt && length > 0) {
            try {
                decryptedBytes = decryptCipher.doFinal(dataToDecrypt, offset, length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return decryptedBytes;
    }

    /**
     * Reverses encrypt: Base64 decode, then decryptBytes over the whole array, then UTF-8.
     * Malformed Base64 throws inside the try and gives null.
     */
    public String decrypt(String encodedString) {
        String originalString = null;
        if (null != encodedString) {
            try {
                byte[] dataToDecrypt = Base64.decode(encodedString, Base64.NO_WRAP);
                byte[] decryptedData = decryptBytes(dataToDecrypt, 0, dataToDecrypt.length);
                if (null != decryptedData && decryptedData.length > 0) {
                    originalString = new String(decryptedData, "utf-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return originalString;
    }

}
