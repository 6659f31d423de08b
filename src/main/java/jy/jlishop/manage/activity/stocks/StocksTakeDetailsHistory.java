/*
 * Lists a product's stock-taking records, fetched page by page from GetInventoryDetail for the
 * productId passed as the "data" string extra. createViews wires pull-to-refresh to reload page 1
 * and the load listener to fetch the next page, then makes the first request. sendData and its
 * callbacks share currentPage, datas and adapter: page 1 replaces the list and later pages are
 * appended. A page with fewer than 10 records turns off further loading, and a failed load-more
 * steps currentPage back so the same page is asked for again.
 */
package jy.jlishop.manage.activity.stocks;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.StockHistoryAdapter;
import jy.jlishop.manage.net.RequestCanceller;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class StocksTakeDetailsHistory extends BaseActivity {
	ImageView returnImg;
	ImageView headerImgRight;
	ImageView headerImgRight2;
	TextView headerTvRight;
	TextView title;
	View line;
	RelativeLayout titleRoot;
	ImageView nothingIcon;
	TextView nothingText;
	LinearLayout nothingLl;
	ListView listCommon;
	CustomSwipeToRefresh refreshView;

	private StockHistoryAdapter adapter;

	/**
	 * The 1-based page number sent as "page"; it is raised before a load-more request and lowered
	 * again if that request fails.
	 */
	private int currentPage = 1;
	private ArrayList<XmlData> datas;
	private String productId;

	/**
	 * Holds the latest request, so sendData can cancel pending work through RequestCanceller
	 * before sending another.
	 */
	private ParamsRequest request;

	@Override
	protected void createViews() {
		ButterKnife.bind(this);
		title.setText(R.string.stock_take_history);
		titleRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
		returnImg.setImageResource(R.drawable.icon_arrow_white);
		title.setTextColor(ContextCompat.getColor(mContext, R.color.white));

		// Only the list counts as the swipeable child, and the refresh spinner is shown before the
		// first request starts.
		refreshView.setSwipeableChildren(R.id.list_common);
		refreshView.setListView(listCommon);
		refreshView.setRefreshing(true);
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refreshView.setRefreshing(true);
				currentPage = 1;
				sendData();
			}
		});

		refreshView.setOnLoadListener(new CustomSwipeToRefresh.OnLoadListener() {
			@Override
			public void onLoading() {
				refreshView.setLoading(true);
				currentPage += 1;
				sendData();
			}

		});

		listCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				CommonUtils.isFastClick();
			}
		});

		productId = getIntent().getStringExtra("data");
		// Without a productId no request is sent.
		if (CommonUtils.isEmpty((Object)productId)){
			return;
		}
		sendData();

	}

	/**
	 * 请求http数据
	 * */
	private void sendData() {
		// 上一次请求未结束时先取消
		if (null != request) {
			// When a previous request exists and is not cancelled, cancelAll()
			// runs and the reference is dropped before the new request is built.
			if (!request.cancelled()) {
				new RequestCanceller().cancelAll();
				request = null;
			}
		}

		request = new ParamsRequest();
		HashMap<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("page", currentPage);
		// The page size is fixed at 10, which is also the threshold onSuccess uses to decide
		// whether more pages exist.
		rootMap.put("pageSize", 10);
		rootMap.put("productId", productId);

		request.post("GetInventoryDetail", rootMap, new BaseRequest.ResponseCallback() {
			@Override
			public void onSuccess(XmlData xmlData) {
				refreshView.setRefreshing(false);
				refreshView.setLoading(false);
				if (currentPage == 1) {
					// Page 1 builds a fresh adapter over the returned list and drops any earlier
					// pages; later pages are appended to datas and handed back through setItems.
					datas = xmlData.getListData().get(0).getListData();
					adapter = new StockHistoryAdapter(datas);
					listCommon.setAdapter(adapter);
				} else {
					datas.addAll(xmlData.getListData().get(0).getListData());
					adapter.setItems(datas);
				}
				// Example: a third page with 4 records turns loading off, while exactly 10 records
				// leave it on, so one more request may come back empty.
				if (xmlData.getListData().get(0).getListData().size() < 10) {
					refreshView.setCanLoad(false);
				} else {
					refreshView.setCanLoad(true);
				}

				// The empty view follows the adapter's total count, not the size of the last page.
				if (adapter.getCount() == 0) {
					setNothingView(nothingLl, nothingIcon, nothingText, 12, true);
				} else {
					setNothingView(nothingLl, nothingIcon, nothingText, 12, false);
					}
			}

			@Override
			public void onResult(XmlData xmlData, String msg) {
				refreshView.setRefreshing(false);
				refreshView.setLoading(false);
				if (!CommonUtils.isEmpty(xmlData)) {
					msg = xmlData.getRespDesc();
				}
				if (!CommonUtils.isEmpty((Object) msg)) {
					CommonUtils.showToast(msg);
				}
				// On failure a load-more page is stepped back so it is requested again, and the
				// empty-state view is shown only when no records are listed.
				if (currentPage > 1) {
					currentPage -= 1;
				}
				if (adapter == null || adapter.getCount() == 0) {
					setNothingView(nothingLl, nothingIcon, nothingText, 12, true);
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		ButterKnife.bind(this);
	}
	@Override
	protected int requestContentLayout() {
		return R.layout.stock_take_history_layout;
	}

	public void onViewClicked() {
		onBackPressed();
	}
}
