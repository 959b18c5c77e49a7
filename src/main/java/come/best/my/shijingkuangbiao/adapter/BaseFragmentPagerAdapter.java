/*
 * Backed by a private ArrayList that only insertFragment changes. getCount follows its size, and
 * each insert calls notifyDataSetChanged so the pager re-reads the count.
 */
package come.best.my.shijingkuangbiao.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments the caller fills with insertFragment. getItem returns the
 * fragment held at that position, so callers can cast it back to its own type.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Inserts the fragment at position (later ones move up by one) and refreshes the pager.
     */
    public void insertFragment(int position, Fragment fragment) {
        // position must lie from 0 to size, or ArrayList throws IndexOutOfBoundsException. With
        // two fragments, inserting at 1 puts the new one between them.
        fragmentList.add(position, fragment);
        notifyDataSetChanged();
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
