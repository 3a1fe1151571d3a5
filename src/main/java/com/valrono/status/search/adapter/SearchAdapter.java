/*
 * Feeds a RecyclerView of search suggestions and narrows them as text is typed. The list given to
 * the constructor is the one on screen, and filter clears and refills that same list, so the
 * caller's list changes with every query. Matches are drawn from a private copy taken at
 * construction. After each filter the hosting activity gets the new row count through onHideShow,
 * and then every row is redrawn.
 */
package com.valrono.status.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrono.status.BaseActivity;
import com.valrono.status.R;
import com.valrono.status.search.TrendSearchActivity;
import com.valrono.status.search.model.SearchResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {

    private Context context;
    /**
     * These are the rows currently shown. It is the caller's own list object, so filter's clear
     * and add calls change it for the caller too.
     */
    private List<SearchResponse.SearchModel> mSearchList = null;
    /**
     * Holds every item as it was at construction. filter reads it but never changes it, so
     * clearing the shown list loses nothing.
     */
    private List<SearchResponse.SearchModel> mSearchFilterList;

    public SearchAdapter(Context context, List<SearchResponse.SearchModel> mSearchList) {
        this.context = context;
        this.mSearchList = mSearchList;
        this.mSearchFilterList = new ArrayList<>();
        mSearchFilterList.addAll(this.mSearchList);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A row with a blank title shows neither text nor icon, whatever its previous use showed.
        String title = mSearchList.get(position).getTTitle();
        if (!BaseActivity.isTrimmedEmpty(title)) {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_gray, 0, 0, 0);
            holder.mSearchTxtSearchName.setText(mSearchList.get(position).getTTitle());
        } else {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mSearchTxtSearchName.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mSearchList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_txtSearchName)
        TextView mSearchTxtSearchName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Case-insensitive substring match, lowercased with the default locale on both sides. An empty
     * query leaves the list empty and reports 0. Any other query reports its matches, 0 included.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mSearchList.clear();
        if (charText.length() != 0) {
            // Example: with titles "Funny Cats" and "Sad Song", the query "FUN" is lowercased to
            // "fun". Only "Funny Cats" is kept, and onHideShow receives 1.
            for (SearchResponse.SearchModel search : mSearchFilterList) {
                if (search.getTTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mSearchList.add(search);
                }
            }
        } else {
            ((TrendSearchActivity) context).onHideShow(mSearchList.size());
        }

        // The constructor's context must be a TrendSearchActivity, or this cast throws
        // ClassCastException.
        if (charText.length() != 0) {
            ((TrendSearchActivity) context).onHideShow(mSearchList.size());
        }
        // Refreshes the whole list, since a query can both remove and add rows.
        notifyDataSetChanged();
    }
}
