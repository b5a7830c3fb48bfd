/*
 * Shows the user's profile and lets each field be edited in place. The views are filled by
 * initData only when a LoginEvent with state 1 arrives after loadUserInfo is called. Edits come
 * from three sources: wheel and date dialogs, child screens answering through onActivityResult,
 * and an avatar flow of pick or capture, then crop, save and upload. Each edit sets isEdit. When
 * the screen is destroyed, update() reads the values back from the views, turns texts into ids and
 * hands them to AppConfigStore, EventBus and UserController.
 */
package com.obdenia.mm.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblatia.framework.biz.ui.photo.other.BitmapFileSaver;
import com.oblatia.framework.biz.ui.photo.other.SelectPicPopupWindow;
import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.DateDialog;
import com.oblatia.framework.ui.widgets.wheel.OneWheelDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelCallBackListener;
import com.oblatia.framework.ui.widgets.wheel.WheelConfig;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.ModelEvent.LoginEvent;
import com.obdenia.mm.ModelEvent.TextHolder;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.UserController;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.adapter.UserProfileGridAdapter;
import com.obdenia.mm.cache.CityDao;
import com.obdenia.mm.model.AppLocation;
import com.obdenia.mm.model.BindingListMode;
import com.obdenia.mm.model.CityMode;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.UserMode;
import com.obdenia.mm.model.UserProductMode;
import com.obdenia.mm.utils.QiniuUploader;
import com.obdenia.mm.widget.GridViewEx;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The fields head, area, city and province hold the working values that update() sends. They are
 * not read back from the views.
 */
public class UserProfileActivity extends LinganActivity implements View.OnClickListener {

    /**
     * Request codes for the avatar flow. Pick and take both lead into the crop request, whose
     * result carries the bitmap. The name, introduction and city screens use the literals 3, 4 and
     * 5 in onClick instead.
     */
    private static final int REQUESTCODE_PICK = 0;
    private static final int REQUESTCODE_TAKE = 1;
    private static final int REQUESTCODE_CUTTING = 2;
    /**
     * The capture intent writes this file in the external storage root, and the REQUESTCODE_TAKE
     * branch reads the same path back.
     */
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
    private CheckBox chkBindPhone, chkBindSina, chkBindWx, chkBindQQ;
    private LoaderImageView ivUserHeadPortrait;
    private TextView tvName, tvSex, tvBirthday, tvCity, tvIntroduction, tvMarriage;
    /**
     * Any change to a shown field or to the avatar sets this. onDestroy saves only when it is
     * true, after also taking the grid adapter's flag into account.
     */
    private Boolean isEdit = false;
    /**
     * head is either an avatar file name or a full http URL. area has the form "provinceId,cityId"
     * when built by initData or by the city result.
     */
    private String head, area, city, province;
    private ImageOptions imageLoadParams;
    private SelectPicPopupWindow menuWindow;
    private GridViewEx gvUserProfile;
    private ScrollView slUserProfile;
    UserProfileGridAdapter userProfileGridAdapter;
    private UserController profileController;
    private OneWheelDialog genderDialog;
    private DateDialog birthdayDialog;
    private OneWheelDialog marriageDialog;
    /**
     * The wheel's selected index maps straight into these arrays. update() maps the texts back to
     * ids 0 and 1, and any other marriage text becomes 2.
     */
    String[] sexContent = {"女", "男"};
    String[] marriageContent = {"未结婚", "结婚"};
    /**
     * Indexes 0 and 1 hold one placeholder UserProductMode that initData adds twice, and user
     * labels start at index 2. update() depends on this layout when it builds the label string and
     * then strips the two placeholders.
     */
    ArrayList<UserProductMode> modeList = new ArrayList<UserProductMode>();
    private static ProgressDialog pd;
    /**
     * Starts true and turns false on a LoginEvent whose state is not 1, which stops onDestroy from
     * saving.
     */
    Boolean isGetData = true;
    private String urlpath;
    String marriage;

