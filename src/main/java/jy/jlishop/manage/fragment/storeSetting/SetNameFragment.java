/*
 * Edits the shop name. The field is prefilled from the shared store data's "title". On save, the
 * name is checked for a minimum of two characters and a maximum of 24 GBK bytes, then sent to
 * ShopUpdater with the store id and login user id.
 */
package jy.jlishop.manage.fragment.storeSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.store.StoreSettingContentActivity;
import jy.jlishop.manage.fragment.BaseFragment;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.ShopUpdater;
import jy.jlishop.manage.views.ClearEditText;

public class SetNameFragment extends BaseFragment {

    ClearEditText nameEt;
    TextView saveTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setname, container, false);
    }

    @Override
    protected void initViews() {

        nameEt = getViewById(nameEt, R.id.store_setting_name_et);
        saveTv = getViewById(saveTv, R.id.store_setting_save);
        String str = StoreSettingContentActivity.data.getValue("title");
        nameEt.setText(str);
        nameEt.setSelection(str.length());
        setClickListener(saveTv);
    }

    @Override
    protected void viewClick(View v) {

        String str = nameEt.getText().toString();
        if (CommonUtils.isEmpty((Object) str)) {
            showToast("请输入店铺名称");
            return;
        }
        try {
            // GBK uses two bytes per Chinese character and one per ASCII character. So 12 Chinese
            // characters (24 bytes) pass, 13 fail, and 24 ASCII letters pass.
            if (str.length() < 2 || str.getBytes("gbk").length > 24) {
                showToast("店铺名称应在3-24个字符之间");
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ShopUpdater shopUpdater = new ShopUpdater();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("id", StoreSettingContentActivity.data.getValue("id"));
        param.put("userId", JLiShop.getLoginUserId());
        param.put("title", str);
        shopUpdater.updateShop(param);
    }
}
