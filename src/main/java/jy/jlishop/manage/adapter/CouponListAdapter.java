/*
 * Binds coupon records, each an XmlData read by key, into rows of an UltimateViewAdapter list and
 * lets each row expand or collapse its notes text. onCreateViewHolder inflates coupon_list_item
 * into a CouponViewHolder that caches its child views, and onBindViewHolder fills them from the
 * record at the matching index. The shared static CouponFragmentView.status decides how a row
 * looks and whether tapping it opens CouponDetailActivity, so it must be set before rows are
 * bound. addCoupons appends to the same list the constructor stored and redraws every row.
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

public class CouponListAdapter extends UltimateViewAdapter<CouponListAdapter.CouponViewHolder> {

    /**
     * Holds the caller's own list, not a copy, so addCoupons and the caller see the same contents;
     * getAdapterItemCount treats null as zero rows.
     */
    ArrayList<XmlData> coupons;
    /**
     * Static, so one value is shared by every row and every adapter instance. The handlers keep
     * their state per row in CouponViewHolder.expandState instead.
     */
    private static int expandState = 1;

    public CouponListAdapter(ArrayList<XmlData> coupons) {
        this.coupons = coupons;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Inflated with the parent but attachToRoot false, so the RecyclerView adds the row itself
        // while layout params from the parent still apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.coupon_list_item, viewGroup, false);
        CouponViewHolder couponViewHolder = new CouponViewHolder(view);
        return couponViewHolder;
    }

    /**
     * Appends the new records to the stored list and redraws every row rather than only the added
     * range.
     */
    public void addCoupons(ArrayList<XmlData> data) {
        this.coupons.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        // Skips header and footer positions. With a custom header, position 0 is the header and
        // coupons sit at positions 1 through size, so with 3 coupons positions 1, 2 and 3 pass;
        // without one, positions 0 to size-1 pass.
        if (position < getItemCount() && (customHeaderView != null ? position <= this.coupons.size() : position < this.coupons.size()) && (customHeaderView == null || position > 0)) {
            // Shifts by one when a header is present, so position 1 reads coupons.get(0).
            final XmlData coupon = this.coupons.get(customHeaderView != null ? position - 1 : position);
            // Status "01": the new badge follows the newest flag, and values other than "0" or "1"
            // leave the badge as the recycled row had it.
            if ("01".equals(CouponFragmentView.status)) {
                String isNewest = coupon.getValue("newest");
                if ("0".equals(isNewest)) {
                    holder.newImage.setVisibility(View.GONE);
                } else if ("1".equals(isNewest)) {
                    holder.newImage.setVisibility(View.VISIBLE);
                }
                holder.useButton.setVisibility(View.VISIBLE);
                // Tapping the row opens the detail screen with this coupon's voucherId, started
                // from the application context.
                holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(JLiShop.appContext, CouponDetailActivity.class);
                        intent.putExtra("voucherId", coupon.getValue("voucherId"));
                        JLiShop.appContext.startActivity(intent);
                    }
                });

            } else if ("02".equals(CouponFragmentView.status)) {
                // Status "02" keeps the use button and the detail click but swaps in the gray
                // yh_bg_gray background; any other status sets neither listener nor background
                // here.
                holder.useButton.setVisibility(View.VISIBLE);
                holder.imageLayout.setBackgroundDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.yh_bg_gray));
                holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(JLiShop.appContext, CouponDetailActivity.class);
                        intent.putExtra("voucherId", coupon.getValue("voucherId"));
                        JLiShop.appContext.startActivity(intent);
                    }
                });
            }



            // typeAttribute "A" and "S" each get their own label string and background color;
            // other values keep whatever the recycled row showed.
            String typeAttribute = coupon.getValue("typeAttribute");
            String userType = coupon.getValue("userType");
            if ("A".equals(typeAttribute)) {
                holder.typeText.setText(JLiShop.appContext.getResources().getString(R.string.coupon_mange_23));
                holder.typeText.setBackgroundColor(JLiShop.appContext.getResources().getColor(R.color.coupon_color2));


            } else if ("S".equals(typeAttribute)) {
                holder.typeText.setText(JLiShop.appContext.getResources().getString(R.string.coupon_mange_24));
                holder.typeText.setBackgroundColor(JLiShop.appContext.getResources().getColor(R.color.coupon_color3));

            }
            // The notes panel shows when the coupon has userType "G" with overlying "1", or when
            // notes is non-empty; the same test runs again at the end of the bind.
            if (("G".equals(userType) && "1".equals(coupon.getValue("overlying"))) || (coupon.getValue("notes") != null && !"".equals(coupon.getValue("notes")))) {
                holder.contentLayout.setVisibility(View.VISIBLE);

            } else {
                holder.contentLayout.setVisibility(View.GONE);
            }
            // Each bind restarts the row collapsed, since a recycled holder may still carry state
            // 2 and full-height text from another coupon.
            holder.expandState = 1;
            holder.contentText.setMaxLines(1);
            // For "G" coupons with overlying "1" the kdj line is shown and the notes start hidden;
            // the show-more button appears only when there are notes to reveal.
            if ("G".equals(userType) && "1".equals(coupon.getValue("overlying"))) {
                holder.djLayout.setVisibility(View.VISIBLE);
                holder.kdjText.setText(JLiShop.appContext.getResources().getString(R.string.coupon_mange_30));
                if (coupon.getValue("notes") != null && !"".equals(coupon.getValue("notes"))) {
                    holder.showMoreButton.setVisibility(View.VISIBLE);
                    holder.contentText.setVisibility(View.GONE);
                    holder.contentText.setText(coupon.getValue("notes") );
                } else {
                    holder.showMoreButton.setVisibility(View.GONE);
                    holder.contentText.setVisibility(View.GONE);
                }
                // Toggles between notes hidden (state 1) and shown in full (state 2), reading and
                // writing the holder's own expandState so each row keeps its own toggle.
                holder.showMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that CommonUtils.isFastClick rejects change nothing.
                        if (CommonUtils.isFastClick()) return;
                        if (holder.expandState == 2) {
                            holder.contentText.setVisibility(View.GONE);
                            holder.contentText.setMaxLines(1);
                            // requestLayout makes the row re-measure so the new line limit changes
                            // its height.
                            holder.contentText.requestLayout();
                            holder.expandState = 1;
                        } else if (holder.expandState == 1) {
                            holder.contentText.setVisibility(View.VISIBLE);
                            holder.contentText.setMaxLines(Integer.MAX_VALUE);
                            holder.contentText.requestLayout();
                            holder.expandState = 2;
                        }
                    }
                });
            } else {
                // Other coupons hide the kdj line and show non-empty notes straight away, limited
                // to one line.
                holder.djLayout.setVisibility(View.GONE);
                if (coupon.getValue("notes") != null && !"".equals(coupon.getValue("notes"))) {
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.contentText.setText(coupon.getValue("notes") );
                    // Notes shorter than 25 characters get no show-more button; for example 30
                    // characters show the button while 10 do not.
                    if (holder.contentText.getText().toString().length() < 25) {
                        holder.showMoreButton.setVisibility(View.GONE);
                    } else {
                        holder.showMoreButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.showMoreButton.setVisibility(View.GONE);
                    holder.contentText.setVisibility(View.GONE);
                }
                // Here the notes stay visible. A tap in state 1 shows the full notes, and a tap
                // in state 2 limits them to one line.
                holder.showMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.isFastClick()) return;
                        if (holder.expandState == 2) {
                            holder.contentText.setVisibility(View.VISIBLE);
                            holder.contentText.setMaxLines(1);
                            holder.contentText.requestLayout();
                            holder.expandState = 1;
                        } else if (holder.expandState == 1) {
                            holder.contentText.setVisibility(View.VISIBLE);
                            holder.contentText.setMaxLines(Integer.MAX_VALUE);
                            holder.contentText.requestLayout();
                            holder.expandState = 2;
                        }
                    }
                });
            }
            String amount = coupon.getValue("amount");
            // The amount string goes through CommonUtils.formatFenToYuan before display.
            holder.priceText.setText(CommonUtils.formatFenToYuan(amount));
            // A fullCutAmount of exactly "0" shows the fixed coupon_mange_27 text; any other value
            // is formatted the same way as amount and wrapped in the 满…元使用 threshold text.
            if ("0".equals(coupon.getValue("fullCutAmount"))) {
                holder.limitText.setText(JLiShop.appContext.getResources().getString(R.string.coupon_mange_27));
            } else {
                holder.limitText.setText("满" + CommonUtils.formatFenToYuan(coupon.getValue("fullCutAmount")) + "元使用");

            }

            holder.descText.setText(coupon.getValue("summary") );
            // Only the text before the first space is kept, so a date and time value shows just
            // its date part.
            String startTime = (coupon.getValue("startTime")).split(" ")[0];
            String endTime = (coupon.getValue("endTime")).split(" ")[0];

            holder.timeText.setText(startTime + " - " + endTime);

            // Runs last: contentLayout stays visible when notes is non-empty, or for "G" coupons
            // with overlying "1", as the earlier check set it.
            if (("G".equals(userType) && "1".equals(coupon.getValue("overlying")))
                    || (!"".equals(coupon.getValue("notes")) && coupon.getValue("notes") != null)) {
                holder.contentLayout.setVisibility(View.VISIBLE);
                // Sets the notes text again; for a "G" coupon with overlying "1" and no notes this
                // leaves the text blank while the panel stays visible.
                holder.contentText.setText(coupon.getValue("notes") );

            } else {
                holder.contentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts coupon records only; header and footer rows are not part of this number.
     */
    @Override
    public int getAdapterItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    /**
     * Footer and header rows reuse CouponViewHolder around the given view; the position check in
     * onBindViewHolder excludes their positions from coupon binding.
     */
    @Override
    public CouponViewHolder newFooterHolder(View view) {
        return new CouponViewHolder(view);
    }

    @Override
    public CouponViewHolder newHeaderHolder(View view) {
        return new CouponViewHolder(view);
    }

    /**
     * Every position reports header id 0, and onCreateHeaderViewHolder returns null with an empty
     * bind below, so these headers carry no content.
     */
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

    /**
     * Looks up each child view once per inflated row so later binds reuse the references.
     */
    public static class CouponViewHolder extends UltimateRecyclerviewViewHolder {
        public CouponViewHolder(View itemView) {
            super(itemView);
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.img_lay);
            clickLayout = (RelativeLayout) itemView.findViewById(R.id.click_ly);
            priceText = (TextView) itemView.findViewById(R.id.tx_rice);
            limitText = (TextView) itemView.findViewById(R.id.tx_rice_limit);
            descText = (TextView) itemView.findViewById(R.id.tx_miaosu);
            timeText = (TextView) itemView.findViewById(R.id.tx_time);
            contentText = (TextView) itemView.findViewById(R.id.show_content);
            showMoreButton = (ImageView) itemView.findViewById(R.id.show_more);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.show_content_ly);
            newImage = (ImageView) itemView.findViewById(R.id.img_new);
            typeText = (TextView) itemView.findViewById(R.id.c_type_img);
            useButton = (TextView) itemView.findViewById(R.id.get_use_btn);
            kdjText = (TextView) itemView.findViewById(R.id.kdj_tx);
            djLayout = (LinearLayout) itemView.findViewById(R.id.dj_ly);
        }

        RelativeLayout imageLayout;
        TextView priceText;
        TextView limitText;
        TextView descText;
        TextView timeText;
        TextView contentText;
        ImageView showMoreButton;
        RelativeLayout contentLayout;
        ImageView newImage;
        TextView typeText;
        TextView useButton;
        LinearLayout djLayout;
        TextView kdjText;
        RelativeLayout clickLayout;
        /**
         * 1 means collapsed and 2 expanded; onBindViewHolder resets it to 1 and the show-more
         * handlers flip it.
         */
        int expandState = 1;
    }
}
