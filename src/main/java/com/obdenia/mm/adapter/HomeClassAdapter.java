/*
 * Shows home-page category buttons, each with a title and a circular icon loaded from the
 * "indexpic" prefix plus the item's picture path. The adapter is the click listener for every row.
 * It finds the clicked item through the position stored in the row's holder, logs an analytics
 * event and hands the item to UrlRouter.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.UrlRouter;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.HomeMode;

import java.util.List;

/**
 * 首页分类adapter
 */
public class HomeClassAdapter extends BaseAdapters<HomeMode> implements View.OnClickListener{
    /**
     * Read once in the constructor.
     */
    String url="";
    ImageOptions imageLoadParams;

    public HomeClassAdapter(Context context, List<HomeMode> datas) {
        super(context, datas);

        imageLoadParams=new ImageOptions();
        imageLoadParams.placeholderResId= R.drawable.ic_default_head;

        imageLoadParams.roundAsCircle=true;
        // Only the icon uses this prefix; the title is shown as it is.
        url= ConfigMode.getAttribute(AppConfigStore.getInstance().getAppConfigs(), "indexpic");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeClassItemHolder g = null;
        if(convertView==null){
            g=new HomeClassItemHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.inclu_home_btn,null);
            g.title=(TextView)convertView.findViewById(R.id.tv_home_content_class);
            g.icon=(LoaderImageView) convertView.findViewById(R.id.iv_home_content_classIcon);
            convertView.setTag(g);
        }else{
            g=(HomeClassItemHolder)convertView.getTag();
        }
        g.title.setText(datas.get(position).getTitle());
        // The URL is the prefix plus getPic(), with no suffix appended.
        ImageLoaderManager.getInstance().displayImage(mContext, g.icon, url+datas.get(position).getPic(), imageLoadParams, null);

        //添加事件
        convertView.setOnClickListener(this);

        // 位置存在holder中，tag保持为holder以便复用
        g.position = position;
        return super.getView(position, convertView, parent);
    }

    /**
     * The position is rewritten on every bind, so a recycled row always maps a click to the item
     * it now shows.
     */
    class HomeClassItemHolder{
        LoaderImageView icon;
        TextView title;
        int position;
    }

    @Override
    public void onClick(View view) {
        // This relies on the clicked view being the row root, whose tag is the holder.
        int pos=((HomeClassItemHolder)view.getTag()).position;

        // The event id is "sy_f" followed by the position, e.g. position 3 gives "sy_f3".
        MobclickAgent.onEvent(mContext,"sy_f"+pos);
        UrlRouter.openHomeMode(mContext,datas.get(pos));
    }
}
