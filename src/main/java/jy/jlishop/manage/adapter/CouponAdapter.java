/*
 * Binds coupon records held as XmlData into RecyclerView rows for an UltimateViewAdapter list,
 * with each row using a CouponHolder whose views are looked up once when it is created.
 * onBindViewHolder passes every row to bindItem, which maps the row to a list item while allowing
 * for an optional custom header view. bindItem then fills the row's texts, colors and visibility
 * from the item's fields and from the shared status in CouponFragmentView. Taps on a row open
 * CouponDetailActivity with the coupon's voucherId, and a show-more icon toggles the notes text.
 * addItems appends a page of records and redraws the whole list.
 */
package jy.jlishop.manage.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.home.CouponDetailActivity;
import jy.jlishop.manage.fragment.CouponFragmentView;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;

public class CouponAdapter extends UltimateViewAdapter {
    /**
     * Holds the caller's list itself, since the constructor only assigns the reference, so
     * addItems also changes the list the caller passed in.
     */
    ArrayList<XmlData> items;
    // Expand state of the notes text, shared by all rows (1 or 2)
    private static int expandState = 1;

    /**
     * The list may be null: getAdapterItemCount then reports 0, but addItems would throw on it.
     */
    public CouponAdapter(final ArrayList<XmlData> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return inflateHolder(parent);
    }

