/*
 * Runs the community screens end to end under Robolectric with native graphics. Each test opens an
 * AppHost in try-with-resources, so it is closed even when an assertion fails. Tests move between
 * screens with host.tap, host.follow and host.back, and read screens with AppHost.describe. They
 * check what the app sent through host.server.requests, which lists the recorded requests for a
 * host and path as maps of parameters. DiaryJobsTest also calls the static helpers login, share,
 * replies and pickPhoto, along with assertPicturesFetched. pickPhoto writes a real PNG and points
 * the nested MediaLibrary provider at it, so the picker's media query returns that one picture.
 */
package com.obdenia.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdenia.mm.activity.CircleActivity;
import com.obdenia.mm.activity.DiaryBookActivity;
import com.obdenia.mm.activity.DiaryCommentDetailActivity;
import com.obdenia.mm.activity.PostDetailActivity;
import com.obdenia.mm.activity.PostTopicsActivity;
import com.obdenia.mm.model.ReplyModel;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.framework.biz.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The community: the feed, a circle, the diary circle, publishing a topic with a photo, my posts, replies, collect and report. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityJobsTest {

    /**
     * Follows one new topic from the composer to its circle, its detail screen and My posts, then
     * deletes a different post. The deleted post is one this user already owns; its id goes out as
     * 2.
     */
    @Test
    public void aPublishedTopicIsInItsCircleAndInMyPostsAndADeletedPostIsGone() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = login(host, host.launchToMain(), "13800000001");
            Activity circle = openCircle(host, main, 2); // 皮肤美容圈, empty when it opens
            // host.tap returns the activity in front after the tap, so the edit icon's result can
            // be checked as the composer; when nothing opens it returns the same screen.
            Activity post = host.tap(circle, R.id.iv_diary_editer);
            assertTrue(post instanceof PostTopicsActivity);
            // Submitting with neither field set gives the title toast; with only the title set,
            // the next submit stops at the content toast, so the title is checked before the
            // content.
            host.tap(post, AppResources.Ids.baselayout_tv_right_yunqi);
            assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
            ((EditText) post.findViewById(R.id.edit_title)).setText("埋线三个月");
            host.tap(post, AppResources.Ids.baselayout_tv_right_yunqi);
            assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
            ((EditText) post.findViewById(R.id.edit_content)).setText("很自然，没有疤");
            // The photo is attached before the last submit, after which the composer must be
            // finishing.
            pickPhoto(host, post, R.id.gv_add_photo);
            host.tap(post, AppResources.Ids.baselayout_tv_right_yunqi);
            assertTrue(post.isFinishing());
            // The pic field of the first addtopic request holds the comma-separated picture keys,
            // kept so the detail screen's picture fetches can be checked later.
            String pic = host.server.requests("forum.example", "/topic/addtopic").get(0).get("pic");
            // Only back is needed here because the submit already finished the composer; the later
            // screens are finished first and then popped with back.
            host.back(post);
            ((CircleActivity) circle).onRefresh(); // a pull
            AppHost.idle();
            assertTrue(AppHost.describe(circle).toString(), AppHost.describe(circle).contains("很自然，没有疤"));
            ListView rows = ((PullToRefreshListView) circle.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
            // Position getHeaderViewsCount() is the first data row past the pull list's headers,
            // and it must open the detail whose pictures are then checked.
            rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
            Activity detail = host.follow(circle);
            assertTrue(detail instanceof PostDetailActivity);
            assertPicturesFetched(host, pic);
            detail.finish();
            host.back(detail);
            circle.finish();
            host.back(circle);

            // Child 3 of the tab group is the Personal tab; now logged in, the tap stays on the
            // main screen, and My posts must list the new topic and an older one.
            host.tap(main, ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(3).getId());
            host.tap(main, R.id.tv_personal_post);
            assertTrue(AppHost.describe(main).toString(), AppHost.describe(main).toString().contains("很自然，没有疤"));
            assertTrue(AppHost.describe(main).toString().contains("假体隆鼻一个月"));
            host.tap(main, R.id.tv_personal_frg_post_item_delete);
            ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(AppResources.Ids.linearContainer)).getChildAt(0).performClick();
            AppHost.idle();
            assertFalse(AppHost.describe(main).toString().contains("假体隆鼻一个月"));
            assertEquals("2", host.server.requests("community.service.example", "/index/del").get(0).get("id"));
        }
    }

    /**
     * Covers a reply with a picture, an answer inside a floor's thread, and collecting and
     * reporting a post, all as a second user. The collected post must then show on page 1 of the
     * favourites.
     */
    @Test
    public void aReplyWithAPictureIsInItsThreadAndACollectedPostIsInTheFavourites() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = login(host, host.launchToMain(), "13800000002");
            Activity circle = openCircle(host, main, 0);
            ((PullToRefreshListView) circle.findViewById(R.id.pullToRefreshListView)).getRefreshableView().performItemClick(null, 3, 0);
            Activity post = host.follow(circle);
            assertTrue(post instanceof PostDetailActivity);
            assertEquals(List.of("眼皮厚建议全切"), replies(post));
            // The picture is picked before the reply text is typed; one send then adds the reply
            // after the existing one.
            pickPhoto(host, post, R.id.iv_diary_detail_add);
            ((EditText) post.findViewById(R.id.edit_diary_detail_comment)).setText("埋线可以试试");
            host.tap(post, R.id.btn_diary_detail_send);
            assertEquals(List.of("眼皮厚建议全切", "埋线可以试试"), replies(post));

            ((PullToRefreshListView) post.findViewById(R.id.pullToRefreshListView)).getRefreshableView().performItemClick(null, 2, 0);
            Activity thread = host.follow(post);
            assertTrue(thread instanceof DiaryCommentDetailActivity);
            assertEquals("2楼", ((TextView) thread.findViewById(R.id.tv_diary_item_floor)).getText().toString());
            ((EditText) thread.findViewById(R.id.edit_diary_detail_comment)).setText("谢谢建议");
            host.tap(thread, R.id.btn_diary_detail_send);
            assertTrue(AppHost.describe(thread).toString(), replies(thread).contains("谢谢建议"));
            // Clicking the name span on the line that holds the first thread reply makes the next
            // send an answer to that reply.
            answer(thread, "谢谢建议");
            ((EditText) thread.findViewById(R.id.edit_diary_detail_comment)).setText("不客气");
            host.tap(thread, R.id.btn_diary_detail_send);
            thread.finish();
            host.back(thread);
            ((PullToRefreshListView) post.findViewById(R.id.pullToRefreshListView)).getRefreshableView().performItemClick(null, 2, 0);
            // A freshly opened thread must list the reply and its answer in the order they were
            // sent.
            thread = host.follow(post);
            assertEquals(List.of("谢谢建议", "不客气"), replies(thread));
            thread.finish();
            host.back(thread);

            // Collect and report both go through the title-bar share panel and are judged only by
            // the toast each ends with.
            assertEquals("收藏成功", share(host, post, R.id.tv_share_collect));
            assertEquals("举报成功", share(host, post, R.id.tv_share_jubao));
            post.finish();
            // host.back returns the screen now in front, here the circle, which is finished at
            // once and popped by the next back.
            host.back(post).finish();
            host.back(circle);
            host.tap(main, ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(3).getId());
            Activity collect = host.tap(main, R.id.ll_personal_collect);
            ((ViewPager) collect.findViewById(R.id.vp_collect)).setCurrentItem(1, false);
            AppHost.idle();
            assertTrue(AppHost.describe(collect).toString(), AppHost.describe(collect).contains("眼皮有点厚，纠结中"));
        }
    }

    /**
     * Runs without logging in: the first feed row on the community tab opens a post, and the last
     * circle in the grid leads to a list whose first row opens a diary book.
     */
    @Test
    public void aFeedRowOpensItsPostAndTheDiaryCircleOpensADiaryBook() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = host.launchToMain();
            host.tap(main, ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(1).getId());
            AdapterView<?> circles = main.findViewById(R.id.grid_community_top_type);
            View feed = circles;  // the community tab's list, whose header holds the circles
            while (!(feed instanceof ListView)) feed = (View) feed.getParent();
            ((ListView) feed).performItemClick(null, ((ListView) feed).getHeaderViewsCount(), 0);
            Activity post = host.follow(main);
            assertTrue(post instanceof PostDetailActivity);
            assertTrue(AppHost.describe(post).toString(), AppHost.describe(post).contains("假体隆鼻一个月"));
            post.finish();
            host.back(post);

            // The last grid item opens a circle whose list rows open diary books rather than post
            // details.
            circles.performItemClick(null, circles.getCount() - 1, 0);
            Activity circle = host.follow(main);
            ListView diaries = ((PullToRefreshListView) circle.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
            diaries.performItemClick(null, diaries.getHeaderViewsCount(), 0);
            Activity book = host.follow(circle);
            assertTrue(book instanceof DiaryBookActivity);
            assertTrue(AppHost.describe(book).toString(), AppHost.describe(book).contains("术后第七天，消肿很快"));
        }
    }

    /** From the community tab to the circle at index of the circles' grid. */
    private static Activity openCircle(AppHost host, Activity main, int index) throws Exception {
        // Child 1 of the tab group is the community tab; index is a plain grid position, so 0 is
        // the first circle.
        host.tap(main, ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(1).getId());
        ((AdapterView<?>) main.findViewById(R.id.grid_community_top_type)).performItemClick(null, index, 0);
        Activity circle = host.follow(main);
        assertTrue(circle instanceof CircleActivity);
        return circle;
    }

    /** Logs in from the Personal tab as a user does: phone, the SMS code, login; back on the main screen. */
    static Activity login(AppHost host, Activity main, String phone) throws Exception {
        // Child 3 is the Personal tab; before login, tapping it opens the login screen.
        RadioGroup tabs = main.findViewById(R.id.tabs_rg);
        Activity login = host.tap(main, tabs.getChildAt(3).getId());
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // The code button must be tapped before smsCode is read, because the server issues the
        // code for this phone on that request.
        host.tap(login, R.id.btn_security_code);
        ((EditText) login.findViewById(R.id.et_code)).setText(host.server.smsCode(phone));
        // The login tap returns the screen in front afterwards, which callers use as the main
        // screen.
        return host.tap(login, R.id.btn_login);
    }

    /** Taps an item of the share panel opened from the title bar; returns the toast it ends with. */
    static String share(AppHost host, Activity screen, int item) throws Exception {
        host.tap(screen, AppResources.Ids.baselayout_iv_right);
        // The title bar's right icon opens the panel as a popup window, so the item is looked up
        // in the latest popup's content view rather than in the activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        // idle lets the collect or report request finish, so the toast read next is the one it
        // ended with.
        AppHost.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Each of the comma-listed picture keys was uploaded, and the app fetches it from the stand-in (answer 200). */
    static void assertPicturesFetched(AppHost host, String pics) throws InterruptedException {
        // For pics "a,b", key a is checked first, then key b, and each key gets its own 30-second
        // window.
        for (String key : pics.split(",")) {
            // First the upload: some request to the upload host's root must carry the key in its
            // key field.
            assertTrue(key, host.server.requests("upload.qiniu.example", "/").stream().anyMatch(r -> key.equals(r.get("key"))));
            long end = System.currentTimeMillis() + 30000;
            while (host.server.requests("upload.qiniu.example", "/" + key).isEmpty() && System.currentTimeMillis() < end) AppHost.idle();
            assertFalse(key, host.server.requests("upload.qiniu.example", "/" + key).isEmpty());
        }
    }

    /** The texts of the replies listed on a detail or thread screen. */
    static List<String> replies(Activity screen) {
        // Only ReplyModel items count, so header rows and other item types in the adapter are
        // skipped; texts keep the adapter's order.
        ListAdapter rows = ((PullToRefreshListView) screen.findViewById(R.id.pullToRefreshListView)).getRefreshableView().getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof ReplyModel) texts.add(((ReplyModel) rows.getItem(i)).getContent());
        }
        return texts;
    }

    /** Taps the name on a thread's line of the reply with this text, to answer that reply. */
    static void answer(Activity thread, String text) {
        ListView rows = ((PullToRefreshListView) thread.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Only the list's laid-out children are searched, so the reply must be on screen; each
        // matching line gets its first clickable span clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView line = rows.getChildAt(i).findViewById(R.id.tv_diary_comment_item_replycontent);
            if (line != null && line.getText().toString().contains(text)) {
                ((Spanned) line.getText()).getSpans(0, line.length(), ClickableSpan.class)[0].onClick(line);
            }
        }
    }

    /** Picks one new picture in PhotoActivity, opened from the screen's add-photo cell or button. */
    static void pickPhoto(AppHost host, Activity screen, int button) throws Exception {
        // nanoTime in the name gives each call its own file, so two picks in one test use two
        // different pictures.
        File png = new File(screen.getCacheDir(), "IMG_" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The field is set before the provider is set up, because query reads it to build its only
        // row.
        MediaLibrary.picture = png;
        // Registers MediaLibrary under the media store authority, so the picker's media queries
        // are answered by it.
        Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);
        View add = screen.findViewById(button);
        // For an add-photo grid the last cell is clicked; any other view gets a plain click.
        if (add instanceof AdapterView) ((AdapterView<?>) add).performItemClick(null, ((AdapterView<?>) add).getCount() - 1, 0);
        else add.performClick();
        Activity picker = host.follow(screen);
        assertTrue(picker instanceof PhotoActivity);
        ((AdapterView<?>) picker.findViewById(AppResources.Ids.gv)).performItemClick(null, 1, 0);
        host.tap(picker, AppResources.Ids.baselayout_tv_right_yunqi);
        host.back(picker);
    }

    /** The phone's media library holding one picture. */
    public static class MediaLibrary extends ContentProvider {
        /**
         * Set by pickPhoto before each registration; query reads it and fails if it was never set.
         */
        static File picture;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, selection and order and returns one row in the caller's columns: path,
         * name, two zeros and the modified time as text. MatrixCursor rejects a row whose length
         * differs from the column count, so the projection must have five columns.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{picture.getPath(), picture.getName(), 0, 0, String.valueOf(picture.lastModified())});
            return cursor;
        }
        /**
         * The provider is read-only: no type, inserts return null, and deletes and updates report
         * 0 rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
