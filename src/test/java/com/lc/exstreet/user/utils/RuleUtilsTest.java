/*
 * Checks RuleUtils' input rules. The check methods throw IllegalArgumentException carrying the
 * message to show, and the helpers at the end turn that into a return value: null when the input
 * passes, else the message. isMoney returns a boolean instead.
 */
package com.lc.exstreet.user.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RuleUtilsTest {

    @Test
    public void phoneIsAnElevenDigitMobileNumber() {
        assertNull(phoneError("13800138000"));
        assertNull(phoneError("19912345678"));
        // The second digit 2 is refused, even though there are 11 digits.
        assertEquals("手机号格式不正确", phoneError("12800138000"));
        // The next three cases fail on length (10 and 12 digits) and on a letter in the last
        // place.
        assertEquals("手机号格式不正确", phoneError("1380013800"));
        assertEquals("手机号格式不正确", phoneError("138001380001"));
        assertEquals("手机号格式不正确", phoneError("1380013800a"));
        // Empty input gets its own prompt, not the format error.
        assertEquals("请输入手机号", phoneError(""));
    }

    @Test
    public void idCardHasEighteenOrFifteenCharactersWithADate() {
        assertNull(idCardError("11010519491231002X"));
        assertNull(idCardError("110105194912310021"));
        // The 15-character form is accepted as well.
        assertNull(idCardError("110105491231002"));
        // Month 13 is rejected, and in the next case day 32.
        assertEquals("身份证号格式不正确", idCardError("11010519491331002X"));
        assertEquals("身份证号格式不正确", idCardError("11010519491232002X"));
        // 17 characters fail: only 18 or 15 pass.
        assertEquals("身份证号格式不正确", idCardError("11010519491231002"));
        // A leading 0 is rejected.
        assertEquals("身份证号格式不正确", idCardError("01010519491231002X"));
    }

    @Test
    public void moneyHasAtMostTwoDecimalsAndNoLeadingZero() {
        assertTrue(RuleUtils.isMoney("5"));
        assertTrue(RuleUtils.isMoney("0.5"));
        assertTrue(RuleUtils.isMoney("12.34"));
        assertFalse(RuleUtils.isMoney("12.345"));
        // These fail on a leading zero, a point with no decimals, a sign and empty input.
        assertFalse(RuleUtils.isMoney("05"));
        assertFalse(RuleUtils.isMoney("1."));
        assertFalse(RuleUtils.isMoney("-1"));
        assertFalse(RuleUtils.isMoney(""));
    }

    @Test
    public void emptyOrBlankTextFailsWithTheGivenPrompt() {
        assertEquals("请输入姓名", emptyError("", "请输入姓名"));
        // Blank text counts as empty, and null also fails with the prompt passed in.
        assertEquals("请输入姓名", emptyError("  ", "请输入姓名"));
        assertEquals("请上传人面像", emptyError(null, "请上传人面像"));
        assertNull(emptyError("张三", "请输入姓名"));
    }

    /**
     * Returns null when checkPhone throws nothing, otherwise the exception's message; the next two
     * helpers do the same for their checks.
     */
    private static String phoneError(String phone) {
        try {
            RuleUtils.checkPhone(phone);
            return null;
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
    }

    private static String idCardError(String idCard) {
        try {
            RuleUtils.checkIdCardRegex(idCard);
            return null;
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
    }

    private static String emptyError(String text, String prompt) {
        try {
            RuleUtils.checkEmpty(text, prompt);
            return null;
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
    }
}
