/*
 * Shows each diary book as a row with its project name, surgery date and a write button. Tapping
 * the button returns that book's circle values, project, raw date and id to the hosting
 * PersonalDiaryActivity and finishes it. Rows are recycled, with their views cached in a holder
 * kept in the view tag.
 */
package com.obdenia.mm.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obdenia.mm.R;
import com.obdenia.mm.activity.PersonalDiaryActivity;
import com.obdenia.mm.model.DiaryBookModel;
import com.obdenia.mm.utils.TimeFormatUtil;

import java.util.List;

/**
 * Description : 个人日记
 */
public class PersonalDiaryAdapter extends BaseAdapters<DiaryBookModel> {

    /**
     * The activity whose own intent is filled with extras and handed to setResult when any row's
     * button is tapped.
     */
    PersonalDiaryActivity personalDiaryActivity;
    /**
     * circleId and circleType are fixed at construction and copied unchanged into the result for
     * every row.
     */
    String circleId;
    String circleType;

    public PersonalDiaryAdapter(Context context, List<DiaryBookModel> datas, String circleId, String circleType, PersonalDiaryActivity personalDiaryActivity) {
        super(context, datas);
        this.circleId = circleId;
        this.circleType = circleType;
        this.personalDiaryActivity = personalDiaryActivity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DiaryItemHolder holder;
        // A new row is inflated and its views are looked up once, then stored in the tag. A
        // recycled row reads the holder back instead of searching the view tree again.
        if (convertView == null) {
            holder = new DiaryItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_personal_diary, null);
            holder.projectName = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.surgeryTime = (TextView) convertView.findViewById(R.id.tv_surgery_time);
            holder.writeButton = (Button) convertView.findViewById(R.id.btn_write_diary);
            holder.dividingLine = convertView.findViewById(R.id.v_dividing_line);
            convertView.setTag(holder);
        } else {
            holder = (DiaryItemHolder) convertView.getTag();
        }
        // Only the last row hides its divider, and INVISIBLE keeps the space. With 3 books, only
        // position 2 hides it. The else branch is needed because a recycled view may have been the
        // last row before.
        if (datas.size() - 1 == position) {
            holder.dividingLine.setVisibility(View.INVISIBLE);
        } else {
            holder.dividingLine.setVisibility(View.VISIBLE);
        }
        final String project = datas.get(position).getProject();
        final String time = datas.get(position).getOperative_date();
        holder.projectName.setText(project);
        // Only the displayed copy is reformatted to yyyy-MM-dd. The unformatted value is what goes
        // into the result.
        holder.surgeryTime.setText(TimeFormatUtil.reformatDate("yyyy-MM-dd", time));
        // The listener is replaced on every bind, so it captures this position's project and time
        // rather than those of the row the view showed earlier.
        holder.writeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity's launching intent is reused instead of a new one, so any extras
                // already on it are returned together with these.
                Intent intent = personalDiaryActivity.getIntent();
                intent.putExtra("circleId",circleId);
                intent.putExtra("c_type",circleType);
                intent.putExtra("project",project);
                intent.putExtra("time",time);
                // The id is read at click time through datas.get(position), so it reflects the
                // list contents when the tap happens.
                intent.putExtra("d_id",datas.get(position).getId());
                // The extras are returned under RESULT_CANCELED, not RESULT_OK.
                personalDiaryActivity.setResult(Activity.RESULT_CANCELED,intent);
                personalDiaryActivity.finish();
            }
        });
        // The filled row is passed to the base class, and its getView result is what the list
        // receives.
        return super.getView(position, convertView, parent);
    }

    class DiaryItemHolder {
        TextView projectName;
        TextView surgeryTime;
        Button writeButton;
        View dividingLine;
    }
}
