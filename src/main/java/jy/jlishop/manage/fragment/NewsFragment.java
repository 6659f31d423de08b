package jy.jlishop.manage.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.home.NewStoreActivity;
import jy.jlishop.manage.activity.msg.MsgInfoListActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.util.StatusBarUtils;

public class NewsFragment extends BaseFragment {

    public static final String TAG = "news_fragment";

    private RelativeLayout tongzhi_layout;
    private RelativeLayout huodong_layout;
    private RelativeLayout order_layout;

    private TextView tongzhi_num;
    private TextView huodong_num;
    private TextView order_num;

    private TextView tongzhi_desc;
    private TextView huodong_desc;
    private TextView order_desc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    //是否有新消息
    public static boolean isNewsNum=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarColor(getActivity(), Color.BLACK);
        tongzhi_layout   = getViewById(tongzhi_layout,R.id.tongzhi_layout);
        huodong_layout   = getViewById(huodong_layout,R.id.huodong_layout);
        order_layout     = getViewById(order_layout,R.id.order_layout);

        tongzhi_num      = getViewById(tongzhi_num,R.id.tongzhi_num);
        huodong_num      = getViewById(huodong_num,R.id.huodong_num);
        order_num        = getViewById(order_num,R.id.order_num);

        tongzhi_desc     = getViewById(tongzhi_desc,R.id.tongzhi_desc);
        huodong_desc     = getViewById(huodong_desc,R.id.huodong_desc);
        order_desc       = getViewById(order_desc,R.id.order_desc);

        setClickListener(tongzhi_layout,huodong_layout,order_layout);

        queryMsg();
    }


    //获取未读消息xml数据
    private void queryMsg(){
        ParamsRequest request = new ParamsRequest();

        HashMap<String,Object> params = new HashMap<>();
        params.put("userId",JLiShop.getLoginUserId());
        params.put("appType","02");

        request.post("order.msgCount", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                ArrayList<XmlData> datas = data.getListData().get(0).getListData();
                String count, desc;
                for (XmlData da: datas){

                    // 未读消息数(1:公告、2:活动、11:订单消息)
                    if ("1".equals(da.getValue("messageType"))) {
                        //判断数据是否为空
                        count = da.getValue("counts");
                        if (getNums(count) == null){
                            tongzhi_num.setVisibility(View.GONE);
                        }else{
                            int textDimen = getNums(count).equals("99+") ? getResources().getDimensionPixelSize(R.dimen.text_size_7) : getResources().getDimensionPixelSize(R.dimen.text_size_10);
                            tongzhi_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDimen);
                            tongzhi_num.setText(getNums(count));
                            tongzhi_num.setVisibility(View.VISIBLE);
                        }
                        desc = da.getValue("title");
                        if (CommonUtils.isEmpty(desc)){
                            tongzhi_desc.setVisibility(View.GONE);
                        }else{
                            tongzhi_desc.setVisibility(View.VISIBLE);
                            tongzhi_desc.setText(desc);
                        }
                    }else if ("2".equals(da.getValue("messageType"))){
                        //判断数据是否为空
                        count = da.getValue("counts");
                        if (getNums(count) == null){
                            huodong_num.setVisibility(View.GONE);
                        }else{
                            int textDimen = getNums(count).equals("99+") ? getResources().getDimensionPixelSize(R.dimen.text_size_7) : getResources().getDimensionPixelSize(R.dimen.text_size_10);
                            huodong_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDimen);
                            huodong_num.setText(getNums(count));
                            huodong_num.setVisibility(View.VISIBLE);
                            huodong_desc.setText(da.getValue("title"));
                        }
                        desc = da.getValue("title");
                        if (CommonUtils.isEmpty(desc)){
                            huodong_desc.setVisibility(View.GONE);
                        }else{
                            huodong_desc.setVisibility(View.VISIBLE);
                            huodong_desc.setText(desc);
                        }

                    }else if ("11".equals(da.getValue("messageType"))){
                        //判断数据是否为空
                        count = da.getValue("counts");
                        if (getNums(count) == null){
                            order_num.setVisibility(View.GONE);
                        }else{
                            int textDimen = getNums(count).equals("99+") ? getResources().getDimensionPixelSize(R.dimen.text_size_7) : getResources().getDimensionPixelSize(R.dimen.text_size_10);
                            order_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDimen);
                            order_num.setText(getNums(count));
                            order_num.setVisibility(View.VISIBLE);
                            order_desc.setText(da.getValue("title"));
                        }
                        desc = da.getValue("title");
                        if (CommonUtils.isEmpty(desc)){
                            order_desc.setVisibility(View.GONE);
                        }else{
                            order_desc.setVisibility(View.VISIBLE);
                            order_desc.setText(desc);
                        }
                    }
                }

                count = data.getValue("count");

                if(CommonUtils.isEmpty(count) || count.equals("0")){
                    isNewsNum=false;
                }else{
                    isNewsNum=true;
                }

                //更新有无消息数量
                NewStoreActivity.setNewsNum();
            }

            @Override
            public void onResult(XmlData result, String respDesc) {

            }
        });
    }

    private String getNums(String count){
        int num;
        if (CommonUtils.isEmpty(count)){
            num = 0;
        }else{
            num = Integer.valueOf(count);
        }
        if (num == 0){
            return null;
        }else if (num > 99){
            return 99 + "+";
        }else{
            return ""+num;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        queryMsg();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        Bundle bundle;
        String type;
        switch (v.getId()){
            case R.id.tongzhi_layout:
                //跳转消息列表 1:公告
                intent = new Intent();
                bundle = new Bundle();
                bundle.putString("tag","通知消息");
                type = "1";
                bundle.putString("type",type);
                intent.putExtras(bundle);
                preStartActivity(MsgInfoListActivity.class,intent,100);
                break;
            case R.id.huodong_layout:
                //跳转消息列表 2:活动
                intent = new Intent();
                bundle = new Bundle();
                bundle.putString("tag","活动消息");
                type = "2";
                bundle.putString("type",type);
                intent.putExtras(bundle);
                preStartActivity(MsgInfoListActivity.class,intent,100);
                break;
            case R.id.order_layout:
                //跳转消息列表 11:订单消息
                intent = new Intent();
                bundle = new Bundle();
                bundle.putString("tag","订单消息");
                type = "11";
                bundle.putString("type",type);
                intent.putExtras(bundle);
                preStartActivity(MsgInfoListActivity.class,intent,100);
                break;
        }

    }
}
