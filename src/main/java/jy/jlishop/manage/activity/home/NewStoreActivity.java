/*
 * Hosts a main screen where a bottom radio group switches among three fragments inside
 * R.id.main_content, and a back press either returns to the home tab or, on a second press within
 * 1.5 seconds, ends the process. onCheckedChanged hides every existing fragment, then shows or
 * lazily adds the one for the checked button, sets the status bar colour and records the choice in
 * the static curCheck, which onBackPressed and onResume read. queryMsg asks the server for a
 * message count at creation and shows or hides the static messageNum badge through
 * NewsFragment.isNewsNum and setNewsNum. Static members let other classes reach the badge and the
 * dfhNumber count.
 */
package jy.jlishop.manage.activity.home;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.StatusBarUtils;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.fragment.MineFragment;
import jy.jlishop.manage.fragment.NewsFragment;
import jy.jlishop.manage.fragment.StoreNewMineFragment;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.MyRadioGroup;

public class NewStoreActivity extends BaseActivity implements MyRadioGroup.CheckedChangeCallback {

    MyRadioGroup bottmRg;
    RadioButton mainHomeRb;
    RadioButton mainNewsRb;

    /**
     * Static so setNewsNum can be called from other classes; it is assigned in createViews, so
     * setNewsNum must run after that.
     */
    public static ImageView messageNum;

    MineFragment mineFragment;
    NewsFragment newsFragment;

    /**
     * Displayed through getDfhNumber, which caps the text: 150 shows "99+", while 99 shows "99".
     */
    public static int dfhNumber = 0;

    public static int curCheck;
    RadioButton rb;
    StoreNewMineFragment homeFragment;
    long time = 0;

    public static String getDfhNumber() {
        if (dfhNumber > 99) {
            return "99+";
        } else {
            return dfhNumber + "";
        }
    }
    public static void setDfhNumber(String dfhNumber) {
        // Empty input maps to 0; any other text is parsed as an integer.
        NewStoreActivity.dfhNumber = CommonUtils.isEmpty((Object) dfhNumber) ? 0 : Integer.valueOf(dfhNumber);
    }

    public static void setNewsNum() {
        if (NewsFragment.isNewsNum) {
            messageNum.setVisibility(View.VISIBLE);
        } else {
            messageNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        messageNum = (ImageView) findViewById(R.id.main_message_num);

        bottmRg.setOnCheckedChangeListener(this);
        bottmRg.check(R.id.main_home_rb);

        queryMsg();
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_new_store;
    }

    @Override
    public void onBackPressed() {
        // On any tab other than home, back switches to home instead of leaving.
        if (curCheck != R.id.main_home_rb) {
            mainHomeRb.setChecked(true);
            curCheck = R.id.main_home_rb;
        } else {
            // A second press within 1500 ms of the recorded time closes all stacked activities and
            // ends the process; otherwise a toast is shown and the time recorded, e.g. presses at
            // 0 and 1200 ms exit, presses at 0 and 2000 ms only toast.
            if (1500 > System.currentTimeMillis() - time) {
                ActivityStack.getInstance().finishAll();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                Toast.makeText(this, getString(R.string.back_exit), Toast.LENGTH_SHORT).show();
                time = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding all existing fragments first leaves only the selected one visible; hiding home
        // also cancels its refresh.
        hideFragment(ft);

        switch (checkedId) {
            case R.id.main_home_rb:

                // Transparent status bar for the home and mine tabs, opaque black for news.
                StatusBarUtils.setStatusBarColor(this, 0x00000000);
                curCheck = checkedId;
                if (homeFragment != null) {
                    ft.show(homeFragment);
                } else {
                    homeFragment = new StoreNewMineFragment();
                    ft.add(R.id.main_content, homeFragment, "store_mine_fragment");
                }

                break;
            case R.id.main_mine_rb:

                StatusBarUtils.setStatusBarColor(this, 0x00000000);
                curCheck = checkedId;
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    ft.add(R.id.main_content, mineFragment, "mine_fragment");
                } else {
                    ft.show(mineFragment);
                }
                break;
            case R.id.main_news_rb:
                StatusBarUtils.setStatusBarColor(this, 0xff000000);
                curCheck = checkedId;
                if (newsFragment == null) {
                    newsFragment = new NewsFragment();
                    ft.add(R.id.main_content, newsFragment, "news_fragment");
                } else {
                    ft.show(newsFragment);
                }
                break;
        }
        ft.commit();
    }

    /**
     * 隐藏Fragment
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return, re-checks the remembered tab, or the home button if none was chosen yet
        // (curCheck still 0); curCheck is static, so it outlives this instance.
        RadioButton rb = curCheck != 0 ? (RadioButton) findViewById(curCheck) : mainHomeRb;
        rb.setChecked(true);
    }

    private void queryMsg() {
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> map = new HashMap();
        map.put("userId", JLiShop.getLoginUserId());
        map.put("appType", "02");

        request.post("order.msgCount", map, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData result) {
                String rongCount = result.getValue("count");
                // The badge is shown unless the count is empty or "0"; e.g. "3" shows it.
                NewsFragment.isNewsNum = !(CommonUtils.isEmpty((Object) rongCount) || "0".equals(rongCount));
                setNewsNum();
            }

            // Failures are ignored, leaving the badge as it was.
            @Override
            public void onResult(XmlData result, String error) {
            }
        });
    }
}
