/*
 * Customizes the chat page's actions for one-to-one and shop conversations. It adds one location
 * button to the reply bar, and tapping that button sends the last known position as a geo message.
 * Geo messages are drawn as an inflated layout that shows only the address, and tapping one opens
 * a map screen. The button id links getReplybarItems to onReplyBarItemClick, and both check the
 * same two conversation types. sendGeoMessage reads the location shared through
 * ImKitManager.location.
 */
package com.obdenia.mm.im.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.g;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.bdmap.LocationManager;
import com.obdenia.mm.bdmap.MapLatLngActivity;
import com.obdenia.mm.im.config.ImKitManager;

import java.util.ArrayList;
import java.util.List;

public class ChattingOperationCustomSample extends IMChattingPageOperateion {

    /**
     * The id given to the location button and compared in onReplyBarItemClick; both places read
     * this one field, so they stay matched.
     */
    private static int ITEM_ID_1 = 1;

    public ChattingOperationCustomSample(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 是否是单聊
     *
     * @param conversation
     * @return
     */
    private boolean isP2PChat(final com.alibaba.mobileim.conversation.a conversation) {
        return conversation.getConversationType() == YWConversationType.P2P;

    }

    /**
     * 是否是店铺会话
     *
     * @param conversation
     * @return
     */
    private boolean isShopChat(final com.alibaba.mobileim.conversation.a conversation) {
        return conversation.getConversationType() == YWConversationType.SHOP;

    }

    /**
     * 获取扩展按钮列表
     *
     * @param fragment
     * @param conversation
     * @return
     */
    @Override
    public List<ReplyBarItem> getReplybarItems(Fragment fragment,com.alibaba.mobileim.conversation.a conversation) {
        LogUtils.debug("getReplybarItems");
        List<ReplyBarItem> items = new ArrayList<>();
        // Any other conversation type gets an empty list, so no extra button is shown.
        if (isP2PChat(conversation)||isShopChat(conversation)) {
            LogUtils.debug("isP2PChat isShopChat");
            ReplyBarItem item1 = new ReplyBarItem();
            item1.setItemId(ITEM_ID_1);
            item1.setItemImageRes(com.alibaba.sdk.android.resources.R2.Drawable2.demo_reply_bar_location_nor);
            item1.setItemLabel("位置");
            items.add(item1);
        }
        return items;
    }

    /**
     * 扩展按钮点击的回调接口
     *
     * @param fragment
     * @param item
     * @param conversation
     */
    @Override
    public void onReplyBarItemClick(Fragment fragment, ReplyBarItem item, com.alibaba.mobileim.conversation.a conversation) {
        // Only a click on the location button in a P2P or shop conversation sends anything; any
        // other item id is ignored.
        if ((conversation.getConversationType() == YWConversationType.P2P||conversation.getConversationType() == YWConversationType.SHOP)
                && item.getItemId() == ITEM_ID_1) {
            sendGeoMessage(conversation);
        }
    }

    /**
     * Being static, this needs no instance of this class, only the conversation to send into.
     */
    public static void sendGeoMessage(final com.alibaba.mobileim.conversation.a conversation){
        // With no stored location the tap does nothing and no message is sent.
        if(ImKitManager.location!=null){
            LogUtils.debug(ImKitManager.location.getAddrStr());
            // The converted pair is used with index 0 as latitude and index 1 as longitude, the
            // order in which the stored location supplied them.
            double[] latLngNew = LocationManager.convertCoordinate(ImKitManager.location.getLatitude(), ImKitManager.location.getLongitude());
            conversation.f().a(g.a(latLngNew[0], latLngNew[1], ImKitManager.location.getAddrStr()), 120L, null);
        }
    }

    /**
     * 自定义地理位置消息的视图
     *
     * @param fragment
     * @param message
     * @return
     */
    @Override
    public View getCustomGeoMessageView(Fragment fragment, YWMessage message) {
        // The cast assumes this is called only for geo messages; any other body type would throw
        // ClassCastException.
        YWGeoMessageBody geoMessageBody = (YWGeoMessageBody) message.getMessageBody();
        // Inflated without a parent view, so the returned layout is not attached anywhere yet.
        LinearLayout mainLayout = (LinearLayout) View.inflate(fragment.getActivity(), com.alibaba.sdk.android.resources.R2.Layout.demo_geo_message_layout, null);

        // 地址
        TextView content = (TextView) mainLayout.findViewById(com.alibaba.sdk.android.resources.R2.Id.content);
        // Only the address is shown; latitude and longitude are not displayed in this view.
        content.setText(geoMessageBody.getAddress());
        return mainLayout;
    }

    /**
     * 地理位置消息的点击事件：转换坐标后打开地图
     *
     * @param fragment
     * @param message
     */
    @Override
    public void onGeoMessageClick(Fragment fragment, YWMessage message) {
        YWGeoMessageBody geoMessageBody = (YWGeoMessageBody) message.getMessageBody();
        LogUtils.debug("纬度: " + geoMessageBody.getLatitude() + ", 经度: " + geoMessageBody.getLongitude() + ", 地址: " + geoMessageBody.getAddress());
        LatLng sourceLatLng = new LatLng(geoMessageBody.getLatitude(), geoMessageBody.getLongitude());
        CoordinateConverter converter = new CoordinateConverter();
        // The stored coordinates are declared COMMON, so convert() returns them in the map SDK's
        // own coordinate system, which MapLatLngActivity then receives.
        converter.from(CoordinateConverter.CoordType.COMMON);
        // sourceLatLng待转换坐标
        converter.coord(new LatLng(geoMessageBody.getLatitude(), geoMessageBody.getLongitude()));
        LatLng destLatLng = converter.convert();
        // Uses the fragment's activity, so the fragment must still be attached when the message is
        // tapped.
        MapLatLngActivity.startActivity(fragment.getActivity(),destLatLng.latitude,destLatLng.longitude);
    }

}
