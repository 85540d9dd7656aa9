/*
 * Binds the emergency fragment's recycler view from its inflated layout, failing if the id is
 * missing, and nulls it on unbind; because the target is cleared first, a second unbind throws
 * IllegalStateException.
 */
package com.kr.daleelsaudi;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MenuActivity$EmergencyFragment_ViewBinding implements Unbinder {
  private MenuActivity.EmergencyFragment target;

  public MenuActivity$EmergencyFragment_ViewBinding(MenuActivity.EmergencyFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_emergency, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MenuActivity.EmergencyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
