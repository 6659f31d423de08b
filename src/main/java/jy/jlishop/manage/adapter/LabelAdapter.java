/*
 * Binds labels into UltimateRecyclerView rows, each with a checkbox, a name and an image. The
 * checked state of every label lives in the static list checkedStates. The constructor seeds it
 * from each label's labelPichOn flag, and checkbox clicks flip it, so other code can read the
 * selection through LabelAdapter.checkedStates. When a custom header view is set, adapter
 * positions are one ahead of data indexes and position 0 is left to the header.
 */
package jy.jlishop.manage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;

/**
 * lable适配器
 */
public class LabelAdapter extends UltimateViewAdapter<LabelAdapter.LabelHolder> {
    private List<XmlData> labels;
    /**
     * The list is static, so it is shared by every instance, and each constructor call with
     * non-null labels replaces it. With null labels the previous list is kept.
     */
    public static ArrayList<Boolean> checkedStates;



    public LabelAdapter(List<XmlData> labels) {
        this.labels = labels;

        // Example: labelPichOn values "1", "0", "1" give [true, false, true]; any value other than
        // "1" counts as unchecked.
        if(labels != null){
            checkedStates = new ArrayList<>();
            for(int i = 0; i < labels.size(); i++){
                if(labels.get(i).getValue("labelPichOn").equals("1")){
                    checkedStates.add(i, true);
                }else{
                    checkedStates.add(i, false);
                }
            }
        }

    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lable_item,parent,false);
        return new LabelHolder(v);
    }

    @Override
    public void onBindViewHolder(LabelHolder holder, final int position) {
        // Without a header view, positions 0 to size-1 are bound. With one, positions up to size
        // inclusive pass, and position 0 is then skipped below.
        if(position <getItemCount() &&(customHeaderView!=null && position <= labels.size()||(customHeaderView==null && position <labels.size() ))){

            // Position 0 belongs to the header when one is set, so only the data rows bind.
            if (customHeaderView==null||(customHeaderView!=null && position>0)){

                // 有头部时数据下标减一
                XmlData data = labels.get(customHeaderView != null?position - 1:position);


                // The box is set explicitly on every bind, because a recycled holder still shows
                // the state of its previous row.
                if(checkedStates.get(position)){
                    holder.checkBox.setChecked(true);
                }else{
                    holder.checkBox.setChecked(false);
                }


                holder.nameText.setText(data.getValue("labelName"));

                String imei = JLiShop.imei;

                // The image URI is JLiShop.imei with the label's labelImg value appended.
                holder.iconView.setImageURI(imei+data.getValue("labelImg"));

                // A new listener replaces the old one on each bind. It flips the stored flag at
                // the captured position rather than reading the box, so the list and the box stay
                // in step only while each click toggles both once.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkedStates.set(position, !checkedStates.get(position));
                    }
                });

            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public LabelHolder newFooterHolder(View view) {
        return new LabelHolder(view);
    }

    @Override
    public LabelHolder newHeaderHolder(View view) {
        return new LabelHolder(view) ;
    }

    @Override
    public long generateHeaderId(int position) {
        // Every row returns the same header id, -1.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }



    public static class LabelHolder extends UltimateRecyclerviewViewHolder {

        CheckBox checkBox;
        TextView nameText;

        SimpleDraweeView iconView;

        public LabelHolder(View itemView) {
            super(itemView);

            checkBox = (CheckBox) itemView.findViewById(R.id.cb_lable);
            nameText = (TextView) itemView.findViewById(R.id.lable_name);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.lable_item_icon);
        }
    }
}
