package com.obdenia.mm.model;

import java.util.List;

/**
 * Reply of login and of the user info calls: the user and the session token t, or msg when the
 * login is refused. The personal page's call adds the user's diary books and counts (type 0) or
 * posts (type 1).
 */
public class LoginContainerMode {
    private UserMode userinfo;
    private String t = "";
    private String msg = "";
    private List<DiaryBookModel> diarybook;
    private UserCount count;
    private List<TopicModel> topic;

    public UserMode getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserMode userinfo) {
        this.userinfo = userinfo;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DiaryBookModel> getDiarybook() {
        return diarybook;
    }

    public void setDiarybook(List<DiaryBookModel> diarybook) {
        this.diarybook = diarybook;
    }

    public UserCount getCount() {
        return count;
    }

    public void setCount(UserCount count) {
        this.count = count;
    }

    public List<TopicModel> getTopic() {
        return topic;
    }

    public void setTopic(List<TopicModel> topic) {
        this.topic = topic;
    }

    /**
     * The numbers on the personal page, as text: orders, coupons and favourites. Static, so
     * fastjson can build it on its own.
     */
    public static class UserCount {
        private String order = "0";
        private String discount = "0";
        private String favorite = "0";

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getFavorite() {
            return favorite;
        }

        public void setFavorite(String favorite) {
            this.favorite = favorite;
        }
    }
}
