/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.skt.sh;

public class SmartHomeHelper {
}
