/*
 * Shows a list of sold-product records in a RecyclerView, one row per item. onCreateViewHolder
 * inflates a row layout, and the holder's constructor binds its eight views through ButterKnife.
 * onBindViewHolder then fills those views from the item at that position. The list given to the
 * constructor is kept as the same object, so a caller that changes it and then calls a notify
 * method sees the change.
 */
package cn.midetor.fupinban.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.models.SoldProductItem;
import cn.midetor.fupinban.utils.ImageUtils;

import java.util.List;

public class SoldProductRecyclerViewAdapter extends RecyclerView.Adapter<SoldProductRecyclerViewAdapter.SoldProductItemViewHolder>{
    private Context mContext;
    /**
     * May be null; getItemCount then reports no rows.
     */
    private List<SoldProductItem> mProductsList;

    public SoldProductRecyclerViewAdapter(Context context, List<SoldProductItem> itemList) {
        mContext = context;
        mProductsList = itemList;
    }

    @Override
    public SoldProductItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SoldProductItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_sold_products_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SoldProductItemViewHolder holder, int position) {
        // The range check guards the get call; a position outside the list leaves the row showing
        // whatever it was last bound with.
        if(position<mProductsList.size()&&position>=0){
            final SoldProductItem item = mProductsList.get(position);
            // A missing unit name gives no parts. A value such as "元/公斤" gives two parts, and the
            // second part becomes the unit label.
            String[] unitArray = TextUtils.isEmpty(item.getUnitName()) ? new String[0] : item.getUnitName().split("/");
            ImageUtils.show(holder.imageViewForProductImage,item.getImageUrl(),R.drawable.icon_default_cat_img);
            holder.textViewForProductName.setText(item.getProductName());
            holder.textViewForProductPriceUnit.setText("元");
            // Concatenating with an empty string turns the amount into text, so the String
            // overload of setText is used, not the one that takes a resource id.
            holder.textViewForProductAmount.setText(""+item.getAmount());
            // Shows the fixed default label when the unit name is empty, and also when it does not
            // split into exactly two parts: a name with no slash gives one part, and "a/b/c" gives
            // three, so both show the default.
            holder.textViewForProductUnit.setText(TextUtils.isEmpty(item.getUnitName())?"公斤":unitArray.length==2?unitArray[1]:"公斤");
            holder.textViewForProductMoney.setText(""+item.getSumPrice());
            holder.textViewForSoldTime.setText(item.getAppendTime());
            // Unlike the unit label above, this shows the whole unit name, unsplit, after a fixed
            // prefix.
            holder.textViewForMarketPriceUnit.setText("单位："+item.getUnitName());
        }
    }

    @Override
    public int getItemCount() {
        return mProductsList==null?0:mProductsList.size();
    }

    /**
     * The view fields are filled by ButterKnife.bind in the constructor and must not be private,
     * because the binding class assigns them directly.
     */
    class SoldProductItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.textViewForProductName)
        TextView textViewForProductName;
        @BindView(R.id.imageViewForProductImage)
        ImageView imageViewForProductImage;
        @BindView(R.id.textViewForProductAmount)
        TextView textViewForProductAmount;
        @BindView(R.id.textViewForProductUnit)
        TextView textViewForProductUnit;
        @BindView(R.id.textViewForProductMoney)
        TextView textViewForProductMoney;
        @BindView(R.id.textViewForProductPriceUnit)
        TextView textViewForProductPriceUnit;
        @BindView(R.id.textViewForSoldTime)
        TextView textViewForSoldTime;
        @BindView(R.id.textViewForMarketPriceUnit)
        TextView textViewForMarketPriceUnit;

        public SoldProductItemViewHolder(View rootView) {
            super(rootView);

            ButterKnife.bind(this,rootView);
        }
    }
}
