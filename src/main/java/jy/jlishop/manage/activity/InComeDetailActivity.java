/*
 * Shows a paged list of balance records (consumption, income or expense) with pull-to-refresh,
 * load-more and a filter popup. createViews wires the views and listeners and sends the first
 * request. Every refresh, load-more or filter choice ends in sendRequestByIndex, which sends
 * BalanceRecordList for the current curIndex and curPage. Its reply either builds a new adapter or
 * appends to the existing one, then turns load-more on or off. curIndex and curPage are shared
 * state: filter and refresh reset curPage to 1, load-more increments it, and a failed page fetch
 * rolls it back. Tapping a row fetches that record with QueryBalanceRecord and opens
 * QueryBalanceRecordActivity with the reply and a Tag matching curIndex.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.IncomeExpensesAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.RequestCanceller;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.CustomSwipeToRefresh;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * 类名 : InComeDetailActivity(收支明细)
 *
 */
public class InComeDetailActivity extends BaseActivity {
    private RelativeLayout rootHeader;
    private ImageView leftReturn;
    private TextView rightMenu;
    CustomSwipeToRefresh swipeToRefresh;
    private ListView listView;
    private LinearLayout nothingLl;
    private TextView tv_ts;
    /**
     * Created on the first filter tap by createPopWindow and reused afterwards; update and the
     * popup_parent click both dismiss it, and those can only be reached once it has been shown.
     */
    PopupWindow popupWindow;
    /**
     * Rebuilt on every page-1 reply and set to null when page 1 is empty; later pages append only
     * while it is non-null.
     */
    IncomeExpensesAdapter adapter;

    /**
     * Chooses both the recordType sent in the list request and the Tag sent to the detail screen;
     * starts at CONSUME_RECORD and changes only in update.
     */
    private int curIndex = 1;
    /**
     * One-based page number sent as "page"; it drives whether a reply replaces or extends the
     * list.
     */
    private int curPage = 1;
    public static final int CONSUME_RECORD = 1;// 消费记录
    public static final int INNER_RECORD = 2;// 收入记录
    public static final int OUT_RECORD = 3;// 支出记录

    public static final String INDEX_TAG = "index";

