/*
 * Carries a single page number that Gson writes under the key "page"; it stays zero until setPage
 * is called.
 */
package com.valrono.status;

import com.google.gson.annotations.SerializedName;

public class BaseRequest {

    @SerializedName("page")
    private int mPage;

    public int getPage() {
        return mPage;
    }

    public void setPage(int mPage) {
        this.mPage = mPage;
    }
}
