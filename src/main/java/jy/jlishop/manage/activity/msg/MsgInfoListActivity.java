/*
 * Lists the logged-in user's messages of one type, page by page, in a recycler view with
 * load-more, and shows an empty-state panel when there is nothing to list. createViews reads the
 * title tag and message type from the intent, sets up the list and its footer, and requests page
 * one. queryMsg posts getNewsList for curPage. Page one replaces the adapter, while later pages
 * append to it. The fields curPage and size carry paging state between the load-more listener and
 * the request callback.
 */
package jy.jlishop.manage.activity.msg;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.HashMap;

import jp.wasabeef.recyclerview.animators.u;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.MessageListAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;

/**
 * 消息列表
 */
public class MsgInfoListActivity extends BaseActivity {
    private MessageListAdapter adapter;
    private ImageView nothingIcon;
    private LinearLayout nothingLl;
    private TextView nothingText;
    /**
     * Page number sent to the server, starting at 1. Load-more advances it, and a failed later
     * page steps it back.
     */
    private int curPage = 1;
    TextView title;
    UltimateRecyclerView recyclerList;

    /**
     * Item count of the latest page received; an empty first page leaves it unchanged. Load-more
     * fetches again only while this is at least 10.
     */
    private int size = 0;
    String tag = "";
    String type = "";

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_account_msg;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);

        // The intent must carry extras. An empty tag gives the generic message title; otherwise
        // the tag itself becomes the title.
        tag = intent.getExtras().getString("tag");
        type = intent.getExtras().getString("type");
        if (CommonUtils.isEmpty((Object) tag)) {
            title.setText(R.string.message);
        } else title.setText(tag);

        nothingLl = (LinearLayout) findViewById(R.id.nothing_layout);
        nothingIcon = (ImageView) findViewById(R.id.nothing_icon);
        nothingText = (TextView) findViewById(R.id.nothing_text);

        //列表加载更多
        recyclerList.setLayoutManager(new LinearLayoutManager(mContext));
        View custom = LayoutInflater.from(mContext).inflate(R.layout.swipe_list_footer, null);
        custom.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        recyclerList.setLoadMoreView(custom);
        recyclerList.reenableLoadmore();
        // An empty adapter lets the list be used before the first reply, which then swaps in a new
        // adapter.
        recyclerList.setAdapter(new MessageListAdapter(null));
        recyclerList.mSwipeRefreshLayout.setSize(0);
        recyclerList.mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        recyclerList.mSwipeRefreshLayout.setProgressViewOffset(false, 1, 100);
        recyclerList.mSwipeRefreshLayout.setDistanceToTriggerSync(200);
        //加载
        recyclerList.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisibleItem) {
                // The page counter moves ahead before the check. For example, a last page of 7
                // items disables load-more and sends no request, while a page of 15 re-enables it
                // and fetches the next page.
                curPage++;
                if (size < 10) recyclerList.disableLoadmore();
                else {
                    recyclerList.reenableLoadmore();
                    queryMsg();
                }
            }
        });

        queryMsg();
    }

    /**
     * 消息列表
     */
    private void queryMsg() {
        recyclerList.setRefreshing(true);
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JLiShop.getLoginUserId());
        params.put("page", curPage);
        params.put("pageSize", 15);
        params.put("appType", "02");
        params.put("messageType",type);
        request.post("getNewsList", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData xmlData) {
                recyclerList.setRefreshing(false);

                if (curPage == 1) {
                    // Page one builds a new adapter from the first list node's children,
                    // discarding earlier items. An empty result gets an adapter with no data.
                    if (xmlData.getListData().get(0).getListData().size() == 0)
                        adapter = new MessageListAdapter(null);
                    else {
                        adapter = new MessageListAdapter(xmlData.getListData().get(0).getListData());
                        size = xmlData.getListData().get(0).getListData().size();
                    }
                    recyclerList.setAdapter(adapter);

                    recyclerList.setItemAnimator(new u());
                    recyclerList.getItemAnimator().setAddDuration(300);
                    recyclerList.getItemAnimator().setRemoveDuration(300);

                } else {//有更多数据访问网络后
                    // Later pages append to the adapter built for page one and record their own
                    // size for the next load-more check.
                    adapter.addItems(xmlData.getListData().get(0).getListData());
                    size = xmlData.getListData().get(0).getListData().size();
                }

                //显示无数据的界面
                if (adapter.getAdapterItemCount() == 0) {
                    setNothingView(nothingLl, nothingIcon, nothingText, 3, true);
                } else {
                    setNothingView(nothingLl, nothingIcon, nothingText, 3, false);
                }
            }

            @Override
            public void onResult(XmlData xmlData, String msg) {
                recyclerList.setRefreshing(false);
                setNothingView(nothingLl, nothingIcon, nothingText, 3, true);
                // On failure the empty panel is shown. A later page number is rolled back so the
                // next load-more asks for the same page again, and page one is never decremented.
                if (curPage > 1) curPage--;
            }
        });
    }

    public void onViewClicked() {
        // Returns RESULT_OK to the calling screen before closing.
        setResult(RESULT_OK);
        finish();
    }
}
