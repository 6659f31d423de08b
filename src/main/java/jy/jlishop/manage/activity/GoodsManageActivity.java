/*
 * Shows the merchant's products as a paged list, split into a listed tab (TYPE_UP) and a delisted
 * tab (TYPE_DOWN), and lets the user act on each row. sendData posts a ProductManageList request
 * with the page, a page size of 10, the status and an optional flag. Its callback rebuilds the
 * adapter on page 1 and appends to the shared datas list on later pages. Pull-to-refresh,
 * load-more, the two radio buttons and returning results all go through sendData, using the shared
 * currentPage, currentFlag and currentType fields. Row actions come back through the adapter's
 * callback and lead to confirm dialogs, other screens, or reqProductManage, which reloads page 1
 * on success.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.GoodsListAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.RequestCanceller;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.request.ProductDetailRequest;
import jy.jlishop.manage.net.request.ProductEditRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.CustomSwipeToRefresh;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

public class GoodsManageActivity extends BaseActivity {

    /**
     * Sent as the "status" parameter and passed to the adapter. TYPE_UP is the on-shelf tab, whose
     * toggle action asks to delist; TYPE_DOWN is the off-shelf tab, whose toggle action asks to
     * list.
     */
    public static final int TYPE_UP = 10;
    public static final int TYPE_DOWN = 20;
    TextView title;
    ImageView returnImg;

    private ListView list_common;
    private RelativeLayout rl_commodity_01;
    private ListView list_commodity_01;
    private RadioButton radioButton01;
    private RadioButton radioButton02;
    private LinearLayout nothingLl;
    CustomSwipeToRefresh refresh_view;

    GoodsListAdapter adapter;
    /**
     * Rows gathered across all loaded pages. The list is replaced on page 1 and appended to on
     * later pages, and the adapter is given this same list.
     */
    ArrayList<XmlData> datas;
    int currentType = TYPE_UP;
    /**
     * -1 means the "flag" parameter is left out of the list request.
     */
    int currentFlag = -1;
    /**
     * One-based page counter; page 1 means the list is replaced rather than appended to.
     */
    int currentPage = 1;
    /**
     * The most recent list request, kept so the next sendData can see whether it still needs
     * cancelling.
     */
    MapRequest request;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_goods_manage;
    }

    @Override
    protected void createViews() {
        title = getViewById(title, R.id.header_tv_title);
        returnImg = getViewById(returnImg, R.id.header_img_left);
        title.setText(R.string.str_comm_mange_title);
        nothingLl = (LinearLayout) findViewById(R.id.nothing_layout);
        list_common = getViewById(list_common, R.id.list_common);

        list_common.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 角色类型为 "2" 时不打开商品详情
                if (JLiShop.roleType == null || !JLiShop.roleType.equals("2")) {
                    if (!CommonUtils.isFastClick()) {
                        // Opens the product detail for the tapped row's productId; isFastClick
                        // filters rapid repeated taps.
                        queryProductRequest(adapter.getItemData(position).getValue("productId"), JLiShop.getUserId());
                    }
                }
            }
        });
        rl_commodity_01 = getViewById(rl_commodity_01, R.id.rl_commodity_01);
        list_commodity_01 = getViewById(list_commodity_01, R.id.list_commodity_01);
        radioButton01 = getViewById(radioButton01, R.id.tv_favorite_01);
        radioButton02 = getViewById(radioButton02, R.id.tv_favorite_02);
        // The serialized "data" extra from the launching intent is kept in dataHolder.
        dataHolder = (XmlData) intent.getSerializableExtra("data");
        refresh_view = getViewById(refresh_view, R.id.refresh_view);
        refresh_view.setSwipeableChildren(R.id.list_common);
        refresh_view.setListView(list_common);
        // The spinner is shown up front because createViews ends by requesting page 1, and the
        // list callbacks turn it off again.
        refresh_view.setRefreshing(true);
        refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_view.setRefreshing(true);
                // Resetting to page 1 makes onSuccess rebuild the list instead of appending a
                // duplicate first page.
                currentPage = 1;
                sendData(currentPage, currentFlag, currentType);
            }
        });

        refresh_view.setOnLoadListener(new CustomSwipeToRefresh.OnLoadListener() {
            @Override
            public void onLoading() {
                refresh_view.setLoading(true);
                // The page number is advanced before the request is sent, and it is rolled
                // back if the request fails.
                currentPage += 1;
                sendData(currentPage, currentFlag, currentType);
            }
        });
        // For role "2" the header's right-hand entry, which opens SortManagementActivity, is
        // hidden.
        if (JLiShop.roleType != null && JLiShop.roleType.equals("2")) {
            findViewById(R.id.header_tv_right).setVisibility(View.GONE);
        }
        setClickListener(returnImg, radioButton01, radioButton02, rl_commodity_01, findViewById(R.id.header_tv_right));
        sendData(currentPage, currentFlag, currentType);
    }

    @Override
    protected void viewClick(View v) {
        switch (v.getId()) {
            case R.id.header_img_left:
                finish();
                break;
            case R.id.rl_commodity_01:
                // Tapping this layout hides it.
                rl_commodity_01.setVisibility(View.GONE);
                break;
            case R.id.tv_favorite_01:
                // Switching tabs starts over at page 1 with no flag, and sendData records the new
                // type before it sends.
                currentPage = 1;
                currentType = TYPE_UP;
                currentFlag = -1;
                sendData(currentPage, currentFlag, currentType);
                break;
            case R.id.tv_favorite_02:
                currentPage = 1;
                currentType = TYPE_DOWN;
                currentFlag = -1;
                sendData(currentPage, currentFlag, currentType);
                break;
            case R.id.header_tv_right:
                preStartActivity(SortManagementActivity.class);
                break;
        }
    }

    /**
     * No result callback is passed here; ProductDetailRequest handles the fetched detail itself.
     */
    private void queryProductRequest(String productId, String productTag) {
        ProductDetailRequest request = new ProductDetailRequest();
        request.fetchDetail(productId, JLiShop.getUserId(), productTag);
    }

    // 进行商品管理的操作（上/下架，删除，修改分类）
    private void reqProductManage(final XmlData data, final int operationType, final int position) {

        // A null row, for example when no "data" extra came back from the category screen, sends
        // nothing.
        if (data != null) {

            // The loading dialog can't be cancelled, so it blocks further taps until one of the
            // callbacks dismisses it.
            final LoadingDialog loadingDialog = CommonUtils.showLoadingNotCancelable();
            MapRequest request = new MapRequest();
            HashMap<String, Object> param = new HashMap<>();
            param.put("flag", data.getValue("flag"));
            param.put("operationType", operationType);

            // Operation codes used in this file are 1 to change category (the only one that sends
            // customizeId), 3 to delete, 4 to delist and 8 to list.
            if (operationType == 1) {
                param.put("customizeId", data.getValue("customizeId"));
            }

            param.put("productId", data.getValue("productId"));
            param.put("userId", JLiShop.getUserId());
            // On success the first page of the current tab is reloaded rather than the row being
            // edited in place, so a deleted or moved product drops out of the list.
            request.sendWithParams("ProductManage", param, new BaseRequest.ResultCallback() {
                @Override
                public void onSuccess(XmlData data) {
                    loadingDialog.dismiss();
                    if (operationType == 1) {
                        showToast("修改分类成功");
                    }
                    currentPage = 1;
                    sendData(currentPage, currentFlag, currentType);
                }

                @Override
                public void onFailure(XmlData data, String msg) {
                    loadingDialog.dismiss();
                    String errorMsg = msg;
                    // The server's response description is used in place of the transport message
                    // when a response exists. No dialog appears if the resulting text is empty.
                    if (!CommonUtils.isEmpty(data)) errorMsg = data.getRespDesc();

                    if (!CommonUtils.isEmpty((Object) errorMsg))
                        CommonUtils.showSimpleDialog(errorMsg);
                }
            });
        }
    }

    /**
     * The flag and type are stored into the current fields before sending, so later refreshes and
     * load-mores reuse them. The requested page is kept in the final local page so the failure
     * callback can roll back load-more.
     */
    private void sendData(int PAGE_NUM, int flag, final int type) {
        currentType = type;
        currentFlag = flag;
        final int page = PAGE_NUM;
        // Before a new list request is built, an earlier one that isn't marked cancelled is
        // dropped through RequestCanceller.cancelAll().
        if (request != null && !request.isCancelled()) {
            new RequestCanceller().cancelAll();
            request = null;
        }
        request = new MapRequest();
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", PAGE_NUM);
        // The page size of 10 matches the count < 10 end-of-list test in onSuccess.
        map.put("pageSize", 10);
        if (flag != -1) {
            map.put("flag", flag);
        }
        map.put("status", type);
        map.put("userId", JLiShop.getUserId());
        request.sendWithParams("ProductManageList", map, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData data) {
                refresh_view.setRefreshing(false);
                refresh_view.setLoading(false);
                JLiShop.mobileNumber = data.getValue("rootPath");
                int count;
                // The branch uses the currentPage field, not the requested page, so a refresh that
                // reset the field to 1 makes this reply rebuild the list.
                if (currentPage == 1) {
                    // The product rows are the list data of the response's first child.
                    datas = data.getListData().get(0).getListData();
                    adapter = new GoodsListAdapter(datas, currentType);
                    adapter.setListener(new DataCallbacks.DataCallback() {
                        @Override
                        public void onData(final int action, final XmlData data, final int position) {
                            if (!CommonUtils.isFastClick()) {

                                switch (action) {
                                    // Action codes from the adapter, judged by what each case
                                    // does: 0 edit, 1 delete, 2 toggle listing, 3 change category,
                                    // 4 share and 5 QR code.
                                    case 0:
                                        // Editing is only allowed when JLiShop.languageCode is
                                        // "02" or "03"; any other value shows a no-permission
                                        // toast.
                                        if ("02".equals(JLiShop.languageCode) || "03".equals(JLiShop.languageCode)) {
                                            new ProductEditRequest().fetch(new String[]{data.getValue("productId")});
                                        } else {
                                            showToast("您没有编辑商品的权限");
                                        }
                                        break;
                                    case 1:
                                        final PromptDialog dialog = new PromptDialog(mContext, "您确定要删除此商品吗？", PromptDialog.THEME.OK_AND_CANCEL);
                                        dialog.show();
                                        dialog.setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                reqProductManage(data, 3, position); // 删除操作
                                            }
                                        });

                                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        break;
                                    case 2:
                                        // The confirm text and operation code depend on the tab.
                                        // On the listed tab, confirming sends 4 (delist); on the
                                        // delisted tab it sends 8 (list).
                                        if (currentType == TYPE_UP) {
                                            final PromptDialog upDialog = new PromptDialog(mContext, "您确定要下架此商品吗？", PromptDialog.THEME.OK_AND_CANCEL);
                                            upDialog.show();
                                            upDialog.setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    upDialog.dismiss();
                                                    reqProductManage(data, 4, position); // 上/下架操作
                                                }
                                            });

                                            upDialog.setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    upDialog.dismiss();
                                                }
                                            });
                                        } else {
                                            final PromptDialog downDialog = new PromptDialog(mContext, "您确定要上架此商品吗？", PromptDialog.THEME.OK_AND_CANCEL);
                                            downDialog.show();
                                            downDialog.setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    downDialog.dismiss();
                                                    reqProductManage(data, 8, position); // 上/下架操作
                                                }
                                            });

                                            downDialog.setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    downDialog.dismiss();
                                                }
                                            });
                                        }

                                        break;
                                    case 3:
                                        Intent intent = new Intent(JLiShop.appContext, SelectSortManagementActivity.class);
                                        intent.putExtra("data", data);
                                        // Request code 200 is handled in onActivityResult, which
                                        // reads the "data" extra back and sends operation 1.
                                        startActivityForResult(intent, 200);
                                        break;
                                    case 4:
                                        CommonUtils.showProductShareDialog(data.getValue("imgPath"), data.getValue("productId"),
                                                data.getValue("name"), data.getValue("productDesc"), JLiShop.getUserId());
                                        break;
                                    case 5:
                                        // 二维码

                                        Intent ifoIntent = new Intent();
                                        ifoIntent.putExtra("data", data);
                                        preStartActivity(ProductCodeActivity.class, ifoIntent);
                                        break;
                                }
                            }
                        }
                    });
                    list_common.setAdapter(adapter);
                    count = data.getListData().get(0).getListData().size();
                } else {
                    datas.addAll(data.getListData().get(0).getListData());
                    adapter.setData(datas, currentType);
                    count = data.getListData().get(0).getListData().size();
                }
                // A page with fewer than 10 rows is treated as the last one. For example, 7 rows
                // turn load-more off, while exactly 10 leave it on, so one more load returns 0
                // rows and then turns it off.
                if (count < 10) {
                    refresh_view.setCanLoad(false);
                } else {
                    refresh_view.setCanLoad(true);
                }
                // The empty view depends on the adapter's total count, so an empty later page
                // still leaves earlier rows showing.
                if (adapter.getCount() == 0) {
                    setNothingView(nothingLl, 1, true);
                } else {
                    setNothingView(nothingLl, 1, false);
                }

            }

            @Override
            public void onFailure(XmlData data, String msg) {
                refresh_view.setRefreshing(false);
                refresh_view.setLoading(false);
                String errorMsg = msg;

                if (!CommonUtils.isEmpty(data)) errorMsg = data.getRespDesc();

                if (!CommonUtils.isEmpty((Object) errorMsg))
                    CommonUtils.showSimpleDialog(errorMsg);
                // Any failure shows the empty-state view.
                setNothingView(nothingLl, 1, true);
                // The page is rolled back only if no newer action has moved currentPage. For
                // example, if a load-more to page 3 fails, currentPage goes back to 2; if a
                // refresh reset it to 1 in the meantime, it stays at 1.
                if (page > 1 && currentPage == page) {
                    currentPage = page - 1;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // Request code 100 reloads page 1 of the current tab.
            if (requestCode == 100) {
                refresh_view.setRefreshing(true);
                currentPage = 1;
                sendData(currentPage, currentFlag, currentType);
            } else if (requestCode == 200) {

                if (data != null) {
                    // The category screen returns the edited row, which is sent as operation 1
                    // (change category).
                    reqProductManage((XmlData) data.getSerializableExtra("data"), 1, 0);
                }
            }
        }
    }
}
