/*
 * Wraps the AirConEngine singleton in static calls that start it with codeset data, read its
 * function list, widget statuses and states into caller lists, send a key, and stop it, returning
 * its last state string. Every engine call first checks getInstance() for null, and exceptions are
 * caught and logged, so failures come back as 1 or null instead of being thrown. ACEngineStart is
 * meant to come before the query and key calls, and ACEngineStop ends the session with
 * AirConEngine.shutdown(). getIrDevice separately decrypts a ZipIR codeset and builds a Device
 * with one IRFunction per assigned key.
 */
package com.elvora.control;

import android.util.Base64;

import com.elvora.ace.AcDescriptor;
import com.elvora.ace.AirConEngine;
import com.elvora.control.keys.CodesetConverter;
import com.elvora.control.keys.KeyLabels;
import com.elvora.device.DeviceInfo;
import com.elvora.util.Encoder;
import com.elvora.util.Logger;
import com.elvora.zipir.ZipIrHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * Static utility class for make aircon tasks and interface with aircon engine.
 */
public final class ACEService
{
    //Interface methods

    /**
     * Start the Aircon Engine with the given codeset data.
     * @return result of the engine start, 1 on failure
     */
    public static int ACEngineStart(byte [] data, String codeset, boolean forceAll)
    {
        // Starts at 1, so a missing engine or an exception thrown by startEngine both return 1.
        int result = 1;
        try
        {
            if(AirConEngine.getInstance() != null)
            {
                // The engine's return value is passed back unchanged.
                result = AirConEngine.getInstance().startEngine(data, codeset, forceAll);
            }
        }
        catch(Exception ex)
        {
            Logger.getInstance().error( "ACEngineStart: " + ex.toString());
        }
        return result;
    }

    public static String ACEngineStop()
    {
        String state = null;
        try
        {
            if(AirConEngine.getInstance() != null)
            {
                AcDescriptor ac = AirConEngine.getInstance().getCurrentDescriptor();
                if(ac != null)
                {
                    // Read before the shutdown call below, so the string reflects the session
                    // being stopped.
                    state = ac.getCurrentStates();
                    // new String(String) makes a separate String object with the same characters.
                    if(state != null)
                    state = new String(state);

                    Logger.getInstance().developer("--- State: "+ state);
                }
            }
        }
        catch(Exception ex)
        {
            Logger.getInstance().error( "ACEngineStop: " + ex.toString());
        }

        // Outside the try, so shutdown runs even when reading the state failed; an exception from
        // shutdown itself is not caught here.
        AirConEngine.shutdown();

        Logger.getInstance().developer("--- return State: "+ state);

        return state;
    }

    /**
     * Get the user Control/Function status and list of available functions.
     * @param states
     * @param widgetStatuses
     * @param functions
     * @return 0-Sucess, 1-Fail
     */
    public static int ACGetKeys(final List<AirConState> states, final List<AirConWidgetStatus> widgetStatuses, final List<AirConFunction> functions)
    {
        int result = 1;
        try
        {
            if(AirConEngine.getInstance() != null)
            {
                List<AirConWidgetStatus> builtStatuses = AirConEngine.getInstance().buildWidgetStatuses();
                List<AirConState> builtStates = AirConEngine.getInstance().buildStates();
                AcDescriptor ac = AirConEngine.getInstance().getCurrentDescriptor();
                if(ac != null)
                {
                    List<AirConFunction> funcList = ac.getFunctions();
                    // The caller's functions list is replaced only when both lists are non-null;
                    // otherwise it keeps its old contents.
                    if(funcList != null && functions != null)
                    {
                        // clear then addAll replaces the caller's contents with the same element
                        // objects, not copies.
                        functions.clear();
                        functions.addAll(funcList);
                    }
                }
                if(builtStatuses != null)
                {
                    // widgetStatuses and states must be non-null here; a null list throws, the
                    // exception is logged and 1 is returned, though functions may already have
                    // been replaced.
                    widgetStatuses.clear();
                    widgetStatuses.addAll(builtStatuses);
                }
                if(builtStates != null)
                {
                    states.clear();
                    states.addAll(builtStates);
                }
                // 0 whenever an engine exists and nothing threw, even if the descriptor was null
                // and no list changed.
                result = 0;
            }
        }
        catch(Exception ex)
        {
            Logger.getInstance().error( "ACGetKeys: " + ex.toString());
        }
        return result;
    }

    public static byte[] ACGetLastKeyPatternData()
    {
        // Hands back the engine's own lastDat array, so changes made by the caller reach the
        // engine; null when there is no engine.
        return AirConEngine.getInstance() != null ? AirConEngine.getInstance().lastDat : null;
    }