    /**
     * Latest list request; sendRequestByIndex checks it before starting another one.
     */
    MapRequest request;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_income_detail_list;
    }

    @Override
    protected void createViews() {
        initHeader("收支明细");
        rootHeader = getViewById(rootHeader, R.id.order_list_header);
        leftReturn = getViewById(rootHeader, leftReturn, R.id.header_img_left);
        rightMenu = getViewById(rootHeader, rightMenu, R.id.header_tv_right);
        rightMenu.setText("筛选");

        swipeToRefresh = getViewById(swipeToRefresh, R.id.order_list_swipe);
        nothingLl = (LinearLayout) findViewById(R.id.nothing_layout);
        listView = getViewById(listView, R.id.order_list);

        swipeToRefresh.setSwipeableChildren(R.id.order_list);
        swipeToRefresh.setListView(listView);
        // Shows the spinner up front, since the first request is sent at the end of createViews
        // without a user pull.
        swipeToRefresh.setRefreshing(true);

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeToRefresh.setRefreshing(true);
                // Resetting to page 1 makes the reply build a fresh adapter instead of appending.
                curPage = 1;
                sendRequestByIndex();
            }
        });
        swipeToRefresh.setOnLoadListener(new CustomSwipeToRefresh.OnLoadListener() {
            @Override
            public void onLoading() {
                // The page is advanced before sending; onFailure of the list request steps it back
                // if the fetch fails.
                curPage++;
                swipeToRefresh.setLoading(true);
                sendRequestByIndex();
            }
        });
        setClickListener(leftReturn, rightMenu);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are XmlData items supplied by IncomeExpensesAdapter.
                XmlData data = (XmlData) listView.getAdapter().getItem(position);
                //查询某一条收支记录明细
                final LoadingDialog loadingDialog = CommonUtils.showLoading();
                MapRequest balanceRequest = new MapRequest();
                HashMap<String, Object> map = new HashMap<>();
                // The detail query is keyed only by the tapped row's balanceRecordId.
                map.put("balanceRecordId", data.getValue("balanceRecordId"));
                map.put("appType", "01");
                balanceRequest.sendWithParams("QueryBalanceRecord", map, new BaseRequest.ResultCallback() {
                    @Override
                    public void onSuccess(XmlData xmlData) {
                        loadingDialog.dismiss();
                        intent = new Intent();
                        intent.putExtra("data", xmlData);
                        // Maps curIndex to the same codes used as recordType in
                        // sendRequestByIndex: consumption 03, income 01, expense 02.
                        if (curIndex == CONSUME_RECORD) {
                            intent.putExtra("Tag", "03");
                        } else if (curIndex == INNER_RECORD) {
                            intent.putExtra("Tag", "01");
                        } else if (curIndex == OUT_RECORD) {
                            intent.putExtra("Tag", "02");
                        }
                        preStartActivity(QueryBalanceRecordActivity.class, intent);
                    }

                    @Override
                    public void onFailure(XmlData xmlData, String errorMsg) {
                        loadingDialog.dismiss();
                        // A server description in xmlData takes priority over errorMsg, and the
                        // dialog appears only when some message is left.
                        if (!CommonUtils.isEmpty(xmlData)) {
                            errorMsg = xmlData.getRespDesc();
                        }
                        if (!CommonUtils.isEmpty(errorMsg)) {
                            CommonUtils.showSimpleDialog(errorMsg);
                        }
                    }
                });
            }
        });
        // Initial load with curIndex 1 (consumption) and curPage 1.
        sendRequestByIndex();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*
     * recordType：
     * 01（收入），02（支出），03（消费）
     * */
    private void sendRequestByIndex() {
        // A still-running earlier request is cancelled through RequestCanceller before a new one
        // is created.
        if (request != null && !request.isCancelled()) {
            new RequestCanceller().cancelAll();
            request = null;
        }
        final LoadingDialog loadingDialog = CommonUtils.showLoading();
        request = new MapRequest();
        HashMap<String, Object> map = new HashMap<>();
        // There is no default branch, so a curIndex outside 1 to 3 sends no recordType.
        switch (curIndex) {
            case CONSUME_RECORD:
                map.put("recordType", "03");
                break;
            case INNER_RECORD:
                map.put("recordType", "01");
                break;
            case OUT_RECORD:
                map.put("recordType", "02");
                break;
        }
        map.put("userId", JLiShop.getUserId());
        map.put("page", curPage);
        // The page size of 20 is also used by the size < 20 check and the setSelection offset
        // below; change all three together.
        map.put("pageSize", 20);//分页查询单页返回数量
        map.put("appType", "01");
        request.sendWithParams("BalanceRecordList", map, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData xmlData) {
                // Replies arriving after the activity starts finishing are ignored, including the
                // dialog dismissal.
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                    swipeToRefresh.setRefreshing(false);
                    swipeToRefresh.setLoading(false);
                    int size;
                    if (curPage == 1) {//第一页网络请求
                        // The rows are the child list of the first top-level element; a reply with
                        // no top-level element counts as an empty first page.
                        if (xmlData.getListData().size() > 0) {//查询到数据
                            listView.setVisibility(View.VISIBLE);
                            adapter = new IncomeExpensesAdapter(xmlData.getListData().get(0).getListData(), curIndex);
                            listView.setAdapter(adapter);
                            size = xmlData.getListData().get(0).getListData().size();
                        } else {//无数据
                            listView.setVisibility(View.GONE);
                            adapter = null;
                            size = 0;
                        }
                    } else {//翻页(网络请求)
                        if (curPage > 1) {
                            // This is the scroll position after paging, e.g. page 3 gives
                            // (3-1)*20+1 = 41.
                            listView.setSelection((curPage - 1) * 20 + 1);
                        }
                        // Rows are appended to the adapter created by an earlier page-1 reply; a
                        // response with no child list counts as an empty page.
                        if (adapter != null && xmlData.getListData().size() > 0) {
                            adapter.appendItems(xmlData.getListData().get(0).getListData());
                            size = xmlData.getListData().get(0).getListData().size();
                        } else {
                            size = 0;
                        }
                    }
                    // A short page means there is nothing more: 13 rows turns load-more off, 20
                    // leaves it on. A final page of exactly 20 therefore costs one more request
                    // that returns 0 rows.
                    if (size < 20) {//数据已全部加载
                        swipeToRefresh.setCanLoad(false);
                    } else {
                        swipeToRefresh.setCanLoad(true);

                    }
                    // The empty view is driven by the adapter's total count, not by this page, so
                    // an empty later page keeps the list visible.
                    if (adapter == null || adapter.getCount() == 0) {
                        setNothingView(nothingLl, 5, true);
                    } else {
                        setNothingView(nothingLl, 5, false);
                    }

                }

            }

            @Override
            public void onFailure(XmlData xmlData, String errorMsg) {
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                    swipeToRefresh.setRefreshing(false);
                    swipeToRefresh.setLoading(false);
                    // Only a failed first page clears the screen; a failed later page keeps the
                    // rows already shown.
                    if (curPage == 1) {
                        listView.setVisibility(View.GONE);
                        setNothingView(nothingLl, 5, true);
                    }
                    // Example: loading page 3 fails, so curPage goes back to 2 and the next
                    // load-more asks for page 3 again.
                    if (curPage > 1) {//翻页失败，恢复页码
                        curPage--;
                    }
                }

            }
        });

    }

    /**
     * Switches the record type, titles the header with the tapped menu entry's text, reloads from
     * page 1 and closes the popup.
     */
    private void update(int curI, View view) {
        curIndex = curI;
        initHeader(((TextView) view).getText().toString());
        curPage = 1;
        sendRequestByIndex();
        popupWindow.dismiss();
    }

    private void createPopWindow() {
        // The menu content is inflated anew on every filter tap, while the PopupWindow itself is
        // kept.
        View view = LayoutInflater.from(mContext).inflate(R.layout.income_menu_popuwindow, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mContext);
            // Full-screen, focusable and outside-touchable, so the popup covers the whole activity
            // while open.
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        TextView zhichu = (TextView) view.findViewById(R.id.menu_zhichu);
        TextView shouru = (TextView) view.findViewById(R.id.menu_shouru);
        final RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.popup_parent);
        // Menu entries route to viewClick, which matches them by id because they are fresh views
        // each time.
        setClickListener(zhichu, shouru, parent);
        popupWindow.setContentView(view);
        // Positioned at the window's top-left corner; rootHeader only supplies the window to
        // attach to.
        popupWindow.showAtLocation(rootHeader, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.update();
    }

    /**
     * Header views are compared by identity because they are fields; popup views are compared by
     * id.
     */
    @Override
    protected void viewClick(View view) {
        if (view == leftReturn) {
            onBackPressed();
        } else if (view == rightMenu) {
            createPopWindow();
        } else if (view.getId() == R.id.menu_shouru) {
            update(INNER_RECORD, view);
        } else if (view.getId() == R.id.menu_zhichu) {
            update(OUT_RECORD, view);

        } else if (view.getId() == R.id.popup_parent) {
            popupWindow.dismiss();
        }
    }

}
