/*
 * Connects a LoginActivity to its layout: the constructor finds two edit texts, two text views and
 * a button in source, stores them into the activity's fields, and routes clicks on the four
 * clickable views to the matching activity methods. The clickable views are also kept in this
 * object so that unbind can later remove their listeners and clear the references in both
 * directions. A binding is one-shot: it is constructed once and unbound once.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind; a null here is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener; each of the four clickable views has one such
   * field.
   */
  private View textViewForForgotPassView;

  private View buttonForLoginView;

  private View textViewForRegisterView;

  private View textViewForRegisterCooperativeView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // source or the view has another type, so a layout mismatch fails here at bind time rather
    // than later.
    target.editTextForLoginUser = finder.findRequiredViewAsType(source, R.id.editTextForLoginUser, "field 'editTextForLoginUser'", EditText.class);
    target.editTextForLoginUserPass = finder.findRequiredViewAsType(source, R.id.editTextForLoginUserPass, "field 'editTextForLoginUserPass'", EditText.class);
    // Lookup and cast are split because the raw View is needed to attach the click listener, while
    // the cast result goes into the typed activity field.
    view = finder.findRequiredView(source, R.id.textViewForForgotPass, "field 'textViewForForgotPass' and method 'onTextViewForForgotPassClick'");
    target.textViewForForgotPass = finder.castView(view, R.id.textViewForForgotPass, "field 'textViewForForgotPass'", TextView.class);
    textViewForForgotPassView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previously accepted
    // one has been processed, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextViewForForgotPassClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonForLogin, "field 'buttonForLogin' and method 'onButtonForLoginClick'");
    target.buttonForLogin = finder.castView(view, R.id.buttonForLogin, "field 'buttonForLogin'", Button.class);
    buttonForLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonForLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewForRegister, "field 'textViewForRegister' and method 'onTextViewForRegisterClick'");
    target.textViewForRegister = finder.castView(view, R.id.textViewForRegister, "field 'textViewForRegister'", TextView.class);
    textViewForRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextViewForRegisterClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewForRegisterCooperative, "field 'textViewForRegisterCooperative' and method 'onTextViewForRegisterCooperativeClick'");
    target.textViewForRegisterCooperative = finder.castView(view, R.id.textViewForRegisterCooperative, "field 'textViewForRegisterCooperative'", TextView.class);
    textViewForRegisterCooperativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextViewForRegisterCooperativeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared as the last step below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTextForLoginUser = null;
    target.editTextForLoginUserPass = null;
    target.textViewForForgotPass = null;
    target.buttonForLogin = null;
    target.textViewForRegister = null;
    target.textViewForRegisterCooperative = null;

    // Each anonymous listener holds target, so removing them keeps views that outlive the activity
    // from keeping it reachable.
    textViewForForgotPassView.setOnClickListener(null);
    textViewForForgotPassView = null;
    buttonForLoginView.setOnClickListener(null);
    buttonForLoginView = null;
    textViewForRegisterView.setOnClickListener(null);
    textViewForRegisterView = null;
    textViewForRegisterCooperativeView.setOnClickListener(null);
    textViewForRegisterCooperativeView = null;

    this.target = null;
  }
}
