/*
 * Shows a paged two-column grid of products for a list type passed in the intent, with an optional
 * header image, pull-to-refresh and load-more. createViews reads the extras and sets up the grid,
 * then sendRequestById fetches the page held in curPage. Its callback stores the page count,
 * builds a new adapter for page 1 and appends to it for later pages. The load-more listener
 * advances curPage and stops at the page count, while onRefresh resets to page 1. Only the
 * FAVORITE type builds a request; for every other type the spinner is just stopped.
 */
package jy.jlishop.manage.activity.product;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.ProductListAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.RequestCanceller;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;

public class ProductListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Keys of the intent extras read in createViews: the header image URI, the list TYPE, an id
     * and the header title.
     */
    public static final String PARENT_TAG = "parent";
    public static final String TYPE_TAG = "type";
    public static final String ID_TAG = "id";
    public static final String TITLE = "title";
    SimpleDraweeView parentImg;
    UltimateRecyclerView listView;
    private ProductListAdapter adapter;
    BaseRequest request;
    /**
     * 1-based page being requested; raised by load-more, reset by onRefresh and stepped back when
     * a request fails.
     */
    private int curPage = 1;
    /**
     * Total page count as text from the last successful response; while it is empty, load-more
     * stays disabled.
     */
    private String count;
    private TYPE type;
    private String id;

    /**
     * List kinds; the type decides which request is built and which response field holds the page
     * count.
     */
    public enum TYPE {
        HOME_TYPE, HOME_HOST, HOME_SEARCH, HOT_RETAIL, NONE, FAVORITE, RETAIL_TYPE
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        Bundle b = intent.getExtras();
        initHeader(b.getString(TITLE));
        // The type must be present, because sendRequestById switches on it and a switch on a null
        // enum throws.
        type = (TYPE) b.getSerializable(TYPE_TAG);
        id = b.getString(ID_TAG);
        String parent = b.getString(PARENT_TAG);
        // With a parent URI the header image is shown 360 dp tall. HOME_HOST skips the URI because
        // its image comes later as titleImg in the first page's response. Without a URI the image
        // is hidden.
        if (!CommonUtils.isEmpty((Object) parent)) {
            if (type != TYPE.HOME_HOST)
                parentImg.setImageURI(parent);
            AppBarLayout.LayoutParams lp = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(360));
            parentImg.setLayoutParams(lp);
        } else
            parentImg.setVisibility(View.GONE);
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Puts 10 dp between the two columns; the false flag leaves out spacing at the outer
        // edges.
        listView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.grid.GridSpacingItemDecoration(2, JLiShop.dpToPx(10.0F), false));
        listView.setLayoutManager(layoutManager);
        listView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This pull-to-refresh listener reloads from page 1 through the activity's
                // onRefresh, and also clears the spinner after 2000 ms.
                ProductListActivity.this.onRefresh();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setRefreshing(false);
                        layoutManager.scrollToPosition(0);
                    }
                }, 2000);
            }
        });
        // Footer shown at the bottom while the next page loads.
        View loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.swipe_list_footer, null);
        loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        listView.setLoadMoreView(loadMoreView);
        listView.reenableLoadmore();
        // An adapter with no items is installed until the first successful page replaces it.
        listView.setAdapter(new ProductListAdapter(null, type, this));
        listView.mSwipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        listView.mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        listView.mSwipeRefreshLayout.setProgressViewOffset(false, 1, 100);
        listView.mSwipeRefreshLayout.setDistanceToTriggerSync(200);
        // The spinner is shown at once because sendRequestById at the end of this method starts
        // the first load.
        listView.setRefreshing(true);
        listView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsBeforeMore, int maxLastVisiblePosition) {
                // curPage is advanced before the check. Example: with count "3" and curPage 3, the
                // call makes it 4; since 4 > 3, load-more is disabled and no request is sent.
                curPage++;
                if (CommonUtils.isEmpty((Object) count) || curPage > Integer.valueOf(count)) {
                    listView.disableLoadmore();
                } else {
                    listView.reenableLoadmore();
                    sendRequestById();
                }
            }
        });
        sendRequestById();
    }

    /**
     * Builds the request for the current type and curPage, then attaches the response handler. The
     * request field is assigned only in the FAVORITE case, so for other types it stays null and
     * the method just stops the spinner.
     */
    private void sendRequestById() {
        HashMap<String, Object> d = new HashMap<>();
        switch (type) {
            case FAVORITE:
                request = new ParamsRequest();
                d.put("userId", JLiShop.getLoginUserId());
                d.put("page", curPage);
                // Pages hold 10 items each; page is the 1-based curPage.
                d.put("pageSize", 10);
                ((ParamsRequest) request).post("FavoritesList", d, null);
                break;
            default:
                break;
        }
        if (request == null) {
            listView.setRefreshing(false);
            return;
        }
        // Both callbacks return early once the activity is finishing, so no views are touched
        // after it closes.
        request.setCallback(new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData xmlData) {
                if (isFinishing())
                    return;
                // NONE matches no case here and leaves count unchanged.
                switch (type) {
                    case HOME_TYPE:
                    case HOME_HOST:
                    case HOME_SEARCH:
                    case RETAIL_TYPE:
                    case FAVORITE:
                        count = xmlData.getValue("pageCount");
                        break;
                    case HOT_RETAIL:
                        count = xmlData.getValue("count");
                        break;
                }
                listView.setRefreshing(false);
                // Page 1 (the first load or a refresh) rebuilds the adapter from the first child
                // list of the response. Later pages are appended to the existing adapter, which
                // must already have been made by a page-1 success.
                if (curPage == 1) {
                    if (type == TYPE.HOME_HOST)
                        parentImg.setImageURI(xmlData.getValue("titleImg"));
                    listView.hideEmptyView();
                    adapter = new ProductListAdapter(xmlData.getListData().get(0).getListData(), type, ProductListActivity.this);
                    listView.setAdapter(adapter);
                } else
                    adapter.addItems(xmlData.getListData().get(0).getListData());
            }

            @Override
            public void onResult(XmlData xmlData, String desc) {
                if (isFinishing())
                    return;
                listView.setRefreshing(false);
                // A failed page is rolled back so that load-more asks for it again. Example:
                // loading page 3 fails, curPage returns to 2, and the next load-more requests page
                // 3 again. Page 1 stays at 1.
                if (curPage > 1)
                    curPage--;
                else
                    curPage = 1;
            }
        });
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_product_list;
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 and cancels pending requests through RequestCanceller before a
        // fresh one is sent.
        curPage = 1;
        (new RequestCanceller()).cancel();
        sendRequestById();
    }

    /**
     * Bound to the header's left image by the view binding; behaves like back.
     */
    public void onViewClicked() {
        onBackPressed();
    }
}
