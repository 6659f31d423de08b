/*
 * Lists products, each with a 200×200 thumbnail, a name, a type text taken from its flag and a
 * change button. The button opens SelectSortManagementActivity with the row's XmlData as the
 * "data" extra and starts it for a result with request code 200. The start goes through the
 * context passed in, which is cast to ModifyCustomizeActivity, so that activity receives the
 * result. addItems appends to the caller's list and redraws.
 */
package jy.jlishop.manage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.product.ModifyCustomizeActivity;
import jy.jlishop.manage.activity.product.SelectSortManagementActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.ImageUrlUtil;

public class ModifyCustomizeAdapter extends BaseAdapter {
    List<XmlData> items;
    /**
     * Used for inflating rows and, on button taps, cast to ModifyCustomizeActivity. Any other
     * context throws ClassCastException when the button is tapped.
     */
    Context context;

    public ModifyCustomizeAdapter(List<XmlData> items, Context context) {
        this.items = items;
        this.context=context;
    }
    public void addItems(final List<XmlData> dataList) {
        items.addAll(dataList);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CustomizeHolder customizeHolder;
        // The first use inflates the row and caches its views in the tag, and later uses read them
        // back.
        if(view == null){
            customizeHolder = new CustomizeHolder();
            view= LayoutInflater.from(context).inflate(R.layout.modify_customize_list_item,null);
            customizeHolder.changeButton = (TextView) view.findViewById(R.id.product_change_customize);
            customizeHolder.iconView = (SimpleDraweeView) view.findViewById(R.id.product_icon);
            customizeHolder.nameText = (TextView) view.findViewById(R.id.product_name);
            customizeHolder.typeText = (TextView) view.findViewById(R.id.product_type);
            view.setTag(customizeHolder);
        }else{
            customizeHolder = (CustomizeHolder) view.getTag();
        }
        final XmlData data = items.get(i);
        // The thumbnail URL comes from imgPath through ImageUrlUtil.buildThumbUrl, asking for
        // 200×200.
        customizeHolder.iconView.setImageURI(ImageUrlUtil.buildThumbUrl(data.getValue("imgPath"), 200, 200));
        customizeHolder.nameText.setText(data.getValue("name"));
        // Only the string "1" gives 自营. Any other value gives 分销, and so does null, because
        // "1".equals(null) is false.
        if("1".equals(data.getValue("flag"))){
            customizeHolder.typeText.setText("自营");
        }else{
            customizeHolder.typeText.setText("分销");
        }
        // The listener is set again on every bind so that a recycled row opens the record it now
        // shows, not the one it showed before.
        customizeHolder.changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JLiShop.appContext, SelectSortManagementActivity.class);
                // The request code 200 is what ModifyCustomizeActivity gets back with the result
                // of this screen.
                intent.putExtra("data",data);
                ((ModifyCustomizeActivity)context).startActivityForResult(intent,200);
            }
        });
        return view;
    }

    class CustomizeHolder{
        TextView typeText,nameText,changeButton;
        SimpleDraweeView iconView;
    }
}