    /**
     * Appends every record in the given list and calls notifyDataSetChanged, which rebinds all
     * rows rather than only the new ones.
     */
    public void addItems(ArrayList<XmlData> list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void bindItem(CouponHolder holder, final int rPosition) {
        // With customHeaderView set, row 0 is skipped and row n shows item n - 1; otherwise row n shows item n.
        // E.g. with b_3 set and 3 items, rows 1 to 3 show items 0 to 2. Other rows are left as
        // they are.
        if (rPosition < getItemCount()&&(customHeaderView!=null?rPosition<=items.size():rPosition<items.size())&&(customHeaderView==null||rPosition>0)) {
            // A final copy of the holder that the show-more click listeners below can use.
            final CouponHolder holder_ = holder;
            final XmlData data = items.get(customHeaderView!=null?rPosition-1:rPosition);
            // The status is a static field read on each bind, so rows bound after it changes
            // follow the new value. With any value other than "01" or "02", neither the click
            // listener nor the button visibility is set here.
            if ("01".equals(CouponFragmentView.status)) {
                String newStr = data.getValue("newest");
                // Only "0" and "1" change the new icon; any other value leaves it as the recycled
                // holder had it.
                if ("0".equals(newStr)) {
                    holder.newIcon.setVisibility(View.GONE);
                } else if ("1".equals(newStr)) {
                    holder.newIcon.setVisibility(View.VISIBLE);
                }
                holder.useButton.setVisibility(View.VISIBLE);
                holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(JLiShop.appContext, CouponDetailActivity.class);
                        intent.putExtra("voucherId", data.getValue("voucherId"));
                        JLiShop.appContext.startActivity(intent);
                    }
                });
            } else if ("02".equals(CouponFragmentView.status)) {
                holder.useButton.setVisibility(View.VISIBLE);
                // Rows under status "02" get the gray coupon background in place of the layout's
                // own background.
                holder.imgLayout.setBackgroundDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.yh_bg_gray));
                holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(JLiShop.appContext, CouponDetailActivity.class);
                        intent.putExtra("voucherId", data.getValue("voucherId"));
                        JLiShop.appContext.startActivity(intent);
                    }
                });
            }
            // typeAttribute "A" and "S" each select their own label string and background color,
            // and other values leave typeText unchanged.
            String couponType = data.getValue("typeAttribute");
            String userType = data.getValue("userType");
            if ("A".equals(couponType)) {
                holder.typeText.setText(JLiShop.appContext.getResources().getString(R.string.coupon_mange_23));
                holder.typeText.setBackgroundColor(JLiShop.appContext.getResources().getColor(R.color.coupon_color2));
            } else if ("S".equals(couponType)) {
                holder.typeText.setText(JLiShop.appContext.getResources().getString(R.string.coupon_mange_24));
                holder.typeText.setBackgroundColor(JLiShop.appContext.getResources().getColor(R.color.coupon_color3));
            }

            // Hides the notes area unless the coupon has userType "G" with overlying "1", or its
            // notes are non-empty.
            if (!("G".equals(userType) && "1".equals(data.getValue("overlying"))) && (data.getValue("notes") == null || "".equals(data.getValue("notes")))) {
                holder.contentLayout.setVisibility(View.GONE);
            } else {
                holder.contentLayout.setVisibility(View.VISIBLE);
            }
            // For G coupons with overlying "1", the dj row is shown and the notes start hidden, so
            // they appear only after a tap. The show-more icon is offered only when notes exist.
            if ("G".equals(userType) && "1".equals(data.getValue("overlying"))) {
                holder.djLayout.setVisibility(View.VISIBLE);
                holder.kdjText.setText(JLiShop.appContext.getResources().getString(R.string.coupon_mange_30));
                if (data.getValue("notes") == null || "".equals(data.getValue("notes"))) {
                    holder.showMoreIcon.setVisibility(View.GONE);
                    holder.contentText.setVisibility(View.GONE);
                } else {
                    holder.showMoreIcon.setVisibility(View.VISIBLE);
                    holder.contentText.setVisibility(View.GONE);
                    holder.contentText.setText(data.getValue("notes"));
                }
                // A tap collapses visible notes to one line and hides them, or shows hidden notes
                // with no line limit. CommonUtils.isFastClick is checked first, so a tap it
                // reports as too quick after the last one does nothing.
                holder.showMoreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CommonUtils.isFastClick()) {
                            // Each row toggles on its own notes visibility, so rows do not affect
                            // one another.
                            if (holder_.contentText.getVisibility() == View.VISIBLE) {
                                holder_.contentText.setVisibility(View.GONE);
                                holder_.contentText.setMaxLines(1);
                                holder_.contentText.requestLayout();
                                expandState = 1;
                            } else {
                                holder_.contentText.setVisibility(View.VISIBLE);
                                holder_.contentText.setMaxLines(Integer.MAX_VALUE);
                                holder_.contentText.requestLayout();
                                expandState = 2;
                            }
                        }
                    }
                });
            } else {
                holder.djLayout.setVisibility(View.GONE);
                // Non-empty notes are shown at once. The icon appears only when the text has 25 or
                // more characters, so 24 characters hide it and 25 show it.
                if (data.getValue("notes") != null && !"".equals(data.getValue("notes"))) {
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.contentText.setText(data.getValue("notes"));
                    if (holder.contentText.getText().toString().length() < 25) {
                        holder.showMoreIcon.setVisibility(View.GONE);
                    } else {
                        holder.showMoreIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.showMoreIcon.setVisibility(View.GONE);
                    holder.contentText.setVisibility(View.GONE);
                }
                // In this branch, a tap hides shown notes and shows hidden notes on one line.
                holder.showMoreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CommonUtils.isFastClick()) {
                            if (holder_.contentText.getVisibility() != View.VISIBLE) {
                                holder_.contentText.setVisibility(View.VISIBLE);
                                holder_.contentText.setMaxLines(1);
                                holder_.contentText.requestLayout();
                                expandState = 1;
                            } else {
                                holder_.contentText.setVisibility(View.GONE);
                                holder_.contentText.setMaxLines(Integer.MAX_VALUE);
                                holder_.contentText.requestLayout();
                                expandState = 2;
                            }
                        }
                    }
                });
            }
            // The amount is shown as formatted by CommonUtils.formatFenToYuan.
            holder.riceText.setText(CommonUtils.formatFenToYuan(data.getValue("amount")));
            // The match is on the exact string "0", so a value such as "0.00" takes the else
            // branch and is formatted as a threshold.
            if ("0".equals(data.getValue("fullCutAmount"))) {
                holder.riceLimitText.setText(JLiShop.appContext.getResources().getString(R.string.coupon_mange_27));
            } else {
                // Wraps the formatted threshold amount in fixed text around it.
                holder.riceLimitText.setText("满" + CommonUtils.formatFenToYuan(data.getValue("fullCutAmount")) + "元使用");
            }
            holder.descText.setText(data.getValue("summary"));
            // Keeps only the text before the first space of each time, so "X Y" becomes "X". Both
            // fields must be non-null, or split throws.
            holder.timeText.setText(data.getValue("startTime").split(" ")[0] + " - " + data.getValue("endTime").split(" ")[0]);
            // This runs after the checks above, so contentLayout ends up visible exactly when
            // notes is non-empty, or for G coupons with overlying "1".
            if (!("G".equals(userType) && "1".equals(data.getValue("overlying"))) && ("".equals(data.getValue("notes")) || data.getValue("notes") == null)) {
                holder.contentLayout.setVisibility(View.GONE);
            } else {
                holder.contentLayout.setVisibility(View.VISIBLE);
                // Sets the notes text again; for G coupons with overlying "1" it may be null here,
                // which leaves the text empty.
                holder.contentText.setText(data.getValue("notes"));
            }
        }
    }

    /**
     * Passing false for attachToRoot lets the RecyclerView attach the row itself while still using
     * the parent's layout parameters.
     */
    public CouponHolder inflateHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_list_item, parent, false);
        return new CouponHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return makeHeaderHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return makeFooterHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        // Counts only data items, so a null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public CouponHolder makeHeaderHolder(View view) {
        return new CouponHolder(view);
    }

    public CouponHolder makeFooterHolder(View view) {
        return new CouponHolder(view);
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CouponHolder) holder, position);
    }

    /**
     * Caches every child view of a coupon row so that binding does not look them up again.
     */
    public static class CouponHolder extends UltimateRecyclerviewViewHolder {
        RelativeLayout imgLayout;
        TextView riceText;
        TextView riceLimitText;
        TextView descText;
        TextView timeText;
        TextView contentText;
        ImageView showMoreIcon;
        RelativeLayout contentLayout;
        ImageView newIcon;
        TextView typeText;
        TextView useButton;
        TextView kdjText;
        LinearLayout djLayout;
        RelativeLayout clickLayout;

        public CouponHolder(View itemView) {
            // Each lookup depends on the ids in coupon_list_item, and any id missing from the view
            // passed in leaves its field null.
            super(itemView);
            imgLayout = (RelativeLayout) itemView.findViewById(R.id.img_lay);
            clickLayout = (RelativeLayout) itemView.findViewById(R.id.click_ly);
            riceText = (TextView) itemView.findViewById(R.id.tx_rice);
            riceLimitText = (TextView) itemView.findViewById(R.id.tx_rice_limit);
            descText = (TextView) itemView.findViewById(R.id.tx_miaosu);
            timeText = (TextView) itemView.findViewById(R.id.tx_time);
            contentText = (TextView) itemView.findViewById(R.id.show_content);
            showMoreIcon = (ImageView) itemView.findViewById(R.id.show_more);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.show_content_ly);
            newIcon = (ImageView) itemView.findViewById(R.id.img_new);
            typeText = (TextView) itemView.findViewById(R.id.c_type_img);
            useButton = (TextView) itemView.findViewById(R.id.get_use_btn);
            kdjText = (TextView) itemView.findViewById(R.id.kdj_tx);
            djLayout = (LinearLayout) itemView.findViewById(R.id.dj_ly);
        }
    }
}
