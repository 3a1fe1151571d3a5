/*
 * Opens on a video model from the intent, starts playback from the server path and records the
 * video in the watch history. With a network, it also asks the server to count the view and to
 * list related videos. Request callbacks land in onViewSuccess, onRelatedVideoSuccess or apiError,
 * and apiError hides the loader and shows the message. The view count lives in mVideoModel, and
 * each increase also refreshes the activity's result. Downloads run on a worker thread, and their
 * outcome is posted back to the main thread before the database is touched.
 */
package com.valrono.status.videodetails;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrono.status.BaseActivity;
import com.valrono.status.R;
import com.valrono.status.TheVideoStatusApp;
import com.valrono.status.api.ViewRequest;
import com.valrono.status.category.model.VideoResponse;
import com.valrono.status.dbhelper.DatabaseHelper;
import com.valrono.status.search.adapter.SearchVideoAdapter;
import com.valrono.status.utils.Loader;
import com.valrono.status.utils.NetworkUtils;
import com.valrono.status.utils.RecyclerItemClickListener;
import com.valrono.status.videodetails.model.RelatedVideoRequest;
import com.valrono.status.videodetails.model.ReportRequest;
import com.valrono.status.widget.BaseResponse;
import com.valrono.status.widget.BaseView;
import com.valrono.status.widget.DividerItemDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays one video ("pass_video_data", or "noti_video_data" from a push), counts the view, keeps
 * it in the watch history and lists related videos; it can report or download the video. The
 * result carries "POS" (the "VIDEO_POSITION" given) and "VIDEOPOS" (the new views count).
 */
public class VideoDetailsActivity extends BaseActivity implements BaseView {

    /**
     * A downloaded video's file, in the app's folder on external storage.
     */
    public static File videoFile(String name) {
        // The folder is "VideoStatus" at the external storage root. Downloads are written here,
        // and DownloadActivity resolves stored file names through this same method, so both sides
        // agree on the path.
        return new File(new File(Environment.getExternalStorageDirectory(), "VideoStatus"), name);
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aDetails_vvVideo)
    VideoView mADetailsVvVideo;
    @BindView(R.id.aDetails_txtTitle)
    TextView mADetailsTxtTitle;
    @BindView(R.id.aDetails_txtCategoryAndViewCount)
    TextView mADetailsTxtCategoryAndViewCount;
    @BindView(R.id.aDetails_rvRelatedList)
    RecyclerView mADetailsRvRelatedList;
    @BindView(R.id.loader)
    Loader mLoader;

    VideoResponse.VideoModel mVideoModel;
    /**
     * Shared with SearchVideoAdapter and refilled in place, so the click handler's position
     * indexes the same list the rows were drawn from.
     */
    ArrayList<VideoResponse.VideoModel> mRelatedList;
    DatabaseHelper mDatabaseHelper;
    private int mPosition;
    /**
     * The device's ANDROID_ID, sent with the view and report requests.
     */
    private String mPhoneId;

    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        ButterKnife.bind(this);

        mVideoModel = (VideoResponse.VideoModel) getIntent().getSerializableExtra("pass_video_data");
        if (mVideoModel == null) {
            // A push opens this screen with the other key. If neither extra holds a model,
            // mVideoModel stays null and the getVTitle call below throws a NullPointerException.
            mVideoModel = (VideoResponse.VideoModel) getIntent().getSerializableExtra("noti_video_data");
        }
        // Set to -1 when the caller gave no position, and handed back unchanged as "POS".
        mPosition = getIntent().getIntExtra("VIDEO_POSITION", -1);
        mPhoneId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        setToolbar(mToolbar, mVideoModel.getVTitle());

        mADetailsTxtTitle.setText(mVideoModel.getVTitle());
        showViewCount();
        mADetailsVvVideo.setMediaController(new MediaController(this));
        // The server path is appended straight to the base, so it must bring its own leading
        // slash.
        mADetailsVvVideo.setVideoURI(Uri.parse("http://videos.example/public" + mVideoModel.getVPath()));
        mADetailsVvVideo.start();

        mDatabaseHelper = new DatabaseHelper(this);
        // The history entry is written on every open and before the network check, so videos
        // watched offline are recorded too.
        mDatabaseHelper.insertHistoryVideo(mVideoModel);

