/*
 * A plain settings holder read by OneWheelDialog's constructor. Unset fields keep their defaults:
 * no title, no items, index 0 and non-cyclic.
 */
package com.oblatia.framework.ui.widgets.wheel;

/**
 * 单滚轮对话框配置
 */
public class WheelConfig {
    private String title;
    /**
     * Must hold at least one string before the dialog is built.
     */
    private String[] items;
    private int selectedIndex;
    private boolean cyclic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }
}
