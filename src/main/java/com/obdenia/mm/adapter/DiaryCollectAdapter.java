/*
 * Binds DiaryCollectModel entries to collected-item rows, each showing content text, an optional
 * label, a reply count and a photo grid whose layout depends on the photo count. getView reuses
 * rows through a DiaryCollectHolder stored as the row's tag, and keeps a per-row GridImgAdapter
 * stored as a second tag under the grid's id. The fields viewHolder, gridImgAdapter and picList
 * are reassigned on each getView call, and the two Runnables act on whichever holder was assigned
 * last, so they must run inside getView after that assignment. isVisibility switches the options
 * area between hidden and shown, and it also controls whether tapping a row opens its detail
 * screen.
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
import com.obdenia.mm.activity.DiaryDetailActivity;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.DiaryCollectModel;
import com.obdenia.mm.widget.GridViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 美案收藏适配器
 */
public class DiaryCollectAdapter extends BaseAdapters<DiaryCollectModel> {

    /**
     * Holds the row currently being bound. getView overwrites it on every call and mViewGone and
     * mViewCome read it, so its value only refers to the right row during a getView call.
     */
    DiaryCollectHolder viewHolder = null;
    ImageOptions imageLoadParams;// 加载图片参数
    /**
     * Width in pixels supplied by the caller. Each newly inflated row's topics view is forced to
     * this width.
     */
    private int mScreentWidth;
    Context context;

    /**
     * Grid adapter of the row being bound, either freshly created or read back from the row's tag,
     * so notifyDataSetChanged later in getView reaches that row's grid.
     */
    GridImgAdapter gridImgAdapter;
    String url;
    RelativeLayout.LayoutParams lp;
    /**
     * During getView this points at the current holder's own photo list, so the list created in
     * the constructor is replaced on the first bind.
     */
    List<PhotoModel> picList;

    public DiaryCollectAdapter(Context context, List<DiaryCollectModel> data,
                               int screenWidth) {
        super(context, data);
        this.context = context;

        imageLoadParams = new ImageOptions();
        imageLoadParams.placeholderResId = R.drawable.ic_default_pic_small_txt;
        imageLoadParams.failureResId = R.drawable.apk_default_all_img_bg;
        this.mScreentWidth = screenWidth;
        url = ConfigMode.getAttribute("servicepic");
        picList = new ArrayList<PhotoModel>();


    }

    /**
     * True hides the options area and false shows it. The flag is read only when getView binds a
     * row, so rows already on screen change only when they are bound again.
     */
    public void isVisibility(Boolean isOptions) {
        this.isoptions = isOptions;
    }

    /**
     * Defaults to true, so rows start with the options area hidden and taps on a row open its
     * detail.
     */
    Boolean isoptions = true;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Fresh inflation: look up the views once, create the row's own photo list and grid
        // adapter, and store both as tags for reuse.
        if (convertView == null) {
            //申请一个holder对象
            viewHolder = new DiaryCollectHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collect_diary, null);

