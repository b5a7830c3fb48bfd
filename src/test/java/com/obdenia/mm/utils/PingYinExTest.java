/*
 * Saves four cities through CityBiz, loads them back with CityPresenter, and checks that
 * setAllCityView receives them sorted by pinyin initial. Each city is printed with its sort letter
 * for the comparison.
 */
package com.obdenia.mm.utils;

import static org.junit.Assert.assertEquals;

import com.obdenia.mm.IView.ICitySelView;
import com.obdenia.mm.api.CityBiz;
import com.obdenia.mm.controller.CityPresenter;
import com.obdenia.mm.model.CityMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The city list is indexed by the pinyin initial of each city's name. */
@RunWith(RobolectricTestRunner.class)
public class PingYinExTest {

    @Test
    public void storedCitiesComeSortedUnderTheirPinyinInitial() throws Exception {
        // 亳 is a level-2 GB2312 character and 重庆 reads chong: both come from the hand list.
        String[] names = {"重庆", "哈尔滨", "北京", "亳州"};
        List<CityMode> cities = new ArrayList<CityMode>();
        for (int i = 0; i < names.length; i++) {
            CityMode city = new CityMode();
            // Ids start at 2, and every city has parent id 1.
            city.setId(i + 2);
            city.setF_id(1);
            city.setName(names[i]);
            cities.add(city);
        }
        new CityBiz().saveCities(cities);

        // The view callback may run on another thread, so a future carries the list back. get
        // waits up to ten seconds and throws TimeoutException if setAllCityView is never called.
        final CompletableFuture<List<CityMode>> shown = new CompletableFuture<List<CityMode>>();
        new CityPresenter(new ICitySelView() {
            public void setHotCityView(List<CityMode> modes) {
            }

            public void setHasSelCityView(List<CityMode> modes) {
            }

            public void setAllCityView(List<CityMode> modes) {
                shown.complete(modes);
            }
        }).loadCityDb();

        StringBuilder index = new StringBuilder();
        for (CityMode city : shown.get(10, TimeUnit.SECONDS)) {
            index.append(city.getSortLetters()).append(city.getName()).append(' ');
        }
        // Each entry is the sort letter followed by the name, so the expected string fixes both
        // the letter assigned to each city and the overall order.
        assertEquals("B北京 B亳州 C重庆 H哈尔滨 ", index.toString());
    }
}
