package com.jaltatia.base.entity.wireless.acceptance;

import java.io.Serializable;

/**
 * One result row: a head label and its text.
 */
public class TwoHeadText implements Serializable {
    private final String head;
    private final String text;

    public TwoHeadText(String head, String text) {
        this.head = head;
        this.text = text;
    }

    public String getHead() {
        return head;
    }

    public String getText() {
        return text;
    }
}
