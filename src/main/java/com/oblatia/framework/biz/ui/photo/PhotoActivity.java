/*
 * A multi-select picker for device images. enterActivity stores the listener and a copy of the
 * preselected list in static fields, because neither can travel in the intent, and onCreate picks
 * the list up. The grid shows a camera cell at position 0 and media-store images after it, which
 * shifts every index by one. Taps toggle images in selected up to maxCount; "完成", a finished
 * camera shot or back hands the result to the listener, which is cleared so that one enterActivity
 * reports at most once. Unless originals were asked for, each chosen file is scaled and
 * recompressed into the cache directory before paths are returned.
 */
package com.oblatia.framework.biz.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.biz.ui.photo.other.BitmapFileSaver;
import com.oblatia.framework.ui.AppResources;
import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：列出本机图片(第一格为拍照)，多选后点“完成”通过OnSelectPhotoListener返回给调用者
 */
public class PhotoActivity extends LinganActivity implements AdapterView.OnItemClickListener {

    /**
     * 选择结果回调，先回调onResultSelect，未取消时再回调onResultSelectCompressPath
     */
    public interface OnSelectPhotoListener {
        /**
         * @param isCancel   是否取消了选择
         * @param isOriginal 是否选择原图
         * @param photos     选中的全部图片(含进入时已选的)，取消时为空
         */
        void onResultSelect(boolean isCancel, boolean isOriginal, List<PhotoModel> photos);

        /**
         * @param isCancel 是否取消了选择
         * @param paths    与选中图片顺序对应的压缩后文件路径，原图或压缩失败时为原文件路径
         */
        void onResultSelectCompressPath(boolean isCancel, List<String> paths);
    }

    /**
     * Request code matched in onActivityResult to recognise the camera's answer.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    /** 压缩后图片的最大边长 */
    private static final int MAX_SIDE = 1280;

    /**
     * Static, so only the listener of the latest enterActivity is held; it is set to null once a
     * result or a cancel has been reported.
     */
    private static OnSelectPhotoListener sListener;
    /**
     * The copy made in enterActivity becomes the page's selected list itself, so toggles here
     * change this same list.
     */
    private static List<PhotoModel> sSelected;

    private int maxCount;
    private boolean isOriginal;
    /**
     * 0 turns off the byte limit in compress.
     */
    private long maxFileSize;
    /**
     * Media-store images in grid order, without the camera cell.
     */
    private List<PhotoModel> photos = new ArrayList<PhotoModel>();
    /**
     * Selection in tap order; the returned paths follow this order.
     */
    private List<PhotoModel> selected;
    /**
     * The file the camera was told to write to; onActivityResult checks that it exists.
     */
    private File cameraFile;
    private PhotoAdapter adapter;
    private ImageOptions imageOptions = new ImageOptions();

    /**
     * 打开选择图片页
     *
     * @param selected    已选的图片，会显示为选中
     * @param maxCount    最多选择张数
     * @param isOriginal  true时不压缩，直接返回原图路径
     * @param listener    选择结果回调
     * @param maxFileSize 压缩后每张图片的最大字节数，0为不限
     */
    public static void enterActivity(Context context, List<PhotoModel> selected, int maxCount, boolean isOriginal,
                                     OnSelectPhotoListener listener, long maxFileSize) {
        sListener = listener;
        // Copied so toggles here leave the caller's list unchanged; null becomes an empty list.
        sSelected = selected == null ? new ArrayList<PhotoModel>() : new ArrayList<PhotoModel>(selected);
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("isOriginal", isOriginal);
        intent.putExtra("maxFileSize", maxFileSize);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras give one image at most, compression on and no size limit.
        maxCount = getIntent().getIntExtra("maxCount", 1);
        isOriginal = getIntent().getBooleanExtra("isOriginal", false);
        maxFileSize = getIntent().getLongExtra("maxFileSize", 0);
        // Falls back to an empty list when enterActivity has not set sSelected.
        selected = sSelected == null ? new ArrayList<PhotoModel>() : sSelected;
        imageOptions.placeholderResId = AppResources.Drawables.apk_default_all_img_bg;
        setContentView(AppResources.Layouts.layout_photo_new);
        // Photos are loaded before the adapter is made, so the grid's first count already includes
        // them.
        loadPhotos();
        adapter = new PhotoAdapter();
        GridView gridView = (GridView) findViewById(AppResources.Ids.gv);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        titleBarCommon.setTitle("选择图片");
        titleBarCommon.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBarCommon.setRightTextViewColor(getResources().getColor(AppResources.Colors.mm_red));
        titleBarCommon.setRightTextViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        // The starting count already includes preselected images.
        updateCount();
    }

    private void updateCount() {
        // For example two chosen with a limit of 9 reads "完成(2/9)".
        titleBarCommon.setRightTextViewString("完成(" + selected.size() + "/" + maxCount + ")");
    }

