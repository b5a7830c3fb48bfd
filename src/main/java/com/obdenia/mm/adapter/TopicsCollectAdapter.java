/*
 * Binds collected community posts to list rows showing text, an optional tag, a reply count, a
 * picture grid and a delete checkbox. getView fills or reuses a TopicsViewHolder and the
 * GridImgAdapter stored in the row's keyed tag, then refills that row's own picture list and sizes
 * the grid by picture count through setGridParams. The isoptions flag hides or shows the options
 * area and decides whether a row tap opens the post page; checkbox clicks flip ischecked on the
 * data item.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.core.KeyboardUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.R;
import com.obdenia.mm.activity.PostDetailActivity;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.DiaryModel;
import com.obdenia.mm.widget.GridViewEx;

import java.util.ArrayList;
import java.util.List;

public class TopicsCollectAdapter extends BaseAdapters<DiaryModel> {

    Context context;
    ImageOptions imageLoadParams;
    /**
     * Holder of the row being bound; mViewGone and mViewCome read it, so they act on the row
     * getView has just prepared.
     */
    TopicsViewHolder viewHolder = null;
    /**
     * Adapter of the row being bound, taken from the view's keyed tag on reuse so that
     * notifyDataSetChanged reaches the grid of this row.
     */
    GridImgAdapter gridImgAdapter;
    /**
     * Points at the current row's holder list during a bind; the list created in the constructor
     * is replaced on the first bind.
     */
    List<PhotoModel> picList;
    String url;
    /**
     * Last layout params built by setGridParams; each call creates a new object, so grids of
     * different rows never share one.
     */
    RelativeLayout.LayoutParams lp;
    /**
     * When isoptions is true, the options area is hidden and row taps open the post; when false,
     * the options area shows and taps do nothing.
     */
    Boolean isoptions = true, isChecked = false;
    private int mScreentWidth;

    class TopicsViewHolder {
        RelativeLayout itemLayout, optionsLayout;
        HorizontalScrollView scrollView;
        TextView contentText, tagText, replyText;
        GridViewEx imageGrid;
        List<PhotoModel> picList;
        CheckBox checkBox;
        View itemView;
    }

    public TopicsCollectAdapter(Context context, List<DiaryModel> datas, int screentWidth) {
        super(context, datas);

        this.context = context;
        imageLoadParams = new ImageOptions();
        imageLoadParams.placeholderResId = R.drawable.ic_default_pic_small_txt;
        imageLoadParams.backgroundResId = R.drawable.apk_default_all_img_bg;
        mScreentWidth = screentWidth;
        url = ConfigMode.getAttribute("servicepic");
        picList = new ArrayList<PhotoModel>();
    }

    public void isVisibility(Boolean ops) {
        isoptions = ops;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            viewHolder = new TopicsViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_collect_topics, null);
            viewHolder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.hs_collect_item);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_community_item_content);
            viewHolder.tagText = (TextView) convertView.findViewById(R.id.tv_community_item_tag);
            viewHolder.replyText = (TextView) convertView.findViewById(R.id.tv_community_item_reply);
            viewHolder.imageGrid = (GridViewEx) convertView.findViewById(R.id.gird_community_item_img);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rel_topics_item);
            viewHolder.optionsLayout = (RelativeLayout) convertView.findViewById(R.id.rel_options);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.chk_delete);
            // Built on the row's own picture list, which is refilled with the bound row's pictures
            // before each notifyDataSetChanged.
            viewHolder.picList = new ArrayList<PhotoModel>();
            gridImgAdapter = new GridImgAdapter(mContext, viewHolder.picList, "0", true);
            viewHolder.imageGrid.setAdapter(gridImgAdapter);
            viewHolder.itemView = convertView.findViewById(R.id.rel_topics_item);
            viewHolder.itemView.getLayoutParams().width = mScreentWidth;
            convertView.setTag(viewHolder);
            // The grid adapter is stored under the grid's id so a recycled view gets back the
            // adapter built on its own picture list.
            convertView.setTag(R.id.gird_community_item_img, gridImgAdapter);
        } else {
            viewHolder = (TopicsViewHolder) convertView.getTag();
            gridImgAdapter = (GridImgAdapter) convertView.getTag(R.id.gird_community_item_img);
            viewHolder.imageGrid.setAdapter(gridImgAdapter);
        }

        if (isoptions) {
            mViewGone.run();
        } else {
            mViewCome.run();
        }
        // The grid is made non-clickable and disabled, and its pressed state is cleared, on every
        // bind, including for recycled rows.
        viewHolder.imageGrid.setClickable(false);
        viewHolder.imageGrid.setPressed(false);
        viewHolder.imageGrid.setEnabled(false);
        // Checked state and position tag are reset on every bind, so a recycled checkbox shows and
        // toggles the row now bound to it.
        final Boolean ischecked = datas.get(position).getIschecked();
        viewHolder.checkBox.setChecked(ischecked);
        viewHolder.checkBox.setTag(position);
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "sc_zhsc");
                int pos = (Integer) v.getTag();
                // Flips the flag in place on the data item; for example, false becomes true.
                datas.get(pos).setIschecked(!datas.get(pos).getIschecked());
            }
        });
        viewHolder.contentText.setText(datas.get(position).getContent());
        // An empty label hides the tag with INVISIBLE, which keeps its space in the layout.
        if (TextUtils.isEmpty(datas.get(position).getLabel_name())) {
            viewHolder.tagText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tagText.setVisibility(View.VISIBLE);
            viewHolder.tagText.setText(datas.get(position).getLabel_name());
        }
        // An empty or null reply count is shown as "0".
        if (TextUtils.isEmpty(datas.get(position).getReplycount())) {
            viewHolder.replyText.setText("0");
        } else {
            viewHolder.replyText.setText(datas.get(position).getReplycount());
        }

        // Clears and refills the holder's own list, which is the list the grid adapter was built
        // on, so notifyDataSetChanged below shows this post's pictures.
        picList = viewHolder.picList;
        picList.clear();
        picList.addAll(datas.get(position).getPicList());
        // With no pictures the grid is hidden and its adapter is not notified.
        if (picList == null || picList.size() == 0) {
            viewHolder.imageGrid.setVisibility(View.GONE);
        } else {
            // Columns by count: 1 picture gives 1 column, 2 or 4 give 2 (a 2 by 2 block for 4),
            // and any other count gives 3, so 5 pictures fill a row of 3 and a row of 2.
            if (picList.size() == 1) {
                viewHolder.imageGrid.setNumColumns(1);
            } else if (picList.size() == 2 || picList.size() == 4) {
                viewHolder.imageGrid.setNumColumns(2);
            } else {
                viewHolder.imageGrid.setNumColumns(3);
            }
            setGridParams(picList, viewHolder.imageGrid);

            gridImgAdapter.notifyDataSetChanged();
            viewHolder.imageGrid.setVisibility(View.VISIBLE);
        }
        // the row cannot be scrolled by touch
        viewHolder.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        viewHolder.itemLayout.setTag(position);
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (Integer) v.getTag();
                // Row taps open the post only while the options area is hidden, passing the post's
                // tid and type.
                if (isoptions) {
                    if (datas.size() != index) {
                        MobclickAgent.onEvent(mContext, "scht_ht");
                        PostDetailActivity.startActivity(mContext, datas.get(index).getTid(), datas.get(index).getType());
                    }
                }

            }
        });
        return super.getView(position, convertView, parent);
    }

    /**
     * Grid width follows the same counts as the columns. The grid always sits below the content
     * text, with dp_value_10 margins on the left, top and right. Example: if KeyboardUtils.getScreenWidth(mContext) returns
     * 1000, one picture gets 333 and two or four get 333 * 2 = 666, because the division happens
     * first. Other counts wrap their content.
     */
    private void setGridParams(List<PhotoModel> listData, GridViewEx gridView) {
        if (listData.size() == 1) {
            lp = new RelativeLayout.LayoutParams(KeyboardUtils.getScreenWidth(mContext) / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
            gridView.setLayoutParams(lp);
        } else if (listData.size() == 2 || listData.size() == 4) {
            // Dividing before multiplying drops the remainder first: a width of 1001 gives 333 * 2
            // = 666, not 667.
            lp = new RelativeLayout.LayoutParams(KeyboardUtils.getScreenWidth(mContext) / 3 * 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
            gridView.setLayoutParams(lp);
        } else {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
            gridView.setLayoutParams(lp);
        }
    }

    /**
     * Hides the options area of the holder in the viewHolder field, so it works on the right row
     * only while getView has that field set to the row being bound.
     */
    Runnable mViewGone = new Runnable() {
        @Override
        public void run() {
            viewHolder.optionsLayout.setVisibility(View.GONE);
        }
    };

    Runnable mViewCome = new Runnable() {
        @Override
        public void run() {
            viewHolder.optionsLayout.setVisibility(View.VISIBLE);
        }
    };
}
