package com.oblatia.framework.ui.widgets.wheel;

/**
 * 滚轮对话框按钮回调
 */
public interface WheelCallBackListener {
    /**
     * @param selectedIndexes 各滚轮当前选中的下标
     */
    void onClick(Integer... selectedIndexes);
}
