/*
 * Shows a centred menu listing a shop's sub-entries, so the user can preview (type 2) or share
 * (type 3) one of them. The constructor reads the list from the second child of shopData and
 * prepends an entry for the shop itself when the first item lacks the marker. It then opens the
 * dialog at once. MenuAdapter renders the shared menuItems list, and the click handler reads the
 * same list by position, so both agree on ordering.
 */
package jy.jlishop.manage.views;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;

public class ShopChoiceMenu {
    /**
     * 2 selects preview and 3 selects share; any other value shows rows without a name and makes a
     * click only close the menu.
     */
    int type = 0;
    Context context;
    ArrayList<XmlData> menuItems;
    XmlData shopData;
    public ShopChoiceMenu(Context context, int type,XmlData shopData){
        this.type = type;
        this.context = context;
        this.shopData = shopData;
        // Needs at least two children in shopData and a non-empty list in the second, as get(1)
        // and then get(0) are read.
        this.menuItems = shopData.getListData().get(1).getListData();
        // A logoURL of "1" marks the entry added below, so a list that already starts with it gets
        // no second copy; the added entry's url embeds the shop's id.
        if(!menuItems.get(0).getValue("logoURL").equals("1")){
            XmlData xmlData = new XmlData();
            xmlData.setValue("url","https://m.mall.example/#/shopIndex/hot?shopId="+shopData.getValue("id"));
            xmlData.setValue("name","店铺1");
            xmlData.setValue("logoURL","1");
            menuItems.add(0,xmlData);
        }
        showMenu();
    }

    private void showMenu(){
		final jy.jlishop.manage.views.ActionSheetDialog dialog = new jy.jlishop.manage.views.ActionSheetDialog(context, Gravity.CENTER);
        View view = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.dialog_choice_menu,null);
        dialog.setContentView(view);
		dialog.show();
        ListView listView = (ListView) view.findViewById(R.id.choose_dialog_listview);
        MenuAdapter madapter = new MenuAdapter();
        listView.setAdapter(madapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the login check fails the handler returns before dismissing, so the menu
                // stays open.
                if(!JLiShop.checkLogin()){
                    return;
                }
                dialog.dismiss();
                XmlData item = menuItems.get(position);
                switch (type){
                    case 2:
                        //预览
                        Intent intent = new Intent(context, AgreementActivity.class);
                        intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.MY_SHOP);
                        intent.putExtra("name", JLiShop.shopName);
                        // The 店铺1 entry sends an empty id; any other entry sends its own url as
                        // the id.
                        if(item.getValue("name").equals("店铺1")){
                            intent.putExtra("id","");
                        }else {
                            intent.putExtra("id", item.getValue("url"));
                        }
                        intent.putExtra("logo", item.getValue("logo"));
                        context.startActivity(intent);
                        break;
                    case 3:
                        //分享界面
                        if(item.getValue("name").equals("店铺1")){
                            CommonUtils.showShareLinkDialog(shopData.getValue("logo"), JLiShop.shopName, JLiShop.getLoginUserId(),"");
                        }else {
                            CommonUtils.showShareLinkDialog(shopData.getValue("logo"), JLiShop.shopName, JLiShop.getLoginUserId(),item.getValue("url"));
                        }
                        break;
                }

            }
        });
        view.findViewById(R.id.popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            View view = null;
            // Recycled rows reuse their ViewHolder from the tag instead of inflating the layout
            // and looking up views again.
            if (convertView == null) {
                view = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.dialog_choice_menu_item, null);
                viewHolder = new ViewHolder();
                viewHolder.icon = (SimpleDraweeView) view.findViewById(R.id.menu_item_icon);
                viewHolder.name = (TextView) view.findViewById(R.id.menu_item_name);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            XmlData xmlData = menuItems.get(position);
            viewHolder.icon.setImageURI(xmlData.getValue("logoURL"));
            switch (type){
                case 2:
                    viewHolder.name.setText("预览" + xmlData.getValue("name"));
                    break;
                case 3:
                    viewHolder.name.setText("分享" + xmlData.getValue("name"));
                    break;
                // For other types the name text is left untouched, so a recycled row keeps
                // whatever it showed before.
                default:
                    return view;
            }
            return view;
        }

        class ViewHolder {
            SimpleDraweeView icon;
            TextView name;
        }
    }
}
