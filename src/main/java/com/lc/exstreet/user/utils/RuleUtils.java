package com.lc.exstreet.user.utils;

import java.util.regex.Pattern;

/**
 * Input rules of the login, register, transfer, withdraw and identity screens. The check methods
 * throw an IllegalArgumentException whose message is the prompt the screen shows; the is methods
 * only answer.
 */
public class RuleUtils {

    /**
     * Mainland mobile number: 11 digits starting with 13 to 19.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * An amount of money: a whole number without leading zeros, optionally with one or two decimals.
     */
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");

    /**
     * Second-generation ID (18 characters: area, birth date yyyyMMdd, sequence, check digit or X)
     * or first-generation ID (15 digits: area, birth date yyMMdd, sequence).
     */
    private static final Pattern ID_CARD_18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");
    private static final Pattern ID_CARD_15 = Pattern.compile(
            "^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");

    private RuleUtils() {
    }

    /**
     * Throws with message when text is null, empty or only blanks.
     */
    public static void checkEmpty(String text, String message) {
        if (text == null || text.trim().length() == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Throws "请输入手机号" when phone is empty and "手机号格式不正确" when it is not a mobile
     * number.
     */
    public static void checkPhone(String phone) {
        checkEmpty(phone, "请输入手机号");
        if (!PHONE.matcher(phone.trim()).matches()) {
            throw new IllegalArgumentException("手机号格式不正确");
        }
    }

    /**
     * Throws "身份证号格式不正确" unless idCard is an 18- or 15-character ID number.
     */
    public static void checkIdCardRegex(String idCard) {
        String s = idCard == null ? "" : idCard.trim();
        if (!ID_CARD_18.matcher(s).matches() && !ID_CARD_15.matcher(s).matches()) {
            throw new IllegalArgumentException("身份证号格式不正确");
        }
    }

    /**
     * Whether money is an amount with at most two decimals, e.g. "5", "0.5", "12.34".
     */
    public static boolean isMoney(String money) {
        return money != null && MONEY.matcher(money.trim()).matches();
    }
}
