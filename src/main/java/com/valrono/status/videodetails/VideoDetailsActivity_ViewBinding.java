/*
 * Wires VideoDetailsActivity to its layout. Each field is looked up by id from the window's decor
 * view or from a given root, and the report and download buttons get click listeners that call the
 * activity's handlers. unbind reverses this once, clearing the fields and the listeners.
 */
package com.valrono.status.videodetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrono.status.R;
import com.valrono.status.utils.Loader;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
  private VideoDetailsActivity target;

  /**
   * Kept only so unbind can detach the listener from the button.
   */
  private View reportView;

  private View downloadView;

  @UiThread
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field or method, when the id is missing or the view
    // has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mADetailsVvVideo = Utils.findRequiredViewAsType(source, R.id.aDetails_vvVideo, "field 'mADetailsVvVideo'", VideoView.class);
    target.mADetailsTxtTitle = Utils.findRequiredViewAsType(source, R.id.aDetails_txtTitle, "field 'mADetailsTxtTitle'", TextView.class);
    target.mADetailsTxtCategoryAndViewCount = Utils.findRequiredViewAsType(source, R.id.aDetails_txtCategoryAndViewCount, "field 'mADetailsTxtCategoryAndViewCount'", TextView.class);
    target.mADetailsRvRelatedList = Utils.findRequiredViewAsType(source, R.id.aDetails_rvRelatedList, "field 'mADetailsRvRelatedList'", RecyclerView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    view = Utils.findRequiredView(source, R.id.aDetails_btnReport, "method 'onReportClicked'");
    reportView = view;
    // A click is dropped while another debounced click is still pending on the main thread, so a
    // quick double tap calls onReportClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.aDetails_btnDownload, "method 'onDownloadClicked'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailsActivity target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mADetailsVvVideo = null;
    target.mADetailsTxtTitle = null;
    target.mADetailsTxtCategoryAndViewCount = null;
    target.mADetailsRvRelatedList = null;
    target.mLoader = null;

    // The listeners hold the target, so they are removed before the views are dropped, and the
    // buttons stop calling into the activity.
    reportView.setOnClickListener(null);
    reportView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
