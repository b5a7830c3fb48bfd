package com.oblatia.framework.ui.widgets.dialog.bottomdialog;

/**
 * 底部菜单项
 */
public class MenuItem {
    /** 菜单文字 */
    public String text;
}
