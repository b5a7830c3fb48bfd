/*
 * An outer list adapter in which each row is a diary book. A row shows the project, operation
 * date, days since the operation, a grid of pictures, a write-diary entry and a nested ListViewEx
 * of the book's diaries driven by PersonalFrgDiaryAdapter. Each recycled row owns its diary list,
 * picture list and two nested adapters, stored in view tags under the nested views' ids. getView
 * first points the shared fields at the bound row's objects, and setBeforeGrid relies on that
 * aliasing. Clicks on nested diary items go to the listener given through setOnDiaryItemClick, and
 * tapping the content text opens WriteDiaryActivity.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.sdk.core.KeyboardUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.R;
import com.obdenia.mm.activity.WriteDiaryActivity;
import com.obdenia.mm.model.DiaryBookModel;
import com.obdenia.mm.model.DiaryModel;
import com.obdenia.mm.utils.TimeFormatUtil;
import com.obdenia.mm.widget.GridViewEx;
import com.obdenia.mm.widget.ListViewEx;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description 个人日记的日记本适配器
 */
public class PersonalFrgDiaryBookAdapter extends BaseAdapters<DiaryBookModel> {

    /**
     * Points at the bound row's own list, which is refilled in setBeforeGrid.
     */
    List<PhotoModel> dataBeforePic = new ArrayList<>();

    /**
     * Points at the bound row's own list, refilled from the current book on every bind.
     */
    List<DiaryModel> datasDiary = new ArrayList<>();
    /**
     * This is read only when a row is inflated, so it must be set before the list builds rows.
     * Rows inflated earlier keep the value they saw, possibly null.
     */
    private AdapterView.OnItemClickListener onDiaryItemClick;
    /**
     * Together with adapterGridBefore, this is reassigned on each bind to the row's own nested
     * adapters.
     */
    PersonalFrgDiaryAdapter personalFrgDiaryAdapter;
    GridImgAdapter adapterGridBefore;
    /**
     * Holds the params most recently built by setGridParams; each call creates a fresh instance.
     */
    LinearLayout.LayoutParams lp;

