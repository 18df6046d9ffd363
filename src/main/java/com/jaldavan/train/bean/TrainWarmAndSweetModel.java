/*
 * Carries the lines of text for a reminder notice as CharSequence, so styled text can be kept,
 * together with an int margin value.
 */
package com.jaldavan.train.bean;

import java.io.Serializable;
import java.util.List;

public class TrainWarmAndSweetModel implements Serializable { //温馨提示实体

    /** 温馨提示文案信息 */
    private List<CharSequence> charSequences;
    /**
     * The margin value is only stored and returned. Nothing in this class applies it.
     */
    private int supplementMargin;

    public List<CharSequence> getCharSequences() {
        return charSequences;
    }
    public int getSupplementMargin() {
        return supplementMargin;
    }
    public void setCharSequences(List<CharSequence> charSequences) {
        this.charSequences = charSequences;
    }

    public void setSupplementMargin(int supplementMargin) {
        this.supplementMargin = supplementMargin;
    }
}
