/*
 * Shows a grid of image addresses as rounded thumbnails and opens the Photo screen when one is
 * tapped. It passes the tapped position and the whole list, so the viewer can start at that image.
 */
package come.best.my.shijingkuangbiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.makeramen.roundedimageview.RoundedImageView;

import come.best.my.common.utils.GlideUtil;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.activity.Photo;

import java.io.Serializable;
import java.util.List;

public class ImgGridAdapter extends BaseAdapter {

    /**
     * The list is held by reference, so later changes to it show in the grid once the adapter is
     * notified.
     */
    public ImgGridAdapter(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    private List<String> list;
    private Context context;

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when no recycled one is given; the holder in the tag keeps the
        // image view for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.quanimg_item, parent, false);
            holder.img = convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideUtil.showImg(context, list.get(position), holder.img);
        // The listener is set on every bind, so a recycled view opens the viewer at its current
        // position.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Photo.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                // The cast requires the caller's list to be Serializable, as ArrayList is; any
                // other List type makes this click throw ClassCastException.
                bundle.putSerializable("list", (Serializable) list);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private RoundedImageView img;
    }
}
