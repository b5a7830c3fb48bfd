/*
 * Lists the replies of a feedback conversation and tells developer replies from the user's own by
 * the reply type "dev_reply". Developer rows get the app name and a fixed icon. User rows get a
 * label string and an avatar built from the "userheadpic" config prefix plus the head value taken
 * from the stored user in the constructor. Both view types inflate the same layout and share one
 * holder class, so the type count only keeps recycled rows within their own kind.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.umeng.fb.model.Reply;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.R;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.UserMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FeedbackAdapter extends BaseAdapter {

	private Context mContext; // 上下文
	private com.oblatia.sdk.common.image.ImageOptions imageLoadParams;
	private String head;
	public FeedbackAdapter(Context context, ArrayList<Reply> list) {
		mContext = context;
		imageLoadParams = new com.oblatia.sdk.common.image.ImageOptions();
		imageLoadParams.placeholderResId = R.drawable.ic_user_default;
		imageLoadParams.roundAsCircle = true;
		// The head is read once here; with no stored user, head stays null.
		UserMode user = AppConfigStore.getInstance().getUserConfig();
		if (user != null) {
			head = user.getHead();
		}
		replyArrayList = list;
	}

	ArrayList<Reply> replyArrayList;
	@Override
	public int getCount() {
		return replyArrayList != null ? replyArrayList.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return replyArrayList != null ? replyArrayList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so an item's id changes whenever its place in the list
		// does.
		return position;
	}

	private final int VIEW_TYPE_COUNT = 2;

	private final int VIEW_TYPE_USER = 0;
	private final int VIEW_TYPE_DEV = 1;

	@Override
	public int getViewTypeCount() {

		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(final int position) {
		// Must agree with the check in getView: any type other than "dev_reply", null included,
		// counts as a user row.
		String type = replyArrayList.get(position).type;

		return "dev_reply".equals(type) ? VIEW_TYPE_DEV : VIEW_TYPE_USER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FeedbackViewHolder holder;
		final Reply reply = replyArrayList != null? replyArrayList.get(position):null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feeb_back, null);

			holder = new FeedbackViewHolder();
			holder.content = (TextView) convertView.findViewById(R.id.fb_reply_content);
			holder.date = (TextView) convertView.findViewById(R.id.fb_reply_date);
			holder.headerIcon = (LoaderImageView) convertView.findViewById(R.id.iv_feeb_header);
			holder.name = (TextView) convertView.findViewById(R.id.tv_feeb_name);

			convertView.setTag(holder);
		} else {
			holder = (FeedbackViewHolder) convertView.getTag();
		}

		if ("dev_reply".equals(reply.type)) {
			holder.name.setText(R.string.app_name);
			holder.headerIcon.setImageResource(R.drawable.ic_feed_back_dev);
		} else {
			holder.name.setText(R.string.persoanl);
			// Prefix and head are joined with a slash. Head belongs to the current user, so every
			// user row asks for the same avatar.
			String  url_ = ConfigMode.getAttribute("userheadpic")+"/"+head;
			ImageLoaderManager.getInstance().displayImage(mContext, holder.headerIcon, url_, imageLoadParams, null);
		}

		holder.content.setText(reply.content);

		// created_at goes straight to Date, and a new formatter is built for each row and prints
		// in the device's default time zone.
		Date date = new Date(reply.created_at);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formattedDate = sdf.format(date);
		holder.date.setText(formattedDate);
		holder.date.setVisibility(View.VISIBLE);
		return convertView;
	}

	class FeedbackViewHolder {
		TextView content;
		TextView date;
		LoaderImageView headerIcon;
		TextView name;
	}

}
