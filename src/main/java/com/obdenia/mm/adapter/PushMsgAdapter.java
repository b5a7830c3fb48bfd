/*
 * Binds each PushMsg row to a reused item layout that shows an optional image, title, body text,
 * detail link and push time. getView keeps a holder in the row's tag. It then shows or hides each
 * part depending on whether the row's user_push content has a non-empty value for it. The image
 * URL is the "indexpic" prefix from ConfigMode joined with the content's picture path and passed
 * through ImageUrlBuilder. The detail link stores the row position in its tag, so the shared click
 * listener can find the same row's URL in datas.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.UrlRouter;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.PushMsg;
import com.obdenia.mm.model.PushMsgContent;
import com.obdenia.mm.utils.ImageUrlBuilder;

import java.util.List;

public class PushMsgAdapter extends BaseAdapters<PushMsg> {

	/**
	 * One listener is shared by every row's detail view. It reads the position that getView stores
	 * as the view's tag, so that tag must be set before the view can be clicked. It then opens
	 * that row's user_push URL through UrlRouter, with an empty third argument.
	 */
	private View.OnClickListener onLookDetailClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			UrlRouter.openUrl(mContext,datas.get(position).getUser_push().getUrl(),"");
		}
	};

	public PushMsgAdapter(Context context, List data) {
		super(context, data);
		// The image options are filled once here and reused for every row's image load.
		imageLoadParams.placeholderResId = R.drawable.ic_default_pic_small_txt;
		imageLoadParams.backgroundResId = R.color.mm_default_pic_bg;
		// The prefix is read only once, at construction, so a later change to the indexpic
		// attribute is not seen by this adapter.
		url = ConfigMode.getAttribute("indexpic");
	}
	String url;
	com.oblatia.sdk.common.image.ImageOptions imageLoadParams = new com.oblatia.sdk.common.image.ImageOptions();
	
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PushMsgHolder holder;
		PushMsgContent pushMsgContent;
		
			// Views are inflated and looked up only when the list gives no recycled row. Otherwise
			// the holder stored in the tag avoids repeated findViewById calls.
			if (convertView==null) {
				holder = new PushMsgHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_push_msg_img, null);
				holder.contentView =(TextView) convertView.findViewById(R.id.tv_push_msg_item_content);
				holder.dateView =(TextView) convertView.findViewById(R.id.tv_push_msg_item_date);
				holder.timeView =(TextView) convertView.findViewById(R.id.tv_push_msg_item_time);
				holder.titleView =(TextView) convertView.findViewById(R.id.tv_push_msg_item_title);
				holder.lookView =(TextView) convertView.findViewById(R.id.tv_push_msg_item_look);
				holder.contentLine = convertView.findViewById(R.id.v_push_msg_item_content_line);
				holder.image = (LoaderImageView) convertView.findViewById(R.id.iv_push_msg_item_img);
				convertView.setTag(holder);
			}else {
				holder = (PushMsgHolder) convertView.getTag();
			}
			
			pushMsgContent = datas.get(position).getUser_push();
			// Each branch sets visibility both ways because a recycled row can still carry another
			// item's state. A null user_push hides the image, link, content and title.
			if (pushMsgContent!=null&&!TextUtils.isEmpty(pushMsgContent.getPic())) {
				holder.image.setVisibility(View.VISIBLE);
				ImageLoaderManager.getInstance().displayImage(
						mContext,
						holder.image, 
						ImageUrlBuilder.appendImageSuffix(url+pushMsgContent.getPic()), 
						imageLoadParams,
						null);
			}else {
				holder.image.setVisibility(View.GONE);
			}
			
			// The tag is set on every bind, even when the link ends up hidden, so a recycled view
			// never keeps an older position.
			holder.lookView.setTag(position);
			if (pushMsgContent!=null&&!TextUtils.isEmpty(pushMsgContent.getUrl())) {
				holder.contentLine.setVisibility(View.VISIBLE);
				holder.lookView.setVisibility(View.VISIBLE);
				holder.lookView.setOnClickListener(onLookDetailClick );
			}else {
				holder.lookView.setVisibility(View.GONE);
				holder.contentLine.setVisibility(View.GONE);
			}
			
			if (pushMsgContent!=null&&!TextUtils.isEmpty(pushMsgContent.getP_content())) {
				holder.contentView.setVisibility(View.VISIBLE);
				holder.contentView.setText(pushMsgContent.getP_content());
			}else {
				holder.contentView.setVisibility(View.GONE);
			}
			
			if (pushMsgContent!=null&&!TextUtils.isEmpty(pushMsgContent.getTitle())) {
				holder.titleView.setVisibility(View.VISIBLE);
				holder.titleView.setText(pushMsgContent.getTitle());
			}else {
				holder.titleView.setVisibility(View.GONE);
			}
			
			
			// The date header shows only when this push_time differs from the previous row's. Row
			// 0 compares against the empty string. Example: times A, A, B show the header on rows
			// 0 and 2 only.
			String date_ago = "";
			String date_new = datas.get(position).getPush_time();
			if (position>0) {
				date_ago = datas.get(position-1).getPush_time();
			}
			
			if (date_ago.equals(date_new)) {
				holder.dateView.setVisibility(View.GONE);
			}else {
				holder.dateView.setVisibility(View.VISIBLE);
				holder.dateView.setText(datas.get(position).getPush_time());
			}
			// The time view gets the same full push_time string whether or not the date header is
			// shown.
			holder.timeView.setText(datas.get(position).getPush_time());
			
		return super.getView(position, convertView, parent);
	}
	
	class PushMsgHolder{
		 TextView dateView;
		 TextView  timeView ;
		 TextView contentView ;
		 TextView titleView  ;
		 TextView lookView ;
		View contentLine ;
		LoaderImageView image ;
	}

}
