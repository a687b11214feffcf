/*
 * Binds PostQuestionSuccessActivity's view-question text view and sends its clicks, debounced, to
 * onTextViewForViewQuestionClick. unbind clears the field, detaches the listener and drops target,
 * so a second unbind throws.
 */
package cn.midetor.fupinban.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

public class PostQuestionSuccessActivity_ViewBinding<T extends PostQuestionSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the click listener, because target's field is already null by then.
   */
  private View view2131558671;

  public PostQuestionSuccessActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.textViewForViewQuestion, "field 'textViewForViewQuestion' and method 'onTextViewForViewQuestionClick'");
    target.textViewForViewQuestion = finder.castView(view, R.id.textViewForViewQuestion, "field 'textViewForViewQuestion'", TextView.class);
    view2131558671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextViewForViewQuestionClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewForViewQuestion = null;

    view2131558671.setOnClickListener(null);
    view2131558671 = null;

    this.target = null;
  }
}