    /**
     * A plain intent with no extras is enough, because the data comes from AppConfigStore once
     * login is reported.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        context.startActivity(intent);
    }

    /**
     * Posted at the end of initData, so it runs on a later pass of the UI thread, after the grid
     * and texts have been filled.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            slUserProfile.fullScroll(ScrollView.FOCUS_UP);
        }// 滚动到顶部
    };


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_profile);
        // Registered here and unregistered in onDestroy. It delivers LoginEvent, TextHolder and
        // AppLocation to the onEventMainThread methods below.
        EventBus.getDefault().register(this);
        findView();
    }

    private void findView() {
        findViewById(R.id.rel_head_portrait).setOnClickListener(this);
        findViewById(R.id.rel_name).setOnClickListener(this);
        findViewById(R.id.rel_city).setOnClickListener(this);
        findViewById(R.id.rel_gender).setOnClickListener(this);
        findViewById(R.id.rel_birthday).setOnClickListener(this);
        findViewById(R.id.rel_introduction).setOnClickListener(this);
        findViewById(R.id.rel_binding).setOnClickListener(this);
        findViewById(R.id.rel_marriage).setOnClickListener(this);
        ivUserHeadPortrait = (LoaderImageView) findViewById(R.id.iv_user_head_portrait);
        slUserProfile = (ScrollView) findViewById(R.id.sl_user_profile);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvIntroduction = (TextView) findViewById(R.id.tv_introduction);
        tvMarriage = (TextView) findViewById(R.id.tv_marriage);
        chkBindPhone = (CheckBox) findViewById(R.id.chk_bind_phone);
        chkBindQQ = (CheckBox) findViewById(R.id.chk_bind_qq);
        chkBindWx = (CheckBox) findViewById(R.id.chk_bind_wx);
        chkBindSina = (CheckBox) findViewById(R.id.chk_bind_sina);
        gvUserProfile = (GridViewEx) findViewById(R.id.gv_user_profile);
        // The adapter receives the modeList instance itself. The grid shows whatever initData has
        // put into that list by the time setAdapter runs there.
        userProfileGridAdapter = new UserProfileGridAdapter(this, modeList);
        // The dialogs are built before any data exists, so the birthday dialog starts from its
        // 1990-01-01 default here. initData builds it again once tvBirthday holds the stored date.
        initGenderDialog();
        initMarriageDialog();
        initBirthdayDialog();
        profileController = new UserController();
        // The views stay empty until a LoginEvent with state 1 triggers initData.
        profileController.loadUserInfo();
    }

    /**
     * Copies the stored user and binding state into the views and working fields, builds the
     * avatar URL, attaches the grid adapter and scrolls to the top.
     */
    private void initData() {
        UserMode userMode = AppConfigStore.getInstance().getUserConfig();
        UserProductMode productMode = new UserProductMode();
        // These two entries are the same object and sit ahead of the labels added below; see
        // modeList.
        modeList.add(productMode);
        modeList.add(productMode);
        if (userMode != null) {
            modeList.addAll(userMode.getLabel());
            tvName.setText(userMode.getNickname());
            tvBirthday.setText(userMode.getBirthday());
            // Any sex value other than 1 shows as female, which update() maps back to 0.
            if (userMode.getSex() == 1) {
                tvSex.setText("男");
            } else {
                tvSex.setText("女");
            }
            // An empty synopsis shows the placeholder string resource. update() and the
            // introduction click both treat that text as empty.
            if (userMode.getSynopsis().equals("")) {
                tvIntroduction.setText(R.string.profile_introduction);
            } else {
                tvIntroduction.setText(userMode.getSynopsis());
            }
            // A city id of "1" or "0" shows the province name in place of a city name.
            if (userMode.getCity().equals("1") || userMode.getCity().equals("0")) {
                tvCity.setText(new CityDao().getNameById(userMode.getProvince()));
            } else {
                CityDao dao = new CityDao();
                tvCity.setText(dao.getNameById(userMode.getCity()));
            }
            area = userMode.getArea();
            city = userMode.getCity();
            province = userMode.getProvince();
            // With no stored area, the value is rebuilt from the two ids, e.g. province "11" and
            // city "1101" give "11,1101".
            if (TextUtils.isEmpty(area)) {
                area = province + "," + city;
            }
            head = userMode.getHead();
            // Values 1, 0 and 2 become texts that update() maps back to 1, 0 and 2.
            switch (userMode.getIsmarry()) {
                case 1:
                    marriage = "结婚";
                    break;
                case 0:
                    marriage = "未结婚";
                    break;
                case 2:
                    marriage = "未知";
                    break;
            }
            tvMarriage.setText(marriage);
        }
        imageLoadParams = new ImageOptions();
        imageLoadParams.placeholderResId = R.drawable.ic_user_default;
        imageLoadParams.cacheEnabled = true;
        String headPortrait;
        // A head containing "http" is used as is. Otherwise it is treated as a file name under the
        // userheadpic base, e.g. "a.jpg" becomes base + "/a.jpg".
        if (head.contains("http")) {
            headPortrait = head;
        } else {
            headPortrait = ConfigMode.getAttribute("userheadpic") + "/" + head;
        }
        ImageLoaderManager.getInstance().displayImage(this, ivUserHeadPortrait, headPortrait, imageLoadParams, null);
        // Each non-empty binding id ticks its checkbox. This method only ever ticks boxes and
        // never clears them.
        BindingListMode bindingList = AppConfigStore.getInstance().getBindingList();
        if (!TextUtils.isEmpty(bindingList.getBindPhone())) {
            chkBindPhone.setChecked(true);
        }
        if (!TextUtils.isEmpty(bindingList.getBindQQ())) {
            chkBindQQ.setChecked(true);
        }
        if (!TextUtils.isEmpty(bindingList.getBindWX())) {
            chkBindWx.setChecked(true);
        }
        if (!TextUtils.isEmpty(bindingList.getBindWeiBo())) {
            chkBindSina.setChecked(true);
        }
        // Built again now that tvBirthday holds the stored date, so the dialog opens on that date.
        initBirthdayDialog();
        gvUserProfile.setAdapter(userProfileGridAdapter);
        slUserProfile.post(runnable);
    }

