package com.valrono.status.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * GsonFactory for creating Gson objects
 */
public class GsonFactory {

    public static class Builder {
        private GsonBuilder mGsonBuilder = new GsonBuilder();

        /**
         * Builds a Gson that reads and writes only the fields marked with @Expose
         *
         * @return Gson instance
         */
        public Gson buildByExcludeFieldsWithoutExpose() {
            return mGsonBuilder.excludeFieldsWithoutExposeAnnotation().create();
        }
    }
}
