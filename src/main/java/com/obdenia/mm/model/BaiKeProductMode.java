/*
 * Plain holder for the descriptive fields of one product entry. It has no logic apart from a
 * yes/no text view of the ishospital flag. String fields start as the empty string and numeric
 * fields start at 0, so a getter returns null only after its setter was given null. The treatment
 * details such as cost, cure_time, recovery_time and stitches_time are held as free text, so no
 * arithmetic or parsing is done on them here.
 */
package com.obdenia.mm.model;

public class BaiKeProductMode {

    private String introduction = "";

    private String p_name = "";

    private String treatment = "";

    /**
     * Both id and p_id are ints that default to 0. A value of 0 therefore cannot be told apart
     * from one that was never set.
     */
    private int id = 0;

    private int p_id = 0;
    /**
     * The complex, follow and safe fields are held as raw ints. No range is checked by this class.
     */
    private int complex = 0;

    private String cost = "";

    private String cure_time = "";

    private String danger = "";

    private String effect = "";

    private String explain = "";
    private int follow = 0;

    private String icon = "";
    /**
     * The getter for this flag is named ishospital() and does not use an is or get prefix. Code
     * that finds accessors by naming convention needs that exact name.
     */
    private boolean ishospital = false;

    private String merit = "";
    private String defect = "";

    private String recovery_time = "";
    private int safe = 0;

    private String stitches_time = "";

    private String suitable = "";

    private String technique = "";
    /**
     * Picture fields are kept as given. Unlike the diary models, no domain prefix is added here.
     */
    private String ops_pic = "";
    private String effect_pic = "";

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public int getComplex() {
        return complex;
    }

    public void setComplex(int complex) {
        this.complex = complex;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public boolean ishospital() {
        return ishospital;
    }

    public void setIshospital(boolean ishospital) {
        this.ishospital = ishospital;
    }

    /**
     * Turns the boolean into display text. A true value gives the first literal (yes) and a false
     * value gives the second (no), so the default false shows the second literal.
     */
    public String getIsHosptalTxt() {
        return ishospital ? "是" : "否";
    }

    public int getSafe() {
        return safe;
    }

    public void setSafe(int safe) {
        this.safe = safe;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCure_time() {
        return cure_time;
    }

    public void setCure_time(String cure_time) {
        this.cure_time = cure_time;
    }

    public String getDanger() {
        return danger;
    }

    public void setDanger(String danger) {
        this.danger = danger;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMerit() {
        return merit;
    }

    public void setMerit(String merit) {
        this.merit = merit;
    }

    public String getRecovery_time() {
        return recovery_time;
    }

    public void setRecovery_time(String recovery_time) {
        this.recovery_time = recovery_time;
    }

    public String getStitches_time() {
        return stitches_time;
    }

    public void setStitches_time(String stitches_time) {
        this.stitches_time = stitches_time;
    }

    public String getSuitable() {
        return suitable;
    }

    public void setSuitable(String suitable) {
        this.suitable = suitable;
    }

    public String getTechnique() {
        return technique;
    }

    public void setTechnique(String technique) {
        this.technique = technique;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDefect() {
        return defect;
    }

    public void setDefect(String defect) {
        this.defect = defect;
    }

    public String getOps_pic() {
        return ops_pic;
    }

    public void setOps_pic(String ops_pic) {
        this.ops_pic = ops_pic;
    }

    public String getEffect_pic() {
        return effect_pic;
    }

    public void setEffect_pic(String effect_pic) {
        this.effect_pic = effect_pic;
    }
}
