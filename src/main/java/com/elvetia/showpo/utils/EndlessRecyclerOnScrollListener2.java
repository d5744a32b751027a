package com.elvetia.showpo.utils;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import timber.log.Timber;

public abstract class EndlessRecyclerOnScrollListener2 extends RecyclerView.OnScrollListener {

    public static String TAG = "EndlessRecyclerOnScrollListener2";

    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.

    private LinearLayoutManager mLinearLayoutManager;
    private int visibleItemCount, totalItemCount, firstVisibleItem;

    protected EndlessRecyclerOnScrollListener2(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    protected EndlessRecyclerOnScrollListener2(LinearLayoutManager linearLayoutManager, Activity activity) {
        this(linearLayoutManager);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        Timber.d("EndlessRecyclerView V:" + visibleItemCount + " TC:" + totalItemCount + " FV:" + firstVisibleItem + " A:" +  (totalItemCount - visibleItemCount) +" B:"+ (firstVisibleItem + 1)+ " " + loading + "");

        // Load more once at most one item remains below the visible ones
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + 1)) {
            // End has been reached
            onLoadMore();

            loading = true;
        }
    }

    public void reset() {
        previousTotal = 0;
    }

    public void loading() {
        loading = true;
    }

    public abstract void onLoadMore();
}
