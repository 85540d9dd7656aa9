/*
 * Finds the favourites fragment's list view and progress bar in the inflated layout, failing with
 * an exception if either required id is absent, and nulls both on unbind; the target reference is
 * dropped first, so a second unbind throws instead of running again.
 */
package com.kr.daleelsaudi;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MenuActivity$FavFragment_ViewBinding implements Unbinder {
  private MenuActivity.FavFragment target;

  public MenuActivity$FavFragment_ViewBinding(MenuActivity.FavFragment target, View source) {
    this.target = target;

    target.favListView = Utils.findRequiredViewAsType(source, R.id.lv_fav_result, "field 'favListView'", ListView.class);
    target.waiting = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'waiting'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MenuActivity.FavFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favListView = null;
    target.waiting = null;
  }
}
