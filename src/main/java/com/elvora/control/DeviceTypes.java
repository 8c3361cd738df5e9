package com.elvora.control;

/**
 * Types of devices we can support. 
 */
public enum DeviceTypes 
{
    /**
     * Reordering these constants changes their ordinal() values and natural ordering.
     */
    IRDevice,
    AirConDevice,
    ZipIRDevice
}
