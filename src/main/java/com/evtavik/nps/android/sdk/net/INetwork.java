/*
 * Each model supplies one parse method. The models here return a new object rather than filling
 * the receiver.
 */
package com.evtavik.nps.android.sdk.net;

import java.util.List;
import java.util.Map;

/**
 * Turns a server reply (body text and HTTP headers) into a model of type T.
 */
public interface INetwork<T> {

    T parse(String data, Map<String, List<String>> headers) throws Exception;
}
