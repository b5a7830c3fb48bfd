/*
 * Has the same shape as BaiKeLocMode: one BaiKeMode parent and a list of BaiKeMode children. Both
 * fields start as null.
 */
package com.obdenia.mm.model;

import java.util.List;

public class CityLocMode {
    private BaiKeMode parent;

    private List<BaiKeMode> child;

    public BaiKeMode getParent() {
        return parent;
    }

    public void setParent(BaiKeMode parent) {
        this.parent = parent;
    }

    public List<BaiKeMode> getChild() {
        return child;
    }

    public void setChild(List<BaiKeMode> child) {
        this.child = child;
    }
}
