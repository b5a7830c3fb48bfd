/*
 * Generic view contract: setViewDatas delivers a value of type T, and setNotNetView takes no
 * arguments.
 */
package com.obdenia.mm.IView;

public interface IViewDatas<T> {
    public void setViewDatas(T datas);

    void setNotNetView();
}
