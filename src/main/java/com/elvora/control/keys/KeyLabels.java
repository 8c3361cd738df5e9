/*
 * Builds two pairs of lookup tables from fixed pipe-separated text: one pair for QS remote keys
 * (name to id, id to label) and one for aircon functions (code to id, id to label). initialize
 * fills all four tables, and the lookup methods then read them, returning fallback values for ids
 * or codes not present. Ids are assigned from 1 in text order and only to entries that parse, so
 * each id depends on the exact order and content of the embedded text. getQsKeyLabel reads the
 * aircon id-to-label table, while getAcKeyLabel reads the QS id-to-label table.
 */
package com.elvora.control.keys;

import android.content.Context;

import com.elvora.util.Logger;

import java.util.Hashtable;

/**
 * All state is static, so every caller in the process shares the tables, and they stay empty until
 * initialize runs with a non-null Context.
 */
public class KeyLabels
{
    //label returned for unknown positive QS key ids
    private static String defaultAcLabel = "";

    /**
     * QS id to label, e.g. 1 to "Power" and 3 to "Power Off"; read by getAcKeyLabel.
     */
    private static Hashtable<Integer, String> qsKeyLabels = new Hashtable<Integer, String>();
    /**
     * QS key name to id, e.g. "k_pwrtoggle" to 1.
     */
    private static Hashtable<String, Integer> qsKeyIds = new Hashtable<String, Integer>();

    /**
     * Aircon id to label, e.g. 1 to "Mode" and 32 to "Fan Speed Down"; read by getQsKeyLabel.
     */
    private static Hashtable<Integer, String> acKeyLabels = new Hashtable<Integer, String>();
    /**
     * Aircon function code to id, e.g. "EC.FN.MD" to 1; read by getAcKeyId.
     */
    private static Hashtable<String, Integer> acKeyIds = new Hashtable<String, Integer>();

