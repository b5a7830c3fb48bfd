/*
 * Binds each DiaryModel post to a row with an avatar, nickname, relative update time, optional
 * label, reply count, text and an optional image grid. At inflation each row gets its own photo
 * list and GridImgAdapter, kept on the view through the holder tag and a keyed tag. Rebinding
 * refills that list in place and notifies the same grid adapter. The grid's column count and
 * layout size depend on the picture count and on mCircleType. The grid adapter receives
 * mCircleType only when a row is inflated.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.oblatia.sdk.core.KeyboardUtils;

import com.oblatia.framework.biz.util.ImageSizeUtils;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.obdenia.mm.R;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.DiaryModel;
import com.obdenia.mm.utils.CenteredImageSpan;
import com.obdenia.mm.utils.TimeFormatUtil;
import com.obdenia.mm.widget.GridViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴吧ListAdapter<br>
 * 
 */
public class CircleAdapter extends BaseAdapters<DiaryModel> {

	/**
	 * With type "0" the grid always uses two columns, and a single picture is sized to wrap its
	 * content.
	 */
	String mCircleType = "0";
	/**
	 * 图片列表
	 */
	List<PhotoModel> picList = new ArrayList<PhotoModel>();

	String content;

	Drawable drawableJing;

	/**
	 * 表示精华的表情
	 */
	CenteredImageSpan imageSpan;

	/**
	 * Overwritten on every getView with the adapter of the row being bound, so it is only
	 * meaningful within that call.
	 */
	GridImgAdapter gridImgAdapter;

	com.oblatia.sdk.common.image.ImageOptions imageLoadParams;

	String headerUrl;

	public CircleAdapter(Context context, List data) {
		super(context, data);

		// 初始化精华展示的内容
		drawableJing = context.getResources().getDrawable(R.drawable.ic_jing);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set here, or
		// the marker would have no size.
		drawableJing.setBounds(0, 0, drawableJing.getIntrinsicWidth(), drawableJing.getIntrinsicHeight());
		imageSpan = new CenteredImageSpan(drawableJing, 0);

		imageLoadParams = new com.oblatia.sdk.common.image.ImageOptions();

		imageLoadParams.placeholderResId = R.drawable.ic_default_head;
		imageLoadParams.roundAsCircle = true;

		headerUrl = ConfigMode.getAttribute("userheadpic");
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		CircleItemHolder holder = null;
		if (v == null) {
			holder = new CircleItemHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.item_community, null);

			holder.icon = (LoaderImageView) v.findViewById(R.id.iv_community_item_icon);
			holder.name = (TextView) v.findViewById(R.id.tv_community_item_name);
			holder.content = (TextView) v.findViewById(R.id.tv_community_item_content);
			holder.tag = (TextView) v.findViewById(R.id.tv_community_item_tag);
			holder.reply = (TextView) v.findViewById(R.id.tv_community_item_reply);
			holder.time = (TextView) v.findViewById(R.id.tv_community_item_time);

			holder.grid = (GridViewEx) v.findViewById(R.id.gird_community_item_img);
			// The list and adapter are created together, so the adapter keeps a reference to this
			// holder's list for the life of the row.
			holder.pics = new ArrayList<PhotoModel>();
			gridImgAdapter = new GridImgAdapter(mContext, holder.pics, mCircleType);
			holder.grid.setAdapter(gridImgAdapter);
			v.setTag(holder);
			v.setTag(R.id.gird_community_item_img, gridImgAdapter);
		} else {
			holder = (CircleItemHolder) v.getTag();
			// The keyed tag returns the same adapter instance that was built for this recycled
			// row.
			gridImgAdapter = (GridImgAdapter) v.getTag(R.id.gird_community_item_img);
			holder.grid.setAdapter(gridImgAdapter);
		}

		// The grid is made non-interactive, so it does not handle taps itself.
		holder.grid.setClickable(false);
		holder.grid.setPressed(false);
		holder.grid.setEnabled(false);

		// A null or empty content falls back to the title, so a post with only a title still shows
		// text.
		content = TextUtils.isEmpty(datas.get(position).getContent()) ? datas.get(position).getTitle() : datas.get(position).getContent();

		holder.content.setText(content);

		// 设置是否是精华//
		if (datas.get(position).getIsessence().equals("1")) {

			// Only the exact value "1" shows the marker; otherwise it is cleared so a recycled row
			// does not keep it.
			holder.content.setCompoundDrawables(drawableJing, null, null, null);

		} else {

			holder.content.setCompoundDrawables(null, null, null, null);

		}

