/*
 * Common base for the app's fragments. It caches the arguments and host activity in onCreate, then
 * in onActivityCreated gets the support fragment manager and calls the subclass's initViews, once
 * getView can serve lookups. Clicks on views registered through setClickListener pass the
 * CommonUtils.isFastClick throttle before reaching viewClick. It also offers typed view lookup,
 * activity launching, toasts and an empty-state panel, and on every resume stores the host
 * activity in JLiShop.appContext.
 */
package jy.jlishop.manage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{
    /**
     * Last response a subclass chose to keep; null until loaded or after a failure.
     */
    public XmlData data;
    protected Bundle bundle;
    protected FragmentManager fm;
    protected Context mContext;

    protected View getViewById(int id){
        return getView().findViewById(id);
    }

    /**
     * The t argument only fixes the return type and its value is ignored, so callers pass the
     * field itself or a typed null.
     */
    protected <T> T getViewById(View parentView, T t, int id) {
        return (T) parentView.findViewById(id);
    }
    protected <T> T getViewById(T t, int id){
        // Uses getView, so it only works after onCreateView has returned a view.
        return (T)getView().findViewById(id);
    }

    /**
     * type picks the icon and text: 1 goods, 2 orders, 3 messages, 4 bank accounts, 5 generic
     * data, 6 addresses, 7 coupons. Types 4 and 6 keep the current icon, and an unknown type
     * returns after the panel is already visible, without changing its content.
     */
    public void setNothingView(LinearLayout layout, int type, boolean isShow){
        if(isShow){
            layout.setVisibility(View.VISIBLE);
            String tip = "";
            ImageView view = getViewById(layout, (ImageView)(null), R.id.nothing_icon);
            TextView nothingTv = getViewById(layout, (TextView)(null), R.id.nothing_text);
            switch (type){
                case 1:
                    view.setImageResource(R.drawable.icon_bitmap);
                    tip = "还没有商品哦~";
                    break;
                case 2:
                    view.setImageResource(R.drawable.icon_order);
                    tip = "还没有订单哦~";
                    break;
                case 3:
                    view.setImageResource(R.drawable.icon_news);
                    tip = "还没有消息哦~";
                    break;
                case 4:
                    tip = "还没有绑定银行账户哦~";
                    break;
                case 5:
                    view.setImageResource(R.drawable.icon_bitmap);
                    tip = "还没有数据哦~";
                    break;
                case 6:
                    tip = "还没有添加地址哦~";
                    break;
                case 7:
                    view.setImageResource(R.drawable.icon_youhuiquan);
                    tip = "暂时没有优惠券哦~";
                    break;
                default:
                    return;
            }
            nothingTv.setText(tip);
        }else{
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was created without arguments.
        bundle = getArguments();
        mContext = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fm = getActivity().getSupportFragmentManager();
        // Runs after the fragment's view exists, so subclasses can look up views in initViews.
        initViews();
    }

    protected void preStartActivity(Class<?> _cls) {
        Intent intent = new Intent(mContext, _cls);
        startActivity(intent);
    }

    /**
     * A null intent is replaced by a new one; a given intent keeps its extras and only gets its
     * target set.
     */
    protected void preStartActivity(Class<?> _cls, Intent intent) {
        if (intent != null) {
            intent.setClass(mContext, _cls);
        } else {
            intent = new Intent(mContext, _cls);
        }
        startActivity(intent);
    }

    protected void preStartActivity(Class<?> _cls, Intent intent,int requestCode) {
        if (intent != null) {
            intent.setClass(mContext, _cls);
        } else {
            intent = new Intent(mContext, _cls);
        }
        startActivityForResult(intent, requestCode);
    }

    protected abstract void initViews();

    @Override
    public void onClick(View v) {
        // Taps in quick succession are dropped before reaching viewClick.
        if(!CommonUtils.isFastClick()){
            viewClick(v);
        }
    }

    protected void viewClick(View v){}

    public void setClickListener(View... views){
        for(View v:views){
            v.setOnClickListener(this);
        }
    }

    public void setData(XmlData xmlData){}


    public void showToast(String info){
        Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume of any fragment overwrites this with its own host activity.
        JLiShop.appContext = this.getActivity();
    }
}
