/*
 * Manages the user's product categories: it shows the default category with its product count,
 * lists the custom categories, and lets the user add or delete one or open one for editing. All
 * server calls go through requData, which sends "ProductManage" with a numeric operationType and
 * the userId; 6 queries the list, while 2, 5 and 7 add, modify and delete and, on success, each
 * runs query 6 again so the screen refreshes. The query result is stored in the inherited
 * dataHolder and in sortItems; the default-row click needs the former, and the add dialog checks
 * duplicates against the latter. Deleting needs a row selected in the adapter and asks for
 * confirmation.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.SortManagementAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.LabelUtils;
import jy.jlishop.manage.views.CenterDialog;
import jy.jlishop.manage.views.ClearEditText;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

public class SortManagementActivity extends BaseActivity {

    RelativeLayout titleRoot;
    ImageView returnImg;
    TextView title;

    TextView tv_sort_01, tv_sort_02;
    RelativeLayout defaultCustomize;
    LinearLayout btn_del;
    LinearLayout btn_add;
    private ListView listView;
    SortManagementAdapter adapter;
    /**
     * Custom category rows from the last query; the same list is given to the adapter, and the add
     * dialog checks new names against it.
     */
    ArrayList<XmlData> sortItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_sort_management;
    }

    @Override
    protected void createViews() {
        titleRoot = getViewById(titleRoot, R.id.title);
        title = getViewById(titleRoot, title, R.id.header_tv_title);
        returnImg = getViewById(titleRoot, returnImg, R.id.header_img_left);
        title.setText(R.string.str_comm_sort_title);

        returnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_sort_01 = getViewById(tv_sort_01, R.id.tv_sort_01);
        tv_sort_02 = getViewById(tv_sort_02, R.id.tv_sort_02);
        defaultCustomize = getViewById(defaultCustomize, R.id.rl_details);
        // The default category row is handled in viewClick, which opens it for editing.
        setClickListener(defaultCustomize);

        btn_del = getViewById(btn_del, R.id.btn_del);
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selection of -1 means no row is selected, so deletion is refused with a toast.
                if (adapter.getSelected() == -1) {
                    showToast("请选择需要删除的分类");
                } else {
                    SortManagementActivity.this.showDialog();
                }
            }
        });

        btn_add = getViewById(btn_del, R.id.btn_add);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog("");
            }
        });

        listView = getViewById(listView, R.id.list_commodity_01);
        adapter = new SortManagementAdapter(sortItems);
        listView.setAdapter(adapter);
        // Single choice mode lets at most one row be checked at a time.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that isFastClick reports as too quick are ignored, so the edit screen is
                // not opened for them.
                if (!CommonUtils.isFastClick()) {
                    SortManagementActivity.this.editCustomize(adapter.getItemData(position));
                }
            }
        });

        // 请求数据
        requData(6,"","");


    }

    /**
     * Not cancelable, so only its two buttons close it; OK goes on to delType.
     */
    public void showDialog() {
        final PromptDialog dialog = new PromptDialog(JLiShop.appContext, "确认删除此分类？", PromptDialog.THEME.OK_AND_CANCEL);
        final PromptDialog promptDialog = dialog;
        promptDialog.show();
        promptDialog.setCancelable(false);
        promptDialog.setPositiveButton(CommonUtils.getStringRes(R.string.dialog_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
                SortManagementActivity.this.delType();
            }
        });
        promptDialog.setNegativeButton(CommonUtils.getStringRes(R.string.dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * 删除分类
     */
    private void delType() {
        // Reads the row at the adapter's selected index to see whether the category still holds
        // products.
        XmlData xmlData = adapter.getItemData(adapter.getSelected());

        String count = xmlData.getValue("count");
        // A positive count, for example "3", shows a second warning and sends delete operation 7
        // only if the user confirms; an empty or "0" count deletes at once.
        if (!CommonUtils.isEmpty((Object) count) && Integer.valueOf(count).intValue() > 0) {
            final PromptDialog promptDialog = new PromptDialog(mContext, "该分类下面已有商品，删除后商品将移动到默认分类下", PromptDialog.THEME.OK_AND_CANCEL);
            promptDialog.show();
            promptDialog.setPositiveButton("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptDialog.dismiss();
                    // The id is read from the adapter when the confirm button is pressed, not when
                    // the dialog opened.
                    SortManagementActivity.this.requData(7, SortManagementActivity.this.adapter.getSelectedId(), "");
                }
            });
            return;
        }

        requData(7, adapter.getSelectedId(), "");

    }

    /**
     * 跳入商品分类修改页面
     */
    private void editCustomize(XmlData xmlData) {
        // The chosen category goes to ModifyCustomizeActivity as the "data" extra.
        Intent intent = new Intent();
        intent.putExtra("data", xmlData);
        preStartActivity(ModifyCustomizeActivity.class, intent);

    }

    @Override
    protected void viewClick(View v) {
        // Works only after a query has stored dataHolder; it copies the default category's name
        // and id into the customizeName and customizeId keys before opening the edit screen.
        if (v == defaultCustomize && dataHolder != null) {
            XmlData xmlData = new XmlData();
            xmlData.setValue("customizeName", dataHolder.getValue("defaultCustomizeName"));
            xmlData.setValue("customizeId", dataHolder.getValue("defaultCustomizeid"));
            editCustomize(xmlData);
        }
    }

    /**
     * 请求数据
     */
    private void requData(final int operationType, String customizeId, final String customizeName) {
        // Each call opens its own loading dialog, which every callback branch dismisses.
        final LoadingDialog loadingDialog = CommonUtils.showLoading();

        MapRequest mapRequest = new MapRequest();

        HashMap<String, Object> map = new HashMap<>();
        map.put("operationType", operationType);
        // Query 6 sends only operationType and userId; 2 adds customizeName, 5 adds name and id, 7
        // adds only customizeId.
        switch (operationType) {
            // 新增分类
            case 2:
                map.put("customizeName", customizeName);
                break;
            // 修改分类
            case 5:
                map.put("customizeName", customizeName);
                map.put("customizeId", customizeId);
                break;
            // 删除分类
            case 7:
                map.put("customizeId", customizeId);
                break;
        }
        map.put("userId", JLiShop.getUserId());

        mapRequest.sendWithParams("ProductManage", map, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData dataHolder) {
                switch (operationType) {
                    // 查询分类列表
                    case 6:
                        loadingDialog.dismiss();

                        // Stored so the default-category row click can read its name and id later.
                        SortManagementActivity.this.dataHolder = dataHolder;
                        tv_sort_01.setText(dataHolder.getValue("defaultCustomizeName"));
                        // Shows the default category's product count, for example "（当前4件商品）".
                        tv_sort_02.setText("（当前" + dataHolder.getValue("defaultCustomizeProductCount") + "件商品）");
                        // sortItems now points to the list taken from the first child list of the
                        // response, and the adapter is given that same list.
                        sortItems = dataHolder.getListData().get(0).getListData();
                        adapter.setItems(sortItems);
                        break;
                    // 新增分类
                    case 2:
                        loadingDialog.dismiss();
                        // After a successful add, modify or delete the list is queried again, so
                        // the header and rows reflect the server.
                        SortManagementActivity.this.requData(6, "", "");
                        break;
                    // 修改分类
                    case 5:
                        loadingDialog.dismiss();
                        SortManagementActivity.this.requData(6, "", "");
                        break;
                    // 删除分类
                    case 7:
                        loadingDialog.dismiss();
                        SortManagementActivity.this.requData(6, "", "");
                        break;
                }
            }

            @Override
            public void onFailure(XmlData dataHolde, String resultString) {
                loadingDialog.dismiss();
                // A parsed response's respDesc replaces resultString; a toast appears only when a
                // message is present.
                if (dataHolde != null) {
                    resultString = dataHolde.getRespDesc();
                }
                if (resultString != null) {
                    SortManagementActivity.this.showToast(resultString);
                }
            }
        });
    }


    /**
     * 添加分类
     */
    private void showAddDialog(String content) {

        final CenterDialog mDialog = new CenterDialog(mContext, Gravity.CENTER);
        View addView = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.layout_comm_dialog_add_sort, null);
        mDialog.setContentView(addView);

        final ClearEditText etCommodityNumber = (ClearEditText) addView.findViewById(R.id.cet_dialog);

        // Gives the input focus as the dialog opens.
        etCommodityNumber.enableLocalTouch();
        etCommodityNumber.requestFocusFromTouch();

        mDialog.show();
        addView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        addView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: non-empty after trimming, GBK length 3 to 20 bytes, no
                // invalid XML characters, no duplicate; only then does the dialog close and add
                // operation 2 run.
                String customizeName = etCommodityNumber.getText().toString().trim();
                if (TextUtils.isEmpty(customizeName)) {
                    showToast(getString(R.string.dialog_content_hint));
                } else {
                    try {
                        // GBK uses 2 bytes per Chinese character, so one Chinese character (2
                        // bytes) is rejected, two (4 bytes) pass, and at most 10 Chinese or 20
                        // ASCII characters fit.
                        if (customizeName.getBytes("gbk").length < 3) {
                            showToast("分类名称应在3-20个字符之间");
                            return;
                        }
                        if (customizeName.getBytes("gbk").length > 20) {
                            showToast("分类名称应在3-20个字符之间");
                            return;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    if (LabelUtils.hasInvalidXmlChar(customizeName)) {
                        showToast(getString(R.string.contains_emoji, "分类名称"));
                        return;
                    }

                    // Exact, case-sensitive comparison against the names from the last query.
                    for (XmlData xmlData : sortItems) {
                        if (xmlData.getValue("customizeName").equals(customizeName)) {
                            showToast("该分类已存在");
                            return;
                        }
                    }
                    mDialog.dismiss();
                    requData(2, "", customizeName);
                }
            }
        });

    }


}
