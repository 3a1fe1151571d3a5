/*
 * Holds the category and language lists that Gson reads from one JSON reply, alongside whatever
 * BaseResponse carries. Each list element maps its own keys to typed fields, and the setters let
 * code build or change a reply by hand.
 */
package com.valrono.status.category.model;

import com.google.gson.annotations.SerializedName;
import com.valrono.status.widget.BaseResponse;

import java.util.List;

public class CategoryResponse extends BaseResponse {

    @SerializedName("category")
    private List<Category> mCategory;
    /**
     * Null, not empty, when the reply has no "language" key.
     */
    @SerializedName("language")
    private List<Language> mLanguage;

    public List<Category> getCategory() {
        return mCategory;
    }

    public void setCategory(List<Category> category) {
        mCategory = category;
    }

    public List<Language> getLanguage() {
        return mLanguage;
    }

    public void setLanguage(List<Language> language) {
        mLanguage = language;
    }

    public static class Language {
        @SerializedName("id")
        private int mLId;
        /**
         * A language's display text comes from the "value" key.
         */
        @SerializedName("value")
        private String mLName;

        public int getLId() {
            return mLId;
        }

        public void setLId(int lId) {
            mLId = lId;
        }

        public String getLName() {
            return mLName;
        }

        public void setLName(String lName) {
            mLName = lName;
        }
    }

    public class Category {
        @SerializedName("id")
        private int mCId;
        /**
         * Raw "logo" string as sent; no base address is added here.
         */
        @SerializedName("logo")
        private String mCLogo;
        @SerializedName("name")
        private String mCName;

        public int getCId() {
            return mCId;
        }

        public void setCId(int cId) {
            mCId = cId;
        }

        public String getCLogo() {
            return mCLogo;
        }

        public void setCLogo(String cLogo) {
            mCLogo = cLogo;
        }

        public String getCName() {
            return mCName;
        }

        public void setCName(String cName) {
            mCName = cName;
        }
    }

}
