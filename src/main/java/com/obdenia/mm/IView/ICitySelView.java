/*
 * Contract through which city-selection code hands a view three separate lists of CityMode
 * entries.
 */
package com.obdenia.mm.IView;

import com.obdenia.mm.model.CityMode;

import java.util.List;

public interface ICitySelView {
    void setHotCityView(List<CityMode> modes);

    void setHasSelCityView(List<CityMode> modes);

    void setAllCityView(List<CityMode> modes);
}
