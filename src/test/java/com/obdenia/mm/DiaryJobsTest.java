/*
 * Runs the diary flows end to end under Robolectric, using CommunityJobsTest's helpers to log in,
 * pick photos, read replies and use the share panel. The first test creates a diary book, writes
 * its first entry and reads both back. It then adds 20 topics through TopicController to check
 * that scrolling to the end of My posts asks for the next page. The second test opens an existing
 * diary and comments on it after one failed upload, then collects and reports it. It answers a
 * floor from the favourites and finally deletes the collected entry and the diary itself.
 */
package com.obdenia.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v4.view.ViewPager;

import com.obdenia.mm.activity.CreateDiaryActivity;
import com.obdenia.mm.activity.DiaryBookActivity;
import com.obdenia.mm.activity.DiaryDetailActivity;
import com.obdenia.mm.activity.PersonalDiaryActivity;
import com.obdenia.mm.activity.WriteDiaryActivity;
import com.obdenia.mm.controller.TopicController;
import com.obdenia.mm.model.ReplyModel;
import com.oblatia.framework.ui.AppResources;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Diaries: a new diary book and an entry in it, reading, commenting, collecting, reporting and deleting a diary. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiaryJobsTest {

    /**
     * A new user creates a diary book and writes its first entry. Both pictures must be uploaded
     * and fetched, and the posts list must request a second page when it is scrolled to its end.
     */
    @Test
    public void aNewBookAndItsFirstEntryAreReadBackInTheBookAndOnThePersonalTab() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = CommunityJobsTest.login(host, host.launchToMain(), "13900000007");
            // On this new account's Personal tab, tapping loading_personal must open the
            // create-diary screen.
            Activity create = host.tap(main, R.id.loading_personal);
            assertTrue(create instanceof CreateDiaryActivity);
            host.tap(create, R.id.rel_surgery_time);
            // The surgery time is set by opening its dialog and accepting it with OK.
            ShadowDialog.getLatestDialog().findViewById(AppResources.Ids.dialog_btnOk).performClick();
            // The save checks run in order: the project first, then the photo, so each toast shows
            // exactly which check stopped the save.
            host.tap(create, AppResources.Ids.baselayout_tv_right_yunqi);
            assertEquals("请输入手术项目", ShadowToast.getTextOfLatestToast());
            ((EditText) create.findViewById(R.id.edit_surgery_project)).setText("开眼角");
            ((EditText) create.findViewById(R.id.edit_hospital)).setText("京华整形医院");
            host.tap(create, AppResources.Ids.baselayout_tv_right_yunqi);
            assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
            CommunityJobsTest.pickPhoto(host, create, R.id.gv_add_photo);
            host.tap(create, AppResources.Ids.baselayout_tv_right_yunqi);
            assertTrue(create.isFinishing());
            host.back(create);
            // After returning, the new book's project must be on the Personal tab.
            assertTrue(AppHost.describe(main).toString(), AppHost.describe(main).toString().contains("开眼角"));

            Activity write = host.tap(main, R.id.tv_personal_frg_diary_item_content1);
            assertTrue(write instanceof WriteDiaryActivity);
            assertSame(write, host.follow(write)); // the new book is known: no create screen on top
            // The title row opens the book list, which must include the new book; finishing it
            // returns to the write screen.
            Activity books = host.tap(write, R.id.rel_diary_title);
            assertTrue(books instanceof PersonalDiaryActivity);
            assertTrue(AppHost.describe(books).toString(), AppHost.describe(books).contains("开眼角"));
            books.finish();
            host.back(books);
            ((EditText) write.findViewById(R.id.edit_reviews)).setText("术后第一天，有点肿");
            CommunityJobsTest.pickPhoto(host, write, R.id.gv_add_photo);
            host.tap(write, AppResources.Ids.baselayout_tv_right_yunqi);
            assertTrue(write.isFinishing());
            host.back(write);

            ExpandableListView mine = main.findViewById(R.id.inclu_personal_pulllv);
            // Position getHeaderViewsCount() is the first data row of the Personal tab's
            // expandable list, and it opens the book just written to.
            mine.performItemClick(null, mine.getHeaderViewsCount(), 0);
            Activity book = host.follow(main);
            assertTrue(book instanceof DiaryBookActivity);
            assertTrue(AppHost.describe(book).toString(), AppHost.describe(book).toString().contains("术后第一天，有点肿"));
            // The pic fields of the first book request and the first entry request are joined with
            // a comma, so both sets of keys are checked.
            CommunityJobsTest.assertPicturesFetched(host, host.server.requests("community.service.example", "/diary/addiarybook").get(0).get("pic")
                    + "," + host.server.requests("community.service.example", "/diary/addiary").get(0).get("pic"));
            book.finish();
            host.back(book);

            TopicController topics = new TopicController();
            // Twenty topics are added directly through TopicController rather than through the UI,
            // and idle then lets the requests complete.
            for (int i = 1; i <= 20; i++) topics.addTopic("2", "", "1", "第" + i + "问", "术后多久消肿", "", "");
            AppHost.idle();
            host.tap(main, R.id.tv_personal_post); // a full page of 20 posts
            // Switching to diaries and back to posts makes the posts tab load again, now with the
            // added topics.
            host.tap(main, R.id.tv_personal_diary);
            host.tap(main, R.id.tv_personal_post);
            // Selecting the last row and reporting an idle scroll state to the list's own scroll
            // listener imitates a user coming to rest at the end of the list.
            mine.setSelection(mine.getCount() - 1);
            BaiKeJobsTest.shown(main);
            shadowOf(mine).getOnScrollListener().onScrollStateChanged(mine, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            AppHost.idle();
            // The match requires both type and p to equal 1 in the same request.
            assertTrue(host.server.requests("accounts.example", "/user/getuserinfo").stream() // the next page is asked for
                    .anyMatch(r -> "1".equals(r.get("type")) && "1".equals(r.get("p"))));
        }
    }

    /**
     * An existing diary is read with its one comment and commented on with a picture. The first
     * upload fails and the retry succeeds. The diary is then collected, reported and answered on a
     * floor from the favourites, and finally removed both from the favourites and from the
     * Personal tab.
     */
    @Test
    public void aDiaryIsReadWithItsCommentsCommentedCollectedReportedAndDeleted() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = CommunityJobsTest.login(host, host.launchToMain(), "13800000001");
            assertTrue(AppHost.describe(main).contains("术后第七天，消肿很快"));
            ExpandableListView mine = main.findViewById(R.id.inclu_personal_pulllv);
            // getHeaderViewsCount() opened a diary book in the first test; the position one below
            // it opens a diary detail here.
            mine.performItemClick(null, mine.getHeaderViewsCount() + 1, 0);
            Activity diary = host.follow(main);
            assertTrue(diary instanceof DiaryDetailActivity);
            assertTrue(AppHost.describe(diary).contains("术后第七天，消肿很快"));
            assertEquals(List.of("恢复得真好"), CommunityJobsTest.replies(diary));
            CommunityJobsTest.pickPhoto(host, diary, R.id.iv_diary_detail_add);
            Activity again = host.tap(diary, R.id.iv_diary_detail_add); // the picker again, the same photo kept
            host.tap(again, AppResources.Ids.baselayout_tv_right_yunqi);
            host.back(again);
            ((EditText) diary.findViewById(R.id.edit_diary_detail_comment)).setText("加油");
            // The next request to the upload host's root answers 503, so the first send must end
            // with the failure toast and no progress dialog left showing.
            host.server.failNext("upload.qiniu.example", "/", 503);
            host.tap(diary, R.id.btn_diary_detail_send);
            assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            host.tap(diary, R.id.btn_diary_detail_send); // sent again once the upload fails
            assertEquals(List.of("恢复得真好", "加油"), CommunityJobsTest.replies(diary));
            // Only one addreply request was recorded, so the failed send did not post a reply.
            assertEquals(1, host.server.requests("community.service.example", "/reply/addreply").size());
            assertEquals("收藏成功", CommunityJobsTest.share(host, diary, R.id.tv_share_collect));
            assertEquals("举报成功", CommunityJobsTest.share(host, diary, R.id.tv_share_jubao));
            diary.finish();
            host.back(diary);

            Activity collect = host.tap(main, R.id.ll_personal_collect);
            ((ViewPager) collect.findViewById(R.id.vp_collect)).setCurrentItem(2, false);
            AppHost.idle();
            assertTrue(AppHost.describe(collect).contains("术后第七天，消肿很快"));
            Activity opened = BaiKeJobsTest.tapText(host, collect, "术后第七天，消肿很快");
            assertEquals(List.of("恢复得真好", "加油"), CommunityJobsTest.replies(opened));
            ListView floors = ((PullToRefreshListView) opened.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
            // The first data row is selected and the window is drawn; its child index is its
            // position minus the first visible position. For example, with one header scrolled to
            // the top, child 0 is that row.
            floors.setSelection(floors.getHeaderViewsCount());
            BaiKeJobsTest.shown(opened);
            floors.getChildAt(floors.getHeaderViewsCount() - floors.getFirstVisiblePosition())
                    .findViewById(R.id.tv_diary_item_comment_replay).performClick();
            // A hint starting with 回复 shows the comment box is now answering that floor.
            assertTrue(((EditText) opened.findViewById(R.id.edit_diary_detail_comment)).getHint().toString().startsWith("回复"));
            ((EditText) opened.findViewById(R.id.edit_diary_detail_comment)).setText("同感");
            host.tap(opened, R.id.btn_diary_detail_send);
            // The second addreply request's father must be the id of the first reply, which ties
            // the answer to that floor.
            assertEquals(String.valueOf(((ReplyModel) floors.getItemAtPosition(floors.getHeaderViewsCount())).getId()),
                    host.server.requests("community.service.example", "/reply/addreply").get(1).get("father"));
            opened.finish();
            host.back(opened);
            // Edit mode, select all and delete clear this favourites page; the first /diary/delft
            // request must carry id 1.
            host.tap(collect, R.id.tv_collect_container_edit);
            host.tap(collect, R.id.chk_all);
            host.tap(collect, R.id.btn_delete);
            assertEquals("1", host.server.requests("forum.service.example", "/diary/delft").get(0).get("id"));
            collect.finish();
            host.back(collect);

            // The diary is deleted from the Personal tab by confirming with the dialog's first
            // option; its text must disappear, and /index/del must get id 1.
            host.tap(main, R.id.tv_personal_frg_diary_item_delete);
            ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(AppResources.Ids.linearContainer)).getChildAt(0).performClick();
            AppHost.idle();
            assertFalse(AppHost.describe(main).contains("术后第七天，消肿很快"));
            assertEquals("1", host.server.requests("community.service.example", "/index/del").get(0).get("id"));
        }
    }
}
