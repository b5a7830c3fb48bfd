/*
 * Event carrying a list of ProductMode entries. Passing a list sets status 0; passing an int sets
 * that status.
 */
package com.obdenia.mm.ModelEvent;

import com.obdenia.mm.model.ProductMode;

import java.util.List;

public class MallLvEvent extends BaseEvent {
    /**
     * Package-private, so same-package code can read or replace it directly; null after the
     * status-only constructor.
     */
    List<ProductMode> datas;

    public MallLvEvent(List<ProductMode> models) {
        super(0);
        this.datas = models;
    }

    public MallLvEvent(int status) {
        super(status);
    }

    public List<ProductMode> getDatas() {
        return datas;
    }

    public void setDatas(List<ProductMode> datas) {
        this.datas = datas;
    }
}
