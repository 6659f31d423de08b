/*
 * Shows one message fetched by id from "getNewsInfo", with pull-to-refresh fetching it again. The
 * id comes from the intent's "data" string extra; without one the spinner is stopped and nothing
 * is requested. Leaving returns normally when a NewStoreActivity is in ActivityStack, and
 * otherwise starts login or the store screen before finishing.
 */
package jy.jlishop.manage.activity;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class MsgDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    CustomSwipeToRefresh swipeToRefresh;
    String msgId;
    TextView title;
    TextView info;
    TextView time;

    @Override
    protected void createViews() {
        initHeader("消息详情");
        findViewById(R.id.header_img_left).setOnClickListener(this);
        swipeToRefresh = getViewById(swipeToRefresh, R.id.pull_to_refresh);
        swipeToRefresh.setSwipeableChildren(R.id.swipe_child);
        swipeToRefresh.setOnRefreshListener(this);
        swipeToRefresh.setRefreshing(true);
        title = getViewById(title, R.id.msg_detail_title);
        info = getViewById(info, R.id.msg_detail_info);
        time = getViewById(time, R.id.msg_detail_time);
        msgId = intent.getStringExtra("data");
        // createViews already turned the spinner on, so the empty-id branch must switch it off or
        // it would keep spinning.
        if(!CommonUtils.isEmpty((Object) msgId)){
            queryMsg();
        }else{
            swipeToRefresh.setRefreshing(false);
        }
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_msg_detail;
    }

    private void queryMsg(){
        swipeToRefresh.setRefreshing(true);
        MapRequest request = new MapRequest();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", CommonUtils.getStringPref("userId"));
        hashMap.put("msgId", msgId);
        hashMap.put("appType", "01");
        request.sendWithParams("getNewsInfo", hashMap, new BaseRequest.ResultCallback() {

            @Override
            public void onSuccess(XmlData xmlData) {
                // Both callbacks return early once the activity is finishing, so a late response
                // does not update views of a closing screen.
                if ( ((Activity) mContext).isFinishing()) {
                    return;
                }
                swipeToRefresh.setRefreshing(false);
                title.setText(xmlData.getValue("title"));
                info.setText(xmlData.getValue("msgInfo"));
                time.setText(xmlData.getValue("createTime"));
            }

            @Override
            public void onFailure(XmlData xmlData, String errorStr) {
                if ( ((Activity) mContext).isFinishing()) {
                    return;
                }
                swipeToRefresh.setRefreshing(false);
                // The server description, when present, replaces the callback's error text; an
                // empty result shows no dialog.
                if (!CommonUtils.isEmpty(xmlData)) {
                    errorStr = xmlData.getRespDesc();
                }
                if (!CommonUtils.isEmpty((Object) errorStr)) {
                    CommonUtils.showSimpleDialog(errorStr);
                }
            }
        });
    }

    /**
     * Registered on the header's left image in createViews; a click goes through onBackPressed, so
     * it follows the same stack check as the hardware back key.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Without a NewStoreActivity in the stack, a plain back would leave no store screen
        // behind, so login is started when JLiShop.xmlData is null, the store screen otherwise,
        // and this screen finishes.
        if(ActivityStack.getInstance().hasActivity(NewStoreActivity.class)){
            super.onBackPressed();
        }else{
            if(JLiShop.xmlData == null){
                preStartActivity(LoginActivity.class);
            }else{
                preStartActivity(NewStoreActivity.class);
            }
            finish();
        }
    }

    @Override
    public void onRefresh() {
        swipeToRefresh.setRefreshing(true);
        queryMsg();
    }
}
