/*
 * Lists messages of one type from "getNewsList", ten per page, in a recycler list with a load-more
 * footer. The "tag" and "type" extras set the title and the messageType filter; an empty tag falls
 * back to a string resource. curPage and size tie load-more to the last response, and another page
 * is requested only when the latest page held 10 items. Clicking the return image sets RESULT_OK
 * and finishes.
 */
package jy.jlishop.manage.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.HashMap;

import jp.wasabeef.recyclerview.animators.u;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.MessageAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;

/**
 * 消息列表页面
 */
public class MsgInfoListActivity extends BaseActivity{

    /**
     * Both are read from the intent extras; type is sent unchanged as messageType.
     */
    String tag = "", type = "";
    private UltimateRecyclerView recyclerList;
    private MessageAdapter adapter;
    /**
     * size holds the item count of the latest page, or stays 0 until a first page with items
     * arrives; a first page with no items leaves it unchanged.
     */
    private int curPage = 1, size = 0;
    private RelativeLayout titleRoot;
    private ImageView returnImg;
    private TextView title, allRead;

    private LinearLayout nothingLl;

    @Override
    protected void createViews() {
        titleRoot = getViewById(titleRoot, R.id.temp_title);
        title = getViewById(titleRoot, title, R.id.header_tv_title);
        returnImg = getViewById(titleRoot, returnImg, R.id.header_img_left);
        returnImg.setVisibility(View.VISIBLE);
        // getExtras() must be non-null, so the starting intent has to carry extras.
        tag = intent.getExtras().getString("tag");
        type = intent.getExtras().getString("type");
        if (CommonUtils.isEmpty((Object) tag)){
            title.setText(R.string.message);
        }else{
            title.setText(tag);
        }
        nothingLl = getViewById(nothingLl, R.id.nothing_layout);
        allRead = getViewById(titleRoot, allRead, R.id.header_tv_right);
        allRead.setVisibility(View.GONE);
        recyclerList = getViewById(recyclerList, R.id.retail_hot_list);
        recyclerList.setLayoutManager(new LinearLayoutManager(mContext));
        View customLoadMoreView = LayoutInflater.from(mContext).inflate(
                R.layout.swipe_list_footer, null);
        customLoadMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        recyclerList.setLoadMoreView(customLoadMoreView);
        recyclerList.f();
        // The list starts with a MessageAdapter over null data; queryMsg replaces it when page 1
        // arrives.
        recyclerList.setAdapter(new MessageAdapter(null));
        recyclerList.z.setSize(0);
        recyclerList.z.setProgressBackgroundColorSchemeResource(R.color.white);
        recyclerList.z.setProgressViewOffset(false, 1, 100);
        recyclerList.z.setDistanceToTriggerSync(200);
        recyclerList.setOnLoadMoreListener(new UltimateRecyclerView.b() {

            @Override
            public void a(int itemsBeforeMore, int maxLastVisiblePosition) {
                curPage += 1;
                if (size < 10) {
                    recyclerList.g();
                } else {
                    recyclerList.f();
                    queryMsg();
                }
            }
        });
        // First request runs with curPage 1, so its response builds the adapter.
        queryMsg();
        setClickListener(returnImg);

    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_account_msg;
    }

    private void queryMsg() {
        recyclerList.setRefreshing(true);
        MapRequest request = new MapRequest();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", JLiShop.getUserId());
        hashMap.put("page", curPage);
        hashMap.put("pageSize", 10);
        hashMap.put("appType", "02");
        hashMap.put("messageType", type);
        request.sendWithParams("getNewsList", hashMap, new BaseRequest.ResultCallback() {

            @Override
            public void onSuccess(XmlData xmlData) {
                recyclerList.setRefreshing(false);
                // Page 1 builds a new adapter, with null data when the page is empty, and sets a
                // fresh item animator with 300 ms durations; later pages append to the existing
                // adapter and update size.
                if (curPage == 1) {
                    if (xmlData.getListData().get(0).getListData().size() == 0) {
                        adapter = new MessageAdapter(null);
                    } else {
                        adapter = new MessageAdapter(xmlData.getListData().get(0).getListData());
                        size = xmlData.getListData().get(0).getListData().size();
                    }
                    recyclerList.setAdapter(adapter);
                    recyclerList.setItemAnimator(new u());
                    recyclerList.getItemAnimator().a(300L);
                    recyclerList.getItemAnimator().b(300L);
                } else {
                    adapter.addItems(xmlData.getListData().get(0).getListData());
                    size = xmlData.getListData().get(0).getListData().size();
                }
                if (adapter.g() == 0) {
                    setNothingView(nothingLl, 3, true);
                } else {
                    setNothingView(nothingLl, 3, false);
                }
            }

            @Override
            public void onFailure(XmlData xmlData, String errorStr) {
                recyclerList.setRefreshing(false);
                // On failure the empty view is shown even if earlier pages are listed, and a
                // failed later page rolls curPage back so the next load-more retries it.
                setNothingView(nothingLl, 3, true);
                if(curPage > 1){
                    curPage--;
                }
            }
        });
    }

    /**
     * Registered here only on the return image; reports RESULT_OK to the caller and closes.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        setResult(RESULT_OK);
        finish();
    }

}
