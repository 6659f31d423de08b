/*
 * Searches the seller's orders by free text and shows the results in a paged list with
 * pull-to-refresh and load-more. Five triggers set pageNum and call LoadData: the search button, a
 * refresh, load-more, onResume and a delete notice. LoadData posts order.search for ten rows at a
 * time. A successful response goes to the handler as message 0, which either builds a new adapter
 * for page one or appends rows to the existing adapter. pageNum and nameStr are shared by all
 * these paths, and pageNum is stepped back when a later page fails.
 */
package jy.jlishop.manage.activity.order;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.tools.KeyboardUtil;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.OrderListAdapter2;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.ClearEditText;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class SearchOrderActivity extends BaseActivity {

    ImageView headerLeft;
    ImageView headerRight;
    ClearEditText searchEt;
    ListView listView;
    CustomSwipeToRefresh pullToRefreshView;
    ImageView nothingIcon;
    TextView nothingText;
    LinearLayout nothingLl;
    private OrderListAdapter2 adapter;
    /**
     * Replaced on each message 0, so it holds only the rows of the latest page.
     */
    private ArrayList<XmlData> beans1 = new ArrayList<>();
    /**
     * One-based page number sent with every request.
     */
    int pageNum = 1;
    /**
     * The last searched text; it stays empty until a search runs.
     */
    String nameStr = "";

    /**
     * Also passed to OrderListAdapter2, so the adapter can post messages to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    beans1 = new ArrayList<>();
                    beans1.addAll((List<? extends XmlData>) msg.obj);
                    // Page one builds a new adapter so earlier results disappear; later pages go
                    // through addOrders, which needs an adapter from an earlier page one.
                    if (pageNum == 1) {
                        if (beans1.size() > 0) {
                            setNothingView(nothingLl, nothingIcon, nothingText, 2, false);
                            listView.setVisibility(View.VISIBLE);
                            adapter = new OrderListAdapter2(JLiShop.appContext, beans1, handler);
                            listView.setAdapter(adapter);
                        } else {
                            listView.setVisibility(View.GONE);
                        }
                    } else {
                        setNothingView(nothingLl, nothingIcon, nothingText, 2, false);
                        adapter.addOrders(beans1);
                    }
                    pullToRefreshView.setRefreshing(false);
                    pullToRefreshView.setLoading(false);
                    break;
                // Message 1005 confirms a deletion: it shows a toast, then reloads page one with
                // the current search text.
                case 1005:
                    showToast("订单删除成功");
                    pageNum = 1;
                    pullToRefreshView.setRefreshing(true);
                    LoadData(nameStr);
                    break;
                default:
                    break;
            }

        }
    };


    @Override
    protected int requestContentLayout() {
        return R.layout.activity_search_order;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        pullToRefreshView.setListView(listView);
        pullToRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefreshView.setRefreshing(true);
                pageNum = 1;
                LoadData(nameStr);
            }
        });
        pullToRefreshView.setOnLoadListener(new CustomSwipeToRefresh.OnLoadListener() {
            @Override
            public void onLoading() {
                // Load-more advances the page before LoadData reads pageNum for the request; if
                // the request fails, onResult steps it back.
                pageNum += 1;
                pullToRefreshView.setLoading(true);
                LoadData(nameStr);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 only after a search has been made.
        if (TextUtils.isEmpty(nameStr)) return;
        pageNum = 1;
        LoadData(nameStr);
    }


    /**
     * Posts order.search with the text, pageNum and a page size of 10. The rows sit one level
     * down, in the list of the first outer item.
     */
    private void LoadData(final String nameStr) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JLiShop.getLoginUserId());
        params.put("searchContent", nameStr);
        params.put("page", pageNum);
        params.put("pageSize", 10);
        new ParamsRequest().post("order.search", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                pullToRefreshView.setRefreshing(false);
                pullToRefreshView.setLoading(false);
                int total = 0;
                if (pageNum == 1) {
                    if (data.getListData().size() > 0) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = data.getListData().get(0).getListData();
                        handler.sendMessage(message);

                        // total counts this page's rows; for example, ten rows keep load-more on
                        // and seven turn it off.
                        total = data.getListData().get(0).getListData().size();
                    } else {
                        // An empty outer list on page one shows the empty view; total stays 0, so
                        // load-more is turned off.
                        setNothingView(nothingLl, nothingIcon, nothingText, 2, true);
                    }
                } else if (data.getListData().size() > 0) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data.getListData().get(0).getListData();
                    handler.sendMessage(message);
                    total = data.getListData().get(0).getListData().size();
                }
                // a short page means there is nothing more to load
                if (total < 10) {
                    pullToRefreshView.setCanLoad(false);
                } else {
                    pullToRefreshView.setCanLoad(true);
                }
            }

            @Override
            public void onResult(XmlData data, String errorMsg) {
                // Skips every view update once the activity is finishing.
                if (isFinishing()) return;
                pullToRefreshView.setRefreshing(false);
                pullToRefreshView.setLoading(false);
                if (pageNum == 1) {
                    listView.setVisibility(View.GONE);
                    setNothingView(nothingLl, nothingIcon, nothingText, 2, true);
                }
                // Undoes the load-more increment so a retry asks for the same page; for example, a
                // failed page 3 leaves pageNum at 2, and the next load asks for 3 again.
                if (pageNum > 1) {
                    pageNum = pageNum - 1;
                }

            }
        });

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                nameStr = "";
                finish();
                break;
            case R.id.header_img_right:
                // nameStr is set before the empty check, so an empty search also clears it and
                // stops onResume from reloading.
                nameStr = searchEt.getText().toString();
                if (TextUtils.isEmpty(nameStr)) {
                    showToast("请输入内容后搜索");
                    return;
                }
                KeyboardUtil.hideKeyboard(searchEt);
                pullToRefreshView.setRefreshing(true);
                pageNum = 1;
                LoadData(nameStr);
                break;
        }
    }
}
