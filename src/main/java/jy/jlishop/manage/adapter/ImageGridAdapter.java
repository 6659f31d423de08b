/*
 * Shows chosen images in a grid plus one trailing add cell until maxCount images are present.
 * setImages stores the list, adjusts the shared ImageStore.detailImageCount and sends a what 1
 * message to the handler given to the constructor. getView binds either an image with its delete
 * button or the empty add cell, and a delete goes back through setImages so the handler hears of
 * every change. setImages must run before the grid asks for its count, since getCount reads the
 * list.
 */
package jy.jlishop.manage.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.tools.ImageUrlUtil;
import jy.jlishop.manage.views.clipimage.ImageItem;
import jy.jlishop.manage.views.clipimage.ImageStore;

/**
 * 发布图片网格适配器
 */
public class ImageGridAdapter extends BaseAdapter {

    private ArrayList<ImageItem> images;
    private LayoutInflater inflater;
    private int maxCount;
    private Handler handler;
    public ImageGridAdapter(Context context, int maxCount, Handler handler) {

        inflater = LayoutInflater.from(context);
        this.maxCount=maxCount;
        this.handler=handler;
    }

    public void setImages(ArrayList<ImageItem> images) {
        this.images = images;

        Message message;
        // detailImageCount is raised by one only when it differs from the list size; either way a
        // what 1 message goes to the handler.
        if(ImageStore.detailImageCount == images.size()) {
            message = new Message();
        }else {
            ImageStore.detailImageCount++;
            message = new Message();
        }
        message.what = 1;
        handler.sendMessage(message);

    }

    @Override
    public int getCount() {
        // At the limit no add cell is added: with maxCount 9, nine images give 9 cells, and eight
        // images also give 9, the last being the add cell.
        if(images.size()==maxCount){
            return maxCount;
        }
        return images.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida,
                    parent, false);
            holder = new ViewHolder();
            holder.image = (SimpleDraweeView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.deleteButton=(ImageView)convertView.findViewById(R.id.image_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.image.setVisibility(View.VISIBLE);
        // The position equal to the list size is the trailing add cell: it shows an empty image
        // and no delete button.
        if (position == images.size()) {
            holder.image.setImageURI("");
            holder.deleteButton.setVisibility(View.GONE);
            if (position == maxCount) {
                holder.image.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            // Images without an in-memory bitmap load a 200 by 200 thumbnail built from their
            // path.
            if(images.get(position).getBitmap()==null){
                holder.image.setImageURI(ImageUrlUtil.buildThumbUrl(images.get(position).getImagePath(),200,200));
            }else {
                holder.image.setImageBitmap(images.get(position).getBitmap());
            }

        }
        // The listener captures the position from this bind; removing that entry shifts every
        // later image down by one.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                images.remove(position);
                setImages(images);
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public SimpleDraweeView image;
        public ImageView deleteButton;
    }
}
