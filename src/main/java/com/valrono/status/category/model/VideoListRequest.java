/*
 * Request body whose five integer fields Gson writes under snake_case keys; any field left unset
 * goes out as 0.
 */
package com.valrono.status.category.model;

import com.google.gson.annotations.SerializedName;

public class VideoListRequest {

    @SerializedName("c_id")
    private int mCId;
    @SerializedName("l_id")
    private int mLId;
    /**
     * Sent as given; no range is checked for order_by or sort.
     */
    @SerializedName("order_by")
    private int mOrderBy;
    @SerializedName("sort")
    private int mSort;
    /**
     * Only changed through setPage; nothing here advances it between calls.
     */
    @SerializedName("page")
    private int mPage;

    public int getCId() {
        return mCId;
    }

    public void setCId(int cId) {
        mCId = cId;
    }

    public int getLId() {
        return mLId;
    }

    public void setLId(int LId) {
        mLId = LId;
    }

    public int getOrderBy() {
        return mOrderBy;
    }

    public void setOrderBy(int orderBy) {
        mOrderBy = orderBy;
    }

    public int getSort() {
        return mSort;
    }

    public void setSort(int sort) {
        mSort = sort;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        mPage = page;
    }
}
