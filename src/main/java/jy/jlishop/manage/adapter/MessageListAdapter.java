/*
 * Shows messages (XmlData) in an UltimateRecyclerView, laying each row out by its messageCode.
 * Codes "0100", "0101" and "0102" become a fixed order-summary text. Codes 2100–2199 show text
 * with a more-information label, and 2200–2299 also show a fixed-height image. Tapping a row in
 * either range opens a detail screen, and most taps then call markRead, which sets status "1"
 * locally and refreshes the list. addItems appends further pages to the same list. When
 * customHeaderView is set, positions shift by one exactly as in the other UltimateViewAdapter
 * here.
 */
package jy.jlishop.manage.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.activity.msg.MsgDetailsActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.NewsReadRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;

/**
 * 消息列表
 */
public class MessageListAdapter extends UltimateViewAdapter<MessageListAdapter.MessageHolder> {
    private List<XmlData> messages;

    public MessageListAdapter(List<XmlData> messages) {
        this.messages = messages;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.msglist_item,parent,false);
        return new MessageHolder(v);
    }
    /**
     * Appends to the list passed to the constructor, which is kept by reference, and redraws every
     * row.
     */
    public void addItems(List<XmlData> messageList){
        this.messages.addAll(messageList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MessageHolder holder, final int position) {
        // Without customHeaderView, positions 0 to size-1 are bound. With customHeaderView non-null, positions up to size
        // are bound and position 0 is skipped.
        if(position <getItemCount() &&(customHeaderView!=null && position <= messages.size()||(customHeaderView==null && position <messages.size() ))){

            if (customHeaderView==null||(customHeaderView!=null && position>0)){

                // 有头部时数据下标减一
                final XmlData data = messages.get(customHeaderView!=null?position - 1:position);

                // Text, content and image are reset on every bind, because the holder may carry
                // the layout of a different message code.
                holder.timeText.setText(data.getValue("createTime"));
                holder.titleText.setText(data.getValue("title"));
                final String imgPath = data.getValue("messageImg");
                final String messageListInfo = data.getValue("messageListInfo");
                final String messageCode = data.getValue("messageCode");
                holder.contentText.setText(messageListInfo);
                // Made visible again here because an order-code message bound earlier to this
                // holder may have hidden it.
                holder.contentText.setVisibility(View.VISIBLE);
                // Order messages get status "1" as soon as they are bound, with content and image
                // hidden. The summary goes into buttonText with its drawables removed, for example
                // "订单编号 <orderId>\n订单金额 <amount>元\n支付时间 <createTime>" for 0100.
                if (messageCode.equals("0102")||messageCode.equals("0101")||messageCode.equals("0100")){
                    data.setValue("status","1");
                    holder.contentText.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.GONE);
                    final String content;
                    if (messageCode.equals("0100")){
                        content = "订单编号 "+data.getValue("orderId")+"\n订单金额 "+CommonUtils.formatFenToYuan(data.getValue("amount"))+"元"+"\n支付时间 "+data.getValue("createTime");
                    }else if (messageCode.equals("0101")){
                        content = "订单编号 "+data.getValue("orderId")+"\n订单金额 "+CommonUtils.formatFenToYuan(data.getValue("amount"))+"元"+"\n退款时间 "+data.getValue("createTime");
                    }else if (messageCode.equals("0102")){
                        content = "订单编号 "+data.getValue("orderId")+"\n退货金额 "+CommonUtils.formatFenToYuan(data.getValue("amount"))+"元"+"\n申请时间 "+data.getValue("createTime");
                    }else {
                        content = null;
                    }
                    holder.buttonText.setText(content);
                    holder.buttonText.setCompoundDrawables(null,null,null,null);
                }
                // The code is parsed as an int, so "0100" becomes 100 and "0102" becomes 102; a
                // non-numeric code throws NumberFormatException while binding.
                int mMessageCode =Integer.parseInt(messageCode);

                // Codes that fall in neither range and are not order codes keep whatever image
                // visibility and button text the recycled holder last had.
                if ((mMessageCode>=2100)&&(mMessageCode<=2199)){
                    holder.imageView.setVisibility(View.GONE);
                    holder.buttonText.setText(R.string.more_information);
                }else if ((mMessageCode>=2200)&&(mMessageCode<=2299)){
                    holder.imageView.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                    // A fixed height of 360 pixels is set before loading the image URI.
                    linearParams.height = 360;
                    holder.imageView.setLayoutParams(linearParams);
                    holder.imageView.setImageURI(imgPath);
                    holder.buttonText.setText(R.string.more_information);
                }
                // The listener captures this bind's data and position, and it is replaced on each
                // bind.
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The code is parsed again at tap time, so 0100 and 0101 arrive as 100 and
                        // 101 and return early without calling markRead.
                        int code = Integer.valueOf(data.getValue("messageCode"));
                        if(code >= 2100 && code <= 2199){
                            Intent intent = new Intent(JLiShop.appContext, MsgDetailsActivity.class);
                            intent.putExtra("data",data.getValue("msgId"));
                            intent.putExtra("type",data.getValue("messageType"));
                            JLiShop.appContext.startActivity(intent);
                        }else if(code >= 2200 && code <= 2299){
                            //标记已读
                            if("0".equals(data.getValue("status"))){
                                // A read request goes out only for status "0". Because markRead
                                // sets "1", a second tap sends nothing.
                                new NewsReadRequest().markRead(data.getValue("msgId"));
                            }
                            //活动
                            Intent intent = new Intent(JLiShop.appContext, AgreementActivity.class);
                            intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.MESSAGE_ACTIVE);
                            intent.putExtra("id", data.getValue("messageLink"));
                            intent.putExtra("name", data.getValue("title"));
                            JLiShop.appContext.startActivity(intent);
                        }else if(code == 100){
                            //不进行处理
                            return;
                        }else if(code == 101){
                            return;
                        }else if(code == 66){
                            //不做处理
                            return;
                        }
                        // Reached by codes in both ranges and by any other code except 100, 101
                        // and 66, including 102 from "0102".
                        markRead(position);
                    }
                });
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public MessageHolder newFooterHolder(View view) {
        return new MessageHolder(view);
    }

    @Override
    public MessageHolder newHeaderHolder(View view) {
        return new MessageHolder(view) ;
    }

    @Override
    public long generateHeaderId(int position) {
        // Every row returns the same header id, 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }



    public static class MessageHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {

        LinearLayout itemLayout;
        TextView titleText,contentText,buttonText,timeText;
        SimpleDraweeView imageView;

        public MessageHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.message_title);
            timeText = (TextView) itemView.findViewById(R.id.message_time);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.message_image);
            contentText = (TextView) itemView.findViewById(R.id.message_content);
            buttonText = (TextView) itemView.findViewById(R.id.message_button);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.item_ly);
        }
    }

    /**
     * An index marks that one message read, -1 marks every message read, and either way all rows
     * redraw. Any other index outside the list throws IndexOutOfBoundsException.
     */
    public void markRead(int position){
        //markread
        if(position != -1){
            messages.get(position).setValue("status", "1");
        }else{
            //全部已读
            for(XmlData d:messages){
                d.setValue("status", "1");
            }
        }

        notifyDataSetChanged();
    }
}
