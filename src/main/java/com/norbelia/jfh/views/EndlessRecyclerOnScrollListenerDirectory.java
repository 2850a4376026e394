package com.norbelia.jfh.views;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelia.jfh.adapro.DirectoryAdapter;

/**
 * Same end-of-list paging as the SwapAdapter listener, but gated on
 * DirectoryAdapter.stillLoading().
 */
public abstract class EndlessRecyclerOnScrollListenerDirectory extends
        RecyclerView.OnScrollListener {

    public static String TAG = EndlessRecyclerOnScrollListenerDirectory.class
            .getSimpleName();

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 1;

    // The total number of items in the dataset after the last load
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
    DirectoryAdapter adapter;

    public EndlessRecyclerOnScrollListenerDirectory(LinearLayoutManager linearLayoutManager, DirectoryAdapter adapter) {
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

            // Marks the pending page as received once the count exceeds the previous total.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Fires when the last items come within one position of view, e.g. 30 items, 6
            // visible, first at 23 gives 24 <= 24. Repeats are blocked only by the adapter's flag.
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
