/*
 * Lists a user's bound bank cards or corporate accounts and lets the user unbind them. getView
 * fills a recycled row from one XmlData record; bankCardMode chooses which fields are read. When
 * showUnbind is set, each row's unbind link runs confirmUnbind. After OK it posts
 * UnBindingBankCard or UnbindCorporateAcc with the logged-in user's id. On success the record is
 * removed from the shared dataList and the list is refreshed.
 */
package jy.jlishop.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.fragment.BankCardManageFragment;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.util.PayUtils;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

public class BankCardAdapter extends BaseAdapter {
    Context context;
    ArrayList<XmlData> dataList;
    /**
     * When true, every row shows an unbind link; when false, the link is hidden.
     */
    boolean showUnbind;
    boolean bankCardMode; //true .银行卡;false, 对公账户
    /**
     * Takes effect only in bank-card mode. Cards whose bankCardType is not "01" then get a gray
     * background.
     */
    boolean highlightDefault;

    public BankCardAdapter(Context context, ArrayList<XmlData> dataList, boolean showUnbind, boolean bankCardMode, boolean highlightDefault, BankCardManageFragment fragment) {
        this.context = context;
        this.dataList = dataList;
        this.showUnbind = showUnbind;
        this.bankCardMode = bankCardMode;
        this.highlightDefault = highlightDefault;
    }

    /**
     * Shows a loading dialog until the request replies, and every callback dismisses it. Only on
     * success does the row leave the list. The request key is accountId, whereas unbindBankCard
     * sends bankCardNo.
     */
    private void unbindCorporateAccount(final XmlData item){
        final LoadingDialog loadingDialog=CommonUtils.showLoadingDialog(context);
        ParamsRequest request=new ParamsRequest();
        HashMap<String,Object> params=new HashMap<>();
        params.put("userId",JLiShop.getLoginUserId());
        params.put("accountId",item.getValue("accountId"));
        request.post("UnbindCorporateAcc",params, new BaseRequest.ResponseCallback() {
            @Override
            public void onResult(XmlData data, String errorMsg) {
                loadingDialog.dismiss();
                String msg=errorMsg;
                // The server's response description, when data is present, overrides errorMsg. If
                // both are empty, no toast is shown.
                if(!CommonUtils.isEmpty(data)){
                    msg=data.getRespDesc();
                }
                if(!CommonUtils.isEmpty(msg)){
                    CommonUtils.showToast(msg);
                }
            }

            @Override
            public void onSuccess(XmlData data) {
                loadingDialog.dismiss();
                CommonUtils.showToast("解绑成功!");
                // Removes the entry by object from the list this adapter shares with its caller.
                // notifyDataSetChanged must follow so the visible rows match the shortened list.
                dataList.remove(item);
                notifyDataSetChanged();
            }
        });
    }

    private void unbindBankCard(final XmlData item){
        final LoadingDialog loadingDialog=CommonUtils.showLoadingDialog(context);
        ParamsRequest request=new ParamsRequest();
        HashMap<String,Object> params=new HashMap<>();
        params.put("userId",JLiShop.getLoginUserId());
        params.put("bankCardNo",item.getValue("bankCardNo"));
        request.post("UnBindingBankCard",params, new BaseRequest.ResponseCallback() {
            @Override
            public void onResult(XmlData data, String errorMsg) {
                loadingDialog.dismiss();
                String msg=errorMsg;
                if(!CommonUtils.isEmpty(data)){
                    msg=data.getRespDesc();
                }
                if(!CommonUtils.isEmpty(msg)){
                    CommonUtils.showToast(msg);
                }
            }

            @Override
            public void onSuccess(XmlData data) {
                loadingDialog.dismiss();
                CommonUtils.showToast("解绑成功!");
                dataList.remove(item);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Nothing is sent until the user presses OK. The dialog cannot be dismissed by tapping
     * outside, so the user must choose a button. The dialog is built from the application context,
     * not the adapter's context.
     */
    public void confirmUnbind(final XmlData item, final boolean isBankCard){
        final PromptDialog dialog=new PromptDialog(JLiShop.appContext,"是否要解绑该银行卡?", PromptDialog.THEME.OK_AND_CANCEL);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOkButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(isBankCard){
                    unbindBankCard(item);
                }else{
                    unbindCorporateAccount(item);
                }
            }
        });
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankCardHolder holder;
        // Standard view-holder reuse: child views are looked up once per inflated row and cached
        // in its tag.
        if(convertView==null){
            convertView= LayoutInflater.from(JLiShop.appContext).inflate(R.layout.bankcard_item,null);
            holder=new BankCardHolder();
            holder.unbindView=(TextView)convertView.findViewById(R.id.bankcard_unbind);
            holder.cardNoView=(TextView)convertView.findViewById(R.id.bankcard_card_no);
            holder.timeView=(TextView)convertView.findViewById(R.id.bankcard_card_time);
            holder.typeView=(TextView)convertView.findViewById(R.id.bankcard_type);
            holder.iconView=(ImageView)convertView.findViewById(R.id.bankcard_icon);
            holder.nameView=(TextView)convertView.findViewById(R.id.bankcard_name);
            convertView.setTag(holder);
        }else{
            holder=(BankCardHolder)convertView.getTag();
        }
        final XmlData item=dataList.get(position);
        String bankName=item.getValue("bankName");
        String cardType=item.getValue("bankCardType");
        // Bank cards read bankCardNo and time; corporate accounts read accountNo and bindingDate
        // and get a fixed type label. In both modes the number is passed to maskString with 6 and
        // 4.
        if(bankCardMode){
            holder.typeView.setText(PayUtils.getCardTypeName(cardType));
            holder.cardNoView.setText(CommonUtils.maskString(item.getValue("bankCardNo"),6,4));
            holder.timeView.setText(item.getValue("time"));
        }else{
            holder.typeView.setText("对公账户");
            holder.cardNoView.setText(CommonUtils.maskString(item.getValue("accountNo"),6,4));
            holder.timeView.setText(item.getValue("bindingDate"));
        }
        // Example: with highlightDefault and bankCardMode both true, a card with type "02" gets
        // line_gray and a card with type "01" gets white. With either flag false, every row is
        // white.
        int color= (highlightDefault && (! "01".equals(cardType)) && bankCardMode)
                    ? JLiShop.appContext.getResources().getColor(R.color.line_gray)
                    : JLiShop.appContext.getResources().getColor(R.color.white);
        convertView.setBackgroundColor(color);
        holder.iconView.setImageResource(PayUtils.getBankLogoRes(bankName));
        holder.nameView.setText(bankName);
        if(showUnbind){
            holder.unbindView.setVisibility(View.VISIBLE);
            // The listener is set again on every bind so that a recycled row acts on its current
            // record, not the one it first showed.
            holder.unbindView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmUnbind(item,bankCardMode);
                }
            });
        }else{
            holder.unbindView.setVisibility(View.GONE);
        }
        return convertView;
    }
    class BankCardHolder{
        TextView cardNoView,timeView,typeView,nameView,unbindView;
        ImageView iconView;
    }
}