    /**
     * Parses the QS text, whose entries are ordered key name then label, into qsKeyIds and
     * qsKeyLabels. Both maps are cleared first, so a repeat call rebuilds them with ids starting
     * again at 1 instead of adding more entries.
     */
    private static void loadQsKeys()
    {
        qsKeyLabels.clear();
        qsKeyIds.clear();
        try
        {
            // Entries are separated by '|' and split into name and label at '#'. A '|' inside a
            // label also acts as a separator: "k_info#Display (INFO | OSD)" yields "k_info#Display
            // (INFO " and " OSD)", so k_info gets the label "Display (INFO" after trimming and "
            // OSD)" is dropped for having no '#'. "k_eject#Open/Close | Eject" splits the same
            // way, and the bare "Autofocus" entry is dropped too.
            String qsRaw =
                    "k_pwrtoggle#Power|" +
                            "k_pwron#Power On|" +
                            "k_pwroff#Power Off|" +
                            "k_chup#Channel +|" +
                            "k_chdn#Channel -|" +
                            "k_volup#Volume +|" +
                            "k_voldn#Volume -|" +
                            "k_mute#Mute|" +
                            "k_dig1#Digit 1|" +
                            "k_dig2#Digit 2|" +
                            "k_dig3#Digit 3|" +
                            "k_dig4#Digit 4|" +
                            "k_dig5#Digit 5|" +
                            "k_dig6#Digit 6|" +
                            "k_dig7#Digit 7|" +
                            "k_dig8#Digit 8|" +
                            "k_dig9#Digit 9|" +
                            "k_dig0#Digit 0|" +
                            "k_enter#Channel Enter|" +
                            "k_hundred#100|" +
                            "k_lastch#Last (Channel, Recall)|" +
                            "k_input#Input|" +
                            "k_external#External |" +
                            "k_play#Play|" +
                            "k_stop#Stop|" +
                            "k_pause#Pause|" +
                            "k_rewind#Rewind|" +
                            "k_forward#Fast Forward|" +
                            "k_record#Record|" +
                            "k_skipfwd#Skip Forward|" +
                            "k_skiprev#Skip Reverse|" +
                            "k_live#Return to Live|" +
                            "k_menu#Menu|" +
                            "k_setupmenu#Setup Menu|" +
                            "k_guide#Guide|" +
                            "k_exit#Exit|" +
                            "k_back#Back|" +
                            "k_up#Cursor Up|" +
                            "k_down#Cursor Down|" +
                            "k_left#Cursor Left|" +
                            "k_right#Cursor Right|" +
                            "k_ok#Menu Select (OK)|" +
                            "k_pgup#Page +|" +
                            "k_pgdn#Page -|" +
                            "k_favorite#Favorite|" +
                            "k_info#Display (INFO | OSD)|" +
                            "k_format#Format (Aspect)|" +
                            "k_sap#SAP|" +
                            "k_surround#Surround|" +
                            "k_slow#Slow|" +
                            "k_delimiter#Delimiter|" +
                            "k_random#Random|" +
                            "k_pip#PIP On|" +
                            "k_pipoff#PIP Off|" +
                            "k_pipfrz#PIP Freeze|" +
                            "k_pipswap#PIP Swap|" +
                            "k_pipmove#PIP Move|" +
                            "k_pipinput#PIP Input|" +
                            "k_pipchup#PIP Channel Up|" +
                            "k_pipchdn#PIP Channel Down|" +
                            "k_pipsplit#PIP MULTI|" +
                            "k_discreetinput1#Discrete Input 1|" +
                            "k_discreetinput2#Discrete Input 2|" +
                            "k_discreetinput3#Discrete Input 3|" +
                            "k_discreetinput4#Discrete Input 4|" +
                            "k_discreetinput5#Discrete Input 5|" +
                            "k_discreetinput6#Discrete Input 6|" +
                            "k_discreetinput7#Discrete Input 7|" +
                            "k_discreetinput8#Discrete Input 8|" +
                            "k_discreetinput9#Discrete Input 9|" +
                            "k_discreetinput10#Discrete Input 10|" +
                            "k_channellist#Channel List|" +
                            "k_hdmi1#HDMI 1|" +
                            "k_hdmi2#HDMI 2|" +
                            "k_hdmi3#HDMI 3|" +
                            "k_hdmi4#HDMI 4|" +
                            "k_red#Red|" +
                            "k_green#Green|" +
                            "k_yellow#Yellow|" +
                            "k_blue#Blue|" +
                            "k_hdmi5#HDMI 5|" +
                            "k_a#A|" +
                            "k_b#B|" +
                            "k_c#C|" +
                            "k_d#D|" +
                            "k_webinternet#Web/Internet|" +
                            "k_widgetsapps#Widgets/Apps|" +
                            "k_linkdevice#Link (Device)|" +
                            "k_3dvideo#3D (Video)|" +
                            "k_picturemode#Picture Mode|" +
                            "k_soundmode#Sound Mode|" +
                            "k_clear#Clear/Cancel|" +
                            "k_standby#Standby|" +
                            "k_sleep#Sleep|" +
                            "k_eject#Open/Close | Eject|" +
                            "k_pvrmenu#PVR Menu|" +
                            "k_popupmenu#Popup Menu|" +
                            "k_titlemenu#Title (Top) Menu|" +
                            "k_quickskip#Quick Skip|" +
                            "k_instantrply#Instant Replay|" +
                            "k_dayup#Day +|" +
                            "k_daydn#Day -|" +
                            "k_subtitle#Subtitle|" +
                            "k_recordspd#Record Speed|" +
                            "k_recordings#Recordings|" +
                            "k_text#Text On|" +
                            "k_textoff#Text Off|" +
                            "k_texthold#Text Hold|" +
                            "k_textmix#Text Mix|" +
                            "k_textexp#Text Expand|" +
                            "k_time#Time|" +
                            "k_textupdate#Text Update|" +
                            "k_textindx#Text Index. Bookmark|" +
                            "k_textreveal#Text Reveal|" +
                            "k_white#White|" +
                            "k_purple#Purple|" +
                            "k_tvdtv#TV/DTV|" +
                            "k_dtv#DTV|" +
                            "k_atv#ATV|" +
                            "k_tendig#-/-- (10 Key)|" +
                            "k_home#Home|" +
                            "k_interactive#Interactive|" +
                            "k_services#Services|" +
                            "k_bluray#Blu-ray|" +
                            "k_pc#PC|" +
                            "k_component1#Component 1|" +
                            "k_component2#Component 2|" +
                            "k_component3#Component 3|" +
                            "k_dvi1#DVI 1|" +
                            "k_dvi2#DVI 2|" +
                            "k_game#Game|" +
                            "k_aux2#AUX 2|" +
                            "k_aux3#AUX 3|" +
                            "k_netflix#Netflix|" +
                            "k_vudu#Vudu|" +
                            "k_help#Help|" +
                            "k_recordstop#Record Stop|" +
                            "k_option#Option|" +
                            "k_tools#Tools|" +
                            "k_skype#Skype|" +
                            "k_pandora#Pandora|" +
                            "k_youtube#YouTube|" +
                            "k_audiodescription#Audio Description|" +
                            "k_screensize#Screen Size|" +
                            "k_blackscreen#Blackscreen|" +
                            "k_keystone#Keystone|" +
                            "k_keystoneup#Keystone Up|" +
                            "k_keystonedown#Keystone Down|" +
                            "k_zoom#Zoom|" +
                            "k_zoomin#Zoom In|" +
                            "k_zoomout#Zoom Out|" +
                            "k_focus#Focus|" +
                            "Autofocus|" +
                            "k_focusup#Focus Up|" +
                            "k_focusdown#Focus Down|" +
                            "k_picturefreeze#Picture Freeze|" +
                            "k_autoadjust#Auto Adjust|" +
                            "k_playpause#Play/Pause|" +
                            "k_reserved15#Future Pick|" +
                            "k_reserved16#Future Pick|" +
                            "k_reserved17#Future Pick|" +
                            "k_amazon#Amazon|" +
                            "k_ipod#iPod|" +
                            "k_roku#Roku|" +
                            "k_yahoo#Yahoo|" +
                            "k_hulu#HULU|" +
                            "k_spotify#Spotify|" +
                            "k_reserved24#Future Pick|" +
                            "k_reserved25#Future Pick|" +
                            "k_reserved26#Future Pick|" +
                            "k_reserved27#Future Pick|" +
                            "k_reserved28#Future Pick|" +
                            "k_reserved29#Future Pick|" +
                            "k_reserved30#Future Pick|" +
                            "k_reserved31#Future Pick|" +
                            "k_reserved32#Future Pick|" +
                            "k_sd#SD|" +
                            "k_digit11#Digit 11|" +
                            "k_digit12#Digit 12 |" +
                            "k_data#Data|" +
                            "k_analogterrest#Analog Terrest|" +
                            "k_digitalterrest#Digital Terrest|" +
                            "k_broadcastsat#Broadcast SAT|" +
                            "k_comsat#COM  SAT|" +
                            "k_tunerselect#Tuner Select |" +
                            "k_analog1#Analog 1 |" +
                            "k_analog2#Analog 2 |" +
                            "k_analog3#Analog3 |" +
                            "k_analog4#Analog 4 |" +
                            "k_analog5#Analog 5 |" +
                            "k_analog6#Analog 6|" +
                            "k_analog7#Analog 7 |" +
                            "k_analog8#Analog 8 |" +
                            "k_analog9#Analog 9|" +
                            "k_analog10#Analog 10|" +
                            "k_analog11#Analog 11|" +
                            "k_analog12#Analog 12 |" +
                            "k_digital1#Digital 1|" +
                            "k_digital2#Digital 2|" +
                            "k_digital3#Digital 3|" +
                            "k_digital4#Digital 4|" +
                            "k_digital5#Digital 5|" +
                            "k_digital6#Digital 6|" +
                            "k_digital7#Digital 7|" +
                            "k_digital8#Digital 8|" +
                            "k_digital9#Digital 9|" +
                            "k_digital10#Digital 10|" +
                            "k_digital11#Digital 11|" +
                            "k_digital12#Digital 12|" +
                            "k_broadcastsat1#Broadcast Sat 1|" +
                            "k_broadcastsat2#Broadcast Sat 2|" +
                            "k_broadcastsat3#Broadcast Sat 3|" +
                            "k_broadcastsat4#Broadcast Sat 4|" +
                            "k_broadcastsat5#Broadcast Sat 5|" +
                            "k_broadcastsat6#Broadcast Sat 6|" +
                            "k_broadcastsat7#Broadcast Sat 7|" +
                            "k_broadcastsat8#Broadcast Sat 8|" +
                            "k_broadcastsat9#Broadcast Sat 9|" +
                            "k_broadcastsat10#Broadcast Sat 10|" +
                            "k_broadcastsat11#Broadcast Sat 11|" +
                            "k_broadcastsat12#Broadcast Sat 12 |" +
                            "k_commsat1#Comm Sat 1|" +
                            "k_commsat2#Comm Sat 2|" +
                            "k_commsat3#Comm Sat 3|" +
                            "k_commsat4#Comm Sat 4|" +
                            "k_commsat5#Comm Sat 5|" +
                            "k_commsat6#Comm Sat 6|" +
                            "k_commsat7#Comm Sat 7|" +
                            "k_commsat8#Comm Sat 8|" +
                            "k_commsat9#Comm Sat 9|" +
                            "k_commsat10#Comm Sat 10|" +
                            "k_commsat11#Comm Sat 11|" +
                            "k_commsat12#Comm Sat 12|" +
                            "k_programinfo#Program Information|" +
                            "k_programnavigation#Program Navigation|" +
                            "k_viewrecschedules#View Recording Schedules|" +
                            "k_delete#Delete|" +
                            "k_rotateright#Rotate Right|" +
                            "k_rotateleft#Rotate Left|" +
                            "k_rotatecenter#Rotate Center|" +
                            "k_skype1#Skype|" +
                            "k_timeslip#Time Slip|" +
                            "k_radio#Radio; TV/Radio|" +
                            "k_counterprogram#Counter Program|" +
                            "k_chaptermark#Chapter Mark";

            // The pipe is escaped because String.split takes a regular expression, in which a lone
            // '|' is an empty alternation that would split between every character.
            String[] allKeys = qsRaw.split("\\|");
            if(allKeys != null)
            {
                // Ids start at 1, so 0 and negative values are never keys in the label table.
                int ii = 1;
                for(String key : allKeys)
                {
                    Logger.getInstance().developer( "QS Key: " + key);
                    // An entry with no '#' splits into one element and one with two '#' into
                    // three; both fail the length check below.
                    String[] keyDex = key.split("#");
                    // Only entries with exactly one '#' are stored. Others are skipped without
                    // using an id, so the next valid entry gets the number the skipped one would
                    // have had.
                    if(keyDex != null && keyDex.length == 2)
                    {
                        Logger.getInstance().developer( "\t\tQS Key: " + ii + " - " + keyDex[0].trim() + " - " + keyDex[1].trim());
                        // Names are trimmed before storing. If a name appeared twice, the later id
                        // would replace the earlier one in this map, while both ids would keep
                        // their labels.
                        qsKeyIds.put(keyDex[0].trim(), ii);
                        // Post-increment stores the label under the current id and then advances
                        // the counter, e.g. k_pwrtoggle takes 1 and k_pwron takes 2.
                        qsKeyLabels.put(ii++, keyDex[1].trim());
                    }
                }
            }
        }
        catch(Exception ex)
        {
            // The exception is logged and swallowed, so entries stored before the failure stay in
            // the tables.
            Logger.getInstance().error( "Error on parsing QS key labels: " + ex.toString());
        }
    }

