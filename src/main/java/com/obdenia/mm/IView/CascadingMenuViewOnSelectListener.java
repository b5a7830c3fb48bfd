package com.obdenia.mm.IView;

/**
 * Callback that hands the value chosen in a cascading menu to its listener.
 */
public interface CascadingMenuViewOnSelectListener<T> {
    /**
     * 将选择的值返回到监听者
     *
     * @param value the value
     */
    void getValue(T value);
}
