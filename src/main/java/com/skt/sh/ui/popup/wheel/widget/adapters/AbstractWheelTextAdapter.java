/*
 * Builds the views of a wheel's items from text that subclasses supply through getItemText.
 * getItem reuses the passed view or makes one with getView, then finds the target with
 * getTextView. It writes the item text and, when set, the guide text, and styles only plain
 * TextView items through configureTextView. The resource ids chosen through the constructors or
 * setters decide how each item is built. Registered DataSetObservers hear of changes only when a
 * subclass calls one of the notify methods.
 */
package com.skt.sh.ui.popup.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel adapter whose items show text. By default each item is a plain TextView; with
 * setItemResource/setItemTextResource the items are inflated from a layout and the text goes into
 * the TextView with the given id. The three-argument setItemTextResource also fills a second
 * TextView of the item (a guide such as a unit) with a fixed text.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** Text view resource. Used as a default view for adapter. */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    /** No resource constant. */
    protected static final int NO_RESOURCE = 0;

    /**
     * ARGB color used only for plain TextView items; items inflated from a layout keep the color
     * of their layout.
     */
    public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
    /**
     * Passed to TextView.setTextSize(float), which reads it as scaled pixels (sp); like the color,
     * it reaches only plain TextView items.
     */
    public static final int DEFAULT_TEXT_SIZE = 24;

    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected Context context;
    protected LayoutInflater inflater;

    /**
     * TEXT_VIEW_ITEM_RESOURCE makes a bare TextView per item, NO_RESOURCE makes no view at all,
     * and any other value is inflated as a layout.
     */
    protected int itemResourceId;
    /**
     * NO_RESOURCE means the item view is itself the TextView that gets the text; otherwise this is
     * the id looked up inside the item view.
     */
    protected int itemTextResourceId;
    /**
     * Stays NO_RESOURCE unless the three-argument setItemTextResource is used; until then getItem
     * looks for no guide view.
     */
    protected int itemGuideResourceId = NO_RESOURCE;
    protected String itemGuideText;

    /**
     * Starts at zero, which equals NO_RESOURCE, so getEmptyItem returns null for a missing
     * convertView until an empty item resource is set.
     */
    protected int emptyItemResourceId;

    /**
     * Created on the first registration; while it is null the notify methods do nothing.
     */
    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        itemResourceId = itemResource;
        itemTextResourceId = itemTextResource;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getItemResource() {
        return itemResourceId;
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public int getItemTextResource() {
        return itemTextResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * Sets the id of the item's text view, and the id of a second text view of the item that
     * shows guideText on every item.
     */
    public void setItemTextResource(int itemTextResourceId, int itemGuideResourceId, String guideText) {
        this.itemTextResourceId = itemTextResourceId;
        this.itemGuideResourceId = itemGuideResourceId;
        this.itemGuideText = guideText;
    }

    public int getEmptyItemResource() {
        return emptyItemResourceId;
    }

    public void setEmptyItemResource(int emptyItemResourceId) {
        this.emptyItemResourceId = emptyItemResourceId;
    }

    /**
     * Returns the text of the item at index.
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0 to getItemsCount() - 1 yields null instead of a view; with 5 items,
        // index 5 returns null.
        if (index >= 0 && index < getItemsCount()) {
            // A view handed back as convertView is reused as it is, so changed resource ids only
            // affect views built later.
            if (convertView == null) {
                convertView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(convertView, itemTextResourceId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                // An empty string replaces null so that a reused view does not keep the previous
                // item's text.
                if (text == null) {
                    text = "";
                }
                textView.setText(text);

                // Inflated items keep their layout's styling; only the default TextView items are
                // given color, size, gravity and typeface.
                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    configureTextView(textView);
                }
            }
            // The guide text is written again on every call, also into reused views; a missing
            // guide view is skipped.
            if (itemGuideResourceId != NO_RESOURCE) {
                TextView guideView = getTextView(convertView, itemGuideResourceId);
                if (guideView != null) {
                    guideView.setText(itemGuideText);
                }
            }
            return convertView;
        }
        return null;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(emptyItemResourceId, parent);
        }
        if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof TextView) {
            configureTextView((TextView) convertView);
        }
        return convertView;
    }

    /**
     * Styles the default TextView items; subclasses may change the look.
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    /**
     * With NO_RESOURCE a TextView item is returned itself and any other view gives null. With an
     * id, findViewById's result is returned, which is null when the id is absent. A view of
     * another type turns the cast failure into an IllegalStateException.
     */
    private TextView getTextView(View view, int textResource) {
        TextView text = null;
        try {
            if (textResource == NO_RESOURCE && view instanceof TextView) {
                text = (TextView) view;
            } else if (textResource != NO_RESOURCE) {
                text = (TextView) view.findViewById(textResource);
            }
        } catch (ClassCastException e) {
            throw new IllegalStateException(
                    "AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }
        return text;
    }

    private View getView(int resource, ViewGroup parent) {
        switch (resource) {
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                return new TextView(context);
            default:
                // With attachToRoot false the parent is used only for layout parameters and the
                // new view is not added to it.
                return inflater.inflate(resource, parent, false);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<>();
        }
        // The list accepts duplicates: an observer registered twice is notified twice, and each
        // unregister removes one occurrence.
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    /**
     * Tells the wheels showing this adapter that the items changed.
     */
    protected void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onChanged();
            }
        }
    }

    /**
     * Tells the wheels showing this adapter to drop their item views.
     */
    protected void notifyDataInvalidatedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onInvalidated();
            }
        }
    }
}
