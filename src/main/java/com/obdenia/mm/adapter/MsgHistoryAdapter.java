package com.obdenia.mm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.obdenia.mm.R;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.MsgHistoryModel;

import java.util.List;

/**
 * 消息adapter
 */
public class MsgHistoryAdapter extends BaseAdapters<MsgHistoryModel> {
    ImageOptions imageLoadParams;
    String url;

    /**
     * The raw List is accepted, but its elements must be MsgHistoryModel, or reading them below
     * throws ClassCastException.
     */
    public MsgHistoryAdapter(Context context, List datas) {
        super(context, datas);

        imageLoadParams=new ImageOptions();
        imageLoadParams.placeholderResId= R.drawable.ic_user_default;
        imageLoadParams.scaleType=ImageView.ScaleType.CENTER;
        imageLoadParams.roundAsCircle=true;
        url= ConfigMode.getAttribute("userheadpic");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgHistoryHolder h=null;
        if(convertView==null){
            h=new MsgHistoryHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_msg_history,null);
            h.unreadCount=(TextView)convertView.findViewById(R.id.tv_msg_activity_unread);
            h.icon=(LoaderImageView)convertView.findViewById(R.id.iv_msg_activity_item_icon);
            h.time=(TextView)convertView.findViewById(R.id.tv_msg_activity_item_time);
            h.title=(TextView)convertView.findViewById(R.id.tv_msg_activity_item_name);
            h.lastMsg=(TextView)convertView.findViewById(R.id.tv_msg_activity_item_lastmsg);
            h.dividingLine=convertView.findViewById(R.id.v_dividing_line);
            convertView.setTag(h);
        }else{
            h=(MsgHistoryHolder)convertView.getTag();
        }


        // The last row hides its divider but keeps its height. Other rows set VISIBLE again for
        // recycled views.
        if(datas.size()-1==position){
            h.dividingLine.setVisibility(View.INVISIBLE);
        }else{
            h.dividingLine.setVisibility(View.VISIBLE);
        }

        //未读数
        if(datas.get(position).getUnread()==0){
            h.unreadCount.setVisibility(View.GONE);
        }else{
            h.unreadCount.setVisibility(View.VISIBLE);
            h.unreadCount.setText(datas.get(position).getUnread()+"");
        }

        //时间
        if(TextUtils.isEmpty(datas.get(position).getDate())){
            h.time.setVisibility(View.GONE);
        }else{
            h.time.setVisibility(View.VISIBLE);
            h.time.setText(datas.get(position).getDate());
        }

        //设置icon
        if(datas.get(position).getIcon()!=0){
            h.icon.setImageResource(datas.get(position).getIcon());
        }else if(!TextUtils.isEmpty(datas.get(position).getPic())){
           // The remote picture uses the "userheadpic" prefix with no size suffix.
           ImageLoaderManager.getInstance().displayImage(mContext, h.icon, url + datas.get(position).getPic(), imageLoadParams, null);
        }

        //title
        h.title.setText(datas.get(position).getTitle());

        //最后一条消息
        h.lastMsg.setText(datas.get(position).getLastMsg());

        return super.getView(position, convertView, parent);
    }
    class MsgHistoryHolder{
        View dividingLine;
        TextView unreadCount;
        LoaderImageView icon;
        TextView title;
        TextView time;
        TextView lastMsg;
    }

}
