/*
 * Shows the user's goods as a paged list that can be searched and filtered by category, and lets
 * the user pick a row to record stock going in or out. createViews hooks pull-to-refresh,
 * load-more, search and row taps to sendData, which posts "ProductManageList" using the shared
 * currentPage, customizeId and productName, then either replaces or extends the list. A row opens
 * InOutPutStocks with request code 100, and an OK result reloads page 1. Tapping the category text
 * loads the categories once, caches them and shows them in a popup whose choice reloads from page
 * 1.
 */
package jy.jlishop.manage.activity.home;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.stocks.InOutPutStocks;
import jy.jlishop.manage.adapter.GoodsStockAdapter;
import jy.jlishop.manage.adapter.SortManagementAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.RequestCanceller;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.ClearEditText;
import jy.jlishop.manage.views.CustomSwipeToRefresh;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * 商品出入库
 */

public class GoodsStocksActivity extends BaseActivity {
    ImageView nothingIcon;
    TextView nothingText;
    LinearLayout nothingLl;
    ListView listCommon;
    CustomSwipeToRefresh refreshView;
    View line;
    ImageView returnImg;
    ImageView headerImgRight;
    ImageView headerImgRight2;
    TextView headerTvRight;
    TextView title;
    RelativeLayout titleRoot;
    TextView tvClass;
    ClearEditText searchInput;
    private GoodsStockAdapter adapter;
    private SortManagementAdapter sortListItemAdapter;
    /**
     * Built on first use by createPopWindow and reused after that, so size and dismiss settings
     * made once stay in effect.
     */
    PopupWindow popupWindow;
    /**
     * Latest list request, kept so sendData can check whether the previous one was cancelled
     * before it starts another.
     */
    private ParamsRequest request;
    /**
     * One-based page shared by every loader: it is reset to 1 for a fresh list, increased by
     * load-more and decreased again when a later page fails.
     */
    private int currentPage = 1;
    /**
     * Rows from every loaded page. Page 1 replaces this list and later pages are appended, so the
     * adapter shows all pages loaded so far.
     */
    private ArrayList<XmlData> datas;
    /**
     * Category list cached after the first successful fetch. reClassData only calls the network
     * while this is null or empty.
     */
    private ArrayList<XmlData> classDatas;
    private String customizeId = "";//商品分类ID 全部分类不填
    private String productName = "";//商品名称 不填默认查询所有

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_goods_stocks;
    }

    @Override
    protected void createViews() {
        // Binds again before the header and list views are styled below, so these fields are set
        // whatever ButterKnife.bind in onCreate has done.
        ButterKnife.bind(this);
        title.setText(R.string.goods_stocks);
        titleRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
        returnImg.setImageResource(R.drawable.icon_arrow_white);
        title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        line.setVisibility(View.GONE);
        refreshView.setSwipeableChildren(R.id.list_common);
        refreshView.setListView(listCommon);
        // The spinner is shown for the first load started at the end of this method, and both
        // sendData callbacks turn it off.
        refreshView.setRefreshing(true);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshView.setRefreshing(true);
                // Starting again at page 1 makes onSuccess replace datas and build a new adapter
                // instead of appending.
                currentPage = 1;
                sendData(customizeId, productName);
            }
        });
        refreshView.setOnLoadListener(new CustomSwipeToRefresh.OnLoadListener() {

            @Override
            public void onLoading() {
                refreshView.setLoading(true);
                // The page is advanced before the request. onSuccess appends the rows, and
                // onResult steps the page back if the request fails.
                currentPage++;
                sendData(customizeId, productName);
            }
        });
        listCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Quick repeat taps are ignored so the stock screen is not opened twice.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                XmlData data = adapter.getItem(position);
                intent = new Intent();
                intent.putExtra("data", data);
                // Request code 100 is the one case handled in onActivityResult.
                preStartActivity(InOutPutStocks.class, intent, 100);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The action may arrive with or without a KeyEvent. Returning false leaves the
                // default action handling in place.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search keeps the current category and restarts paging. Empty text sends an
                    // empty name, which the field comment says queries every product.
                    productName = searchInput.getText().toString();
                    currentPage = 1;
                    sendData(customizeId, productName);
                }
                return false;
            }
        });
        // First load: all categories, no name filter, page 1.
        sendData(customizeId, productName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the stock screen reloads, so backing out leaves the list and page
        // as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                refreshView.setRefreshing(true);
                currentPage = 1;
                sendData(customizeId, productName);
                break;
        }
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.tv_class:
                // Reached through the binding class, which sets this method as the click handler
                // for the back image and the category text.
                reClassData();
                break;
        }
    }

    /**
     * 重新选择类别
     */
    private void reClassData() {
        // Cached categories skip the request. A new adapter is still built each time over the same
        // list.
        if (classDatas != null && classDatas.size() > 0) {
            sortListItemAdapter = new SortManagementAdapter(classDatas);
            createPopWindow();
        } else {
            final LoadingDialog loadingDialog = CommonUtils.showLoadingDialog(this);
            ParamsRequest request = new ParamsRequest();
            HashMap<String, Object> params = new HashMap<>();
            params.put("operationType", "6");
            params.put("userId", JLiShop.getLoginUserId());
            request.post("ProductManage", params, new BaseRequest.ResponseCallback() {
                @Override
                public void onSuccess(XmlData data) {
                    loadingDialog.dismiss();
                    // The categories are the children of the first list in the response, the same
                    // shape sendData reads for products.
                    classDatas = data.getListData().get(0).getListData();
                    sortListItemAdapter = new SortManagementAdapter(classDatas);
                    createPopWindow();
                }

                @Override
                public void onResult(XmlData data, String msg) {
                    loadingDialog.dismiss();
                    // The server's description replaces msg when a response body exists, and a
                    // toast appears only when there is some text.
                    if (data != null) {
                        msg = data.getRespDesc();
                    }
                    if (msg != null) {
                        showToast(msg);
                    }
                }
            });
        }
    }

    /**
     * 初始化分类popuwindow
     */
    private void createPopWindow() {
        // A new content view is inflated on every call while the window object is reused, so the
        // list adapter and listeners are attached again each time.
        View view = LayoutInflater.from(mContext).inflate(R.layout.class_menu_popuwindow, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mContext);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Focusable and outside-touchable with a background drawable let a touch outside the
            // popup, or the back key, close it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        ListView listview = (ListView) view.findViewById(R.id.one_listview);
        RelativeLayout parentPop = (RelativeLayout) view.findViewById(R.id.popup_parent);
        listview.setAdapter(sortListItemAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                XmlData itemdata = sortListItemAdapter.getItem(position);
                // The chosen customizeId is kept for all later loads, including refresh, load-more
                // and search, and the list reloads from page 1 with the current name.
                customizeId = itemdata.getValue("customizeId");
                String title = itemdata.getValue("customizeName");
                tvClass.setText(title);
                currentPage = 1;
                sendData(customizeId, productName);
                popupWindow.dismiss();
            }
        });
        parentPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the popup's parent layout closes it without changing the filter.
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(view);
        // From API level N, the height is the space below tvClass. For example, a 1920 px screen
        // with tvClass bottom at 300 gives 1620. The height stays on the reused window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 弹框高度限制为 tvClass 底部到屏幕底部的距离
            Rect visibleFrame = new Rect();
            tvClass.getGlobalVisibleRect(visibleFrame);

            //getResources().getDisplayMetrics().heightPixels  是屏幕的总高度
            int h = tvClass.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(h);
        }
        // The popup is anchored under tvClass, and update applies the height just set if the
        // window is already showing.
        popupWindow.showAsDropDown(tvClass);
        popupWindow.update();
    }

    /**
     * 接口返回数据
     */
    private void sendData(String customizeId, String name) {
        // If an earlier request exists and is not cancelled, RequestCanceller is
        // called and the old reference is dropped before a new request is built.
        if (request != null && !request.cancelled()) {
            new RequestCanceller().cancel();
            request = null;
        }
        request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        // The page size 10 here is the same 10 used in the end-of-data check in onSuccess.
        params.put("page", currentPage);
        params.put("pageSize", 10);
        params.put("customizeId", customizeId);
        params.put("name", name);
        params.put("flag", -1);
        params.put("status", 10);
        params.put("userId", JLiShop.getLoginUserId());
        request.post("ProductManageList", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                refreshView.setRefreshing(false);
                refreshView.setLoading(false);
                JLiShop.imei = data.getValue("rootPath");
                // Page 1 gets a fresh adapter. Later pages extend datas and push it into the
                // existing adapter, which must already exist from an earlier page 1.
                if (currentPage == 1) {
                    datas = data.getListData().get(0).getListData();
                    adapter = new GoodsStockAdapter(datas, 1);
                    listCommon.setAdapter(adapter);
                } else {
                    datas.addAll(data.getListData().get(0).getListData());
                    adapter.updateData(datas, 1);
                }
                // A page shorter than 10 rows means the data has run out, so load-more is turned
                // off. For example, 23 rows arrive as 10, 10 and 3, and the third page disables
                // it. A full last page leaves it on, and the next load returns 0 rows and turns it
                // off.
                if (data.getListData().get(0).getListData().size() < 10) {
                    refreshView.setCanLoad(false);
                } else {
                    refreshView.setCanLoad(true);
                }
                // Type 12 empty view is shown only when the adapter has no rows after this page.
                if (adapter.getCount() == 0)
                    setNothingView(nothingLl, nothingIcon, nothingText, 12, true);
                else
                    setNothingView(nothingLl, nothingIcon, nothingText, 12, false);

            }

            @Override
            public void onResult(XmlData data, String msg) {
                // Both indicators stop whichever request failed, refresh or load-more.
                refreshView.setRefreshing(false);
                refreshView.setLoading(false);
                // A failed later page is requested again by the next load-more.
                if (currentPage > 1) {
                    currentPage--;
                }
                // The server's description is preferred over msg, and the dialog is skipped when
                // neither has text.
                if (!CommonUtils.isEmpty(data)) {
                    msg = data.getRespDesc();
                }
                if (!CommonUtils.isEmpty((Object) msg))
                    CommonUtils.showSimpleDialog(msg);
                // A failure shows the empty state only when no rows are listed.
                if (adapter == null || adapter.getCount() == 0)
                    setNothingView(nothingLl, nothingIcon, nothingText, 12, true);
            }
        });
    }
}
