/*
 * Discovery callbacks, each delivered on the main thread. The completion list may be null.
 */
package com.skt.sh.register.magic;

import java.util.ArrayList;

public interface IUDAPDiscoverListener {
    void onStartDiscover();
    void onDiscoveredAppliance(SearchResult order);
    void onCompleteDiscover(ArrayList<SearchResult> list);
}
