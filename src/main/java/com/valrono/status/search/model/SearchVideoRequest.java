/*
 * Body of a video search request, with the term sent by Gson as "keyword".
 */
package com.valrono.status.search.model;

import com.google.gson.annotations.SerializedName;

public class SearchVideoRequest {
    @SerializedName("keyword")
    private String mKeyword;

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }
}
