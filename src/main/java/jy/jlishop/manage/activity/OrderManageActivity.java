/*
 * Shows a seller's orders in a paged, pull-to-refresh list, filtered by the status tab the user
 * picks. All refreshes go through the handler: HEADER_REFRESH reloads page 1, FOOTER_REFRESH
 * fetches the next page, and requestData posts a success (0) or failure (1) message back. The
 * selected status lives in the shared JLiShop.deviceToken, so onResume can restore the checked tab
 * and reload. The field request marks the one request whose reply may still update the screen, so
 * stale replies are dropped. The pending-order badge is set from each reply's newOrderCount.
 */
package jy.jlishop.manage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.OrderAdapter2;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.RequestCanceller;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class OrderManageActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView rl_return, rightMenu;
	private RadioButton rd_jywc, rd_dfk, rd_dfh, rd_dsh, rd_yqx;
	private Intent intent;
	private TextView dfhNumberTv;

	private ListView listView;
	LinearLayout nothingLl;
	private OrderAdapter2 adapter1;// 列表适配器
	private CustomSwipeToRefresh pullToRefreshView;
	private TextView tv_ts;

	MapRequest request;

	/**
	 * Rows of the most recent reply only; the adapter keeps the running list across pages.
	 */
	private ArrayList<XmlData> beans1 = new ArrayList<XmlData>();
	/**
	 * Page currently requested, starting at 1; the handler moves it forward and onFailure moves it
	 * back.
	 */
	private int pageNum = 1;

	private static final int FOOTER_REFRESH = 1001;
	public static final int HEADER_REFRESH = 1002;
	private static final int FOOTER_REFRESH_OK = 1003;
	private static final int HEADER_REFRESH_OK = 1004;
	public static final int DELETE_REFRESH = 1005;
	public static final int REFRESH = 1006;

	/**
	 * Runs on the main thread, so list, adapter and spinner updates here are safe from the network
	 * callbacks that post to it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			// A page arrived: page 1 builds a fresh adapter and replaces the list, while later
			// pages are appended to the existing adapter.
			case 0:
				beans1 = new ArrayList<XmlData>();
				beans1.addAll((List<XmlData>) msg.obj);
				if (pageNum == 1) {
					if (beans1.size() > 0) {
						listView.setVisibility(View.VISIBLE);
						// The adapter is given this handler, so it can post the public codes such
						// as DELETE_REFRESH back here.
						adapter1 = new OrderAdapter2(
								JLiShop.appContext, beans1, handler);
						listView.setAdapter(adapter1);
					} else {
						listView.setVisibility(View.GONE);
					}
				} else {
					setNothingView(nothingLl, 2, false);
					adapter1.addItems(beans1);
				}
				// Both stop messages clear the refreshing and loading spinners, whichever gesture
				// started the load.
				handler.sendEmptyMessage(FOOTER_REFRESH_OK);
				handler.sendEmptyMessage(HEADER_REFRESH_OK);
				break;
			// A failed request only needs the spinners stopped; onFailure has already set up the
			// empty view and page number.
			case 1:
				handler.sendEmptyMessage(FOOTER_REFRESH_OK);
				handler.sendEmptyMessage(HEADER_REFRESH_OK);
				break;
			case HEADER_REFRESH:
				// A header refresh always restarts from page 1 with the current status filter in
				// JLiShop.deviceToken.
				pageNum = 1;
				pullToRefreshView.setRefreshing(true);
				requestData(handler, "", JLiShop.getUserId(), pageNum, 10,
						JLiShop.deviceToken);

				break;
			case FOOTER_REFRESH:
				// Moves to the next page before asking; if that request fails, onFailure steps
				// pageNum back so the same page is retried next time.
				pageNum++;
				requestData(handler, "", JLiShop.getUserId(), pageNum, 10,
						JLiShop.deviceToken);
				break;
			case FOOTER_REFRESH_OK:
				pullToRefreshView.setRefreshing(false);
				pullToRefreshView.setLoading(false);
				break;
			case HEADER_REFRESH_OK:
				pullToRefreshView.setRefreshing(false);
				pullToRefreshView.setLoading(false);
				break;
			// Reloads page 1 after an order is deleted, so the removed row disappears.
			case DELETE_REFRESH:
				showToast("订单删除成功");
				pageNum = 1;
				pullToRefreshView.setRefreshing(true);
				requestData(handler, "", JLiShop.getUserId(), pageNum, 10,
						JLiShop.deviceToken);
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected int requestContentLayout() {
		return R.layout.activity_order_manage;
	}

	@Override
	protected void createViews() {
		initview();
	}

	public void initview() {
		intent = new Intent();
		intent = getIntent();

		rightMenu = (ImageView) findViewById(R.id.header_img_right);
		rightMenu.setImageResource(R.drawable.icon_search);
		// A roleType of "2" hides the search icon; any other value, including null, shows it.
		if (JLiShop.roleType != null && JLiShop.roleType.equals("2")) {
			rightMenu.setVisibility(View.GONE);
		} else {
			rightMenu.setVisibility(View.VISIBLE);
		}
		rl_return = (ImageView) findViewById(R.id.header_img_left);
		rl_return.setOnClickListener(this);
		rightMenu.setOnClickListener(this);

		initHeader("订单管理");

		nothingLl = (LinearLayout) findViewById(R.id.nothing_layout);
		listView = (ListView) findViewById(R.id.listview);

		pullToRefreshView = (CustomSwipeToRefresh) getViewById(
				pullToRefreshView, R.id.pull_to_refresh);
		pullToRefreshView.setSwipeableChildren(R.id.listview);
		pullToRefreshView.setListView(listView);
		// Shows the spinner straight away; the load itself is started by onResume.
		pullToRefreshView.setRefreshing(true);
		pullToRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pullToRefreshView.setRefreshing(true);
				handler.sendEmptyMessage(HEADER_REFRESH);
			}
		});
		pullToRefreshView
				.setOnLoadListener(new CustomSwipeToRefresh.OnLoadListener() {
					@Override
					public void onLoading() {
						pullToRefreshView.setLoading(true);
						handler.sendEmptyMessage(FOOTER_REFRESH);
					}
				});

		rd_jywc = (RadioButton) findViewById(R.id.rd_jywc);
		rd_jywc.setOnClickListener(this);
		rd_dfk = (RadioButton) findViewById(R.id.rd_dfk);
		rd_dfk.setOnClickListener(this);
		rd_dfh = (RadioButton) findViewById(R.id.rd_dfh);
		rd_dfh.setOnClickListener(this);
		rd_dsh = (RadioButton) findViewById(R.id.rd_dsh);
		rd_dsh.setOnClickListener(this);
		rd_yqx = (RadioButton) findViewById(R.id.rd_yqx);
		rd_yqx.setOnClickListener(this);

		dfhNumberTv = (TextView) getViewById(dfhNumberTv,
				R.id.store_dfh_number);
		tv_ts = (TextView) findViewById(R.id.nothing_text);
		tv_ts.setText("没有交易成功的商品");
	}

	/**
	 * Hides both the list and the empty view and shows the spinner while a new tab loads, so the
	 * old tab's rows don't stay on screen.
	 */
	private void clearView() {
		beans1 = new ArrayList<XmlData>();
		nothingLl.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		pullToRefreshView.setRefreshing(true);
	}

	@Override
	public void onBackPressed() {
		ActivityStack.getInstance().finishAllExceptStore();
	}

	@Override
	public void onClick(View V) {
		// Cancels any request still in flight and clears request, so a late reply fails the
		// identity check in requestData and can't fill the list for a tab the user has left.
		if (request != null && !request.isCancelled()) {
			new RequestCanceller().cancel();
			request = null;
		}
		if (V == rl_return) {
			onBackPressed();
		} else if (V == rightMenu) {
			preStartActivity(SearchOrderActivity.class);
		} else if (V == rd_jywc) {
			// Each tab writes its status code to the shared JLiShop.deviceToken, checks only its
			// own button and reloads page 1; an empty string requests no status filter.
			JLiShop.deviceToken = "";
			clearView();
			rd_jywc.setChecked(true);
			rd_dfk.setChecked(false);
			rd_dfh.setChecked(false);
			rd_dsh.setChecked(false);
			rd_yqx.setChecked(false);
			handler.sendEmptyMessage(HEADER_REFRESH);
		} else if (V == rd_dfk) {
			JLiShop.deviceToken = "10";
			clearView();
			rd_jywc.setChecked(false);
			rd_dfk.setChecked(true);
			rd_dfh.setChecked(false);
			rd_dsh.setChecked(false);
			rd_yqx.setChecked(false);
			handler.sendEmptyMessage(HEADER_REFRESH);
		} else if (V == rd_dfh) {
			JLiShop.deviceToken = "20";
			clearView();
			rd_jywc.setChecked(false);
			rd_dfk.setChecked(false);
			rd_dfh.setChecked(true);
			rd_dsh.setChecked(false);
			rd_yqx.setChecked(false);
			beans1 = new ArrayList<XmlData>();
			handler.sendEmptyMessage(HEADER_REFRESH);
		} else if (V == rd_dsh) {
			JLiShop.deviceToken = "30";
			clearView();
			rd_jywc.setChecked(false);
			rd_dfk.setChecked(false);
			rd_dfh.setChecked(false);
			rd_dsh.setChecked(true);
			rd_yqx.setChecked(false);
			handler.sendEmptyMessage(HEADER_REFRESH);
		} else if (V == rd_yqx) {
			JLiShop.deviceToken = "90";
			clearView();
			rd_jywc.setChecked(false);
			rd_dfk.setChecked(false);
			rd_dfh.setChecked(false);
			rd_dsh.setChecked(false);
			rd_yqx.setChecked(true);
			handler.sendEmptyMessage(HEADER_REFRESH);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JLiShop.appContext = this;
		// 清除缓存，展示新获得的数据
		beans1.clear();
		// Paging stays off until the page-1 reply shows there is more than one page.
		pullToRefreshView.setCanLoad(false);
		if (adapter1 != null) {
			adapter1.notifyDataSetChanged();
		}
		handler.sendEmptyMessage(HEADER_REFRESH);
		// The badge is hidden at zero and otherwise shows the stored count.
		if (NewStoreActivity.dfhNumber == 0) {
			dfhNumberTv.setVisibility(View.GONE);
		} else {
			dfhNumberTv.setVisibility(View.VISIBLE);
			dfhNumberTv.setText(NewStoreActivity.getDfhNumber());
		}
		// Restores the checked tab from the shared status code, since another screen may have
		// changed it while this one was hidden.
		if (JLiShop.deviceToken.equals("")) {
			rd_jywc.setChecked(true);
			rd_dfk.setChecked(false);
			rd_dfh.setChecked(false);
			rd_dsh.setChecked(false);
			rd_yqx.setChecked(false);
		} else if (JLiShop.deviceToken.equals("10")) {
			rd_jywc.setChecked(false);
			rd_dfk.setChecked(true);
			rd_dfh.setChecked(false);
			rd_dsh.setChecked(false);
			rd_yqx.setChecked(false);
		} else if (JLiShop.deviceToken.equals("20")) {
			rd_jywc.setChecked(false);
			rd_dfk.setChecked(false);
			rd_dfh.setChecked(true);
			rd_dsh.setChecked(false);
			rd_yqx.setChecked(false);
		} else if (JLiShop.deviceToken.equals("30")) {
			rd_jywc.setChecked(false);
			rd_dfk.setChecked(false);
			rd_dfh.setChecked(false);
			rd_dsh.setChecked(true);
			rd_yqx.setChecked(false);
		} else if (JLiShop.deviceToken.equals("90")) {
			rd_jywc.setChecked(false);
			rd_dfk.setChecked(false);
			rd_dfh.setChecked(false);
			rd_dsh.setChecked(false);
			rd_yqx.setChecked(true);
		}
	}

	/**
	 * searchContent is sent as buyerId; every call here passes an empty string and uses 10 rows
	 * per page.
	 */
	private void requestData(final Handler handler, String searchContent,
			String userId, int pageNum, int pageSize, String orderStatus) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("buyerId", searchContent);
		param.put("sellerId", userId);
		param.put("status", orderStatus);
		param.put("page", pageNum);
		param.put("pageSize", pageSize);
		final MapRequest thisRequest = new MapRequest();
		// Remembering this request lets the callbacks tell whether it is still the newest one.
		request = thisRequest;
		thisRequest.sendWithParams("ProductOrderList", param,
				new BaseRequest.ResultCallback() {
					@Override
					public void onSuccess(final XmlData xmlData) {
						// Drops replies that arrive after the screen has closed or after a newer
						// request replaced this one.
						if (isFinishing() || request != thisRequest) {
							return;
						}
						int maxPage = Integer.valueOf(xmlData
								.getValue("pageCount"));
						// Paging stays on until the last page has loaded: with pageCount 3, page 2
						// leaves it on and page 3 turns it off; a single page keeps it off.
						if (maxPage > 1 && OrderManageActivity.this.pageNum != maxPage) {
							pullToRefreshView.setCanLoad(true);
						} else {
							pullToRefreshView.setCanLoad(false);
						}
						// Orders are in the list of the reply's first item; the empty view appears
						// only when page 1 comes back empty, and its text follows the current
						// status code.
						if (((XmlData) xmlData.getListData().get(0)).getListData().size() < 1
								&& OrderManageActivity.this.pageNum == 1) {
							setNothingView(nothingLl, 2, true);
							if(JLiShop.deviceToken.equals("10")){
								tv_ts.setText("没有待付款的订单");
							}else if(JLiShop.deviceToken.equals("20")){
								tv_ts.setText("没有待发货的订单");
							}else if(JLiShop.deviceToken.equals("30")){
								tv_ts.setText("没有已发货的订单");
							}else if(JLiShop.deviceToken.equals("")){
								tv_ts.setText("暂时没有订单");
							}else if(JLiShop.deviceToken.equals("90")){
								tv_ts.setText("没有取消交易的订单");
							}else if(JLiShop.deviceToken.equals("31")){
								tv_ts.setText("没有退款中的订单");
							}
						} else {
							setNothingView(nothingLl, 2, false);
						}
						// The rows are passed to the handler instead of updating the adapter here,
						// so case 0 applies them in order with other refresh messages.
						Message msg = new Message();
						msg.what = 0;
						msg.obj = ((XmlData) xmlData.getListData().get(0)).getListData();
						handler.sendMessage(msg);
						// 新订单数
						String newOrderCount = xmlData
								.getValue("newOrderCount");
						// A missing or empty newOrderCount is stored as "0", which hides the
						// badge.
						NewStoreActivity
								.setDfhNumber(CommonUtils.isEmpty(newOrderCount) ? "0"
										: newOrderCount);
						if (NewStoreActivity.dfhNumber == 0) {
							dfhNumberTv.setVisibility(View.GONE);
						} else {
							dfhNumberTv.setVisibility(View.VISIBLE);
							dfhNumberTv.setText(NewStoreActivity
									.getDfhNumber());
						}
					}

					@Override
					public void onFailure(final XmlData xmlData, String msg) {
						if (((Activity) mContext).isFinishing() || request != thisRequest) {
							return;
						}
						// After a failure, paging stays on only past page 1, so rows already shown
						// can still be extended.
						pullToRefreshView.setCanLoad(OrderManageActivity.this.pageNum > 1);
						// The empty view is shown only when page 1 itself failed.
						setNothingView(nothingLl, 2, OrderManageActivity.this.pageNum == 1);
						if(JLiShop.deviceToken.equals("10")){
							tv_ts.setText("没有待付款的订单");
						}else if(JLiShop.deviceToken.equals("20")){
							tv_ts.setText("没有待发货的订单");
						}else if(JLiShop.deviceToken.equals("30")){
							tv_ts.setText("没有已发货的订单");
						}else if(JLiShop.deviceToken.equals("")){
							tv_ts.setText("暂时没有订单");
						}else if(JLiShop.deviceToken.equals("90")){
							tv_ts.setText("没有取消交易的订单");
						}else if(JLiShop.deviceToken.equals("31")){
							tv_ts.setText("没有退款中的订单");
						}
						// Steps back to the last page that loaded: a failure on page 3 leaves
						// pageNum at 2, so the next footer load asks for page 3 again; page 1
						// stays 1.
						if (OrderManageActivity.this.pageNum > 1) {
							OrderManageActivity.this.pageNum--;
						} else {
							OrderManageActivity.this.pageNum = 1;
						}
						// Message 1 only stops the spinners; the list keeps whatever rows it
						// already had.
						Message mmsg = new Message();
						mmsg.what = 1;
						handler.sendMessage(mmsg);
					}
				});
	}
}
