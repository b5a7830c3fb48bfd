/*
 * Binds ReplyModel comments to rows showing an avatar, a nickname with a 楼主 badge when the token
 * matches lzToken, the content, the floor, a relative time, an optional picture and a rich-text
 * block of child replies. For a row with children, setReplyContent rebuilds the shared
 * listRichText as ordered span maps, and getView passes that list straight to SpannableBuilder.
 * Callers supply lzToken, the reply listener, the diary detail id and the type through setters.
 * The reply listener is attached only when a row is inflated, so setOnClickReply must be called
 * before rows are created.
 */
package com.obdenia.mm.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.biz.util.ImageSizeUtils;
import com.oblatia.framework.biz.ui.photo.PreviewImageActivity;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.KeyboardUtils;
import com.obdenia.mm.R;
import com.obdenia.mm.activity.DiaryCommentDetailActivity;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.ReplyModel;
import com.obdenia.mm.utils.CenteredImageSpan;
import com.obdenia.mm.utils.SpannableBuilder;
import com.obdenia.mm.utils.TimeFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 社区帖子评论 adapter
 */
public class DiaryCommentAdapter extends BaseAdapters<ReplyModel> {

    /**
     * Scratch map reassigned for each span built in setReplyContent. It has no meaning outside
     * that method.
     */
    HashMap<String, Object> spanMap = null;

    /**
     * childName, fatherName and fatherToken are reset to empty for every child reply in
     * setReplyContent, then filled in if a parent is found.
     */
    String childName = "";
    String fatherName = "";
    String fatherToken = "";
    String diaryDetailId;
    String detailType;
    /**
     * Compared with comment and reply tokens to decide where the badge appears. It is set through
     * setLzToken and is passed on when the more-replies screen opens.
     */
    String lzToken = "";

    /**
     * Badge span for child replies. setReplyContent replaces it with a new instance before each
     * badge it adds, so every badge in one text gets its own span object.
     */
    CenteredImageSpan imageSpan;

    /**
     * Badge span used in the nickname line, built with 0 as the second argument instead of the
     * line-spacing dimension used for reply badges.
     */
    CenteredImageSpan imageTitile;

    Drawable drawableLz;

    ImageOptions imageLoadParams;// 普通图片

    ImageOptions paramsHeader;// 加载头像图片参数

    String urlHeader;// 头像

    String urlCommunity;// 社区

    int screenWidth;// 屏幕宽度

    private View.OnClickListener onClickReply;

