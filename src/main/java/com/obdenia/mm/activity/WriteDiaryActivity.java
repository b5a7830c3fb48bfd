/*
 * Screen for writing one surgery diary entry: text, picked photos, a diary date, and a label
 * counting the days between the surgery date and the diary date. Its starting values come from the
 * launch extras, then from a stored draft, and otherwise from the first stored diary book.
 * Publishing checks the input, broadcasts the entry as a draft, and hands each photo to the Qiniu
 * uploader. EventBus QiuNiuPhotoMode events gather the uploaded keys and sizes into
 * comma-separated strings, and the upload listener calls DiaryService.addDiary once its success
 * count reaches the photo count. Leaving with unsaved input opens a bottom menu that either saves
 * or deletes the draft.
 */
package com.obdenia.mm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatia.framework.biz.ui.photo.PhotoActivity;
import com.oblatia.framework.biz.ui.photo.PreviewImageActivity;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.qiniu.QiniuController;
import com.oblatia.framework.qiniu.UploadPicModel;
import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.DateDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.MenuItem;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.DiaryService;
import com.obdenia.mm.adapter.GridImgAdapter;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.DiaryBookModel;
import com.obdenia.mm.model.QiuNiuPhotoMode;
import com.obdenia.mm.model.UserDraftMode;
import com.obdenia.mm.tools.BitmapCacheUtils;
import com.obdenia.mm.utils.ActivityNavigator;
import com.obdenia.mm.utils.QiniuUploader;
import com.obdenia.mm.utils.TimeFormatUtil;
import com.obdenia.mm.widget.GridViewEx;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WriteDiaryActivity extends LinganActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    String circleId;

    String circleType;

    String project;

    String time;

    String d_id;

    /**
     * Day count between the surgery date and the diary date, kept as a string; getGapCount sets it
     * and createDraftModel stores it as the draft's day time.
     */
    String GapCountTime;

    private GridViewEx gvAddPhoto;

    private DateDialog dayDialog;

    TextView tvSurgeryTitle, tvSurgeryTime, tvSurgeryDay, tvDiaryTime;

    EditText editReviews;

    /**
     * Photos shown in the grid; the adapter reads this same list, so any change must be followed
     * by notifyDataSetChanged.
     */
    List<PhotoModel> photoAddress1 = new ArrayList<PhotoModel>();

    /**
     * Upload models built from photoAddress1 in the same order, so index i in both lists is the
     * same photo; onDelete removes the same index from each to keep them aligned.
     */
    List<UploadPicModel> photoAddress3 = new ArrayList<>();

    /**
     * Comma-joined upload keys and, index for index, their sizes, filled by onEventMainThread and
     * sent with the diary.
     */
    StringBuffer pic = new StringBuffer();
    StringBuffer picsize = new StringBuffer();

    /**
     * Number of upload successes so far, compared against photoAddress3.size() to decide when to
     * submit the diary.
     */
    int successFrequency = 0;

    DiaryService diaryController;

    private GridImgAdapter gridImgAdapter;

    private Context mContext;

    BottomMenuDialog bottomMenuDialog;

    BroadcastReceivers broadcastReceivers;

    /**
     * The extra keys written here are the ones handlerIntentData reads back; "c_type" is stored in
     * circleType.
     */
    public static void startActivity(Context context, String circleId, String c_type, String project, String time, String d_id) {
        Intent intent = new Intent(context, WriteDiaryActivity.class);
        intent.putExtra("circleId", circleId);
        intent.putExtra("c_type", c_type);
        intent.putExtra("project", project);
        intent.putExtra("time", time);
        intent.putExtra("d_id", d_id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports an analytics event each time the screen is created.
        MobclickAgent.onEvent(this, "xrj");
        setContentView(R.layout.activity_write_diary);
        mContext = this;
        // Extras must be read before findView, because findView and initData fill the labels from
        // project, time and d_id.
        handlerIntentData();
        findView();
    }

    private void handlerIntentData() {
        circleId = getIntent().getStringExtra("circleId");
        circleType = getIntent().getStringExtra("c_type");
        project = getIntent().getStringExtra("project");
        time = getIntent().getStringExtra("time");
        d_id = getIntent().getStringExtra("d_id");
        // With no diary book stored, the create screen is started on top, but this screen still
        // finishes its own setup.
        if (AppConfigStore.getInstance().getDiaryBookList() == null) {
            CreateDiaryActivity.startActivity(WriteDiaryActivity.this, circleId, circleType);
        }
    }

    private void findView() {
        titleBarCommon.setTitle(R.string.write_diary);
        titleBarCommon.setRightTextViewString(R.string.release);
        titleBarCommon.setRightTextViewColor(getResources().getColor(R.color.mm_red));
        titleBarCommon.setRightTextViewListener(this);
        titleBarCommon.setLeftButtonListener(this);
        tvSurgeryTitle = (TextView) findViewById(R.id.tv_surgery_title);
        tvSurgeryTime = (TextView) findViewById(R.id.tv_surgery_time);
        tvDiaryTime = (TextView) findViewById(R.id.tv_diary_time);
        tvSurgeryDay = (TextView) findViewById(R.id.tv_surgery_day);
        editReviews = (EditText) findViewById(R.id.edit_reviews);
        gvAddPhoto = (GridViewEx) findViewById(R.id.gv_add_photo);
        diaryController = new DiaryService();
        gridImgAdapter = new GridImgAdapter(this, photoAddress1, true);
        gvAddPhoto.setAdapter(gridImgAdapter);
        gvAddPhoto.setOnItemClickListener(this);
        findViewById(R.id.rel_diary_title).setOnClickListener(this);
        findViewById(R.id.rel_diary_time).setOnClickListener(this);
        // Labels keep their layout defaults when the extra is empty; onKeyDown compares against
        // those defaults to decide whether to ask about a draft.
        if (!TextUtils.isEmpty(project)) {
            tvSurgeryTitle.setText(project);
        }
        if (!TextUtils.isEmpty(time)) {
            tvSurgeryTime.setText("手术日期：" + TimeFormatUtil.reformatDate("yyyy-MM-dd", time));
        }
        // Order matters: initData needs the views found above, and initDialog must run before any
        // back press or title-bar left tap, which call bottomMenuDialog.isShowing().
        initData();
        initDialog();
        registerReceiver();

    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so January gives 0 and is shown as 1; the parts are not
        // zero-padded, so month 3 day 7 appears as single digits.
        int month = (calendar.get(Calendar.MONTH) + 1);
        int date = calendar.get(Calendar.DATE);
        tvDiaryTime.setText(year + "-" + month + "-" + date);

        UserDraftMode userDraftMode = AppConfigStore.getInstance().getUserDiary();

        // A stored draft is restored only when no diary id was passed in, or when the passed id is
        // the draft's own.
        if (userDraftMode != null && (d_id.equals("") || d_id.equals(userDraftMode.getD_id()))) {
            this.d_id = userDraftMode.getD_id();
            // The draft keeps the time label text, so its label prefix is stripped to get back the
            // bare date that initBirthdayDialog and getGapCount parse.
            this.time = userDraftMode.getTime().replace("手术日期：", "");
            tvSurgeryTitle.setText(userDraftMode.getProject());
            tvSurgeryTime.setText(userDraftMode.getTime());
            editReviews.setText(userDraftMode.getContent());
            tvDiaryTime.setText(userDraftMode.getCreatetime());
            photoAddress1.clear();
            photoAddress3.clear();
            photoAddress1.addAll(userDraftMode.getPicList());
            if (photoAddress1.size() > 0) {
                // Rebuilds the upload list from the restored photos, one model per photo in the
                // same order, using the current Qiniu token.
                for (int i = 0; photoAddress1.size() > i; i++) {
                    UploadPicModel uploadPicModel = new UploadPicModel();
                    uploadPicModel.displayName = photoAddress1.get(i).DisplayName;
                    uploadPicModel.urlThumbnail = photoAddress1.get(i).UrlThumbnail;
                    uploadPicModel.url = photoAddress1.get(i).Url;
                    uploadPicModel.setFilePath(photoAddress1.get(i).Url);
                    uploadPicModel.token = ConfigMode.getSQiniuToken();
                    uploadPicModel.time = photoAddress1.get(i).getTime();
                    uploadPicModel.size = photoAddress1.get(i).Width + "*" + photoAddress1.get(i).Height;
                    photoAddress3.add(uploadPicModel);
                }
            }
        }

        // Still no diary id after the draft check: the first diary book in the store supplies id,
        // project and surgery date.
        if (TextUtils.isEmpty(d_id)) {
            if (AppConfigStore.getInstance().getDiaryBookList() != null) {
                DiaryBookModel mode = AppConfigStore.getInstance().getDiaryBookList().get(0);
                d_id = mode.getId();
                time = TimeFormatUtil.reformatDate("yyyy-MM-dd", mode.getOperative_date());
                tvSurgeryTitle.setText(mode.getProject());
                tvSurgeryTime.setText("手术日期：" + TimeFormatUtil.reformatDate("yyyy-MM-dd", mode.getOperative_date()));
            }
        }

        // Runs after time has its final value from extras, draft or diary book, since the dialog
        // starts on the date parsed from it.
        initBirthdayDialog();

        getGapCount();
    }

    private void initBirthdayDialog() {

        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        if (!TextUtils.isEmpty(time)) {
            try {
                // When time is empty or fails to parse, the calendar keeps today's date, so the
                // dialog opens on today.
                calendar.setTime(sdf2.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        int year = calendar.get(Calendar.YEAR);
        int month = (calendar.get(Calendar.MONTH) + 1);
        int date = calendar.get(Calendar.DATE);
        dayDialog = new DateDialog(this, year, month, date, false, -1) {

            @Override
            public void onSelectedResult(boolean confirm, int year, int month, int day) {
                // A confirmed pick rewrites the diary date label and recomputes the day count; a
                // cancel only closes the dialog.
                if (confirm) {
                    tvDiaryTime.setText(year + "-" + month + "-" + day);
                    getGapCount();
                } else {
                    dayDialog.dismiss();
                }
            }
        };
    }

    private void getGapCount() {
        // Parses the surgery date and the diary date label with the same pattern and counts the
        // days between them; a surgery date ten days before the diary date shows 10 in the red
        // span.
        GapCountTime = TimeFormatUtil.daysBetween(TimeFormatUtil.parseDate("yyyy-MM-dd", time), TimeFormatUtil.parseDate("yyyy-MM-dd", tvDiaryTime.getText().toString()))
                + "";
        tvSurgeryDay.setText(Html.fromHtml("术后<font color='#ff6666'>" + GapCountTime + "</font>天"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the photo count lies past the last photo and opens the picker; any
        // lower position opens the preview for that photo.
        if (position == photoAddress1.size()) {
            PhotoActivity.enterActivity(this, photoAddress1, 9, false, new PhotoActivity.OnSelectPhotoListener() {
                @Override
                public void onResultSelect(boolean cancel, boolean download, List<PhotoModel> photoModels) {
                    if (!cancel) {
                        // A confirmed selection replaces the whole photo list, so the upload list
                        // is cleared and rebuilt from it in the same order.
                        photoAddress1.clear();
                        photoAddress1.addAll(photoModels);
                        photoAddress3.clear();
                        gridImgAdapter.notifyDataSetChanged();
                        for (int i = 0; photoAddress1.size() > i; i++) {
                            UploadPicModel uploadPicModel = new UploadPicModel();
                            uploadPicModel.displayName = photoAddress1.get(i).DisplayName;
                            uploadPicModel.urlThumbnail = photoAddress1.get(i).UrlThumbnail;
                            uploadPicModel.url = photoAddress1.get(i).Url;
                            uploadPicModel.setFilePath(photoAddress1.get(i).Url);
                            uploadPicModel.token = ConfigMode.getSQiniuToken();
                            uploadPicModel.time = photoAddress1.get(i).getTime();
                            uploadPicModel.size = photoAddress1.get(i).Width + "*" + photoAddress1.get(i).Height;
                            photoAddress3.add(uploadPicModel);
                        }
                    }
                }

                @Override
                public void onResultSelectCompressPath(boolean cancel, List<String> pathAddress) {
                    // Only the first compressed path is logged.
                    LogUtils.error(pathAddress.get(0).toString());
                    if (!cancel) {
                        gridImgAdapter.notifyDataSetChanged();
                    }
                }
            }, 0L);
        } else {
            PreviewImageActivity.enterActivity(this, false, true, false, true, 0, photoAddress1, position, new PreviewImageActivity.OnOperationListener() {
                @Override
                public void onDelete(int position) {
                    // Removes the same index from both lists so they stay aligned.
                    photoAddress1.remove(position);
                    photoAddress3.remove(position);
                    gridImgAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    QiniuController.OnUploadImageListener onUploadImageListener = new QiniuController.OnUploadImageListener() {

        @Override
        public void onProcess(String key, int percent) {
            LogUtils.error(key + "," + percent);
        }

        @Override
        public void onSuccess(String key) {
            // Submits the diary once per full round: with three photos, the third success makes
            // the count equal the upload list size and addDiary runs with the collected keys and
            // sizes.
            successFrequency += 1;
            if (successFrequency == photoAddress3.size()) {
                diaryController.addDiary(pic.toString(), picsize.toString(), d_id, editReviews.getText().toString(), circleId, tvDiaryTime.getText().toString());
            }
        }

        @Override
        public void onFail(String key, String errorInfo) {
            LogUtils.error(key + "," + errorInfo);
        }
    };

    /**
     * Runs on the main thread while registered between onStart and onStop. A comma goes in front
     * of every key except when pic is still empty, so keys a then b give "a,b", and picsize gets
     * the matching separators.
     */
    public void onEventMainThread(QiuNiuPhotoMode mode) {
        if (mode != null) {
            if (mode.getPicList().size() > 0) {
                for (int i = 0; mode.getPicList().size() > i; i++) {
                    if (!TextUtils.isEmpty(pic.toString())) {
                        pic.append(",");
                        picsize.append(",");
                    }
                    pic.append(mode.getPicList().get(i).key);
                    picsize.append(mode.getPicList().get(i).size);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_diary_title:
                MobclickAgent.onEvent(this, "xrj_qh");
                Intent intent = new Intent(this, PersonalDiaryActivity.class);
                intent.putExtra("circleId", circleId);
                intent.putExtra("c_type", circleType);
                // Request code 0 is the one onActivityResult handles to switch to the diary the
                // user picks.
                startActivityForResult(intent, 0);
                break;
            case R.id.rel_diary_time:
                dayDialog.show();
                break;
            case R.id.baselayout_iv_left:
                // The title-bar back button toggles the save-or-discard menu instead of closing
                // the screen.
                if (bottomMenuDialog.isShowing()) {
                    bottomMenuDialog.dismiss();
                } else {
                    bottomMenuDialog.show();
                }

                break;
            case R.id.baselayout_tv_right_yunqi:
                setUpData();
                break;
            default:
                break;
        }
    }

    private void setUpData() {
        // Nothing is published unless at least one photo and some text are present; each failing
        // check shows a toast and returns.
        if (photoAddress3.size() == 0) {
            ToastUtils.showToast(this, "请选择照片");
            return;
        }
        if (TextUtils.isEmpty(editReviews.getText().toString())) {
            ToastUtils.showToast(this, "请输入内容");
            return;
        }
        // The draft is broadcast marked as uploaded before any upload begins, and the screen
        // finishes right after starting the uploads.
        ActivityNavigator.getInstance().sendDiaryPublishedBroadcast(mContext, createDraftModel(true));
        // 上传照片，全部成功后提交日记
        QiniuUploader.getInstance(this).uploadImages(photoAddress3, onUploadImageListener);
        finish();
    }

    // 保存或删除dialog
    private void initDialog() {
        // Menu positions follow insertion order: position 0 saves the draft and position 1 deletes
        // it, each then closing the screen.
        List<MenuItem> menuItems = new ArrayList<>();
        MenuItem item = new MenuItem();
        item.text = "保存";
        menuItems.add(item);
        item = new MenuItem();
        item.text = "不保存";
        menuItems.add(item);
        bottomMenuDialog = new BottomMenuDialog(this, menuItems);
        bottomMenuDialog.setTitle(getResources().getString(R.string.draft_dialog_title));
        bottomMenuDialog.setOnMenuSelectListener(new BottomMenuDialog.OnMenuSelectListener() {
            @Override
            public void OnSelect(int pos, String msg) {
                if (pos == 0) {
                    saveData(false);
                    finish();
                } else if (pos == 1) {
                    deleteData();
                    finish();
                } else {
                    bottomMenuDialog.dismiss();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bottomMenuDialog.isShowing()) {
                bottomMenuDialog.dismiss();
            } else {
                // Closes without asking only when both labels still hold the exact default strings
                // compared here, the text is empty and no photo is picked; any input opens the
                // draft menu.
                if (tvSurgeryTitle.getText().equals("手术项目") && tvSurgeryTime.getText().equals("手术时间") && TextUtils.isEmpty(editReviews.getText().toString())
                        && photoAddress1.size() == 0) {
                    finish();
                } else {
                    bottomMenuDialog.show();
                }
            }
            // Back is consumed here, so it never reaches the default handling and the activity
            // closes only through finish().
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the draft from what the screen shows now; success records whether it was made by
     * publishing (true) or by saving from the menu (false). The photo list passed in is
     * photoAddress1 itself.
     */
    private UserDraftMode createDraftModel(boolean success) {
        UserDraftMode mode = new UserDraftMode();
        mode.setD_id(d_id);
        mode.setProject(tvSurgeryTitle.getText().toString());
        mode.setTime(tvSurgeryTime.getText().toString());
        mode.setCreatetime(tvDiaryTime.getText().toString());
        mode.setContent(editReviews.getText().toString());
        mode.setIsUploadSuccess(success);
        mode.setDayTime(GapCountTime);
        mode.setPicList(photoAddress1);
        return mode;
    }

    // 保存草稿
    private void saveData(boolean success) {
        AppConfigStore.getInstance().setUserDiary(createDraftModel(success));
    }

    // 删除草稿
    private void deleteData() {
        // Clears the stored draft so the next visit does not restore it, and empties the bitmap
        // cache.
        AppConfigStore.getInstance().setUserDiary((UserDraftMode) null);
        BitmapCacheUtils.clearBitmapCache();
    }

    // 个人手术日记
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data, such as a cancel, leaves the current diary in place.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    circleId = data.getStringExtra("circleId");
                    circleType = data.getStringExtra("c_type");
                    project = data.getStringExtra("project");
                    time = data.getStringExtra("time");
                    // The returned diary replaces the surgery fields, then the date dialog and day
                    // count are rebuilt from the new time.
                    d_id = data.getStringExtra("d_id");
                    tvSurgeryTitle.setText(project);
                    tvSurgeryTime.setText("手术日期：" + TimeFormatUtil.reformatDate("yyyy-MM-dd", time));
                    initBirthdayDialog();
                    getGapCount();
                    break;
            }
        }

    }

    private void registerReceiver() {
        IntentFilter ift = new IntentFilter();
        ift.addAction("diarybook_publish_on_success");
        broadcastReceivers = new BroadcastReceivers();
        // Registered once from findView and unregistered in onDestroy.
        registerReceiver(broadcastReceivers, ift);
    }

    private class BroadcastReceivers extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("diarybook_publish_on_success")) {
                // Another publish switches this screen to that draft's diary; its create time is
                // reformatted and used as the surgery date for the label, dialog and day count.
                UserDraftMode mode = (UserDraftMode) intent.getSerializableExtra("DraftModel");
                d_id = mode.getD_id();
                time = TimeFormatUtil.reformatDate("yyyy-MM-dd", mode.getCreatetime());
                tvSurgeryTitle.setText(mode.getProject());
                tvSurgeryTime.setText("手术日期：" + TimeFormatUtil.reformatDate("yyyy-MM-dd", mode.getCreatetime()));
                initBirthdayDialog();
                getGapCount();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to the started state, so QiuNiuPhotoMode events are delivered only
        // between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where registerReceiver has not run yet.
        if (broadcastReceivers != null) {
            unregisterReceiver(broadcastReceivers);
        }
    }
}
