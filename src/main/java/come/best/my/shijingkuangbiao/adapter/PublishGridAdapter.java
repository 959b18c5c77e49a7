/*
 * Shows the images picked for a post in a grid, followed by an add cell while fewer than maxNum
 * are picked. Tapping the add cell opens the image selector for the remaining count, and each
 * image it returns is appended through addData. Each picked cell has a close icon that removes it
 * and a body that opens the Photo screen on the full list of URLs. Adding or removing an image
 * also calls the OnListener so the owner can react to the changed selection; clear does not.
 */
package come.best.my.shijingkuangbiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import come.best.my.common.bean.UploadBean;
import come.best.my.common.interfaces.OnUpdateImgListener;
import come.best.my.common.utils.GlideUtil;
import come.best.my.common.utils.selectimg.UpdateImageUtil;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.activity.Photo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * The picked images in display order; getPhoto hands out this same list, not a copy.
     */
    private List<UploadBean> checkedItems = new ArrayList<>();
    /**
     * Upper bound on picked images, default 9; it also sets how many the selector may still
     * return.
     */
    private int maxNum = 9;
    /**
     * Drawable shown in the add cell, replaceable through setMyImg.
     */
    private int myimg = R.mipmap.img288;
    private OnListener mItemSelectListener;

    public  interface OnListener {
        void setListener();
    }

    public PublishGridAdapter(Context context, OnListener itemSelect) {
        this.context = context;
        mItemSelectListener = itemSelect;
    }

    public void setMyImg(int myImg) {
        this.myimg = myImg;
    }

    public void setMaxNum(int num) {
        this.maxNum = num;
    }

    public List<UploadBean> getPhoto() {
        return checkedItems;
    }

    public void addData(UploadBean photo) {
        checkedItems.add(photo);
        notifyDataSetChanged();
        mItemSelectListener.setListener();
    }

    /**
     * Unlike addData, clear does not call the listener.
     */
    public void clear() {
        checkedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * With maxNum 9, three picked images give 4 cells (three plus the add cell), and nine give 9
     * cells with no add cell.
     */
    @Override
    public int getCount() {
        // one extra cell for the "add" button until the limit is reached
        return checkedItems.size() == maxNum ? maxNum : checkedItems.size() + 1;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_published_grida, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image = convertView.findViewById(R.id.item_grida_image);
            viewHolder.guanbi = convertView.findViewById(R.id.guanbi);
            viewHolder.itemview = convertView.findViewById(R.id.itemview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The cell right after the last picked image is the add cell; its close icon is hidden.
        if (position == checkedItems.size()) {
            viewHolder.guanbi.setVisibility(View.GONE);
            if (position == maxNum) {
                viewHolder.image.setVisibility(View.GONE);
            } else {
                GlideUtil.showImg(context, myimg, viewHolder.image);
                viewHolder.itemview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks only for the remaining slots: with maxNum 9 and 3 picked, the
                        // selector may return up to 6.
                        UpdateImageUtil.getInstance().startSelector(context, maxNum - checkedItems.size(),
                                new OnUpdateImgListener() {
                                    @Override
                                    public void onSuccess(UploadBean url, String msg) {
                                        addData(url);
                                    }
                                });
                    }
                });
            }
        } else {
            // Recycled views may come from the add cell, so the close icon and image are made
            // visible again here.
            viewHolder.guanbi.setVisibility(View.VISIBLE);
            viewHolder.image.setVisibility(View.VISIBLE);
            GlideUtil.showImg(context, checkedItems.get(position).getFullurl(), viewHolder.image);
            viewHolder.guanbi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one this view was bound with; notifyDataSetChanged rebinds
                    // every cell so later images get their new positions.
                    checkedItems.remove(position);
                    notifyDataSetChanged();
                    mItemSelectListener.setListener();
                }
            });

            viewHolder.itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes every picked image's full URL plus the tapped index, so the Photo
                    // screen can open at that image.
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < checkedItems.size(); i++) {
                        list.add(checkedItems.get(i).getFullurl());
                    }
                    Intent intent = new Intent(context, Photo.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    // The cast works because the ArrayList built above is Serializable.
                    bundle.putSerializable("list", (Serializable) list);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView image;
        private ImageView guanbi;
        RelativeLayout itemview;
    }
}
