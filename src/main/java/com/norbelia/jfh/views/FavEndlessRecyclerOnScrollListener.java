package com.norbelia.jfh.views;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelia.jfh.adapro.FavAdapter;

/**
 * Same end-of-list paging listener, gated on FavAdapter.stillLoading() to avoid requesting while a
 * page is in flight.
 */
public abstract class FavEndlessRecyclerOnScrollListener extends
        RecyclerView.OnScrollListener {

    public static String TAG = FavEndlessRecyclerOnScrollListener.class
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
    FavAdapter adapter;

    public FavEndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager, FavAdapter adapter) {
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

            // previousTotal moves forward only after the count grows, so a shrinking list never
            // clears loading.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // With 10 items, 4 visible and first at 5, 6 <= 6 triggers a load; the adapter flag
            // alone prevents duplicate requests.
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
