/*
 * Lists SaleProductItem entries, one row each with an image, name, units, amount, price and total.
 * RecyclerView inflates a row in onCreateViewHolder, where ButterKnife fills the holder's fields.
 * It binds an item by position in onBindViewHolder and takes the row count from getItemCount.
 */
package cn.midetor.fupinban.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.models.SaleProductItem;
import cn.midetor.fupinban.utils.ImageUtils;

import java.util.List;

public class MyPublishRecyclerViewAdapter extends RecyclerView.Adapter<MyPublishRecyclerViewAdapter.MyPublishItemViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied; a null list counts as empty in getItemCount.
     */
    private List<SaleProductItem> mProductsList;

    public MyPublishRecyclerViewAdapter(Context context, List<SaleProductItem> itemList) {
        mContext = context;
        mProductsList = itemList;
    }

    @Override
    public MyPublishItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyPublishItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_my_publish_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyPublishItemViewHolder holder, int position) {

        // A position at or past the end of the list leaves the row with its previous contents.
        if (position < mProductsList.size()) {
            SaleProductItem item = mProductsList.get(position);
            // The default category drawable is passed to ImageUtils.show along with the item's
            // image URL.
            ImageUtils.show(holder.imageViewForProductImage, item.getImageUrl(), R.drawable.icon_default_cat_img);
            holder.textViewForSaleProductName.setText(item.getProductName());
            holder.textViewForSaleProductFullUnit.setText(item.getUnitName());
            holder.textViewForSaleProductUnit.setText(item.getProductUnit());
            holder.textViewForSaleProductMoneyUnit.setText(item.getMoneyUnit());
            // Concatenating an empty string turns each value into a String for setText; an int
            // passed directly would be taken as a resource id.
            holder.textViewForSaleProductNums.setText(item.getAmount() + "");
            holder.textViewForSaleProductPrice.setText(item.getPrice() + "");
            holder.textViewForSaleProductTotalMoney.setText(item.getSumPrice() + "");
        }

    }

    @Override
    public int getItemCount() {
        return mProductsList == null ? 0 : mProductsList.size();
    }

    /**
     * Fields are package-visible because the binding class in this package sets them directly.
     */
    class MyPublishItemViewHolder extends RecyclerView.ViewHolder {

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

        public MyPublishItemViewHolder(View rootView) {
            super(rootView);
            // The Unbinder is not kept, so the views stay bound for the holder's whole life.
            ButterKnife.bind(this, rootView);
        }
    }

}
