package com.obdenia.mm.im.ui;

/**
 * 云旺界面适配
 * Hooks the app's own pieces into the IM kit once the kit is set up.
 */
public class IMAdapter {

    public static void init() {
        // Contact names and heads come from the app's server instead of the IM account.
        ContactProfileLoader.init();
    }
}
