/*
 * initView reads the URL list, sets an adapter that builds one full-size ImageView per page when
 * the pager asks for it and loads it through GlideUtil, then jumps to the chosen position.
 * destroyItem removes page views the pager drops, so only pages near the current one hold views.
 */
package come.best.my.shijingkuangbiao.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.utils.GlideUtil;
import come.best.my.common.widget.zoom.ViewPagerFixed;
import come.best.my.shijingkuangbiao.R;

import java.util.List;

/**
 * Full-screen picture viewer. The extras carry "list" (the picture URLs, Serializable) and
 * "position" (the tapped one, shown first); swiping pages through the rest and a tap closes it.
 */
public class Photo extends BaseActivity {

    @BindView(R.id.gallery)
    ViewPagerFixed pager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // The "list" extra must be present, because getCount reads its size.
        final List<String> list = (List<String>) extras.getSerializable("list");
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page object, so identity
                // matches a page to its view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView imageView = new ImageView(Photo.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Added here and removed in destroyItem, keeping each page's add and remove
                // paired.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                GlideUtil.showImg(Photo.this, list.get(index), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the index can be reached. A missing "position" reads as 0,
        // the first picture, and ViewPager clamps an index past the end to the last page.
        pager.setCurrentItem(extras.getInt("position"));
    }

    @Override
    protected void initData() {

    }
}