    /**
     * Same parsing as loadQsKeys, but this text is ordered label then code, so the two halves of
     * each entry go into the opposite maps.
     */
    private static void loadAcKeys()
    {
        acKeyLabels.clear();
        acKeyIds.clear();
        try
        {
            // Thirty-two entries, each label '#' code, all with exactly one '#' and no '|' inside
            // a label, so ids run from 1 to 32 in this order: Mode is 1, Power is 4 and Fan Speed
            // Down is 32.
            String rawData =
                    "Mode#EC.FN.MD|" +
                            "Temperature Up#EC.FN.TP.+|" +
                            "Temperature Down#EC.FN.TP.-|" +
                            "Power#PW|" +
                            "Fan Speed#EC.FN.SD|" +
                            "Swing#EC.FN.SW|" +
                            "Swing Left/Right#EC.FN.SW.LR|" +
                            "Timer On#EC.TM.ON|" +
                            "Timer Off#EC.TM.OF|" +
                            "Cancel#EC.TM.CN|" +
                            "Clock#EC.TM.CL|" +
                            "Set#EC.TM.SE|" +
                            "Sleep#EC.TM.SL|" +
                            "F/C#EC.TP.CF|" +
                            "Auxiliary Heat#EC.FN.HT.AX|" +
                            "Clean#EC.CL|" +
                            "Efficient#EC.EF|" +
                            "Health/Energy#EC.HT|" +
                            "Humidifier#EC.HM|" +
                            "LED Display#EC.FN.TP.DI|" +
                            "Light#EC.LC|" +
                            "Lock#PR.LK|" +
                            "Power Saving#EC.FN.EN|" +
                            "Turbo#EC.FN.PW|" +
                            "Ventilate#EC.FN.VN|" +
                            "Smart#EC.SM|" +
                            "Ionizer#EC.CL.IO|" +
                            "26 C#EC.FN.TP.RS|" +
                            "Plasma#EC.CL.PL|" +
                            "Swing Up/Down#EC.FN.SW.UD|" +
                            "Fan Speed Up#EC.FN.SD.+|" +
                            "Fan Speed Down#EC.FN.SD.-";

            // Escaped for the same regular-expression reason as in loadQsKeys.
            String[] allKeys = rawData.split("\\|");
            if(allKeys != null)
            {
                // Counts from 1 independently of the QS ids, so the same number can name different
                // keys in the two tables.
                int ii = 1;
                for(String key : allKeys)
                {
                    Logger.getInstance().developer( "Aircon Key: " + key);
                    String[] keyDex = key.split("#");
                    if(keyDex != null && keyDex.length == 2)
                    {
                        Logger.getInstance().developer( "\t\tAircon Key: " + ii + " - " + keyDex[0].trim() + " - " + keyDex[1].trim());
                        // keyDex[1] is the code, so getAcKeyId must be given codes such as
                        // "EC.FN.TP.+", not labels such as "Temperature Up".
                        acKeyIds.put(keyDex[1].trim(), ii);
                        // keyDex[0] is the display label, stored under the current id before the
                        // counter advances.
                        acKeyLabels.put(ii++, keyDex[0].trim());
                    }
                }
            }
        }
        catch(Exception ex)
        {
            // A failure here leaves the aircon tables holding only what was stored before it.
            Logger.getInstance().error( "Error on parsing AC key labels: " + ex.toString());
        }

    }

