/*
 * Hosts the main bottom tabs, which switch among home, news and mine fragments in main_content.
 * Each fragment is created on first selection and only hidden or shown after that. curCheck is
 * static, so the selected tab outlives this instance, and onResume re-checks it. messageNum is a
 * static badge view: queryMsg sets NewsFragment.isNewsNum from the server's message count, and
 * setNewsNum shows or hides the badge from it. Back first returns to the home tab; from home, a
 * second press within 1500 ms exits the app.
 */
package jy.jlishop.manage.activity;

import android.os.Process;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.fragment.MineFragment;
import jy.jlishop.manage.fragment.NewsFragment;
import jy.jlishop.manage.fragment.StoreNewMineFragment;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.StatusBarUtils;
import jy.jlishop.manage.views.MyRadioGroup;

/**
 * 新商城
 */

public class NewStoreActivity extends BaseActivity implements MyRadioGroup.OnCheckedChangeListener {

    RadioButton rb;
    /**
     * Time of the last back press on the home tab. It starts at 0, so the first press always shows
     * the toast.
     */
    long time = 0;

    /**
     * A static counter shared through getDfhNumber and setDfhNumber.
     */
    public static int dfhNumber = 0;
    MyRadioGroup bottmRg;

    //首页
    StoreNewMineFragment homeFragment;
    //消息
    NewsFragment newsFragment;
    /**
     * Static so that the static setNewsNum can reach it. It is assigned in createViews, so
     * setNewsNum must not run before then.
     */
    static ImageView messageNum;

    //我的
    MineFragment mineFragment;

    //记录底部单选按钮的选中状态
    public static int curCheck = 0;

    /**
     * Caps the displayed text: 120 gives "99+", while 99 gives "99".
     */
    public static String getDfhNumber() {
        if (dfhNumber > 99) {
            return "99+";
        } else {
            return dfhNumber + "";
        }

    }

    public static void setDfhNumber(String dfhNum) {
        if (CommonUtils.isEmpty(dfhNum)) {
            dfhNumber = 0;
        } else {
            // Text that CommonUtils.isEmpty reports as empty resets the counter to 0. Non-numeric
            // text such as "abc" makes Integer.valueOf throw NumberFormatException.
            dfhNumber = Integer.valueOf(dfhNum);
        }

    }

    //是否需要显示消息角标
    public static void setNewsNum() {
        if (NewsFragment.isNewsNum) {
            messageNum.setVisibility(View.VISIBLE);
        } else {
            messageNum.setVisibility(View.GONE);
        }
    }

    private void queryMsg() {
        MapRequest request = new MapRequest();
        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", JLiShop.getUserId());
        data.put("appType", "02");
        request.sendWithParams("order.msgCount", data, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData data) {
                String count = data.getValue("count");
                // A count that is empty or "0" hides the badge, and any other value, such as "3",
                // shows it.
                if (CommonUtils.isEmpty(count) || "0".equals(count)) {
                    NewsFragment.isNewsNum = false;
                } else {
                    NewsFragment.isNewsNum = true;
                }
                setNewsNum();
            }

            @Override
            public void onFailure(XmlData data, String errMsg) {
            }
        });
    }

    @Override
    protected void createViews() {
        bottmRg = getViewById(bottmRg, R.id.home_bottom_rg);
        bottmRg.setOnCheckedChangeListener(this);
        bottmRg.check(R.id.main_home_rb);
        // messageNum is assigned before queryMsg so the callback's setNewsNum has a view to
        // update.
        messageNum = getViewById(messageNum, R.id.main_message_num);
        queryMsg();
    }

    /**
     * Hides every fragment that already exists so only the one shown afterwards is visible.
     * cancelRefresh runs whenever the home fragment is hidden, including just before it is shown
     * again.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
        if (homeFragment != null) {
            homeFragment.cancelRefresh();
            ft.hide(homeFragment);
        }
        if (newsFragment != null) {
            ft.hide(newsFragment);
        }

    }

    @Override
    public void onBackPressed() {
        // From any other tab, back switches to home instead of leaving.
        if (curCheck != R.id.main_home_rb) {
            getViewById(rb, R.id.main_home_rb).setChecked(true);
            curCheck = R.id.main_home_rb;
        } else {
            // Double-press exit check. A press at t=0 shows the toast and records the time. A
            // press at t=1200 ms is within 1500 ms and exits. A press at t=2000 ms shows the toast
            // again and restarts the window.
            if (1500 > System.currentTimeMillis() - time) {
                // All activities tracked by ActivityStack are finished before the process ends.
                ActivityStack.getInstance().finishAll();
                System.exit(0);
                int x = Process.myPid();
                Process.killProcess(x);
            } else {
                Toast.makeText(this, getString(R.string.back_exit), Toast.LENGTH_SHORT).show();
                time = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
        // fm comes from BaseActivity. Each tab change uses one transaction, which hides everything
        // and then shows or adds one fragment.
        FragmentTransaction ft = fm.beginTransaction();
        hideFragment(ft);
        switch (checkedId) {
            case R.id.main_home_rb:
                // The home and mine tabs set color 0, and the news tab sets opaque black.
                StatusBarUtils.setStatusBarColor(this, 0);
                curCheck = checkedId;
                if (homeFragment != null) {
                    ft.show(homeFragment);
                } else {
                    homeFragment = new StoreNewMineFragment();
                    // Each fragment is added once with its own tag. Later selections reuse the
                    // field instead of adding it again.
                    ft.add(R.id.main_content, homeFragment, "store_mine_fragment");
                }
                break;
            case R.id.main_news_rb:
                StatusBarUtils.setStatusBarColor(this, 0xFF000000);
                curCheck = checkedId;
                if (newsFragment != null) {
                    ft.show(newsFragment);
                } else {
                    newsFragment = new NewsFragment();
                    ft.add(R.id.main_content, newsFragment, "news_fragment");
                }
                break;
            case R.id.main_mine_rb:
                StatusBarUtils.setStatusBarColor(this, 0);
                curCheck = checkedId;
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    ft.add(R.id.main_content, mineFragment, "mine_fragment");
                } else {
                    ft.show(mineFragment);
                }
                break;
        }
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 0 means no tab has been recorded yet, so home is checked. Otherwise the tab stored in
        // the static curCheck is checked again.
        if (curCheck != 0) {
            getViewById(rb, curCheck).setChecked(true);
        } else {
            getViewById(rb, R.id.main_home_rb).setChecked(true);
        }
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_new_store;
    }
}
