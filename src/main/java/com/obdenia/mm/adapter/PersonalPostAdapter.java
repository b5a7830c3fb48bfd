/*
 * Shows the user's own posts as list rows, each with a title, a reply count and a grid of
 * pictures. Posts flagged as essence get a leading icon span in the title. The grid's column count
 * and size depend on how many pictures the post has. One bottom menu dialog is built once and
 * shared by every row's delete button. Each button carries its row position as a tag, and the
 * click handler reads that tag back to delete the matching post through DiaryService.
 */
package com.obdenia.mm.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.biz.util.ImageSizeUtils;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuModel;
import com.oblatia.sdk.core.KeyboardUtils;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.DiaryService;
import com.obdenia.mm.model.TopicModel;
import com.obdenia.mm.widget.GridViewEx;

import java.util.ArrayList;
import java.util.List;

public class PersonalPostAdapter extends BaseAdapters<TopicModel> {

	/**
	 * Built once in the constructor and reused for every essence row, so all rows share one
	 * drawable and span.
	 */
	ImageSpan imageSpan;
	BottomMenuDialog bottomMenuDialog;
	/**
	 * Reassigned on every setGridParams call, so it only ever holds the params most recently
	 * applied to a grid.
	 */
	RelativeLayout.LayoutParams lp;

	public PersonalPostAdapter(Context context, List<TopicModel> datas) {
		super(context, datas);
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.ic_jing);
		// ImageSpan draws the drawable at its bounds, so the bounds must be set to the intrinsic
		// size before the span is made, or nothing visible would be drawn.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

