package com.norbelia.jfh.views;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelia.jfh.adapro.SwapAdapter;

/**
 * Calls onLoadMore when the list is scrolled to within visibleThreshold items of the end and the
 * SwapAdapter is not still loading.
 */
public abstract class EndlessRecyclerOnScrollListener extends
        RecyclerView.OnScrollListener {

    public static String TAG = EndlessRecyclerOnScrollListener.class
            .getSimpleName();

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 1;

    // The total number of items in the data- adapter
    int totalItemCount;

    // The number of visible items
    int visibleItemCount;

    // The view that is first visible
    int firstVisibleItem;

    // The total number of items in the previous view
    private int previousTotal = 0;

    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;

    private LinearLayoutManager mLinearLayoutManager;
    SwapAdapter adapter;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager, SwapAdapter adapter) {
        this.mLinearLayoutManager = linearLayoutManager;
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        try {
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager
                    .findFirstVisibleItemPosition();

            // loading clears only when the item count grows past the last recorded total, i.e. a
            // page has arrived.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Trigger when total minus visible is at most first visible plus 1; with 20 items, 5
            // visible and first at 14, 15 <= 15 fires. The gate is the adapter flag, not loading,
            // so repeated scrolls can fire again.
            if (!adapter.stillLoading() &&
                    (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                onLoadMore();
                loading = true;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public abstract void onLoadMore();
}
