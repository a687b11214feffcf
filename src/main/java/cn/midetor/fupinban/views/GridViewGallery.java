/*
 * Supplies the page views for a paged category gallery. For each page of CategoryItem data the
 * base gallery hands in, getView inflates a GridView, fills it through CategoryItemAdapter and
 * passes on the given item-click listener unchanged. The adapter recycles row views through a
 * holder kept in each view's tag. Every row shares one layout-params object that fixes its height
 * at 100 dp, converted by DensityUtil.
 */
package cn.midetor.fupinban.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.models.CategoryItem;
import cn.midetor.fupinban.utils.ImageUtils;

import com.garmevik.mframework.utils.DensityUtil;
import com.garmevik.pagedgallery.ViewPagerGallery;

import java.util.List;

public class GridViewGallery extends ViewPagerGallery<CategoryItem> {
    public GridViewGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView(List<CategoryItem> pagedData, AdapterView.OnItemClickListener listener) {
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflating with a null parent drops the XML root's layout params, so full-size params are
        // set explicitly on the grid.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        GridView gridview = (GridView) layoutInflater.inflate(R.layout.view_category_gridview, null);
        gridview.setLayoutParams(params);
        gridview.setAdapter(new CategoryItemAdapter(getContext(), pagedData));
        gridview.setOnItemClickListener(listener);
        return gridview;
    }

    public static class CategoryItemAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        private List<CategoryItem> mCategorys;
        /**
         * Shared by every inflated row and built once in the constructor, so all rows get the same
         * fixed height.
         */
        private AbsListView.LayoutParams params;

        public CategoryItemAdapter(Context context, List<CategoryItem> categorys) {
            mCategorys = categorys;
            mLayoutInflater = LayoutInflater.from(context);
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 100));
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the grid shows nothing instead of failing.
            return mCategorys == null ? 0 : mCategorys.size();
        }

        @Override
        public Object getItem(int position) {
            return mCategorys == null ? null : mCategorys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                CategoryItem category = mCategorys.get(position);
                CategoryItemViewHolder holder = null;
                // A new row is inflated only when the grid has no view to recycle. Its holder is
                // stored in the tag so later calls skip the findViewById lookups.
                if (convertView == null) {
                    View itemView = mLayoutInflater.inflate(R.layout.view_category_icon, null);

                    itemView.setLayoutParams(params);
                    holder = new CategoryItemViewHolder((ImageView) itemView.findViewById(R.id.imageViewForItemImage),
                            (TextView) itemView.findViewById(R.id.textViewForItemName));
                    itemView.setTag(holder);
                    convertView = itemView;
                } else {
                    holder = (CategoryItemViewHolder) convertView.getTag();
                }
                // Both fresh and recycled rows are rebound here, so a reused view never keeps the
                // icon, text or id of the item it showed before.
                ImageUtils.showRoundImage(holder.getIcon(), category.getImageurl(), R.drawable.gray_dot);
                // The category id rides on the name view's tag and is reset on each bind, which
                // keeps it in step with the row's current item.
                holder.getName().setTag(category.getId());
                holder.getName().setText(category.getName());
                return convertView;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Caches the icon and name views of one row so rebinding needs no view lookups.
         */
        public static class CategoryItemViewHolder {
            private ImageView mIcon;
            private TextView mName;

            public CategoryItemViewHolder(ImageView icon, TextView name) {
                setName(name);
                setIcon(icon);
            }

            public ImageView getIcon() {
                return mIcon;
            }

            public void setIcon(ImageView mIcon) {
                this.mIcon = mIcon;
            }

            public TextView getName() {
                return mName;
            }

            public void setName(TextView mName) {
                this.mName = mName;
            }
        }
    }
}