    public PersonalFrgDiaryBookAdapter(Context context, List<DiaryBookModel> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /**
         * Don't rely on references or other state unless you're sure that it doesn't change.
         */
        DiaryBookViewHolder holder;
        // A new row gets its own data lists, grid adapter, item listener and nested diary adapter.
        // The nested adapter receives this position's create_time, and keeps that value when the
        // view is later recycled for another book.
        if (convertView == null) {
            holder = new DiaryBookViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_personal_frg_diarybook, null);
            holder.projectText = (TextView) convertView.findViewById(R.id.tv_personal_frg_diary_project);
            holder.operationTimeText = (TextView) convertView.findViewById(R.id.tv_personal_frg_diary_operationTime);
            holder.dayCountText = (TextView) convertView.findViewById(R.id.tv_personal_frg_diary_operation_time1);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_personal_frg_diary_item_content1);
            holder.picGrid = (GridViewEx) convertView.findViewById(R.id.grid_personal_frg_diary_book_item);
            holder.dividingLine = convertView.findViewById(R.id.v_dividing_line);
            holder.diaryData = new ArrayList<>();
            holder.picData = new ArrayList<>();
            adapterGridBefore = new GridImgAdapter(mContext, holder.picData, "0", true);
            holder.picGrid.setAdapter(adapterGridBefore);
            holder.diaryList = (ListViewEx) convertView.findViewById(R.id.lv_item_personal_frg_diarybook_item);
            holder.diaryList.setOnItemClickListener(onDiaryItemClick);
            holder.contentText.setOnClickListener(onWriteDiaryClick);
            personalFrgDiaryAdapter = new PersonalFrgDiaryAdapter(mContext, holder.diaryData,datas.get(position).getCreate_time());
            holder.diaryList.setAdapter(personalFrgDiaryAdapter);
            // The nested adapters are keyed by view ids so they sit beside the holder in the
            // default tag.
            convertView.setTag(R.id.lv_item_personal_frg_diarybook_item, personalFrgDiaryAdapter);
            convertView.setTag(R.id.grid_personal_frg_diary_book_item, adapterGridBefore);
            convertView.setTag(holder);
        } else {
            holder = (DiaryBookViewHolder) convertView.getTag();
            personalFrgDiaryAdapter = (PersonalFrgDiaryAdapter) convertView.getTag(R.id.lv_item_personal_frg_diarybook_item);
            adapterGridBefore = (GridImgAdapter) convertView.getTag(R.id.grid_personal_frg_diary_book_item);
            // Reused rows set their stored adapters again and make them current in the shared
            // fields.
            holder.diaryList.setAdapter(personalFrgDiaryAdapter);
            holder.picGrid.setAdapter(adapterGridBefore);
        }
        // These aliases must be set before setBeforeGrid runs, because it fills dataBeforePic and
        // notifies adapterGridBefore.
        datasDiary = holder.diaryData;
        dataBeforePic = holder.picData;
        // Positions are refreshed on every bind because the click listener reads them from the
        // tag.
        holder.contentText.setTag(position);
        holder.diaryList.setTag(position);
        // The row's list is refilled with this book's diaries before the nested adapter is
        // notified.
        datasDiary.clear();
        datasDiary.addAll(datas.get(position).getList());
        personalFrgDiaryAdapter.notifyDataSetChanged();
        // A book without diaries hides both its nested list and the divider.
        if (datasDiary.size() == 0) {
            holder.diaryList.setVisibility(View.GONE);
            holder.dividingLine.setVisibility(View.GONE);
        } else {
            // A layout pass is requested so the nested list is measured again for its new item
            // count.
            holder.diaryList.requestLayout();
            holder.diaryList.setVisibility(View.VISIBLE);
            holder.dividingLine.setVisibility(View.VISIBLE);
        }
        setBeforeGrid(position, holder.picGrid);
        holder.projectText.setText(mContext.getResources().getString(R.string.about_project) + datas.get(position).getProject());
        holder.operationTimeText.setText(mContext.getResources().getString(R.string.operation_time) + TimeFormatUtil.reformatDate
                ("yyyy-MM-dd", datas.get(position).getOperative_date()));
        // The stored date is parsed with "yyyy-MM-dd HH:mm" and compared with now, and a result of
        // 0 shows the same-day string. For display, the same value is reformatted above to
        // yyyy-MM-dd.
        int dayCount = TimeFormatUtil.daysBetween(TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm", datas.get(position).getOperative_date()), new Date());
        if (dayCount == 0) {
            holder.dayCountText.setText(mContext.getResources().getString(R.string.dangtian));
        } else {
            holder.dayCountText.setText(String.format(mContext.getResources().getString(R.string
                    .operation_after), dayCount));
        }
        return super.getView(position, convertView, parent);
    }

    class DiaryBookViewHolder {
        TextView projectText;
        TextView operationTimeText;
        TextView dayCountText;
        TextView contentText;
        GridViewEx picGrid;
        ListViewEx diaryList;
        View dividingLine;
        List<DiaryModel> diaryData;
        List<PhotoModel> picData;
    }

    /**
     * The column count depends on the picture count. For example, 4 pictures give 2 columns (a 2×2
     * block), while 3 or 5 give 3 columns. Below 3 the count equals the size, so 0 pictures sets 0
     * columns.
     */
    private void setBeforeGrid(final int position, final GridViewEx gridView) {
        dataBeforePic.clear();
        dataBeforePic.addAll(datas.get(position).getPicList());
        if (dataBeforePic.size() >= 3) {
            if (dataBeforePic.size() == 4) {
                gridView.setNumColumns(2);
            } else {
                gridView.setNumColumns(3);
            }
        } else {
            gridView.setNumColumns(dataBeforePic.size());
        }
        setGridParams(dataBeforePic, gridView);
        adapterGridBefore.notifyDataSetChanged();
    }

    /**
     * One picture gets a third of the screen width, and 2 or 4 pictures get two thirds. The
     * division runs first, so 1080 gives 360 and then 720. Other counts wrap content, and every
     * case gets a top margin of dp_value_10.
     */
    private void setGridParams(List<PhotoModel> dList, GridViewEx gridView) {
        if (dList.size() == 1) {
            lp = new LinearLayout.LayoutParams(KeyboardUtils.getScreenWidth(mContext
            ) / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else if (dList.size() == 4 || dList.size() == 2) {
            lp = new LinearLayout.LayoutParams(KeyboardUtils.getScreenWidth(mContext)
                    / 3 * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        lp.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0, 0);
        gridView.setLayoutParams(lp);
    }

    /**
     * 设置日记本列表里面日记的条目点击事件
     *
     * @param onDiaryItemClick
     */
    public void setOnDiaryItemClick(AdapterView.OnItemClickListener onDiaryItemClick) {
        // This only stores the listener; it is applied to nested lists when rows are inflated.
        this.onDiaryItemClick = onDiaryItemClick;
    }

    private View.OnClickListener onWriteDiaryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the tag set in getView. An analytics event is logged before
            // WriteDiaryActivity is started with two empty strings and this book's project, date
            // and id.
            int position = (int) v.getTag();
            MobclickAgent.onEvent(mContext, "wdrj_xrj");
            WriteDiaryActivity.startActivity(mContext, "", "", datas.get(position).getProject(), datas.get(position).getOperative_date(), datas.get(position).getId());
        }
    };
}
