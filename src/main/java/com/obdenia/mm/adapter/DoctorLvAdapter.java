/*
 * Binds each doctor record to a reused list row, showing name, specialty, title, years in
 * practice, a verified badge and a circular avatar. The constructor fixes the image options, the
 * avatar URL prefix from config key "doctorpic" and the current year once. getView then reads the
 * list held by the BaseAdapters parent. It reuses the DoctorListViewHolder kept in each row's tag,
 * so the view lookups run only when a row is first inflated.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.obdenia.mm.R;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.DoctorMode;

import java.util.Calendar;
import java.util.List;

public class DoctorLvAdapter extends BaseAdapters<DoctorMode> {
	com.oblatia.sdk.common.image.ImageOptions imageLoadParams = new com.oblatia.sdk.common.image.ImageOptions();
	String url;
	public DoctorLvAdapter(Context context, List<DoctorMode> listData) {
		super(context, listData);

		imageLoadParams.placeholderResId = R.drawable.ic_default_doctor_head;
		imageLoadParams.roundAsCircle = true;
		imageLoadParams.backgroundResId = R.drawable.apk_default_fillet_img_bg;
		// Read once per adapter. Each avatar URL is this prefix joined directly to the doctor's
		// head value, with no separator between them.
		url = ConfigMode.getAttribute("doctorpic");
		calendar = Calendar.getInstance();
		// Captured at construction, so years in practice are counted from the year the adapter was
		// built, not the year a row is drawn.
		nowYear = calendar.get(Calendar.YEAR);
	}

	Calendar calendar;
	int nowYear;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final DoctorListViewHolder holder;
		if (convertView == null) {
			holder = new DoctorListViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_lv, null);

			// 初始化view
			holder.name = (TextView) convertView.findViewById(R.id.tv_doctor_item_name);
			holder.goodAt = (TextView) convertView.findViewById(R.id.tv_doctor_item_good);
			holder.year = (TextView) convertView.findViewById(R.id.tv_doctor_item_year);

			holder.authenticate = (ImageView) convertView.findViewById(R.id.iv_authenticate);

			holder.position = (TextView) convertView.findViewById(R.id.tv_doctor_item_pro);
			holder.avatar = (LoaderImageView) convertView.findViewById(R.id.iv_doctor_item_icon);

			convertView.setTag(holder);
		} else {
			holder = (DoctorListViewHolder) convertView.getTag();
		}

		holder.name.setText(datas.get(position).getD_name());
		holder.goodAt.setText(datas.get(position).getGood());
		holder.position.setText(datas.get(position).getPositional());

		int d_year = datas.get(position).getD_year();
		// Zero means no start year and gives an empty label instead of the whole current year.
		// Otherwise a start year eight below nowYear shows 从医8年.
		if(d_year!=0) {
			int w_year = nowYear-d_year;
			holder.year.setText("从医"+w_year+"年");
		}else{
			holder.year.setText("");
		}

		// Only the exact string "1" shows the badge. Any other value hides it, which also resets a
		// recycled row that showed it before.
		if(datas.get(position).getIs_authenticate().equals("1")){
			holder.authenticate.setVisibility(View.VISIBLE);
		}else{
			holder.authenticate.setVisibility(View.GONE);
		}
		ImageLoaderManager.getInstance().displayImage(mContext, holder.avatar, url + datas.get(position).getHead(), imageLoadParams, null);
		return super.getView(position, convertView, parent);
	}


	// 类内部使用
	class DoctorListViewHolder {
		TextView name;
		TextView goodAt;
		TextView year;
		ImageView authenticate;
		TextView position;
		LoaderImageView avatar;
	}
}
