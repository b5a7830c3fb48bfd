/*
 * Binds diary entries: a day offset label, relative creation time, content, read and reply counts,
 * a picture grid, and a rich-text block of replies. Each inflated row keeps its own picture list
 * and GridImgAdapter in view tags, and getView refills that list on each bind. For a diary with
 * replies, setReplyContent rebuilds the shared listRichText span descriptions, which
 * SpannableBuilder joins into one text. setFatherToken must be called before any row with replies
 * is bound, because equals is called on fatherToken for each reply.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.oblatia.sdk.core.KeyboardUtils;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.obdenia.mm.R;
import com.obdenia.mm.model.DiaryModel;
import com.obdenia.mm.model.ReplyModel;
import com.obdenia.mm.utils.CenteredImageSpan;
import com.obdenia.mm.utils.SpannableBuilder;
import com.obdenia.mm.utils.TimeFormatUtil;
import com.obdenia.mm.widget.GridViewEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiaryBookAdapter extends BaseAdapters<DiaryModel> {

    /**
     * Bounds are set in the constructor, and setReplyContent wraps it in a new CenteredImageSpan
     * for each reply whose token matches fatherToken.
     */
    Drawable drawableLz;
    GridImgAdapter gridImgAdapter;
    CenteredImageSpan imageSpan;
    RelativeLayout.LayoutParams lp;
    /**
     * Compared with each reply's token to pick which replies get the icon label.
     */
    String fatherToken;
    String childName = "";
    HashMap<String, Object> spanMap = null;
    List<PhotoModel> picList = new ArrayList<>();
    /**
     * Shared by all rows: setReplyContent clears and refills it, so it holds only the replies of
     * the row bound last.
     */
    List<HashMap<String, Object>> listRichText = new ArrayList<>();

    public DiaryBookAdapter(Context context, List<DiaryModel> datas) {
        super(context, datas);
        drawableLz = context.getResources().getDrawable(R.drawable.ic_reply_lz);
        drawableLz.setBounds(0, 0, drawableLz.getIntrinsicWidth(), drawableLz.getIntrinsicHeight());
        // This span is replaced by a new one each time setReplyContent finds a matching reply.
        imageSpan = new CenteredImageSpan(drawableLz, 4);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiaryItemHolder holder;
        if (convertView == null) {
            holder = new DiaryItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_diary_book, null);
            holder.afterTime = (TextView) convertView.findViewById(R.id.tv_diary_item_afterTime);
            holder.content = (TextView) convertView.findViewById(R.id.tv_diary_item_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_diary_item_time);
            holder.replyCount = (TextView) convertView.findViewById(R.id.tv_diary_item_replay);
            holder.likeCount = (TextView) convertView.findViewById(R.id.tv_diary_item_like);
            holder.replyContainer = convertView.findViewById(R.id.inclu_diary_book_item_reply);
            holder.replyContent = (TextView) convertView.findViewById(R.id.tv_diary_comment_item_replycontent);
            holder.moreButton = (TextView) convertView.findViewById(R.id.tv_diary_comment_item_more);
            holder.gridView = (GridViewEx) convertView.findViewById(R.id.grid_diary_book_item);
            holder.picList = new ArrayList<>();
            gridImgAdapter = new GridImgAdapter(mContext, holder.picList, "0", true);
            holder.gridView.setAdapter(gridImgAdapter);
            convertView.setTag(holder);
            convertView.setTag(R.id.grid_diary_book_item, gridImgAdapter);
        } else {
            // A recycled row gets its own adapter back from the tag and attaches it to the grid
            // again.
            holder = (DiaryItemHolder) convertView.getTag();
            gridImgAdapter = (GridImgAdapter) convertView.getTag(R.id.grid_diary_book_item);
            holder.gridView.setAdapter(gridImgAdapter);
        }
        holder.gridView.setClickable(false);
        holder.gridView.setPressed(false);
        holder.gridView.setEnabled(false);
        holder.moreButton.setVisibility(View.GONE);
        // A day_time equal to the string "0" shows the dangtian text. Any other value is inserted
        // into the operation_after format.
        if (datas.get(position).getDay_time().equals("0")) {
            holder.afterTime.setText(mContext.getResources().getString(R.string.dangtian));
        } else {
            holder.afterTime.setText(String.format(mContext.getString(R.string.operation_after), datas.get(position).getDay_time()));
        }
        // Diary times use the minute-precision pattern, while reply times in setReplyContent are
        // parsed with seconds.
        holder.time.setText(TimeFormatUtil.toRelativeTime(TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm", datas.get(position).getCreate_time())));
        holder.content.setText(datas.get(position).getContent());
        // Concatenating with "" turns the read count into text whatever its type, and that read
        // count fills the like view.
        holder.likeCount.setText("" + datas.get(position).getReadcount());
        // A null or empty reply count shows "0".
        if (TextUtils.isEmpty(datas.get(position).getReplycount())) {
            holder.replyCount.setText("0");
        } else {
            holder.replyCount.setText(datas.get(position).getReplycount());
        }
        picList = holder.picList;
        picList.clear();
        picList.addAll(datas.get(position).getPicList());
        // One picture gives 1 column, 2 or 4 give 2, and 3 or more than 4 give 3. setGridParams
        // then sizes the width to match, for example 720 of a 1080 screen for two pictures.
        if (picList.size() != 0) {
            if (picList.size() == 1) {
                holder.gridView.setNumColumns(1);
            } else if (picList.size() == 2 || picList.size() == 4) {
                holder.gridView.setNumColumns(2);
            } else {
                holder.gridView.setNumColumns(3);
            }
            setGridParams(picList, holder.gridView);
            holder.gridView.setVisibility(View.VISIBLE);
            holder.gridView.setTag(position);
            // The adapter is notified only when pictures exist. With none the grid is just hidden.
            gridImgAdapter.notifyDataSetChanged();
        } else {
            holder.gridView.setVisibility(View.GONE);
        }
        // A null or empty reply list hides both the reply text and its container.
        if (datas.get(position).getReplyList() == null || datas.get(position).getReplyList().size() == 0) {
            holder.replyContent.setVisibility(View.GONE);
            holder.replyContainer.setVisibility(View.GONE);
        } else {
            // listRichText must be filled for this position before buildSpannable reads it.
            setReplyContent(position);
            holder.replyContent.setText(SpannableBuilder.buildSpannable(listRichText));
            holder.replyContent.setVisibility(View.VISIBLE);
            holder.replyContainer.setVisibility(View.VISIBLE);
        }

        return super.getView(position, convertView, parent);
    }

    /**
     * Grid width: one picture takes a third of the value from KeyboardUtils.getScreenWidth (1080 gives
     * 360), two or four take two thirds (720), and other counts wrap content.
     */
    private void setGridParams(List<PhotoModel> picList, GridViewEx gridView) {
        if (picList.size() == 1) {
            lp = new RelativeLayout.LayoutParams(KeyboardUtils.getScreenWidth(mContext) / 3,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.tv_diary_item_content);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
            gridView.setLayoutParams(lp);
        } else if (picList.size() == 2 || picList.size() == 4) {
            lp = new RelativeLayout.LayoutParams(KeyboardUtils.getScreenWidth(mContext) / 3 * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.tv_diary_item_content);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
            gridView.setLayoutParams(lp);
        } else {
            lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.tv_diary_item_content);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
            gridView.setLayoutParams(lp);
        }
    }

    /**
     * Each reply appends to listRichText, in order: its nickname at text_size_13 in the name
     * color; a label map with the icon span when its token equals fatherToken; ": " plus its
     * content; then two spaces, the relative time and a newline. Each text piece except the label
     * gets its own ReplyClickSpan for that reply and position. Two replies, one of them by the
     * father token, give 4 + 3 = 7 maps.
     */
    private void setReplyContent(int position) {
        listRichText.clear();
        List<ReplyModel> replyList = datas.get(position).getReplyList();
        for (ReplyModel reply : replyList) {
            childName = "";
            childName = reply.getNickname();
            spanMap = new HashMap<>();
            spanMap.put("string", childName);
            spanMap.put("size", mContext.getResources().getDimensionPixelSize(R.dimen.text_size_13));
            spanMap.put("color", mContext.getResources().getColor(R.color.mm_diary_name_color));
            spanMap.put("click", new ReplyClickSpan(null, reply, position));
            listRichText.add(spanMap);
            if (fatherToken.equals(reply.getToken())) {
                // The label map carries only string and icon keys, with no size, color or click.
                HashMap<String, Object> railsWeb = new HashMap<>();
                imageSpan = new CenteredImageSpan(drawableLz, mContext.getResources().getDimensionPixelSize(R.dimen.text_lineSpacing));
                railsWeb.put("string", "楼主");
                railsWeb.put("icon", imageSpan);
                listRichText.add(railsWeb);
            }
            String content = ": " + reply.getContent();
            spanMap = new HashMap<>();
            spanMap.put("string", content);
            spanMap.put("color", mContext.getResources().getColor(R.color.mm_black));
            spanMap.put("size", mContext.getResources().getDimensionPixelSize(R.dimen.text_size_12));
            spanMap.put("click", new ReplyClickSpan(null, reply, position));
            listRichText.add(spanMap);
            spanMap = new HashMap<>();
            // Reply times are parsed with yyyy-MM-dd HH:mm:ss, including seconds.
            CharSequence time = "  " + TimeFormatUtil.toRelativeTime(TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", reply.getCreate_time())) + "\n";
            spanMap.put("string", time);
            spanMap.put("color", mContext.getResources().getColor(R.color.mm_black_title));
            spanMap.put("size", mContext.getResources().getDimensionPixelSize(R.dimen.text_size_12));
            spanMap.put("click", new ReplyClickSpan(null, reply, position));
            listRichText.add(spanMap);
        }
    }

    public String getFatherToken() {
        return fatherToken;
    }

    public void setFatherToken(String fatherToken) {
        this.fatherToken = fatherToken;
    }

    /**
     * On click, puts the reply in the widget's plain tag and the row position under the
     * replycontent id. updateDrawState turns off the link underline.
     */
    class ReplyClickSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener clickListener;
        private ReplyModel reply;
        private int position;

        public ReplyClickSpan(View.OnClickListener l, ReplyModel reply, int position) {
            clickListener = l;
            this.reply = reply;
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            widget.setTag(reply);
            widget.setTag(R.id.tv_diary_comment_item_replycontent, position);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Holds the views looked up once per inflated row, plus the picture list backing that row's
     * grid adapter.
     */
    class DiaryItemHolder {
        TextView time;
        TextView afterTime;
        TextView content;
        TextView replyCount;
        TextView likeCount;
        TextView replyContent;
        TextView moreButton;
        GridViewEx gridView;
        View replyContainer;
        List<PhotoModel> picList;
    }
}
