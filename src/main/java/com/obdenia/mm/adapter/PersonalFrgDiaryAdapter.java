/*
 * A nested list adapter showing the diaries of one diary book. Each row has content text, a reply
 * count, a day label relative to the operation, a picture grid and a delete button. Each recycled
 * row owns a picture list and a GridImgAdapter kept in its view tags; getView points the shared
 * fields at them and refills the list before notifying. All delete taps share one BottomMenuDialog
 * built in the constructor, and a first-argument selection of 0 sends the row's diary id to
 * DiaryService.
 */
package com.obdenia.mm.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuModel;
import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.DiaryService;
import com.obdenia.mm.model.DiaryModel;
import com.obdenia.mm.widget.GridViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 个人日记的日记列表适配器
 */
public class PersonalFrgDiaryAdapter extends BaseAdapters<DiaryModel> {

    /**
     * Reassigned on every getView to the bound row's grid adapter, so it only refers to the
     * current row during that call.
     */
    GridImgAdapter gridImgAdapter;
    String diaryBookTime;
    /**
     * One dialog is shared by all rows. Its select listener is replaced on each delete tap.
     */
    BottomMenuDialog bottomMenuDialog;
    /**
     * Like gridImgAdapter, this aliases the bound row's holder list rather than owning data.
     */
    List<PhotoModel> picList;

    public PersonalFrgDiaryAdapter(Context context, List<DiaryModel> datas, String diaryBookTime) {
        super(context, datas);
        this.diaryBookTime = diaryBookTime;
        picList = new ArrayList<>();
        // initDialog casts mContext to Activity, so this adapter must be built with an Activity
        // context or construction throws ClassCastException.
        initDialog();
    }

