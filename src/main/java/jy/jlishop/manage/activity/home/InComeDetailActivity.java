/*
 * Shows a paged list of balance records for the logged-in user, filtered by one of three record
 * types, with pull-to-refresh, load-more and a popup menu that switches the type. Every reload
 * goes through sendRequestByIndex, which reads the shared curIndex and curPage fields to build a
 * "BalanceRecordList" request for 20 rows. Its callback replaces the adapter on page 1 and appends
 * to it on later pages. Tapping a row posts "QueryBalanceRecord" for that record, then opens
 * QueryBalanceRecordActivity with the result and a tag that matches the current type.
 */
package jy.jlishop.manage.activity.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.IncomeAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.RequestCanceller;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.CustomSwipeToRefresh;
import jy.jlishop.manage.views.LoadingDialog;

public class InComeDetailActivity extends BaseActivity {
    TextView rightMenu;
    ListView orderList;
    CustomSwipeToRefresh swipeToRefresh;
    ImageView nothingIcon;
    TextView nothingText;
    LinearLayout nothingLl;
    RelativeLayout rootHeader;
    /**
     * The last list request sent; sendRequestByIndex checks it first so a still-pending one is
     * cancelled before a new one goes out.
     */
    ParamsRequest request;
    /**
     * Record-type selectors stored in curIndex; sendRequestByIndex maps 1, 2 and 3 to recordType
     * "03", "01" and "02", and the row-click handler sends the same codes as "Tag".
     */
    public static final int CONSUME_RECORD = 1;
    public static final int INNER_RECORD = 2;
    public static final int OUT_RECORD = 3;
    /**
     * Starts on the consume type, so the first load, before any filter is chosen, requests
     * recordType "03".
     */
    private int curIndex = CONSUME_RECORD;
    /**
     * One-based page number sent to the server; set back to 1 on refresh or a type change, raised
     * by load-more and lowered again if that page fails.
     */
    private int curPage = 1;
    /**
     * Null when the first page came back with no list, which the success callback treats as an
     * empty screen.
     */
    IncomeAdapter adapter;
    /**
     * Built on first use in createPopWindow and reused afterwards; only its content view is
     * replaced.
     */
    PopupWindow popupWindow;

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        initHeader("收支明细");
        rightMenu.setText("筛选");
        swipeToRefresh.setSwipeableChildren(R.id.order_list);
        swipeToRefresh.setListView(orderList);
        // The spinner is turned on before the first request at the end of this method; both the
        // success and failure callbacks turn it off.
        swipeToRefresh.setRefreshing(true);
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeToRefresh.setRefreshing(true);
                curPage = 1;
                InComeDetailActivity.this.sendRequestByIndex();
            }
        });
        swipeToRefresh.setOnLoadListener(new CustomSwipeToRefresh.OnLoadListener() {
            @Override
            public void onLoading() {
                // The page is raised before the request so sendRequestByIndex asks for the next
                // one, and onResult undoes this on failure. Example: with page 2 shown, loading
                // sends page 3, and a failure sets curPage back to 2.
                curPage++;
                swipeToRefresh.setLoading(true);
                InComeDetailActivity.this.sendRequestByIndex();
            }
        });
        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item is the XmlData row, and its balanceRecordId names the record
                // to fetch.
                XmlData item = (XmlData) orderList.getAdapter().getItem(position);
                final LoadingDialog dialog = CommonUtils.showLoadingDialog(InComeDetailActivity.this);
                ParamsRequest itemRequest = new ParamsRequest();
                HashMap<String, Object> itemParam = new HashMap<>();
                itemParam.put("balanceRecordId", item.getValue("balanceRecordId"));
                itemParam.put("appType", "01");
                itemRequest.post("QueryBalanceRecord", itemParam, new BaseRequest.ResponseCallback() {
                    @Override
                    public void onSuccess(XmlData data) {
                        dialog.dismiss();
                        intent = new Intent();
                        intent.putExtra("data", data);
                        // The tag codes mirror the recordType codes used for the list, so the
                        // detail screen gets "03", "01" or "02" for the current filter.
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
                    public void onResult(XmlData data, String message) {
                        dialog.dismiss();
                        // Whenever data is present, the server's response description replaces the
                        // callback's message, and a toast is shown only if some non-empty text
                        // remains.
                        if (!CommonUtils.isEmpty(data)) {
                            message = data.getRespDesc();
                        }
                        if (!CommonUtils.isEmpty((Object) message)) {
                            CommonUtils.showToast(message);
                        }
                    }
                });
            }
        });
        sendRequestByIndex();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                InComeDetailActivity.this.onBackPressed();
                break;
            case R.id.header_tv_right:
                createPopWindow();
                break;
        }
    }

    /**
     * The layout is inflated again on every call, so each opening attaches listeners to fresh
     * views and setContentView swaps them in before showing.
     */
    private void createPopWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.income_menu_popuwindow, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mContext);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set so the focusable, outside-touchable window can close on
            // outside touches; rl fills the full-size window and also dismisses it on tap.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        TextView zhichu = (TextView) view.findViewById(R.id.menu_zhichu);
        TextView shouru = (TextView) view.findViewById(R.id.menu_shouru);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.popup_parent);
        zhichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update(OUT_RECORD, v);

            }
        });
        shouru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update(INNER_RECORD, v);
            }
        });
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(view);
        // Shown at offset 0,0 in the header's window; with MATCH_PARENT width and height the popup
        // covers the screen.
        popupWindow.showAtLocation(rootHeader, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.update();
    }

    /**
     * The tapped menu TextView's own text becomes the header title, and the list restarts from
     * page 1 for the chosen type.
     */
    private void update(int index, View view) {
        curIndex = index;
        initHeader(((TextView) view).getText().toString());
        curPage = 1;
        sendRequestByIndex();
        popupWindow.dismiss();
    }

    private void sendRequestByIndex() {
        // a previous request that is still pending gets cancelled first
        if (request != null && !request.cancelled()) {
            RequestCanceller canceller = new RequestCanceller();
            canceller.cancelAll();
            request = null;
        }
        // Each request shows its own loading dialog, and either callback dismisses it unless the
        // activity is finishing.
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(InComeDetailActivity.this);
        request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        switch (curIndex) {
            case CONSUME_RECORD:
                params.put("recordType", "03");
                break;
            case INNER_RECORD:
                params.put("recordType", "01");
                break;
            case OUT_RECORD:
                params.put("recordType", "02");
                break;
        }
        params.put("userId", JLiShop.getLoginUserId());
        // pageSize is fixed at 20, the same figure the success callback uses for the short-page
        // check and the scroll position.
        params.put("page", curPage);
        params.put("pageSize", 20);
        params.put("appType", "01");
        request.post("BalanceRecordList", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                // Once the activity is finishing, the callback returns without touching any view
                // or the dialog.
                if (InComeDetailActivity.this.isFinishing()) {
                    return;
                }
                dialog.dismiss();
                swipeToRefresh.setRefreshing(false);
                swipeToRefresh.setLoading(false);
                int listSize =0;
                if (curPage == 1) {
                    if (data.getListData().size() > 0) {
                        orderList.setVisibility(View.VISIBLE);
                        // The rows are the list inside the first element of the response's list
                        // data; page 1 always replaces any earlier adapter.
                        adapter = new IncomeAdapter(data.getListData().get(0).getListData(),
                                curIndex);
                        orderList.setAdapter(adapter);
                        listSize =data.getListData().get(0).getListData().size();
                    } else {
                        adapter = null;
                        orderList.setVisibility(View.GONE);
                    }

                } else {
                    if (curPage > 1) {
                        // Scrolls near the first new row. Example: for curPage 3 the selection is
                        // (3 - 1) * 20 + 1 = 41.
                        orderList.setSelection((curPage - 1) * 20 + 1);
                    }
                    if (data.getListData().size() > 0) {
                        // Appends to the adapter built for page 1; a later page with no list data
                        // leaves listSize at 0, so load-more is turned off.
                        adapter.addItems(data.getListData().get(0).getListData());
                        listSize =data.getListData().get(0).getListData().size();
                    }
                }
                // a short page means there is nothing more to load
                if(listSize< 20){
                    swipeToRefresh.setCanLoad(false);
                }else {
                    swipeToRefresh.setCanLoad(true);
                }
                // The empty view is shown when there is no adapter or the adapter holds no rows,
                // and hidden otherwise.
                if(adapter == null || adapter.getCount()==0){
                    setNothingView(nothingLl, nothingIcon, nothingText, 5, true);
                }else {
                    setNothingView(nothingLl, nothingIcon, nothingText, 5, false);

                }
            }

            @Override
            public void onResult(XmlData data, String message) {
                if (InComeDetailActivity.this.isFinishing()) {
                    return;
                }
                dialog.dismiss();

                swipeToRefresh.setRefreshing(false);
                swipeToRefresh.setLoading(false);
                // A failed first page hides the list and shows the empty state; a failed later
                // page keeps the rows already loaded.
                if (curPage == 1) {
                    orderList.setVisibility(View.GONE);
                    setNothingView(nothingLl, nothingIcon, nothingText, 5, true);
                }
                // A failed load-more steps the page back, so the next attempt asks for the same
                // page again.
                if (curPage > 1) {
                    curPage--;
                }

            }
        });
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_income_detail_list;
    }
}
