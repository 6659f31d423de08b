/*
 * Feeds a product grid in an UltimateRecyclerView, choosing the row layout and the XmlData keys
 * from the ProductListActivity.TYPE given at construction. onCreateViewHolder inflates either the
 * product layout or the retail layout for that type, and ProductViewHolder looks up whichever
 * child views that layout has. onBindViewHolder maps each adapter position to a data index, fills
 * the views, and sets a click listener that requests that product's details. Header and footer
 * views reuse the same holder class, and addItems appends further data to the shared list.
 */
package jy.jlishop.manage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.product.ProductListActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.ProductDetailRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.tools.ImageUrlUtil;
import jy.jlishop.manage.views.MoneyText;

public class ProductListAdapter extends UltimateViewAdapter<ProductListAdapter.ProductViewHolder> {

    /**
     * Fixed for the adapter's lifetime; it decides both which layout is inflated and which keys
     * are read when binding.
     */
    ProductListActivity.TYPE listType;
    ArrayList<XmlData> items;

    public ProductListAdapter(ArrayList<XmlData> items,ProductListActivity.TYPE type) {
        this.items = items;
        listType = type;
    }

    public ProductListAdapter(ArrayList<XmlData> items,ProductListActivity.TYPE type, ProductListActivity activity) {
        this.items = items;
        listType = type;
    }

    /**
     * Header and footer views use ProductViewHolder as well. Any field whose id the view lacks
     * stays null, which is why the holder constructor checks productImage before sizing it.
     */
    @Override
    public ProductViewHolder newFooterHolder(View view) {
        return new ProductViewHolder(view);
    }

