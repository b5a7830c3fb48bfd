package com.obdenia.mm.model;

/**
 * Which filter tabs a special topic shows (screen1 to screen3, each 1 to show) and its title.
 */
public class SpecialFilterModel {
    private int screen1 = 0;
    private int screen2 = 0;
    private int screen3 = 0;
    private String title = "";

    public int getScreen1() {
        return screen1;
    }

    public void setScreen1(int screen1) {
        this.screen1 = screen1;
    }

    public int getScreen2() {
        return screen2;
    }

    public void setScreen2(int screen2) {
        this.screen2 = screen2;
    }

    public int getScreen3() {
        return screen3;
    }

    public void setScreen3(int screen3) {
        this.screen3 = screen3;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
