/*
 * Ties a VideoSearchAdapter.MyViewHolder to its row. The constructor finds the TextView with id
 * search_txtSearchName and stores it in the holder, and unbind drops that reference and forgets
 * the holder.
 */
package com.valrono.status.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrono.status.R;

public class VideoSearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VideoSearchAdapter.MyViewHolder target;

  @UiThread
  public VideoSearchAdapter$MyViewHolder_ViewBinding(VideoSearchAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mSearchTxtSearchName = Utils.findRequiredViewAsType(source, R.id.search_txtSearchName, "field 'mSearchTxtSearchName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSearchAdapter.MyViewHolder target = this.target;
    // Calling unbind twice throws, since the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTxtSearchName = null;
  }
}
