/*
 * Pairs a reflected method with its target object, forming one entry in the web bridge's
 * name-to-method map.
 */
package com.skt.sh.ui.hybrid.command;

import java.lang.reflect.Method;

public class BridgeMethod {
    private Method method;
    private Object obj;

    public BridgeMethod(Object c, Method m) {
        method = m;
        obj = c;
    }

    public Method getMethodName() {
        return method;
    }

    public Object getObjectName() {
        return obj;
    }
}
