/*
 * Fills the six view fields of a MyPerformanceItemViewHolder from a source view and clears them
 * again on unbind. The constructor keeps the holder and looks up each view by id through the
 * Finder, typed as TextView or LinearLayout. unbind sets every field back to null and then drops
 * the holder, so it can succeed only once.
 */
package cn.midetor.fupinban.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

public class MyPerformanceRecyclerViewAdapter$MyPerformanceItemViewHolder_ViewBinding<T extends MyPerformanceRecyclerViewAdapter.MyPerformanceItemViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  public MyPerformanceRecyclerViewAdapter$MyPerformanceItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from the source
    // or its view has another type, instead of leaving the field null.
    target.textViewForMyPerformanceDate = finder.findRequiredViewAsType(source, R.id.textViewForMyPerformanceDate, "field 'textViewForMyPerformanceDate'", TextView.class);
    target.textViewForMyPerformanceTotalAmount = finder.findRequiredViewAsType(source, R.id.textViewForMyPerformanceTotalAmount, "field 'textViewForMyPerformanceTotalAmount'", TextView.class);
    target.textViewForMyPerformanceTotalAmountUnit = finder.findRequiredViewAsType(source, R.id.textViewForMyPerformanceTotalAmountUnit, "field 'textViewForMyPerformanceTotalAmountUnit'", TextView.class);
    target.textViewForMyPerformanceTotalMoney = finder.findRequiredViewAsType(source, R.id.textViewForMyPerformanceTotalMoney, "field 'textViewForMyPerformanceTotalMoney'", TextView.class);
    target.textViewForMyPerformanceTotalMoneyUnit = finder.findRequiredViewAsType(source, R.id.textViewForMyPerformanceTotalMoneyUnit, "field 'textViewForMyPerformanceTotalMoneyUnit'", TextView.class);
    target.viewForPerformanceDetailList = finder.findRequiredViewAsType(source, R.id.viewForPerformanceDetailList, "field 'viewForPerformanceDetailList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released even while the holder itself stays reachable.
    target.textViewForMyPerformanceDate = null;
    target.textViewForMyPerformanceTotalAmount = null;
    target.textViewForMyPerformanceTotalAmountUnit = null;
    target.textViewForMyPerformanceTotalMoney = null;
    target.textViewForMyPerformanceTotalMoneyUnit = null;
    target.viewForPerformanceDetailList = null;

    // Clearing this reference last is what makes a second unbind call reach the exception above.
    this.target = null;
  }
}
