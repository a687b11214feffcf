/*
 * Shows one card per MyPerformanceItem: a date, a total amount and a total money value from its
 * total record, and a nested list with one row per product giving name, count and money.
 * RecyclerView creates holders through onCreateViewHolder, where ButterKnife fills their fields,
 * and onBindViewHolder then fills them for a position. The product rows are not recycled; each
 * bind empties the card's LinearLayout and inflates fresh rows into it.
 */
package cn.midetor.fupinban.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.models.MyPerformanceItem;
import cn.midetor.fupinban.models.MyPerformanceProductItem;
import cn.midetor.fupinban.models.MyPerformanceTotalItem;
import cn.midetor.fupinban.utils.Helper;

import com.garmevik.mframework.utils.DensityUtil;

import java.util.List;

public class MyPerformanceRecyclerViewAdapter extends RecyclerView.Adapter<MyPerformanceRecyclerViewAdapter.MyPerformanceItemViewHolder> {
    private Context mContext;

    /**
     * Held by reference; getItemCount treats null as an empty list.
     */
    private List<MyPerformanceItem> myPerformanceItems;

    public MyPerformanceRecyclerViewAdapter(Context context, List<MyPerformanceItem> itemList) {
        mContext = context;
        myPerformanceItems = itemList;
    }

    @Override
    public MyPerformanceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyPerformanceItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_my_performance_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyPerformanceItemViewHolder holder, int position) {

        // A position outside the list leaves the holder showing whatever it showed before.
        if (position >= 0 && position < myPerformanceItems.size()) {
            MyPerformanceItem performanceItem = myPerformanceItems.get(position);
            MyPerformanceTotalItem totalItem = performanceItem.getTotal();
            List<MyPerformanceProductItem> performanceProductItems = performanceItem.getProducts();

            holder.textViewForMyPerformanceDate.setText(performanceItem.getDate());
            // A missing total shows 0 for both totals; otherwise each value passes through
            // Helper.formatPrice and becomes a string by concatenation with an empty string.
            holder.textViewForMyPerformanceTotalAmount.setText(totalItem == null ? "0" : ("" + Helper.formatPrice(totalItem.getTotalProducts())));
            holder.textViewForMyPerformanceTotalMoney.setText(totalItem == null ? "0" : ("" + Helper.formatPrice(totalItem.getTotalMoney())));

            // Holders are reused, so without this clear the rows of the previously shown item
            // would remain and the new rows would be appended after them.
            holder.viewForPerformanceDetailList.removeAllViews();
            // With a null or empty product list the card keeps only its totals and an empty detail
            // list.
            if (performanceProductItems != null && performanceProductItems.size() > 0) {
                for (int i = 0; i < performanceProductItems.size(); i++) {
                    MyPerformanceProductItem productItem = performanceProductItems.get(i);
                    // The row is inflated without a parent, so its layout params are set by hand
                    // below before it is added.
                    View rowView = LayoutInflater.from(mContext).inflate(R.layout.view_my_performance_detail_item, null);
                    // The width matches the parent and the height is the value DensityUtil.dip2px
                    // returns for 30.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 30));
                    rowView.setLayoutParams(params);
                    TextView textViewForProductName = (TextView) rowView.findViewById(R.id.textViewForProductName);
                    TextView textViewForProductSaleAmount = (TextView) rowView.findViewById(R.id.textViewForProductSaleAmount);
                    TextView textViewForProductSaleMoney = (TextView) rowView.findViewById(R.id.textViewForProductSaleMoney);

                    textViewForProductName.setText(productItem.getName());

                    // Count and money both go through Helper.formatPrice before display, like the
                    // totals above.
                    textViewForProductSaleAmount.setText("" + Helper.formatPrice(productItem.getCount()));
                    textViewForProductSaleMoney.setText("" + Helper.formatPrice(productItem.getMoney()));

                    holder.viewForPerformanceDetailList.addView(rowView);
                }
            }


        }
    }

    @Override
    public int getItemCount() {
        return myPerformanceItems == null ? 0 : myPerformanceItems.size();
    }

    /**
     * Fields are package-visible rather than private because the binding class in this package
     * assigns them directly.
     */
    class MyPerformanceItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textViewForMyPerformanceDate)
        TextView textViewForMyPerformanceDate;
        @BindView(R.id.textViewForMyPerformanceTotalAmount)
        TextView textViewForMyPerformanceTotalAmount;
        @BindView(R.id.textViewForMyPerformanceTotalAmountUnit)
        TextView textViewForMyPerformanceTotalAmountUnit;
        @BindView(R.id.textViewForMyPerformanceTotalMoney)
        TextView textViewForMyPerformanceTotalMoney;
        @BindView(R.id.textViewForMyPerformanceTotalMoneyUnit)
        TextView textViewForMyPerformanceTotalMoneyUnit;
        @BindView(R.id.viewForPerformanceDetailList)
        LinearLayout viewForPerformanceDetailList;

        public MyPerformanceItemViewHolder(View itemView) {
            super(itemView);
            // The returned Unbinder is not kept, so the fields stay bound for as long as the
            // holder lives.
            ButterKnife.bind(this, itemView);
        }
    }

}
