/*
 * Lists the logged-in merchant's products in pages of ten, split into an on-shelf tab and an
 * off-shelf tab, and lets each row be edited, deleted, moved on or off the shelf, recategorised,
 * shared or opened for its product code. createViews wires pull-to-refresh and load-more to
 * sendData and then loads the first page. Tab clicks, refreshes and every successful operation
 * from reqProductManage all go back through sendData with page 1. currentPage, currentFlag and
 * currentType are shared across these paths: sendData records the flag and type it was called
 * with, and its callback rebuilds the adapter on page 1 or appends rows on later pages.
 */
package jy.jlishop.manage.activity.product;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.ManageGoodsAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.RequestCanceller;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.EditProductRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.request.ProductDetailRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.CustomSwipeToRefresh;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

/**
 * 商品管理
 */

public class GoodsManageActivity extends BaseActivity {

    ImageView headerImgLeft;
    TextView title;
    TextView headerTvRight;
    RadioButton radioButton01;
    RadioButton radioButton02;
    ImageView nothingIcon;
    TextView nothingText;
    LinearLayout nothingLl;
    ListView list_common;
    CustomSwipeToRefresh refresh_view;
    ListView list_commodity_01;
    RelativeLayout rl_commodity_01;

    /**
     * Rebuilt on every page-1 response and null until the first list response succeeds, which is
     * why the failure path checks it for null.
     */
    private ManageGoodsAdapter adapter;
    /**
     * The list request most recently started; sendData checks it before starting another one.
     */
    ParamsRequest request;
    /**
     * Shelf status values sent as the status parameter; they also decide which shelf action a
     * row's toggle performs.
     */
    public static final int TYPE_UP = 10;
    public static final int TYPE_DOWN = 20;
    /**
     * Type and flag of the last sendData call; refresh, load-more and post-operation reloads reuse
     * them so the same tab stays shown.
     */
    private int currentType = TYPE_UP;
    private int currentFlag = -1;//默认为全部商品
    /**
     * Page numbers start at 1; load-more increments this before its request, and a failed
     * load-more steps it back.
     */
    private int currentPage = 1;//初始为第1页
    /**
     * Rows of all pages loaded so far; a page-1 response assigns a new list and later pages append
     * to it.
     */
    private ArrayList<XmlData> datas;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_goods_manage;
    }

    @Override
    protected void createViews() {
        // Must run before any view field below is used, since every view field is assigned by the
        // binding.
        ButterKnife.bind(this);
        title.setText(R.string.str_comm_mange_title);
        //设置列表点击
        list_common.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While orderStatus equals "2", row taps do nothing, and the header's right button
                // is hidden further down.
                if (JLiShop.orderStatus != null && JLiShop.orderStatus.equals("2")) {
                    return;
                }
                if (CommonUtils.isFastClick())
                    return;
                // The row's productId comes from the adapter, so this depends on a first page
                // having loaded.
                queryProductRequest(adapter.getItem(position).getValue("productId"), JLiShop.getLoginUserId());
            }
        });
        // Keeps the launching intent's "data" extra in the inherited dataHolder field.
        dataHolder = (XmlData) intent.getSerializableExtra("data");

        // Limits swipe-to-refresh to the product list and gives the custom view the list it
        // watches for load-more.
        refresh_view.setSwipeableChildren(R.id.list_common);
        refresh_view.setListView(list_common);
        // Shows the spinner for the first load started at the end of this method; the response
        // callbacks turn it off.
        refresh_view.setRefreshing(true);
        refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_view.setRefreshing(true);
                // Pull-to-refresh always restarts from page 1 with the current tab and flag, so
                // the success callback rebuilds the adapter.
                currentPage = 1;
                sendData(currentPage, currentFlag, currentType);
            }
        });
        refresh_view.setOnLoadListener(new CustomSwipeToRefresh.OnLoadListener() {
            @Override
            public void onLoading() {
                refresh_view.setLoading(true);
                // Load-more asks for the next page. For example, after pages 1 and 2 this requests
                // page 3, and if that request fails currentPage goes back to 2.
                currentPage++;
                sendData(currentPage, currentFlag, currentType);
            }
        });
        if (JLiShop.orderStatus != null && JLiShop.orderStatus.equals("2")) {
            findViewById(R.id.header_tv_right).setVisibility(View.GONE);
        }
        // Initial load: page 1, no flag filter (-1), on-shelf tab.
        sendData(currentPage, currentFlag, currentType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns without RESULT_OK changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 100 reloads page 1 of the current tab. Request code 200 comes from the
        // category picker opened for a row and applies the chosen category.
        if (requestCode == 100) {
            refresh_view.setRefreshing(true);
            currentPage = 1;
            sendData(currentPage, currentFlag, currentType);
        } else if (requestCode == 200) {
            if (data == null) {
                return;
            }
            XmlData xmlData = (XmlData) data.getSerializableExtra("data");
            // Operation type 1 changes the product's category, using the flag and customizeId
            // carried in the returned data.
            reqProductManage(xmlData, 1, 0);
        }
    }


    /**
     * Click handler for the five views hooked up in the view binding; any other id falls through
     * with no effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                finish();
                break;
            case R.id.header_tv_right:
                preStartActivity(SortManagementActivity.class);//跳转到分类管理
                break;
            case R.id.tv_favorite_01:
                // Switching tabs resets to page 1 and clears the flag filter; sendData stores the
                // new type and flag so later refreshes stay on this tab.
                currentPage = 1;
                sendData(currentPage, -1, TYPE_UP);
                break;
            case R.id.tv_favorite_02:
                currentPage = 1;
                sendData(currentPage, -1, TYPE_DOWN);
                break;
            case R.id.rl_commodity_01:
                // Tapping this layout only hides it.
                rl_commodity_01.setVisibility(View.GONE);
                break;
        }
    }

    //查询商品请求
    private void queryProductRequest(String productId, String userId) {
        // Starts a product-detail fetch; the response is handled inside ProductDetailRequest, not
        // in this activity.
        ProductDetailRequest productDetailRequest = new ProductDetailRequest();
        productDetailRequest.fetchProductDetail(productId, JLiShop.getLoginUserId(), userId);//查询商品详情
    }

    //商品管理请求
    private void reqProductManage(XmlData data, final int operationType, final int position) {
        // Sends one ProductManage operation for a product and, on success, reloads page 1 of the
        // current tab so the list shows the change. Null data returns before the loading dialog is
        // shown.
        if (data == null)
            return;
        // The non-cancelable dialog blocks further input until one of the two callbacks dismisses
        // it.
        final LoadingDialog loadingDialog = CommonUtils.showNonCancelableLoading();

        //接口类:ProductManage
        ParamsRequest productManageRequest = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("flag", data.getValue("flag"));//分类标志
        //参数：操作类型(1修改、3删除、4下架、8上架)
        params.put("operationType", operationType);
        // customizeId is sent only for a category change; delete and shelf operations send flag,
        // productId and userId alone.
        if (operationType == 1) {
            params.put("customizeId", data.getValue("customizeId"));//自定义类目id（修改类型为1时需要）
        }
        params.put("productId", data.getValue("productId"));//product编号
        params.put("userId", JLiShop.getLoginUserId());
        productManageRequest.post("ProductManage", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData response) {
                loadingDialog.dismiss();
                if (operationType == 1) {
                    showToast("修改分类成功");
                }
                // Every successful operation, not just a category change, resets to page 1 and
                // reloads, which rebuilds the adapter.
                currentPage = 1;
                sendData(currentPage, currentFlag, currentType);
            }

            @Override
            public void onResult(XmlData response, String msgInfo) {
                loadingDialog.dismiss();
                // When a response is present, its description replaces msgInfo; a toast appears
                // only when the resulting message is non-empty.
                if (!CommonUtils.isEmpty(response)) {
                    msgInfo = response.getRespDesc();
                }
                if (!CommonUtils.isEmpty((Object) msgInfo)) {
                    CommonUtils.showToast(msgInfo);
                }
            }
        });
    }

    //商品列表请求
    private void sendData(int page, int flag, final int type) {
        // Type and flag are recorded before the request, so refreshes and the row callbacks use
        // this request's tab even before it answers.
        currentType = type;
        currentFlag = flag;
        // When a previous list request exists and is not cancelled, all pending
        // requests are cancelled before the new one replaces it.
        if (request != null && !request.cancelled()) {
            new RequestCanceller().cancelAll();
            request = null;
        }
        request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        // Page size 10 is also the threshold used below to decide whether more pages may exist.
        params.put("pageSize", 10);
        // A flag of -1 means no category filter, so the parameter is left out.
        if (flag != -1) {
            params.put("flag", flag);
        }
        params.put("status", type);//上下架状态：上架传“10”；下架传“20”
        params.put("userId", JLiShop.getLoginUserId());
        request.post("ProductManageList", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData response) {
                // Both spinners are cleared whether this was a refresh or a load-more.
                refresh_view.setRefreshing(false);
                refresh_view.setLoading(false);
                // Stores the response's rootPath in the shared JLiShop.imei field on every
                // successful page.
                JLiShop.imei = response.getValue("rootPath");
                // Reads currentPage at response time rather than the page argument. Page 1 builds
                // a new adapter and listener; later pages append to datas.
                if (currentPage == 1) {
                    // The product rows are the list held by the first child of the response.
                    datas = ((XmlData) response.getListData().get(0)).getListData();
                    adapter = new ManageGoodsAdapter(datas, currentType);
                    // Row actions arrive here as a code in what, plus the row's data and position;
                    // taps for which isFastClick is true are dropped first.
                    adapter.setListener(new XmlCallback() {
                        @Override
                        public void onResult(int what, final XmlData data, final int position) {
                            if (CommonUtils.isFastClick()) return;
                            switch (what) {
                                // Code 0 starts fetching the product's editable info; what follows
                                // is handled in EditProductRequest.
                                case 0:
                                    //进入修改商品界面
                                    EditProductRequest editProductRequest = new EditProductRequest();
                                    editProductRequest.fetchProductInfo(data.getValue("productId"));
                                    break;
                                // Code 1 deletes the product after confirmation, as operation 3.
                                case 1:
                                    //删除商品
                                    final PromptDialog promptDialog01 = new PromptDialog(mContext,"您确定要删除此商品吗？", PromptDialog.THEME.OK_AND_CANCEL);
                                    promptDialog01.show();
                                    promptDialog01.setOkButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            promptDialog01.dismiss();
                                            reqProductManage(data, 3, position);
                                        }
                                    });
                                    promptDialog01.setCancelButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            promptDialog01.dismiss();
                                        }
                                    });
                                    break;
                                // Code 2 flips the shelf state: on the on-shelf tab it takes the
                                // product off (operation 4), otherwise it puts it on (operation
                                // 8). Both ask for confirmation first.
                                case 2:
                                    //商品上下架
                                    if (currentType == GoodsManageActivity.TYPE_UP) {
                                        final PromptDialog promptDialog02 = new PromptDialog(mContext,"您确定要下架此商品吗？", PromptDialog.THEME.OK_AND_CANCEL);
                                        promptDialog02.show();
                                        promptDialog02.setOkButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                promptDialog02.dismiss();
                                                reqProductManage(data, 4, position);
                                            }
                                        });
                                        promptDialog02.setCancelButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                promptDialog02.dismiss();
                                            }
                                        });
                                    } else {
                                        final PromptDialog promptDialog03 = new PromptDialog(mContext,"您确定要上架此商品吗？", PromptDialog.THEME.OK_AND_CANCEL);
                                        promptDialog03.show();
                                        promptDialog03.setOkButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                promptDialog03.dismiss();
                                                reqProductManage(data, 8, position);
                                            }
                                        });
                                        promptDialog03.setCancelButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                promptDialog03.dismiss();
                                            }
                                        });
                                    }
                                    break;
                                // Code 3 opens the category picker for result 200, which
                                // onActivityResult handles.
                                case 3:
                                    //商品分类
                                    Intent ii = new Intent(JLiShop.appContext, SelectSortManagementActivity.class);
                                    ii.putExtra("data", data);
                                    startActivityForResult(ii, 200);
                                    break;
                                // Code 4 opens the share dialog with the product's image, id,
                                // name, description and platform id.
                                case 4:
                                    CommonUtils.showProductShareDialog(data.getValue("imgPath"), data.getValue("productId"),
                                            data.getValue("name"), data.getValue("productDesc"),
                                            JLiShop.getLoginUserId(), data.getValue("productPlatformId"));
                                    break;
                                // Code 5 opens the product-code screen with this row's data.
                                case 5:
                                    //产品编码
                                    Intent iii = new Intent();
                                    iii.putExtra("data", data);
                                    preStartActivity(ProductCodeActivity.class, iii);
                                    break;
                            }
                        }
                    });
                    list_common.setAdapter(adapter);
                } else {
                    datas.addAll(((XmlData) response.getListData().get(0)).getListData());
                    adapter.updateData(datas, currentType);
                }
                // A page shorter than 10 rows is taken as the last one and disables load-more. For
                // example, 25 products come back as pages of 10, 10 and 5, so loading stops after
                // page 3. With exactly 20, load-more stays on after page 2, and page 3 returns 0
                // rows and turns it off.
                if (((XmlData) response.getListData().get(0)).getListData().size() < 10) {
                    refresh_view.setCanLoad(false);
                } else {
                    refresh_view.setCanLoad(true);
                }
                // The empty view follows the adapter count, so it reflects all loaded pages, not
                // just this one.
                if (adapter.getCount() == 0) {
                    setNothingView(nothingLl, nothingIcon, nothingText, 1, true);//没有商品
                } else {
                    setNothingView(nothingLl, nothingIcon, nothingText, 1, false);//有商品
                }
            }

            @Override
            public void onResult(XmlData response, String msgInfo) {
                // The message shown here is chosen the same way as in reqProductManage's failure
                // callback.
                refresh_view.setRefreshing(false);
                refresh_view.setLoading(false);
                if (!CommonUtils.isEmpty(response)) {
                    msgInfo = response.getRespDesc();
                }
                if (!CommonUtils.isEmpty((Object) msgInfo)) {
                    CommonUtils.showToast(msgInfo);
                }
                // A failed load-more steps the page back so the same page is requested next time.
                if (currentPage > 1) {
                    currentPage--;
                }
                // A non-success result shows the empty view only when the list holds no products.
                if (adapter == null || adapter.getCount() == 0) {
                    setNothingView(nothingLl, nothingIcon, nothingText, 1, true);
                }
            }
        });
    }
}
