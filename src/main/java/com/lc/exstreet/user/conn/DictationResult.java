package com.lc.exstreet.user.conn;

import java.util.List;

/**
 * One chunk of an iFlytek dictation result, read by gson: ws holds the words in order, each with
 * its candidates in cw, the best first.
 */
public class DictationResult {

    private List<Words> ws;

    /**
     * The chunk's text: the best candidate of every word, joined.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        if (ws != null) {
            for (Words words : ws) {
                if (words.cw != null && words.cw.size() > 0 && words.cw.get(0).w != null) {
                    text.append(words.cw.get(0).w);
                }
            }
        }
        return text.toString();
    }

    public static class Words {
        private List<Cw> cw;
    }

    public static class Cw {
        private String w;
    }
}
