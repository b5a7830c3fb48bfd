/*
 * Shows a grid of checkboxes, one per product, labelled with its l_name and checked when its
 * ischeck value is 1. Clicking a box flips that value between 0 and 1 on the data item and sets
 * isEdit, which getisEdit reports to the caller.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.R;
import com.obdenia.mm.model.UserProductMode;

import java.util.List;

public class UserProfileGridAdapter extends BaseAdapters<UserProductMode> {

    class UserProfileViewHolder {
        CheckBox checkBox;
    }

    Boolean isEdit = false;

    public UserProfileGridAdapter(Context context, List<UserProductMode> datas) {
        super(context, datas);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UserProfileViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new UserProfileViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_user_profile_txt, null);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.chk_user_profile_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UserProfileViewHolder) convertView.getTag();
        }
        // The first two positions keep their checkbox in the layout but invisible; for example,
        // with five items only positions 2 to 4 show a box.
        if (position == 0 || position == 1) {
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }
        viewHolder.checkBox.setTag(position);
        viewHolder.checkBox.setText(datas.get(position).getL_name());
        // Any value other than 1, including 0, shows the box unchecked.
        final int checkState = datas.get(position).getIscheck();
        if (checkState == 1) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        // A new listener is set on every bind, so the captured position always matches the row now
        // in this view.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isEdit only ever goes from false to true here; toggling a box twice still leaves
                // it true.
                isEdit = true;
                MobclickAgent.onEvent(mContext, "grzl_zr");
                if (datas.get(position).getIscheck() == 1) {
                    datas.get(position).setIscheck(0);
                } else {
                    datas.get(position).setIscheck(1);
                }
            }
        });

        return super.getView(position, convertView, parent);
    }

    public Boolean getisEdit() {
        return isEdit;
    }
}
