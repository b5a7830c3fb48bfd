/*
 * Drives the app through Robolectric with AppHost, which launches the main screen, taps tabs and
 * records requests in host.server. The tests cover the login tab and its back button, the mall
 * tab's pull-to-refresh list with its paging footer, and the photo picker opened from a new diary.
 * For the picker test, Media is registered under the "media" authority and lists two JPEG files
 * that are written to the cache directory first. Helpers find the visible list, send a pull
 * gesture and write the pictures.
 */
package com.oblatia.framework.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdenia.mm.AppHost;
import com.obdenia.mm.R;
import com.obdenia.mm.activity.CreateDiaryActivity;
import com.obdenia.mm.activity.LoginActivity;
import com.oblatia.framework.biz.ui.photo.PhotoActivity;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The framework's screens as the app uses them: title bar, pull-to-refresh list with its footer, photo picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameworkScreensTest {

    @Test
    public void loginOpensUnderItsTitleBarAndBackClosesIt() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = host.launchToMain();
            // Tab 3, the fourth child of the tab group, is expected to open the login screen.
            Activity login = host.tap(main, tab(main, 3).getId());
            assertTrue(login instanceof LoginActivity);
            // describe lists the screen's texts, and its first entry is expected to be the title.
            assertEquals("登录", AppHost.describe(login).get(0));
            // The left image of the title bar acts as back.
            login.findViewById(R.id.baselayout_iv_left).performClick();
            assertTrue(login.isFinishing());
        }
    }

    @Test
    public void mallListRefreshesOnPullAndPagesThroughItsFooter() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = host.launchToMain();
            host.tap(main, tab(main, 2).getId());
            PullToRefreshListView pull = shownList(main.getWindow().getDecorView());
            ListView list = pull.getRefreshableView();
            // Counts only data rows, leaving out the header and the load-more footer.
            int rows = list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
            assertTrue(rows > 3);
            // The number of product-list requests so far, to compare with the count after the
            // pull.
            int asked = host.server.requests("home.clinic.example", "/product/getlist").size();

            pullDown(pull);
            AppHost.idle();
            // Exactly one more request means the pull triggered a single refresh.
            assertEquals(asked + 1, host.server.requests("home.clinic.example", "/product/getlist").size());
            assertFalse(pull.isRefreshing());
            // The refresh replaces the rows instead of appending, so the count stays the same.
            assertEquals(rows, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

            // Selecting the last item, the footer, and then reporting an idle scroll state is what
            // makes the list ask for the next page.
            list.setSelection(list.getCount() - 1);
            AppHost.pass(Duration.ofMillis(100));
            // Robolectric does no real scrolling here, so the scroll listener is called directly.
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // For a footer position the header/footer adapter returns the footer view itself, so
            // the checks after idle() see the same view's text change.
            View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
            TextView footerText = (TextView) footer.findViewById(R.id.load_more);
            assertEquals(View.VISIBLE, footer.getVisibility());
            // The next page has not been handled yet, so the footer shows the loading text.
            assertEquals(main.getString(R.string.loading_more), footerText.getText().toString());
            AppHost.idle();
            List<Map<String, String>> pages = host.server.requests("home.clinic.example", "/product/getlist");
            // The latest product-list request carries "1" as its p parameter.
            assertEquals("1", pages.get(pages.size() - 1).get("p"));
            assertEquals(View.VISIBLE, footer.getVisibility());
            assertEquals(main.getString(R.string.loading_complete), footerText.getText().toString());
        }
    }

    @Test
    public void photoPickerHandsTheChosenPicturesBackToTheNewDiary() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // a.jpg is 40x30 and b.jpg is 30x40; Media lists them in reverse, so b.jpg comes first.
        Media.photos = new File[]{picture(new File(dir, "a.jpg"), 40, 30), picture(new File(dir, "b.jpg"), 30, 40)};
        Robolectric.setupContentProvider(Media.class, "media");
        try (AppHost host = new AppHost()) {
            Activity main = host.launchToMain();
            // Under Robolectric this only records the intent, and the next line builds the diary
            // screen from it.
            CreateDiaryActivity.startActivity(main, "", "");
            ActivityController<CreateDiaryActivity> diary = Robolectric.buildActivity(CreateDiaryActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            Activity create = diary.get();
            GridView grid = (GridView) create.findViewById(R.id.gv_add_photo);
            // Position 0 of the still-empty photo grid starts the picker.
            grid.performItemClick(null, 0, 0);

            ActivityController<PhotoActivity> picker = Robolectric.buildActivity(PhotoActivity.class,
                    shadowOf(create).getNextStartedActivity()).setup();
            GridView photos = (GridView) picker.get().findViewById(R.id.gv);
            // Three cells for two pictures; the extra cell is at position 0, so positions 1 and 2
            // are b.jpg and a.jpg.
            assertEquals(3, photos.getAdapter().getCount());
            photos.performItemClick(null, 1, 1);
            photos.performItemClick(null, 2, 2);
            // The right-hand text of the title bar confirms the choice and finishes the picker.
            picker.get().findViewById(R.id.baselayout_tv_right_yunqi).performClick();
            assertTrue(picker.get().isFinishing());
            picker.pause().stop().destroy();

            // Two chosen pictures plus one more cell.
            assertEquals(3, grid.getAdapter().getCount());
            // The chosen pictures come back in the order they were picked: b.jpg, then a.jpg.
            assertEquals(Media.photos[1].getPath(), ((PhotoModel) grid.getAdapter().getItem(0)).Url);
            assertEquals(Media.photos[0].getPath(), ((PhotoModel) grid.getAdapter().getItem(1)).Url);
            // Media reports 0 for both sizes, so the 30 here is b.jpg's own width (30x40).
            assertEquals("30", ((PhotoModel) grid.getAdapter().getItem(0)).Width);
            diary.pause().stop().destroy();
        }
    }

    /** The pull-to-refresh list on screen; the other tabs' lists stay in the hierarchy, hidden. */
    private static PullToRefreshListView shownList(View v) {
        // isShown is true only when the view and all its ancestors are visible and attached, which
        // skips the lists of hidden tabs.
        if (v instanceof PullToRefreshListView && v.isShown()) return (PullToRefreshListView) v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            PullToRefreshListView found = shownList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static View tab(Activity main, int index) {
        return ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(index);
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pullDown(View v) {
        // Down at y=50, sixty moves in 10-pixel steps to 650, then up there: a 600-pixel drag in
        // which every event has the same timestamp.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 650; y += 10) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 650, 0));
    }

    private static File picture(File file, int width, int height) throws Exception {
        // A blank ARGB bitmap compressed to JPEG at quality 90 gives a file with real dimensions
        // the app can decode.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg.toByteArray());
        }
        return file;
    }

    /** The phone's media store: the pictures on the device, newest first, with their sizes left for the app to read. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself, so the test can only hand it the
         * files this way, and must do so before the provider is queried.
         */
        static File[] photos;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection as its columns; addRow throws unless that
            // projection names exactly five.
            MatrixCursor c = new MatrixCursor(projection);
            // Walks the array backwards, so the last file comes first; the fifth value is 1000
            // plus the index, giving b.jpg "1001" and a.jpg "1000".
            for (int i = photos.length - 1; i >= 0; i--) {
                c.addRow(new Object[]{photos[i].getPath(), photos[i].getName(), 0, 0, String.valueOf(1000 + i)});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
