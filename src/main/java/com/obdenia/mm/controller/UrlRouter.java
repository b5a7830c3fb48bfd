package com.obdenia.mm.controller;

import android.content.Context;
import android.text.TextUtils;

import com.obdenia.mm.R;
import com.obdenia.mm.activity.BaiKeCatalogActivity;
import com.obdenia.mm.activity.BaiKeDetailActivity;
import com.obdenia.mm.activity.BaiKeProductActivity;
import com.obdenia.mm.activity.CircleActivity;
import com.obdenia.mm.activity.DiaryBookActivity;
import com.obdenia.mm.activity.DiaryCommentDetailActivity;
import com.obdenia.mm.activity.DiaryDetailActivity;
import com.obdenia.mm.activity.DoctorDetailActivity;
import com.obdenia.mm.activity.DoctorFilterActivity;
import com.obdenia.mm.activity.HospitalDetailActivity;
import com.obdenia.mm.activity.MallActivity;
import com.obdenia.mm.activity.PostDetailActivity;
import com.obdenia.mm.activity.ProjectDetailsActivity;
import com.obdenia.mm.activity.SpecialTopicActivity;
import com.obdenia.mm.activity.TipsActivity;
import com.obdenia.mm.activity.WebActivity;
import com.obdenia.mm.activity.WebTipActivity;
import com.obdenia.mm.model.CommunityTopModel;
import com.obdenia.mm.model.HomeCommunityModel;
import com.obdenia.mm.model.HomeMode;
import com.obdenia.mm.model.PushEntry;
import com.obdenia.mm.model.SpecialTopicMode;
import com.obdenia.mm.utils.ActivityNavigator;

/**
 * URL Router
 */
public class UrlRouter {

    public static void openUrl(Context context, String hreftype, String href) {

        if (!TextUtils.isEmpty(hreftype) && hreftype.contains("meimei://")) {

            // hr holds href as a single element unless href has a comma; for example "12,34"
            // becomes {"12","34"}. Routes that need one value mostly use href whole.
            String[] hr = {href};
            if (!TextUtils.isEmpty(href) && href.contains(",")) {
                hr = splitParams(href);
            }

            //1 表情--列表
            if (hreftype.equals("meimei://stickerlist")) {
                ActivityNavigator.getInstance().openActivity(context
                        , TipsActivity.class);
            }
            //2 表情--详情
            else if (hreftype.equals("meimei://stickerdetail")) {
                WebTipActivity.startActivity(context, href, context.getResources().getString(R.string.title_tips_detail), false, false);
            }
            //3 知识科普
            else if (hreftype.equals("meimei://baikedetail")) {
                BaiKeProductActivity.startActivity(context, href, "");
            }
            //4 知识科普
            else if (hreftype.equals("meimei://baikelist")) {
                BaiKeDetailActivity.startActivity(context, href);
            }
            //5 项目分类
            else if (hreftype.equals("meimei://projecttype")) {
                ActivityNavigator.getInstance().openActivity(context, BaiKeCatalogActivity.class);
            }
            //6 日志详情
            else if (hreftype.equals("meimei://diarydetail")) {
                // With exactly two pieces both ids are passed separately; otherwise the whole
                // href, commas included, is passed as one argument.
                if (hr.length == 2) {
                    DiaryDetailActivity.startActivity(context, hr[0], hr[1]);
                } else {
                    DiaryDetailActivity.startActivity(context, href);
                }

            }
            //7 日志列表
            else if (hreftype.equals("meimei://diarycircle")) {
                CircleActivity.startActivity(context, href);
            }
            //8 日记本
            else if (hreftype.equals("meimei://diarybook")) {
                DiaryBookActivity.startActivity(context, href);
            }
            //9 医师详情
            else if (hreftype.equals("meimei://doctordetail")) {
                DoctorDetailActivity.startActivity(context, href);
            }
            //10 医师列表
            else if (hreftype.equals("meimei://doctorlist")) {
                // Doctor and hospital lists share DoctorFilterActivity and are told apart by the
                // second argument: "1" here and "0" for hospitallist.
                DoctorFilterActivity.startActivity(context, "1");
            }
            //11 医院详情
            else if (hreftype.equals("meimei://hospitaldetail")) {
                HospitalDetailActivity.startActivity(context, href);
            }
            //12 医院列表
            else if (hreftype.equals("meimei://hospitallist")) {
                DoctorFilterActivity.startActivity(context, "0");
            }
            //13 产品详情
            else if (hreftype.equals("meimei://productdetail")) {
                ProjectDetailsActivity.startActivity(context, href);
            }
            //14 产品列表
            else if (hreftype.equals("meimei://productlist")) {
                ActivityNavigator.getInstance().openActivity(context, MallActivity.class);
            }
            //15 专题列表
            else if (hreftype.equals("meimei://speciallist")) {
                // href is appended directly as the sid query value.
                WebActivity.startActivity(context, "http://app.example/special/get?sid=" + href, "专题列表", true, true);
            }
            //16 专题详情
            else if (hreftype.equals("meimei://special")) {
                // Only the first piece is used, so "7,x" opens topic "7".
                SpecialTopicActivity.startActivity(context, hr[0]);
            } else if (hreftype.equals("meimei://specialdetail")) {
                WebActivity.startActivity(context, href, "专题详情", false, true);
            }
            //17 问题详情
            else if (hreftype.equals("meimei://questiondetail")) {
                if (hr.length >= 2) {
                    // The two pieces are passed in reverse order: "a,b" calls
                    // startActivity(context, "b", "a"). With fewer than two pieces nothing opens,
                    // and topicdetail below behaves the same way.
                    PostDetailActivity.startActivity(context, hr[1], hr[0]);
                }
            }
            //18 问题列表
            else if (hreftype.equals("meimei://questionlist")) {
                CircleActivity.startActivity(context, href);
            }
            //19 精选帖子列表
            else if (hreftype.equals("meimei://topiclist")) {
                CircleActivity.startActivity(context, href);
            }
            //20 帖子详情
            else if (hreftype.equals("meimei://topicdetail")) {
                if (hr.length >= 2) {
                    PostDetailActivity.startActivity(context, hr[1], hr[0]);
                }
            }
            //21 楼层详情
            else if (hreftype.equals("meimei://floordetail")) {
                // Needs exactly three pieces, passed in order; any other count opens nothing.
                if (hr.length == 3) {
                    DiaryCommentDetailActivity.startActivity(context, hr[0], hr[1], hr[2]);
                }
            }
        } else {
            // hreftype itself is the URL here and href is ignored; this branch also takes a null
            // or empty hreftype.
            WebActivity.startActivity(context, hreftype, "", true, true);
        }
    }