		ImageLoaderManager.getInstance().displayImage(mContext, holder.icon, datas.get(position).getIcons(headerUrl), imageLoadParams, null);

		holder.time.setText(TimeFormatUtil.toRelativeTime(TimeFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", datas.get(position).getUpdate_time())));

		if (TextUtils.isEmpty(datas.get(position).getLabel_name())) {

			// INVISIBLE rather than GONE keeps the label's space in the layout.
			holder.tag.setVisibility(View.INVISIBLE);

		} else {

			holder.tag.setText(datas.get(position).getLabel_name());
			holder.tag.setVisibility(View.VISIBLE);

		}

		holder.name.setText(datas.get(position).getNickname());

		if (TextUtils.isEmpty(datas.get(position).getReplycount())) {

			// A null or empty reply count is shown as "0".
			holder.reply.setText("0");

		} else {

			holder.reply.setText(datas.get(position).getReplycount());

		}

		// The grid adapter was built on this exact list, so clearing and refilling it in place is
		// what changes the pictures that adapter shows.
		picList = holder.pics;
		picList.clear();
		picList.addAll(datas.get(position).getPicList());

		// With no pictures the grid is hidden, and the column and size logic below is skipped.
		if (picList == null || picList.size() == 0) {

			holder.grid.setVisibility(View.GONE);

		} else {

			// For types other than "0", pictures map to columns as 1→1, 2→3, 3→3, 4→2 and 5 or
			// more→3, so four pictures form a 2×2 block.
			if (mCircleType.equals("0")) {
				holder.grid.setNumColumns(2);
			} else {
				if (picList.size() >= 3) {
					if (picList.size() == 4) {
						holder.grid.setNumColumns(2);
					} else {
						holder.grid.setNumColumns(3);
					}
				} else {
					if (picList.size() == 2) {
						holder.grid.setNumColumns(3);
					} else {
						holder.grid.setNumColumns(picList.size());
					}
				}
			}

			setGridParams(picList, holder.grid);

			// The adapter already holds the refilled list, so a notify is enough to redraw its
			// cells.
			gridImgAdapter.notifyDataSetChanged();
			holder.grid.setVisibility(View.VISIBLE);
		}

		return super.getView(position, v, parent);
	}

	/**
	 * Places the grid below the content text with a 10dp left, top and right margin, and picks its
	 * width from the picture count and mCircleType. One picture wraps its content for type "0";
	 * for other types it takes the first value of a size scaled from the picture's own width and
	 * height with a maximum list height. Four pictures take two thirds of the screen width, and
	 * any other count wraps its content.
	 */
	private void setGridParams(List<PhotoModel> _picList, GridViewEx gridView) {
		// 设置宽高属性
		if (_picList.size() == 1) {// 1个
			if (mCircleType.equals("0")) {
				RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				pa.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
				pa.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
				gridView.setLayoutParams(pa);
			} else {
				int[] ssize = ImageSizeUtils.getScaledSize(mContext, _picList.get(0).Width, _picList.get(0).Height, mContext.getResources().getDimensionPixelOffset(R.dimen.img_on_list_max_height));
				RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(ssize[0], RelativeLayout.LayoutParams.WRAP_CONTENT);
				pa.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
				pa.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
				gridView.setLayoutParams(pa);
			}
		} else {
			if (_picList.size() == 4) {// 4个
				// The division comes first: on a 1080-pixel screen, 1080 / 3 = 360, and 360 × 2 =
				// 720 pixels for the 2×2 block.
				RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams((KeyboardUtils.getScreenWidth(mContext) / 3 * 2), RelativeLayout.LayoutParams.WRAP_CONTENT);
				pa.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
				pa.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
				gridView.setLayoutParams(pa);
			} else {// 其他数量
				RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				pa.addRule(RelativeLayout.BELOW, R.id.tv_community_item_content);
				pa.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), 0);
				gridView.setLayoutParams(pa);
			}
		}
	}

	/**
	 * @return the mCircleType
	 */
	public String getmCircleType() {
		return mCircleType;
	}

	/**
	 * @param mCircleType
	 *            the mCircleType to set
	 */
	public void setmCircleType(String mCircleType) {
		// Column and size choices use the new type on the next bind, but grid adapters already
		// created keep the type they were given at inflation.
		this.mCircleType = mCircleType;
	}

	class CircleItemHolder {

		LoaderImageView icon;

		TextView name;

		TextView time;

		TextView content;

		TextView tag;

		TextView reply;

		GridViewEx grid;

		List<PhotoModel> pics;

	}

}
