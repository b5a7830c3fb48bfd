/*
 * Shows one catalog entry's child names as clickable text cells. The grid is either collapsed to a
 * fixed number of cells, with the last one replaced by an expand arrow, or expanded to all names
 * plus a collapse arrow. The arrow flips isShowAll and re-binds through notifyDataSetChanged, and
 * getCount and getView both read that flag to decide which cell becomes the arrow. Tapping a name
 * logs an analytics event and opens either the product screen or the detail screen for that entry.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.R;
import com.obdenia.mm.activity.BaiKeDetailActivity;
import com.obdenia.mm.activity.BaiKeProductActivity;
import com.obdenia.mm.model.BaiKeMode;

import java.util.List;

/**
 * 百科目录——文字列表Adapter
 * 
 */
public class BaikeGridTxtAdapter extends BaseAdapters<BaiKeMode> {

	/**
	 * Cell count while collapsed, arrow included, so at most seven names show before expanding.
	 */
	private int defaultSize = 8;

	private boolean isShowAll = false;
	
	/**
	 * 展开/收起按钮点击监听器
	 */
	private View.OnClickListener clickOpenHideListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			isShowAll = !isShowAll;

			notifyDataSetChanged();

		}
	};
	
	/**
	 * 项目点击监听器
	 */
	private View.OnClickListener clickNameListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The position was stored on the text view's tag in getView.
			int pos = (Integer) v.getTag();

			BaiKeMode mode = datas.get(pos);

			MobclickAgent.onEvent(mContext, "bk_xl");

			if (mode.getBaike() == 1) {

				// 为1时打开产品页面
				Intent intent = new Intent(mContext, BaiKeProductActivity.class);
				intent.putExtra("baike", "1");
				intent.putExtra("pid", "" + mode.getId());
				intent.putExtra("productTitle", mode.getP_name());
				mContext.startActivity(intent);
				
			} else {

				// Any value other than 1 opens the detail screen, with the id passed as a string.
				BaiKeDetailActivity.startActivity(mContext, "" + mode.getId());

			}
			
		}
	};

	public BaikeGridTxtAdapter(Context context, List<BaiKeMode> data) {
		super(context, data);
	}

	@Override
	public int getCount() {

		// With 12 names: collapsed gives 8 cells, and index 7 is the arrow, so names 7 to 11 stay
		// hidden; expanded gives 13 cells, with index 12 as the arrow. With 5 names, collapsed
		// gives 5 cells and position 7 never occurs, so no arrow is shown.
		return isShowAll ? super.getCount() + 1 : datas != null && datas.size() > defaultSize ? defaultSize : super.getCount();

	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		GridTxtItemHolder holder;

		if (v == null) {

			holder = new GridTxtItemHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.item_baike_txt, null);

			holder.text = (TextView) v.findViewById(R.id.tv_baike_grid_item_txt);
			holder.openIcon = (ImageView) v.findViewById(R.id.iv_baike_grid_item_open);

			v.setTag(holder);

		} else {

			holder = (GridTxtItemHolder) v.getTag();
			
		}

		if (isShowAll) {
			
			// When expanded, the extra cell past the last name is the collapse arrow.
			if (position == getCount() - 1) {
				
				holder.openIcon.setVisibility(View.VISIBLE);
				holder.openIcon.setImageResource(R.drawable.ic_doc_arrow_hide);
				holder.text.setVisibility(View.GONE);
				
			} else {
				
				holder.openIcon.setVisibility(View.GONE);
				holder.text.setVisibility(View.VISIBLE);
				holder.text.setText(datas.get(position).getP_name());
				
			}

		} else {

			if (position == defaultSize - 1) {
				
				holder.openIcon.setVisibility(View.VISIBLE);
				holder.openIcon.setImageResource(R.drawable.ic_doc_arrow_open);
				holder.text.setVisibility(View.GONE);
				
			} else {
				
				holder.openIcon.setVisibility(View.GONE);
				holder.text.setVisibility(View.VISIBLE);
				holder.text.setText(datas.get(position).getP_name());
				
			}
			
		}

		// clickNameListener reads this tag back. On an arrow cell the text is GONE, so its
		// listener cannot be triggered there.
		holder.text.setTag(position);

		holder.text.setOnClickListener(clickNameListener);

		holder.openIcon.setOnClickListener(clickOpenHideListener);

		return super.getView(position, v, parent);

	}

	class GridTxtItemHolder {

		TextView text;

		ImageView openIcon;

	}
}
