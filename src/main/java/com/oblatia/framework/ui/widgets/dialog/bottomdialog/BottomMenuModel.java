package com.oblatia.framework.ui.widgets.dialog.bottomdialog;

/**
 * 底部菜单项
 */
public class BottomMenuModel {
    /** 菜单文字 */
    public String title;
}
