/*
 * Forwards each LiveData change, together with the wrapped observer, to the event's
 * notifyObserver, which decides how the value reaches that observer.
 */
package com.skt.sh.ui.viewmodel;

import android.arch.lifecycle.Observer;

public final class SingleLiveEventObserver implements Observer {
    private final SingleLiveEvent event;
    private final Observer observer;

    public SingleLiveEventObserver(SingleLiveEvent event, Observer observer) {
        this.event = event;
        this.observer = observer;
    }

    @Override
    public final void onChanged(Object value) {
        event.notifyObserver(observer, value);
    }
}
