/*
 * Fills an EmergencyAdapter row holder's name, phone, call and share fields from its row view and
 * nulls them on unbind. Unlike the activity bindings there is no decor-view constructor, so the
 * row view must always be passed.
 */
package com.kr.daleelsaudi.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kr.daleelsaudi.R;

public class EmergencyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EmergencyAdapter.ViewHolder target;

  public EmergencyAdapter$ViewHolder_ViewBinding(EmergencyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // The call and share ids must exist as Button views in the row layout, otherwise binding
    // throws while the holder is being built.
    target.call = Utils.findRequiredViewAsType(source, R.id.call, "field 'call'", Button.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", Button.class);
  }

  @Override
  public void unbind() {
    EmergencyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.call = null;
    target.share = null;
  }
}