    public DiaryCommentAdapter(Context context, List<ReplyModel> data) {

        super(context, data);
        // Bounds must be set before the drawable goes into an image span, otherwise it draws with
        // zero size.
        drawableLz = context.getResources().getDrawable(R.drawable.ic_reply_lz);
        drawableLz.setBounds(0, 0, drawableLz.getIntrinsicWidth(),
                drawableLz.getIntrinsicHeight());

        imageSpan = new CenteredImageSpan(drawableLz,
                mContext.getResources().getDimensionPixelSize(R.dimen.text_lineSpacing));
        imageTitile = new CenteredImageSpan(drawableLz,0);
        imageLoadParams = new ImageOptions();
        imageLoadParams.placeholderResId = R.drawable.ic_default_pic_big_txt;
        // The failure placeholder is a color resource rather than a drawable.
        imageLoadParams.failureResId = R.color.mm_default_pic_bg;

        paramsHeader = new ImageOptions();
        paramsHeader.placeholderResId = R.drawable.ic_default_head;
        paramsHeader.roundAsCircle = true;


        urlHeader = ConfigMode.getAttribute("userheadpic");
        urlCommunity = ConfigMode.getAttribute("shequ");

        screenWidth =  KeyboardUtils.getScreenWidth(mContext);


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DiaryCommentHolder viewHolder = null;
        if (convertView == null) {
            // 申请一个holder
            viewHolder = new DiaryCommentHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_diary_detail_comment, null);

            viewHolder.replyContentText = (TextView) convertView.findViewById(R.id.tv_diary_comment_item_replycontent);

            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_diary_item_comment_name);
            viewHolder.mainContentText = (TextView) convertView.findViewById(R.id.tv_diary_item_comment_mainContent);
            viewHolder.replayText = (TextView) convertView.findViewById(R.id.tv_diary_item_comment_replay);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_diary_item_time);
            viewHolder.floorText = (TextView) convertView.findViewById(R.id.tv_diary_item_floor);
            viewHolder.iconImage = (LoaderImageView) convertView.findViewById(R.id.iv_diary_item_comment_icon);
            viewHolder.picContainer = (LinearLayout) convertView.findViewById(R.id.ll_diary_item_comment_pic);
            viewHolder.picImage = (LoaderImageView) convertView.findViewById(R.id.iv_diary_detail_item_comment_pic);
            viewHolder.moreText = (TextView) convertView.findViewById(R.id.tv_diary_comment_item_more);

            // These listeners are attached only on inflation. They find their row through tags
            // that are reset on every bind, so a recycled row reports its current position.
            viewHolder.moreText.setOnClickListener(onMoreCommentClick);
            // onClickReply is read at this moment, so a listener set after this row was inflated
            // is never attached to it.
            viewHolder.replayText.setOnClickListener(onClickReply);
            viewHolder.replyContainer = convertView.findViewById(R.id.inclu_diary_item_reply);


            viewHolder.picImage.setOnClickListener(onPicPreClick);

            // 布局加入控件
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DiaryCommentHolder) convertView.getTag();
        }

        //1.加载用户头像...
        ImageLoaderManager.getInstance().displayImage(mContext,viewHolder.iconImage,datas.get(position).getIcons(urlHeader),paramsHeader,null);
        //2.加载用户昵称（楼主）.....
        setUserName(viewHolder.nameText,datas.get(position).getNickname(),datas.get(position).getToken());
        //3.加载内容
        viewHolder.mainContentText.setText(datas.get(position).getContent());
        //4.显示楼层
        viewHolder.floorText.setText(datas.get(position).getNewfloor()+"楼");
        //5.显示时间
        viewHolder.timeText.setText(TimeFormatUtil.toRelativeTime(TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm", datas.get(position).getCreate_time())));
        //6.回复按钮记录位置
        viewHolder.replayText.setTag(position);
        //6.加载更多回复数
        if(datas.get(position).getCountreply()>3){
            // Shows only the count above three. For example, a countreply of 7 inserts 4 into the
            // more_reply format string.
            viewHolder.moreText.setText(String.format(mContext.getString(R.string.more_reply),datas.get(position).getCountreply()-3));
            viewHolder.moreText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.moreText.setVisibility(View.GONE);
        }
         viewHolder.moreText.setTag(position);

        //6.加载回复内容......
        if (datas.get(position).getChildlist()==null ||datas.get(position).getChildlist().size()==0) {
            // With no children, both the text and its container are hidden, so the stale rich text
            // of a recycled row is not visible.
            viewHolder.replyContentText.setVisibility(View.GONE);
            viewHolder.replyContainer.setVisibility(View.GONE);
        } else
        {
            // listRichText is shared by all rows, so it has to be built and consumed here before
            // the next row is bound.
            setReplyContent(position);
            viewHolder.replyContentText.setText(SpannableBuilder.buildSpannable(listRichText));
            viewHolder.replyContentText.setVisibility(View.VISIBLE);
            viewHolder.replyContainer.setVisibility(View.VISIBLE);
        }
        viewHolder.picImage.setTag(position);
        //7.加载显示图片.....
        if (TextUtils.isEmpty(datas.get(position).getPic())) {
            viewHolder.picContainer.setVisibility(View.GONE);
            viewHolder.picImage.setVisibility(View.GONE);
        } else {
            setImgParams(viewHolder.picImage,position);

            // A comment with id 0 has its pic loaded exactly as stored. Other comments load the
            // URL getPics builds from urlCommunity and the stored width and height.
            if(datas.get(position).getId()==0){
                ImageLoaderManager.getInstance().displayImage(mContext,viewHolder.picImage,datas.get(position).getPic(),imageLoadParams,null);
            } else {
                int[]wh = datas.get(position).getPicWH();
                ImageLoaderManager.getInstance().displayImage(mContext,viewHolder.picImage,datas.get(position).getPics(urlCommunity,(""+wh[0]),""+(wh[1])),imageLoadParams,null);
            }

            viewHolder.picContainer.setVisibility(View.VISIBLE);
            viewHolder.picImage.setVisibility(View.VISIBLE);
        }
        // Comments with id 0 also get no reply button.
        if(datas.get(position).getId()==0){
            viewHolder.replayText.setVisibility(View.GONE);
        } else {
            viewHolder.replayText.setVisibility(View.VISIBLE);
        }


        return super.getView(position, convertView, parent);
    }
    /**
     * Picture sizing: with exactly two stored dimensions the view takes
     * ImageSizeUtils.getDisplaySize's result, otherwise it is full width and 200 pixels tall.
     */
    private void setImgParams(LoaderImageView picImage,int position) {
        //控制图片显示大小
        int[]wh = datas.get(position).getPicWH();
        if (wh.length==2) {
            int[] newWh = ImageSizeUtils.getDisplaySize(mContext,wh);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(newWh[0],
                    newWh[1]);
            picImage.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    200);
            picImage.setLayoutParams(lp);
        }

    }
    /**
     * Rebuilds listRichText for the children of comment pos. A child whose floor is 0 or equals
     * the comment's id shows only its own name. Otherwise the siblings are searched for the one
     * whose id equals that floor, and that sibling supplies the parent name and token. Example: a
     * child with floor 12 and a sibling with id 12 named A gives: child name, 回复了, A, ": content",
     * time. If no sibling matches, childName stays empty and the line starts with an empty name
     * span.
     */
    @SuppressWarnings("ResourceType")
    private void setReplyContent(int pos) {
        // Clearing first is required because the list still holds the spans of the previously
        // bound row.
        listRichText.clear();
        ReplyModel model = null;

        Iterator<ReplyModel> it = datas.get(pos).getChildlist().iterator();
        while (it.hasNext()) {
            model = it.next();
            childName = "";
            fatherName = "";
            fatherToken = "";
            // 3.1 设置parentName
            if(model.getFloor()==0 || model.getFloor() ==datas.get(pos).getId() ){
                // 直接回复该楼层
                childName = model.getNickname();

            } else {
                ReplyModel parentModel = null;
                Iterator<ReplyModel> itParent = datas.get(pos).getChildlist().iterator();
                // The search covers the whole child list, including the reply itself, and stops at
                // the first id match.
                while (itParent.hasNext()) {
                    parentModel = itParent.next();// 获取一个node
                    if (parentModel.getId()==(model.getFloor())) {// 判断fatherId就找到父ID
                        fatherName = parentModel.getNickname();
                        childName = model.getNickname();
                        fatherToken = parentModel.getToken();
                        break;
                    }
                }
            }
            spanMap = new HashMap<String, Object>();
            spanMap.put("string", childName);
            spanMap.put("size", mContext.getResources()
                    .getDimensionPixelSize(R.dimen.text_size_13));
            spanMap.put("color", mContext.getResources().getColor(R.color.mm_diary_name_color));
            listRichText.add(spanMap);

            // The badge goes right after the child's name when the child's token matches lzToken.
            // Calling equals on lzToken means a null model token simply does not match.
            if(lzToken.equals(model.getToken())){
                HashMap<String, Object> spanMapTD = new HashMap<String, Object>();
               imageSpan = new CenteredImageSpan(drawableLz,
                       mContext.getResources().getDimensionPixelSize(R.dimen.text_lineSpacing));
                spanMapTD.put("string","楼主");
                spanMapTD.put("size", mContext.getResources().getDimensionPixelSize(
                        R.dimen.text_size_16));
                spanMapTD.put("icon", imageSpan);
                listRichText.add(spanMapTD);

            }
               // The parent part is added only when a parent was found, because fatherName stays
               // empty otherwise.
               if (!TextUtils.isEmpty(fatherName)) {

                spanMap = new HashMap<String, Object>();
                spanMap.put("string", "回复了");
                spanMap.put("color", mContext.getResources().getColor(R.color.mm_black));
                spanMap.put("size", mContext.getResources()
                        .getDimensionPixelSize(R.dimen.text_size_12));
                listRichText.add(spanMap);
                spanMap = new HashMap<String, Object>();
                spanMap.put("string", fatherName);
                spanMap.put("size", mContext.getResources()
                        .getDimensionPixelSize(R.dimen.text_size_13));
                spanMap.put("color", mContext.getResources().getColor(R.color.mm_diary_name_color));
                listRichText.add(spanMap);

                   // Unlike the badge after the child's name, this parent badge map has no size
                   // entry.
                   if(lzToken.equals(fatherToken)){
                       imageSpan = new CenteredImageSpan(drawableLz,
                               mContext.getResources().getDimensionPixelSize(R.dimen.text_lineSpacing));
                       HashMap<String, Object> spanMapTD = new HashMap<String, Object>();
                       spanMapTD.put("string","楼主");
                       spanMapTD.put("icon", imageSpan);
                       listRichText.add(spanMapTD);

                   }

            }
            String strReplyContent = ": "+model.getContent();
            spanMap = new HashMap<String, Object>();
            spanMap.put("string", strReplyContent);
            spanMap.put("color", mContext.getResources().getColor(R.color.mm_black));
            spanMap.put("size", mContext.getResources()
                    .getDimensionPixelSize(R.dimen.text_size_12));
            listRichText.add(spanMap);
            // Each reply ends with its relative time and a newline, so replies stack one per line.
            // The last reply also leaves a trailing newline.
            String time = "  "+TimeFormatUtil.toRelativeTime(TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm", model.getCreate_time()))+"\n";
            spanMap = new HashMap<String, Object>();
            spanMap.put("string", time);
            spanMap.put("color", mContext.getResources().getColor(R.color.mm_black_title));
            spanMap.put("size", mContext.getResources()
                    .getDimensionPixelSize(R.dimen.text_size_12));
            listRichText.add(spanMap);
        }

    }

    /**
     * 显示用户昵称，楼主追加楼主图标
     */
    private void setUserName(TextView name_text, String userName, String token) {

        // Calls equals on the comment's token, so that token must not be null.
        if(token.equals(lzToken)){
            SpannableString ss = new SpannableString(userName+" "+"楼主");
            // The span covers the last two characters, which are the 楼主 text, so the icon draws in
            // their place. For example, "Ann" becomes "Ann 楼主" with the span over indices 4 to 6.
            ss.setSpan(imageTitile,ss.length()-2,ss.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            name_text.setText(ss);

        } else {
            name_text.setText(userName);
        }

    }

    private View.OnClickListener onPicPreClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reads the position that getView stores in the picture's tag on every bind.
            int i =(int) v.getTag();
            List<PhotoModel> photoList = new ArrayList<PhotoModel>();
            PhotoModel photo = new PhotoModel();
            // As in getView, a comment with id 0 keeps its pic as it stands; others get urlCommunity
            // before the stored pic path. Width and height are set only when exactly two values exist.
            photo.Url = datas.get(i).getId() == 0 ? datas.get(i).getPic() : urlCommunity + datas.get(i).getPic();

            if(datas.get(i).getPicWH().length==2){
                photo.Width =""+datas.get(i).getPicWH()[0];
                photo.Height =""+datas.get(i).getPicWH()[1];
                      }
            photoList.add(photo);
            // The cast requires the adapter to have been built with an Activity context. The
            // preview opens on the single photo at index 0.
            PreviewImageActivity.enterActivity((Activity) mContext, false, false, false, photoList, 0);

        }
    };
    private View.OnClickListener onMoreCommentClick = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            int pos =(int ) v.getTag();
            // Does nothing until setDiaryDetailId has supplied a non-empty id.
            if(!TextUtils.isEmpty(diaryDetailId)) {
                // Passes the comment's id and floor as strings, together with lzToken, the diary
                // detail id and the type.
                DiaryCommentDetailActivity.startActivity(mContext,datas.get(pos).getId()+"",getLzToken(),datas.get(pos).getNewfloor()+"",diaryDetailId, detailType,false);

            }
        }
    };

    /**
     * Must be called before rows are inflated, because getView attaches this listener only when a
     * row is created.
     */
    public void setOnClickReply(View.OnClickListener onClickReply) {
        this.onClickReply = onClickReply;
    }
    public void setDiaryDetailId(String diaryDetailId){
        this.diaryDetailId = diaryDetailId;
    }
    public void setDetailType(String type){
        this.detailType = type;
    }
    /**
     * @return the lzToken
     */
    public String getLzToken() {
        return lzToken;
    }

    /**
     * @param lzToken the lzToken to set
     */
    public void setLzToken(String lzToken) {
        this.lzToken = lzToken;
    }


    /**
     * Shared scratch list of span maps. Its contents are valid only between setReplyContent and
     * the SpannableBuilder call that follows it in getView.
     */
    List<HashMap<String, Object>> listRichText = new ArrayList<HashMap<String, Object>>();
    /**
     * 美案评论适配器holder
     */
    class DiaryCommentHolder {

        TextView nameText;                                //昵称
        TextView mainContentText;                      //主要内容
        TextView replayText;                            //回复
        TextView timeText;                          //时间
        TextView floorText;                          //楼层数
        LoaderImageView iconImage;                          //头像
        TextView replyContentText;                       //回复文字内容
        View replyContainer;                          //回复文字内容
        LinearLayout picContainer;                          //图片
        LoaderImageView picImage;                          //图片
        TextView moreText;                            //更多回复

    }


}
