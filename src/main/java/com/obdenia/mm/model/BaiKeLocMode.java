/*
 * Pairs one BaiKeMode parent with a list of BaiKeMode children to form a two-level grouping. Both
 * fields are null until set.
 */
package com.obdenia.mm.model;

import java.util.List;

public class BaiKeLocMode {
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
