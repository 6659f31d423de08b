/*
 * Shows a two-column paged product grid, with a title and an optional header image taken from the
 * intent extras. The TYPE extra selects what is loaded. sendRequestById builds the request for the
 * current type and page, but only RETAIL_SEARCH and FAVORITE build one; for the other types it
 * just stops the refresh indicator. One shared callback replaces the adapter on page 1 and appends
 * on later pages. curPage, count and request are the state that the pull-to-refresh, load-more and
 * callback paths share.
 */
package jy.jlishop.manage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.ProductListAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.RequestCanceller;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;

/**
 * 商品列表页
 */
public class ProductListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Extra keys read in createViews. type holds a TYPE, parent the header image URL, id the value
     * sent as name for RETAIL_SEARCH, and title the header text.
     */
    public static final String TYPE_TAG = "type";
    public static final String PARENT_TAG = "parent";
    public static final String ID_TAG = "id";
    public static final String TITLE = "title";

    ImageView returnImg, homeImg;
    TextView title;
    RelativeLayout titleRoot;
    UltimateRecyclerView listView;
    SimpleDraweeView parentImg;

    ProductListAdapter adapter;

    /**
     * curPage is 1-based and is moved by load-more, refresh and failure. count holds the last
     * response's pageCount as a string and bounds load-more; it stays null until a response
     * arrives.
     */
    int curPage = 1;
    String count;
    String id;
    BaseRequest request;
    TYPE type;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_product_list;
    }

    @Override
    protected void createViews() {
        Bundle bundle = intent.getExtras();
        initHeader(bundle.getString(TITLE));
        type = (TYPE) bundle.getSerializable(TYPE_TAG);
        id = bundle.getString(ID_TAG);
        returnImg = getViewById(returnImg, R.id.header_img_left);

        listView = getViewById(listView, R.id.product_list_view);
        parentImg = getViewById(parentImg, R.id.product_list_parent);

        // An empty URL hides the header image entirely. For HOME_HOST the URL only sizes the
        // header to 360 design units; its picture comes from titleImg in the page-1 response.
        String imgUrl = bundle.getString(PARENT_TAG);
        if (!CommonUtils.isEmpty((Object) imgUrl)) {
            if (type != TYPE.HOME_HOST)
                parentImg.setImageURI(imgUrl);
            AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, CommonUtils.designToPx(360));
            parentImg.setLayoutParams(layoutParams);
        } else {
            parentImg.setVisibility(View.GONE);
        }

        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.b(GridLayoutManager.VERTICAL);
        listView.a(new com.marshalchen.ultimaterecyclerview.grid.a_2(2, JLiShop.dpToPx(10.0F), false));
        listView.setLayoutManager(layoutManager);
        // The built-in pull handler reloads the first page and clears the refresh indicator after
        // 2000 ms.
        listView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ProductListActivity.this.onRefresh();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        listView.setRefreshing(false);
                        layoutManager.e(0);
                    }

                }, 2000);
            }
        });
        // The footer is inflated without a parent, so layout params from its XML root are dropped;
        // it is given explicit match-parent width and wrap-content height instead.
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.swipe_list_footer, null, false);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(params);
        listView.setLoadMoreView(footerView);
        listView.f();
        // An adapter with null items is attached first; a successful page-1 response replaces it
        // with a new adapter.
        listView.setAdapter(new ProductListAdapter(null, type, this));
        listView.z.setSize(SwipeRefreshLayout.LARGE);
        listView.z.setProgressBackgroundColorSchemeResource(R.color.white);
        listView.z.setProgressViewOffset(false, 1, 100);
        listView.z.setDistanceToTriggerSync(200);
        listView.setRefreshing(true);
        listView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // The page is advanced before the check. With count "3" and curPage 3, the next
                // call makes curPage 4, which exceeds 3, so nothing is sent and curPage stays 4
                // until a refresh resets it. With no response yet, count is empty and nothing
                // loads either.
                ++curPage;
                if (!CommonUtils.isEmpty((Object) count) && curPage <= Integer.valueOf(count)) {
                    listView.f();
                    sendRequestById();
                } else
                    listView.g();
            }
        });
        sendRequestById();
        setClickListener(returnImg);
    }


    /**
     * Selects the request in sendRequestById and the count key in the success callback. It is also
     * handed to every ProductListAdapter created here.
     */
    public enum TYPE {
        HOME_TYPE, HOME_HOST, HOME_SEARCH, HOT_RETAIL, RETAIL_SEARCH, NONE, FAVORITE, RETAIL_TYPE
    }


    @Override
    protected void viewClick(View v) {
        switch (v.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
        }

    }

    private void sendRequestById() {
        // Each call builds a new MapRequest with 10 items per page. RETAIL_SEARCH sends id as name
        // with an empty userId; FAVORITE sends the current user id. Both pass a null callback to
        // sendWithParams, and the result handler is attached afterwards with setCallback.
        switch (type) {
            case RETAIL_SEARCH:
                request = new MapRequest();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("page", curPage);
                hashMap.put("pageSize", 10);
                hashMap.put("name", id);
                hashMap.put("userId", "");
                ((MapRequest) request).sendWithParams("QueryDistributionProduct", hashMap, null);
                break;
            case FAVORITE:
                request = new MapRequest();
                HashMap<String, Object> favoriteHashMap = new HashMap<>();
                favoriteHashMap.put("userId", JLiShop.getUserId());
                favoriteHashMap.put("page", curPage);
                favoriteHashMap.put("pageSize", 10);
                ((MapRequest) request).sendWithParams("FavoritesList", favoriteHashMap, null);
                break;
            default:
                break;
        }
        // request is a field, so for types that never build one it stays null. The spinner is then
        // stopped without any load.
        if (request == null) {
            listView.setRefreshing(false);
            return;
        }
        request.setCallback(new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData dataHolder) {
                // Responses that arrive after the activity has started finishing are ignored.
                if (!isFinishing()) {
                    switch (type) {
                        case HOME_HOST:
                            count = dataHolder.getValue("pageCount");
                            break;
                        case HOT_RETAIL:
                            count = dataHolder.getValue("count");
                            break;
                        case HOME_TYPE:
                        case HOME_SEARCH:
                        case FAVORITE:
                        case RETAIL_SEARCH:
                        case RETAIL_TYPE:
                            count = dataHolder.getValue("pageCount");
                            break;
                    }
                    listView.setRefreshing(false);
                    count = dataHolder.getValue("pageCount");
                    // On page 1 a new adapter holding the children of the first list replaces the
                    // old one. Later pages append to the existing adapter, so page 1 must have
                    // succeeded first.
                    if (curPage == 1) {
                        if (type == TYPE.HOME_HOST)
                            parentImg.setImageURI(dataHolder.getValue("titleImg"));
                        listView.c();
                        adapter = new ProductListAdapter(dataHolder.getListData().get(0).getListData(), type, ProductListActivity.this);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.addItems(dataHolder.getListData().get(0).getListData());
                    }
                }
            }

            @Override
            public void onFailure(XmlData dataHolder, String errorStr) {
                if (!isFinishing()) {
                    listView.setRefreshing(false);
                    // A failed page is rolled back so that the next load-more asks for it again,
                    // and curPage never drops below 1. For example, if page 3 fails, curPage
                    // becomes 2 and the next load-more requests 3 again.
                    if (curPage > 1)
                        --curPage;
                    else
                        curPage = 1;
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Resets to the first page and calls RequestCanceller.cancelAll before requesting page 1
        // again.
        curPage = 1;
        new RequestCanceller().cancelAll();
        sendRequestById();
    }
}