    /**
     * Tell AC device to process the specified functionID
     * @param functionId
     * @return 0-Success, 1-Error
     */
    public static int ACProcessKey(int functionId)
    {
        int result = 1;
        try
        {
            if(AirConEngine.getInstance() != null)
            {
                // -1 is passed to sendKey as the function type when there is no descriptor, device
                // or matching function; the key is still sent.
                int resultInt = -1;
                AcDescriptor ac = AirConEngine.getInstance().getCurrentDescriptor();
                if(ac != null && ac.device != null)
                {
                    AirConFunction func = ac.device.getFunctionById(functionId);
                    if(func != null)
                        resultInt = func.getFunctionType();
                }

                // Success depends only on sendKey returning a non-null value.
                if(AirConEngine.getInstance().sendKey(resultInt, functionId) != null)
                    result = 0;
            }
        }
        catch(Exception ex)
        {
            Logger.getInstance().error( "ACProcessKey: " + ex.toString());
        }
        return result;
    }

    /**
     * Encrypts the user id.
     * @param userId
     */
    public static String ACEncryptUserId(String userId){
        String encryptedId=null;
        // A null or one-character id returns null and leaves DeviceInfo unchanged.
        if (userId!=null && userId.length() > 1){
            DeviceInfo.setUserId(userId);

            // getBytes() uses the platform default charset before the second encoding step.
            encryptedId = Encoder.encodeToString(Encoder.encode(userId).getBytes());
            if (encryptedId != null && !encryptedId.isEmpty()){
                Logger.getInstance().error( "encrypted user id: " + encryptedId);
            }
        }

        return encryptedId;
    }

    public static Device getIrDevice(final String irCodeset, final String irModel, final String irPartner, final String irSupplement, final byte[] irCodeData)
    {
        // Called outside the try: a five-character codeset whose last four characters are not a
        // number throws NumberFormatException out of this method. "T1234" gives 1234 (0x4D2),
        // "C0123" gives 0x1007B, and any other length gives -1.
        int codeSet = CodesetConverter.convertCodesetToInteger(irCodeset);
        Device result = null;
        try
        {
            // The decrypted bytes feed both the key map and every per-key lookup below.
            byte[] irdata = ZipIrHelper.decryptCodeset(irCodeData);
            int[] keysAssigned = ZipIrHelper.getKeyMap(irdata);
            if(keysAssigned != null && keysAssigned.length > 0)
            {
                // The helper is cleaned before the first key lookup and again after each key.
                ZipIrHelper.cleanup();
                ArrayList<IRFunction> functions = new ArrayList<IRFunction>();
                for (int i = 0; i < keysAssigned.length; i++)
                {
                    // The narrowing cast keeps only the low 16 bits for the lookup, while
                    // IRFunction below receives the full int.
                    short key = (short) keysAssigned[i];
                    String irJsonItem = ZipIrHelper.getZipirKeys(irCodeset, irdata, irdata.length, key, 0x10000001, 0);
                    Logger.getInstance().debug("getZipIRKeys: for " + key + " : " + irJsonItem);
                    // A parse error or a missing "v" field throws, and the catch leaves result
                    // null, so no partial Device is returned.
                    JSONObject obj = new JSONObject(irJsonItem);
                    String format = obj.getString("format");
                    int layers = obj.getInt("layers");
                    JSONArray v = obj.getJSONArray("v");
                    ArrayList<byte[]> blocks = new ArrayList<byte[]>();
                    // Each "v" entry's base64 "bin" field becomes one block, kept in array order.
                    for (int ii = 0; ii < v.length(); ii++)
                    {
                        JSONObject vob = v.getJSONObject(ii);
                        String bin = vob.getString("bin");
                        int index = vob.getInt("index");
                        byte[] irByte = Base64.decode(bin, Base64.DEFAULT);
                        blocks.add(irByte);
                    }
                    // The label comes from KeyLabels.getAcKeyLabel, which reads the QS label
                    // table, e.g. key 1 is labelled "Power".
                    functions.add(new IRFunction(keysAssigned[i], KeyLabels.getAcKeyLabel(keysAssigned[i]), blocks));
                    ZipIrHelper.cleanup();
                }
                if(!functions.isEmpty())
                {
                    // The Device is given the original still-encrypted irCodeData, not the
                    // decrypted bytes.
                    result = new Device(codeSet, null, irModel, irPartner, irSupplement, functions, irCodeData);
                }
            }
            else
            {
                // Also reached when the key map is null, not only when it is empty.
                Logger.getInstance().error("getKeyMapZipIR failed");
            }
        }
        catch(Exception ex)
        {
            Logger.getInstance().error("getZipIrDevice exception: " + ex.toString());
        }
        return result;
    }
}