    /**
     * 从媒体库读取本机图片，最新的在前
     */
    private void loadPhotos() {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATE_TAKEN};
        // Newest first by DATE_TAKEN; the order of columns fixes the indexes 0 to 4 read below.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file is gone are skipped, so every cell has a file behind it.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                PhotoModel photo = createPhoto(path, cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4));
                // Preselected images are matched by file path; one with no matching row stays
                // selected but gets no cell.
                PhotoModel old = findSelected(path);
                // 已选的图片用同一个对象，保持选择顺序
                photos.add(old != null ? old : photo);
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
    }

    private PhotoModel createPhoto(String path, String displayName, int width, int height, String time) {
        // When the media store has no size, only the file's header is read for width and height,
        // without decoding pixels.
        if (width <= 0 || height <= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            width = options.outWidth;
            height = options.outHeight;
        }
        PhotoModel photo = new PhotoModel();
        photo.Url = path;
        photo.UrlThumbnail = Uri.fromFile(new File(path)).toString();
        photo.DisplayName = displayName;
        photo.Width = String.valueOf(width);
        photo.Height = String.valueOf(height);
        photo.setTime(time);
        return photo;
    }

    private PhotoModel findSelected(String path) {
        for (PhotoModel photo : selected) {
            if (path.equals(photo.Url)) {
                return photo;
            }
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the camera cell, so position 3, for example, is photos index 2.
        if (position == 0) {
            takePhoto();
            return;
        }
        PhotoModel photo = photos.get(position - 1);
        // Tapping a chosen image always unselects it, even at the limit; only adding is blocked.
        if (selected.contains(photo)) {
            selected.remove(photo);
        } else if (selected.size() >= maxCount) {
            ToastUtils.showToast(this, "最多选择" + maxCount + "张图片");
            return;
        } else {
            selected.add(photo);
        }
        // The count and the checkmarks refresh after every change.
        updateCount();
        adapter.notifyDataSetChanged();
    }

    private void takePhoto() {
        // A shot would be added to the selection, so the camera is blocked once the limit is
        // reached.
        if (selected.size() >= maxCount) {
            ToastUtils.showToast(this, "最多选择" + maxCount + "张图片");
            return;
        }
        // getExternalFilesDir returns null when external storage is not available, and the
        // internal files directory is used then.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        // The name comes from the current time in milliseconds, e.g. IMG_1457150400000.jpg.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size image to this file instead of returning it in the result
        // intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * 拍照完成后直接带上这张照片返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful shot whose file really exists is taken; a cancelled camera leaves the
        // page open with the selection unchanged.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            // Sizes of 0 make createPhoto read them from the file; the shot joins selected but not
            // photos, since the page closes at once.
            selected.add(createPhoto(cameraFile.getPath(), cameraFile.getName(), 0, 0,
                    String.valueOf(cameraFile.lastModified())));
            finishWithResult();
        }
    }

    @Override
    public void onBackPressed() {
        if (sListener != null) {
            // A cancel always reports an empty list; clearing the listener afterwards makes a
            // second back press report nothing.
            sListener.onResultSelect(true, isOriginal, new ArrayList<PhotoModel>());
        }
        sListener = null;
        super.onBackPressed();
    }

    /**
     * 把选择结果交给调用者并关闭。没选图片时按取消处理
     */
    private void finishWithResult() {
        // An empty selection is reported as a cancel through onBackPressed.
        if (selected.isEmpty()) {
            onBackPressed();
            return;
        }
        // Cleared before the callbacks run, so nothing later can report a cancel as well.
        OnSelectPhotoListener listener = sListener;
        sListener = null;
        if (listener != null) {
            listener.onResultSelect(false, isOriginal, new ArrayList<PhotoModel>(selected));
            List<String> paths = new ArrayList<String>();
            for (PhotoModel photo : selected) {
                // Compression runs here on the UI thread, since this is reached from a click or
                // onActivityResult, one image after another, and the second callback waits for all
                // of them.
                paths.add(isOriginal ? photo.Url : compress(photo.Url));
            }
            listener.onResultSelectCompressPath(false, paths);
        }
        finish();
    }

    /**
     * 缩小到最大边长不超过MAX_SIDE，存为JPEG
     *
     * @return 压缩后的文件路径，失败时返回原路径
     */
    private String compress(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the size into outWidth and outHeight.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits: 4000x3000 goes 1 (4000), 2 (2000),
        // 4 (1000 ≤ 1280) and decodes at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded is returned by its original path.
        if (bitmap == null) {
            return path;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 80;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down by 10 from 80 while the bytes exceed maxFileSize, trying 80, 70 and
        // so on down to 10; the last try is kept even if it is still over the limit.
        while (maxFileSize > 0 && out.size() > maxFileSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        String dir = getCacheDir().getPath() + "/";
        // The hex hash of the full path keeps same-named files from different folders apart, and a
        // given source path always maps to the same cache name.
        String name = Integer.toHexString(path.hashCode()) + "_" + new File(path).getName();
        String newPath = BitmapFileSaver.saveBytes(this, dir, name, out.toByteArray());
        // An empty path from saveBytes counts as failure, and the original path is used.
        return newPath.length() > 0 ? newPath : path;
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the camera at position 0.
            return photos.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The camera cell has no model, so it gives null.
            return position == 0 ? null : photos.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled between the camera cell and photo cells, so each branch sets both
            // the image and the checkmark's visibility.
            if (convertView == null) {
                convertView = LayoutInflater.from(PhotoActivity.this).inflate(AppResources.Layouts.cp_photo_gv_item_new, parent, false);
            }
            LoaderImageView iv = (LoaderImageView) convertView.findViewById(AppResources.Ids.iv);
            ImageView chk = (ImageView) convertView.findViewById(AppResources.Ids.chk);
            if (position == 0) {
                iv.setImageResource(AppResources.Drawables.apk_image_chose_bg);
                chk.setVisibility(View.GONE);
            } else {
                PhotoModel photo = photos.get(position - 1);
                ImageLoaderManager.getInstance().displayImage(PhotoActivity.this, iv, photo.UrlThumbnail, imageOptions, null);
                chk.setVisibility(View.VISIBLE);
                // The checkmark reflects membership in selected, refreshed through
                // notifyDataSetChanged after each tap.
                chk.setImageResource(selected.contains(photo) ? AppResources.Drawables.apk_photo_picker_checkbox_s
                        : AppResources.Drawables.apk_photo_picker_checkbox);
            }
            return convertView;
        }
    }
}
