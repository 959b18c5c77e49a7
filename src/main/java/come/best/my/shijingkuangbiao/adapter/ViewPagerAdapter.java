/*
 * getItem and getCount read straight from the list passed in, so its contents at the moment of
 * each call decide what the pager shows.
 */
package come.best.my.shijingkuangbiao.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over the caller's fragment list. The list is kept, not copied: the caller adds to it and
 * then calls notifyDataSetChanged.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Shared with the caller, who owns every change to it.
     */
    private final List<Fragment> fragmentList;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
