/*
 * Binds PublishProductActivity's views and wires three of them. Clicks on the category container
 * and the post button go, debounced, to their handlers, and text changes on the quantity field go
 * to onEditTextForProductNumTextChanged. Each wired view is kept in its own field so unbind can
 * detach exactly the listener it added. unbind nulls every bound field on target, removes the
 * listeners, then drops target; a second unbind throws IllegalStateException.
 */
package cn.midetor.fupinban.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

/**
 * Generic over T so that a subclass of PublishProductActivity binds through the same code.
 */
public class PublishProductActivity_ViewBinding<T extends PublishProductActivity> implements Unbinder {
  protected T target;

  private View view2131558672;

  private View view2131558675;
  /**
   * The watcher instance must be kept, because removeTextChangedListener needs the same object
   * that was added.
   */
  private TextWatcher view2131558675TextWatcher;

  private View view2131558680;

  public PublishProductActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.viewForSelectCategoryContainer, "field 'viewForSelectCategoryContainer' and method 'onViewForSelectCategoryContainerClick'");
    // The container is used as a plain View, so no castView type check is needed.
    target.viewForSelectCategoryContainer = view;
    view2131558672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewForSelectCategoryContainerClick(p0);
      }
    });
    target.imageViewForCategoryImage = finder.findRequiredViewAsType(source, R.id.imageViewForCategoryImage, "field 'imageViewForCategoryImage'", ImageView.class);
    target.textViewForCategoryName = finder.findRequiredViewAsType(source, R.id.textViewForCategoryName, "field 'textViewForCategoryName'", TextView.class);
    target.textViewForProductUnitValue = finder.findRequiredViewAsType(source, R.id.textViewForProductUnitValue, "field 'textViewForProductUnitValue'", TextView.class);
    target.textViewForProductUnit = finder.findRequiredViewAsType(source, R.id.textViewForProductUnit, "field 'textViewForProductUnit'", TextView.class);
    // findRequiredView throws when the id is absent, and castView then checks that the view really
    // is an EditText.
    view = finder.findRequiredView(source, R.id.editTextForProductNum, "field 'editTextForProductNum' and method 'onEditTextForProductNumTextChanged'");
    target.editTextForProductNum = finder.castView(view, R.id.editTextForProductNum, "field 'editTextForProductNum'", EditText.class);
    view2131558675 = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks are empty. The
    // watcher is added right after, so the handler runs on every edit, including text set in code.
    view2131558675TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEditTextForProductNumTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131558675TextWatcher);
    target.textViewForProductTotalPrice = finder.findRequiredViewAsType(source, R.id.textViewForProductTotalPrice, "field 'textViewForProductTotalPrice'", TextView.class);
    target.textViewForProductPrice = finder.findRequiredViewAsType(source, R.id.textViewForProductPrice, "field 'textViewForProductPrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.buttonForPostProduct, "field 'buttonForPostProduct' and method 'onButtonForPostProductClick'");
    target.buttonForPostProduct = finder.castView(view, R.id.buttonForPostProduct, "field 'buttonForPostProduct'", Button.class);
    view2131558680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonForPostProductClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled first; the binding's own view references still allow the listeners to
    // be removed below.
    target.viewForSelectCategoryContainer = null;
    target.imageViewForCategoryImage = null;
    target.textViewForCategoryName = null;
    target.textViewForProductUnitValue = null;
    target.textViewForProductUnit = null;
    target.editTextForProductNum = null;
    target.textViewForProductTotalPrice = null;
    target.textViewForProductPrice = null;
    target.buttonForPostProduct = null;

    view2131558672.setOnClickListener(null);
    view2131558672 = null;
    ((TextView) view2131558675).removeTextChangedListener(view2131558675TextWatcher);
    // The watcher has just been removed from the view, so both references can be dropped.
    view2131558675TextWatcher = null;
    view2131558675 = null;
    view2131558680.setOnClickListener(null);
    view2131558680 = null;

    this.target = null;
  }
}
