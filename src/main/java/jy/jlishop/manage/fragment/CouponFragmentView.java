/*
 * Shows the user's coupons in a paged list, filtered by status "01" or "02" through a radio group.
 * requestCoupon posts voucher.getVoucherList for curPage, 10 per page. Page 1 replaces the
 * adapter, later pages append, and the empty panel shows whenever the adapter holds no items.
 * curPage and size are shared by the load-more listener, refresh, filter switch and the response
 * callbacks. A reply is dropped if curPage or the static status changed since its request, and a
 * failure steps curPage back.
 */
package jy.jlishop.manage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.u;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.CouponListAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

/**
 * @Class:CouponFragmentView
 */
public class CouponFragmentView extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        CustomSwipeToRefresh.OnLoadListener,RadioGroup.OnCheckedChangeListener{
    public static final String TAG = "CouponFragmentView";

    private UltimateRecyclerView recyclerList;
    /**
     * 1-based page of the last request sent; stepped back when a request fails.
     */
    private int curPage = 1;
    /**
     * Item count of the last page received; below 10 means there are no more pages.
     */
    private int size = 0;
    /**
     * Static, so a callback can compare it with the status its request was sent for; initViews
     * resets it to "01".
     */
    public  static String status = "01"; //当前选择状态
    RadioGroup rgSort;  //分类选择
    CouponListAdapter adapter;
    LinearLayout nothingLl;

    public CouponFragmentView(){}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerviews, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        //重置类型
        status = "01";

        rgSort = getViewById(rgSort, R.id.retail_sort_rg);
        // Checked before the listener is attached, so no extra request fires here.
        rgSort.check(R.id.retail_sort_rb);
        rgSort.setOnCheckedChangeListener(this);
        nothingLl = getViewById(nothingLl, R.id.nothing_layout);

        recyclerList = getViewById(recyclerList, R.id.retail_hot_list);
        recyclerList.setLayoutManager(new LinearLayoutManager(mContext));
        View customHeaderOrFooter = LayoutInflater.from(mContext).inflate(R.layout.swipe_list_footer,null);
        customHeaderOrFooter.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        recyclerList.setLoadMoreView(customHeaderOrFooter);
        recyclerList.reenableLoadmore();
        // Empty adapter until the first page arrives.
        recyclerList.setAdapter(new CouponListAdapter(null));
        recyclerList.mSwipeRefreshLayout.setSize(0);
        recyclerList.mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        recyclerList.mSwipeRefreshLayout.setProgressViewOffset(false,1, 100);
        recyclerList.mSwipeRefreshLayout.setDistanceToTriggerSync(200);
        recyclerList.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int i, int i1) {
                // curPage is advanced first; if the previous page held fewer than 10 items (say
                // 7), load-more is switched off and no request is sent.
                curPage++;
                if(size < 10){
                    recyclerList.disableLoadmore();
                    return;
                }else{
                    recyclerList.reenableLoadmore();
                }
                requestCoupon(status);
            }
        });
        requestCoupon(status);
    }

    /**
     * 获得优惠券列表
     * @param status
     */
    private void requestCoupon(final String status){
        // Captured so the callback can tell whether a refresh, filter switch or further load moved
        // curPage on while this request was in flight.
        final int reqPage = curPage;
        ParamsRequest request = new ParamsRequest();
        Map<String,Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("page", curPage);
        paramsMap.put("pageSize",10);
        paramsMap.put("userId", JLiShop.getLoginUserId());
        paramsMap.put("chooseStatus", status);

        request.post("voucher.getVoucherList", paramsMap, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData xmlData) {
                // Stale replies are ignored, e.g. a page-2 reply that arrives after a refresh
                // reset curPage to 1, or an "01" reply after switching to "02".
                if(reqPage != curPage || !status.equals(CouponFragmentView.status)){
                    return;
                }
                recyclerList.setRefreshing(false);
                if(curPage == 1){
                    //NOTICE: 分页获得数据,应从列表的第一数据项中取listData
                    recyclerList.reenableLoadmore();
                    // On page 1 a new adapter and item animator are set; the coupon rows sit in
                    // the nested list of the first top-level entry.
                    if(xmlData.getListData().get(0).getListData().size() == 0){
                        adapter = new CouponListAdapter(null);
                        size = 0;
                    }else{
                        adapter = new CouponListAdapter(xmlData.getListData().get(0).getListData());
                        size = xmlData.getListData().get(0).getListData().size();
                    }
                    recyclerList.setAdapter(adapter);
                    recyclerList.setItemAnimator(new u());
                    recyclerList.getItemAnimator().setAddDuration(300L);
                    recyclerList.getItemAnimator().setRemoveDuration(300L);
                }else{
                    // Later pages append to the current adapter, and size then decides whether
                    // load-more continues.
                    adapter.addCoupons(xmlData.getListData().get(0).getListData());
                    size = xmlData.getListData().get(0).getListData().size();
                }
                // Type 7 is the coupon empty panel.
                if(adapter.getAdapterItemCount()==0){
                    setNothingView(nothingLl, 7, true);
                }else{
                    setNothingView(nothingLl, 7, false);
                }
            }

            @Override
            public void onResult(XmlData xmlData, String err) {
                // Failures skip the staleness check and roll curPage back one page so the next
                // load retries it; on page 1 the empty panel is shown.
                recyclerList.setRefreshing(false);
                if(curPage>1){
                    curPage--;
                }else{
                    curPage = 1;
                    setNothingView(nothingLl, 7, true);

                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the reply rebuild the adapter instead of appending.
        curPage = 1;
        recyclerList.setRefreshing(true);
        requestCoupon(status);
    }

    @Override
    public void onLoading() {
        // Unlike the list's load-more listener, this path requests without checking size.
        curPage++;
        requestCoupon(status);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each filter resets to page 1 and reloads; the old rows stay until the reply replaces the
        // adapter.
        switch (checkedId){
            case R.id.retail_sort_rb:
                curPage = 1;
                status = "01";
                requestCoupon(status);
                break;
            case R.id.retail_sell_sort_rb:
                curPage = 1;
                status = "02";
                requestCoupon(status);
                break;
        }
    }

    @Override
    protected void viewClick(View view) {}
}
