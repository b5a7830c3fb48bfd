package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: holds the context and the backing list. Subclasses bind their rows
 * in getView and end with super.getView, which hands back the view they built.
 */
public class BaseAdapters<T> extends BaseAdapter {

    protected Context mContext; // 上下文
    /**
     * The caller's list itself, not a copy, so the caller changes it and then notifies.
     */
    protected List<T> datas;

    public BaseAdapters(Context context, List<T> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return datas != null ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
