/*
 * Shows the products under one customize category, lets the user rename that category, and pages
 * through the product list with pull-to-refresh and load-more. createViews reads the category from
 * the intent's "data" XmlData, fills the name field and starts the first queryData. The text
 * watcher shows the confirm image only while the text differs from the last saved name. Renames
 * come from viewClick or from the save prompt in onBackPressed; both check GBK byte length and
 * invalid XML characters before modifyName posts to "ProductManage". curPage is shared by
 * onRefresh, onLoading and reqProductManage, and queryData's callbacks read it to choose between
 * replacing and appending the list.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.CustomizeAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.LabelUtils;
import jy.jlishop.manage.views.CustomSwipeToRefresh;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

public class ModifyCustomizeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CustomSwipeToRefresh.OnLoadListener{

    EditText name;
    ImageView performOk;
    CustomSwipeToRefresh swipeToRefresh;
    ListView listView;
    CustomizeAdapter adapter;
    /**
     * 1-based page sent to "ProductManageList"; onRefresh and reqProductManage reset it to 1,
     * onLoading increments it, and a failed later page steps it back.
     */
    int curPage = 1;
    ImageView leftReturn;
    LinearLayout nothingLl;
    /**
     * Name as last accepted, first from the intent and then from modifyName's response; the text
     * watcher compares against it to detect an unsaved change.
     */
    String customizeName;

    @Override
    protected void createViews() {
        swipeToRefresh = getViewById(swipeToRefresh, R.id.modify_customize_swipe);
        listView = getViewById(listView, R.id.modify_product_list);
        nothingLl = (LinearLayout) findViewById(R.id.nothing_layout);
        swipeToRefresh.setSwipeableChildren(R.id.modify_product_list, R.id.nothing_layout);
        swipeToRefresh.setListView(listView);
        swipeToRefresh.setOnLoadListener(this);
        swipeToRefresh.setOnRefreshListener(this);
        name = getViewById(name, R.id.customize_name);
        name.setCursorVisible(false);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name.setCursorVisible(true);
            }
        });
        performOk = getViewById(performOk, R.id.modify_customize_ok);
        // Must be assigned before the customizeId and customizeName reads below and before
        // queryData, which sends customizeId from it.
        dataHolder = (XmlData) intent.getSerializableExtra("data");
        leftReturn =  getViewById(leftReturn, R.id.header_img_left);
        String type = dataHolder.getValue("customizeId");
        customizeName = dataHolder.getValue("customizeName");
        name.setText(customizeName);
        initHeader(customizeName);
        // A customizeId of "0" disables editing of the name; any other value, including null,
        // leaves it editable.
        if ("0".equals(type)) {
            name.setEnabled(false);
        } else {
            name.setEnabled(true);
        }
        // Added after setText, so filling in the initial name does not run afterTextChanged.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newName = s.toString();
                // Example: with a saved name "Shoes", typing "Shoes" again or clearing the field
                // hides the confirm image, while "Shoes2" shows it.
                if (customizeName.equals(newName) || CommonUtils.isEmpty((Object) newName)) {
                    performOk.setVisibility(View.GONE);
                } else {
                    performOk.setVisibility(View.VISIBLE);
                }
            }
        });
        setClickListener(leftReturn, performOk);
        // queryData does not start the spinner itself, so it is turned on before the first
        // request.
        swipeToRefresh.setRefreshing(true);
        queryData();
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_modify_customize;
    }

    /**
     * Sends operationType 5 with the new name and this category's id; isReturn is true only from
     * the save prompt in onBackPressed, so the screen closes after a successful save from there.
     */
    private void modifyName(String cusName, final boolean isReturn) {
        final LoadingDialog loadingDialog = CommonUtils.showLoading();
        MapRequest request = new MapRequest();
        HashMap<String, Object> data = new HashMap<>();
        data.put("operationType", 5);
        data.put("customizeName", cusName);
        data.put("customizeId", dataHolder.getValue("customizeId"));
        data.put("userId", JLiShop.getUserId());
        request.sendWithParams("ProductManage", data, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData xmlData) {
                loadingDialog.dismiss();
                // Takes the name from the response, so later edits are compared with the server's
                // value and the confirm image stays hidden until the text differs again.
                customizeName = xmlData.getValue("customizeName");
                performOk.setVisibility(View.GONE);
                showToast("分类名称修改成功");
                if (isReturn) {
                    finish();
                }
            }

            @Override
            public void onFailure(XmlData errorData, String errorStr) {
                loadingDialog.dismiss();
                if (errorData != null) {
                    // A server description replaces the callback's error text; if both are null no
                    // toast is shown.
                    errorStr = errorData.getRespDesc();
                }
                if (errorStr != null) {
                    showToast(errorStr);
                }
            }
        });
    }

    /**
     * Requests page curPage, 10 items per page with status 10, for the category in dataHolder; the
     * callbacks use curPage to decide between a new list and appending.
     */
    private void queryData() {
        MapRequest request = new MapRequest();
        HashMap<String, Object> data = new HashMap<>();
        data.put("customizeId", dataHolder.getValue("customizeId"));
        data.put("page", curPage);
        data.put("pageSize", 10);
        data.put("status", 10);
        data.put("userId", JLiShop.getUserId());
        request.sendWithParams("ProductManageList", data, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData xmlData) {
                swipeToRefresh.setLoading(false);
                swipeToRefresh.setRefreshing(false);
                // The response must carry a numeric pageCount. Load-more is enabled only when
                // there is more than one page and this is not the last: pageCount 3 with curPage 2
                // enables it, curPage 3 or pageCount 1 disables it.
                int pageCount = Integer.valueOf(xmlData.getValue("pageCount"));
                if (pageCount > 1 && curPage != pageCount) {
                    swipeToRefresh.setCanLoad(true);
                } else {
                    swipeToRefresh.setCanLoad(false);
                }
                // Items sit one level down, as the children of the response's first list entry.
                ArrayList<XmlData> listData = xmlData.getListData().get(0).getListData();
                // Page 1 builds a new adapter, dropping previous items; later pages append to the
                // existing adapter.
                if (curPage == 1) {
                    adapter = new CustomizeAdapter(listData, mContext);
                    listView.setAdapter(adapter);
                } else {
                    adapter.addItems(listData);
                }
                // The empty view follows the total count across all loaded pages, not just this
                // page.
                if (adapter.getCount() == 0) {
                    setNothingView(nothingLl, 1, true);
                } else {
                    setNothingView(nothingLl, 1, false);
                }
            }

            @Override
            public void onFailure(XmlData xmlData, String errorStr) {
                swipeToRefresh.setLoading(false);
                swipeToRefresh.setRefreshing(false);
                // A failed first page shows the empty view; a failed later page rolls curPage back
                // so the next load-more asks for the same page again.
                if (curPage == 1) {
                    setNothingView(nothingLl, 1, true);
                } else {
                    curPage--;
                }
                if (xmlData != null) {
                    errorStr = xmlData.getRespDesc();
                }
                if (errorStr != null) {
                    showToast(errorStr);
                }
            }
        });
    }

    @Override
    protected void viewClick(View v) {
        if (v == leftReturn) {
            onBackPressed();
        } else if (v == performOk) {
            // Length is measured in GBK bytes of the trimmed name, and 3 to 20 is accepted: "ab"
            // is 2 bytes and rejected, a two-character Chinese name is 4 bytes and accepted,
            // eleven Chinese characters are 22 bytes and too long.
            String cusName = name.getText().toString().trim();
            try {
                int len = cusName.getBytes("gbk").length;
                if(len < 3){
                    showToast("分类名称应在3-20个字符之间");
                    return;
                }
                if (cusName.getBytes("gbk").length > 20) {
                    showToast("分类名称过长");
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Names containing characters LabelUtils reports as invalid for XML get a prompt and
            // are not sent.
            if (LabelUtils.hasInvalidXmlChar(cusName)) {
                showToast(getString(R.string.contains_emoji, "分类名称"));
            } else {
                modifyName(cusName, false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 200 that carries data resends the returned record to
        // ProductManage with operationType 1; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 200 && data != null) {
            XmlData xmlData = (XmlData) data.getSerializableExtra("data");
            reqProductManage(xmlData, 1, 0);
        }
    }


    @Override
    public void onBackPressed() {
        // A visible confirm image serves as the unsaved-change flag. Save repeats the viewClick
        // validation and calls modifyName with isReturn true; if validation fails the dialog
        // closes and the screen stays. Cancel leaves without saving.
        if(performOk.isShown()){
            final PromptDialog promptDialog = new PromptDialog(mContext, "当前分类已经变动，是否需要保存？", PromptDialog.THEME.OK_AND_CANCEL);
            promptDialog.show();
            promptDialog.setOkButton("保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                            String cusName = name.getText().toString().trim();
                            try {
                                int len = cusName.getBytes("gbk").length;
                                if(len < 3){
                                    showToast("分类名称应在3-20个字符之间");
                                    return;
                                }
                                if (len > 20) {
                                    showToast("分类名称过长");
                                    return;
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            if (LabelUtils.hasInvalidXmlChar(cusName)) {
                                showToast(getString(R.string.contains_emoji, "分类名称"));
                            } else {
                                modifyName(cusName, true);
                            }
                        }
                    });
            promptDialog.setCancelButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptDialog.dismiss();
                    // Calls the superclass directly; calling this override again would see the
                    // confirm image still visible and open the prompt again.
                    ModifyCustomizeActivity.super.onBackPressed();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends flag, productId and userId from preData, adding customizeId only when operationType is
     * 1, and does nothing when preData is null. Success reloads from page 1 so the list reflects
     * the change; failure shows the server description or error text in a dialog.
     */
    private void reqProductManage(final XmlData preData, final int operationType, int i) {
        if (preData != null) {
            final LoadingDialog loadingDialog = CommonUtils.showLoading();
            MapRequest request = new MapRequest();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("flag", preData.getValue("flag"));
            hashMap.put("operationType", operationType);
            if (operationType == 1) {
                hashMap.put("customizeId", preData.getValue("customizeId"));
            }
            hashMap.put("productId", preData.getValue("productId"));
            hashMap.put("userId", JLiShop.getUserId());
            request.sendWithParams("ProductManage", hashMap, new BaseRequest.ResultCallback() {
                @Override
                public void onSuccess(XmlData xmlData) {
                    loadingDialog.dismiss();
                    if (operationType == 1) {
                        showToast("修改分类成功");
                    }
                    curPage = 1;
                    swipeToRefresh.setRefreshing(true);
                    queryData();
                }

                @Override
                public void onFailure(XmlData xmlData, String errorStr) {
                    loadingDialog.dismiss();
                    if (!CommonUtils.isEmpty(xmlData)) {
                        errorStr = xmlData.getRespDesc();
                    }
                    if (!CommonUtils.isEmpty((Object) errorStr)) {
                        CommonUtils.showSimpleDialog(errorStr);
                    }
                }
            });
        }
    }


    /**
     * Advances the page before querying; queryData's failure branch undoes this increment.
     */
    @Override
    public void onLoading() {
        curPage ++;
        swipeToRefresh.setLoading(true);
        queryData();
    }

    /**
     * Restarts at page 1, which makes queryData replace the adapter instead of appending.
     */
    @Override
    public void onRefresh() {
        curPage = 1;
        swipeToRefresh.setRefreshing(true);
        queryData();
    }
}
