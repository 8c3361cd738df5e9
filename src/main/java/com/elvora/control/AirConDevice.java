/*
 * Holds one loaded air conditioner's identity, its raw descriptor data and its list of functions,
 * and lets callers pick functions by kind or by id. Both lookups walk the same list in order and
 * skip null entries. A list that holds nulls or repeated ids still works.
 */
package com.elvora.control;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The air conditioner a descriptor was loaded for, with its functions. Codeset is the UEI codeset
 * ("Z" + number) the IR data is encoded for.
 */
public class AirConDevice
{
    public int Id;
    public String Name;
    public String Brand;
    public String Model;
    public String Version;
    public String Codeset;
    public byte[] Data;

    private final List<AirConFunction> functions;

    public AirConDevice(int id, String name, String brand, String model, String version,
                        List<AirConFunction> functions, byte[] data, String codeset)
    {
        this.Id = id;
        this.Name = name;
        this.Brand = brand;
        this.Model = model;
        this.Version = version;
        // A null list becomes an empty one, so the lookups never need a null check. A given list
        // is stored as is, not copied, so later changes to it show here.
        this.functions = functions != null ? functions : new ArrayList<AirConFunction>();
        this.Data = data;
        this.Codeset = codeset;
    }

    /**
     * The functions of one kind (1 buttons, 2 states) by id, in descriptor order. The map holds the
     * device's own function objects.
     */
    public Map<Integer, AirConFunction> getAirConFunctions(int kind)
    {
        Map<Integer, AirConFunction> result = new LinkedHashMap<Integer, AirConFunction>();
        for (AirConFunction f : functions)
        {
            // With a repeated id the later function wins. LinkedHashMap.put replaces the value but
            // keeps the key's first position. getFunctionById, in contrast, returns the earlier
            // one.
            if (f != null && f.getKind() == kind)
                result.put(f.Id, f);
        }
        return result;
    }

    /**
     * The first function with this id, or null.
     */
    public AirConFunction getFunctionById(int id)
    {
        for (AirConFunction f : functions)
        {
            if (f != null && f.Id == id)
                return f;
        }
        return null;
    }
}