		// Runs after super so mContext is set, and the dialog is ready before any row can be
		// clicked.
		initDialog();

	}

	private void initDialog() {
		// Entry order matters to the select listener, which deletes on action 0 and dismisses on
		// action 1.
		List<BottomMenuModel> datas = new ArrayList<BottomMenuModel>();
		BottomMenuModel m1 = new BottomMenuModel();
		m1.title = "删除";
		datas.add(m1);

		BottomMenuModel m2 = new BottomMenuModel();
		m2.title = "不删除";
		datas.add(m2);

		// The context given to the constructor must be an Activity, or this cast throws.
		bottomMenuDialog = new BottomMenuDialog((Activity) mContext, datas);
		bottomMenuDialog.setTitle(mContext
				.getString(R.string.delete_dialog_title));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PersonalPostViewHolder holder;
		if (convertView == null) {
			holder = new PersonalPostViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_personal_frg_post, null);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_community_item_content);
			holder.tag = (TextView) convertView
					.findViewById(R.id.tv_community_item_tag);
			holder.reply = (TextView) convertView
					.findViewById(R.id.tv_community_item_reply);
			holder.deleteButton = (TextView) convertView
					.findViewById(R.id.tv_personal_frg_post_item_delete);
			holder.gridImages = (GridViewEx) convertView
					.findViewById(R.id.gird_community_item_img);
			// Attached only when the view is inflated, because the listener is one shared
			// instance; the row it acts on comes from the tag set on each bind.
			holder.deleteButton.setOnClickListener(onDelClickListener);
			convertView.setTag(holder);
		} else {
			holder = (PersonalPostViewHolder) convertView.getTag();
		}

		holder.tag.setText(datas.get(position).getLabel_name());
		// TextUtils.isEmpty covers both null and "", so a post with no count shows "0".
		if (TextUtils.isEmpty(datas.get(position).getReplycount())) {
			holder.reply.setText("0");
		} else {
			holder.reply.setText(datas.get(position).getReplycount());
		}
		holder.gridImages.setClickable(false);
		holder.gridImages.setPressed(false);
		holder.gridImages.setEnabled(false);

		// Reset on every bind because a recycled row's button may still carry the position of an
		// earlier item.
		holder.deleteButton.setTag(position);
		holder.tag.setVisibility(View.INVISIBLE);

		// Only the exact string "1" marks an essence post. The title gets two leading spaces, and
		// the span covers range 0..1, so the icon replaces the first space and one space stays
		// before the text.
		if (datas.get(position).getIsessence().equals("1")) {
			SpannableString spanittString = new SpannableString("  "
					+ datas.get(position).getTitle());
			spanittString.setSpan(imageSpan, 0, 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.content.setText(spanittString);
		} else {
			holder.content.setText(datas.get(position).getTitle());
		}

		final List<PhotoModel> gridImg = datas.get(position).getPicList();
		if (gridImg != null) {
			// Columns by picture count: 1→1, 2→2, 3→3, 4→2 (a 2×2 square), 5 or more→3; an empty
			// list gives 0 columns.
			if (gridImg.size() >= 3) {
				if (gridImg.size() == 4) {
					holder.gridImages.setNumColumns(2);
				} else {
					holder.gridImages.setNumColumns(3);
				}
			} else {
				holder.gridImages.setNumColumns(gridImg.size());
			}
			// Layout params are set before the adapter, so the new cells are measured inside the
			// new width.
			setGridParams(gridImg, holder.gridImages);
			holder.gridImages.setAdapter(new GridImgAdapter(mContext, gridImg,
					"1"));

			holder.gridImages.setVisibility(View.VISIBLE);
		} else {
			// A null picture list hides the grid and frees its space; an empty list still shows
			// it.
			holder.gridImages.setVisibility(View.GONE);
		}
		return super.getView(position, convertView, parent);
	}

	/**
	 * 根据图片数量设置布局参数
	 * 
	 * @param gridModels
	 * @param gridImages
	 */
	private void setGridParams(List<PhotoModel> gridModels,
			GridViewEx gridImages) {
		// For one picture, the width comes from ImageSizeUtils, given the image's own size and the
		// list's max-height dimension; only the returned width is used, and the height wraps.
		// Every branch puts the grid below the content text, with equal left, top and right
		// margins and no bottom margin.
		if (gridModels.size() == 1) {
			int[] wh = ImageSizeUtils.getScaledSize(mContext, gridModels.get(0).Width,
					gridModels.get(0).Height,
					mContext.getResources().getDimensionPixelOffset(
							R.dimen.img_on_list_max_height));

			lp = new RelativeLayout.LayoutParams(wh[0],
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
			lp.setMargins(mContext.getResources().getDimensionPixelSize(
					R.dimen.dp_value_10), mContext.getResources()
					.getDimensionPixelSize(R.dimen.dp_value_10), mContext
					.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
					0);
			gridImages.setLayoutParams(lp);
		} else if (gridModels.size() == 4) {
			// For four pictures, the width is two thirds of the screen, divided first: 1080 / 3 *
			// 2 = 720 px, which fits the 2×2 layout.
			lp = new RelativeLayout.LayoutParams(
					KeyboardUtils.getScreenWidth(mContext) / 3 * 2,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
			lp.setMargins(mContext.getResources().getDimensionPixelSize(
					R.dimen.dp_value_10), mContext.getResources()
					.getDimensionPixelSize(R.dimen.dp_value_10), mContext
					.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
					0);
			gridImages.setLayoutParams(lp);
		} else {
			// For any other count, both dimensions wrap the grid content.
			lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
			lp.setMargins(mContext.getResources().getDimensionPixelSize(
					R.dimen.dp_value_10), mContext.getResources()
					.getDimensionPixelSize(R.dimen.dp_value_10), mContext
					.getResources().getDimensionPixelSize(R.dimen.dp_value_10),
					0);
			gridImages.setLayoutParams(lp);
		}

	}

	private View.OnClickListener onDelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View view) {

			// The listener is replaced on every click, so it captures the button just clicked and
			// reads that button's position tag.
			bottomMenuDialog
					.setOnSelectListener(new BottomMenuDialog.OnSelectListener() {
						@Override
						public void OnSelect(int action, int position) {
							if (action == 0) {
								// The position is read when the user chooses, not when the dialog
								// opened, and points into datas as it is at that moment.
								int postion = (Integer) view.getTag();
								if (!TextUtils.isEmpty(datas.get(postion)
										.getId())) {
									// A delete request goes out only when the post has a non-empty
									// id; the post's type is passed along with the id.
									new DiaryService().deleteDiary(datas.get(
											postion).getId(), datas.get(
											postion).getType());
								}

							} else if (action == 1) {
								bottomMenuDialog.dismiss();
							} else {

								bottomMenuDialog.dismiss();
							}

						}
					});
			bottomMenuDialog.show();

		}
	};

	class PersonalPostViewHolder {
		TextView content;
		TextView tag;
		TextView reply;
		TextView deleteButton;
		GridViewEx gridImages;
	}
}
