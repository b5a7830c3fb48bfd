/*
 * Shows a user's posts as the groups of an expandable list that has no children. Each row shows
 * the title, with an icon span in front when the post is marked essence, plus a reply count and a
 * photo grid sized by photo count. The grid gets a new GridImgAdapter over the model's list on
 * each bind. A row's delete text opens one shared bottom menu dialog, whose delete choice calls
 * DiaryService with the post's id and type.
 */
package com.obdenia.mm.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.biz.util.ImageSizeUtils;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuModel;
import com.oblatia.sdk.core.KeyboardUtils;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.DiaryService;
import com.obdenia.mm.model.TopicModel;
import com.obdenia.mm.widget.GridViewEx;

import java.util.ArrayList;
import java.util.List;

public class PersonalFrgPostExAdapter extends BaseExpandableListAdapter {

    Context mContext;

    List<TopicModel> datas;

    GridImgAdapter gridImgAdapter;

    List<PhotoModel> picList;

    BottomMenuDialog bottomMenuDialog;

    RelativeLayout.LayoutParams lp;

    /**
     * Made once in the constructor and placed at the start of every essence title.
     */
    ImageSpan imageSpan;

    /**
     * The context must be an Activity, because initDialog casts it.
     */
    public PersonalFrgPostExAdapter(Context context, List<TopicModel> communityListDatas) {
        this.mContext = context;

        Drawable d = context.getResources().getDrawable(
                R.drawable.ic_jing);
        // Bounds are set to the drawable's own size so that the ImageSpan has a size to draw.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);

        initDialog();
        this.datas = communityListDatas;
    }

    /**
     * Builds the same two-entry menu in list order, keeping the escaped titles as written, and
     * titles it from a resource.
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
        return datas.size();//根项数目
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Groups never have children, so getChild and getChildView only return 0 and null.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return 0;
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View resultView, ViewGroup parent) {
        PersonalFrgPostGroupHolder groupHolder = null;
        if (resultView == null) {
            //构建一个item的布局
            groupHolder = new PersonalFrgPostGroupHolder();
            resultView = LayoutInflater.from(mContext).inflate(R.layout.item_personal_frg_post, null);
            //设置内容
            groupHolder.contentText = (TextView) resultView.findViewById(R.id.tv_community_item_content);
            //标签文字
            groupHolder.tagText = (TextView) resultView.findViewById(R.id.tv_community_item_tag);
            //回复人数
            groupHolder.replyText = (TextView) resultView.findViewById(R.id.tv_community_item_reply);
            //删除
            groupHolder.deleteText = (TextView) resultView.findViewById(R.id.tv_personal_frg_post_item_delete);
            //图片
            groupHolder.picGridView = (GridViewEx) resultView.findViewById(R.id.gird_community_item_img);

            groupHolder.deleteText.setOnClickListener(onDelClickListener);
            resultView.setTag(groupHolder);
        } else {
            groupHolder = (PersonalFrgPostGroupHolder) resultView.getTag();
        }

        groupHolder.picGridView.setClickable(false);
        groupHolder.picGridView.setPressed(false);
        groupHolder.picGridView.setEnabled(false);
        //标签文字
        groupHolder.tagText.setText(datas.get(groupPosition).getLabel_name());


        //回复人数
        if (TextUtils.isEmpty(datas.get(groupPosition).getReplycount())) {
            groupHolder.replyText.setText("0");
        } else {
            groupHolder.replyText.setText(datas.get(groupPosition).getReplycount());
        }
        // The position tag is refreshed on every bind and read back by onDelClickListener.
        groupHolder.deleteText.setTag(groupPosition);
        // 设置内容
        groupHolder.tagText.setVisibility(View.INVISIBLE);
        // The span covers index 0 only, so the icon replaces the first of the two leading spaces
        // and the second space separates it from the title. For "  Post" the icon sits at 0 and a
        // space at 1. Only an exact "1" marks essence.
        if (datas.get(groupPosition).getIsessence().equals("1")) {
            SpannableString spannableString = new SpannableString(
                    "  " + datas.get(groupPosition).getTitle());
            spannableString.setSpan(imageSpan, 0, 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            groupHolder.contentText.setText(spannableString);
        } else {

            groupHolder.contentText.setText(datas.get(groupPosition).getTitle());
        }

        //图片
        List<PhotoModel> pictureList = datas.get(groupPosition).getPicList();
        // A null list hides the grid. Otherwise the columns are 2 for 4 photos, 3 for 3 or for 5
        // and more, and the count itself for 0 to 2.
        if (pictureList != null) {
            if (pictureList.size() >= 3) {
                if (pictureList.size() == 4) {
                    groupHolder.picGridView.setNumColumns(2);
                } else {
                    groupHolder.picGridView.setNumColumns(3);
                }
            } else {
                groupHolder.picGridView.setNumColumns(pictureList.size());
            }

            setGridParams(pictureList, groupHolder.picGridView);

            // A new GridImgAdapter is built on every bind, directly over the model's list, so a
            // recycled row never shows stale photos.
            groupHolder.picGridView.setAdapter(new GridImgAdapter(mContext, pictureList, "1"));
            groupHolder.picGridView.setVisibility(View.VISIBLE);
        } else {
            groupHolder.picGridView.setVisibility(View.GONE);
        }

        return resultView;
    }

    /**
     * Every branch places the grid below the content text with 10dp margins on the left, top and
     * right; only the width differs.
     */
    private void setGridParams(List<PhotoModel> list, GridViewEx gridViewEx) {
        if (list.size() == 1) {
            // For a single photo the width comes from the first element of
            // ImageSizeUtils.getScaledSize, given the photo's Width and Height and the maximum
            // list height.
            int[] parma = ImageSizeUtils.getScaledSize(mContext, list.get(0).Width, list.get(0).Height,
                    mContext.getResources().getDimensionPixelOffset(R.dimen.img_on_list_max_height));
            lp = new RelativeLayout.LayoutParams(
                    parma[0],
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
        } else if (list.size() == 4 || list.size() == 2) {
            // Two thirds of KeyboardUtils.getScreenWidth(mContext), divided first: 1080 gives 720, and 1000 gives 666.
            lp = new RelativeLayout.LayoutParams(KeyboardUtils.getScreenWidth(mContext) / 3 * 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
        } else {
            // Other counts, such as 3 or 5 and more, wrap content.
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);

        }

        // Applied after the branches, so the grid always gets the params built in this call.
        gridViewEx.setLayoutParams(lp);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class PersonalFrgPostGroupHolder {
        //内容
        TextView contentText;
        //标签文字
        TextView tagText;
        //回复人数
        TextView replyText;
        //删除
        TextView deleteText;
        //图片
        GridViewEx picGridView;
    }

    private View.OnClickListener onDelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {

            // A new listener is installed on each tap, so it reads the position tag of the delete
            // text just tapped.
            bottomMenuDialog.setOnSelectListener(new BottomMenuDialog.OnSelectListener() {
                @Override
                public void OnSelect(int which, int index) {
                    if (which == 0) {
                        // The Integer position set in getGroupView indexes datas at the time of
                        // selection.
                        int position = (int) view.getTag();
                        // Deletes only when the id is non-empty, and passes the post's own type.
                        // Any other choice dismisses the dialog.
                        if (!TextUtils.isEmpty(datas.get(position).getId()))
                            new DiaryService().deleteDiary(datas.get(position).getId(), datas.get(position).getType());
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
