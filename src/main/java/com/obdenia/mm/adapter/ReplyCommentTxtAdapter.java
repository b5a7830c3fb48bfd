/*
 * Renders each ReplyModel as one TextView of styled, clickable rich text built from a list of span
 * descriptor maps. For each row, setReplyContent rebuilds the shared listRichText field. It adds
 * the replier's nickname and an icon tag when the replier's token equals lzToken. When the reply's
 * floor points at another reply in datas, it also adds a fixed connecting text, that reply's
 * nickname and that reply's own tag. It ends with the content and a relative time. getView passes
 * the list to SpannableBuilder, and the name spans wrap a ReplyClickSpan that forwards taps to the
 * listener set through setOnClickReply.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenia.mm.R;
import com.obdenia.mm.model.ReplyModel;
import com.obdenia.mm.utils.CenteredImageSpan;
import com.obdenia.mm.utils.SpannableBuilder;
import com.obdenia.mm.utils.TimeFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReplyCommentTxtAdapter extends BaseAdapters<ReplyModel> {

	/**
	 * These are scratch fields rewritten by each setReplyContent call. getView builds and uses
	 * them right away, one row at a time.
	 */
	HashMap<String, Object> spanMap = null ;
	String childName ="";
	String fatherName ="";
	String lzToken = "" ;
	String fatherToken ="" ;
	/**
	 * Holds the descriptor maps read by SpannableBuilder under the keys string, size, color, click
	 * and icon. It is cleared at the start of each row.
	 */
	List<HashMap<String, Object>> listRichText = new ArrayList<HashMap<String, Object>>();
	
	CenteredImageSpan imageSpan;
	Drawable drawableLz ;
	public ReplyCommentTxtAdapter(Context context, List<ReplyModel> data) {
		super(context, data);

		// The bounds are set once to the drawable's intrinsic size so the image span has a size to
		// draw. The span made here is replaced each time setReplyContent adds a tag.
		drawableLz = context.getResources().getDrawable(R.drawable.ic_reply_lz);
		drawableLz.setBounds(0, 0, drawableLz.getIntrinsicWidth(),
				drawableLz.getIntrinsicHeight());
		imageSpan = new CenteredImageSpan(drawableLz, mContext.getResources().getDimensionPixelSize(R.dimen.text_lineSpacing));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ReplyTxtHolder holder;

		if (convertView == null) {
			holder = new ReplyTxtHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_reply_detail_txt, null);
			convertView.setBackgroundResource(R.color.white);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_diary_comment_item_replycontent);
			// LinkMovementMethod is needed for the ClickableSpan parts of the text to receive
			// taps.
			holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
			convertView.setTag(holder);
		} else {
			holder = (ReplyTxtHolder) convertView.getTag();
		}
		
		// Only the first row shows the top element. It is looked up on each bind rather than kept
		// in the holder.
		if (position==0) {
			convertView.findViewById(R.id.tv_diary_comment_item_replycontent_top).setVisibility(View.VISIBLE);
		}else {
			convertView.findViewById(R.id.tv_diary_comment_item_replycontent_top).setVisibility(View.GONE);
		}
		
		// This must run before setText, because it refills listRichText, which is the input to
		// buildSpannable.
		setReplyContent(position);
		
		holder.contentView.setText(SpannableBuilder.buildSpannable(listRichText));
		
		
		return super.getView(position, convertView, parent);
	}

	// 给文本框设置 内容
	private void setReplyContent(int position) {
		// Resets the per-row state so parent details from an earlier row do not carry into this
		// one.
		listRichText.clear();
		childName = datas.get(position).getNickname();
		fatherName = "";
		fatherToken = "";
		
		// A floor of 0, or a floor equal to the reply's own id, is treated as a top-level reply.
		// Otherwise the first reply in datas whose id equals floor supplies the parent name and
		// token. Example: a reply with id 7 and floor 3 looks up the reply with id 3. If no reply
		// matches, fatherName stays empty and the row renders like a top-level reply.
		if (datas.get(position).getFloor()==0|| datas.get(position).getFloor()==datas.get(position).getId()) {
			childName = datas.get(position).getNickname();
		}else {
			for(ReplyModel model :datas){
				if (model.getId()==datas.get(position).getFloor()) {
					fatherName = model.getNickname();
					childName = datas.get(position).getNickname();
					fatherToken = model.getToken();
					break;
				}
			}
		}
		
		spanMap = new HashMap<String, Object>();
		spanMap.put("string", childName );
		spanMap.put("size", mContext.getResources().getDimensionPixelSize(R.dimen.text_size_13));
		spanMap.put("color", mContext.getResources().getColor(R.color.mm_diary_name_color));
		// Tapping the name sends this row's model and position to the listener through
		// ReplyClickSpan.
		spanMap.put("click", new ReplyClickSpan(onClickReply,datas.get(position),position));
		listRichText.add(spanMap);
		
		// Calling equals on lzToken means a null token on the model just fails to match here
		// instead of throwing.
		if (lzToken.equals(datas.get(position).getToken() )) {
			spanMap = new HashMap<String, Object>();
			imageSpan = new CenteredImageSpan(drawableLz, mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_2));
			spanMap.put("string", "楼主" );
			spanMap.put("icon", imageSpan);
			listRichText.add(spanMap);
		}
		
		if (!TextUtils.isEmpty(fatherName)) {
			spanMap = new HashMap<String, Object>();
			spanMap.put("string", "回复了" );
			spanMap.put("color", mContext.getResources().getColor(R.color.mm_black));
			spanMap.put("size", mContext.getResources().getDimensionPixelSize(R.dimen.text_size_12));
			listRichText.add(spanMap);
			
			spanMap = new HashMap<String, Object>();
			spanMap.put("string", fatherName );
			spanMap.put("size", mContext.getResources().getDimensionPixelSize(R.dimen.text_size_13));
			spanMap.put("color", mContext.getResources().getColor(R.color.mm_diary_name_color));
			// The parent name's span also carries the current reply, not the parent, so both name
			// taps report the same model and position.
			spanMap.put("click", new ReplyClickSpan(onClickReply,datas.get(position),position));
			listRichText.add(spanMap);
			
			if (lzToken.equals(fatherToken )) {
				imageSpan = new CenteredImageSpan(drawableLz, mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_2));
				spanMap = new HashMap<String, Object>();
				spanMap.put("string", "楼主" );
				spanMap.put("icon", imageSpan);
				listRichText.add(spanMap);
			}
			
		}
		
		// The colon and space make the content read after the names. Because of string
		// concatenation, a null content would appear as the text null.
		String content =": "+datas.get(position).getContent();
		spanMap = new HashMap<String, Object>();
		spanMap.put("string", content);
		spanMap.put("color", mContext.getResources().getColor(R.color.mm_black));
		spanMap.put("size", mContext.getResources().getDimensionPixelSize(R.dimen.text_size_13));
		listRichText.add(spanMap);

		// create_time is parsed with the yyyy-MM-dd HH:mm pattern and turned into a relative time.
		// It is shown after two spaces in the smaller text size.
		String dateStr =TimeFormatUtil.toRelativeTime(TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm", datas.get(position).getCreate_time()));
		spanMap = new HashMap<String, Object>();
		spanMap.put("string", "  "+dateStr);
		spanMap.put("color", mContext.getResources().getColor(R.color.mm_black_title));
		spanMap.put("size", mContext.getResources().getDimensionPixelSize(R.dimen.text_size_12));
		listRichText.add(spanMap);
	}

	class ReplyTxtHolder {
		TextView contentView;
	}

	/**
	 * Stays null until setOnClickReply is called. ReplyClickSpan calls this field directly on a
	 * tap, so it must be set before a name is tapped.
	 */
	private View.OnClickListener onClickReply = null;

	public void setOnClickReply(View.OnClickListener clickReply) {
		onClickReply = clickReply;
	}

	public String getLzToken() {
		return lzToken;
	}

	/**
	 * Every later bind compares both the replier's token and the parent's token against this
	 * value.
	 */
	public void setLzToken(String lzToken) {
		this.lzToken = lzToken;
	}

	/**
	 * A clickable span that carries one reply and its row position, with the default underline
	 * turned off.
	 */
	class ReplyClickSpan extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener listener;
		private ReplyModel reply;
		private int position;
		public ReplyClickSpan(View.OnClickListener listener, ReplyModel reply, int position) {
			this.listener = listener;
			this.reply = reply;
			this.position = position;
		}
		//点击事件
		@Override
		public void onClick(View widget) {
			// The plain tag holds the reply and the keyed tag under the content view's id holds
			// the position. This is how the adapter's current onClickReply gets both back from the
			// tapped TextView.
			widget.setTag(reply);
			widget.setTag(R.id.tv_diary_comment_item_replycontent,position);
			onClickReply.onClick(widget);
			
		}
		@Override
	    public void updateDrawState(TextPaint ds) {
	        ds.setUnderlineText(false); /**设置是否显示下划线*/
	    }
	}
	
}
