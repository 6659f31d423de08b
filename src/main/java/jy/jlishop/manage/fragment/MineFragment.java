package jy.jlishop.manage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.safe.AboutActivity;
import jy.jlishop.manage.activity.safe.HelpActivity;
import jy.jlishop.manage.activity.safe.SafeActivity;
import jy.jlishop.manage.activity.safe.UserInfoActivity;
import jy.jlishop.manage.activity.safe.VerifyPhotoActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ShopQueryRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.tools.ImageUrlUtil;
import jy.jlishop.manage.util.PayUtils;
import jy.jlishop.manage.util.StatusBarUtils;
import jy.jlishop.manage.views.LevelView;

public class MineFragment extends BaseFragment {


    SimpleDraweeView iconImg,bgImg;
    TextView shopName,shopDesc,levelText,tvStatus,fans,selling,product;
    LevelView level2;

    public static final String TAG = "mine_fragment";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initViews() {
        //透明状态栏
        StatusBarUtils.setStatusBarColor(getActivity(), Color.TRANSPARENT);
        shopName = getViewById(shopName,R.id.store_mine_name);
        shopDesc = getViewById(shopDesc,R.id.store_mine_name_desc);
        levelText = getViewById(levelText,R.id.mine_level_tv);
        tvStatus = getViewById(tvStatus,R.id.mine_truly_status);
        level2 = getViewById(level2,R.id.store_mine_level_2);
        iconImg = getViewById(iconImg,R.id.store_mine_icon);
        bgImg = getViewById(bgImg,R.id.store_mine_bg_img);
        fans = getViewById(fans,R.id.store_mine_fans);
        selling = getViewById(selling,R.id.store_mine_retail);
        product = getViewById(product,R.id.store_mine_product);

        //认证
        View truly = getViewById(R.id.mine_truly);
        //安全
        View safe = getViewById(R.id.mine_safe);
        //关于
        View about = getViewById(R.id.mine_about);
        //帮助
        View help = getViewById(R.id.mine_question);

        setClickListener(truly,safe,about,help);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (JLiShop.userData != null){
            checkStatus();
            queryShop();
        }
    }

    private void checkStatus(){

        Drawable unVerify = getResources().getDrawable(R.drawable.my_weirenzheng);
        Drawable isVerify = getResources().getDrawable(R.drawable.my_renzheng);
        Drawable indicator = getResources().getDrawable(R.drawable.my_right_arrow);


        unVerify.setBounds(0,0,unVerify.getMinimumWidth(),unVerify.getMinimumHeight());
        indicator.setBounds(0,0,indicator.getMinimumWidth(),indicator.getMinimumHeight());
        isVerify.setBounds(0,0,isVerify.getMinimumWidth(),isVerify.getMinimumHeight());

        if (JLiShop.pageIndex.equals("0") || JLiShop.pageIndex.equals("-2")){
            //未认证
            tvStatus.setText(R.string.mine_truly_no);
            tvStatus.setCompoundDrawables(unVerify,null,indicator,null);
        }
        else if (JLiShop.pageIndex.equals("3")){
            //资料补全
            tvStatus.setText("资料补全");
            tvStatus.setCompoundDrawables(unVerify,null,indicator,null);

        }
        else if (JLiShop.pageIndex.equals("1")){
            //正在审核
            tvStatus.setText(R.string.mine_truly_ing);
            tvStatus.setCompoundDrawables(unVerify,null,indicator,null);
        }
        else if (JLiShop.pageIndex.equals("2")){
            //成功
            tvStatus.setText(R.string.mine_truly_success);
            tvStatus.setCompoundDrawables(isVerify,null,indicator,null);
        }
    }

    private void queryShop(){
        ShopQueryRequest shopQueryRequest = new ShopQueryRequest();
        shopQueryRequest.queryShop(JLiShop.getLoginUserId());
        shopQueryRequest.setCallback(new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                if (((Activity)mContext).isFinishing()) return;
                MineFragment.this.data = data;
                JLiShop.shopId = data.getValue("logo");
                JLiShop.shopName = data.getValue("title");
                iconImg.setImageURI(ImageUrlUtil.buildThumbUrl(data.getValue("logo"), 200, 200));
                //店铺等级
                String lv = data.getValue("greade");
                levelText.setText(lv);
                level2.setLevel(lv);
                fans.setText(PayUtils.formatAmount(data.getValue("favorite")));
                selling.setText(PayUtils.formatAmount(data.getValue("distribuctionNum")));
                product.setText(PayUtils.formatAmount(data.getValue("productQty")));
                shopName.setText(data.getValue("title"));
                shopDesc.setText(data.getValue("shopDesc"));
            }

            @Override
            public void onResult(XmlData result, String respDesc) {

            }
        });
    }



    @Override
    protected void viewClick(View view) {
        Class jumpClass = null;
        switch(view.getId()){

            case R.id.mine_safe:
                //安全中心
                SafeActivity.payPsdStatus = JLiShop.userData.getValue("payPasswordStatus");
                jumpClass = SafeActivity.class;
                break;

            case R.id.mine_truly:
                //实名认证
                if (JLiShop.pageIndex.equals("0") || JLiShop.pageIndex.equals("-2") || JLiShop.pageIndex.equals("3")){
                    jumpClass = VerifyPhotoActivity.class;
                }
                else if (JLiShop.pageIndex.equals("1")){
                    CommonUtils.showToast("您的资料正在审核中，请耐心等待审核结果");
                    return;
                }
                else if (JLiShop.pageIndex.equals("2")){
                    //跳转到用户信息
                    Intent intent = new Intent();
                    intent.putExtra("data", JLiShop.userData);
                    preStartActivity(UserInfoActivity.class,intent);
                    return;
                }
                else {
                    return;
                }
                break;
            case R.id.mine_about: //关于
                jumpClass = AboutActivity.class;
                break;
            case R.id.mine_question: //帮助
                jumpClass = HelpActivity.class;
                break;
            default:
                return;
        }
        preStartActivity(jumpClass);
    }


}
