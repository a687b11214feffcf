/*
 * Binds PostQuestionActivity's title and content edit texts and its final post button, and sends
 * button clicks to onButtonForPostQuestionFinalClick through ButterKnife's debouncing listener.
 * The constructor does all binding at once, and unbind reverses it. unbind may run only once: it
 * clears target, so a second call throws IllegalStateException.
 */
package cn.midetor.fupinban.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

public class PostQuestionActivity_ViewBinding<T extends PostQuestionActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the button view so unbind can still detach its click listener after target's field is
   * nulled.
   */
  private View view2131558667;

  public PostQuestionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.editTextForQuestionTitle = finder.findRequiredViewAsType(source, R.id.editTextForQuestionTitle, "field 'editTextForQuestionTitle'", EditText.class);
    target.editTextForQuestionContent = finder.findRequiredViewAsType(source, R.id.editTextForQuestionContent, "field 'editTextForQuestionContent'", EditText.class);
    // findRequiredView throws if the id is missing from source; the message names both the field
    // and the method, so the error says which binding broke.
    view = finder.findRequiredView(source, R.id.buttonForPostQuestionFinal, "field 'buttonForPostQuestionFinal' and method 'onButtonForPostQuestionFinalClick'");
    target.buttonForPostQuestionFinal = finder.castView(view, R.id.buttonForPostQuestionFinal, "field 'buttonForPostQuestionFinal'", Button.class);
    view2131558667 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a rapid
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonForPostQuestionFinalClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTextForQuestionTitle = null;
    target.editTextForQuestionContent = null;
    target.buttonForPostQuestionFinal = null;

    view2131558667.setOnClickListener(null);
    view2131558667 = null;

    this.target = null;
  }
}
