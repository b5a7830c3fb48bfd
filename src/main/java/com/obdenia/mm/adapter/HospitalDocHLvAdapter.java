/*
 * Shows doctors in a list, each with a name, a professional title, a circular head picture and an
 * authentication mark. The head URL is the "doctorpic" config prefix read once in the constructor,
 * joined to the doctor's head path. Rows are reused through a holder kept in the view tag.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.obdenia.mm.R;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.DoctorMode;

import java.util.List;

public class HospitalDocHLvAdapter extends BaseAdapters<DoctorMode> {
    /**
     * Circular options with a doctor placeholder and a rounded background, shared by every row.
     */
    ImageOptions params = new ImageOptions();
    String url;

    public HospitalDocHLvAdapter(Context context, List<DoctorMode> datas) {
        super(context, datas);
        params.placeholderResId = R.drawable.ic_default_doctor_head;
        params.roundAsCircle=true;
        params.backgroundResId=R.drawable.apk_default_fillet_img_bg;
        // The prefix is fetched once, so later config changes are not seen.
        url = ConfigMode.getAttribute("doctorpic");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HospitalDocHolder h = null;
        if (convertView == null) {
            h = new HospitalDocHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hosiptal_doctor, null);
            h.head = (LoaderImageView) convertView.findViewById(R.id.iv_hospital_doc_item_icon);
            h.authenticateIcon = (ImageView) convertView.findViewById(R.id.iv_authenticate);

            h.profession = (TextView) convertView.findViewById(R.id.tv_hospital_doc_item_profression);
            h.name = (TextView) convertView.findViewById(R.id.tv_hospital_doc_item_name);
            convertView.setTag(h);
        } else {
            h = (HospitalDocHolder) convertView.getTag();
        }

        h.name.setText(datas.get(position).getD_name());
        h.profession.setText(datas.get(position).getPositional());
        // Only the exact string "1" shows the mark. The value must not be null, since equals is
        // called on it.
        if (datas.get(position).getIs_authenticate().equals("1")) {
            h.authenticateIcon.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the mark's space, so the layout closes up around it.
            h.authenticateIcon.setVisibility(View.GONE);
        }

        // No image suffix is appended here, unlike the other picture adapters.
        ImageLoaderManager.getInstance().displayImage(mContext, h.head, url + datas.get(position).getHead(), params, null);

        return super.getView(position, convertView, parent);
    }

    /**
     * One per inflated row; fields are found once and reused on recycle.
     */
    class HospitalDocHolder {
        LoaderImageView head;
        ImageView  authenticateIcon;
        TextView profession;
        TextView name;
    }
}
