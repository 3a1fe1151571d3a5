package com.valrono.status.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a row is visible (never for an empty list) and the list is scrolled
 * to within PAGE_THRESHOLD rows of its end, and hides the go-to-top button while scrolling down,
 * showing it while scrolling up.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    private static final int PAGE_THRESHOLD = 3;
    private LinearLayoutManager mLayoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
            hideFabButton();
        } else if (dy < 0) {
            showFabButton();
        }
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        if (!isLoading() && !isLastPage() && lastVisible != RecyclerView.NO_POSITION
                && lastVisible >= mLayoutManager.getItemCount() - PAGE_THRESHOLD) {
            loadMoreItems();
        }
    }

    protected abstract void loadMoreItems();

    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void showFabButton();

    public abstract void hideFabButton();
}
