/*
 * Binds collected tips to list rows, each showing a title, an introduction, an icon and a delete
 * checkbox. getView fills or reuses a TipsViewHolder, then reads the isoptions flag to hide or
 * show the options area and to decide whether tapping the row opens the tip page. Checkbox clicks
 * flip the ischecked flag on the data item itself, so the selection lives in the list passed to
 * the constructor rather than in the views.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.R;
import com.obdenia.mm.activity.WebTipActivity;
import com.obdenia.mm.model.CollectItemMode;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.utils.ImageUrlBuilder;

import java.util.List;

public class TipsCollectAdapter extends BaseAdapters<CollectItemMode> {

    Context context;
    ImageOptions imageLoadParams;
    /**
     * Points at the holder of the row being bound; mViewGone and mViewCome read this field, so
     * they act on the row that getView has just prepared.
     */
    TipsViewHolder viewHolder = null;
    String url;
    /**
     * When true, the options area is hidden and a row tap opens the tip page; when false, the
     * options area shows and row taps do nothing.
     */
    Boolean isoptions = true;
    private int mScreentWidth;
    boolean isRefresh = true;

    class TipsViewHolder {
        TextView title;
        TextView content;
        LoaderImageView icon;
        HorizontalScrollView scrollView;
        RelativeLayout itemLayout, optionsLayout;
        CheckBox checkBox;
        View itemView;
    }

    public TipsCollectAdapter(Context context, List<CollectItemMode> datas, int screentWidth) {
        super(context, datas);

        this.context = context;
        imageLoadParams = new ImageOptions();
        imageLoadParams.placeholderResId = R.drawable.ic_default_pic_small_txt;
        imageLoadParams.backgroundResId = R.drawable.apk_default_all_img_bg;
        // Prefix read once from the config; each icon name from the data is appended to it before
        // the image suffix is added.
        url = ConfigMode.getAttribute("stickerpic");
        mScreentWidth = screentWidth;
    }

    /**
     * Only stores the flag; rows on screen change when getView binds them again, while row taps
     * read the flag at click time.
     */
    public void isVisibility(Boolean ops) {
        isoptions = ops;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            viewHolder = new TipsViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_collect_tip, null);
            viewHolder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.hs_collect_item);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_collect_item_title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_collect_item_content);
            viewHolder.icon = (LoaderImageView) convertView.findViewById(R.id.iv_collect_item_icon);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rel_collect_item);
            viewHolder.optionsLayout = (RelativeLayout) convertView.findViewById(R.id.rel_options);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.chk_delete);
            viewHolder.itemView = convertView.findViewById(R.id.rel_collect_item);
            // Sets the item part of the row to the width given to the constructor once per
            // inflated view, so recycled rows keep it.
            viewHolder.itemView.getLayoutParams().width = mScreentWidth;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TipsViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(datas.get(position).getTitle());
        viewHolder.content.setText(datas.get(position).getIntroduction());
        ImageLoaderManager.getInstance().displayImage(mContext, viewHolder.icon,
                ImageUrlBuilder.appendImageSuffix(url + datas.get(position).getIcon()),
                imageLoadParams, null);

        if (isoptions) {
            mViewGone.run();
        } else {
            mViewCome.run();
        }
        // Checkbox state comes from the data item on every bind, so a recycled view never shows
        // the previous row's check.
        final Boolean ischecked = datas.get(position).getIschecked();
        viewHolder.checkBox.setChecked(ischecked);
        // The position goes in the tag so the click handler acts on the row currently bound to
        // this recycled checkbox.
        viewHolder.checkBox.setTag(position);
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "sc_zhsc");
                int pos = (Integer) v.getTag();
                // Flips the item's flag in place; for example, an item with ischecked true becomes
                // false.
                datas.get(pos).setIschecked(!datas.get(pos).getIschecked());
            }
        });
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
                // Tapping opens the detail page only while the options area is hidden, passing the
                // tip's sid as a string together with the detail title.
                if (isoptions) {
                    if (datas.size() != index) {
                        MobclickAgent.onEvent(mContext, "scts_ts");
                        WebTipActivity.startActivity(context, datas.get(index).getSid() + "", context.getResources().getString(R.string.title_tips_detail), false, false);
                    }
                }

            }
        });
        return super.getView(position, convertView, parent);
    }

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
