package cn.midetor.fupinban.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

/**
 * Wires ChangePasswordActivity to its layout. Each of the three password fields is looked up,
 * assigned to the target and given its own TextWatcher, which forwards only onTextChanged to
 * onPassEditTextChanged. The button gets a debouncing click listener that calls onClick. Every
 * view and watcher is kept in a field because unbind must remove the same watcher instance that
 * was added; unbind then nulls the target's fields and can run only once.
 */
public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  private View view2131558587;
  /**
   * The watcher is stored because removeTextChangedListener needs the exact object that was added;
   * a new instance would not match and would leave the old one attached.
   */
  private TextWatcher view2131558587TextWatcher;
  private View view2131558589;
  private TextWatcher view2131558589TextWatcher;
  private View view2131558591;
  private TextWatcher view2131558591TextWatcher;
  private View view2131558592;

  public ChangePasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.editTextForOldPassword, "field 'editTextForOldPassword' and method 'onPassEditTextChanged'");
    target.editTextForOldPassword = finder.castView(view, R.id.editTextForOldPassword, "field 'editTextForOldPassword'", EditText.class);
    view2131558587 = view;
    // Only onTextChanged forwards; the before and after callbacks stay empty because the activity
    // declares just an onTextChanged handler.
    view2131558587TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.onPassEditTextChanged(sequence, start, before, count);
      }
      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131558587TextWatcher);
    view = finder.findRequiredView(source, R.id.editTextForNewPassword, "field 'editTextForNewPassword' and method 'onPassEditTextChanged'");
    target.editTextForNewPassword = finder.castView(view, R.id.editTextForNewPassword, "field 'editTextForNewPassword'", EditText.class);
    view2131558589 = view;
    view2131558589TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.onPassEditTextChanged(sequence, start, before, count);
      }
      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131558589TextWatcher);
    view = finder.findRequiredView(source, R.id.editTextForNewPassword2, "field 'editTextForNewPassword2' and method 'onPassEditTextChanged'");
    target.editTextForNewPassword2 = finder.castView(view, R.id.editTextForNewPassword2, "field 'editTextForNewPassword2'", EditText.class);
    view2131558591 = view;
    view2131558591TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.onPassEditTextChanged(sequence, start, before, count);
      }
      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131558591TextWatcher);
    // The button's handler takes no arguments, so doClick drops the clicked view.
    view = finder.findRequiredView(source, R.id.buttonForChangePassword, "field 'buttonForChangePassword' and method 'onClick'");
    target.buttonForChangePassword = finder.castView(view, R.id.buttonForChangePassword, "field 'buttonForChangePassword'", Button.class);
    view2131558592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTextForOldPassword = null;
    target.editTextForNewPassword = null;
    target.editTextForNewPassword2 = null;
    target.buttonForChangePassword = null;

    ((TextView) view2131558587).removeTextChangedListener(view2131558587TextWatcher);
    // Once the watcher is removed, typing no longer reaches the activity; nulling both fields
    // means the binding holds no view or watcher afterwards.
    view2131558587TextWatcher = null;
    view2131558587 = null;
    ((TextView) view2131558589).removeTextChangedListener(view2131558589TextWatcher);
    view2131558589TextWatcher = null;
    view2131558589 = null;
    ((TextView) view2131558591).removeTextChangedListener(view2131558591TextWatcher);
    view2131558591TextWatcher = null;
    view2131558591 = null;
    // Clearing the click listener drops the reference from the button back to the target activity.
    view2131558592.setOnClickListener(null);
    view2131558592 = null;

    this.target = null;
  }
}
