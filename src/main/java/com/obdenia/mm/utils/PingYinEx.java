package com.obdenia.mm.utils;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Pinyin initials of Chinese text, for the city index. The level-1 characters of GB2312 are laid
 * out in pinyin order, so a character's first letter follows from where its code falls in that
 * block. Level-2 characters are laid out by radical instead; the few of them that open city names
 * are listed by hand, as is 重, whose place in the table is zhong while 重庆 reads chong.
 */
public class PingYinEx {

    private static PingYinEx instance;

    /**
     * First code of each letter's run in the level-1 block, in order; the last entry ends the
     * block. Pinyin has no syllable starting with i, u or v, so those letters have no run.
     */
    private static final int[] LETTER_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private final Charset gb2312 = Charset.forName("GB2312");
    private final Map<Character, Character> special = new HashMap<Character, Character>();

    private PingYinEx() {
        special.put('亳', 'b'); // 亳州
        special.put('儋', 'd'); // 儋州
        special.put('圳', 'z'); // 深圳
        special.put('泸', 'l'); // 泸州
        special.put('漯', 'l'); // 漯河
        special.put('濮', 'p'); // 濮阳
        special.put('莞', 'g'); // 东莞
        special.put('衢', 'q'); // 衢州
        special.put('重', 'c'); // 重庆
    }

    public static synchronized PingYinEx getInstance() {
        if (instance == null) {
            instance = new PingYinEx();
        }
        return instance;
    }

    /**
     * One lowercase initial per Chinese character; any other character is kept as it is. For
     * example "北京" gives "bj" and "A城" gives "Ac".
     */
    public String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(initial(text.charAt(i)));
        }
        return sb.toString();
    }

    private char initial(char c) {
        Character known = special.get(c);
        if (known != null) {
            return known;
        }
        if (c < 0x80) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(gb2312);
        if (bytes.length != 2) {
            return c;
        }
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= LETTER_STARTS[i] && code < LETTER_STARTS[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