            viewHolder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.hs_collect_item);

            viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_community_item_content);
            viewHolder.tagText = (TextView) convertView.findViewById(R.id.tv_community_item_tag);
            viewHolder.replyText = (TextView) convertView.findViewById(R.id.tv_community_item_reply);
            viewHolder.imageGrid = (GridViewEx) convertView.findViewById(R.id.gird_community_item_img);
            viewHolder.topicsLayout = (RelativeLayout) convertView.findViewById(R.id.rel_topics_item);
            viewHolder.optionsLayout = (RelativeLayout) convertView.findViewById(R.id.rel_options);
            viewHolder.deleteCheck = (CheckBox) convertView.findViewById(R.id.chk_delete);


            // Each new row gets its own GridImgAdapter, built over its own photo list kept in the
            // holder. getView points picList at that list and refills it for the row being bound.
            viewHolder.picList = new ArrayList<PhotoModel>();
            gridImgAdapter = new GridImgAdapter(mContext, viewHolder.picList,
                    "0",
                    true);
            viewHolder.imageGrid.setAdapter(gridImgAdapter);
            viewHolder.topicsView = convertView.findViewById(R.id.rel_topics_item);
            viewHolder.topicsView.getLayoutParams().width = mScreentWidth;
            // 布局加入控件
            convertView.setTag(viewHolder);
            // Storing the grid adapter under the grid's view id as a tag key lets the reuse branch
            // recover the same adapter together with the list it was built over.
            convertView.setTag(R.id.gird_community_item_img, gridImgAdapter);

        } else {
            viewHolder = (DiaryCollectHolder) convertView.getTag();
            gridImgAdapter = (GridImgAdapter) convertView.getTag(R.id.gird_community_item_img);
            // Setting the recovered adapter again keeps the grid attached to the same adapter
            // instance that the shared gridImgAdapter field now points to.
            viewHolder.imageGrid.setAdapter(gridImgAdapter);
        }
        // This must come after viewHolder is assigned above, because both Runnables act on that
        // field rather than on a holder passed to them.
        if (isoptions) {
            mViewGone.run();
        } else {
            mViewCome.run();
        }

        // The grid is made non-clickable and disabled so the photos display without reacting to
        // touches themselves.
        viewHolder.imageGrid.setClickable(false);
        viewHolder.imageGrid.setPressed(false);
        viewHolder.imageGrid.setEnabled(false);

        // The checkbox mirrors the model's flag. Its tag holds the current position, so the
        // listener reads the row the checkbox was last bound to.
        Boolean tag = datas.get(position).getIschecked();
        viewHolder.deleteCheck.setChecked(tag);
        viewHolder.deleteCheck.setTag(position);
        viewHolder.deleteCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"sc_zhsc");
                int position = (int) v.getTag();
                // After logging an analytics event, this flips the model's flag instead of reading
                // the checkbox state, so the next bind of a recycled row still shows the right
                // state.
                datas.get(position).setIschecked(!datas.get(position).getIschecked());

            }
        });

        viewHolder.contentText.setText(datas.get(position).getContent());
        // 控制文字标签的显示与隐藏

        if (TextUtils.isEmpty(datas.get(position).getLabel_name())) {
            // INVISIBLE rather than GONE keeps the label's space in the layout when the label name
            // is empty.
            viewHolder.tagText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tagText.setVisibility(View.VISIBLE);
            viewHolder.tagText.setText(datas.get(position).getLabel_name());
        }

        // 显示回复数量
        if (TextUtils.isEmpty(datas.get(position).getReplycount())) {
            // An empty or null reply count is shown as "0".
            viewHolder.replyText.setText("0");
        } else {
            viewHolder.replyText.setText(datas.get(position).getReplycount());
        }
        // 插入圖片數據集合
        picList = viewHolder.picList;
        // This refills the holder's list in place. It is the same list the row's GridImgAdapter
        // was built over, so notifyDataSetChanged below shows the new photos.
        picList.clear();
        picList.addAll(datas.get(position).getPicList());
        // 加载对应模板状态
        if (picList != null && picList.size() != 0) {
            // Column count by photo count: 1 photo gives one column, 2 or 4 give two columns (four
            // photos make a 2x2 grid), and 3 or 5 and more give three columns.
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
        } else {
            // A row with no photos hides the grid entirely.
            viewHolder.imageGrid.setVisibility(View.GONE);
        }

        // Returning true consumes every touch on the horizontal scroll view, so the user cannot
        // scroll it by hand.
        viewHolder.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        viewHolder.topicsLayout.setTag(position);
        viewHolder.topicsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos =(int) v.getTag();
                // Detail opens only while the options area is hidden, which means taps in the
                // selection mode do nothing here.
                if(isoptions) {

                    // A tagged position equal to the list size is skipped. In that case the
                    // analytics event is not logged either.
                    if(datas.size()!=pos){
                        MobclickAgent.onEvent(mContext,"scrj_rj");
                        DiaryDetailActivity.startActivity(mContext,datas.get(pos).getD_id());
                    }

                }

            }
        });

        return super.getView(position, convertView, parent);
    }

    /**
     * 美案收藏holder
     */
    class DiaryCollectHolder {
        HorizontalScrollView scrollView;

        TextView contentText;                                    //评论内容
        TextView tagText;                                                            //标签
        TextView replyText;                                                            //评论数
        View topicsView;                                                            //帖子(最外层)
        GridViewEx imageGrid;                                                        //媒体文件内容
        RelativeLayout topicsLayout;                                                //帖子
        RelativeLayout optionsLayout;                                                //收藏选项(删除)
        CheckBox deleteCheck;
        /**
         * Photo list owned by this row and shared with the row's GridImgAdapter. It lives as long
         * as the row view and is refilled on each bind.
         */
        List<PhotoModel> picList;
    }
    /**
     * 动态设置gridView集合
     */
    private void setGridParams(List<PhotoModel> picList,GridViewEx grid) {
        // Grid width follows the column choice made in getView. On a 1080-pixel-wide screen, one
        // photo gives 1080/3 = 360 pixels and two or four photos give 1080/3*2 = 720, with the
        // division done first. Every other count uses wrap content. Each case places the grid
        // below the content text with dp_value_10 margins on the left, top and right and none at
        // the bottom.
        if (picList.size() == 1) {
            lp = new RelativeLayout.LayoutParams(KeyboardUtils.getScreenWidth(mContext) / 3,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
            lp.setMargins(mContext
                            .getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(
                            R.dimen.dp_value_10), mContext
                            .getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
            grid.setLayoutParams(lp);
        } else if (picList.size() == 2 || picList.size() == 4) {
            lp = new RelativeLayout.LayoutParams(KeyboardUtils.getScreenWidth(mContext) / 3 * 2,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(
                            R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(
                            R.dimen.dp_value_10), mContext
                            .getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
            grid.setLayoutParams(lp);
        } else {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(
                            R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(
                            R.dimen.dp_value_10), mContext
                            .getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
            grid.setLayoutParams(lp);
        }
    }

    /**
     * Hides the options area of the holder held in viewHolder at the moment run() is called.
     * getView calls run() directly, so the change happens synchronously.
     */
    Runnable mViewGone = new Runnable() {

        @Override
        public void run() {
            viewHolder.optionsLayout.setVisibility(View.GONE);
        }
    };
    /**
     * Counterpart of mViewGone that shows the options area of the current holder.
     */
    Runnable mViewCome = new Runnable() {

        @Override
        public void run() {
            viewHolder.optionsLayout.setVisibility(View.VISIBLE);
        }
    };


}
