/*
 * Lists collected projects, with a normal mode and an edit mode switched by isoptions. In normal
 * mode (true), the delete options are hidden and tapping a row opens the project's details. In
 * edit mode (false), the options with a check box show and row taps are ignored. Each check state
 * lives in the model, so it survives row recycling. Every row's content is sized to the screen
 * width passed in, inside a horizontal scroll view that the user cannot drag.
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

import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.R;
import com.obdenia.mm.activity.ProjectDetailsActivity;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.ProjectItemMode;
import com.obdenia.mm.utils.ImageUrlBuilder;

import java.util.List;

public class ProjectCollectAdapter extends BaseAdapters<ProjectItemMode> {
	public ProjectCollectAdapter(Context context, List<ProjectItemMode> data, int pScreentWidth) {
		super(context, data);
		// Keeps the same Context given to super; row clicks use it to start the details activity.
		this.context = context;
		imageLoadParams = new ImageOptions();
		imageLoadParams.placeholderResId = R.drawable.ic_default_pic_small_txt;// 默认或者加载失败的图片
		imageLoadParams.failureResId = R.drawable.apk_default_all_img_bg;
		// Used as a pixel width for each row's content view.
		mScreentWidth = pScreentWidth;
		url = ConfigMode.getAttribute("servicepic");

	}

	ImageOptions imageLoadParams;
	String url;
	Context context;
	ProjectCollectViewHolder viewHolder = null;
	Boolean isoptions = true;
	boolean isRefresh = true;
	private int mScreentWidth;

	/**
	 * Only stores the flag and does not refresh the list; visible rows switch mode when they are
	 * next bound.
	 */
	public void isVisibility(Boolean isoptionsVisibility) {
		isoptions = isoptionsVisibility;
	}

	// 删除项目按钮隐藏
	Runnable mViewGone = new Runnable() {
		@Override
		public void run() {
			viewHolder.optionsLayout.setVisibility(View.GONE);
		}
	};

	// 删除项目按钮显示
	Runnable mViewCome = new Runnable() {
		@Override
		public void run() {
			viewHolder.optionsLayout.setVisibility(View.VISIBLE);
		}
	};

	@Override
	public View getView(final int postion, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ProjectCollectViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collect_project, null);
			viewHolder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.hs_collect_item);
			viewHolder.icon = (LoaderImageView) convertView.findViewById(R.id.iv_project_item_icon);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_project_item_title);
			viewHolder.intro = (TextView) convertView.findViewById(R.id.tv_project_item_intro);
			viewHolder.newPrice = (TextView) convertView.findViewById(R.id.tv_project_item_newPrice);
			viewHolder.oldPrice = (TextView) convertView.findViewById(R.id.tv_project_item_oldPrice);
			viewHolder.bookCount = (TextView) convertView.findViewById(R.id.tv_project_item_yuegong);
			viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rel_project_item);
			viewHolder.optionsLayout = (RelativeLayout) convertView.findViewById(R.id.rel_options);

			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.chk_delete);
			viewHolder.itemView = convertView.findViewById(R.id.rel_project_item);
			// Set once at inflation, since a recycled view keeps its params; the content then
			// fills the screen width, which leaves the options area beside it off-screen.
			viewHolder.itemView.getLayoutParams().width = mScreentWidth;

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProjectCollectViewHolder) convertView.getTag();
		}

		// Both runnables act on the viewHolder field, which was assigned just above, so they
		// change only the row being bound.
		if (isoptions) {
			mViewGone.run();
		} else {
			mViewCome.run();
		}

		Boolean ischeck = datas.get(postion).getIschecked();
		// Uses a click listener, not a checked-change listener, so setting the state while binding
		// does not fire the toggle.
		viewHolder.checkBox.setChecked(ischeck);
		viewHolder.checkBox.setTag(postion);
		viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "sc_zhsc");
				int postion = (Integer) v.getTag();
				// Flips the model flag instead of reading the box, so the model stays the one
				// source that rebinding restores.
				datas.get(postion).setIschecked(!datas.get(postion).getIschecked());
			}
		});
		viewHolder.bookCount.setText(datas.get(postion).getNumbers() + "人已预约");
		viewHolder.title.setText(datas.get(postion).getP_name());
		viewHolder.intro.setText(datas.get(postion).getIntroduction());
		viewHolder.newPrice.setText("￥" + datas.get(postion).getCurrent());
		viewHolder.oldPrice.getPaint().setFlags(viewHolder.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.oldPrice.setText("￥" + datas.get(postion).getOriginal());
		ImageLoaderManager.getInstance().displayImage(mContext, viewHolder.icon, ImageUrlBuilder.appendImageSuffix(url + datas.get(postion).getIcon()), imageLoadParams, null);

		viewHolder.scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch, so the scroll view never scrolls by finger.
				return true;
			}
		});

		viewHolder.itemLayout.setTag(postion);
		viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int postion = (Integer) v.getTag();
				// Returns early in edit mode, and also when the tagged position equals the list
				// size.
				if (!isoptions || datas.size() == postion) {
					return;
				}
				MobclickAgent.onEvent(mContext, "scxm_xm");
				// The numeric pid becomes a string by concatenation before it is passed on.
				ProjectDetailsActivity.startActivity(context, "" + datas.get(postion).getPid());
			}
		});
		return super.getView(postion, convertView, parent);
	}

	class ProjectCollectViewHolder {
		LoaderImageView icon;
		TextView title, intro, newPrice, oldPrice, bookCount;
		RelativeLayout itemLayout;// 点击整个item
		RelativeLayout optionsLayout;// 点击删除动作
		CheckBox checkBox;
		HorizontalScrollView scrollView;
		View itemView;
	}

}
