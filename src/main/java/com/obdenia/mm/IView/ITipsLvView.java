/*
 * View contract that receives one list of tip item models at a time.
 */
package com.obdenia.mm.IView;

import com.obdenia.mm.model.TipsItemMode;

import java.util.List;

public interface ITipsLvView {
    public void setData(List<TipsItemMode> modes);
}
