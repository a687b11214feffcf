/*
 * Shows market demand entries in a RecyclerView. The adapter keeps the list it is given rather
 * than a copy, so the caller fills that list and then notifies the adapter. onCreateViewHolder
 * inflates a row and the holder binds its views through ButterKnife. onBindViewHolder fills in the
 * product, price, amount, place and time, and sets up a call action that dials the row's phone
 * number or warns when the row has none.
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
import cn.midetor.fupinban.models.MarketDemandItem;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.ImageUtils;

import java.util.List;

public class MarketDemandRecyclerViewAdapter
        extends RecyclerView.Adapter<MarketDemandRecyclerViewAdapter.MarketDemandItemViewHolder>
{
    private Context mContext;
    private List<MarketDemandItem> mProductsList;

    /**
     * The list is held by reference; changes the caller makes show up after a notify call.
     */
    public MarketDemandRecyclerViewAdapter(Context context, List<MarketDemandItem> list){
        this.mContext = context;
        this.mProductsList = list;
    }

    @Override
    public MarketDemandItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.
                from(mContext).
                inflate(R.layout.view_market_demand_item, parent, false);
        return new MarketDemandItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MarketDemandItemViewHolder holder, int position) {

        // A position outside the list leaves the holder as it was instead of throwing.
        if(position < mProductsList.size() && position >= 0)
        {
            MarketDemandItem item = mProductsList.get(position);
            ImageUtils.show(holder.imageViewForProductImage, item.getImg(), R.drawable.icon_default_cat_img);
            holder.textViewForProductName.setText(item.getProductname());
            // Numbers are turned into strings so that setText does not treat them as string
            // resource ids.
            holder.textViewForMarketPrice.setText(item.getPrice() + "");
            holder.textViewForMarketPriceUnit.setText("元/" + item.getUnitname());

            holder.textViewForNeedTime.setText("时间：" + item.getAppendtime());
            holder.textViewForProductAddress.setText("地区：" + item.getAdderss());
            holder.textViewForProductAmount.setText(item.getAmount() + "");
            holder.textViewForProductUnit.setText(item.getUnitname());
            // The phone number is kept in the view's tag, and the listener reads it back at click
            // time, so a recycled row dials the number of the item it now shows.
            holder.viewForCallPhoneToLinkMan.setTag(item.getPhone());
            holder.viewForCallPhoneToLinkMan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null tag becomes an empty string, so an item without a phone number leads
                    // to the warning toast rather than a call.
                    String phone = v.getTag() == null ? "" : v.getTag().toString();
                    if(TextUtils.isEmpty(phone))
                        Helper.toast("没有电话号码，无法拨打");
                    else
                        DialogUtils.tryToCall(mContext, phone);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mProductsList == null ? 0 : mProductsList.size();
    }

    class MarketDemandItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.textViewForProductName)
        TextView textViewForProductName;
        @BindView(R.id.textViewForMarketPrice)
        TextView textViewForMarketPrice;
        @BindView(R.id.textViewForMarketPriceUnit)
        TextView textViewForMarketPriceUnit;
        @BindView(R.id.imageViewForProductImage)
        ImageView imageViewForProductImage;
        @BindView(R.id.textViewForProductAmount)
        TextView textViewForProductAmount;
        @BindView(R.id.textViewForProductUnit)
        TextView textViewForProductUnit;
        @BindView(R.id.textViewForProductAddress)
        TextView textViewForProductAddress;
        @BindView(R.id.textViewForNeedTime)
        TextView textViewForNeedTime;
        @BindView(R.id.viewForCallPhoneToLinkMan)
        View viewForCallPhoneToLinkMan;

        public MarketDemandItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields from the row view through the generated
            // ViewBinding, so a missing id fails here.
            ButterKnife.bind(this, itemView);
        }
    }
}
