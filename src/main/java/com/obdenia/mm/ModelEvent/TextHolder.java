/*
 * Wraps a single string that is set at construction and read through getText.
 */
package com.obdenia.mm.ModelEvent;

public class TextHolder {
    String text;

    public String getText() {
        return text;
    }

    public TextHolder(String text) {
        this.text = text;
    }
}
