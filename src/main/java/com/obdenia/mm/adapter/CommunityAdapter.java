/*
 * Fills each community recommend row with a nickname, relative creation time, tag, reply count,
 * avatar, title with an optional leading icon, and a grid of pictures. getView takes a recycled
 * row's holder and grid adapter back from the view's tags. It copies the row's pictures into the
 * holder's own list, then picks the grid's column count and layout params from the picture count
 * and the row's url. The fields gridImgAdapter, picList and lp are overwritten on each call and
 * only stand for the row bound most recently.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.oblatia.sdk.core.KeyboardUtils;

import com.oblatia.framework.biz.util.ImageSizeUtils;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.obdenia.mm.R;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.HomeCommunityModel;
import com.obdenia.mm.utils.TimeFormatUtil;
import com.obdenia.mm.widget.GridViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds community recommend rows. Each inflated row gets its own picture grid adapter, built over
 * that row's own picture list, which each getView call points picList at and refills with the row
 * being bound.
 */
public class CommunityAdapter extends BaseAdapters<HomeCommunityModel.CommunityRecommend> {

    /**
     * Reassigned on every getView to the adapter stored on the row being bound, so between calls
     * it refers only to the last bound row.
     */
    GridImgAdapter gridImgAdapter;
    Drawable drawableJing;
    ImageSpan imageSpan;
    RelativeLayout.LayoutParams lp;
    String url;
    com.oblatia.sdk.common.image.ImageOptions imageLoadParams;
    List<PhotoModel> picList;

