/*
 * Loads province and city lists for a city picker, sorted by pinyin initial, plus hot, saved and
 * per-province city lists. loadCityDb reads stored provinces. When the area update flag is set or
 * nothing is stored, it messages the Handler to run loadCityNet, which fetches, saves and shows
 * cities. Once data is shown, message 0 starts location lookup. Results go to the ICitySelView or
 * the IViewDatas, depending on the constructor used, and each update is skipped when that receiver
 * is null.
 */
package com.obdenia.mm.controller;

import android.os.Handler;
import android.os.Message;

import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.AppContext;
import com.obdenia.mm.IView.ICitySelView;
import com.obdenia.mm.IView.IViewDatas;
import com.obdenia.mm.api.CityBiz;
import com.obdenia.mm.model.CityMode;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.utils.LocationHelper;
import com.obdenia.mm.utils.PingYinEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityPresenter extends com.oblatia.framework.biz.a.BizManager {
    CityBiz  repository;
    ICitySelView cityView;
    IViewDatas   viewDatas;

    public CityPresenter(ICitySelView  iCitySelView){
        cityView  =  iCitySelView;
        repository =   new CityBiz();
    }

    public CityPresenter(IViewDatas  iCitySelView){
        repository =   new CityBiz();
        viewDatas  =  iCitySelView;
    }


    /**
     * A no-argument Handler binds to the Looper of the thread that builds the presenter; message 0
     * starts location, 1 loads from the network, anything else is ignored.
     */
    Handler handler=   new Handler(){
        @Override
        public void handleMessage(Message msg ) {
            super.handleMessage(msg);
            switch (msg.what){
                case  0:
                    LogUtils.debug("goLocation");
                    goLocation();
                    break;
                case  1:
                    loadCityNet();
                    break;
                default:
                    break;
            }
        }
    };


    public void loadCityDb(){
        execute("getCityDb", new Runnable() {
            @Override
            public void run() {
                // A set update flag skips local data and goes straight to the network through
                // message 1.
                if (AppConfigStore.getInstance().isAreaUpdateTime()) {
                    handler.sendEmptyMessage(1);
                }else {
                    List<CityMode> provinces =repository.getProvinces();
                    // Hot cities and location follow only after the full list is shown; an empty
                    // or null store falls back to the network just like a set flag.
                    if (provinces!=null && provinces.size()>0){
                        if (cityView!=null) cityView.setAllCityView(sortCities(provinces));
                        loadHotCities();
                        handler.sendEmptyMessage(0);
                    }else {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }

    private void goLocation(){
        // Location starts only when none exists or the last attempt failed.
        if (AppContext.appLocation==null   || AppContext.appLocation.isFail()) {
            //定位初始化
            LocationHelper.getInstance(AppContext.getInstance()).startLocation();
        }
    }


    public void loadCityNet(){
        execute("getBaiKeTypeNet", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<CityMode>>>   result =  repository.fetchCities();
                if (result.isSuccess()){
                    if (result.getResult().getSign()==1){
                        // The flag is cleared and cities saved before message 0, so a later
                        // loadCityDb reads local data; a sign other than 1 or a failed request
                        // leaves the flag set and shows nothing.
                        AppConfigStore.getInstance().setAreaUpdateTime(false);
                        repository.saveCities(result.getResult().getD());
                        handler.sendEmptyMessage(0);
                        // Hot cities load only with a picker view, since loadHotCities reports
                        // nowhere else.
                        if (cityView!=null)  {
                            cityView.setAllCityView(sortCities(result.getResult().getD()));
                            loadHotCities();
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载全部的城市列表
     */
    public  void  loadAllCities(){
        execute("", (Runnable) new com.oblatia.sdk.common.task.task.BackgroundTask(){
            @Override
            public void run() {
                List<CityMode> cities =repository.getCities();
                if (viewDatas!=null)  viewDatas.setViewDatas(cities);
            }
        });
    }

    /**
     * 城市名字转Code
     * @param name
     * @return
     */
    public  String cityNameToCode(String name){
        // Runs on the caller's thread: the id found for the name goes back to getCityName as a
        // string, e.g. id 12 becomes "12".
        int cid=    repository.getCityId(name);
        return   repository.getCityName(cid+"");
    }


    /**
     * 加载
     * @param type
     */
    public  void  loadCitiesByType(final int type){
        execute("", (Runnable) new com.oblatia.sdk.common.task.task.BackgroundTask(){
            @Override
            public void run() {
                List<CityMode> cities =repository.getCitiesByParent(type);
                if (viewDatas!=null)  viewDatas.setViewDatas(cities);
            }
        });
    }


    /**
     * 加载热点城市常量
     */
    public  void loadHotCities(){
        execute("", new Runnable() {
            @Override
            public void run() {
                List<CityMode> cities =repository.getHotCities();
                if (cityView!=null) {
                    LogUtils.debug("------->"+cities.size());
                    cityView.setHotCityView(cities);
                }
            }
        });
    }

    /**
     * 加载已经选择
     */
    public  void loadHasSelCities(){
        execute("getHasSelCity", new Runnable() {
            @Override
            public void run() {
                List<CityMode> cities =repository.getAllCities();
                if (cityView!=null) {
                    LogUtils.debug("------->"+cities.size());
                    cityView.setHasSelCityView(cities);
                }
            }
        });
    }

    /**
     * 保存选择的城市
     */
    public  void saveSelCity(final CityMode   city){
        execute("getHasSelCity", new Runnable() {
            @Override
            public void run() {
                repository.saveCity(city);
            }
        });
    }


    public  void   loadCitiesByName(final String name){
        execute("getHasSelCity", new Runnable() {
            @Override
            public void run() {
                List<CityMode> cities =repository.getCitiesByProvince(name);
                if (viewDatas!=null)     viewDatas.setViewDatas(cities);
            }
        });
    }


    /**
     * 将汉字转换成拼音，并按首字母排序
     *
     * @param list
     * @return
     */
    private List<CityMode> sortCities(List<CityMode> list){
        // The returned list is new, but it holds the same CityMode objects, so their sort letters
        // change in place.
        List<CityMode> cityList = new ArrayList<CityMode>();

        PingYinEx converter =   PingYinEx.getInstance();
        for (int i = 0; i < list.size(); i++) {
            CityMode cm = list.get(i);
            // 汉字转换成拼音
            String pinyin =converter.toPinyin(list.get(i).getName());
            // 取拼音的第一个字母
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                cm.setSortLetters(sortString.toUpperCase());
            } else {
                cm.setSortLetters("#");
            }
            cityList.add(cm);
        }
        // 根据a-z进行排序源数据
        Collections.sort(cityList, new CityComparator());
        // Collections.sort is stable, so cities sharing a letter keep their input order.
        return cityList;

    }


    /*
    * 城市列表比较器
    * */
    public class CityComparator implements Comparator {

        public int compare(Object o1, Object o2) {
            CityMode city1 = (CityMode) o1;
            CityMode city2 = (CityMode) o2;
            return this.compareBySortLetter(city1, city2);
        }
        /**
         * Equal letters give 0, "#" sorts after every letter, and other letters sort
         * alphabetically; "C" against "#" gives -1, so C comes first.
         */
        public int compareBySortLetter(CityMode cm1, CityMode cm2) {
            if (cm1.getSortLetters().equals(cm2.getSortLetters())) {
                return 0;
            } else if (cm2.getSortLetters().equals("#")) {
                return -1;
            } else if (cm1.getSortLetters().equals("#")) {
                return 1;
            } else {
                return cm1.getSortLetters().compareTo(cm2.getSortLetters());
            }
        }

    }

}
