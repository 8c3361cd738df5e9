package com.skplanet.beanstalk.motion;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import java.util.Comparator;

/**
 * * Adapter as same with ListAdapter except some methods.<br>
 * <br>
 * Methods like getCount(), getView(int position, View convertView, ViewGroup
 * parent), getItemViewType(int position) are disabled. there are alternative
 * methods to this one.<br>
 * 
 */
public abstract class MotionAdapter implements Adapter {
    /**
     * Observers registered through the Adapter interface are held here and told of changes by the
     * notify methods below.
     */
    private final DataSetObservable dataSetObservable = new DataSetObservable();

    /**
     * This class represents a index position on MotionView. <br>
     * if you want to address a view you should use this.<br>
     * 
     */
    public static class IndexPath {
        public int section;
        public int position;

        public IndexPath() {
            section = 0;
            position = 0;
        }

        public IndexPath(int section, int position) {
            this.section = section;
            this.position = position;
        }

        /**
         * Copies both fields, so later changes to the source do not reach this copy.
         */
        public IndexPath(IndexPath indexPath) {
            this.section = indexPath.section;
            this.position = indexPath.position;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if ((o instanceof IndexPath)) {
                IndexPath indexPath = (IndexPath) o;
                return (section == indexPath.section && position == indexPath.position);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return 31 * section + position;
        }
    };

    /**
     * Comparator for IndexPath.
     * 
     */
    public static class IndexPathComparator implements Comparator<IndexPath> {
        public static final IndexPathComparator INSTANCE = new IndexPathComparator();

        public int compare(IndexPath indexPath1, IndexPath indexPath2) {
            // A null on either side throws ClassCastException rather than being ordered.
            if (indexPath1 == null || indexPath2 == null) {
                throw new ClassCastException();
            }

            int secDiff = indexPath1.section - indexPath2.section;
            return secDiff == 0 ? indexPath1.position - indexPath2.position : secDiff;
        }
    }

    /**
     * Should return the count of all sections.<br>
     * 
     * @return count
     */
    public abstract int getSectionCount();

    /**
     * Should return the view which shown on the Header of the given section.
     * You would be able to set a view seperated with inner div of each section.<br>
     * <br>
     * 
     * @param section
     * @return
     */
    public abstract View getSectionHeaderView(int section);

    /**
     * Should return the height of the header view.
     * 
     * @param section
     * @return
     */
    public abstract int getSectionHeaderViewHeight(int section);

    /**
     * Should return the view which shown on thr footer of given section. You
     * would be able to set a view seperated with inner divider of each
     * section.<br>
     * <br>
     * 
     * @param section
     * @return
     */
    public abstract View getSectionFooterView(int section);

    /**
     * Should return the height of the footer view.
     * 
     * @param section
     * @return
     */
    public abstract int getSectionFooterViewHeight(int section);

    /**
     * Items are counted per section; the total number of items is the sum of this over
     * getSectionCount() sections.
     */
    public abstract int getItemCountInSection(int section);

    /**
     * Don't implement this, implements another method which given IndexPath.
     * this method exists only compatibility for ListAdapter.<br>
     * 
     * @throws UnsupportedOperationException
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        throw new UnsupportedOperationException(
                "MotionAdapter dosen't support getView(int position, View convertView, ViewGroup parent). Instead call getView(int section, int position, View convertView, ViewGroup parent)");
    }

    /**
     * Replaces getView(int, View, ViewGroup), which is final and always throws; items are
     * addressed by section and position.
     */
    public abstract View getView(IndexPath indexPath, View convertView, ViewGroup parent);

    public abstract int getItemViewHeightInSection(int section);

    public abstract int getItemViewFixedHeight();

    public abstract int getSectionHeaderViewFixedHeight();

    public abstract int getSectionFooterViewFixedHeight();

    /**
     * Replaces getItemViewType(int), which is final and always throws.
     */
    public abstract int getItemViewType(IndexPath indexPath);

    /**
     * Not supported. use getItemViewType(IndexPath indexPath) instead of
     * this.<br>
     * 
     * @throws UnsupportedOperationException
     */
    public final int getItemViewType(int position) {
        throw new UnsupportedOperationException(
                "MotionAdapter dosen't support getItemViewType(int position). Instead call getItemViewType(int section, int position)");
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isEmpty() {
        for (int s = 0; s < getSectionCount(); s++) {
            if (getItemCountInSection(s) > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Not supported, because MotionAdapter doesn't know the total item
     * count. use getSectionCount() and getItemCountInSection() instead.<br>
     * 
     * @throws UnsupportedOperationException
     */
    public final int getCount() {
        throw new UnsupportedOperationException(
                "MotionAdapter dosen't support getCount(). Instead call getSectionCount() and getItemCountInSection()");
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    /**
     * Sends onChanged to every registered observer.
     */
    public void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }

    /**
     * Sends onInvalidated to every registered observer.
     */
    public void notifyDataSetInvalidated() {
        dataSetObservable.notifyInvalidated();
    }
}
