/*
 * Binds SplashActivity's two language buttons by id and nulls them on unbind. By default it
 * searches the window's decor view.
 */
package com.kr.daleelsaudi;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.ArabicBtn = Utils.findRequiredViewAsType(source, R.id.btn_lang_ar, "field 'ArabicBtn'", Button.class);
    target.EnglishBtn = Utils.findRequiredViewAsType(source, R.id.btn_lang_en, "field 'EnglishBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds target already null and throws, because the first call clears it
    // before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ArabicBtn = null;
    target.EnglishBtn = null;
  }
}
