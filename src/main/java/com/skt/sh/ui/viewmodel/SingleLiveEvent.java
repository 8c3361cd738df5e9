/*
 * Turns LiveData into a one-shot event channel. setValue raises a pending flag, and each wrapped
 * observer asks notifyObserver whether to deliver. The compare-and-set lets at most one delivery
 * through for each setValue.
 */
package com.skt.sh.ui.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData that delivers each value set on it once: observers registered with observe() go
 * through SingleLiveEventObserver, and only the first of them to be notified after a setValue
 * receives it. A re-activated observer therefore does not get the last event again.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    /**
     * Example: setValue(x) sets it true; observer A calls notifyObserver, flips it to false and
     * receives x; observer B then finds false and gets nothing.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    @SuppressWarnings("unchecked")
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        super.observe(owner, new SingleLiveEventObserver(this, observer));
    }

    /**
     * Called by SingleLiveEventObserver for each change: passes the value on while an event is
     * pending, and clears the pending flag.
     */
    @SuppressWarnings("unchecked")
    public void notifyObserver(Observer observer, Object value) {
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        // The flag is raised before super.setValue because LiveData dispatches to active observers
        // during that call; raised afterwards, that dispatch would find no pending event.
        pending.set(true);
        super.setValue(value);
    }

    /**
     * Fires the event without a value (observers receive null).
     */
    @MainThread
    public void call() {
        setValue(null);
    }
}
