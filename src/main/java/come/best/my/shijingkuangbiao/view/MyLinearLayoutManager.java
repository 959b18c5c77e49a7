/*
 * Extends LinearLayoutManager only to guard onLayoutChildren; all other layout work is inherited.
 */
package come.best.my.shijingkuangbiao.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager for the chat list, which is refilled from a polling thread's answers: a
 * layout pass that finds the data changed under it is dropped instead of crashing the screen.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // On the exception the trace is printed and this pass is abandoned; the list is laid out
        // again on its next layout pass.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
