/*
 * Splash screen that starts three jobs at once: fetching ad unit ids into public static fields,
 * checking the storage permission before opening MainActivity, and registering the OneSignal user
 * id with the backend on each resume. Network failures and false server statuses go to apiError
 * with 112 for the ad ids and 111 for registration, and its Snackbar retries the matching request.
 * Going offline shows a Snackbar whose retry sends both requests. Navigation to MainActivity
 * happens after a 1500 ms delay when the permission is already held, or right after the user
 * grants it.
 */
package com.valrono.status;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.onesignal.OneSignal;
import com.valrono.status.api.RegisterRequest;
import com.valrono.status.category.MainActivity;
import com.valrono.status.utils.NetworkUtils;
import com.valrono.status.utils.SharedPrefUtils;
import com.valrono.status.widget.BaseResponse;
import com.valrono.status.widget.BaseView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SplashActivity extends BaseActivity implements BaseView{

    /**
     * Lets onRequestPermissionsResult match the answer to the single request this activity makes.
     */
    private static final int PERMISSION_REQUEST_CODE = 105;
    @BindView(R.id.aSplash_rlMainView)
    RelativeLayout mASplashRlMainView;

    /**
     * Defaults that other screens can read at once; doAdsIdRequest overwrites them when the server
     * returns matching entries.
     */
    public static String mBannerId="ca-app-pub-3940256099942544/6300978111";
    public static String mInterstitialId="";
    public static String mVideoId="";

    /**
     * Holds the last non-null OneSignal user id seen in onResume.
     */
    private String mRegisterId;

    @SuppressLint("HardwareIds")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, otherwise the platform throws,
        // so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        // Binding must follow setContentView so that mASplashRlMainView is found; the Snackbars
        // need it as their anchor.
        ButterKnife.bind(this);

        // Runs whether or not the permission is held, so ad ids can arrive while the permission
        // dialog is open.
        doAdsIdRequest();

        if (checkPermission()) {
            // The 1500 ms delay keeps the splash visible; CLEAR_TOP with NEW_TASK and finish()
            // stop Back from returning here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                }
            }, 1500);

        } else {
            // Navigation then waits for onRequestPermissionsResult.
            requestPermission();
        }

    }

    public void doAdsIdRequest() {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            // The callback runs on the main thread, so it can write the static ids and show a
            // Snackbar directly.
            mRestApis.requestAdsId().enqueue(new Callback<AdsIdResponse>() {
                @Override
                public void onResponse(Call<AdsIdResponse> call, Response<AdsIdResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            // Matches each entry by its name; unknown names are skipped, and a
                            // repeated name keeps the last value, e.g. two "banner_id" entries
                            // leave the second value in mBannerId.
                            for (int i=0;i<response.body().getData().size();i++){
                                if (response.body().getData().get(i).getIdName().equals("banner_id")){
                                    mBannerId = response.body().getData().get(i).getValue();
                                }else if (response.body().getData().get(i).getIdName().equals("interstitial_id")){
                                    mInterstitialId = response.body().getData().get(i).getValue();
                                }else if (response.body().getData().get(i).getIdName().equals("video_id")){
                                    mVideoId = response.body().getData().get(i).getValue();
                                }
                            }

                        }  else {
                            // A false status shows the server's own message, with a retry that
                            // repeats this request.
                            apiError(112, response.body().getMessage());
                        }
                    } else {
                        // A missing body, such as a non-2xx reply, falls back to a generic
                        // message.
                        apiError(112, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<AdsIdResponse> call, Throwable t) {
                    // Reached on transport errors such as a timeout or an unreachable host.
                    apiError(112, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }

    @Override
    public void showLoader(int loaderId) {

    }

    @Override
    public void hideLoader() {

    }

    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as when the dialog is cancelled, counts as a
                // denial.
                boolean permissionAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (permissionAccepted) {

                    startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();

                } else {
                    // On denial the user stays on the splash screen; nothing asks for the
                    // permission again here.
                    showToast(getString(R.string.enable_permission));
                }

                break;
        }
    }

    public void doRegisterRequest(RegisterRequest registerRequest) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            // Success needs no action; only a false status, a missing body or a failure is
            // reported.
            mRestApis.requestRegister(registerRequest).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.body() != null) {
                        if (!response.body().getStatus()) {
                            apiError(111, response.body().getMessage());
                        }
                    } else {
                        apiError(111, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    apiError(111, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }

    /**
     * Opens MainActivity the same way as the permission path, replacing this activity.
     */
    public void onRegisterSuccess(BaseResponse baseResponse) {

        startActivity(new Intent(SplashActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();

    }

    @Override
    public void noInternetConnection() {
        // LENGTH_INDEFINITE keeps the message up until the user acts on it.
        Snackbar snackbar = Snackbar.make(mASplashRlMainView, R.string.error_network_no_internet, Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
            @SuppressLint("HardwareIds")
            @Override
            public void onClick(View v) {
                // Offline, neither the ads-id request nor the registration went out.
                doAdsIdRequest();
                // The register id is read back from the stored preference, so it is whatever the
                // last onResume saved, or "" if none was saved.
                doRegisterRequest(new RegisterRequest(SharedPrefUtils.getString(getApplicationContext(), "register_id", "register_fid", ""), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

    @Override
    public void apiError(final int requestCode, String message) {


         // requestCode is final so the click listener can tell which request to repeat.
         Snackbar snackbar = Snackbar.make(mASplashRlMainView, message, Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
            @SuppressLint("HardwareIds")
            @Override
            public void onClick(View v) {
                // 112 is the ads-id request; the others are the registration.
                if (requestCode == 112) {
                    doAdsIdRequest();
                } else {
                    doRegisterRequest(new RegisterRequest(SharedPrefUtils.getString(getApplicationContext(), "register_id", "register_fid", ""), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
                }
            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();

    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs on every resume, so registration may be sent again each time the activity returns
        // to the foreground.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @SuppressLint("HardwareIds")
            @Override
            public void idsAvailable(String userId, String registrationId) {
                if (userId != null) {
                    mRegisterId = userId;
                    // Persisting the id lets the retry handlers rebuild the request without
                    // waiting for another OneSignal callback.
                    SharedPrefUtils.setString(getApplicationContext(), "register_id", "register_fid", userId);

                    if (!mRegisterId.equals("") && mRegisterId != null) {

                        // Pairs the OneSignal user id with the device's ANDROID_ID as the
                        // registration body.
                        doRegisterRequest(new RegisterRequest(mRegisterId, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));

                    }

                }
            }
        });
    }
}
