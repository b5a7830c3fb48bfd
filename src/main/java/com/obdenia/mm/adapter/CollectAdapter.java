/*
 * Saved tips are shown as rows inside a horizontal scroll view whose item area is sized to the
 * screen width, with an options area holding a delete checkbox. isVisibility switches between
 * normal mode, where tapping a row opens the tip's detail page, and selection mode, where the
 * options area is shown. Checkbox clicks write straight into each item's checked flag, which is
 * how the host learns what was selected. The viewHolder field holds the holder of the row being
 * bound, and the two Runnables act on that holder.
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
import com.obdenia.mm.R;
import com.obdenia.mm.activity.WebTipActivity;
import com.obdenia.mm.model.CollectItemMode;
import com.obdenia.mm.model.ConfigMode;

import java.util.List;

public class CollectAdapter extends BaseAdapters<CollectItemMode> {

	com.oblatia.sdk.common.image.ImageOptions imageLoadParams;

	Context context;
	String url;
	CollectViewHolder viewHolder = null;
	/**
	 * True is normal mode: rows open details and the scroll view is moved right. False is
	 * selection mode.
	 */
	Boolean isoptions = true;

	private int mScreentWidth;

	public CollectAdapter(Context mContext, List<CollectItemMode> list, int screentWidth) {
		super(mContext, list);
		this.context = mContext;
		imageLoadParams = new com.oblatia.sdk.common.image.ImageOptions();
		imageLoadParams.placeholderResId = R.drawable.ic_default_pic_small_txt;
		imageLoadParams.backgroundResId = R.drawable.apk_default_all_img_bg;
		url = ConfigMode.getAttribute("stickerpic");
		mScreentWidth = screentWidth;
	}

	/**
	 * Only stores the flag; rows change when the caller runs notifyDataSetChanged, as CollectLvFrg
	 * does.
	 */
	public void isVisibility(Boolean b) {
		isoptions = b;
	}

	Boolean isChecked = false;

	/**
	 * Called directly from getView, not posted, so it acts on the holder that was just assigned.
	 */
	Runnable mViewGone = new Runnable() {
		@Override
		public void run() {
			viewHolder.scrollView.arrowScroll(View.FOCUS_RIGHT);
		};
	};

	/**
	 * Nothing in this adapter hides the options area again; returning to normal mode only scrolls
	 * right.
	 */
	Runnable mViewCome = new Runnable() {
		@Override
		public void run() {
			viewHolder.optionsLayout.setVisibility(View.VISIBLE);
			viewHolder.scrollView.arrowScroll(View.FOCUS_LEFT);
		};
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new CollectViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collect_tip, null);
			viewHolder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.hs_collect_item);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_collect_item_title);
			viewHolder.content = (TextView) convertView.findViewById(R.id.tv_collect_item_content);
			viewHolder.icon = (LoaderImageView) convertView.findViewById(R.id.iv_collect_item_icon);
			viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rel_collect_item);
			viewHolder.optionsLayout = (RelativeLayout) convertView.findViewById(R.id.rel_options);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.chk_delete);

			viewHolder.itemView = convertView.findViewById(R.id.rel_collect_item);
			// Set once per inflated row, so the item area takes the full screen width passed to
			// the constructor.
			viewHolder.itemView.getLayoutParams().width = mScreentWidth;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CollectViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(datas.get(position).getTitle());
		viewHolder.content.setText(datas.get(position).getIntroduction());
		com.oblatia.sdk.common.image.ImageLoaderManager.getInstance().displayImage(mContext, viewHolder.icon, url + datas.get(position).getIcon(),
				imageLoadParams, null);
		if (isoptions)
			mViewGone.run();
		else {
			mViewCome.run();
		}
		// Taken from the model on every bind, so a reused row shows its new item's state and not
		// the old one.
		final Boolean checked = datas.get(position).getIschecked();
		viewHolder.checkBox.setChecked(checked);
		// A new listener captures this position on each bind and copies the box's new state into
		// the item; deleteData in the fragment later reads that flag.
		viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				datas.get(position).setIschecked(((CheckBox) v).isChecked());
			}
		});
		// Consuming every touch stops the scroll view's own drag handling, so a row moves only
		// through the arrowScroll calls above.
		viewHolder.scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In selection mode a tap does nothing. The "" prefix turns the sid into the
				// string the detail page takes.
				if (isoptions && datas.size() != position) {
					WebTipActivity.startActivity(context, "" + datas.get(position).getSid(), context.getResources()
							.getString(R.string.title_tips_detail), false, false);

				}
			}
		});
		return super.getView(position, convertView, parent);
	}

	class CollectViewHolder {
		RelativeLayout itemLayout;
		TextView title;
		TextView content;
		LoaderImageView icon;
		RelativeLayout optionsLayout;
		CheckBox checkBox;
		HorizontalScrollView scrollView;
		View itemView;

	}
}
