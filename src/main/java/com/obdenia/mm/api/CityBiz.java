/*
 * Fetches the full city list from the server and keeps a local city table through CityDao.
 * saveCities replaces that table with a fetched list. The other getters only read it, except
 * saveCity, which marks a city as chosen so that getAllCities returns it among the recent ones.
 */
package com.obdenia.mm.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.obdenia.mm.cache.CityDao;
import com.obdenia.mm.model.CityMode;
import com.obdenia.mm.model.HttpResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 城市：全部城市（网络），城市表（本地）
 */
public class CityBiz extends com.oblatia.framework.biz.c.BaseApi {

    CityDao dao = new CityDao();

    /*
    * 获取全部城市
    * */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<CityMode>>> fetchCities() {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<CityMode>>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<CityMode>>>();
        HttpHelper helper = new HttpHelper();
        try {
            // Sends no parameters; the TypeReference keeps CityMode as the list element type. On a
            // caught error, the result built before the try is returned.
            result = send(helper, "http://app.service.example/area/getall", 0,
                    new com.oblatia.sdk.common.http.RequestParams(new HashMap<String, String>()),
                    new HttpResponseParser<HttpResponse<List<CityMode>>>() {
                        @Override
                        public HttpResponse<List<CityMode>> parse(String response) throws ParseException {
                            return JSON.parseObject(response, new TypeReference<HttpResponse<List<CityMode>>>() {
                            });
                        }
                    });
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*存本地*/
    public void saveCities(List<CityMode> cities) {
        // All rows go in together through replaceAll, so pass the complete list.
        dao.replaceAll(cities);
    }

    /*本地全部城市（与 fetchCities 所得同一列表）*/
    public List<CityMode> getProvinces() {
        return dao.getAll();
    }

    /*有项目的一级城市*/
    public List<CityMode> getCities() {
        return dao.getRootWithProjectType();
    }

    /*parentId 下有项目的城市*/
    public List<CityMode> getCitiesByParent(int parentId) {
        return dao.getChildrenWithProjectType(parentId);
    }

    /*热门城市*/
    public List<CityMode> getHotCities() {
        return dao.getHot();
    }

    /*最近选过的城市*/
    public List<CityMode> getAllCities() {
        return dao.getRecentClicked();
    }

    /*记为选过*/
    public void saveCity(CityMode city) {
        dao.markClicked(city);
    }

    /*名字含 name 的城市*/
    public List<CityMode> getCitiesByProvince(String name) {
        // The name is wrapped in percent signs so the match may fall anywhere in the name; for
        // example, 北 becomes %北%, and a null name becomes %null%.
        return dao.searchByName("%" + name + "%");
    }

    /*城市名 -> 所属上级的 id*/
    public int getCityId(String name) {
        // Looks up by exact name and returns the parent's id, not the named city's own id.
        return dao.getParentIdByName(name);
    }

    /*id -> 城市名*/
    public String getCityName(String id) {
        // Takes the id as text, unlike getCitiesByParent, which takes an int.
        return dao.getNameById(id);
    }

    @Override
    public HttpBizProtocol getProtocol() {
        return new TipsProtocol(true);
    }
}