    /**
     * Splits the "yyyy-MM-dd" text in tvBirthday into numbers for the dialog, e.g. "1992-03-07"
     * gives 1992, 3 and 7. An empty text falls back to 1990, 1 and 1.
     */
    private void initBirthdayDialog() {
        String dateString = tvBirthday.getText().toString();
        int year, month, day;
        if (!TextUtils.isEmpty(dateString)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
            SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
            SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
            Date birthdayDate = null;
            try {
                birthdayDate = sdf.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            year = Integer.valueOf(sdfYear.format(birthdayDate));
            month = Integer.valueOf(sdfMonth.format(birthdayDate));
            day = Integer.valueOf(sdfDay.format(birthdayDate));
        } else {
            year = 1990;
            month = 1;
            day = 1;
        }
        birthdayDialog = new DateDialog(this, year, month, day, true, R.string.birthday) {
            @Override
            public void onSelectedResult(boolean isSubmit, int year, int month, int day) {
                // Submit writes the parts unpadded, e.g. "1992-3-7". update() sends this text, and
                // any later rebuild of the dialog parses it.
                if (isSubmit) {
                    tvBirthday.setText(year + "-" + month + "-" + day);
                    isEdit = true;
                } else {
                    birthdayDialog.dismiss();
                }
            }
        };
    }

    /**
     * The wheel starts at index 0 each time it is built, whatever tvMarriage shows. OK copies the
     * picked text and marks the edit, while cancel only dismisses.
     */
    private void initMarriageDialog() {
        WheelConfig dialogConfig = new WheelConfig();
        dialogConfig.setCyclic(true);
        dialogConfig.setItems(marriageContent);
        dialogConfig.setCyclic(false);
        dialogConfig.setSelectedIndex(0);
        dialogConfig.setTitle("婚姻状况");
        marriageDialog = new OneWheelDialog(this, dialogConfig);
        marriageDialog.setOnOKButtonListener(new WheelCallBackListener() {
            @Override
            public void onClick(Integer... integers) {
                // The wheel value is used directly as an index into marriageContent: 0 gives "未结婚"
                // and 1 gives "结婚".
                int item = marriageDialog.getWheel().getValue();
                tvMarriage.setText(marriageContent[item]);
                isEdit = true;
            }
        });
        marriageDialog.setOnCancelButtonListener(new WheelCallBackListener() {
            @Override
            public void onClick(Integer... integers) {
                marriageDialog.dismiss();
            }
        });
    }

    /**
     * Built the same way as the marriage wheel: index 0 is "女", index 1 is "男", and OK marks the
     * edit.
     */
    private void initGenderDialog() {
        WheelConfig dialogConfig = new WheelConfig();
        dialogConfig.setCyclic(true);
        dialogConfig.setItems(sexContent);
        dialogConfig.setCyclic(false);
        dialogConfig.setSelectedIndex(0);
        dialogConfig.setTitle("性别");
        genderDialog = new OneWheelDialog(this, dialogConfig);
        genderDialog.setOnOKButtonListener(new WheelCallBackListener() {
            @Override
            public void onClick(Integer... integers) {
                int item = genderDialog.getWheel().getValue();
                tvSex.setText(sexContent[item]);
                isEdit = true;
            }
        });
        genderDialog.setOnCancelButtonListener(new WheelCallBackListener() {
            @Override
            public void onClick(Integer... integers) {
                genderDialog.dismiss();
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBarCommon.setTitle("个人资料");
    }

    /**
     * Each row either opens a local dialog or starts a child screen that answers through
     * onActivityResult. The name and introduction answers are matched there by result codes 3 and
     * 4, and the city answer by request code 5.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_head_portrait:
                menuWindow = new SelectPicPopupWindow(UserProfileActivity.this, itemsOnClick);
                // The popup is anchored at the bottom of ll_layout, and its buttons are handled by
                // itemsOnClick.
                menuWindow.showAtLocation((View) UserProfileActivity.this.findViewById(R.id.ll_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rel_name:
                Intent intent1 = new Intent(this, UserNameActivity.class);
                intent1.putExtra("Name", tvName.getText());
                startActivityForResult(intent1, 3);
                break;
            case R.id.rel_binding:
                // Records an analytics event before the binding list opens.
                MobclickAgent.onEvent(this, "grzl_zh");
                BindingListActivity.startActivity(this);
                break;
            case R.id.rel_gender:
                genderDialog.show();
                break;
            case R.id.rel_birthday:
                birthdayDialog.show();
                break;
            case R.id.rel_city:
                Intent intent2 = new Intent(this, CitySelActivity.class);
                // action 1 is passed to CitySelActivity, and the chosen city comes back as a
                // "selCity" CityMode.
                intent2.putExtra("action", 1);
                startActivityForResult(intent2, 5);

                break;
            case R.id.rel_marriage:
                marriageDialog.show();
                break;
            case R.id.rel_introduction:
                Intent intent = new Intent(this, UserIntroductionActivity.class);
                String content = tvIntroduction.getText().toString();
                // The placeholder text is sent as an empty string, so the editor opens blank
                // instead of holding the hint as content.
                intent.putExtra("Introduction", content.equals(getResources().getString(R.string.profile_introduction)) ? "" : content);
                startActivityForResult(intent, 4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 3:
                String paramName = data.getStringExtra("Name");
                tvName.setText(paramName);
                isEdit = true;
                break;
            case 4:
                String paramIntroduction = data.getStringExtra("Introduction");
                // An empty introduction restores the placeholder and leaves isEdit as it was.
                if (TextUtils.isEmpty(paramIntroduction)) {
                    tvIntroduction.setText(R.string.profile_introduction);
                } else {
                    tvIntroduction.setText(paramIntroduction);
                    isEdit = true;
                }
                break;
        }
        switch (requestCode) {
            case REQUESTCODE_PICK:// 直接从相册获取
                try {
                    startPhotoZoom(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();// 用户点击取消操作
                }
                break;
            case REQUESTCODE_TAKE:// 调用相机拍照
                // Reads back the file the capture intent was told to write. Cropping starts only
                // when the result is RESULT_OK.
                File temp = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                if (resultCode == RESULT_OK) {
                    startPhotoZoom(Uri.fromFile(temp));
                }
                break;
            case REQUESTCODE_CUTTING:// 取得裁剪后的图片
                // The cropped bitmap comes back in the extras because startPhotoZoom sets
                // return-data.
                if (data != null) {
                    setPicToView(data);
                }
                break;
            case 5:
                if (data != null) {
                    CityMode cityMode = (CityMode) data.getSerializableExtra("selCity");
                    // Both ids are stored in the "provinceId,cityId" form, e.g. f_id 11 and id
                    // 1101 give "11,1101"; city and province keep the same ids as strings.
                    area = cityMode.getF_id() + "," + cityMode.getId();
                    tvCity.setText(cityMode.getName());
                    city = cityMode.getId() + "";
                    province = cityMode.getF_id() + "";
                    isEdit = true;
                }
                break;
        }
    }

    /**
     * Reads every value from the views and fields, turns the texts into ids, and writes the same
     * data to the config store, to EventBus as a UserMode and to profileController.updateUser.
     */
    private void update() {
        String name = tvName.getText().toString();
        String sex = tvSex.getText().toString();
        int sexId = 0;
        String birthday = tvBirthday.getText().toString();
        String introduction = tvIntroduction.getText().toString();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        // Only the exact female text maps to 0. Any other non-empty text maps to 1, and an empty
        // text keeps 0.
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("女")) {
                sexId = 0;
            } else {
                sexId = 1;
            }
        }
        if (TextUtils.isEmpty(birthday)) {
            birthday = "";
        }
        if (TextUtils.isEmpty(introduction) || introduction.equals(getResources().getString(R.string.profile_introduction))) {
            introduction = "";
        }
        if (TextUtils.isEmpty(head)) {
            head = "";
        }

        String marriage = tvMarriage.getText().toString();
        // "未结婚" maps to 0 and "结婚" to 1. Anything else, including the "未知" text from initData,
        // maps to 2.
        int marriageId = 2;
        if (!TextUtils.isEmpty(marriage) && marriage.equals("未结婚")) {
            marriageId = 0;
        } else if (!TextUtils.isEmpty(marriage) && marriage.equals("结婚")) {
            marriageId = 1;
        } else {
            marriageId = 2;
        }
        // Labels from index 2 on become "l_id,ischeck" pairs joined by "|", e.g. labels (7,1) and
        // (9,0) give "7,1|9,0".
        StringBuffer lable = new StringBuffer();
        for (int j = 2; j < modeList.size(); j++) {
            UserProductMode mode = modeList.get(j);
            lable.append(mode.getL_id() + ",");
            lable.append(mode.getIscheck());
            if (j < modeList.size() - 1) {
                lable.append("|");
            }
        }
        // Runs after the label string is built, so the loop above still counts from index 2. The
        // stored UserMode then holds only real labels.
        if (modeList.size() > 0) {
            modeList.remove(0);
            modeList.remove(0);
        }
        LogUtils.debug(lable.toString());

        // Separate UserMode objects are built for the store and for the event, both from the same
        // values and the trimmed modeList.
        AppConfigStore.getInstance().setUserConfig(new UserMode().setUserMode(head, birthday, name, introduction, sexId, area, city, province, marriageId, modeList));
        EventBus.getDefault().post(new UserMode().setUserMode(head, birthday, name, introduction, sexId, area, city, province, marriageId, modeList));
        profileController.updateUser(head, introduction, birthday, name, sexId, area, marriageId, lable.toString());
    }

    /**
     * Dismisses the popup first, then starts either the camera, writing to IMAGE_FILE_NAME, or the
     * gallery for any image type. Either result reaches onActivityResult and goes on to cropping.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.takePhotoBtn:// 拍照
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    startActivityForResult(intentFromCapture, REQUESTCODE_TAKE);
                    break;
                case R.id.pickPhotoBtn:// 相册选择图片
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                    intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intentFromGallery, REQUESTCODE_PICK);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * This is the single place where the profile is saved. The adapter's flag is consulted only if
     * no other edit was seen, and nothing is saved after a login event whose state was not 1.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isEdit) {
            isEdit = userProfileGridAdapter.getisEdit();
        }
        if (isGetData && isEdit) {
            update();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(Uri uri) {
        // Sends the image to the crop intent action for a square 300 by 300 result, which returns
        // under REQUESTCODE_CUTTING.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data set, the crop result carries the bitmap in the "data" extra, and
        // setPicToView reads it from there.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView(Intent picdata) {
        // Saves the cropped bitmap as temphead.jpg and keeps the saved path in urlpath.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            String filename = "temphead.jpg";
            urlpath = BitmapFileSaver.saveBitmap(this, filename, photo);
            // The upload runs only when ConfigMode holds an upload token. Without one, a failure
            // toast is shown and head stays unchanged.
            if (!TextUtils.isEmpty(ConfigMode.getQiniuToken())) {
                QiniuUploader.getInstance(this).uploadFile(new File(urlpath));
            } else {
                ToastUtils.showToast(this, "头像上传失败");
            }
        }
    }

    /**
     * Takes the new avatar file name from the event, always prefixes the userheadpic base, reloads
     * the image and marks the profile edited.
     */
    public void onEventMainThread(TextHolder holder) {
        head = holder.getText();
        String headLoaderURl = ConfigMode.getAttribute("userheadpic") + "/" + head;
        ImageLoaderManager.getInstance().displayImage(this, ivUserHeadPortrait, headLoaderURl, imageLoadParams, null);
        isEdit = true;
    }

    /**
     * State 1 fills the screen and allows saving. Any other state blocks the save in onDestroy.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        if (loginEvent.getState() == 1) {
            initData();
            isGetData = true;
        } else {
            isGetData = false;
        }
    }

    /**
     * Only area changes, to the location id as a string. city and province keep their previous
     * values.
     */
    public void onEventMainThread(AppLocation location) {
        tvCity.setText(location.getCities());
        area = location.getId() + "";
        isEdit = true;
    }

}