    @Override
    public ProductViewHolder newHeaderHolder(View view) {
        return new ProductViewHolder(view);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = null;
        // HOME_TYPE, HOME_SEARCH, HOME_HOST and FAVORITE share product_list_item_product, while
        // HOT_RETAIL and RETAIL_TYPE share product_list_item_retail. Passing parent with false
        // applies the layout's params without attaching the row.
        switch (listType) {
            case HOME_TYPE:
            case HOME_SEARCH:
            case HOME_HOST:
            case FAVORITE:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.product_list_item_product, parent, false);
                break;
            case HOT_RETAIL:
            case RETAIL_TYPE:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.product_list_item_retail, parent, false);
                break;
        }
        final ProductViewHolder vh = new ProductViewHolder(view);
        return vh;
    }

    /**
     * Appends to the list the adapter already holds, which is the same object the constructor
     * received, so that field must be non-null here. notifyDataSetChanged then rebinds every row.
     */
    public void addItems(ArrayList<XmlData> items){
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        // Binds data rows only. The position must be below getItemCount, must not be slot 0 when
        // customHeaderView is set, and must map into items. With a header and 3 items, positions 1
        // to 3 bind items 0 to 2 and position 0 is left to the header. Without a header, positions
        // 0 to 2 bind directly. Any position past the data, such as a footer, is skipped.
        if (position < getItemCount() && (customHeaderView != null ? position <= items.size() : position < items.size()) && (customHeaderView == null || position > 0)) {

            // with a header view at position 0 the data index is shifted by one
            final XmlData item = items.get(customHeaderView != null ? position - 1 : position);

            // Each list type reads different keys. HOME_HOST and FAVORITE use productImg and
            // productName, HOT_RETAIL uses productImgPath and productPrice, and RETAIL_TYPE uses
            // imgPath and price.
            switch (listType) {
                case HOME_TYPE:
                case HOME_SEARCH:
                    holder.productImage.setImageURI(ImageUrlUtil.buildThumbUrl(item.getValue("imgPath"), 350,350));
                    HotProductAdapter.bindProductName(holder.nameText, item.getValue("name"), item);
                    setPrice(holder, item.getValue("price"));
                    // The country row appears only when areaName is non-empty. Otherwise it is
                    // hidden, because a recycled holder may still show a previous item's country.
                    // The flag URL is JLiShop.imei followed by areaImg.
                    if(!CommonUtils.isEmpty((Object) item.getValue("areaName"))){
                        holder.countryLayout.setVisibility(View.VISIBLE);
                        holder.countryNameText.setText(item.getValue("areaName"));
                        holder.countryIcon.setImageURI(JLiShop.imei + item.getValue("areaImg"));
                    } else {
                        holder.countryLayout.setVisibility(View.GONE);
                    }
                    break;
                case HOME_HOST:
                case FAVORITE:
                    holder.productImage.setImageURI(ImageUrlUtil.buildThumbUrl(item.getValue("productImg"), 350,350));
                    holder.nameText.setText(item.getValue("productName"));
                    setPrice(holder, item.getValue("price"));
                    break;
                case HOT_RETAIL:
                    holder.productImage.setImageURI(ImageUrlUtil.buildThumbUrl(item.getValue("productImgPath"), 350,350));
                    holder.amountText.setText(item.getValue("productPrice"));
                    holder.nameText.setText(item.getValue("name"));
                    holder.amountRetailText.setText(item.getValue("commission1st"));
                    // A missing distributionTimes, or sellerNum for RETAIL_TYPE, is shown as 0
                    // through setNumber.
                    setNumber(holder, item.getValue("distributionTimes"));
                    break;
                case RETAIL_TYPE:
                    holder.productImage.setImageURI(ImageUrlUtil.buildThumbUrl(item.getValue("imgPath"), 350,350));
                    holder.amountText.setText(item.getValue("price"));
                    holder.nameText.setText(item.getValue("name"));
                    holder.amountRetailText.setText(item.getValue("commission1st"));
                    setNumber(holder, item.getValue("sellerNum"));
                    break;
            }
            // Each image is a square with sides of (screen width minus 30 dp) / 2 pixels. On a
            // 1080-pixel screen where dpToPx(30) returns 90, each side is (1080 - 90) / 2 = 495.
            // The holder constructor sets the same size.
            holder.productImage.setLayoutParams(new RelativeLayout.LayoutParams(
                    (JLiShop.getScreenWidth() - JLiShop.dpToPx(30.0F)) / 2, (JLiShop.getScreenWidth() - JLiShop.dpToPx(30.0F)) / 2));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses productId when it is non-empty and falls back to id otherwise, so rows
                    // keyed either way send a detail request.
                    requestProductAction(CommonUtils.isEmpty((Object) item.getValue("productId")) ? item.getValue("id") : item.getValue("productId"),JLiShop.getLoginUserId());
                }
            });
        }

    }

    private void requestProductAction(String productId,String userId) {
        new ProductDetailRequest().fetchProductDetail(productId, JLiShop.getLoginUserId(),userId);
    }

    private void setPrice(ProductViewHolder holder, String price) {
        holder.amountText.setText(price);
    }

    private void setNumber(ProductViewHolder holder, String number) {
        // An empty or missing count renders as "0" instead of blank text.
        holder.numberText.setText(CommonUtils.isEmpty((Object) number) ? "0" : number);
    }

    @Override
    public int getAdapterItemCount() {
        // Counts data rows only; a null list counts as 0.
        return items == null ? 0 : items.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public static class ProductViewHolder extends UltimateRecyclerviewViewHolder {

        TextView countryNameText;
        SimpleDraweeView countryIcon;
        LinearLayout countryLayout;
        SimpleDraweeView productImage;
        MoneyText amountText;
        MoneyText amountRetailText;
        TextView nameText;
        TextView numberText;

        /**
         * Looks up every field whichever layout was inflated. Ids the view lacks leave their field
         * null, and binding touches only the fields its list type needs.
         */
        public ProductViewHolder(View itemView) {
            super(itemView);
            productImage = (SimpleDraweeView) itemView.findViewById(R.id.product_list_item_img);
            if (productImage != null) {
                productImage.setLayoutParams(new RelativeLayout.LayoutParams(
                        (JLiShop.getScreenWidth() - JLiShop.dpToPx(30.0F)) / 2, (JLiShop.getScreenWidth() - JLiShop.dpToPx(30.0F)) / 2));
            }
            amountText = (MoneyText) itemView.findViewById(R.id.product_list_item_amount);
            amountRetailText = (MoneyText) itemView.findViewById(R.id.product_list_item_amount_retail);
            nameText = (TextView) itemView.findViewById(R.id.product_list_item_name);
            numberText = (TextView) itemView.findViewById(R.id.product_list_item_number);
            countryNameText = (TextView) itemView.findViewById(R.id.country_name);
            countryLayout = (LinearLayout) itemView.findViewById(R.id.detail_country);
            countryIcon = (SimpleDraweeView) itemView.findViewById(R.id.country_icon);
        }

    }
}
