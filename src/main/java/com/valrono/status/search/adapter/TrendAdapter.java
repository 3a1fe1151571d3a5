/*
 * Shows trending video titles as simple rows, each with a trending icon, using the same row layout
 * as the search adapters. The list passed in is kept by reference and is never filtered here, so
 * the caller controls its contents and must tell the adapter when they change.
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
import com.valrono.status.category.model.VideoResponse;

import java.util.List;

public class TrendAdapter extends RecyclerView.Adapter<TrendAdapter.MyViewHolder> {

    private Context context;
    /**
     * Not copied, so the adapter reads whatever the caller's list holds at bind time.
     */
    private List<VideoResponse.VideoModel> mTrendModelsList;

    public TrendAdapter(Context context, List<VideoResponse.VideoModel> mTrendModelsList) {
        this.context = context;
        this.mTrendModelsList = mTrendModelsList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same item_search layout as the search adapters; only the icon set in
        // onBindViewHolder differs.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The title comes from the video model, whereas the search adapters read search models.
        String title = mTrendModelsList.get(position).getVTitle();
        // A row with a blank title shows neither text nor icon, whatever its previous use showed.
        if (!BaseActivity.isTrimmedEmpty(title)) {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_trending, 0, 0, 0);
            holder.mSearchTxtSearchName.setText(mTrendModelsList.get(position).getVTitle());
        } else {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mSearchTxtSearchName.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list on every call.
        return mTrendModelsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_txtSearchName)
        TextView mSearchTxtSearchName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
