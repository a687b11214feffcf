/*
 * Connects all nine of MyPerformanceActivity's bound view fields to views found in the source. It
 * routes clicks on the three selection rows and the query button to the activity's handlers
 * through debounced listeners. Those four clicked views are also kept in private fields so unbind
 * can remove their listeners after the activity fields are nulled. A missing view makes the
 * constructor throw, and a second unbind throws because target is already null.
 */
package cn.midetor.fupinban.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

public class MyPerformanceActivity_ViewBinding<T extends MyPerformanceActivity> implements Unbinder {
  protected T target;

  private View view2131558637;

  private View view2131558641;

  private View view2131558645;

  private View view2131558649;

  public MyPerformanceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The row is bound as a plain View, so no cast is needed and one lookup serves both the field
    // and the listener.
    view = finder.findRequiredView(source, R.id.rowForSelectStartTime, "field 'rowForSelectStartTime' and method 'onSelectStartTime'");
    target.rowForSelectStartTime = view;
    view2131558637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed straight through because the handler's parameter is a plain
        // View.
        target.onSelectStartTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rowForSelectEndTime, "field 'rowForSelectEndTime' and method 'onSelectEndTime'");
    target.rowForSelectEndTime = view;
    view2131558641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectEndTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rowForSelectCategory, "field 'rowForSelectCategory' and method 'onSelectCategory'");
    target.rowForSelectCategory = view;
    view2131558645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCategory(p0);
      }
    });
    target.editTextForStartTime = finder.findRequiredViewAsType(source, R.id.editTextForStartTime, "field 'editTextForStartTime'", TextView.class);
    target.editTextForEndTime = finder.findRequiredViewAsType(source, R.id.editTextForEndTime, "field 'editTextForEndTime'", TextView.class);
    target.editTextForCategory = finder.findRequiredViewAsType(source, R.id.editTextForCategory, "field 'editTextForCategory'", TextView.class);
    view = finder.findRequiredView(source, R.id.buttonForQuerySales, "field 'buttonForQuerySales' and method 'onQueryButtonClick'");
    // castView checks that the found view is a Button before it is stored in the field.
    target.buttonForQuerySales = finder.castView(view, R.id.buttonForQuerySales, "field 'buttonForQuerySales'", Button.class);
    view2131558649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQueryButtonClick(p0);
      }
    });
    target.listForQueryResult = finder.findRequiredViewAsType(source, R.id.listForQueryResult, "field 'listForQueryResult'", RecyclerView.class);
    // viewForQueryForm is only bound; no listener is attached to it, so unbind just nulls the
    // field.
    target.viewForQueryForm = finder.findRequiredView(source, R.id.viewForQueryForm, "field 'viewForQueryForm'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rowForSelectStartTime = null;
    target.rowForSelectEndTime = null;
    target.rowForSelectCategory = null;
    target.editTextForStartTime = null;
    target.editTextForEndTime = null;
    target.editTextForCategory = null;
    target.buttonForQuerySales = null;
    target.listForQueryResult = null;
    target.viewForQueryForm = null;

    // The private copies are needed here because the activity fields were set to null just above.
    view2131558637.setOnClickListener(null);
    view2131558637 = null;
    view2131558641.setOnClickListener(null);
    view2131558641 = null;
    view2131558645.setOnClickListener(null);
    view2131558645 = null;
    view2131558649.setOnClickListener(null);
    view2131558649 = null;

    this.target = null;
  }
}
