/*
 * Base activity that wraps each page layout in a shared base layout holding the common title bar
 * and an unread-message badge. setContentView builds that structure, looks up the title bar and
 * badge views, and then calls initTitleBar, whose default makes the back button finish the page.
 * The badge follows UnreadCountEvent counts delivered to onEventMainThread unless
 * setIsShowMsgFloat turns it off.
 */
package com.oblatia.framework.ui.views;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.framework.ui.AppResources;
import com.oblatia.framework.ui.a.UnreadCountEvent;

/**
 * 所有页面的基类：页面内容放在通用标题栏下面，右下角可显示未读消息数
 */
public class LinganActivity extends FragmentActivity {
    /**
     * 通用标题栏，setContentView之后可用
     */
    protected TitleBarCommon titleBarCommon;
    /**
     * 是否显示未读消息浮标
     */
    private boolean isShowMsgFloat = true;
    private View msgFloatContainer;
    private TextView tvMsgFloatUnread;

    /**
     * 把页面布局放进基础布局(标题栏+内容)中，然后初始化标题栏
     */
    @Override
    public void setContentView(int layoutResID) {
        // The real content view is base_layout, and the page layout is inflated into its
        // container, so findViewById still finds the page's views.
        super.setContentView(AppResources.Layouts.base_layout);
        ViewGroup content = (ViewGroup) findViewById(AppResources.Ids.base_layout);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        titleBarCommon = (TitleBarCommon) findViewById(AppResources.Ids.head_common_layout);
        msgFloatContainer = findViewById(AppResources.Ids.rel_msg_float_container);
        tvMsgFloatUnread = (TextView) findViewById(AppResources.Ids.tv_msg_float_unread);
        // initTitleBar is called last, so overrides can already use titleBarCommon and the page's
        // views.
        initTitleBar();
    }

    /**
     * 初始化标题栏，默认返回按钮关闭页面。子类重写时先调用super
     */
    protected void initTitleBar() {
        titleBarCommon.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置是否显示未读消息浮标，onCreate之前调用也可以
     */
    public void setIsShowMsgFloat(boolean isShowMsgFloat) {
        this.isShowMsgFloat = isShowMsgFloat;
        // Before setContentView the container is null; only the flag is stored, and the next event
        // keeps the badge hidden.
        if (!isShowMsgFloat && msgFloatContainer != null) {
            msgFloatContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 未读消息数变化，页面注册了EventBus时收到
     */
    public void onEventMainThread(UnreadCountEvent event) {
        // Events that arrive before setContentView are ignored.
        if (msgFloatContainer == null) {
            return;
        }
        int count = event.getCount();
        // A count of zero or less, or a disabled badge, hides it. For example, a count of 3 shows
        // "3".
        if (isShowMsgFloat && count > 0) {
            tvMsgFloatUnread.setText("" + count);
            msgFloatContainer.setVisibility(View.VISIBLE);
        } else {
            msgFloatContainer.setVisibility(View.GONE);
        }
    }
}
