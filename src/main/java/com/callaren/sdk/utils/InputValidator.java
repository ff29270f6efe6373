/*
 * Checks account, password, phone and ID-card input against fixed patterns, and each method
 * returns false for null. For the ID card, the first 17 digits are multiplied by their weights and
 * summed. The sum modulo 11 picks the character the last position must hold.
 */
package com.callaren.sdk.utils;

import java.util.regex.Pattern;

/**
 * 输入校验：帐号、密码、手机号、身份证号各一条规则
 */
public class InputValidator {
    // 字母开头，6-20位字母、数字或下划线
    private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z][A-Za-z0-9_]{5,19}$");
    // 6-20位字母或数字
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,20}$");
    // 1开头的11位手机号
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    // 17位数字加一位校验码
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECK_CODES = "10X98765432";

    public static boolean isAccountValid(String account) {
        return account != null && ACCOUNT.matcher(account).matches();
    }

    public static boolean isPasswordValid(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isPhoneValid(String phone) {
        // Only the phone number is trimmed first; leading or trailing spaces make the other checks
        // fail.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * 18位身份证号，最后一位须与前17位的加权校验码一致
     */
    public static boolean isIdCardValid(String idCard) {
        if (idCard == null || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        int sum = 0;
        // The pattern has already made these 17 characters digits, so subtracting '0' gives each
        // digit's value.
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        // toUpperCase lets a final x match X. E.g. a weighted sum of 13 gives 13 % 11 = 2, which
        // selects 'X'.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CARD_CHECK_CODES.charAt(sum % 11);
    }
}
