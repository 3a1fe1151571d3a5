/*
 * Builds, in code, a vertical and centred column of four children, added in the fixed order image,
 * title, subtitle and retry button. Callers fill it through the setters and hear about retries
 * through a single `RetryListener` slot. A click on the button reaches that listener only if one
 * has been set. Because the order never changes, index 1 is always the title and index 3 always
 * the button, and the list tests reach both by index.
 */
package com.valrono.status.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrono.status.R;

/**
 * Stands in place of a list that could not be shown: an image, a title, a subtitle and a retry
 * button that calls the RetryListener.
 */
public class ErrorView extends LinearLayout {

    /**
     * Called with no arguments on each click of the retry button, on the thread that delivers the
     * click.
     */
    public interface RetryListener {
        void onRetry();
    }

    private ImageView mImage;
    private TextView mTitle;
    private TextView mSubtitle;
    private Button mRetryButton;
    /**
     * A single slot: setting a new listener replaces the old one, and while it is null a click
     * does nothing.
     */
    private RetryListener mRetryListener;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        mTitle = new TextView(context);
        mSubtitle = new TextView(context);
        mRetryButton = new Button(context);
        mTitle.setGravity(Gravity.CENTER);
        mSubtitle.setGravity(Gravity.CENTER);
        mRetryButton.setText(R.string.error_view_retry);
        // This add order fixes the child indices that `getChildAt(1)` and `getChildAt(3)` use
        // elsewhere; reordering these calls moves them.
        addView(mImage);
        addView(mTitle);
        addView(mSubtitle);
        addView(mRetryButton);
        mRetryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, not at construction, so a listener set later is
                // still used.
                if (mRetryListener != null) {
                    mRetryListener.onRetry();
                }
            }
        });
    }

    public void setOnRetryListener(RetryListener listener) {
        mRetryListener = listener;
    }

    public void setImage(int resId) {
        mImage.setImageResource(resId);
        // Besides loading the picture, this also undoes an earlier `setImageVisibility(GONE)` or
        // `INVISIBLE`.
        mImage.setVisibility(VISIBLE);
    }

    public void setImageVisibility(int visibility) {
        mImage.setVisibility(visibility);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSubtitle(String subtitle) {
        mSubtitle.setText(subtitle);
    }

    public void setRetryButtonText(int resId) {
        mRetryButton.setText(resId);
    }

    public void setRetryButtonText(String text) {
        mRetryButton.setText(text);
    }

    public void showRetryButton(boolean show) {
        // Hiding uses `GONE` rather than `INVISIBLE`, so the column closes up and the button keeps
        // no empty space.
        mRetryButton.setVisibility(show ? VISIBLE : GONE);
    }
}
