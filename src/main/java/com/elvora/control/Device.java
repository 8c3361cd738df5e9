/*
 * Holds one IR device's codeset, labels, raw data and key functions, and answers which IR bytes to
 * send for a key id. Type defaults to ZipIRDevice for every new instance.
 */
package com.elvora.control;

import java.util.ArrayList;
import java.util.List;

/**
 * An IR device (TV and the like) built from a ZipIR codeset: one IRFunction per key of its key map.
 */
public class Device
{
    public int Codeset;
    public String Brand;
    public String Model;
    public String Partner;
    public String Supplement;
    public byte[] Data;
    public DeviceTypes Type = DeviceTypes.ZipIRDevice;

    private final List<IRFunction> functions;

    public Device(int codeset, String brand, String model, String partner, String supplement,
                  List<IRFunction> functions, byte[] data)
    {
        this.Codeset = codeset;
        this.Brand = brand;
        this.Model = model;
        this.Partner = partner;
        this.Supplement = supplement;
        // A null list becomes empty, so a lookup on such a device returns null rather than
        // failing.
        this.functions = functions != null ? functions : new ArrayList<IRFunction>();
        this.Data = data;
    }

    /**
     * The IR data of the key with this id, or null when the device has no such key.
     */
    public byte[] getIRFunctionData(int keyId)
    {
        for (IRFunction f : functions)
        {
            if (f != null && f.Id == keyId)
                return f.getData();
        }
        return null;
    }
}
