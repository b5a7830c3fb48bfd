/*
 * Project items are bound into rows with a name, an intro, a booking count, a current price and a
 * struck-through original price, plus an icon. Rows use the same scroll view, options area and
 * checkbox scheme as the saved-tip adapter: isVisibility picks normal or selection mode, and
 * checkbox clicks write into each item's checked flag. The icon URL is the configured base prefix
 * followed by the item's icon path, passed through UrlUtils.formatUrl. In normal mode, tapping a
 * row opens the project's details by its pid. The shared viewHolder field always refers to the row
 * currently being bound.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.obdenia.mm.activity.ProjectDetailsActivity;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.ProjectItemMode;
import com.obdenia.mm.utils.UrlUtils;

import java.util.List;

public class ProjectAdapter extends BaseAdapters<ProjectItemMode> {

	com.oblatia.sdk.common.image.ImageOptions imageLoadParams;

	Context context;
	String url;
	ProjectViewHolder viewHolder = null;
	/**
	 * True is normal mode, where the row is scrolled right and tapping opens details. False is
	 * selection mode.
	 */
	Boolean isoptions = true;

	private int mScreentWidth;

	public ProjectAdapter(Context mContext, List<ProjectItemMode> list, int screentWidth) {
		super(mContext, list);
		this.context = mContext;
		imageLoadParams = new com.oblatia.sdk.common.image.ImageOptions();
		imageLoadParams.placeholderResId = R.drawable.ic_default_pic_small_txt;
		imageLoadParams.backgroundResId = R.drawable.apk_default_all_img_bg;
		mScreentWidth = screentWidth;
		url = ConfigMode.getAttribute("servicepic");
	}

	/**
	 * Only stores the flag; rows are redrawn only after the caller notifies the adapter.
	 */
	public void isVisibility(Boolean b) {
		isoptions = b;
	}

	Boolean isChecked = false;

	/**
	 * Runs synchronously inside getView, so viewHolder is the holder of the row being bound.
	 */
	Runnable mViewGone = new Runnable() {
		@Override
		public void run() {
			viewHolder.scrollView.arrowScroll(View.FOCUS_RIGHT);
		};
	};

	/**
	 * Unlike the saved-tip adapter, this scrolls left first and then shows the options area, which
	 * is never hidden again here.
	 */
	Runnable mViewCome = new Runnable() {
		@Override
		public void run() {
			viewHolder.scrollView.arrowScroll(View.FOCUS_LEFT);
			viewHolder.optionsLayout.setVisibility(View.VISIBLE);
		};
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ProjectViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collect_project, null);
			viewHolder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.hs_collect_item);
			viewHolder.icon = (LoaderImageView) convertView.findViewById(R.id.iv_project_item_icon);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_project_item_title);
			viewHolder.intro = (TextView) convertView.findViewById(R.id.tv_project_item_intro);
			viewHolder.bookCount = (TextView) convertView.findViewById(R.id.tv_project_item_book);
			viewHolder.newPrice = (TextView) convertView.findViewById(R.id.tv_project_item_newPrice);
			viewHolder.oldPrice = (TextView) convertView.findViewById(R.id.tv_project_item_oldPrice);
			viewHolder.confinementText = (TextView) convertView.findViewById(R.id.tv_project_item_yuegong);
			viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rel_project_item);
			viewHolder.optionsLayout = (RelativeLayout) convertView.findViewById(R.id.rel_options);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.chk_delete);

			viewHolder.itemView = convertView.findViewById(R.id.rel_project_item);
			// Done only on inflation, which fixes the item area at the screen width passed to the
			// constructor.
			viewHolder.itemView.getLayoutParams().width = mScreentWidth;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProjectViewHolder) convertView.getTag();
		}
		if (isoptions)
			mViewGone.run();
		else {
			mViewCome.run();
		}
		// Re-applied on every bind, so a recycled row cannot carry over the previous item's
		// checkbox state.
		Boolean checked = datas.get(position).getIschecked();

		viewHolder.checkBox.setChecked(checked);
		// The listener is replaced on each bind with one that captures the current position, and
		// it copies the box's state into that item.
		viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				datas.get(position).setIschecked(((CheckBox) v).isChecked());

			}
		});
		// The count's string form is followed by a fixed text suffix.
		viewHolder.bookCount.setText(datas.get(position).getNumbers() + "人已预约");
		viewHolder.title.setText(datas.get(position).getP_name());
		viewHolder.intro.setText(datas.get(position).getIntroduction());
		// The price's string form is appended to the currency sign as is, e.g. a value of 199
		// shows "￥199".
		viewHolder.newPrice.setText("￥" + datas.get(position).getCurrent());
		// Strike-through is added to the paint's flags on every bind, so reused rows keep the strike.
		viewHolder.oldPrice.getPaint().setFlags(viewHolder.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.oldPrice.setText("￥" + datas.get(position).getOriginal());
		// The prefix and the icon path are joined first, and the whole URL then goes through
		// formatUrl.
		com.oblatia.sdk.common.image.ImageLoaderManager.getInstance().displayImage(mContext, viewHolder.icon,
				UrlUtils.formatUrl(url + datas.get(position).getIcon()), imageLoadParams, null);
		// Returning true blocks the scroll view's own touch handling, so users cannot drag a row
		// sideways.
		viewHolder.scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isoptions && datas.size() != position) {
					// The pid is turned into a string by the "" prefix before the details screen
					// is started.
					ProjectDetailsActivity.startActivity(context, "" + datas.get(position).getPid());
				}

			}
		});
		return super.getView(position, convertView, parent);
	}

	class ProjectViewHolder {
		RelativeLayout itemLayout;
		TextView title;
		LoaderImageView icon;
		RelativeLayout optionsLayout;
		CheckBox checkBox;
		HorizontalScrollView scrollView;
		TextView intro;
		TextView confinementText;
		TextView oldPrice;
		TextView newPrice;
		TextView bookCount;
		View itemView;

	}
}