    /**
     * String.split drops trailing empty pieces, so "a,b," gives two elements, while "a,,b" gives
     * three with an empty middle one.
     */
    private static String[] splitParams(String href) {
        if (!TextUtils.isEmpty(href)) {
            return href.split(",");
        } else {
            return new String[]{href, href};
        }
    }


    /**
     * style2 10 passes only hreftype to ActivityNavigator.openUrl, with href unused. 0 opens
     * nothing, and any other value goes through openUrl.
     */
    public static void openHomeMode(Context context, HomeMode mode) {
        String hreftype = mode.getHreftype();
        String href = mode.getHref();
        if (mode.getStyle2() == 10) {
            ActivityNavigator.getInstance().openUrl(context, hreftype);
        } else if (mode.getStyle2() != 0) {
            openUrl(context, hreftype, href);
        }
    }

    /**
     * Same style2 rule as openHomeMode, but the route type comes from getUrl().
     */
    public static void openCommunityRecommend(Context context, HomeCommunityModel.CommunityRecommend mode) {
        String hreftype = mode.getUrl();
        String href = mode.getHref();
        if (mode.getStyle2() == 10) {
            ActivityNavigator.getInstance().openUrl(context, hreftype);
        } else if (mode.getStyle2() != 0) {
            openUrl(context, hreftype, href);
        }
    }

    /**
     * style2 is a String here and is compared with the constants on the left, so a null style2 is
     * neither "10" nor "0" and goes to openUrl.
     */
    public static void openPushEntry(Context context, PushEntry mode) {
        String hreftype = mode.getUrl();
        String href = mode.getHref();
        if ("10".equals(mode.getStyle2())) {
            ActivityNavigator.getInstance().openUrl(context, hreftype);
        } else if (!"0".equals(mode.getStyle2())) {
            openUrl(context, hreftype, href);
        }
    }

    /**
     * Same dispatch as openCommunityRecommend, applied to the community top model.
     */
    public static void openCommunityTop(Context context, CommunityTopModel mode) {
        String hreftype = mode.getUrl();
        String href = mode.getHref();
        if (mode.getStyle2() == 10) {
            ActivityNavigator.getInstance().openUrl(context, hreftype);
        } else if (mode.getStyle2() != 0) {
            openUrl(context, hreftype, href);
        }
    }

    /**
     * Same dispatch again, for special topics.
     */
    public static void openSpecialTopic(Context context, SpecialTopicMode mode) {
        String hreftype = mode.getUrl();
        String href = mode.getHref();
        if (mode.getStyle2() == 10) {
            ActivityNavigator.getInstance().openUrl(context, hreftype);
        } else if (mode.getStyle2() != 0) {
            openUrl(context, hreftype, href);
        }
    }
}
