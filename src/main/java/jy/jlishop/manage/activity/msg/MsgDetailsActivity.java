/*
 * Shows one message's title, time and body, fetched from the server by the message id and type
 * passed in the launching intent. createViews sets up the pull-to-refresh view and starts the
 * first fetch, and pulling down fetches again through onRefresh. queryMsg posts a getNewsInfo
 * request, and its callback either fills the three text views or shows the server's error text.
 * Leaving the screen opens the store screen, or the login screen, when the store screen is not
 * already in the activity stack.
 */
package jy.jlishop.manage.activity.msg;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.home.NewStoreActivity;
import jy.jlishop.manage.activity.login.LoginActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

/**
 * 消息详情
 */
public class MsgDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    String msgId = "";
    String type = "";
    TextView msgDetailTitle;
    TextView msgDetailTime;
    TextView msgDetailInfo;
    CustomSwipeToRefresh swipeToRefresh;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_msg_detail;
    }

    @Override
    protected void createViews() {
        // Fills the view fields and hooks the header back button to onViewClicked, so it must run
        // before swipeToRefresh is used below.
        ButterKnife.bind(this);
        initHeader("消息详情");

        swipeToRefresh.setSwipeableChildren(R.id.swipe_child);
        swipeToRefresh.setOnRefreshListener(this);
        swipeToRefresh.setRefreshing(true);

        msgId = intent.getStringExtra("data");
        type = intent.getStringExtra("type");
        // No request is made without a message id, so the refreshing indicator set above is
        // turned off.
        if (!CommonUtils.isEmpty((Object) msgId)) queryMsg();
        else swipeToRefresh.setRefreshing(false);
    }

    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (ActivityStack.getInstance().hasActivity(NewStoreActivity.class))
            super.onBackPressed();
        else {
            // Without the store screen in the stack, backing out opens login when JLiShop.userData
            // is null and the store screen otherwise, then closes this one.
            preStartActivity(JLiShop.userData == null ? LoginActivity.class : NewStoreActivity.class);
            finish();
        }
    }

    /**
     * 详情
     */
    private void queryMsg() {
        swipeToRefresh.setRefreshing(true);
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", CommonUtils.getStringPref("userId"));
        params.put("msgId", msgId);
        params.put("appType", "02");
        params.put("messageType", type);
        request.post("getNewsInfo", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData xmlData) {
                // A reply that arrives after the screen has started finishing returns early and
                // leaves the views untouched.
                if (((Activity) mContext).isFinishing()) return;

                swipeToRefresh.setRefreshing(false);
                msgDetailTitle.setText(xmlData.getValue("title"));
                msgDetailInfo.setText(xmlData.getValue("msgInfo"));
                msgDetailTime.setText(xmlData.getValue("createTime"));

            }

            @Override
            public void onResult(XmlData xmlData, String msg) {
                if (((Activity) mContext).isFinishing()) return;

                swipeToRefresh.setRefreshing(false);
                // When a response object is present, its description replaces the passed message.
                // The dialog appears only when the resulting text is non-empty, so an empty
                // failure just stops the spinner.
                if (!CommonUtils.isEmpty(xmlData))
                    msg = xmlData.getRespDesc();
                if (!CommonUtils.isEmpty((Object) msg))
                    CommonUtils.showSimpleDialog(msg);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Called by the swipe layout on pull-down; reloads the same message using the id kept from
        // the intent.
        swipeToRefresh.setRefreshing(true);
        queryMsg();
    }
}
