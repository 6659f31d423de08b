/*
 * Searches the current user's orders by the entered text and shows the matches in a paged list
 * with pull-to-refresh and load-more. The search button, a refresh, a load-more, an order deletion
 * reported by the adapter, and a resume after a search all set pageNum and then call LoadData.
 * LoadData sends an "order.search" request for 10 orders per page and posts each returned page to
 * the handler as message 0. The handler builds a new adapter for page 1 and appends to the
 * existing one for later pages. pageNum and nameStr are shared by all these paths and are read
 * again when a response arrives, so each trigger sets them before sending.
 */
package jy.jlishop.manage.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.OrderAdapter2;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.KeyboardUtil;
import jy.jlishop.manage.views.ClearEditText;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class SearchOrderActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int requestContentLayout() {

        return R.layout.activity_search_order;
    }

    ImageView headerLeft;
    ImageView headerRight;
    RelativeLayout headerRoot;
    ListView listView;
    private CustomSwipeToRefresh pullToRefreshView;
    private OrderAdapter2 adapter;
    private ClearEditText searchEt;
    LinearLayout nothingLl;
    /**
     * 1-based page number: load-more raises it before sending, a failed later page lowers it
     * again, and every other trigger resets it to 1.
     */
    int pageNum =  1;
    /**
     * Last searched text; it stays empty until a search is made, and onResume uses that to decide
     * whether to reload.
     */
    String nameStr = "";
    /**
     * Replaced on every message 0, so it holds only the most recent page and never the whole
     * result list.
     */
    private ArrayList<XmlData> beans1 = new ArrayList<XmlData>();

    /**
     * The callbacks read pageNum when the response arrives, not when the request is sent, to tell
     * a first page from a later one.
     */
    private void LoadData(String nameStr) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", JLiShop.getUserId());
        map.put("searchContent", nameStr);
        map.put("page", pageNum);
        // Must match the `size < 10` test in onSuccess, which treats a short page as the last one.
        map.put("pageSize", 10);
        MapRequest request = new MapRequest();
        request.sendWithParams("order.search", map,
                new BaseRequest.ResultCallback() {
                    @Override
                    public void onSuccess(XmlData data) {
                        pullToRefreshView.setRefreshing(false);
                        pullToRefreshView.setLoading(false);

                        // Stays 0 when the response has no outer list, so load-more is switched
                        // off in that case.
                        int size = 0;
                        if (pageNum == 1) {
                            if (data.getListData().size() > 0) {
                                Message msg = new Message();
                                msg.what = 0;
                                // The order rows are nested one level down, as the child list of
                                // the first outer entry.
                                msg.obj = data.getListData().get(0).getListData();
                                handler.sendMessage(msg);
                                size = data.getListData().get(0).getListData().size();

                            } else {
                                setNothingView(nothingLl, 2, true);
                            }
                        } else if (data.getListData().size() > 0) {
                            size = data.getListData().get(0).getListData().size();
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = data.getListData().get(0).getListData();
                            handler.sendMessage(msg);
                        }
                        // a page shorter than the page size means there is nothing more to load
                        if (size < 10) {
                            pullToRefreshView.setCanLoad(false);

                        } else {
                            pullToRefreshView.setCanLoad(true);
                        }
                    }

                    @Override
                    public void onFailure(XmlData data, String desc) {
                        if (isFinishing()) {
                            return;
                        }
                        pullToRefreshView.setRefreshing(false);
                        pullToRefreshView.setLoading(false);
                        if (pageNum == 1) {
                            listView.setVisibility(View.GONE);
                            setNothingView(nothingLl, 2, true);
                        }
                        // Undoes the increment made in onLoading, so the next load-more asks for
                        // the same page again: a failed page 3 sets pageNum back to 2, and the
                        // retry requests 3.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                });
    }

    @Override
    protected void createViews() {
        headerRoot = getViewById(headerRoot, R.id.bbmheader);
        headerLeft = getViewById(headerRoot, headerLeft, R.id.header_img_left);
        headerRight = getViewById(headerRoot, headerRight, R.id.header_img_right);
        searchEt = getViewById(searchEt, R.id.header_et_search);
        nothingLl = getViewById(nothingLl, R.id.nothing_layout);
        searchEt.setHint(R.string.search_hint);
        headerLeft.setImageResource(R.drawable.fenxiao_top_arrow);
        headerLeft.setOnClickListener(this);
        headerRight.setOnClickListener(this);
        listView = getViewById(listView, R.id.listview);

        pullToRefreshView = getViewById(pullToRefreshView, R.id.pull_to_refresh);
        pullToRefreshView.setListView(listView);
        pullToRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Resetting to page 1 makes the handler build a fresh adapter instead of appending
                // to the old one.
                pullToRefreshView.setRefreshing(true);
                pageNum = 1;
                LoadData(nameStr);
            }
        });
        pullToRefreshView.setOnLoadListener(new CustomSwipeToRefresh.OnLoadListener() {
            @Override
            public void onLoading() {
                pageNum = pageNum + 1;
                pullToRefreshView.setLoading(true);
                LoadData(nameStr);
            }
        });
    }


    /**
     * The adapter also gets this handler and sends message 1005 back to it after deleting an
     * order.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    beans1 = new ArrayList<>();
                    // msg.obj is the list of XmlData rows posted by LoadData.
                    beans1.addAll((List<XmlData>) msg.obj);
                    // Page 1 replaces the list through a new adapter. Later pages call addItems on
                    // the adapter built for page 1, so a later page must always follow a shown
                    // first page.
                    if (SearchOrderActivity.this.pageNum == 1) {
                        if (beans1.size() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            setNothingView(nothingLl, 2, false);
                            SearchOrderActivity.this.adapter = new OrderAdapter2(JLiShop.appContext, beans1, SearchOrderActivity.this.handler);
                            listView.setAdapter(SearchOrderActivity.this.adapter);
                        } else {
                            listView.setVisibility(View.GONE);
                        }
                    } else {
                        setNothingView(nothingLl, 2, false);
                        SearchOrderActivity.this.adapter.addItems(beans1);
                    }
                    SearchOrderActivity.this.pullToRefreshView.setRefreshing(false);
                    SearchOrderActivity.this.pullToRefreshView.setLoading(false);

                    break;

                // sent by the adapter after an order was deleted
                case 1005:
                    showToast("订单删除成功");
                    // After a deletion the search is run again from page 1, so the deleted order
                    // drops out of the rebuilt list.
                    SearchOrderActivity.this.pageNum = 1;
                    SearchOrderActivity.this.pullToRefreshView.setRefreshing(true);
                    LoadData(nameStr);
                    break;

            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_img_left:
                nameStr = "";
                finish();
                break;
            case R.id.header_img_right:
                nameStr = searchEt.getText().toString();
                // Only zero-length text is rejected, because the text is not trimmed; input made
                // only of spaces is sent as a search.
                if (TextUtils.isEmpty(nameStr)) {
                    showToast("请输入内容后搜索");
                } else {
                    KeyboardUtil.hideKeyboard(searchEt);
                    pageNum = 1;
                    pullToRefreshView.setRefreshing(true);
                    LoadData(nameStr);
                }

                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is loaded until a search has been made. After that, resuming repeats it from
        // page 1.
        if (!TextUtils.isEmpty(nameStr)) {
            pageNum = 1;
            LoadData(nameStr);
        }
    }
}
