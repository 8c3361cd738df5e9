/*
 * Abstract source of chart item data, with a list of observers that charts join and leave through
 * package-private calls. Subclasses give the count, the data at an index and the reverse lookup;
 * after changing its data, a subclass calls nofityChanged to reach every registered chart.
 */
package com.skplanet.beanstalk.motionidentity.chart;

import java.util.ArrayList;

/**
 * Supplies the items of a chart by index. Charts built on an adapter rebuild their items after
 * nofityChanged.
 */
public abstract class MIChartAdapter {

    /**
     * Told when the adapter's data changes.
     */
    interface Observer {
        void onChanged(MIChartAdapter adapter);
    }

    private final ArrayList<Observer> observers = new ArrayList<Observer>();

    public abstract int getCount();

    public abstract MIChartItemData getData(int index);

    /**
     * @return the index of data, or -1 when the adapter does not hold it
     */
    public abstract int getIndex(MIChartItemData data);

    /**
     * Tells every chart on this adapter that its data changed.
     */
    public void nofityChanged() {
        // Loops over a copy so an observer may register or unregister inside its callback without
        // breaking the loop.
        for (Observer observer : new ArrayList<Observer>(observers)) {
            observer.onChanged(this);
        }
    }

    void registerObserver(Observer observer) {
        // A second registration is ignored, so each chart hears of a change once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    void unregisterObserver(Observer observer) {
        observers.remove(observer);
    }
}