    /**
     * Shared state is prepared once for all rows. The essence icon gets bounds equal to its
     * intrinsic size, which setCompoundDrawables needs before it can draw it. The avatar options
     * are circular with a default head placeholder, and the avatar url prefix is read from
     * ConfigMode under userheadpic.
     */
    public CommunityAdapter(Context context, List datas) {
        super(context, datas);
        drawableJing = context.getResources().getDrawable(R.drawable.ic_jing);
        drawableJing.setBounds(0, 0, drawableJing.getIntrinsicWidth(), drawableJing.getIntrinsicHeight());
        imageLoadParams = new com.oblatia.sdk.common.image.ImageOptions();
        imageLoadParams.placeholderResId = R.drawable.ic_default_head;
        imageLoadParams.roundAsCircle = true;
        url = ConfigMode.getAttribute("userheadpic");
        picList = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommunityItemHolder holder;
        // A fresh row builds a holder with its own picture list and a GridImgAdapter over that
        // list. It stores the holder as the view's plain tag and the adapter under the grid's id,
        // so a recycled row gets both back without creating a new adapter.
        if (convertView == null) {
            holder = new CommunityItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community, null);
            holder.icon = (LoaderImageView) convertView.findViewById(R.id.iv_community_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_community_item_name);
            holder.content = (TextView) convertView.findViewById(R.id.tv_community_item_content);
            holder.tag = (TextView) convertView.findViewById(R.id.tv_community_item_tag);
            holder.reply = (TextView) convertView.findViewById(R.id.tv_community_item_reply);
            holder.time = (TextView) convertView.findViewById(R.id.tv_community_item_time);
            holder.gridView = (GridViewEx) convertView.findViewById(R.id.gird_community_item_img);
            holder.picList = new ArrayList<>();
            gridImgAdapter = new GridImgAdapter(mContext, holder.picList, "0");
            holder.gridView.setAdapter(gridImgAdapter);
            convertView.setTag(holder);
            convertView.setTag(R.id.gird_community_item_img, gridImgAdapter);
        } else {
            holder = (CommunityItemHolder) convertView.getTag();
            gridImgAdapter = (GridImgAdapter) convertView.getTag(R.id.gird_community_item_img);
        }
        // This grid state is set on every bind, fresh or recycled, and the grid's tag is updated
        // to the position now shown.
        holder.gridView.setClickable(false);
        holder.gridView.setPressed(false);
        holder.gridView.setEnabled(false);
        holder.gridView.setTag(position);
        holder.name.setText(datas.get(position).getNickname());
        // The reply count is shown only for the seven diary, question and topic urls. Any other
        // url hides it with INVISIBLE, which keeps its space. equals is called on getUrl(), so the
        // url must not be null.
        if (datas.get(position).getUrl().equals("meimei://diarybook") ||
                datas.get(position).getUrl().equals("meimei://diarycircle") ||
                datas.get(position).getUrl().equals("meimei://diarydetail") ||

                datas.get(position).getUrl().equals("meimei://questiondetail") ||
                datas.get(position).getUrl().equals("meimei://questionlist") ||

                datas.get(position).getUrl().equals("meimei://topicdetail") ||
                datas.get(position).getUrl().equals("meimei://topiclist")) {
            holder.reply.setVisibility(View.VISIBLE);
            holder.reply.setText(datas.get(position).getReplycount());
        } else {
            holder.reply.setVisibility(View.INVISIBLE);
        }
        holder.reply.setText(datas.get(position).getReplycount());
        // A null or empty tag hides the tag view while keeping its space.
        if (TextUtils.isEmpty(datas.get(position).getTag())) {
            holder.tag.setVisibility(View.INVISIBLE);
        } else {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(datas.get(position).getTag());
        }
        // create_time is parsed with the yyyy-MM-dd HH:mm pattern and shown through
        // TimeFormatUtil.toRelativeTime. An empty value clears the text so a recycled row does not
        // keep the old time.
        if (!TextUtils.isEmpty(datas.get(position).getCreate_time())) {
            holder.time.setText(TimeFormatUtil.toRelativeTime(TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm", datas.get(position).getCreate_time())));
        } else {
            holder.time.setText("");
        }
        // The avatar loads from getIcons(url) only when getIcon() is non-empty. Otherwise the
        // default head is set directly, replacing any image left from a recycled row.
        if (!TextUtils.isEmpty(datas.get(position).getIcon())) {
            ImageLoaderManager.getInstance().displayImage(mContext, holder.icon, datas.get(position).getIcons(url), imageLoadParams, null);
        } else {
            holder.icon.setImageResource(R.drawable.ic_default_head);
        }
        // An essence value of "1" puts drawableJing left of the title. Any other value clears the
        // compound drawables so a recycled row loses the icon.
        if (datas.get(position).getEssence().equals("1")) {
            holder.content.setCompoundDrawables(drawableJing, null, null, null);
            holder.content.setText(datas.get(position).getTitle());
        } else {
            holder.content.setCompoundDrawables(null, null, null, null);
            holder.content.setText(datas.get(position).getTitle());
        }
        // picList now points at this holder's list, the same list its GridImgAdapter was built
        // over. Clearing and refilling it changes what that grid shows once notifyDataSetChanged
        // runs.
        picList = holder.picList;
        picList.clear();
        picList.addAll(datas.get(position).getPicList());
        // Four pictures give 2 columns, and 3 or more than 4 give 3. Below 3, diarybook and
        // diarydetail urls use one column per picture. Other urls give 1 column for one picture
        // and 3 columns for two.
        if (!picList.isEmpty()) {
            if (picList.size() >= 3) {
                if (picList.size() == 4) {
                    holder.gridView.setNumColumns(2);
                } else {
                    holder.gridView.setNumColumns(3);
                }
            } else {
                if (datas.get(position).getUrl().equals("meimei://diarybook") || datas.get(position).getUrl().equals("meimei://diarydetail")) {
                    holder.gridView.setNumColumns(picList.size());
                } else {
                    // 2张照片时显示3个的位置
                    if (picList.size() == 2) {
                        holder.gridView.setNumColumns(3);
                    } else {
                        holder.gridView.setNumColumns(picList.size());
                    }
                }
            }
            setGridParams(picList, holder.gridView);
            // The adapter type is set after the layout params: "0" for diarybook and diarydetail
            // urls and "1" for all others. notifyDataSetChanged then redraws the grid with the
            // refilled list.
            if (datas.get(position).getUrl().equals("meimei://diarybook") || datas.get(position).getUrl().equals("meimei://diarydetail")) {
                gridImgAdapter.setType("0");
                gridImgAdapter.notifyDataSetChanged();
            } else {
                gridImgAdapter.setType("1");
                gridImgAdapter.notifyDataSetChanged();
            }
            holder.gridView.setVisibility(View.VISIBLE);
        } else {
            // With no pictures the grid is GONE and takes no space, and its adapter is not
            // notified even though its list was just cleared.
            holder.gridView.setVisibility(View.GONE);
        }

        // The bound row is passed to the base class getView, and its result is returned.
        return super.getView(position, convertView, parent);
    }

    /**
     * Each branch places the grid below the title with dp_value_10 margins on the left, top and
     * right. For one picture, the width and height come from ImageSizeUtils.getScaledSize, using
     * that picture's Width and Height capped by img_on_list_max_height. For four pictures the
     * width is KeyboardUtils.getScreenWidth / 3 * 2 in integer math, so 1080 gives 360 * 2 = 720.
     * Any other count wraps content.
     */
    private void setGridParams(List<PhotoModel> picList, GridViewEx gridView) {
        if (picList.size() == 1) {
            int[] size = ImageSizeUtils.getScaledSize(mContext, picList.get(0).Width, picList.get(0).Height, mContext.getResources().getDimensionPixelOffset(R.dimen.img_on_list_max_height));
            lp = new RelativeLayout.LayoutParams(size[0], size[1]);
            lp.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
            gridView.setLayoutParams(lp);
        } else if (picList.size() == 4) {
            lp = new RelativeLayout.LayoutParams(KeyboardUtils.getScreenWidth(mContext) / 3 * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
            gridView.setLayoutParams(lp);
        } else {
            lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
            gridView.setLayoutParams(lp);
        }

    }

    /**
     * Holds the views looked up once per inflated row, plus the picture list that backs that row's
     * grid adapter.
     */
    class CommunityItemHolder {
        LoaderImageView icon;
        TextView name;
        TextView content;
        TextView reply;
        TextView tag;
        TextView time;
        GridViewEx gridView;
        List<PhotoModel> picList;
    }
}