        mRelatedList = new ArrayList<>();
        mADetailsRvRelatedList.setLayoutManager(new LinearLayoutManager(this));
        mADetailsRvRelatedList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        mADetailsRvRelatedList.setAdapter(new SearchVideoAdapter(this, mRelatedList));
        mADetailsRvRelatedList.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(VideoDetailsActivity.this, VideoDetailsActivity.class);
                        intent.putExtra("pass_video_data", mRelatedList.get(position));
                        startActivity(intent);
                    }
                }));

        // Offline, only a toast is shown: the view is not counted and the related list stays
        // empty.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            doViewRequest();
            doRelatedVideo();
        } else {
            noInternetConnection();
        }
    }

    private void showViewCount() {
        mADetailsTxtCategoryAndViewCount.setText(String.format("%s • %s views", mVideoModel.getVCategory(), mVideoModel.getVView()));
    }

    public void doViewRequest() {
        ViewRequest viewRequest = new ViewRequest();
        viewRequest.setPhoneId(mPhoneId);
        viewRequest.setType("view");
        viewRequest.setVideoId(mVideoModel.getVId());
        // Code 109 marks view-count failures. A reply with status false shows the server's
        // message, and an empty body shows a generic one.
        mRestApis.requestView(viewRequest).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    if (response.body().getStatus()) {
                        onViewSuccess();
                    } else {
                        apiError(109, response.body().getMessage());
                    }
                } else {
                    apiError(109, getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                apiError(109, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
            }
        });
    }

    /**
     * The shown count goes up by one, and the result hands it back to the list's row.
     */
    public void onViewSuccess() {
        int views;
        try {
            // The count arrives as text, so "41" becomes 42. Text that is not a number, null
            // included, restarts the count at 1.
            views = Integer.parseInt(mVideoModel.getVView()) + 1;
        } catch (NumberFormatException e) {
            views = 1;
        }
        mVideoModel.setVView(String.valueOf(views));
        showViewCount();
        // The result is set only after a counted view, so a caller gets RESULT_OK with the new
        // count, or otherwise the default cancelled result with no data.
        setResult(RESULT_OK, new Intent().putExtra("POS", mPosition).putExtra("VIDEOPOS", mVideoModel.getVView()));
    }

    public void doRelatedVideo() {
        RelatedVideoRequest request = new RelatedVideoRequest();
        request.setVideoId(mVideoModel.getVId());
        // The loader shown here is hidden on every outcome, either by onRelatedVideoSuccess or by
        // apiError with code 110.
        showLoader(R.string.please_wait);
        mRestApis.requestRelatedVideo(request).enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                if (response.body() != null) {
                    if (response.body().getStatus()) {
                        onRelatedVideoSuccess(response.body());
                    } else {
                        apiError(110, response.body().getMessage());
                    }
                } else {
                    apiError(110, getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                apiError(110, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
            }
        });
    }

    public void onRelatedVideoSuccess(VideoResponse videoResponse) {
        hideLoader();
        mRelatedList.clear();
        // A null data field leaves the list empty instead of failing.
        if (videoResponse.getData() != null) {
            mRelatedList.addAll(videoResponse.getData());
        }
        runLayoutAnimation(mADetailsRvRelatedList);
    }

    @OnClick(R.id.aDetails_btnReport)
    public void onReportClicked() {
        if (!NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            noInternetConnection();
            return;
        }
        // Reports are sent without the loader. apiError with code 113 still calls hideLoader,
        // which leaves the hidden loader as it is.
        mRestApis.requestReportVideo(new ReportRequest(mVideoModel.getVId(), mPhoneId)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    if (response.body().getStatus()) {
                        showToast(R.string.report_sent);
                    } else {
                        apiError(113, response.body().getMessage());
                    }
                } else {
                    apiError(113, getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                apiError(113, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
            }
        });
    }

    /**
     * Fetches the video file off the main thread into the app's folder on external storage, then
     * records it for the downloads screen.
     */
    @OnClick(R.id.aDetails_btnDownload)
    public void onDownloadClicked() {
        if (!NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            noInternetConnection();
            return;
        }
        showToast(R.string.download_started);
        final String url = "http://videos.example/public" + mVideoModel.getVPath();
        // The name joins the video id and the URL's last segment, so id 12 with path "/v/clip.mp4"
        // gives "12_clip.mp4". A second download of the same video writes over the same file.
        final File file = videoFile(mVideoModel.getVId() + "_" + Uri.parse(url).getLastPathSegment());
        // Created here on the main thread so the worker can post its result back to it.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                // The folder may not exist yet, and without it the FileOutputStream would fail.
                file.getParentFile().mkdirs();
                // Both streams close when the block ends, and bytes are copied in 8 KB chunks
                // until read returns -1.
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                    }
                    done = true;
                } catch (Exception e) {
                    // Any failure removes the partial file, and no record is written for it.
                    file.delete();
                }
                final boolean downloaded = done;
                // The database insert and the toasts run on the main thread. The record is written
                // only for a finished copy, under the file name that DownloadActivity later
                // resolves through videoFile.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloaded) {
                            mDatabaseHelper.insertDownloadVideo(mVideoModel, file.getName());
                            showToast(R.string.download_complete);
                        } else {
                            showToast(R.string.error_network_client_error);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void showLoader(int resMessageId) {
        // The message id is ignored, and only the spinner is shown.
        mLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        // mLoader is null once the bindings are cleared, and a request callback can still arrive
        // after that.
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
    }

    @Override
    public void noInternetConnection() {
        hideLoader();
        showToast(R.string.error_network_no_internet);
    }

    @Override
    public void apiError(int errorCode, String errorMessage) {
        // The error code is not shown; only the message reaches the toast.
        hideLoader();
        showToast(errorMessage);
    }
}
