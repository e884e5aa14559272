package com.veltezo.healthambassador.other;

import java.nio.charset.Charset;
import java.text.Collator;
import java.util.Locale;

/**
 * First pinyin letters of Chinese text, used as the index key of contact lists.
 */
public class HanziToPinyin {

    static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * GB2312 area-position codes (区位码) where each first letter starts among the level-1
     * characters, which GB2312 orders by pinyin. The characters at these codes are
     * 啊 芭 擦 搭 蛾 发 噶 哈 击 喀 垃 妈 拿 哦 啪 期 然 撒 塌 挖 昔 压 匝; level 1 ends before 5590.
     */
    static final int[] LEVEL1_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249};
    static final int LEVEL1_END = 5590;

    /** The same letter starts as characters, for comparing other characters by collation. */
    static final String BOUNDARY_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";

    static Collator collator;
    static Boolean collatorKnowsPinyin;

    /**
     * The upper-case first pinyin letter of the first character of s: "张三" gives "Z", "li" gives
     * "L". Anything else (digits, symbols, empty text, characters whose reading is unknown) gives
     * "#".
     */
    public static String getPinYinFirst(String s) {
        if (s == null) {
            return "#";
        }
        String t = s.trim();
        if (t.length() == 0) {
            return "#";
        }
        char c = t.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        if (!isHan(c)) {
            return "#";
        }
        int code = gb2312Code(c);
        if (code >= LEVEL1_STARTS[0] && code < LEVEL1_END) {
            for (int i = LEVEL1_STARTS.length - 1; i >= 0; i--) {
                if (code >= LEVEL1_STARTS[i]) {
                    return String.valueOf(LETTERS.charAt(i));
                }
            }
        }
        return byCollation(c);
    }

    static boolean isHan(char c) {
        // CJK Unified Ideographs (with Extension A) and CJK Compatibility Ideographs.
        return (c >= 0x3400 && c <= 0x9FFF) || (c >= 0xF900 && c <= 0xFAFF);
    }

    /**
     * The area-position code of c in GB2312, or -1 when c is not in GB2312.
     */
    static int gb2312Code(char c) {
        try {
            byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            if (b.length != 2) {
                return -1;
            }
            int hi = (b[0] & 0xFF) - 0xA0;
            int lo = (b[1] & 0xFF) - 0xA0;
            if (hi <= 0 || lo <= 0) {
                return -1;
            }
            return hi * 100 + lo;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Letter of a character outside GB2312 level 1, found by Chinese collation against the
     * boundary characters. Used only where the collation orders such characters by pinyin (the
     * ICU collation of Android does); otherwise "#".
     */
    static synchronized String byCollation(char c) {
        if (collator == null) {
            collator = Collator.getInstance(Locale.CHINA);
        }
        if (collatorKnowsPinyin == null) {
            // 鑫 (xin, GB2312 level 2) sorts between 昔 (xi) and 压 (ya) only in a pinyin collation.
            collatorKnowsPinyin = collator.compare("鑫", "昔") > 0 && collator.compare("鑫", "压") < 0;
        }
        if (!collatorKnowsPinyin) {
            return "#";
        }
        String ch = String.valueOf(c);
        for (int i = BOUNDARY_CHARS.length() - 1; i > 0; i--) {
            if (collator.compare(ch, BOUNDARY_CHARS.substring(i, i + 1)) >= 0) {
                return String.valueOf(LETTERS.charAt(i));
            }
        }
        return "A";
    }
}
