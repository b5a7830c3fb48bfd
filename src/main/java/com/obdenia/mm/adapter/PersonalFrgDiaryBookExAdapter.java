/*
 * Binds diary books as the groups of an expandable list and each book's diaries as its children. A
 * group row shows the project, the operation date, the days since that date and a photo grid; a
 * child row shows one diary's text, day count, reply count and photos. Rows are recycled through
 * holders, and each row keeps its own GridImgAdapter and photo list. The shared fields
 * dataBeforePic/adapterGridBefore and picList/gridImgAdapter are pointed at the current row first
 * and only then refilled, so that order must hold. Content taps open WriteDiaryActivity for the
 * book, and delete taps open a bottom menu dialog.
 */
package com.obdenia.mm.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuModel;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.KeyboardUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.DiaryService;
import com.obdenia.mm.activity.WriteDiaryActivity;
import com.obdenia.mm.model.DiaryBookModel;
import com.obdenia.mm.model.DiaryModel;
import com.obdenia.mm.utils.TimeFormatUtil;
import com.obdenia.mm.widget.GridViewEx;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonalFrgDiaryBookExAdapter extends BaseExpandableListAdapter {

    Context mContext;

    List<DiaryBookModel> datas;

    /**
     * Points at the photo list of whichever group row getGroupView bound last; setBeforeGrid
     * clears and refills it.
     */
    List<PhotoModel> dataBeforePic;

    List<DiaryModel> datasDiary;

    GridImgAdapter gridImgAdapter;

    /**
     * Adapter of that same group row, notified by setBeforeGrid after its list is refilled.
     */
    GridImgAdapter adapterGridBefore;

    /**
     * Photo list of the child row bound last; getChildView swaps it to the row's own list before
     * refilling.
     */
    List<PhotoModel> picList;

    /**
     * Rebuilt on every setGridParams call and then handed to the grid, so one instance is never
     * shared between grids.
     */
    LinearLayout.LayoutParams lp;

    /**
     * One dialog serves every child row; each delete tap replaces its select listener.
     */
    BottomMenuDialog bottomMenuDialog;

    /**
     * The context must be an Activity, because initDialog casts it. The book list is kept by
     * reference, not copied.
     */
    public PersonalFrgDiaryBookExAdapter(Context context, List<DiaryBookModel> diaryBookModels) {
        this.mContext = context;
        dataBeforePic = new ArrayList<>();
        datasDiary = new ArrayList<>();
        picList = new ArrayList<>();
        this.datas = diaryBookModels;
        initDialog();
    }

    /**
     * Builds the two menu entries in list order, keeping the escaped title strings as written, and
     * titles the dialog from a resource.
     */
    private void initDialog() {
        List<BottomMenuModel> items = new ArrayList<BottomMenuModel>();
        BottomMenuModel item = new BottomMenuModel();
        item.title = "\u5220\u9664";
        items.add(item);

        BottomMenuModel item2 = new BottomMenuModel();
        item2.title = "\u4e0d\u5220\u9664";

        items.add(item2);
        bottomMenuDialog = new BottomMenuDialog((Activity) mContext, items);
        bottomMenuDialog.setTitle(mContext.getString(R.string.delete_dialog_title));
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the same getList() that getChild and getChildView index, so
        // the three stay in step.
        return datas.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the boxed position, not the DiaryBookModel.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are reported as unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View resultView, ViewGroup parent) {
        DiaryBookGroupHolder holder = null;

        if (resultView == null) {
            holder = new DiaryBookGroupHolder();
            //将convertView设置成一个item
            resultView = LayoutInflater.from(mContext).inflate(R.layout.item_personal_frg_diarybook, null);
            //将holder设置成结构体
            holder.projectText = (TextView) resultView.findViewById(R.id.tv_personal_frg_diary_project);
            holder.operationTimeText = (TextView) resultView.findViewById(R.id.tv_personal_frg_diary_operationTime);
            holder.afterDaysText = (TextView) resultView.findViewById(R.id.tv_personal_frg_diary_operation_time1);
            holder.contentText = (TextView) resultView.findViewById(R.id.tv_personal_frg_diary_item_content1);
            holder.gridView = (GridViewEx) resultView.findViewById(R.id.grid_personal_frg_diary_book_item);
            // Each inflated group row gets its own GridImgAdapter over its own photo list. It is
            // stored on the row under a view-id tag, so a recycled row brings its adapter back.
            dataBeforePic = new ArrayList<>();
            // The holder keeps this row's list so that a recycled row can hand it back to
            // dataBeforePic below.
            holder.pics = dataBeforePic;
            adapterGridBefore = new GridImgAdapter(mContext, dataBeforePic, "0", true);
            holder.gridView.setAdapter(adapterGridBefore);
            // One listener serves all rows and reads the group position from the tag set below.
            holder.contentText.setOnClickListener(onWriteDiaryClick);

            resultView.setTag(R.id.grid_personal_frg_diary_book_item, adapterGridBefore);
            //将结构体存在resultView里面
            resultView.setTag(holder);
        } else {
            //取出布局
            holder = (DiaryBookGroupHolder) resultView.getTag();
            // Restores the shared fields to this row before setBeforeGrid writes through them, so
            // another row's grid is not refilled.
            dataBeforePic = holder.pics;
            //取出图片适配器
            adapterGridBefore = (GridImgAdapter) resultView.getTag(R.id.grid_personal_frg_diary_book_item);

            holder.gridView.setAdapter(adapterGridBefore);
        }
        // Re-tagged on every bind so that a recycled row opens the book it now shows.
        holder.contentText.setTag(groupPosition);
        //设置和经历相关的图片
        setBeforeGrid(groupPosition, holder.gridView);

        holder.projectText.setText(mContext.getResources().getString(R.string.about_project) + datas.get(groupPosition).getProject());
        holder.operationTimeText.setText(mContext.getResources().getString(R.string.operation_time) +
                TimeFormatUtil.reformatDate("yyyy-MM-dd", datas.get(groupPosition).getOperative_date()));


        // Whole days from the parsed operation date to now. Zero shows the dangtian string; any
        // other value, for example 12, is formatted into the operation_after string.
        int delte = TimeFormatUtil.daysBetween(TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm", datas.get(groupPosition).getOperative_date()), new Date());
        if (delte == 0) {
            holder.afterDaysText.setText(mContext.getResources().getString(R.string.dangtian));
        } else {
            holder.afterDaysText.setText(String.format(mContext.getResources().getString(R.string.operation_after), delte));
        }


        return resultView;
    }

    /**
     * 设置手术日志相关照片
     *
     * @param groupPosition 组位置
     */
    private void setBeforeGrid(int groupPosition, GridViewEx itemDiaryBookBeforeGrid) {
        // Relies on dataBeforePic and adapterGridBefore already belonging to this row. Columns: 4
        // photos give 2 (a 2x2 grid), 3 or 5 and more give 3, and 0 to 2 give the count itself, so
        // 5 photos lay out as two rows of 3.
        dataBeforePic.clear();
        dataBeforePic.addAll(datas.get(groupPosition).getPicList());
        if (dataBeforePic.size() >= 3) {
            if (dataBeforePic.size() == 4) {
                itemDiaryBookBeforeGrid.setNumColumns(2);
            } else {
                itemDiaryBookBeforeGrid.setNumColumns(3);
            }
        } else {
            itemDiaryBookBeforeGrid.setNumColumns(dataBeforePic.size());
        }
        // Sizes the grid before the notify, so the adapter redraws within the new width.
        setGridParams(dataBeforePic, itemDiaryBookBeforeGrid);
        adapterGridBefore.notifyDataSetChanged();
    }

    private void setGridParams(List<PhotoModel> list, GridViewEx itemDiaryBookBeforeGrid) {
        if (list.size() == 1) {
            // One photo gets a third of KeyboardUtils.getScreenWidth(mContext); 2 or 4 photos get two thirds, divided
            // before multiplying. For example, 1000 gives 333 and 666. Any other count wraps
            // content.
            lp = new LinearLayout.LayoutParams(KeyboardUtils.getScreenWidth(mContext) / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else if (list.size() == 4 || list.size() == 2) {
            lp = new LinearLayout.LayoutParams(KeyboardUtils.getScreenWidth(mContext) / 3 * 2, LinearLayout.LayoutParams.WRAP_CONTENT);

        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Adds a top margin only, on whichever width branch was taken.
        lp.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0, 0);

        itemDiaryBookBeforeGrid.setLayoutParams(lp);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View resultView, ViewGroup parent) {
        DiaryBookChildHolder holder;
        // Both debug lines are logged on every bind, and the second one only when a row is
        // inflated.
        LogUtils.debug("getView");
        if (resultView == null) {
            LogUtils.debug("convertView");
            //构建一个item的布局
            resultView = LayoutInflater.from(mContext).inflate(R.layout.item_personal_diarybook_diary, null);

            holder = new DiaryBookChildHolder();
            holder.contentText = (TextView) resultView.findViewById(R.id.tv_personal_frg_diary_item_content);//设置内容文字
            holder.operationTimeText = (TextView) resultView.findViewById(R.id.tv_personal_frg_diary_operation_time2);//设置日记的术后天数
            holder.picGridView = (GridViewEx) resultView.findViewById(R.id.gird_personal_frg_diary_item_img);//图片
            holder.replyText = (TextView) resultView.findViewById(R.id.tv_personal_frg_diary_item_reply);//回复
            holder.lineView = resultView.findViewById(R.id.tv_personal_frg_diary_item_line);//横线
            holder.deleteText = (TextView) resultView.findViewById(R.id.tv_personal_frg_diary_item_delete);

            // The shared delete listener finds the diary through the tag set on each bind.
            holder.deleteText.setOnClickListener(onDelClickListener);
            resultView.setTag(holder);

            // Every child row's adapter is built on its own photo list. The list is
            // refilled for the row being bound just before the notify.
            picList = new ArrayList<>();
            holder.pics = picList;
            gridImgAdapter = new GridImgAdapter(mContext, picList, "0");

            holder.picGridView.setAdapter(gridImgAdapter);

            resultView.setTag(R.id.gird_personal_frg_diary_item_img, gridImgAdapter);
        } else {
            holder = (DiaryBookChildHolder) resultView.getTag();
            picList = holder.pics;
            gridImgAdapter = (GridImgAdapter) resultView.getTag(R.id.gird_personal_frg_diary_item_img);

            holder.picGridView.setAdapter(gridImgAdapter);
        }
        holder.picGridView.setClickable(false);
        holder.picGridView.setPressed(false);
        holder.picGridView.setEnabled(false);

        // Holds the diary. It is refreshed on every bind so a recycled row's delete uses
        // the diary it now shows.
        holder.deleteText.setTag(datas.get(groupPosition).getList().get(childPosition));

        //设置回复人数
        if (TextUtils.isEmpty(datas.get(groupPosition).getList().get(childPosition).getReplycount())) {
            // TextUtils.isEmpty covers both null and "", and either one shows "0".
            holder.replyText.setText("0");
        } else {
            holder.replyText.setText(datas.get(groupPosition).getList().get(childPosition).getReplycount());
        }
        //设置日志内容
        holder.contentText.setText(datas.get(groupPosition).getList().get(childPosition).getContent());
        //设置天数
        if (datas.get(groupPosition).getList().get(childPosition).getDay_time().equals("0")) {
            holder.operationTimeText.setText(mContext.getResources().getString(R.string.dangtian));
        } else {
            holder.operationTimeText.setText(String.format(mContext.getResources().getString(R.string.operation_after)
                    , datas.get(groupPosition).getList().get(childPosition).getDay_time()));
        }
        // The yellow background is reapplied on every bind.
        holder.operationTimeText.setBackgroundResource(R.drawable.ic_diary_operation_time_yellow);

        // Clear, then add, so this row's list holds only this diary's photos when the adapter is
        // notified.
        picList.clear();
        picList.addAll(datas.get(groupPosition).getList().get(childPosition).getPicList());
        gridImgAdapter.notifyDataSetChanged();

        if (picList != null) {
            // 3 or more photos give 3 columns, 2 give 2 and 1 gives 1. With no photos the column
            // count stays at whatever the recycled row last had.
            if (picList.size() >= 3) {
                holder.picGridView.setNumColumns(3);
            } else if (picList.size() == 2) {
                holder.picGridView.setNumColumns(2);
            } else if (picList.size() == 1) {
                holder.picGridView.setNumColumns(1);
            }
            holder.picGridView.setVisibility(View.VISIBLE);
        } else {
            holder.picGridView.setVisibility(View.GONE);
        }
        // The divider is made visible on every bind.
        holder.lineView.setVisibility(View.VISIBLE);
        return resultView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    class DiaryBookGroupHolder {
        TextView projectText;
        TextView operationTimeText;
        TextView afterDaysText;
        TextView contentText;
        GridViewEx gridView;
        List<PhotoModel> pics;
    }

    class DiaryBookChildHolder {
        TextView contentText;
        TextView operationTimeText;
        GridViewEx picGridView;
        TextView replyText;
        TextView deleteText;
        View lineView;
        List<PhotoModel> pics;
    }

    private View.OnClickListener onWriteDiaryClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The tag is the Integer group position set in getGroupView.
            int position = (int) view.getTag();

            // Records an analytics event through MobclickAgent before the screen opens.
            MobclickAgent.onEvent(mContext, "wdrj_xrj");

            // Passes two empty strings, then the book's project, operation date and id, so the new
            // diary is tied to this book.
            WriteDiaryActivity.startActivity(mContext, "", "", datas.get(position).getProject(), datas.get(position).getOperative_date(), datas.get(position).getId());
        }
    };

    private View.OnClickListener onDelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {

            // A new listener is installed on each tap, so the final view it captures is the delete
            // text just tapped, along with its diary tag.
            bottomMenuDialog.setOnSelectListener(new BottomMenuDialog.OnSelectListener() {
                @Override
                public void OnSelect(int which, int index) {
                    // which 0 deletes the diary through DiaryService with type "0", and only when
                    // its id is non-empty. Any other value dismisses the dialog.
                    if (which == 0) {
                        DiaryModel diary = (DiaryModel) view.getTag();
                        if (!TextUtils.isEmpty(diary.getId()))
                            new DiaryService().deleteDiary(diary.getId(), "0");
                    } else if (which == 1) {
                        bottomMenuDialog.dismiss();
                    } else {
                        bottomMenuDialog.dismiss();
                    }


                }
            });
            bottomMenuDialog.show();
        }
    };


}
