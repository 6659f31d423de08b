/*
 * Common base for screens: onCreate locks portrait, drops the title bar, captures the launch
 * intent and context, sets the layout from requestContentLayout and only then calls createViews,
 * so subclasses can use intent, mContext and their bound views there. It keeps JLiShop.appContext
 * pointing at the activity most recently created or resumed, saves and restores the logged-in user
 * data across recreation, and forces the default font scale. It also supplies header, empty-state,
 * number-parsing, toast and navigation helpers.
 */
package jy.jlishop.manage.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.login.InitActivity;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;

public abstract class BaseActivity extends FragmentActivity {
    protected FragmentManager fm;
    protected Intent intent;
    protected Context mContext;
    protected XmlData dataHolder;

    protected abstract int requestContentLayout();

    /**
     * Does nothing when the current layout has no header_tv_title view.
     */
    public void initHeader(String title) {
        TextView tv = (TextView) findViewById(R.id.header_tv_title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    public void initHeader(String title, int color) {
        TextView tv = (TextView) findViewById(R.id.header_tv_title);
        if (tv != null) {
            tv.setTextColor(color);
            tv.setText(title);
        }
    }

    public void setDataHolder(XmlData val) {
        dataHolder = val;
    }

    /**
     * When nothing is true, the container is shown and type 1 to 12 picks the icon and text; 0 or
     * an unknown type leaves the layout's own content. When nothing is false, the container is
     * hidden.
     */
    public void setNothingView(LinearLayout nothing_ll, ImageView nothing_img, TextView nothing_tv, int type, boolean nothing) {
        if (nothing) {
            nothing_ll.setVisibility(View.VISIBLE);
            switch (type) {
                case 0:
                    break;
                case 1:
                    nothing_img.setImageResource(R.drawable.icon_bitmap);
                    nothing_tv.setText("还没有商品哦~");
                    break;
                case 2:
                    nothing_img.setImageResource(R.drawable.icon_order);
                    nothing_tv.setText("还没有订单哦~");
                    break;
                case 3:
                    nothing_img.setImageResource(R.drawable.icon_news);
                    nothing_tv.setText("还没有消息哦~");
                    break;
                case 4:
                    nothing_img.setImageResource(R.drawable.icon_member);
                    nothing_tv.setText("还没有会员哦~");
                    break;
                case 5:
                    nothing_img.setImageResource(R.drawable.icon_bill);
                    nothing_tv.setText("还没有账单记录哦~");
                    break;
                case 6:
                    nothing_img.setImageResource(R.drawable.icon_bitmap);
                    nothing_tv.setText("还没有收藏店铺哦~");
                    break;
                case 7:
                    nothing_img.setImageResource(R.drawable.icon_bitmap);
                    nothing_tv.setText("还没有交易哦~");
                    break;
                case 8:
                    nothing_img.setImageResource(R.drawable.icon_bitmap);
                    nothing_tv.setText("还没有店家哦~");
                    break;
                case 9:
                    nothing_img.setImageResource(R.drawable.icon_bgwenda);
                    nothing_tv.setText("暂时没有提问~");
                    break;
                case 10:
                    nothing_img.setImageResource(R.drawable.icon_youhuiquan);
                    nothing_tv.setText("暂时没有优惠券哦~");
                    break;
                case 11:
                    nothing_img.setImageResource(R.drawable.icon_bitmap);
                    nothing_tv.setText("没有搜索到国家哦~");
                    break;
                case 12:
                    nothing_img.setImageResource(R.drawable.icon_bitmap);
                    nothing_tv.setText("没有数据哦~");
                    break;
            }
        } else
            nothing_ll.setVisibility(View.GONE);
    }

    /**
     * Returns a float: null or "" becomes "0" and so 0, "12.5" gives 12.5, and an unparsable value
     * like "abc" is caught and gives 0.
     */
    protected float getStringInt(String refer) {
        try {
            return Float.valueOf(getIntString(refer));
        } catch (Exception e) {
        }
        return 0;
    }

    protected String getIntString(String str) {
        return TextUtils.isEmpty(str) ? "0" : str;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Any system font scale other than 1 is reset, so text keeps its designed size;
        // setToDefaults replaces the whole configuration, not only the font scale.
        if (config.fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        //隐藏系统自带的头部
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        fm = getSupportFragmentManager();
        intent = getIntent();
        // Each new screen becomes JLiShop.appContext; onResume sets it again when returning to an
        // older one.
        JLiShop.appContext = this;
        this.mContext = this;
        // setContentView follows requestWindowFeature, which Android requires, and createViews
        // comes after it so the views exist.
        setContentView(requestContentLayout());
        createViews();
    }

    protected abstract void createViews();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JLiShop.appContext = this;
    }

    //当意外销毁时，保存数据
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the logged-in user data under "login_data" so it survives the process being
        // recreated.
        savedInstanceState.putSerializable("login_data", JLiShop.userData);
    }

    //当意外销毁,恢复数据
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        JLiShop.userData = (XmlData) savedInstanceState.getSerializable("login_data");
        // With no saved user data, InitActivity is started first and then every activity in
        // ActivityStack is finished.
        if (JLiShop.userData == null) {
            preStartActivity(InitActivity.class);
            ActivityStack.getInstance().finishAll();
        }
    }

    private Toast toast;

    /**
     * One Toast is reused and only its text replaced, so rapid calls update the message instead of
     * queuing new toasts.
     */
    protected void showToast(String word) {
        if (toast == null) {
            toast = Toast.makeText(this, word, Toast.LENGTH_SHORT);
        } else {
            toast.setText(word);
        }
        toast.show();
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        cancelToast();
        super.onBackPressed();
    }

    /**
     * Re-targets and starts this activity's own launch intent, so all its extras are passed to the
     * new screen.
     */
    protected void preStartActivity(Class cls) {
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * A given intent is re-targeted to cls; null means a fresh intent without extras.
     */
    protected void preStartActivity(Class cls, Intent intent_) {
        Intent intent;
        if (intent_ != null)
            (intent = intent_).setClass(mContext, cls);
        else
            intent = new Intent(mContext, cls);
        startActivity(intent);
    }

    /**
     * Same intent choice as above, but started for a result with the given request code.
     */
    protected void preStartActivity(Class cls, Intent intent_, int code) {
        Intent intent;
        if (intent_ != null)
            (intent = intent_).setClass(mContext, cls);
        else
            intent = new Intent(mContext, cls);
        startActivityForResult(intent, code);
    }
}
