/*
 * Gson model of a search answer: status and message from BaseResponse, plus a "data" list of
 * entries that each hold only a "title" string.
 */
package com.valrono.status.search.model;

import com.google.gson.annotations.SerializedName;
import com.valrono.status.widget.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The search keywords under "data".
 */
public class SearchResponse extends BaseResponse {

    @SerializedName("data")
    private List<SearchModel> mSearchData;

    public List<SearchModel> getSearchData() {
        // Null when the answer has no "data" field.
        return mSearchData;
    }

    public static class SearchModel implements Serializable {
        @SerializedName("title")
        private String mTTitle;

        public String getTTitle() {
            return mTTitle;
        }

        public void setTTitle(String tTitle) {
            mTTitle = tTitle;
        }
    }
}
