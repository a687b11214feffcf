/*
 * Lists products waiting for sale, one row each, with buttons that open a quantity dialog either
 * to sell some of an item or to set its stock. onBindViewHolder fills the row's texts and image
 * and wires both buttons to popModifyDialog. popModifyDialog builds a number entry with minus and
 * plus buttons and a text watcher that keeps the edited value at 1 or more and, when a maximum is
 * given, no more than it. Confirming reports the item and the entered number to the listener
 * registered with setOnProductListChangedListener; the adapter itself changes neither the item nor
 * the list.
 */
package cn.midetor.fupinban.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.models.SaleProductItem;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.ImageUtils;

import com.alertdialogpro.AlertDialogPro;

import java.util.List;

/**
 * 待出售商品列表适配器
 */

public class SaleProductsRecyclerViewAdapter extends RecyclerView.Adapter<SaleProductsRecyclerViewAdapter.SaleProductItemViewHolder> {
    /**
     * Products read by position; a null list yields no rows.
     */
    private List<SaleProductItem> mProductsList;
    private Context mContext = null;

    public SaleProductsRecyclerViewAdapter(Context context, List<SaleProductItem> itemList) {
        mContext = context;
        mProductsList = itemList;
    }

    @Override
    public SaleProductItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SaleProductItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_wait_sale_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SaleProductItemViewHolder holder, int position) {
        // Positions outside the list bind nothing and leave the holder's previous contents in
        // place.
        if (position >= mProductsList.size() || position < 0) {
           return;
        }
        final SaleProductItem item = mProductsList.get(position);
        // icon_default_cat_img is handed to ImageUtils.show together with the item's image URL.
        ImageUtils.show(holder.imageViewForProductImage, item.getImageUrl(), R.drawable.icon_default_cat_img);
        holder.textViewForSaleProductName.setText(item.getProductName());
        holder.textViewForSaleProductFullUnit.setText(item.getUnitName());
        holder.textViewForSaleProductUnit.setText(item.getProductUnit());
        holder.textViewForSaleProductMoneyUnit.setText(item.getMoneyUnit());
        // Appending "" turns the amount into a string, so setText shows it rather than reading the
        // int as a resource id.
        holder.textViewForSaleProductNums.setText(item.getAmount() + "");
        holder.textViewForSaleProductPrice.setText(item.getPrice() + "");
        holder.textViewForSaleProductTotalMoney.setText("" + item.getSumPrice());

        // 设置售出/改变库存数量
        // With no stock there is nothing to sell: the sale dialog's bounds would be 1 and 0.
        holder.buttonForSaleProduct.setEnabled(item.getAmount() > 0);
        // Re-enabled on every bind, so a recycled holder never keeps a disabled state here; stock
        // can be edited even at zero.
        holder.buttonForChangeProductCount.setEnabled(true);
        // Selling offers 1 up to the current amount: an item with 5 in stock opens at 1 and caps
        // entries at 5.
        holder.buttonForSaleProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击售出 显示出售对话框
                popModifyDialog(DialogType.Sale, item, "请确定您要卖出的产品数量", 1, item.getAmount());
            }
        });
        // Changing stock opens at the current amount and passes -1 as the maximum, so entries have
        // no upper bound.
        holder.buttonForChangeProductCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 修改库存数量
                popModifyDialog(DialogType.ChangeAmount, item, "请确定您要修改的库存数量", item.getAmount(), -1);
            }
        });
    }
    @Override
    public int getItemCount() {
        return mProductsList == null ? 0 : mProductsList.size();
    }

    class SaleProductItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageViewForProductImage)
        ImageView imageViewForProductImage;
        @BindView(R.id.textViewForSaleProductName)
        TextView textViewForSaleProductName;
        @BindView(R.id.textViewForSaleProductNums)
        TextView textViewForSaleProductNums;
        @BindView(R.id.textViewForSaleProductUnit)
        TextView textViewForSaleProductUnit;
        @BindView(R.id.textViewForSaleProductPrice)
        TextView textViewForSaleProductPrice;
        @BindView(R.id.textViewForSaleProductFullUnit)
        TextView textViewForSaleProductFullUnit;
        @BindView(R.id.textViewForSaleProductTotalMoney)
        TextView textViewForSaleProductTotalMoney;
        @BindView(R.id.textViewForSaleProductMoneyUnit)
        TextView textViewForSaleProductMoneyUnit;
        @BindView(R.id.buttonForSaleProduct)
        TextView buttonForSaleProduct;
        @BindView(R.id.buttonForChangeProductCount)
        TextView buttonForChangeProductCount;

        public SaleProductItemViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

    // 商品列表发生变化的回调
    public enum ProductListChangeType {
        ModifyAmount,
        Sale,
    }

    /**
     * Null until set; confirmed dialogs report nothing while it is null.
     */
    private IOnProductListChangedListener onProductListChangedListener = null;

    public interface IOnProductListChangedListener {
        /**
         * amount is the number confirmed in the dialog: the sold quantity for Sale, the new stock
         * for ModifyAmount.
         */
        void onProductListChanged(ProductListChangeType changeType, SaleProductItem item, int amount);
    }

    public void setOnProductListChangedListener(IOnProductListChangedListener listener) {
        onProductListChangedListener = listener;
    }

    // 弹出修改商品对话框
    // defaultAmount 默认数量
    // maxValue -1则没有最大值限制
    public enum DialogType {
        Sale,
        ChangeAmount
    }
    /**
     * 弹出对话框让用户填写内容
     */
    private void popModifyDialog(final DialogType type, final SaleProductItem item, String dialogTitle, int defaultAmount, final int maxValue) {
        // Inflated with no parent, since the dialog hosts the view.
        View changeAmountView = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_change_amount, null);
        Button updownViewMinus = (Button)changeAmountView.findViewById(R.id.updownViewMinus);
        Button updownViewPlus = (Button) changeAmountView.findViewById(R.id.updownViewPlus);
        final EditText updownViewEditText = (EditText) changeAmountView.findViewById(R.id.updownViewEditText);
        // defaultAmount is written before the watcher is added, so it is not clamped: an item with
        // 0 stock opens the change dialog at 0.
        updownViewEditText.setText(defaultAmount + "");
        updownViewEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field puts back "1"; the setText inside the watcher calls it again,
                // and "1" passes the lower-bound check there.
                if (TextUtils.isEmpty(s)) {
                    updownViewEditText.setText("1");
                    updownViewEditText.requestFocus();
                    return ;
                }
                int value = Integer.valueOf(s.toString());
                // Values below 1, such as "0", are replaced by "1".
                if (value < 1) {
                    updownViewEditText.setText("1");
                    updownViewEditText.requestFocus();
                } else if (maxValue != -1) {
                    // 数值有最大值限制
                    if (value > maxValue) {
                        Helper.toast("最大数量 " + maxValue);
                        updownViewEditText.setText("" + maxValue);
                        updownViewEditText.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 减1的按钮
        updownViewMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus from 1 writes "0", which the watcher turns back into "1".
                int value = Integer.valueOf(updownViewEditText.getText().toString());
                updownViewEditText.setText("" + (value - 1));
            }
        });
        // 加1的按钮
        updownViewPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no bound of its own; in a sale dialog capped at 5, going up from 5
                // writes "6" and the watcher clamps it back to 5 with a toast.
                int value = Integer.valueOf(updownViewEditText.getText().toString());
                updownViewEditText.setText("" + (value + 1));
            }
        });

        // Not cancelable, so the back key or an outside touch does not close it; only the confirm
        // or cancel button does.
        new AlertDialogPro.Builder(mContext).
                setIcon(R.drawable.ic_launcher).
                setTitle(dialogTitle).setView(changeAmountView)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value reported is whatever the field holds, as already adjusted by
                        // the watcher for any edits.
                        dialog.dismiss();
                        int value = Integer.valueOf(updownViewEditText.getText().toString());
                        // ChangeAmount is the only other type, so it takes the else branch.
                        if (type == DialogType.Sale) {
                            // 售出数量
                            if (onProductListChangedListener != null) {
                                onProductListChangedListener.onProductListChanged(ProductListChangeType.Sale, item, value);
                            }
                        } else {
                            // 修改商品库存数量
                            if (onProductListChangedListener != null) {
                                onProductListChangedListener.onProductListChanged(ProductListChangeType.ModifyAmount, item, value);
                            }
                        }
                    }
                })
                .setNeutralButton(R.string.dialog_cancel, null)
                .show();
        // Focus goes to the number field once the dialog is shown.
        updownViewEditText.requestFocus();
    }
}