    private void initDialog() {
        // The two entries are added in order, delete then do-not-delete, under a title from
        // resources.
        List<BottomMenuModel> menuList = new ArrayList<>();
        BottomMenuModel first = new BottomMenuModel();
        first.title = "删除";
        menuList.add(first);
        BottomMenuModel second = new BottomMenuModel();
        second.title = "不删除";
        menuList.add(second);
        bottomMenuDialog = new BottomMenuDialog((Activity)mContext,menuList);
        bottomMenuDialog.setTitle(mContext.getString(R.string.delete_dialog_title));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        /**
         * Don't rely on references or other state unless you're sure that it doesn't change.
         */
        DiaryViewHolder holder;
        LogUtils.debug("getView");
        // A new row gets its holder, the shared delete listener, and its own picture list and grid
        // adapter. The adapter is stored in the tag under the grid's id, so it does not clash with
        // the holder in the default tag.
        if (convertView == null) {
            LogUtils.debug("convertView");
            holder = new DiaryViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_personal_diarybook_diary, null);
            holder.content = (TextView) convertView.findViewById(R.id.tv_personal_frg_diary_item_content);
            holder.operationTime = (TextView) convertView.findViewById(R.id.tv_personal_frg_diary_operation_time2);
            holder.picGrid = (GridViewEx) convertView.findViewById(R.id.gird_personal_frg_diary_item_img);
            holder.replyCount = (TextView) convertView.findViewById(R.id.tv_personal_frg_diary_item_reply);
            holder.dividingLine = convertView.findViewById(R.id.tv_personal_frg_diary_item_line);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_personal_frg_diary_item_delete);
            // The same listener serves every row. It finds its row through the position tag
            // refreshed on each bind.
            holder.deleteButton.setOnClickListener(onDelClickListener);
            convertView.setTag(holder);
            holder.picList = new ArrayList<>();
            gridImgAdapter = new GridImgAdapter(mContext, holder.picList, "0");
            holder.picGrid.setAdapter(gridImgAdapter);
            convertView.setTag(R.id.gird_personal_frg_diary_item_img, gridImgAdapter);
        } else {
            holder = (DiaryViewHolder) convertView.getTag();
            gridImgAdapter = (GridImgAdapter) convertView.getTag(R.id.gird_personal_frg_diary_item_img);
            // On reuse, the row's stored adapter is set on the grid again and made current in
            // gridImgAdapter.
            holder.picGrid.setAdapter(gridImgAdapter);
        }
        holder.picGrid.setClickable(false);
        holder.picGrid.setPressed(false);
        holder.picGrid.setEnabled(false);
        // This is refreshed on every bind because a recycled button may now stand for a different
        // position.
        holder.deleteButton.setTag(position);
        // A null or empty reply count shows "0". Otherwise the stored string is shown as is.
        if (TextUtils.isEmpty(datas.get(position).getReplycount())) {
            holder.replyCount.setText("0");
        } else {
            holder.replyCount.setText(datas.get(position).getReplycount());
        }
        holder.content.setText(datas.get(position).getContent());
        // A day_time of "0" shows the same-day string. Any other value is substituted as text into
        // the operation_after format.
        if (datas.get(position).getDay_time().equals("0")) {
            holder.operationTime.setText(mContext.getResources().getString(R.string.dangtian));
        } else {
            holder.operationTime.setText(String.format(mContext.getResources().getString(R.string
                    .operation_after), datas.get(position).getDay_time()));
        }
        holder.operationTime.setBackgroundResource(R.drawable
                .ic_diary_operation_time_yellow);
        // The holder's own list is cleared and refilled with this diary's pictures before
        // notifying, because the grid adapter was built on that exact list.
        picList = holder.picList;
        picList.clear();
        picList.addAll(datas.get(position).getPicList());
        gridImgAdapter.notifyDataSetChanged();
        if (picList != null) {
            // The column count is 3 for three or more pictures, 2 for two and 1 for one. With no
            // pictures, the grid keeps the count it already had and stays visible.
            if (picList.size() >= 3) {
                holder.picGrid.setNumColumns(3);
            } else if (picList.size() == 2) {
                holder.picGrid.setNumColumns(2);
            } else if (picList.size() == 1) {
                holder.picGrid.setNumColumns(1);
            }
            holder.picGrid.setVisibility(View.VISIBLE);
        } else {
            holder.picGrid.setVisibility(View.GONE);
        }
        // The last diary hides its divider with GONE, so it takes no space. Every other row shows
        // it again.
        if (datas.size() - 1 == position) {
            holder.dividingLine.setVisibility(View.GONE);
        } else {
            holder.dividingLine.setVisibility(View.VISIBLE);
        }
        return super.getView(position, convertView, parent);
    }

    class DiaryViewHolder {
        TextView content;
        TextView operationTime;
        GridViewEx picGrid;
        TextView replyCount;
        TextView deleteButton;
        View dividingLine;
        List<PhotoModel> picList;
    }

    @Override
    public void notifyDataSetChanged() {
        // This override only logs and then delegates to the base implementation.
        LogUtils.debug("notifyDataSetChanged");
        super.notifyDataSetChanged();
    }

    private View.OnClickListener onDelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Each tap installs a new select listener that captures the tapped button v, so the
            // shared dialog acts on the latest row only.
            bottomMenuDialog.setOnSelectListener(new BottomMenuDialog.OnSelectListener() {
                @Override
                public void OnSelect(int treatTime,int index) {
                    // A first argument of 0 deletes the diary by id, passing "0" as the second
                    // argument, and only when the id is non-empty. Any other value dismisses the
                    // dialog.
                    if (treatTime == 0) {
                        int position = (int) v.getTag();
                        if (!TextUtils.isEmpty(datas.get(position).getId())) {
                            new DiaryService().deleteDiary(datas.get(position).getId(),"0");
                        }
                    } else if (treatTime == 1){
                        bottomMenuDialog.dismiss();
                    }else {
                        bottomMenuDialog.dismiss();
                    }
                }
            });
            bottomMenuDialog.show();
        }
    };
}
