/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.skt.sh;

public class EmptyPlaceholder {
}
