/*
 * Connects ChooseCatagoryActivity's views and its search callback, then undoes that on unbind. The
 * constructor looks up each required view in source and stores it in the activity's fields, and
 * attaches a TextWatcher to the search box that forwards only onTextChanged to
 * onSearchTextChanged. The box and its watcher are kept in fields because unbind needs both to
 * detach the watcher.
 */
package cn.midetor.fupinban.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

import com.liangfeizc.flowlayout.FlowLayout;

public class ChooseCatagoryActivity_ViewBinding<T extends ChooseCatagoryActivity> implements Unbinder {
  protected T target;

  private View view2131558593;

  private TextWatcher view2131558593TextWatcher;

  public ChooseCatagoryActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails with a message naming the field and method when the layout has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.editTextForSearchCategory, "field 'editTextForSearchCategory' and method 'onSearchTextChanged'");
    target.editTextForSearchCategory = finder.castView(view, R.id.editTextForSearchCategory, "field 'editTextForSearchCategory'", EditText.class);
    view2131558593 = view;
    view2131558593TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onSearchTextChanged(s, start, before, count);
      }

      // The before and after callbacks stay empty; the activity reacts only to the in-progress
      // change.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131558593TextWatcher);
    target.textViewForCategoryTip = finder.findRequiredViewAsType(source, R.id.textViewForCategoryTip, "field 'textViewForCategoryTip'", TextView.class);
    target.flowLayoutForCategoryList = finder.findRequiredViewAsType(source, R.id.flowLayoutForCategoryList, "field 'flowLayoutForCategoryList'", FlowLayout.class);
    target.radioGroupForCatagorys = finder.findRequiredViewAsType(source, R.id.radioGroupForCatagorys, "field 'radioGroupForCatagorys'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the activity keeps no view references after unbind.
    target.editTextForSearchCategory = null;
    target.textViewForCategoryTip = null;
    target.flowLayoutForCategoryList = null;
    target.radioGroupForCatagorys = null;

    ((TextView) view2131558593).removeTextChangedListener(view2131558593TextWatcher);
    view2131558593TextWatcher = null;
    view2131558593 = null;

    this.target = null;
  }
}
