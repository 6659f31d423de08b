/*
 * Lets the user rename one product category and browse, page by page, the products filed under it.
 * createViews reads the category from the intent's XmlData, fills the name field and starts the
 * first list query. The confirm icon is shown only while the edited text is non-empty and differs
 * from the last saved name. Both its click and the save choice in the back-press dialog check the
 * name before modifyName posts it. queryData, onRefresh and onLoading share curPage, and
 * reqProductManage reruns the query from page 1 after a product change comes back through
 * onActivityResult.
 */
package jy.jlishop.manage.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.util.PayUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.ModifyCustomizeAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.CustomSwipeToRefresh;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

/**
 * 修改分类名称
 */
public class ModifyCustomizeActivity extends BaseActivity
        implements CustomSwipeToRefresh.OnLoadListener,
        SwipeRefreshLayout.OnRefreshListener {
    ImageView headerImgLeft;
    ImageView headerImgRight;
    ImageView headerImgRight2;
    TextView headerTvRight;
    TextView headerTvTitle;
    View line;
    RelativeLayout title;
    ImageView performOk;
    EditText name;
    ImageView nothingIcon;
    TextView nothingText;
    LinearLayout nothingLl;
    ListView listView;
    CustomSwipeToRefresh swipeToRefresh;
    /**
     * Created anew when page 1 arrives and appended to for later pages, so it is non-null only
     * after a first page has loaded.
     */
    ModifyCustomizeAdapter adapter;

    /**
     * 1-based page number sent to ProductManageList; onRefresh resets it to 1, onLoading
     * increments it before querying, and a failed later page steps it back.
     */
    int curPage = 1;
    /**
     * Last saved category name; the TextWatcher compares the field against it, and modifyName
     * replaces it with the name the server returns.
     */
    String customizeName;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_modify_customize;
    }

    @Override
    protected void createViews() {
        // Binding must come first, since every view field used below is null until ButterKnife
        // assigns it.
        ButterKnife.bind(this);
        swipeToRefresh.setSwipeableChildren(R.id.modify_product_list, R.id.nothing_layout);
        swipeToRefresh.setListView(listView);
        // Registering the activity as both listeners makes onLoading and onRefresh below the
        // callbacks that drive paging.
        swipeToRefresh.setOnLoadListener(this);
        swipeToRefresh.setOnRefreshListener(this);
        // The cursor stays hidden until the field is tapped once.
        name.setCursorVisible(false);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name.setCursorVisible(true);
            }
        });
        // The caller must supply an XmlData under "data", since its customizeId and customizeName
        // are read right away and customizeId is sent with every request.
        dataHolder = (XmlData) intent.getSerializableExtra("data");
        final String customizeId = dataHolder.getValue("customizeId");
        customizeName = dataHolder.getValue("customizeName");
        name.setText(customizeName);
        initHeader(customizeName);
        // A customizeId of "0" makes the name read-only, so that category cannot be renamed here.
        if ("0".equals(customizeId)) name.setEnabled(false);
        else name.setEnabled(true);
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with a saved name "Shoes", retyping "Shoes" or clearing the field hides
                // the confirm icon, while "Shoes2" shows it; onBackPressed uses that visibility as
                // its unsaved-changes flag.
                String newName = s.toString();
                if (customizeName.equals(newName) || CommonUtils.isEmpty((Object) newName))
                    performOk.setVisibility(View.GONE);
                else performOk.setVisibility(View.VISIBLE);
            }
        });
        // The spinner is started by hand because this first query is not triggered by a swipe
        // gesture.
        swipeToRefresh.setRefreshing(true);
        queryData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; request code 200 carries a product back as XmlData,
        // which reqProductManage sends with operationType 1, so its customizeId is included.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 200:
                if (null == data) return;
                XmlData xmlData = (XmlData) data.getSerializableExtra("data");
                reqProductManage(xmlData, 1, 0);
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.modify_customize_ok:
                // The local name shadows the field, so the saved name stays unchanged until the
                // server confirms.
                String customizeName = name.getText().toString().trim();
                try {
                    // Length is counted in GBK bytes, where a Chinese character takes two bytes
                    // and an ASCII letter one: "ab" (2 bytes) is rejected as too short, "abc" (3)
                    // passes, and anything over 20 bytes is rejected as too long.
                    if (customizeName.getBytes("gbk").length < 3) {
                        showToast("分类名称应在3-20个字符之间");
                        return;
                    } else if (customizeName.getBytes("gbk").length > 20) {
                        showToast("分类名称过长");
                        return;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Names containing characters that hasInvalidXmlChar flags, such as emoji per the
                // contains_emoji message, are refused before any request.
                if (PayUtils.hasInvalidXmlChar(customizeName)){
                    showToast(getString(R.string.contains_emoji,"分类名称"));
                    return;
                }
                // false keeps the screen open after a successful save.
                modifyName(customizeName, false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A visible confirm icon means the field holds an unsaved, non-empty change, so leaving is
        // intercepted with a save-or-discard prompt.
        if (performOk.isShown()) {
            final PromptDialog dialog = new PromptDialog(mContext, "当前分类已经变动，是否需要保存？", PromptDialog.THEME.OK_AND_CANCEL);
            dialog.show();
            dialog.setOkButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The save path repeats the click handler's checks; if one fails, the dialog
                    // is already dismissed and the activity stays open.
                    dialog.dismiss();
                    String customizeName = name.getText().toString().trim();
                    try {
                        if (customizeName.getBytes("gbk").length < 3) {
                            showToast("分类名称应在3-20个字符之间");
                            return;
                        } else if (customizeName.getBytes("gbk").length > 20) {
                            showToast("分类名称过长");
                            return;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (PayUtils.hasInvalidXmlChar(customizeName)) {
                        showToast(getString(R.string.contains_emoji, "分类名称"));
                        return;
                    }
                    // true makes modifyName finish the activity once the rename succeeds.
                    modifyName(customizeName, true);
                }
            });
            dialog.setCancelButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Calling the superclass directly bypasses this override, which would
                    // otherwise show the prompt again because performOk is still visible.
                    ModifyCustomizeActivity.super.onBackPressed();
                }
            });
        } else super.onBackPressed();
    }

    @Override
    public void onLoading() {
        // The page is advanced before the query; onResult steps it back if that page fails, so the
        // next load requests the same page again.
        curPage++;
        swipeToRefresh.setLoading(true);
        queryData();
    }

    @Override
    public void onRefresh() {
        curPage = 1;
        swipeToRefresh.setRefreshing(true);
        queryData();
    }

    /**
     * Posts operationType 5 to ProductManage with the new name and the category id from the
     * intent. On success the stored name becomes the server's customizeName, so later edits are
     * compared against it, and the confirm icon is hidden. On failure the response's own
     * description, when present, overrides respDesc before it is toasted.
     */
    private void modifyName(String customizeName, final boolean finishAfter) {
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(this);
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("operationType", 5);
        params.put("customizeName", customizeName);
        params.put("customizeId", dataHolder.getValue("customizeId"));
        params.put("userId", JLiShop.getLoginUserId());
        request.post("ProductManage", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                dialog.dismiss();
                ModifyCustomizeActivity.this.customizeName = data.getValue("customizeName");
                performOk.setVisibility(View.GONE);
                showToast("分类名称修改成功");
                if (finishAfter) finish();
            }

            @Override
            public void onResult(XmlData data, String respDesc) {
                dialog.dismiss();
                if (null != data) respDesc = data.getRespDesc();
                if (null != respDesc) showToast(respDesc);
            }
        });
    }

    /**
     * Requests one page of 10 products in this category from ProductManageList with status 10.
     * Both the load and refresh spinners are cleared on either outcome, since the caller may have
     * started either one.
     */
    private void queryData() {
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("customizeId", dataHolder.getValue("customizeId"));
        params.put("page", curPage);
        params.put("pageSize", 10);
        params.put("status", 10);
        params.put("userId", JLiShop.getLoginUserId());
        request.post("ProductManageList", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData result) {
                swipeToRefresh.setLoading(false);
                swipeToRefresh.setRefreshing(false);
                int pageCount = Integer.valueOf(result.getValue("pageCount"));
                // Load-more stays enabled only while pages remain: with pageCount 3 it is on at
                // pages 1 and 2 and off at page 3; with pageCount 1 it is always off.
                if (pageCount > 1 && curPage != pageCount) swipeToRefresh.setCanLoad(true);
                else swipeToRefresh.setCanLoad(false);

                // The items sit in the first list inside the response.
                ArrayList<XmlData> listData = result.getListData().get(0).getListData();
                // Page 1 rebuilds the adapter so a refresh drops old rows; later pages append to
                // the existing one.
                if (curPage == 1) {
                    adapter = new ModifyCustomizeAdapter(listData, mContext);
                    listView.setAdapter(adapter);
                } else {
                    adapter.addItems(listData);
                }
                // The empty-state view follows the adapter's total count across pages, not just
                // this page.
                if (adapter.getCount() == 0)
                    setNothingView(nothingLl, nothingIcon, nothingText, 1, true);
                else
                    setNothingView(nothingLl, nothingIcon, nothingText, 1, false);
            }

            @Override
            public void onResult(XmlData data, String respDesc) {
                swipeToRefresh.setLoading(false);
                swipeToRefresh.setRefreshing(false);
                // A failed first page shows the empty state; a failed later page undoes
                // onLoading's increment.
                if (curPage == 1)
                    setNothingView(nothingLl, nothingIcon, nothingText, 1, true);
                else
                    curPage--;
                if (null != data) respDesc = data.getRespDesc();
                if (null != respDesc) showToast(respDesc);
            }
        });
    }

    /**
     * Posts a change for one product to ProductManage and returns at once on null data. flag,
     * productId and userId are always sent, and customizeId only when operationType is 1.
     */
    private void reqProductManage(XmlData data, final int operationType, final int position) {
        if (data == null) return;
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(this);
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("flag", data.getValue("flag"));
        params.put("operationType", operationType);
        if (operationType == 1) {
            params.put("customizeId", data.getValue("customizeId"));
        }
        params.put("productId", data.getValue("productId"));
        params.put("userId", JLiShop.getLoginUserId());
        request.post("ProductManage", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData result) {
                dialog.dismiss();
                if (operationType == 1) {
                    showToast("修改分类成功");
                }
                // Reloading from page 1 replaces the adapter, so the list reflects the server's
                // state after the change.
                curPage = 1;
                swipeToRefresh.setRefreshing(true);
                queryData();
            }

            @Override
            public void onResult(XmlData data, String respDesc) {
                dialog.dismiss();
                // As in the other callbacks, the response's description takes precedence over
                // respDesc, and nothing is shown when both are empty.
                if (!CommonUtils.isEmpty(data)) {
                    respDesc = data.getRespDesc();
                }
                if (!CommonUtils.isEmpty((Object) respDesc)) {
                    CommonUtils.showToast(respDesc);
                }
            }
        });
    }
}
