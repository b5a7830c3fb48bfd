package com.obdenia.mm.model;

import com.obdenia.mm.AppConfigStore;

import java.util.List;

/**
 * One entry of the app configuration that config/initialize sends as a list of
 * {"attribute": name, "value": value}: picture address prefixes (shequ, userheadpic, doctorpic,
 * ...), the refresh flags baikeupdate and areaupdate, the first token t1, the upload tokens
 * qiniutoken and sqiniutoken, and the payment keys yuliu1 and yuliu2.
 */
public class ConfigMode {
    private String attribute = "";
    private String value = "";

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The value of name in the configuration AppConfigStore has saved.
     */
    public static String getAttribute(String name) {
        return getAttribute(AppConfigStore.getInstance().getAppConfigs(), name);
    }

    /**
     * The value of the first entry called name. A null list or a missing name gives "", never
     * null, so callers may append the result or call equals on it.
     */
    public static String getAttribute(List<ConfigMode> configs, String name) {
        if (configs != null) {
            for (ConfigMode config : configs) {
                if (config != null && name.equals(config.getAttribute())) {
                    return config.getValue() != null ? config.getValue() : "";
                }
            }
        }
        return "";
    }

    /**
     * The saved baikeupdate flag; a new value from the server means the encyclopedia changed.
     */
    public static String getBaikeupdate() {
        return getAttribute("baikeupdate");
    }

    /**
     * Upload token for head pictures.
     */
    public static String getQiniuToken() {
        return getAttribute("qiniutoken");
    }

    /**
     * Upload token for the community's pictures (diaries, posts, replies).
     */
    public static String getSQiniuToken() {
        return getAttribute("sqiniutoken");
    }
}
