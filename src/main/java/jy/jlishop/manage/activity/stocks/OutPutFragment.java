/*
 * Lets the user take stock out for one product. initViews shows product details read from the
 * "data" XmlData in the fragment's bundle. The bound button runs onViewClicked, which checks the
 * quantity and remark fields and opens a confirm dialog. Its OK button calls sendData, which posts
 * an AddStockDetail request and closes the activity with RESULT_OK on success. newStockNumStr and
 * remark are the state shared along that chain: onViewClicked sets them and the later steps read
 * them. Views are bound in onCreateView and released in onDestroyView.
 */
package jy.jlishop.manage.activity.stocks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.HotProductAdapter;
import jy.jlishop.manage.fragment.BaseFragment;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.tools.ImageUrlUtil;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.MoneyText;
import jy.jlishop.manage.views.PromptDialog;

public class OutPutFragment extends BaseFragment {

    /**
     * Fields are package-private so the generated OutPutFragment_ViewBinding in the same package
     * can assign and null them.
     */
    SimpleDraweeView itemImg;
    TextView goodsName;
    TextView goodsClass;
    TextView goodsSalePriceLeft;
    MoneyText goodsSalePrice;
    View jinPriceLayoutLine;
    MoneyText goodsJinPrice;
    LinearLayout jinPriceLayout;
    TextView goodsStocks;
    View goodsMemoLayoutLine;
    TextView goodsMemo;
    LinearLayout goodsMemoLayout;
    EditText outputNum;
    EditText outputMemo;
    LinearLayout goodsSalePriceLayout;
    Button outputBtn;
    private Unbinder unbinder;

    /**
     * Raw text of the quantity field, sent as typed with no numeric parsing; only emptiness is
     * checked.
     */
    private String newStockNumStr;
    private String remark;

    /**
     * The loading dialog is dismissed in both callbacks, so it closes whether the request succeeds
     * or fails. Product id, name, average amount and cost price are copied unchanged from data.
     * The request sends the fixed inOut value "1" together with the quantity text and remark.
     */
    private void sendData() {
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(getActivity());
        ParamsRequest req = new ParamsRequest();
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", data.getValue("productId"));
        map.put("productName", data.getValue("name"));
        map.put("inOut", "1");
        map.put("newAverageAmt", data.getValue("averageAmt"));
        map.put("newCostAmt", data.getValue("costPrice"));
        map.put("newStockNum", newStockNumStr);
        map.put("remark", remark);
        req.post("AddStockDetail", map, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData res) {
                dialog.dismiss();
                showToast("出库成功");
                Intent intent = new Intent();
                // The caller receives RESULT_OK with an empty Intent; no extras are returned.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public void onResult(XmlData res, String errorMsg) {
                dialog.dismiss();
                if (!CommonUtils.isEmpty(res))
                    errorMsg = res.getRespDesc();

                if (!CommonUtils.isEmpty(errorMsg)) {
                    CommonUtils.showSimpleDialog(errorMsg);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // The memo rows are hidden before the data check, so they stay hidden even when no product
        // was passed.
        goodsMemoLayout.setVisibility(View.GONE);
        goodsMemoLayoutLine.setVisibility(View.GONE);
        data = (XmlData) bundle.getSerializable("data");
        // With no "data" in the bundle the product views keep their layout defaults and the form
        // stays usable.
        if (data == null) {
            return;
        }

        // Requests a 200 by 200 thumbnail of the product image rather than the full image.
        itemImg.setImageURI(ImageUrlUtil.buildThumbUrl(data.getValue("imgPath"), 200, 200));
        HotProductAdapter.bindProductName(goodsName, data.getValue("name"), data);
        goodsClass.setText(data.getValue("categoryName"));
        goodsSalePrice.setText(data.getValue("price"));
        goodsJinPrice.setText(data.getValue("costPrice"));
        goodsStocks.setText(data.getValue("stock"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view; binding
        // must follow inflation so the ids resolve.
        View view = inflater.inflate(R.layout.fragment_output, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // unbinder is null if binding never happened, and unbind throws if called twice, so this
        // runs once per bound view.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * The quantity is checked first, then the remark, and both are required. For example, quantity
     * "5" with an empty remark shows the enter-remark toast, while "5" with a remark opens the
     * confirm dialog without a toast.
     */
    public void onViewClicked() {
        newStockNumStr = outputNum.getText().toString();
        remark = outputMemo.getText().toString();
        String msg;
        if (CommonUtils.isEmpty(newStockNumStr)) {
            msg = "请输入出库数量";
        } else {
            if (!CommonUtils.isEmpty(remark)) {
                showDialog();
                return;
            } else {
                msg = "请输入备注";
            }
        }
        showToast(msg);
    }

    public void showDialog() {

        // The message embeds the typed quantity, for example "5" reads as confirming 5 items out.
        final PromptDialog dialog = new PromptDialog(JLiShop.appContext, "出库商品" + newStockNumStr + "件，请确认是否出库？",
                PromptDialog.THEME.OK_AND_CANCEL);
        dialog.show();
        // Not cancelable, so only the two buttons close the dialog and a back press cannot skip
        // the choice.
        dialog.setCancelable(false);
        dialog.setOkButton("出库", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the request before dismissing; sendData shows its own loading dialog while
                // the request runs.
                sendData();
                dialog.dismiss();
            }
        });

        dialog.setCancelButton(CommonUtils.getStringRes(R.string.dialog_cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
