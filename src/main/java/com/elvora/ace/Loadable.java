package com.elvora.ace;

import org.xmlpull.v1.XmlPullParser;

/**
 * Implementations here return false when their element is missing or parsing fails.
 */
public interface Loadable {
    /**
     * Loads an item from an Xml stream.
     *
     * @param pp An Xml stream.
     * @return True,if the load succeeded; false otherwise.
     */
    boolean load(XmlPullParser pp);
}
