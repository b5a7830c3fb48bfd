package com.obdenia.mm.model;

/**
 * The app's place: the located city (from the location service) and a city the user picked by
 * hand. A picked city, once set, stands in for the located one in getCities and getIds until
 * clearSel.
 */
public class AppLocation {
    /**
     * True when locating failed or has not finished; city and id then hold the default.
     */
    private boolean fail = true;
    private String city = "";
    private int id = 0;
    private String province = "";
    private int idProvince = 0;
    private String address = "";
    private double latitude = 0;
    private double longitude = 0;
    /**
     * The city picked on the city list. Empty means no pick, so idSel is read only with a name.
     */
    private String citySel = "";
    private int idSel = 0;

    public AppLocation(boolean fail) {
        this.fail = fail;
    }

    public AppLocation(boolean fail, String city, int id) {
        this.fail = fail;
        this.city = city;
        this.id = id;
    }

    public boolean isFail() {
        return fail;
    }

    /**
     * The picked city's name, or the located one when nothing is picked.
     */
    public String getCities() {
        return citySel != null && citySel.length() > 0 ? citySel : city;
    }

    /**
     * The picked city's id, or the located one when nothing is picked.
     */
    public int getIds() {
        return citySel != null && citySel.length() > 0 ? idSel : id;
    }

    /**
     * Drops the pick, so the located city applies again.
     */
    public void clearSel() {
        citySel = "";
        idSel = 0;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setIdProvince(int idProvince) {
        this.idProvince = idProvince;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCitySel(String citySel) {
        this.citySel = citySel;
    }

    public void setIdSel(int idSel) {
        this.idSel = idSel;
    }
}
