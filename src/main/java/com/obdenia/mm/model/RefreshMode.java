package com.obdenia.mm.model;

/**
 * Asks a screen to load its data again, e.g. after logging in from it.
 */
public class RefreshMode {
    private boolean refresh = false;

    public RefreshMode(boolean refresh) {
        this.refresh = refresh;
    }
}
