package com.lc.exstreet.user.utils;

/**
 * Text checks.
 */
public class StrUtils {

    private StrUtils() {
    }

    /**
     * Whether text holds an emoji (pictographs, symbols and dingbats, flags, keycap and joiner
     * marks). Chinese, letters, digits and ordinary punctuation are not emoji.
     */
    public static boolean isEmojiCharacter(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)     // pictographs, emoticons, transport, flags
                || (cp >= 0x2600 && cp <= 0x27BF)   // miscellaneous symbols, dingbats
                || (cp >= 0x2300 && cp <= 0x23FF)   // technical (watch, hourglass...)
                || (cp >= 0x2B00 && cp <= 0x2BFF)   // arrows and stars
                || (cp >= 0xFE00 && cp <= 0xFE0F)   // variation selectors
                || cp == 0x200D                     // zero-width joiner
                || cp == 0x20E3                     // keycap
                || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x2122;
    }
}
