/*
 * Connects OldQuestionListActivity's five view fields to views found in source and routes clicks
 * on the post button to onButtonForPostQuestionClick. unbind clears those fields, removes the
 * click listener and drops the target, which marks the binding as finished.
 */
package cn.midetor.fupinban.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

public class OldQuestionListActivity_ViewBinding<T extends OldQuestionListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the exact view it was set on.
   */
  private View viewForPostQuestionButton;

  public OldQuestionListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.refreshListView = finder.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", SwipeRefreshLayout.class);
    target.listForQuestions = finder.findRequiredViewAsType(source, R.id.listForQuestions, "field 'listForQuestions'", RecyclerView.class);
    // The button is looked up once and serves both the field and the click listener; the
    // description names both uses for the finder's error message.
    View view = finder.findRequiredView(source, R.id.buttonForPostQuestion, "field 'buttonForPostQuestion' and method 'onButtonForPostQuestionClick'");
    target.buttonForPostQuestion = finder.castView(view, R.id.buttonForPostQuestion, "field 'buttonForPostQuestion'", Button.class);
    viewForPostQuestionButton = view;
    // DebouncingOnClickListener filters rapid repeated clicks and passes each accepted one to
    // doClick, which calls the activity's handler with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonForPostQuestionClick(p0);
      }
    });
    target.viewForNoQuestions = finder.findRequiredView(source, R.id.viewForNoQuestions, "field 'viewForNoQuestions'");
    target.viewForQuestionsListContainer = finder.findRequiredView(source, R.id.viewForQuestionsListContainer, "field 'viewForQuestionsListContainer'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshListView = null;
    target.listForQuestions = null;
    target.buttonForPostQuestion = null;
    target.viewForNoQuestions = null;
    target.viewForQuestionsListContainer = null;

    // Removing the listener stops the button view from holding a reference to the target.
    viewForPostQuestionButton.setOnClickListener(null);
    viewForPostQuestionButton = null;

    this.target = null;
  }
}
