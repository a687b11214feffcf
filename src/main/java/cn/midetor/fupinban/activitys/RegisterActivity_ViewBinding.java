/*
 * Connects RegisterActivity's annotated fields and click handlers to the views found in a given
 * source, and undoes that in unbind. The constructor looks up each id, casts the view to the
 * field's type, and assigns it on the target. For the seven clickable views it also installs a
 * debouncing click listener that forwards to the matching handler method, and keeps the view in a
 * field. unbind must run at most once after construction: it nulls every bound field on the
 * target, clears those seven listeners and drops the target, so a second call throws.
 */
package cn.midetor.fupinban.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * These seven view fields exist only so unbind can remove the click listeners set on them.
   */
  private View provinceView;
  private View cityView;
  private View areaView;
  private View xiangView;
  private View cunView;
  private View nextStepView;
  private View farmerIsPoolView;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if the id is missing from
    // the layout; castView then checks that the view is a TextView.
    view = finder.findRequiredView(source, R.id.textViewForFormValueProvince, "field 'textViewForFormValueProvince' and method 'onAddressSelectClick'");
    target.textViewForFormValueProvince = finder.castView(view, R.id.textViewForFormValueProvince, "field 'textViewForFormValueProvince'", TextView.class);
    provinceView = view;
    // ButterKnife's debouncing listener wraps the call, so a burst of clicks does not run the
    // handler repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked View to the handler's TextView parameter; all five address
        // views call the same handler, which tells them apart by id.
        target.onAddressSelectClick(finder.castParam(p0, "doClick", 0, "onAddressSelectClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.textViewForFormValueCity, "field 'textViewForFormValueCity' and method 'onAddressSelectClick'");
    target.textViewForFormValueCity = finder.castView(view, R.id.textViewForFormValueCity, "field 'textViewForFormValueCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressSelectClick(finder.castParam(p0, "doClick", 0, "onAddressSelectClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.textViewForFormValueArea, "field 'textViewForFormValueArea' and method 'onAddressSelectClick'");
    target.textViewForFormValueArea = finder.castView(view, R.id.textViewForFormValueArea, "field 'textViewForFormValueArea'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressSelectClick(finder.castParam(p0, "doClick", 0, "onAddressSelectClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.textViewForFormValueXiang, "field 'textViewForFormValueXiang' and method 'onAddressSelectClick'");
    target.textViewForFormValueXiang = finder.castView(view, R.id.textViewForFormValueXiang, "field 'textViewForFormValueXiang'", TextView.class);
    xiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressSelectClick(finder.castParam(p0, "doClick", 0, "onAddressSelectClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.textViewForFormValueCun, "field 'textViewForFormValueCun' and method 'onAddressSelectClick'");
    target.textViewForFormValueCun = finder.castView(view, R.id.textViewForFormValueCun, "field 'textViewForFormValueCun'", TextView.class);
    cunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressSelectClick(finder.castParam(p0, "doClick", 0, "onAddressSelectClick", 0));
      }
    });
    // Views without a click handler are only looked up and assigned, with findRequiredViewAsType
    // doing the lookup and the type cast in one step.
    target.editTextForFormValueProduct = finder.findRequiredViewAsType(source, R.id.editTextForFormValueProduct, "field 'editTextForFormValueProduct'", EditText.class);
    // Section containers are bound as plain Views, which is enough for the visibility toggling in
    // initDatas.
    target.baseInfoForFarmer = finder.findRequiredView(source, R.id.baseInfoForFarmer, "field 'baseInfoForFarmer'");
    target.baseInfoForCooperative = finder.findRequiredView(source, R.id.baseInfoForCooperative, "field 'baseInfoForCooperative'");
    target.extraInfoForFarmer = finder.findRequiredView(source, R.id.extraInfoForFarmer, "field 'extraInfoForFarmer'");
    target.extraInfoForCooperative = finder.findRequiredView(source, R.id.extraInfoForCooperative, "field 'extraInfoForCooperative'");
    target.editTextForFarmerName = finder.findRequiredViewAsType(source, R.id.editTextForFarmerName, "field 'editTextForFarmerName'", EditText.class);
    target.editTextForFarmerIDCard = finder.findRequiredViewAsType(source, R.id.editTextForFarmerIDCard, "field 'editTextForFarmerIDCard'", EditText.class);
    target.editTextForCooperationName = finder.findRequiredViewAsType(source, R.id.editTextForCooperationName, "field 'editTextForCooperationName'", EditText.class);
    target.editTextForCooperationLinkManName = finder.findRequiredViewAsType(source, R.id.editTextForCooperationLinkManName, "field 'editTextForCooperationLinkManName'", EditText.class);
    target.editTextForCooperationAddress = finder.findRequiredViewAsType(source, R.id.editTextForCooperationAddress, "field 'editTextForCooperationAddress'", EditText.class);
    target.editTextForCooperationPeoples = finder.findRequiredViewAsType(source, R.id.editTextForCooperationPeoples, "field 'editTextForCooperationPeoples'", EditText.class);
    view = finder.findRequiredView(source, R.id.textViewForNextStepButton, "field 'textViewForNextStepButton' and method 'onNextButtonClick'");
    target.textViewForNextStepButton = finder.castView(view, R.id.textViewForNextStepButton, "field 'textViewForNextStepButton'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onNextButtonClick takes a View, so the clicked view is passed through without a cast.
        target.onNextButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewForFarmerIsPool, "field 'textViewForFarmerIsPool' and method 'ontextViewForFarmerIsPoolClick'");
    target.textViewForFarmerIsPool = finder.castView(view, R.id.textViewForFarmerIsPool, "field 'textViewForFarmerIsPool'", TextView.class);
    farmerIsPoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontextViewForFarmerIsPoolClick(finder.castParam(p0, "doClick", 0, "ontextViewForFarmerIsPoolClick", 0));
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops its references to the views.
    target.textViewForFormValueProvince = null;
    target.textViewForFormValueCity = null;
    target.textViewForFormValueArea = null;
    target.textViewForFormValueXiang = null;
    target.textViewForFormValueCun = null;
    target.editTextForFormValueProduct = null;
    target.baseInfoForFarmer = null;
    target.baseInfoForCooperative = null;
    target.extraInfoForFarmer = null;
    target.extraInfoForCooperative = null;
    target.editTextForFarmerName = null;
    target.editTextForFarmerIDCard = null;
    target.editTextForCooperationName = null;
    target.editTextForCooperationLinkManName = null;
    target.editTextForCooperationAddress = null;
    target.editTextForCooperationPeoples = null;
    target.textViewForNextStepButton = null;
    target.textViewForFarmerIsPool = null;

    // Each listener holds the target, so the listeners are removed here; otherwise the views would
    // still call the activity's handlers after unbind.
    provinceView.setOnClickListener(null);
    provinceView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    xiangView.setOnClickListener(null);
    xiangView = null;
    cunView.setOnClickListener(null);
    cunView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    farmerIsPoolView.setOnClickListener(null);
    farmerIsPoolView = null;

    // Cleared last, so the null check above catches any later call.
    this.target = null;
  }
}
