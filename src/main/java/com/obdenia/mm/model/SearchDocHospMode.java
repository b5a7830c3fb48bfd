package com.obdenia.mm.model;

/**
 * A doctor or hospital name in the search results.
 */
public class SearchDocHospMode {
    private String name = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
