/*
 * Connects ForgotPasswordActivity's annotated fields to views found in source and routes clicks on
 * the get-code text and the next button to the activity's handlers. The constructor fills all four
 * fields and installs two listeners. unbind reverses this once, nulling the fields, detaching the
 * listeners and dropping the target, so a second unbind throws.
 */
package cn.midetor.fupinban.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here separately so unbind can still detach their listeners after
   * the target's fields have been nulled.
   */
  private View textViewForGetCodeView;

  private View buttonForNextStepView;

  public ForgotPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.editTextForFormValueAccount = finder.findRequiredViewAsType(source, R.id.editTextForFormValueAccount, "field 'editTextForFormValueAccount'", EditText.class);
    target.editTextForFormValueCode = finder.findRequiredViewAsType(source, R.id.editTextForFormValueCode, "field 'editTextForFormValueCode'", EditText.class);
    // The description names both the field and the click method, so a layout missing this id is
    // reported against both at bind time.
    view = finder.findRequiredView(source, R.id.textViewForGetCode, "field 'textViewForGetCode' and method 'onTextViewForGetCodeClick'");
    target.textViewForGetCode = finder.castView(view, R.id.textViewForGetCode, "field 'textViewForGetCode'", TextView.class);
    textViewForGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // castParam casts the clicked view to TextView, the parameter type that
        // onTextViewForGetCodeClick declares.
        target.onTextViewForGetCodeClick(finder.<TextView>castParam(view, "doClick", 0, "onTextViewForGetCodeClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.buttonForNextStep, "field 'buttonForNextStep' and method 'onButtonForNextStepClick'");
    target.buttonForNextStep = finder.castView(view, R.id.buttonForNextStep, "field 'buttonForNextStep'", Button.class);
    buttonForNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onButtonForNextStepClick(finder.<TextView>castParam(view, "doClick", 0, "onButtonForNextStepClick", 0));
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so unbinding twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTextForFormValueAccount = null;
    target.editTextForFormValueCode = null;
    target.textViewForGetCode = null;
    target.buttonForNextStep = null;

    textViewForGetCodeView.setOnClickListener(null);
    textViewForGetCodeView = null;
    buttonForNextStepView.setOnClickListener(null);
    buttonForNextStepView = null;

    this.target = null;
  }
}
