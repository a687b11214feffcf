/*
 * Links ForgotPasswordSetpassActivity's two password fields and next button to views in source and
 * routes button clicks to onButtonForNextStepClick. Only the button gets a listener, so it is the
 * only view kept for detaching. unbind clears the fields, the listener and the target, and throws
 * if it is called twice.
 */
package cn.midetor.fupinban.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

public class ForgotPasswordSetpassActivity_ViewBinding<T extends ForgotPasswordSetpassActivity> implements Unbinder {
  protected T target;

  private View buttonForNextStepView;

  public ForgotPasswordSetpassActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.textViewForFormValueNewpass = finder.findRequiredViewAsType(source, R.id.textViewForFormValueNewpass, "field 'textViewForFormValueNewpass'", EditText.class);
    target.textViewForFormValueNewpass2 = finder.findRequiredViewAsType(source, R.id.textViewForFormValueNewpass2, "field 'textViewForFormValueNewpass2'", EditText.class);
    view = finder.findRequiredView(source, R.id.buttonForNextStep, "field 'buttonForNextStep' and method 'onButtonForNextStepClick'");
    target.buttonForNextStep = finder.castView(view, R.id.buttonForNextStep, "field 'buttonForNextStep'", Button.class);
    buttonForNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The handler takes a plain View, so the clicked view is passed on without a cast.
        target.onButtonForNextStepClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewForFormValueNewpass = null;
    target.textViewForFormValueNewpass2 = null;
    target.buttonForNextStep = null;

    // The listener is removed before the reference is dropped, so the button no longer calls back
    // into the released activity.
    buttonForNextStepView.setOnClickListener(null);
    buttonForNextStepView = null;

    this.target = null;
  }
}
