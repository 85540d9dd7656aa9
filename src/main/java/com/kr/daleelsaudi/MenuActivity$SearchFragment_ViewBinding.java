/*
 * Connects the search fragment's seven widgets to the views with the matching ids in its inflated
 * layout and releases them all on unbind. Each widget field is package-private in the fragment, so
 * this class can assign it directly.
 */
package com.kr.daleelsaudi;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MenuActivity$SearchFragment_ViewBinding implements Unbinder {
  private MenuActivity.SearchFragment target;

  public MenuActivity$SearchFragment_ViewBinding(MenuActivity.SearchFragment target, View source) {
    this.target = target;

    // Each lookup casts to the stated widget class and puts the quoted field name in the error
    // raised when the id is missing or the view has another type.
    target.city = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'city'", Spinner.class);
    target.you = Utils.findRequiredViewAsType(source, R.id.you, "field 'you'", TextView.class);
    target.keyword = Utils.findRequiredViewAsType(source, R.id.ed_keyword, "field 'keyword'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'search'", FloatingActionButton.class);
    target.resultsListView = Utils.findRequiredViewAsType(source, R.id.lv_result, "field 'resultsListView'", ListView.class);
    target.waiting = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'waiting'", ProgressBar.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'more'", Button.class);
  }

  @Override
  public void unbind() {
    MenuActivity.SearchFragment target = this.target;
    // Clearing this.target before the fields means that any later unbind on this same binding
    // throws, rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.city = null;
    target.you = null;
    target.keyword = null;
    target.search = null;
    target.resultsListView = null;
    target.waiting = null;
    target.more = null;
  }
}