    /**
     * The Context is only tested for null and not otherwise used. A null Context does nothing,
     * leaving the tables as they were, and each non-null call rebuilds all four tables from the
     * embedded text.
     */
    public static void initialize(final Context context)
    {
        if(context != null)
        {
            // Each loader also clears its own pair, so the outcome is the same either way.
            qsKeyLabels.clear();
            qsKeyIds.clear();
            acKeyLabels.clear();
            acKeyIds.clear();

            // The two loaders fill separate maps and keep separate counters, so their order does
            // not change any id.
            loadQsKeys();
            loadAcKeys();
        }
    }

    /**
     * Returns a label from the aircon table: id 4 gives "Power", id 33 or any other positive id
     * outside 1..32 gives "EXTENDED", and 0 or a negative id gives an empty string. Before
     * initialize, every positive id gives "EXTENDED".
     */
    public static String getQsKeyLabel(final int id)
    {
        // acKeyLabels is set at its declaration and never reassigned, so the null test always
        // passes; the id >= 1 test sends 0 and negative ids to the last branch.
        if(acKeyLabels != null && id >= 1 && acKeyLabels.containsKey(id))
            return acKeyLabels.get(id);
        else if(id > 0)
            return "EXTENDED";
        else
            return "";
    }

    /**
     * Maps an aircon code to its id, e.g. "PW" to 4 and "EC.FN.SD.-" to 32. A null code, an
     * unknown, differently cased or untrimmed code, or any code looked up before initialize gives
     * -1.
     */
    public static Integer getAcKeyId(final String label)
    {
        // -1 cannot be mistaken for a real id because ids start at 1.
        Integer keyId = -1;
        if(label != null)
        {
            if(acKeyIds != null && acKeyIds.containsKey(label))
                return acKeyIds.get(label);
        }
        return keyId;
    }

    /**
     * Returns a label from the QS table: id 1 gives "Power" and id 3 gives "Power Off". Positive
     * ids with no entry give defaultAcLabel, and 0 or a negative id gives an empty string.
     * ACEService.getIrDevice labels its decoded IR functions through this method.
     */
    public static String getAcKeyLabel(final int id)
    {
        // containsKey is checked before get because Hashtable.get returns null for a missing key;
        // that case goes to the positive-id fallback instead.
        if(qsKeyLabels != null && id >= 1 && qsKeyLabels.containsKey(id))
            return qsKeyLabels.get(id);
        else if(id > 0)
            return defaultAcLabel;
        else
            return "";
    }
}
