/*
 * Retrofit endpoint declarations; each path is resolved against the base URL set in
 * RetrofitClientFactory. Body objects are turned into JSON by the Gson converter installed there,
 * using their @SerializedName keys. Each method returns an unexecuted Call, which the caller must
 * enqueue or execute.
 */
package com.valrono.status.api;

import com.valrono.status.AdsIdResponse;
import com.valrono.status.BaseRequest;
import com.valrono.status.category.model.CategoryResponse;
import com.valrono.status.category.model.VideoListRequest;
import com.valrono.status.category.model.VideoResponse;
import com.valrono.status.search.model.SearchResponse;
import com.valrono.status.search.model.SearchVideoRequest;
import com.valrono.status.videodetails.model.RelatedVideoRequest;
import com.valrono.status.videodetails.model.ReportRequest;
import com.valrono.status.widget.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Interface for making all API calls
 *
 */
public interface RestApis {

    @POST("search-video")
    Call<VideoResponse> requestSearchVideo(@Body SearchVideoRequest searchVideoRequest);

    @POST("related-video")
    Call<VideoResponse> requestRelatedVideo(@Body RelatedVideoRequest relatedVideoRequest);

    @POST("popular-video")
    Call<VideoResponse> requestPopularVideo(@Body BaseRequest baseRequest);

    /**
     * Sends a POST with no body; the same holds for requestCategory and requestSimpleSearch.
     */
    @POST("trending-video")
    Call<VideoResponse> requestTrending();

    /**
     * The path is spelled as written; changing it changes the URL requested.
     */
    @POST("register-notificaton")
    Call<BaseResponse> requestRegister(@Body RegisterRequest registerRequest);

    @POST("category-lang")
    Call<CategoryResponse> requestCategory();

    @POST("save-viewlike")
    Call<BaseResponse> requestView(@Body ViewRequest viewRequest);

    @POST("search-list")
    Call<SearchResponse> requestSimpleSearch();

    @POST("video-list")
    Call<VideoResponse> requestVideoList(@Body VideoListRequest videoListRequest);

    @POST("reports")
    Call<BaseResponse> requestReportVideo(@Body ReportRequest reportRequest);

    /**
     * The only GET here; SplashActivity uses it to load the banner, interstitial and video ad ids.
     */
    @GET("ids-list")
    Call<AdsIdResponse> requestAdsId();

    /**
     * A raw RequestBody skips the Gson converter and is sent as built, for example as multipart
     * data.
     */
    @POST("video-upload")
    public Call<BaseResponse> uploadVideo(@Body RequestBody requestBody);

}
