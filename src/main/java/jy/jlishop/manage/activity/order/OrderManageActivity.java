/*
 * Lists the logged-in seller's orders for one status at a time, and lets the user switch status,
 * pull down to reload and scroll to load more. The current status is kept in the shared
 * JLiShop.appVersion string: the radio buttons set it, onResume reads it back to check the
 * matching button, and every request sends it as the status. Refresh, load-more, delete and
 * completion events all pass through the handler as message codes. The handler sets pageNum and
 * calls requestData, whose callbacks fill or extend the adapter and then send messages back to
 * stop the spinners. Page 1 always rebuilds the list, and later pages are appended to it.
 */
package jy.jlishop.manage.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.home.NewStoreActivity;
import jy.jlishop.manage.adapter.OrderListAdapter2;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.RequestCanceller;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class OrderManageActivity extends BaseActivity {

    /**
     * ButterKnife.bind in createViews fills these view fields and unbind clears them, so they are
     * null before createViews runs and after unbinding.
     */
    ImageView rightMenu;
    RadioButton rdJywc;
    RadioButton rdDfk;
    RadioButton rdDfh;
    RadioButton rdDsh;
    RadioButton rdYqx;
    TextView dfhNumberTv;

    ListView listCommon;
    CustomSwipeToRefresh pullToRefreshView;
    ImageView nothingIcon;
    TextView nothingText;
    LinearLayout nothingLl;

    private OrderListAdapter2 adapter1;

    private Intent intent;

    ParamsRequest request;

    private ArrayList<XmlData> beans1 = new ArrayList<>();

    /**
     * These are the handler's message codes. The REFRESH codes start a request, the two _OK codes
     * stop the spinners, and DELETE_REFRESH shows a toast before reloading page 1. The failure
     * callback also sends the bare code 1.
     */
    private static final int FOOTER_REFRESH = 1001;
    public static final int HEADER_REFRESH = 1002;
    private static final int FOOTER_REFRESH_OK = 1003;
    private static final int HEADER_REFRESH_OK = 1004;
    public static final int DELETE_REFRESH = 1005;
    public static final int REFRESH = 1006;


    /**
     * The page last requested, counted from 1. HEADER_REFRESH resets it to 1, each load-more
     * raises it before requesting, and a failed request lowers it again.
     */
    private int pageNum = 1;
    private ArrayList<XmlData> datas;//list中需要显示的数据


    @Override
    protected int requestContentLayout() {
        return R.layout.activity_order_manage;
    }

    /**
     * Runs before a status switch reloads, so the previous status's empty message is hidden and
     * the spinner shows while the new request is pending.
     */
    private void clearView() {
        nothingLl.setVisibility(View.GONE);
        pullToRefreshView.setRefreshing(true);
    }

    @Override
    protected void createViews() {
        // This call must come before any view field is used, because it assigns rightMenu, the
        // radio buttons and the list views.
        ButterKnife.bind(this);
        initHeader("订单管理");
        intent = new Intent();
        intent = getIntent();

        rightMenu.setImageResource(R.drawable.icon_search);
        // The search icon is hidden only when the shared orderStatus equals "2". A null
        // orderStatus shows the icon.
        if (JLiShop.orderStatus != null && JLiShop.orderStatus.equals("2")) {
            rightMenu.setVisibility(View.GONE);
        } else {
            rightMenu.setVisibility(View.VISIBLE);
        }

        pullToRefreshView.setSwipeableChildren(R.id.list_common);
        pullToRefreshView.setListView(listCommon);
        // The spinner starts at once because onResume sends HEADER_REFRESH right after this.
        pullToRefreshView.setRefreshing(true);
        pullToRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefreshView.setRefreshing(true);
                // Pull-down goes through the handler, which resets pageNum to 1 before requesting.
                handler.sendEmptyMessage(HEADER_REFRESH);
            }
        });


        pullToRefreshView.setOnLoadListener(new CustomSwipeToRefresh.OnLoadListener() {
            @Override
            public void onLoading() {
                pullToRefreshView.setLoading(true);
                // Load-more goes through the handler, which increments pageNum before requesting
                // the next page.
                handler.sendEmptyMessage(FOOTER_REFRESH);
            }
        });
    }


    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishAllExceptStore();
    }

    /**
     * 调用订单接口
     *
     * @param buyerId
     * @param sellerId
     * @param page
     * @param pageSize
     * @param status
     */
    private void requestData(final Handler handler, String buyerId, final String sellerId, final int page, int pageSize, String status) {
        // Sent as the request parameters. The handler always passes an empty buyerId, the login
        // user id as sellerId, 10 as pageSize and the current status.
        HashMap<String, Object> data = new HashMap<>();
        data.put("buyerId", buyerId);
        data.put("sellerId", sellerId);
        data.put("status", status);
        data.put("page", page);
        data.put("pageSize", pageSize);

        new ParamsRequest().post("ProductOrderList", data, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData xmlData) {
                // The response can arrive after the screen has started finishing, so the callback
                // returns early without touching its views.
                if (isFinishing()) {
                    return;
                }
                LinearLayout nothingLl = OrderManageActivity.this.nothingLl;
                ImageView nothingIcon = OrderManageActivity.this.nothingIcon;
                TextView nothingText = OrderManageActivity.this.nothingText;
                //获取出xml数据中需要显示在list中的订单
                if (page == 1) {
                    // Page 1 replaces the list and builds a new adapter, which drops rows from the
                    // previous status. Later pages are appended by the adapter, which keeps datas
                    // by reference, so datas must already hold page 1.
                    datas = xmlData.getListData().get(0).getListData();
                    adapter1 = new OrderListAdapter2(JLiShop.appContext, datas, handler);
                    listCommon.setAdapter(adapter1);
                } else {
                    adapter1.addOrders(xmlData.getListData().get(0).getListData());//将page>1时获取的数据存入datas
                }
                // Load-more stays on only when a full page of 10 rows arrives. For example, with
                // 23 orders, page 1 has 10 rows (on), page 2 has 10 (on) and page 3 has 3 (off).
                // With exactly 20 orders, a third request returns 0 rows and turns it off.
                if (xmlData.getListData().get(0).getListData().size() < 10) {
                    pullToRefreshView.setCanLoad(false);
                } else {
                    pullToRefreshView.setCanLoad(true);
                }

                // The empty check uses the adapter's count, not this page's size, so an empty
                // later page does not replace the rows already shown with the empty state.
                int count = adapter1.getCount();
                if (count == 0) {
                    setNothingView(nothingLl, nothingIcon, nothingText, 2, true);
                    // Picks the empty message for the current status code. A code not listed here
                    // leaves the text as it was.
                    if (JLiShop.appVersion.equals("10")) {
                        nothingText.setText("没有待付款的订单");
                    } else if (JLiShop.appVersion.equals("20")) {
                        nothingText.setText("没有待发货的订单");
                    } else if (JLiShop.appVersion.equals("30")) {
                        nothingText.setText("没有已发货的订单");
                    } else if (JLiShop.appVersion.equals("")) {
                        nothingText.setText("暂时没有订单");
                    } else if (JLiShop.appVersion.equals("90")) {
                        nothingText.setText("没有交易取消的订单");
                    } else if (JLiShop.appVersion.equals("31")) {
                        nothingText.setText("没有退款中的订单");
                    }
                } else {
                    setNothingView(nothingLl, nothingIcon, nothingText, 2, false);
                }

                // Both completion codes share one handler case. Sending both stops the pull
                // spinner and the load-more footer, whichever of them started the request.
                handler.sendEmptyMessage(FOOTER_REFRESH_OK);
                handler.sendEmptyMessage(HEADER_REFRESH_OK);

                // A missing or empty newOrderCount is stored as "0". The badge shows only when the
                // count read back from NewStoreActivity is non-zero.
                String newOrderCount = xmlData.getValue("newOrderCount");
                NewStoreActivity.setDfhNumber(CommonUtils.isEmpty((Object) newOrderCount) ? "0" : newOrderCount);
                if (NewStoreActivity.dfhNumber == 0) {
                    dfhNumberTv.setVisibility(View.GONE);
                } else {
                    dfhNumberTv.setVisibility(View.VISIBLE);
                    dfhNumberTv.setText(NewStoreActivity.getDfhNumber());
                }
            }

            @Override
            public void onResult(XmlData xmlData, String errMsg) {
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                // A failed first page shows the empty state and stops load-more; a failed later
                // page keeps the orders already listed.
                pullToRefreshView.setCanLoad(page > 1);
                setNothingView(nothingLl, nothingIcon, nothingText, 2, page == 1);
                if (JLiShop.appVersion.equals("10")) {
                    nothingText.setText("没有待付款的订单");
                } else if (JLiShop.appVersion.equals("20")) {
                    nothingText.setText("没有待发货的订单");
                } else if (JLiShop.appVersion.equals("30")) {
                    nothingText.setText("没有已发货的订单");
                } else if (JLiShop.appVersion.equals("")) {
                    nothingText.setText("暂时没有订单");
                } else if (JLiShop.appVersion.equals("90")) {
                    nothingText.setText("没有交易取消的订单");
                } else if (JLiShop.appVersion.equals("31")) {
                    nothingText.setText("没有退款中的订单");
                }

                // This undoes the increment made by FOOTER_REFRESH, so the next load-more asks for
                // the same page again. For example, pageNum goes from 2 to 3 on load-more, falls
                // back to 2 on failure, and the next load-more requests 3 again. On page 1 it
                // stays 1.
                if (pageNum > 1) {
                    pageNum--;
                } else {
                    pageNum = 1;
                }

                // The handler turns code 1 into both completion messages, so the spinners stop
                // after a failure as well.
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * Built with no looper argument while the activity is constructed, so it runs on the main
     * thread. The swipe listeners, the request callbacks and the adapter all post to it.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case FOOTER_REFRESH:
                    pageNum += 1;
                    requestData(handler, "", JLiShop.getLoginUserId(), pageNum, 10, JLiShop.appVersion);
                    break;
                // There is no break here: after the toast, control falls through to HEADER_REFRESH
                // and page 1 is reloaded.
                case DELETE_REFRESH:
                    showToast("订单删除成功");
                case HEADER_REFRESH:
                    pageNum = 1;
                    pullToRefreshView.setRefreshing(true);
                    requestData(handler, "", JLiShop.getLoginUserId(), pageNum, 10, JLiShop.appVersion);
                    break;
                case FOOTER_REFRESH_OK:
                case HEADER_REFRESH_OK:
                    pullToRefreshView.setRefreshing(false);
                    pullToRefreshView.setLoading(false);
                    break;
                case 1:
                    handler.sendEmptyMessage(FOOTER_REFRESH_OK);
                    handler.sendEmptyMessage(HEADER_REFRESH_OK);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared appContext at this screen before the first request, because onSuccess
        // builds the adapter from JLiShop.appContext.
        JLiShop.appContext = this;
        beans1.clear();
        // Load-more stays off until the first page arrives and onSuccess decides from its size.
        pullToRefreshView.setCanLoad(false);
        if (adapter1 != null)
            adapter1.notifyDataSetChanged();
        // Every return to this screen reloads page 1 of the current status.
        handler.sendEmptyMessage(HEADER_REFRESH);

        if (NewStoreActivity.dfhNumber == 0) {
            dfhNumberTv.setVisibility(View.GONE);
        } else {
            dfhNumberTv.setVisibility(View.VISIBLE);
            dfhNumberTv.setText(NewStoreActivity.getDfhNumber());
        }

        // Checks the radio button that matches the current status. For "90", only rdYqx is checked
        // and the method returns. An unlisted status such as "31" returns with no button changed.
        // The four listed statuses go on to uncheck rdYqx at the end.
        if (JLiShop.appVersion.equals("")) {
            rdJywc.setChecked(true);
            rdDfk.setChecked(false);
            rdDfh.setChecked(false);
            rdDsh.setChecked(false);
        } else if (JLiShop.appVersion.equals("10")) {
            rdJywc.setChecked(false);
            rdDfk.setChecked(true);
            rdDfh.setChecked(false);
            rdDsh.setChecked(false);
        } else if (JLiShop.appVersion.equals("20")) {
            rdJywc.setChecked(false);
            rdDfk.setChecked(false);
            rdDfh.setChecked(true);
            rdDsh.setChecked(false);
        } else if (JLiShop.appVersion.equals("30")) {
            rdJywc.setChecked(false);
            rdDfk.setChecked(false);
            rdDfh.setChecked(false);
            rdDsh.setChecked(true);
        } else if (JLiShop.appVersion.equals("90")) {//90:交易取消
            rdJywc.setChecked(false);
            rdDfk.setChecked(false);
            rdDfh.setChecked(false);
            rdDsh.setChecked(false);
            rdYqx.setChecked(true);
            return;
        } else {
            return;
        }
        rdYqx.setChecked(false);
    }

    public void onViewClicked(View view) {
        //点击切换状态时取消上次未完成的请求
        if (request != null && !request.cancelled()) {
            new RequestCanceller().cancel();
            request = null;
        }

        // Each header button acts and then returns. Each status button sets the shared status,
        // hides the empty state, checks only itself and breaks to the reload at the end. Unknown
        // ids return without reloading.
        switch (view.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                return;
            case R.id.header_img_right:
                preStartActivity(SearchOrderActivity.class);
                return;
            case R.id.rd_jywc:
                JLiShop.appVersion = "";
                clearView();
                rdJywc.setChecked(true);
                rdDfk.setChecked(false);
                rdDfh.setChecked(false);
                rdDsh.setChecked(false);
                rdYqx.setChecked(false);
                break;
            case R.id.rd_dfk:
                JLiShop.appVersion = "10";
                clearView();
                rdJywc.setChecked(false);
                rdDfk.setChecked(true);
                rdDfh.setChecked(false);
                rdDsh.setChecked(false);
                rdYqx.setChecked(false);
                break;
            case R.id.rd_dfh:
                beans1 = new ArrayList<>();
                JLiShop.appVersion = "20";
                clearView();
                rdJywc.setChecked(false);
                rdDfk.setChecked(false);
                rdDfh.setChecked(true);
                rdDsh.setChecked(false);
                rdYqx.setChecked(false);
                break;
            case R.id.rd_dsh:
                JLiShop.appVersion = "30";
                clearView();
                rdJywc.setChecked(false);
                rdDfk.setChecked(false);
                rdDfh.setChecked(false);
                rdDsh.setChecked(true);
                rdYqx.setChecked(false);
                break;
            case R.id.rd_yqx:
                JLiShop.appVersion = "90";
                clearView();
                rdJywc.setChecked(false);
                rdDfk.setChecked(false);
                rdDfh.setChecked(false);
                rdDsh.setChecked(false);
                rdYqx.setChecked(true);
                break;
            default:
                return;
        }
        handler.sendEmptyMessage(OrderManageActivity.HEADER_REFRESH);
    }

}
