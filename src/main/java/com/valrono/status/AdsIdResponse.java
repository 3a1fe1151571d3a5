/*
 * Maps a JSON reply whose "data" array becomes a list of AdsModel entries, on top of whatever
 * fields BaseResponse carries. Each entry keeps a numeric id, a name, a string value and two
 * timestamps. The timestamps are held as the raw strings from the reply, with no date parsing.
 */
package com.valrono.status;

import com.google.gson.annotations.SerializedName;
import com.valrono.status.widget.BaseResponse;

import java.util.List;

public class AdsIdResponse extends BaseResponse {
    /**
     * Gson leaves this null when the reply has no "data" key, so callers check it before
     * iterating.
     */
    @SerializedName("data")
    private List<AdsModel> mData;

    public List<AdsModel> getData() {
        return mData;
    }

    public void setData(List<AdsModel> mData) {
        this.mData = mData;
    }

    /**
     * An inner (non-static) class whose fields are all boxed or String, so a key missing from an
     * entry leaves null rather than zero.
     */
    public class AdsModel {

        @SerializedName("id")
        private Long mId;
        @SerializedName("id_name")
        private String mIdName;
        @SerializedName("value")
        private String mValue;
        @SerializedName("created_at")
        private String mCreatedAt;
        @SerializedName("updated_at")
        private String mUpdatedAt;

        public String getCreatedAt() {
            return mCreatedAt;
        }

        public void setCreatedAt(String mCreatedAt) {
            this.mCreatedAt = mCreatedAt;
        }

        public Long getId() {
            return mId;
        }

        public void setId(Long mId) {
            this.mId = mId;
        }

        public String getIdName() {
            return mIdName;
        }

        public void setIdName(String mIdName) {
            this.mIdName = mIdName;
        }

        public String getUpdatedAt() {
            return mUpdatedAt;
        }

        public void setUpdatedAt(String mUpdatedAt) {
            this.mUpdatedAt = mUpdatedAt;
        }

        public String getValue() {
            return mValue;
        }

        public void setValue(String mValue) {
            this.mValue = mValue;
        }

    }

}
