/*
 * Settings row view that inflates its own layout, reads a title, a value text, a value color and
 * an arrow flag from XML attributes, and applies them to its child views once inflation finishes.
 * The constructor only stores the attribute values. onFinishInflate looks up the title, value and
 * arrow views, so the setters need it to have run first.
 */
package com.garmevik.mframework.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmevik.mframework.R;

public class SettingItem extends RelativeLayout {
    private String dataTitle;
    private String dataValue;
    /**
     * Defaults to true when the attribute is absent.
     */
    private boolean hasRightArrow;

    private final int defaultColor = Color.parseColor("#919191");
    private int dataValueTextColor;

    private TextView textViewForDataItemTitle;
    private TextView textViewForDataItemValue;
    private ImageView imageViewForDataItemArrow;
    private Context mContext;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attaching to this makes the row itself the parent of the layout's views.
        LayoutInflater.from(context).inflate(R.layout.layout_data_item, this, true);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyTextDataItem, 0, 0);

        try {
            dataTitle = typedArray.getString(R.styleable.MyTextDataItem_dataTitle);
            dataValue = typedArray.getString(R.styleable.MyTextDataItem_dataValue);
            hasRightArrow = typedArray.getBoolean(R.styleable.MyTextDataItem_hasArrow, true);
            dataValueTextColor = typedArray.getColor(R.styleable.MyTextDataItem_dataValueTextColor, defaultColor);
        } finally {
            // The styled attributes must be recycled once read, even if a read throws.
            typedArray.recycle();
        }
    }

    public String getDataTitle() {
        return dataTitle;
    }

    public void setDataTitle(String dataTitle) {
        this.dataTitle = dataTitle;
        textViewForDataItemTitle.setText(this.dataTitle);
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
        textViewForDataItemValue.setText(this.dataValue);
    }

    /**
     * Only changes the view; the stored dataValueTextColor stays as it was read from XML.
     */
    public void setDataValueTextColor(int color) {
        textViewForDataItemValue.setTextColor(color);
    }

    public void setHasRightArrow(boolean isShow) {
        hasRightArrow = isShow;
        if (!hasRightArrow) {
            imageViewForDataItemArrow.setVisibility(GONE);
        } else {
            imageViewForDataItemArrow.setVisibility(VISIBLE);
        }
        // Switching between GONE and VISIBLE changes the row's layout, so a redraw and a new
        // layout pass are requested.
        invalidate();
        this.requestLayout();
    }

    public boolean isHasRightArrow() {
        // Reads the arrow view rather than the field, so an arrow made INVISIBLE elsewhere reports
        // false.
        return imageViewForDataItemArrow.getVisibility() != GONE && imageViewForDataItemArrow.getVisibility() == VISIBLE;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        textViewForDataItemTitle = (TextView) findViewById(R.id.textViewForDataItemTitle);
        textViewForDataItemValue = (TextView) findViewById(R.id.textViewForDataItemValue);
        imageViewForDataItemArrow = (ImageView) findViewById(R.id.imageViewForDataItemArrow);

        // Applies the values the constructor read; a missing title or value attribute gives empty
        // text.
        textViewForDataItemTitle.setText(dataTitle);
        textViewForDataItemValue.setText(dataValue);
        textViewForDataItemValue.setTextColor(dataValueTextColor);
        if (!hasRightArrow) {
            imageViewForDataItemArrow.setVisibility(GONE);
        } else {
            imageViewForDataItemArrow.setVisibility(VISIBLE);
        }
    }
}
