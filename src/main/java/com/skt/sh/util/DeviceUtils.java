/*
 * Turns the server's string codes for device kinds, makers, modes and states into enum constants,
 * display text and screens for the smart-home app. Each lookup maps a code to an enum constant and
 * falls back to a NONE constant when nothing matches. The status-text methods pick a formatter by
 * kind and dvcType, read a DeviceData snapshot, and index string-array resources by mode code. The
 * factory methods choose a registration flow, settings fragment or main control screen from kind,
 * type, maker and connection method. Icon URLs per kind live in a static map that is lazily filled
 * from Preferences and is merged and persisted again by parseImgURL.
 */
package com.skt.sh.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqCommonMain;
import com.skt.sh.network.model.ReqCommonNewMain;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.network.model.ReqModularizeGetIconList;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.control.device.DeviceMainAircleanerAFragment;
import com.skt.sh.ui.control.device.DeviceMainAircleanerCFragment;
import com.skt.sh.ui.control.device.DeviceMainAircleanerDFragment;
import com.skt.sh.ui.control.device.DeviceMainAircleanerEFragment;
import com.skt.sh.ui.control.device.DeviceMainAircleanerIFragment;
import com.skt.sh.ui.control.device.DeviceMainAirconditionerAFragment;
import com.skt.sh.ui.control.device.DeviceMainAirconditionerBFragment;
import com.skt.sh.ui.control.device.DeviceMainAirpurifierAFragment;
import com.skt.sh.ui.control.device.DeviceMainAirpurifierBFragment;
import com.skt.sh.ui.control.device.DeviceMainAirpurifierCFragment;
import com.skt.sh.ui.control.device.DeviceMainBlackboxFragment;
import com.skt.sh.ui.control.device.DeviceMainBoilerAFragment;
import com.skt.sh.ui.control.device.DeviceMainBoilerBFragment;
import com.skt.sh.ui.control.device.DeviceMainBoilerCFragment;
import com.skt.sh.ui.control.device.DeviceMainDehumidifierAFragment;
import com.skt.sh.ui.control.device.DeviceMainDehumidifierBFragment;
import com.skt.sh.ui.control.device.DeviceMainDoorlockAFragment;
import com.skt.sh.ui.control.device.DeviceMainDoorlockEFragment;
import com.skt.sh.ui.control.device.DeviceMainGasAlarmAFragment;
import com.skt.sh.ui.control.device.DeviceMainGasvalveAFragment;
import com.skt.sh.ui.control.device.DeviceMainGasvalveEFragment;
import com.skt.sh.ui.control.device.DeviceMainGasvalveFFragment;
import com.skt.sh.ui.control.device.DeviceMainMotionSensorFragment;
import com.skt.sh.ui.control.device.DeviceMainOpeningSensorFragment;
import com.skt.sh.ui.control.device.DeviceMainRangeHoodFragment;
import com.skt.sh.ui.control.device.DeviceMainRobotCleanerFragment;
import com.skt.sh.ui.control.device.DeviceMainSkMagicWebFragment;
import com.skt.sh.ui.control.device.DeviceMainSmartPlugAFragment;
import com.skt.sh.ui.control.device.DeviceMainSmartPlugBFragment;
import com.skt.sh.ui.control.device.DeviceMainSmartSwitchCFragment;
import com.skt.sh.ui.control.device.DeviceMainStrongBoxFragment;
import com.skt.sh.ui.control.device.DeviceMainWasherAFragment;
import com.skt.sh.ui.control.device.DeviceMainWaterpurifierAFragment;
import com.skt.sh.ui.control.device.DeviceSmartGroupListFragment;
import com.skt.sh.ui.control.device.kimchifridge.DeviceMainKimchiRoom3;
import com.skt.sh.ui.control.device.kimchifridge.DeviceMainKimchiRoom5;
import com.skt.sh.ui.control.device.ricecooker.DeviceMainRiceCookerFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAircleanerAFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAircleanerCFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAircleanerDFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAircleanerEFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAircleanerIFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAircleanerMFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAirconditionerAFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAirconditionerBFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAirpurifierAFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAirpurifierBFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingAirpurifierCFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingBoilerAFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingBoilerBFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingBoilerCFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingBoilerFFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingDehumidifierAFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingDehumidifierBFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingHumidifierAFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingRangeHoodFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingRobotCleanerFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingStrongBoxFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingWaterpurifierAFragment;
import com.skt.sh.ui.control.regist.DeviceRegistBridgeListFragment;
import com.skt.sh.ui.control.regist.DeviceRegistFlowMainSlaveFragment;
import com.skt.sh.ui.control.regist.DeviceRegistMagicLoginFragment;
import com.skt.sh.ui.control.regist.DeviceRegistRinnaiNoticeFragment;
import com.skt.sh.ui.control.regist.DeviceRegistStoSLoginFragment;
import com.skt.sh.ui.control.regist.DeviceRegistTrackerNameFragment;
import com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragment;
import com.skt.sh.ui.control.regist.DeviceRegisterStoSHybridFragment;
import com.skt.sh.ui.control.regist.btv.DeviceRegistBTvMainFragment;
import com.skt.sh.ui.control.regist.sec.DeviceRegistSecStoSLoginFragment;
import com.skt.sh.ui.control.regist.sone.DeviceRegistSoneLandingFragment;
import com.skt.sh.ui.data.SetIndexListener;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.ui.popup.LgThinQ2ChangeTargetPopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.ui.webview.BaseWebViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no per-instance state; every helper in the outer class is static and is called directly on
 * the class.
 */
public class DeviceUtils {
    /**
     * Log tag used by the start and end messages of parseImgURL.
     */
    private static final String TAG = "DeviceUtils";

    /**
     * Kind code with no DeviceKind constant, so strToDeviceKind maps it to NONE. The status-text
     * and settings lookups then treat it as a boiler, and getDeviceTitleResId falls back to entry
     * 0.
     */
    public static final String MAGIC_SERVER_DEVICE_KIND_CD = "997";

    /**
     * Keys of each per-kind map held in mIconInfoMap. parseImgURL writes KEY_INFO_KIND_NAME from
     * the kind's display name. It stores every FILE_URL under its ICON_TYPE verbatim, so the other
     * keys only find a URL when the server's ICON_TYPE string equals the key exactly.
     */
    public static final String KEY_INFO_KIND_NAME = "kindName";
    public static final String KEY_INFO_ICON_REG = "registration";
    public static final String KEY_INFO_ICON_REG_COMPLETE = "completeRegistration";
    public static final String KEY_INFO_ICON_HUB_HOME = "hubHome";
    public static final String KEY_INFO_ICON_HUB_HOME_DIM = "hubHomeDim";
    public static final String KEY_INFO_ICON_WIDGET = "widget";
    public static final String KEY_INFO_ICON_WIDGET_DIM = "widgetDim";
    public static final String KEY_INFO_ICON_MODE_POPUP = "modePopup";
    public static final String KEY_INFO_ICON_MODE_POPUP_DIM = "modePopupDim";
    public static final String KEY_INFO_ICON_MODE_OVERLAP = "modeOverlap";
    public static final String KEY_INFO_ICON_MODE_SCHEDULE = "modeSchedule";

    /**
     * Results of getControlPopupType: NONE when the first controllable kind in the list may be
     * controlled, PAYMENT when it may not, and DEVICE when no such kind is present at all.
     */
    public static final int SPEECH_POPUP_NONE = 1;
    public static final int SPEECH_POPUP_DEVICE = 2;
    public static final int SPEECH_POPUP_PAYMENT = 3;


    /**
     * Device kind codes as sent by the server. DEVICE_TITLE_RESID is indexed by ordinal, not by
     * code, so the declaration order here must match that array entry for entry. SECURITY sits at
     * ordinal 10 despite its code 999, and ENERGYMETER (034) comes before AIRQUALITY (032). NONE
     * is last and has no entry in the array.
     */
    public enum DeviceKind {
        DOORLOCK("001"),
        BOILER("002"),
        AIRCONDITIONING("003"),
        AIRPURIFIER("004"),
        DEHUMIDIFIER("005"),
        ROBOTVACUUMCLEANER("006"),
        GASVALVE("007"),
        SMARTPLUG("008"),
        LUMINAIRE("009"),
        ZWAVEBRIDGE("010"),
        SECURITY("999"),
        KIMCHIFRIDGE("011"),
        AIRCLEANER("012"),
        SMARTSWITCH("013"),
        WASHER("014"),
        RICECOOKER("015"),
        BLACKBOX("016"),
        FRIDGE("017"),
        WATERPURIFIER("018"),
        GASALARM("019"),
        SMARTCONCENT("020"),
        SENSER("021"),
        HOOD("022"),
        STRONGBOX("023"),
        KIDSSAFETY("024"),
        HOMEBUTTON("025"),
        KIDSBAND("026"),
        STANDBYPOWER("027"),
        WALLPAD("028"),
        CCTV("029"),
        ZIKIMI("030"),
        ENERGYMETER("034"),
        AIRQUALITY("032"),
        TRACKER("035"),
        NUGUSPEAKER("037"),
        WINDOWGUARD("038"),
        SMARTMODE("998"),
        CAR("033"),
        INDUCTION("040"),
        ELECTRICOVEN("041"),
        HUMIDIFIER("042"),
        GASRANGE("039"),
        CHAIR("043"),
        FAN("044"),
        LIGHTSOUT("045"),
        APTI("996"),
        IRREMOTECONTROL("047"),
        BTV("050"),
        BLINDS("051"),
        NONE("000");

        private String value;
        private DeviceKind(String value) {
            this.value = value;
        }

        /**
         * Linear scan over all constants with a case-sensitive match. An unknown or null code, or
         * one written differently such as "1" instead of "001", yields NONE rather than throwing.
         */
        public static DeviceKind strToDeviceKind(String value) {
            for(DeviceKind state : DeviceKind.values()) {
                if (state.getValue().equals(value)) {
                    return state;
                }
            }
            return DeviceKind.NONE;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Command codes keyed by control action. There is no reverse lookup, and None carries an empty
     * code.
     */
    public enum DeviceCommand {
        Power("D03"),
        Airflow("D19"),
        DoorLock("D27"),
        Lock("D33"),
        Cleaning("D40"),
        DoorStatus("D176"),
        ButtonActive("D177"),
        Wash("D206"),
        SmartSwitchPower("D403"),
        OpenClose("D410"),
        None("");

        private String value;
        private DeviceCommand(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Built-in mode identifiers. NONE uses "000", which no other constant shares, as the fallback.
     */
    public enum DefaultModeKind {
        OUTING("MODE0001"),
        HOMECOMING("MODE0002"),
        SLEEP("MODE0003"),
        VACATION("MODE0004"),
        NONE("000");

        private String value;
        private DefaultModeKind(String value) {
            this.value = value;
        }

        /**
         * Exact, case-sensitive match; anything else, including null, returns NONE.
         */
        public static DefaultModeKind strToDefaultModeKind(String value) {
            for(DefaultModeKind state : DefaultModeKind.values()) {
                if(state.getValue().equals(value)) {
                    return state;
                }
            }
            return DefaultModeKind.NONE;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Unlike the other enums, the lookup below ignores case, so "power" and "Power" both give
     * POWER.
     */
    public enum DeviceState {
        POWER("POWER"),
        TEXT("TEXT"),
        TOGGLE("TOGGLE"),
        LOCK("LOCK"),
        NONE("NONE");
        private String value;
        private DeviceState(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        /**
         * equalsIgnoreCase is called on the constant's own value, so a null argument simply
         * matches nothing and falls through to NONE.
         */
        public static DeviceState strToDeviceState(String value) {
            for(DeviceState state : DeviceState.values()) {
                if(state.getValue().equalsIgnoreCase(value)) {
                    return state;
                }
            }
            return DeviceState.NONE;
        }
    }

    /**
     * Maker codes used by the registration helpers. The constants are not in code order
     * (HYUNDAI_GENESIS 154 comes before TRACKER_SOS 107). This does not matter, because lookups
     * match by value, not by position.
     */
    public enum DeviceMaker {
        GATEMAN("002"),
        KDNAVIEN("003"),
        RINNAI("005"),
        CARRIER("006"),
        WINIA("007"),
        WINIX("008"),
        TIMEVALVE("010"),
        DSTECH("011"),
        KUMHO_ELECTRIC("012"),
        MCT("014"),
        DONGYANGMAGIC("015"),
        DIMCHAE("016"),
        SAMSUNG_ELECTRIC("017"),
        BANDI_ELECTRIC("018"),
        DIMCHAE_COOK("019"),
        SONE("020"),
        EZ_SAVER("021"),
        CHUNGHONICE("022"),
        WITTY("023"),
        SAFETEC("024"),
        SOOSANTEC("025"),
        REMOTE_SOLUTION("026"),
        HAATZ("027"),
        LOTTELEM("028"),
        SUNIL_STRONGBOX("029"),
        LG_ELECTORIC("031"),
        SMARTBUTTON("035"),
        DAWONDNS("036"),
        ALTOENDAEWOO("043"),
        DONGBUDAEWOO_ELECTRIC("044"),
        ZIKMI("050"),
        WIZIT("052"),
        WOOREELIGHTING("053"),
        AWAIR("055"),
        HYUNDAI_CAR("058"),
        SICOMS("059"),
        TRACKER("060"),
        NUGU("067"),
        WINGUARD("069"),
        LISAHOME("074"),
        SKMAGIC("088"),
        DUOBACK("089"),
        KIA_CAR("093"),
        HYUNDAI_GENESIS("154"),
        TRACKER_SOS("107"),
        TRACKER_IM_HERE_PURPLE("113"),
        TRACKER_IM_HERE_ORANGE_GRAY("120"),
        NONE("000");

        private String value;
        private DeviceMaker(String value) {
            this.value = value;
        }

        /**
         * Case-sensitive value match with NONE as the fallback. createRegistFragment and
         * needsWifiFlow compare the result by identity with ==.
         */
        public static DeviceMaker strToDeviceMaker(String value) {
            for(DeviceMaker state : DeviceMaker.values()) {
                if(state.getValue().equals(value)) {
                    return state;
                }
            }
            return DeviceMaker.NONE;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Business-partner codes. The lookup below follows the same exact-match-or-NONE rule as the
     * other enums.
     */
    public enum B2BKind {
        HYUNDAI("BUS0000004"),
        LH("BUS0000009"),
        SK("BUS0000010"),
        POSCO("BUS0000011"),
        APTI("APT0000001"),
        KUMHO("BUS0000017"),
        HDC("BUS0000019"),
        HEN("BUS0000021"),
        NONE("000");

        private String value;
        private B2BKind(String value) {
            this.value = value;
        }

        public static B2BKind strToB2BKind(String value) {
            for(B2BKind state : B2BKind.values()) {
                if(state.getValue().equals(value)) {
                    return state;
                }
            }
            return B2BKind.NONE;
        }

        public String getValue() {
            return this.value;
        }
    }

    // Indexed by DeviceKind ordinal
    public static int[] DEVICE_TITLE_RESID = {
            R.string.device_doorlock,
            R.string.device_boiler,
            R.string.device_airconditioning,
            R.string.device_airpurifier,
            R.string.device_dehumidifier,
            R.string.device_robotvacuumcleaner,
            R.string.device_gasvalve,
            R.string.device_smartplug,
            R.string.device_luminaire,
            R.string.device_zwavebridge,
            R.string.device_security,
            R.string.device_kimchifridge,
            R.string.device_aircleaner,
            R.string.device_smartswitch,
            R.string.device_washer,
            R.string.device_ricecooker,
            R.string.device_blackbox,
            R.string.device_fridge,
            R.string.device_waterpurifier,
            R.string.device_alarm,
            R.string.device_smartconcent,
            R.string.device_senser,
            R.string.device_hood,
            R.string.device_strongbox,
            R.string.device_kidssafety,
            R.string.device_homebutton,
            R.string.device_kidsband,
            R.string.device_standbypower,
            R.string.device_wallpad,
            R.string.device_cctv,
            R.string.device_zikimi,
            R.string.device_energymeter,
            R.string.device_airquality,
            R.string.device_tracker,
            R.string.device_nugu_speaker,
            R.string.device_window_guard,
            R.string.speech_mode_title,
            R.string.device_car,
            R.string.device_induction,
            R.string.device_oven,
            R.string.device_humidifier,
            R.string.device_gas_range,
            R.string.device_smart_chair,
            R.string.device_fan,
            R.string.device_lights_out,
            R.string.device_apti,
            R.string.device_smartremocon,
            R.string.device_btv,
            R.string.device_blinds,
    };

    /**
     * Maps a kind code to its title string through the kind's ordinal. The array has 49 entries,
     * indexes 0 to 48, and NONE's ordinal is 49. An unknown code therefore throws
     * ArrayIndexOutOfBoundsException, which is caught and printed. Example: "123" → NONE → ordinal
     * 49 → exception → the doorlock title at index 0.
     */
    public static int getDeviceTitleResId(String dvcKindCd) {
        try {
            return DEVICE_TITLE_RESID[DeviceKind.strToDeviceKind(dvcKindCd).ordinal()];
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fallback for any lookup that threw, the NONE case included.
        return DEVICE_TITLE_RESID[0];
    }

    /**
     * Reports true only when the list is non-empty and no device has controlYn equal to "Y"
     * ignoring case. A null controlYn counts as not controllable, and an empty list reports false.
     * Example: controlYn values [N, null, y] → the third device clears the flag, so the result is
     * false.
     */
    public static boolean isAllControlDisabled(List<ReqCommonNewMain.UserDeviceNewData> devices) {
        boolean disabledControl = true;
        // An empty list is treated as not disabled, so nothing is flagged when there are no
        // devices.
        if (devices.isEmpty()) {
            disabledControl = false;
        }
        else {
            for (ReqCommonNewMain.UserDeviceNewData device : devices) {
                String dvcKindCd = device.dvcKindCd;
                DeviceKind kind = DeviceKind.strToDeviceKind(dvcKindCd);
                String controlYn = device.controlYn;
                // Any one controllable device clears the flag. The loop keeps going, but nothing
                // can set the flag back to true.
                if (controlYn != null && controlYn.equalsIgnoreCase("Y")) {
                    disabledControl = false;
                }
            }
        }

        return disabledControl;
    }

    /**
     * Only the first device whose kind is smart switch, smart plug, gas valve, dehumidifier, air
     * cleaner, air purifier or boiler decides the result, and later devices are not examined. If
     * no device has one of these kinds, including an empty list, the result is
     * SPEECH_POPUP_DEVICE.
     */
    public static int getControlPopupType(ArrayList<ReqCommonMain.UserDeviceData> devices) {
        for (ReqCommonMain.UserDeviceData device : devices) {
            String dvcKindCd = device.dvcKindCd;
            DeviceKind kind = DeviceKind.strToDeviceKind(dvcKindCd);
            if(kind.equals(DeviceKind.SMARTSWITCH)
                    || kind.equals(DeviceKind.SMARTPLUG)
                    || kind.equals(DeviceKind.GASVALVE)
                    || kind.equals(DeviceKind.DEHUMIDIFIER)
                    || kind.equals(DeviceKind.AIRCLEANER)
                    || kind.equals(DeviceKind.AIRPURIFIER)
                    || kind.equals(DeviceKind.BOILER)) {
                // Compared case-sensitively, so only an exact "Y" gives NONE. Any other value
                // gives PAYMENT, whereas isAllControlDisabled accepts "y" as well.
                if (device.controlYn.equals("Y")) {
                    return SPEECH_POPUP_NONE;
                }
                else {
                    return SPEECH_POPUP_PAYMENT;
                }
            }
        }

        return SPEECH_POPUP_DEVICE;
    }

    /**
     * Builds the one-line status shown for a device. The kind picks a formatter, and NONE and
     * SECURITY are both handled as boilers. After formatting, a power field of exactly "off"
     * replaces the text with the power-off string for every kind except blackbox, range hood and
     * washer, whose text comes from mode, airflow or type instead. The result is trimmed.
     */
    public static String getDeviceStatusText(Context context, DeviceData device) {
        DeviceKind kind = DeviceKind.strToDeviceKind(device.dvcKindCd);
        if (kind == DeviceKind.NONE) {
            kind = DeviceKind.BOILER;
        } else if (kind == DeviceKind.SECURITY) {
            kind = DeviceKind.BOILER;
        }

        // Stays empty for kinds that have no branch below, such as FRIDGE or CCTV. Those return an
        // empty string unless their power field is "off".
        String text = "";
        if (kind == DeviceKind.BOILER) {
            text = getBoilerStatusText(context, device);
        } else if (kind == DeviceKind.AIRCONDITIONING) {
            text = getAirconditionerStatusText(context, device);
        } else if (kind == DeviceKind.AIRPURIFIER) {
            text = getAirpurifierStatusText(context, device);
        } else if (kind == DeviceKind.DEHUMIDIFIER) {
            text = getDehumidifierStatusText(context, device);
        } else if (kind == DeviceKind.AIRCLEANER) {
            text = getAircleanerStatusText(context, device);
        } else if (kind == DeviceKind.SMARTSWITCH) {
            text = getSmartSwitchStatusText(context, device);
        } else if (kind == DeviceKind.BLACKBOX) {
            text = getBlackboxControlText(context, device);
        } else if (kind == DeviceKind.SMARTPLUG || kind == DeviceKind.SMARTCONCENT || kind == DeviceKind.LUMINAIRE || kind == DeviceKind.STANDBYPOWER) {
            text = getPowerText(context, device);
        } else if (kind == DeviceKind.GASVALVE) {
            // Gas valves, like door locks below, always show the lock string, whatever their other
            // fields hold.
            text = context.getString(R.string.lock);
        } else if (kind == DeviceKind.HOOD) {
            text = getRangeHoodWindLevelText(context, device);
        } else if (kind == DeviceKind.STRONGBOX) {
            text = getStrongboxStatusText(context, device);
        } else if (kind == DeviceKind.DOORLOCK) {
            text = context.getString(R.string.lock);
        } else if (kind == DeviceKind.WATERPURIFIER) {
            text = getWaterpurifierStatusText(context, device);
        } else if (kind == DeviceKind.WASHER) {
            text = getWasherStatusText(context, device);
        } else if (kind == DeviceKind.ROBOTVACUUMCLEANER) {
            text = getRobotCleanerStatusText(context, device);
        } else if (kind == DeviceKind.HUMIDIFIER) {
            text = getHumidifierStatusText(context, device);
        } else if (kind == DeviceKind.GASRANGE || kind == DeviceKind.INDUCTION) {
            // Gas ranges and induction cookers show power-off whatever their power field holds.
            text = context.getString(R.string.power_off);
        } else if (kind == DeviceKind.FAN) {
            text = getFanStatusText(context, device);
        } else if (kind == DeviceKind.LIGHTSOUT) {
            text = getLightsOutStatusText(context, device);
        }
        // The override runs after the formatter, so it discards the formatter's text for
        // powered-off devices. TextUtils.equals is null-safe, so a missing power field never
        // triggers it.
        if (TextUtils.equals("off", device.power) && (kind != DeviceKind.BLACKBOX) && (kind != DeviceKind.HOOD) && (kind != DeviceKind.WASHER)) {
            return context.getString(R.string.power_off);
        }

        // trim() removes leading and trailing whitespace from the assembled text. This drops the
        // separator left over when one side of a "mode + space + value" result is empty.
        return text.trim();
    }

    /**
     * Reads as on only when power is exactly "on"; null, "off" or any other value reads as off.
     */
    private static String getPowerText(Context context, DeviceData device) {
        String text = "";
        if (TextUtils.equals("on", device.power)) {
            text = context.getString(R.string.power_on);
        } else {
            text = context.getString(R.string.power_off);
        }
        return text;
    }

    /**
     * Blackbox text comes from the device's mode field, looked up through the shared blackbox kind
     * table.
     */
    private static String getBlackboxControlText(Context context, DeviceData device) {
        String text = getBlackboxControlKindText(context, device.mode);
        return text;
    }

    /**
     * Type B cleaners, matched against the dvc_type_b resource string, map cleaning state "01",
     * "02" and "03" to the course name, charging and waiting. Other types only know "01" (auto
     * clean) and "02" (charging). An unmatched or null state gives an empty string.
     */
    public static String getRobotCleanerStatusText(Context context, DeviceData device) {
        String text = "";
        if (TextUtils.equals(context.getString(R.string.dvc_type_b), device.dvcType)) {
            if ("01".equals(device.cleaning)) {
                text = getRobotCleanerCourseText(context, device.cleaning_course);
            } else if ("02".equals(device.cleaning)) {
                text = context.getString(R.string.robot_charge);
            } else if ("03".equals(device.cleaning)) {
                text = context.getString(R.string.robot_waiting);
            }
        } else {
            if ("01".equals(device.cleaning)) {
                text = context.getString(R.string.auto_clean_start);
            } else if ("02".equals(device.cleaning)) {
                text = context.getString(R.string.charge_start);
            }
        }
        return text;
    }

    /**
     * Same on/off rule as getPowerText: only an exact "on" reads as on.
     */
    private static String getFanStatusText(Context context, DeviceData device) {
        String text = "";
        if (TextUtils.equals("on", device.power)) {
            text = context.getString(R.string.power_on);
        } else {
            text = context.getString(R.string.power_off);
        }
        return text;
    }

    /**
     * Same on/off rule as getPowerText: only an exact "on" reads as on.
     */
    private static String getLightsOutStatusText(Context context, DeviceData device) {
        String text = "";
        if (TextUtils.equals("on", device.power)) {
            text = context.getString(R.string.power_on);
        } else {
            text = context.getString(R.string.power_off);
        }
        return text;
    }

    /**
     * Type C washers, matched against a resource string, show the wash control label. All other
     * types, including a null type, show the wash-start text.
     */
    private static String getWasherStatusText(Context context, DeviceData device) {
        String text = "";
        if (TextUtils.equals(context.getString(R.string.dvc_type_c), device.dvcType)) {
            text = context.getString(R.string.device_item_control_wash);
        } else {
            text = context.getString(R.string.wash_start);
        }
        return text;
    }

    /**
     * Returns mode text, a separator, then target humidity. There are three paths: type A, type B
     * (both matched against resource strings) and everything else. A target of "0" shows the
     * continuation string in type A and the default path; any other target gets a percent sign.
     * The mode can then override the humidity: type A, mode "03", target "50" shows continuation,
     * while mode "06" shows no humidity.
     */
    private static String getDehumidifierStatusText(Context context, DeviceData device) {
        String mode = "";
        String humidity = "";
        if (TextUtils.equals(context.getString(R.string.dvc_type_a), device.dvcType)) {
            // An empty or null target shows no humidity.
            if (TextUtils.isEmpty(device.humidity_hope)) {
                humidity = "";
            } else {
                if ("0".equalsIgnoreCase(device.humidity_hope)) {
                    humidity = context.getString(R.string.continuation);
                } else {
                    humidity = device.humidity_hope + "%";
                }
            }

            if (TextUtils.isEmpty(device.mode)) {
                mode = "";
            } else {
                mode = getDehumidifierModeText(context, device.mode);
                // In type A, modes 01, 06 and 07 hide the target, and modes 03 and 04 force the
                // continuation text. These overrides only happen when a mode is present.
                if ("01".equalsIgnoreCase(device.mode) || "06".equalsIgnoreCase(device.mode) || "07".equalsIgnoreCase(device.mode)) {
                    humidity = "";
                } else if ("03".equalsIgnoreCase(device.mode) || "04".equalsIgnoreCase(device.mode)) {
                    humidity = context.getString(R.string.continuation);
                }
            }
        } else if (TextUtils.equals(context.getString(R.string.dvc_type_b), device.dvcType)) {
            // Type B has no continuation case, so a target of "0" prints as "0%".
            if (TextUtils.isEmpty(device.humidity_hope)) {
                humidity = "";
            } else {
                humidity = device.humidity_hope + "%";
            }

            if (TextUtils.isEmpty(device.mode)) {
                mode = "";
            } else {
                // Type B uses its own mode table and shows the humidity only in mode 02. Example:
                // mode "02", target "45" gives the mode text, then "45%".
                mode = getDehumidifierBModeText(context, device.mode);
                if (!"02".equalsIgnoreCase(device.mode)) {
                    humidity = "";
                }
            }
        } else {
            // The default path matches type A, except that only mode 01 hides the target; modes 06
            // and 07 keep it.
            if (TextUtils.isEmpty(device.humidity_hope)) {
                humidity = "";
            } else {
                if ("0".equalsIgnoreCase(device.humidity_hope)) {
                    humidity = context.getString(R.string.continuation);
                } else {
                    humidity = device.humidity_hope + "%";
                }
            }

            if (TextUtils.isEmpty(device.mode)) {
                mode = "";
            } else {
                mode = getDehumidifierModeText(context, device.mode);
                if ("01".equalsIgnoreCase(device.mode)) {
                    humidity = "";
                } else if ("03".equalsIgnoreCase(device.mode) || "04".equalsIgnoreCase(device.mode)) {
                    humidity = context.getString(R.string.continuation);
                }
            }
        }

        // Concatenated even when one side is empty; getDeviceStatusText trims the result.
        return mode + context.getString(R.string.space) + humidity;
    }

    private static String getAircleanerStatusText(Context context, DeviceData device) {
        String text = "";
        if (device.dvcType.equalsIgnoreCase("E") || device.dvcType.equalsIgnoreCase("J")) {
            if (TextUtils.equals("on", device.power)) {
                text = context.getString(R.string.power_on);
            } else {
                text = context.getString(R.string.power_off);
            }
        } else if (device.dvcType.equalsIgnoreCase("D")) {
            text = getAircleanerDModeText(context, device.mode);
        } else if (device.dvcType.equalsIgnoreCase("I") || device.dvcType.equalsIgnoreCase("K")) {
            text = getAircleanerIModeText(context, device.mode);
        } else if (device.dvcType.equalsIgnoreCase("M") || device.dvcType.equalsIgnoreCase("N") || device.dvcType.equalsIgnoreCase("O") || device.dvcType.equalsIgnoreCase("P") || device.dvcType.equalsIgnoreCase("Q") || device.dvcType.equalsIgnoreCase("R") ||
                device.dvcType.equalsIgnoreCase("S") || device.dvcType.equalsIgnoreCase("T") || device.dvcType.equalsIgnoreCase("U")) {
            text = getAircleanerIShortModeText(context, device.mode);
        } else if(device.dvcType.equalsIgnoreCase("W")) {
            // Type W reports the power-auto string when on, instead of plain power-on.
            if (TextUtils.equals("on", device.power)) {
                text = context.getString(R.string.power_auto);
            } else {
                text = context.getString(R.string.power_off);
            }
        }else {
            text = getAircleanerModeText(context, device.mode);
        }
        return text;
    }

    /**
     * Counts switch channels that are on and off, then formats both counts into one line joined by
     * the space-slash resource. Type D checks six lights, counting each only when its power value
     * is non-empty and its matching s1RelYn to s6RelYn flag is exactly "Y". Other types check
     * s1_power to s3_power, counted whenever non-empty. Example, non-D: s1 "on", s2 "off", s3
     * empty → on 1, off 1.
     */
    private static String getSmartSwitchStatusText(Context context, DeviceData device) {
        int onCnt = 0;
        int offCnt = 0;
        if (TextUtils.equals(context.getString(R.string.dvc_type_d), device.dvcType)) {
            // A light whose relay flag is not "Y" is ignored entirely, so it adds to neither
            // count.
            if (!TextUtils.isEmpty(device.power_light1)
                    && !TextUtils.isEmpty(device.s1RelYn)
                    && TextUtils.equals("Y", device.s1RelYn)) {
                if (TextUtils.equals("on", device.power_light1)) {
                    onCnt++;
                } else {
                    offCnt++;
                }
            }
            if (!TextUtils.isEmpty(device.power_light2)
                    && !TextUtils.isEmpty(device.s2RelYn)
                    && TextUtils.equals("Y", device.s2RelYn)) {
                if (TextUtils.equals("on", device.power_light2)) {
                    onCnt++;
                } else {
                    offCnt++;
                }
            }
            if (!TextUtils.isEmpty(device.power_light3)
                    && !TextUtils.isEmpty(device.s3RelYn)
                    && TextUtils.equals("Y", device.s3RelYn)) {
                if (TextUtils.equals("on", device.power_light3)) {
                    onCnt++;
                } else {
                    offCnt++;
                }
            }
            if (!TextUtils.isEmpty(device.power_light4)
                    && !TextUtils.isEmpty(device.s4RelYn)
                    && TextUtils.equals("Y", device.s4RelYn)) {
                if (TextUtils.equals("on", device.power_light4)) {
                    onCnt++;
                } else {
                    offCnt++;
                }
            }
            if (!TextUtils.isEmpty(device.power_light5)
                    && !TextUtils.isEmpty(device.s5RelYn)
                    && TextUtils.equals("Y", device.s5RelYn)) {
                if (TextUtils.equals("on", device.power_light5)) {
                    onCnt++;
                } else {
                    offCnt++;
                }
            }
            if (!TextUtils.isEmpty(device.power_light6)
                    && !TextUtils.isEmpty(device.s6RelYn)
                    && TextUtils.equals("Y", device.s6RelYn)) {
                if (TextUtils.equals("on", device.power_light6)) {
                    onCnt++;
                } else {
                    offCnt++;
                }
            }

        } else {
            // An empty or null channel power means the channel is absent, so it adds to neither
            // count.
            if (!TextUtils.isEmpty(device.s1_power)) {
                if (TextUtils.equals("on", device.s1_power)) {
                    onCnt++;
                } else {
                    offCnt++;
                }
            }
            if (!TextUtils.isEmpty(device.s2_power)) {
                if (TextUtils.equals("on", device.s2_power)) {
                    onCnt++;
                } else {
                    offCnt++;
                }
            }
            if (!TextUtils.isEmpty(device.s3_power)) {
                if (TextUtils.equals("on", device.s3_power)) {
                    onCnt++;
                } else {
                    offCnt++;
                }
            }
        }

        // Each format string takes its count as an integer argument and is formatted separately
        // before the two halves are joined.
        String text = String.format(context.getString(R.string.mode_setting_device_smart_switch_on_info), onCnt) +
                context.getString(R.string.space_slash) +
                String.format(context.getString(R.string.mode_setting_device_smart_switch_off_info), offCnt);

        return text;
    }

    /**
     * Returns mode text, a separator, then a value whose form depends on dvcType. Type B and the
     * default path use the "º" sign, while C and D use "℃". Each type hides the value in certain
     * modes, and type D can show humidity or a comfort index instead of temperature.
     */
    private static String getAirconditionerStatusText(Context context, DeviceData device) {
        String temp = "";
        String mode = "";
        String tempHope = device.interior_temperature_hope;
        if (device.dvcType.equalsIgnoreCase("B")) {
            if (TextUtils.isEmpty(device.mode)) {
                mode = "";
            } else {
                mode = getAirconditionerBModeText(context, device.mode);
            }

            // The value is hidden when mode is a substring of "05&07", which covers "05" and "07";
            // an empty mode keeps it. Example: hope "24", mode "01" → "24º"; mode "05" → empty.
            if (!TextUtils.isEmpty(tempHope) && (TextUtils.isEmpty(device.mode) || !("05&07".contains(device.mode)))) {
                temp = tempHope + "º";
            } else {
                temp = "";
            }
        } else if (device.dvcType.equalsIgnoreCase("C")) {
            boolean nondisplayTemperType = false;

            if (TextUtils.isEmpty(device.mode)) {
                mode = "";
            } else {
                mode = getAirconditionerCModeText(context, device.mode);
            }

            // Devices that hide the temperature in some modes
            if(TextUtils.equals(device.dvcCd, "DVC0002989")) {
                // For the first device code, modes 15, 16 and 19 hide the temperature; for the
                // second, modes 13 and 15 hide it. Other device codes rely only on the mode 03
                // check that follows.
                nondisplayTemperType = TextUtils.equals(device.mode, "15") || TextUtils.equals(device.mode, "16") ||
                        TextUtils.equals(device.mode, "19");
            } else if(TextUtils.equals(device.dvcCd, "DVC0002991")) {
                nondisplayTemperType = TextUtils.equals(device.mode, "13") || TextUtils.equals(device.mode, "15");
            }
            // Mode 03 hides the temperature for every type C device, in addition to the per-device
            // modes above.
            if (!TextUtils.isEmpty(tempHope) && !("03".equalsIgnoreCase(device.mode)) && !nondisplayTemperType) {
                temp = tempHope + "℃";
            } else {
                temp = "";
            }

        } else if (device.dvcType.equalsIgnoreCase("D")) {
            if (TextUtils.isEmpty(device.mode)) {
                mode = "";
            } else {
                mode = getAirconditionerDModeText(context, device.mode);
            }

            // Type D shows the temperature only in mode 01. Mode 03 shows humidity_hope with a
            // percent sign, mode 10 shows pmv_hope scaled by 0.1, and any other mode shows
            // nothing.
            if (!TextUtils.isEmpty(tempHope) && ("01".equalsIgnoreCase(device.mode))) {
                temp = tempHope + "℃";
            } else {
                if (("03".equalsIgnoreCase(device.mode))) {
                    temp = device.humidity_hope + "%";
                } else if ("10".equalsIgnoreCase(device.mode)) {
                    // pmv_hope must be an integer string, because Integer.parseInt runs before the
                    // float path. Zero prints as is; any other value is multiplied by 0.1, and
                    // positive results get a plus sign. Example: "15" → 1.5 → "+1.5", and "-5" →
                    // "-0.5".
                    if (Integer.parseInt(device.pmv_hope) == 0) {
                        temp = device.pmv_hope;
                    } else {
                        Float hope = Float.parseFloat(device.pmv_hope) * 0.1f;
                        if (hope > 0) {
                            temp = "+" + hope;
                        } else {
                            temp = String.valueOf(hope);
                        }
                    }

                }
                else {
                    temp = "";
                }
            }
        } else {
            if (TextUtils.isEmpty(device.mode)) {
                mode = "";
            } else {
                mode = getAirconditionerModeText(context, device.mode);
            }

            // The default type hides the target only in mode 04.
            if (!TextUtils.isEmpty(tempHope) && !("04".equalsIgnoreCase(device.mode))) {
                temp = tempHope + "º";
            } else {
                temp = "";
            }
        }

        return mode + context.getString(R.string.space) + temp;
    }

    /**
     * Type C shows only on/off. Other types take a percentage from humidity_hope, with "0" meaning
     * continuation. When a mode is present, that percentage survives only in mode 05, and mode 05
     * with airflow "04" shows the auto string instead. Every other mode clears it. Type B uses its
     * own three-entry mode table.
     */
    private static String getAirpurifierStatusText(Context context, DeviceData device) {
        String airQuality = "";
        String mode = "";
        if (device.dvcType.equalsIgnoreCase("C")) {
            if (TextUtils.equals("on", device.power)) {
                mode = context.getString(R.string.power_on);
            } else {
                mode = context.getString(R.string.power_off);
            }
        }
        else {
            if (TextUtils.isEmpty(device.humidity_hope)) {
                airQuality = "";
            } else {
                if ("0".equalsIgnoreCase(device.humidity_hope))
                    airQuality = context.getString(R.string.continuation);
                else
                    airQuality = device.humidity_hope + "%";
            }

            // With no mode, the air quality text stays as it was set above.
            if (TextUtils.isEmpty(device.mode)) {
                mode = "";
            } else {
                if (device.dvcType.equalsIgnoreCase("B")) {
                    mode = getAirpurifierBModeText(context, device.mode);
                } else {
                    mode = getAirpurifierModeText(context, device.mode);
                }

                if ("05".equalsIgnoreCase(device.mode)) {
                    if ("04".equalsIgnoreCase(device.airflow)) {
                        airQuality = context.getString(R.string.auto);
                    }
                } else {
                    airQuality = "";
                }
            }
        }

        return mode + context.getString(R.string.space) + airQuality;
    }
    /**
     * Type A, matched exactly and case-sensitively as "A", shows the humidifying amount; other
     * types show on/off.
     */
    private static String getHumidifierStatusText(Context context, DeviceData device) {
        String text = "";

        if("A".equals(device.dvcType)) {
            text = getHumidifierKindText(context, device.humidifyingAmt);
        }
        else {
            if (TextUtils.equals("on", device.power)) {
                text = context.getString(R.string.power_on);
            } else {
                text = context.getString(R.string.power_off);
            }
        }

        return text;
    }

    /**
     * Codes 01 to 05 map to the first five array entries and 07 maps to the sixth. Code 06 and
     * unknown codes give an empty string, and the resource array must hold at least six items.
     */
    public static String getAirpurifierModeText(Context context, String mode) {
        String text = "";
        String[] modes = context.getResources().getStringArray(R.array.airpurifier_mode);
        if ("01".equalsIgnoreCase(mode)) {
            text = modes[0];
        } else if ("02".equalsIgnoreCase(mode)) {
            text = modes[1];
        } else if ("03".equalsIgnoreCase(mode)) {
            text = modes[2];
        } else if ("04".equalsIgnoreCase(mode)) {
            text = modes[3];
        } else if ("05".equalsIgnoreCase(mode)) {
            text = modes[4];
        } else if ("07".equalsIgnoreCase(mode)) {
            text = modes[5];
        }
        return text;
    }

    /**
     * Codes are not in index order: 01, 08 and 03 map to entries 0, 1 and 2.
     */
    public static String getAirpurifierBModeText(Context context, String mode) {
        String text = "";
        String[] modes = context.getResources().getStringArray(R.array.airpurifier_mode_b);
        if ("01".equalsIgnoreCase(mode)) {
            text = modes[0];
        } else if ("08".equalsIgnoreCase(mode)) {
            text = modes[1];
        } else if ("03".equalsIgnoreCase(mode)) {
            text = modes[2];
        }
        return text;
    }

    /**
     * Codes 01, 03, 04 and 05 map to entries 0 to 3; code 02 has no entry.
     */
    public static String getAirconditionerModeText(Context context, String mode) {
        String text = "";
        String[] modes = context.getResources().getStringArray(R.array.aircondition_mode);
        if ("01".equalsIgnoreCase(mode)) {
            text = modes[0];
        } else if ("03".equalsIgnoreCase(mode)) {
            text = modes[1];
        } else if ("04".equalsIgnoreCase(mode)) {
            text = modes[2];
        } else if ("05".equalsIgnoreCase(mode)) {
            text = modes[3];
        }
        return text;
    }

    /**
     * The order differs from the default table, since 05 comes first. Codes 01 or 08 share entry 1
     * and codes 03 or 09 share entry 2, tested by whether mode is a substring of "01&08" or
     * "03&09".
     */
    public static String getAirconditionerBModeText(Context context, String mode) {
        String text = "";
        String[] modes = context.getResources().getStringArray(R.array.aircondition_b_mode);
        if ("05".equalsIgnoreCase(mode)) {
            text = modes[0];
        } else if ("01&08".contains(mode)) {
            text = modes[1];
        } else if ("03&09".contains(mode)) {
            text = modes[2];
        } else if ("07".equalsIgnoreCase(mode)) {
            text = modes[3];
        }
        return text;
    }

    /**
     * After the exact 01 check, each code is tested by whether mode is a substring of the literal,
     * so an exact code such as "14" selects entry 6. Codes that are not listed, such as 02, 10 or
     * 17, give an empty string.
     */
    public static String getAirconditionerCModeText(Context context, String mode) {
        String text = "";
        String[] modes = context.getResources().getStringArray(R.array.aircondition_c_mode);
        if ("01".equalsIgnoreCase(mode)) {
            text = modes[0];
        } else if ("03".contains(mode)) {
            text = modes[1];
        } else if ("04".contains(mode)) {
            text = modes[2];
        } else if ("11".contains(mode)) {
            text = modes[3];
        } else if ("12".contains(mode)) {
            text = modes[4];
        } else if ("13".contains(mode)) {
            text = modes[5];
        } else if ("14".contains(mode)) {
            text = modes[6];
        } else if ("15".contains(mode)) {
            text = modes[7];
        } else if ("16".contains(mode)) {
            text = modes[8];
        } else if ("18".contains(mode)) {
            text = modes[9];
        } else if ("19".contains(mode)) {
            text = modes[10];
        }
        return text;
    }

    /**
     * Codes 01, 03, 07 and 10 map to entries 0 to 3. After the first check, matching is by
     * substring as in the type C table.
     */
    public static String getAirconditionerDModeText(Context context, String mode) {
        String text = "";
        String[] modes = context.getResources().getStringArray(R.array.aircondition_d_mode);
        if ("01".equalsIgnoreCase(mode)) {
            text = modes[0];
        } else if ("03".contains(mode)) {
            text = modes[1];
        } else if ("07".contains(mode)) {
            text = modes[2];
        } else if ("10".contains(mode)) {
            text = modes[3];
        }
        return text;
    }

    /**
     * A switch on a String throws on null, hence the guard. Codes 01 to 07 map to entries 0 to 6,
     * and anything else stays empty.
     */
    public static String getDehumidifierModeText(Context context, String mode) {
        String text = "";
        String[] modes = context.getResources().getStringArray(R.array.dehumidifier_mode);
        if (mode != null) {
            switch (mode) {
                case "01":
                    text = modes[0];
                    break;
                case "02":
                    text = modes[1];
                    break;
                case "03":
                    text = modes[2];
                    break;
                case "04":
                    text = modes[3];
                    break;
                case "05":
                    text = modes[4];
                    break;
                case "06":
                    text = modes[5];
                    break;
                case "07":
                    text = modes[6];
                    break;
            }
        }
        return text;
    }

    /**
     * Type B knows only codes 01, 02 and 06, and 06 maps to entry 2.
     */
    public static String getDehumidifierBModeText(Context context, String mode) {
        String text = "";
        String[] modes = context.getResources().getStringArray(R.array.dehumidifierB_mode);
        if ("01".equalsIgnoreCase(mode)) {
            text = modes[0];
        } else if ("02".equalsIgnoreCase(mode)) {
            text = modes[1];
        } else if ("06".equalsIgnoreCase(mode)) {
            text = modes[2];
        }
        return text;
    }

    /**
     * Default air cleaner table: codes 01 to 05 map to entries 0 to 4.
     */
    public static String getAircleanerModeText(Context context, String mode) {
        String text = "";
        String[] modes = context.getResources().getStringArray(R.array.aircleaner_mode);
        if ("01".equalsIgnoreCase(mode)) {
            text = modes[0];
        } else if ("02".equalsIgnoreCase(mode)) {
            text = modes[1];
        } else if ("03".equalsIgnoreCase(mode)) {
            text = modes[2];
        } else if ("04".equalsIgnoreCase(mode)) {
            text = modes[3];
        } else if ("05".equalsIgnoreCase(mode)) {
            text = modes[4];
        }
        return text;
    }

    /**
     * Codes 01, 02, 03 and 05 map to entries 0 to 3; code 04 is skipped.
     */
    public static String getAircleanerIModeText(Context context, String mode) {
        String text = "";
        String[] modes = context.getResources().getStringArray(R.array.aircleaner_mode_i);
        if ("01".equalsIgnoreCase(mode)) {
            text = modes[0];
        } else if ("02".equalsIgnoreCase(mode)) {
            text = modes[1];
        } else if ("03".equalsIgnoreCase(mode)) {
            text = modes[2];
        } else if ("05".equalsIgnoreCase(mode)) {
            text = modes[3];
        }
        return text;
    }

    public static String getAircleanerIShortModeText(Context context, String mode) {
        String text = "";
        String[] modes = context.getResources().getStringArray(R.array.aircleaner_mode_i);
        if ("01".equalsIgnoreCase(mode)) {
            text = modes[0];
        } else if ("02".equalsIgnoreCase(mode)) {
            text = modes[1];
        }
        return text;
    }

    /**
     * Codes 01, 02 and 05 map to entries 0, 1 and 2.
     */
    public static String getAircleanerDModeText(Context context, String mode) {
        String text = "";
        String[] modes = context.getResources().getStringArray(R.array.aircleaner_d_mode);
        if ("01".equalsIgnoreCase(mode)) {
            text = modes[0];
        } else if ("02".equalsIgnoreCase(mode)) {
            text = modes[1];
        } else if ("05".equalsIgnoreCase(mode)) {
            text = modes[2];
        }
        return text;
    }

    /**
     * Builds "mode + separator + temperature" for boilers. Mode text comes from the default table
     * for B, E, G and unlisted types, from the B table for C, D, H and I, and is empty for F. The
     * temperature is derived only when mode is non-empty. Example: type F, mode "01", interior
     * "22.5" → empty mode, "22℃".
     */
    private static String getBoilerStatusText(Context context, DeviceData device) {
        String mode = "";
        String temp = "";
        if (TextUtils.isEmpty(device.mode)) {
            mode = "";
        } else {
            // The nested negations select the table. A type that is none of B, E or G, none of C,
            // D, H or I, and not F falls to the default table. F gets no mode text at all.
            if (!"B".equalsIgnoreCase(device.dvcType) &&
                    !"E".equalsIgnoreCase(device.dvcType) &&
                    !"G".equalsIgnoreCase(device.dvcType)) {
                if (!"C".equalsIgnoreCase(device.dvcType) &&
                        !"D".equalsIgnoreCase(device.dvcType) && !"H".equalsIgnoreCase(device.dvcType) && !"I".equalsIgnoreCase(device.dvcType)) {
                    if (!"F".equalsIgnoreCase(device.dvcType)) {
                        mode = getBoilerModeText(context, device.mode);
                    }

                } else {
                    mode = getBoilerBModeText(context, device.mode);
                }
            } else {
                mode = getBoilerModeText(context, device.mode);
            }


            // Mode 05 switches the displayed temperature to the floor heating target, for every
            // type.
            if ("05".equalsIgnoreCase(device.mode)) {
                temp = device.floor_heating_temperature_hope;
            } else {
                if ("F".equalsIgnoreCase(device.dvcType)) {
                    // Type F drops any fractional part by casting through float, so "22.5" and
                    // "22.9" both become "22": this truncates rather than rounds.
                    if (device.interior_temperature_hope != null && !device.interior_temperature_hope.isEmpty()) {
                        if (device.interior_temperature_hope.contains(".")) {
                            float temp_int = Float.parseFloat(device.interior_temperature_hope);
                            int iTemp = (int)temp_int;
                            temp = "" + iTemp;
                        }
                        else {
                            temp = device.interior_temperature_hope;
                        }
                    }
                } else {
                    temp = device.interior_temperature_hope;
                }
            }
        }

        if (TextUtils.isEmpty(temp)) {
            temp = "";
        } else {
            if ("E".equalsIgnoreCase(device.dvcType) || "F".equalsIgnoreCase(device.dvcType) || "G".equalsIgnoreCase(device.dvcType) || "H".equalsIgnoreCase(device.dvcType) || "I".equalsIgnoreCase(device.dvcType)) {
                temp = temp + "℃";
            } else {
                temp = temp + "º";
            }

        }

        return mode + context.getString(R.string.space) + temp;
    }

    /**
     * Only codes 01 and 05 are known. Entry 1 is trimmed, so any padding in that resource item is
     * dropped.
     */
    public static String getBoilerBModeText(Context context, String mode) {
        String text = "";
        String[] modes = context.getResources().getStringArray(R.array.boiler_mode_b);
        if ("01".equalsIgnoreCase(mode)) {
            text = modes[0];
        } else if ("05".equalsIgnoreCase(mode)) {
            text = modes[1].trim();
        }
        return text;
    }

    /**
     * Codes are not in index order: 01, 05, 02 and 04 map to entries 0 to 3, and code 03 has no
     * entry.
     */
    public static String getBoilerModeText(Context context, String mode) {
        String text = "";
        String[] modes = context.getResources().getStringArray(R.array.boiler_mode);
        if ("01".equalsIgnoreCase(mode)) {
            text = modes[0];
        } else if ("05".equalsIgnoreCase(mode)) {
            text = modes[1];
        } else if ("02".equalsIgnoreCase(mode)) {
            text = modes[2];
        } else if ("04".equalsIgnoreCase(mode)) {
            text = modes[3];
        }
        return text;
    }

    /**
     * Passes three "on"/"off" strings into the strongbox format resource, in the order button
     * active, access notification, event notification. Anything other than exactly "on", including
     * null, becomes "off".
     */
    private static String getStrongboxStatusText(Context context, DeviceData device) {
        String buttonActive = "";
        String accessNoti = "";
        String eventNoti = "";

        if (TextUtils.equals("on", device.button_active)) {
            buttonActive = "on";
        } else {
            buttonActive = "off";
        }
        if (TextUtils.equals("on", device.access_notification_set)) {
            accessNoti = "on";
        } else {
            accessNoti = "off";
        }
        if (TextUtils.equals("on", device.event_notification_set)) {
            eventNoti = "on";
        } else {
            eventNoti = "off";
        }

        String text = context.getString(R.string.strongbox_mode_default_setting,
                buttonActive,
                accessNoti,
                eventNoti);
        return text;
    }

    /**
     * Hot water shows off only for "01", and cold water shows off only for "off", both ignoring
     * case; any other value shows on. The two parts are joined with " / ".
     */
    private static String getWaterpurifierStatusText(Context context, DeviceData device) {
        String hotUse = "";
        String coldUse = "";

        if (device.hot_water_use.equalsIgnoreCase("01")) {
            hotUse = context.getString(R.string.device_hotuse_off);
        } else {
            hotUse = context.getString(R.string.device_hotuse_on);
        }
        if (device.cold_water_use.equalsIgnoreCase("off")) {
            coldUse = context.getString(R.string.device_colduse_off);
        } else {
            coldUse = context.getString(R.string.device_colduse_on);
        }

        String text = hotUse + " / " + coldUse;

        return text;
    }

    /**
     * Airflow codes map to the array in reverse: 00 → entry 0, 01 → entry 3, 02 → entry 2, 03 →
     * entry 1. An unknown or null airflow gives an empty string.
     */
    private static String getRangeHoodWindLevelText(Context context, DeviceData device) {
        String mode = "";
        String[] modes = context.getResources().getStringArray(R.array.range_mode_wind_level);
        if ("00".equalsIgnoreCase(device.airflow)) {
            mode = modes[0];
        } else if ("01".equalsIgnoreCase(device.airflow)) {
            mode = modes[3];
        } else if ("02".equalsIgnoreCase(device.airflow)) {
            mode = modes[2];
        } else if ("03".equalsIgnoreCase(device.airflow)) {
            mode = modes[1];
        }
        return mode;
    }

    /**
     * Same reversed mapping as getRangeHoodWindLevelText, but taking the airflow string directly.
     * The two must change together to stay consistent.
     */
    public static String getRangeModeWindLevelText(Context context, String airflow) {
        String mode = "";
        String[] modes = context.getResources().getStringArray(R.array.range_mode_wind_level);
        if ("00".equalsIgnoreCase(airflow)) {
            mode = modes[0];
        } else if ("01".equalsIgnoreCase(airflow)) {
            mode = modes[3];
        } else if ("02".equalsIgnoreCase(airflow)) {
            mode = modes[2];
        } else if ("03".equalsIgnoreCase(airflow)) {
            mode = modes[1];
        }
        return mode;
    }

    /**
     * Codes 01, 02 and 03 map to entries 2, 0 and 1 of the blackbox array.
     */
    public static String getBlackboxControlKindText(Context context, String type) {
        String text = "";
        String[] types = context.getResources().getStringArray(R.array.blackbox_control_kind);
        if ("01".equalsIgnoreCase(type)) {
            text = types[2];
        } else if ("02".equalsIgnoreCase(type)) {
            text = types[0];
        } else if ("03".equalsIgnoreCase(type)) {
            text = types[1];
        }
        return text;
    }

    /**
     * Mirrors the non-type-B branch of getRobotCleanerStatusText.
     */
    public static String getRobotCleanerModeText(Context context, String mode) {
        String text = "";
        if ("01".equalsIgnoreCase(mode)) {    // 자동 청소 모드
            text = context.getString(R.string.auto_clean_start);
        } else if ("02".equalsIgnoreCase(mode)) {
            text = context.getString(R.string.charge_start);
        }
        return text;
    }

    /**
     * Same mapping as the type B branch of getRobotCleanerStatusText. equals is case-sensitive
     * here, and an unmatched state gives an empty string.
     */
    public static String getRobotCleanerCleaningText(Context context, String cleaning, String cleaning_course) {
        String text = "";
        if ("01".equals(cleaning)) {    //작동 중
            text = getRobotCleanerCourseText(context, cleaning_course);
        } else if ("02".equals(cleaning)) { //충전
            text = context.getString(R.string.robot_charge);
        } else if ("03".equals(cleaning)) { //대기
            text = context.getString(R.string.robot_waiting);
        }
        return text;
    }

    /**
     * Codes 01 to 03 map to entries 0 to 2 of the robot cleaner course array; anything else gives
     * an empty string.
     */
    public static String getRobotCleanerCourseText(Context context, String course) {
        String text = "";
        String[] modes = context.getResources().getStringArray(R.array.range_mode_robot_cleaner_mode);
        if ("01".equalsIgnoreCase(course)) {
            text = modes[0];
        } else if ("02".equalsIgnoreCase(course)) {
            text = modes[1];
        } else if ("03".equalsIgnoreCase(course)) {
            text = modes[2];
        }
        return text;
    }

    /**
     * Amount codes 01 to 03 map to entries 0 to 2. Code 01 is matched case-sensitively and the
     * others ignoring case, which makes no difference for digit codes.
     */
    public static String getHumidifierKindText(Context context, String kind) {
        String text = "";
        String[] modes = context.getResources().getStringArray(R.array.humidifier_a_kind);
        if ("01".equals(kind)) {
            text = modes[0];
        } else if ("02".equalsIgnoreCase(kind)) {
            text = modes[1];
        } else if ("03".equalsIgnoreCase(kind)) {
            text = modes[2];
        }
        return text;
    }

    /*****<!--- add icon Info URL START ---!>*****/
    public static HashMap<String, Object> mIconInfoMap = new HashMap<>();

    /**
     * Fills the map from Preferences only while it is non-null and empty, so once it holds entries
     * the in-memory copy is used directly. If the stored map is empty, the read repeats on every
     * icon lookup.
     */
    private static void ensureIconMapLoaded() {
        if (mIconInfoMap != null && mIconInfoMap.isEmpty()) {
            // The cast expects Preferences to return a HashMap of per-kind maps, in the shape
            // parseImgURL writes.
            HashMap<String, Object> IconMap = (HashMap<String, Object>) Preferences.getIconListMap();
            mIconInfoMap = IconMap;
        }
    }

    /**
     * Looks up the per-kind map, then the key within it. An unknown kind yields null, the get on
     * it throws, the exception is logged, and the default is returned. A kind that exists but
     * lacks the key returns null, not the default.
     */
    private static String getIconInfo(String kindCd, String infoName, String defaultValue) {
        String url = defaultValue;
        try {
            url = ((HashMap<String, String>) mIconInfoMap.get(kindCd)).get(infoName);
        } catch (Exception e) {
            AppLogger.exception(e);
        }
        return url;
    }
    /**
     * The kind's display name, or an empty string when the kind is unknown.
     */
    public static String getKindName(String kindCd) {
        ensureIconMapLoaded();
        return getIconInfo(kindCd, KEY_INFO_KIND_NAME, "");
    }

    /**
     * Each icon getter follows one pattern: load the map if needed, then return the URL stored
     * under its key, or "none" when the kind is unknown.
     */
    public static String getRegistrationIcon(String kindCd) {
        ensureIconMapLoaded();
        return getIconInfo(kindCd, KEY_INFO_ICON_REG, "none");
    }

    public static String getCompleteRegistrationIcon(String kindCd) {
        ensureIconMapLoaded();
        return getIconInfo(kindCd, KEY_INFO_ICON_REG_COMPLETE, "none");
    }

    public static String getHubHomeIcon(String kindCd) {
        ensureIconMapLoaded();
        return getIconInfo(kindCd, KEY_INFO_ICON_HUB_HOME, "none");
    }

    public static String getHubHomeDimIcon(String kindCd) {
        ensureIconMapLoaded();
        return getIconInfo(kindCd, KEY_INFO_ICON_HUB_HOME_DIM, "none");
    }

    public static String getWidgetIcon(String kindCd) {
        ensureIconMapLoaded();
        return getIconInfo(kindCd, KEY_INFO_ICON_WIDGET, "none");
    }

    public static String getWidgetDimIcon(String kindCd) {
        ensureIconMapLoaded();
        return getIconInfo(kindCd, KEY_INFO_ICON_WIDGET_DIM, "none");
    }

    public static String getModePopupDimIcon(String kindCd) {
        ensureIconMapLoaded();
        return getIconInfo(kindCd, KEY_INFO_ICON_MODE_POPUP_DIM, "none");
    }

    public static String getModeScheduleIcon(String kindCd) {
        ensureIconMapLoaded();
        return getIconInfo(kindCd, KEY_INFO_ICON_MODE_SCHEDULE, "none");
    }

    /**
     * Merges a server icon list into the static map and persists the whole map. Each kind gets a
     * fresh inner map holding its display name plus one FILE_URL per ICON_TYPE, and a repeated
     * ICON_TYPE keeps the last URL. Kinds in the list replace their old entry wholesale, and kinds
     * absent from the list keep theirs. A null or empty list returns before anything is written.
     */
    public static void parseImgURL(List<ReqModularizeGetIconList.IconDvcKindCd> iconList) {
        AppLogger.d(TAG, "parseImgURL() start...");

        if (iconList == null || iconList.isEmpty()) return;
        // Recreated if null so the merge has a target; ensureIconMapLoaded never fills a null map.
        if (mIconInfoMap == null) {
            mIconInfoMap = new HashMap<>();
        }

        Iterator<ReqModularizeGetIconList.IconDvcKindCd> itemIterator = iconList.iterator();
        while (itemIterator.hasNext()) {
            ReqModularizeGetIconList.IconDvcKindCd iKindCd = itemIterator.next();

            // A new map per kind, so icon types from an earlier response do not linger for this
            // kind.
            HashMap<String, String> iKindMap = new HashMap<>();
            // The name shares the inner map with the icon types, so an ICON_TYPE of "kindName"
            // would replace it.
            iKindMap.put(KEY_INFO_KIND_NAME, iKindCd.ICON_DVC_KIND_NM);

            List<ReqModularizeGetIconList.IconDvc> iconDvcList = iKindCd.ICON_DVC_LIST;
            Iterator<ReqModularizeGetIconList.IconDvc> iconDvcIterator = iconDvcList.iterator();
            while (iconDvcIterator.hasNext()) {
                ReqModularizeGetIconList.IconDvc iconDvc = iconDvcIterator.next();
                iKindMap.put(iconDvc.ICON_TYPE, iconDvc.FILE_URL);
            }

            // 기기 종류별 아이콘 정보를 저장한다.
            mIconInfoMap.put(iKindCd.ICON_DVC_KIND_CD, iKindMap);
        }

        // 기기 아이콘 정보를 저장한다.
        Preferences.setIconListMap(mIconInfoMap);
        AppLogger.d(TAG, "parseImgURL() end...");
    }
    /*****<!--- add icon Info URL END   ---!>*****/

    public static boolean needsWifiFlow(String connMthdCd, String makerCd) {
        // Java binds && before ||, so "S2S" is required only for WINIX. LISAHOME, DUOBACK and
        // SKMAGIC return true for any connection method, including null. Example: connMthdCd "WFI"
        // with DUOBACK's maker code returns true, and with WINIX's returns false.
        return "S2S".equals(connMthdCd) && DeviceMaker.WINIX == DeviceMaker.strToDeviceMaker(makerCd)
                || DeviceMaker.LISAHOME == DeviceMaker.strToDeviceMaker(makerCd)
                || DeviceMaker.DUOBACK == DeviceMaker.strToDeviceMaker(makerCd)
                || DeviceMaker.SKMAGIC == DeviceMaker.strToDeviceMaker(makerCd);
    }

    /**
     * Returns Object because the result may be a popup, the shared WebViewManager instance or a
     * fragment. It returns null for a null device and for any combination no branch matches. The
     * branches are tried in order, so moving one changes which flow a device gets.
     */
    public static Object createRegistFragment(ReqDeviceDeviceList.DeviceListData device, List<ReqDeviceDeviceList.DeviceListData> deviceDatas, boolean isConnected) {
        Object fm = null;
        if(device == null)
            return fm;

        // The maker is looked up once; unknown maker codes become NONE and reach only the generic
        // branches.
        DeviceMaker maker = DeviceMaker.strToDeviceMaker(device.makerCd);
        // The shared manager is fetched up front, but only the two Web branches configure and
        // return it.
        WebViewManager manager = WebViewManager.getInstance();
        // A connected LG device always gets the target-change popup, before the connection method
        // is considered.
        if(maker == DeviceMaker.LG_ELECTORIC && isConnected) {
            fm = new LgThinQ2ChangeTargetPopup(device.oauthLoginUrl, device.dvcCd, device.makerCd);
        } else if("Web".equalsIgnoreCase(device.dvcRegiNavi) && "S2S".equals(device.connMthdCd)){
            if(maker == DeviceMaker.NUGU) {
                manager.setRequestInfo("s2s", "", device.makerCd, device.dvcKindCd, device.dvcCd, device.dvcNm, null, device.packageUrl, null);
            }
            else if (maker == DeviceMaker.WINGUARD) {
                manager.setRequestInfo("s2s", "", device.makerCd, device.dvcKindCd, device.dvcCd, device.dvcNm, null, device.packageUrl, null, device.shCertId);
            } else {
                manager.setRequestInfo("s2s", "", device.makerCd, device.dvcKindCd, device.dvcCd, device.dvcNm);
            }
            fm = manager;
        } else if ("Web".equalsIgnoreCase(device.dvcRegiNavi) && "VTL".equals(device.connMthdCd)) {
            manager.setRequestInfo("vtl", "", device.makerCd, device.dvcKindCd, device.dvcCd, device.dvcNm);
            fm = manager;
        } else if ("WFI".equals(device.connMthdCd) || "SCG".equals(device.connMthdCd)) {
            fm = DeviceRegisterFlowMainWiFiFragment.createInstance(device, deviceDatas);
        } else if ("S2S".equals(device.connMthdCd)) {
            // Within S2S, the maker-specific screens are tried first. A non-empty oauthLoginUrl
            // sends any remaining maker to the hybrid login, so SKMAGIC, RINNAI and the Wi-Fi
            // makers reach their own branches only when that URL is empty. SKMAGIC is decided
            // before needsWifiFlow is asked.
            if(maker == DeviceMaker.SONE) {
                fm = new DeviceRegistSoneLandingFragment(device);
            } else if(maker == DeviceMaker.SAMSUNG_ELECTRIC) {
                fm = new DeviceRegistSecStoSLoginFragment(device);
            } else if (maker == DeviceMaker.AWAIR || maker == DeviceMaker.LG_ELECTORIC || maker == DeviceMaker.HYUNDAI_CAR || maker == DeviceMaker.KIA_CAR || !TextUtils.isEmpty(device.oauthLoginUrl)) {
                fm = DeviceRegisterStoSHybridFragment.createInstance(device);
            } else if(maker == DeviceMaker.SKMAGIC) {
                fm = new DeviceRegistMagicLoginFragment(device);
            } else if(maker == DeviceMaker.RINNAI) {
                fm = new DeviceRegistRinnaiNoticeFragment(device);
            } else if(DeviceUtils.needsWifiFlow(device.connMthdCd, device.makerCd)) {
                // 와이파이 연결 처리 해야 하는 기기
                fm = DeviceRegisterFlowMainWiFiFragment.createInstance(device, deviceDatas);
            } else {
                fm = new DeviceRegistStoSLoginFragment(device);
            }
        } else if("BRG".equals(device.connMthdCd)) {
            // Bridge devices reuse the Wi-Fi flow.
            fm = DeviceRegisterFlowMainWiFiFragment.createInstance(device, deviceDatas);
        } else if("ZWV".equals(device.connMthdCd)) {
            // Two or more custom bridges need a bridge choice first. Zero, one or a null list goes
            // straight to the slave flow.
            if(device.customBridgeList != null && device.customBridgeList.size() >= 2) {
                fm = new DeviceRegistBridgeListFragment(device);
            } else {
                fm = new DeviceRegistFlowMainSlaveFragment(device);
            }
        } else if("BLE".equals(device.connMthdCd)) {
            // Only the four tracker makers have a BLE flow; any other BLE maker leaves the result
            // null.
            if(maker == DeviceMaker.TRACKER || maker == DeviceMaker.TRACKER_SOS
                    || maker == DeviceMaker.TRACKER_IM_HERE_PURPLE || maker == DeviceMaker.TRACKER_IM_HERE_ORANGE_GRAY) {
                fm = new DeviceRegistTrackerNameFragment(device);
            }
        } else if("BTVBOX".equals(device.connMthdCd)) {
            fm = new DeviceRegistBTvMainFragment(device);
        }
        // Any connection method not listed above, including null, falls through and returns null.
        return fm;
    }

    /**
     * Picks the settings screen for a device's kind and type, comparing types with resource
     * strings rather than literals. NONE and SECURITY are treated as boilers, as in
     * getDeviceStatusText. The result is null for kinds with no branch, and for unmatched types: a
     * boiler whose type matches none of dvc_type_b to dvc_type_f, an air conditioner that is
     * neither A nor B, or a humidifier other than A.
     */
    public static Fragment createDeviceSettingFragment(Context context, DeviceData deviceData, SetIndexListener listener) {

        DeviceKind kind = DeviceKind.strToDeviceKind(deviceData.dvcKindCd);
        String dvcType = deviceData.dvcType;
        // Declared as BaseFragment but returned as Fragment; stays null when no branch assigns it.
        BaseFragment fragment = null;
        if (kind == DeviceKind.NONE) {
            kind = DeviceKind.BOILER;
        } else if (kind == DeviceKind.SECURITY) {
            kind = DeviceKind.BOILER;
        }

        if (kind == DeviceKind.BOILER){
            // Boiler type F returns at once, with the same result as assigning and falling
            // through. The other types are shifted: dvc_type_b gets the A fragment, dvc_type_c the
            // B fragment, and dvc_type_d and dvc_type_e share the C fragment.
            if (TextUtils.equals(context.getString(R.string.dvc_type_f), dvcType)) {
                return new DeviceSettingBoilerFFragment(listener);
            } else if (TextUtils.equals(context.getString(R.string.dvc_type_b), dvcType)) {
                fragment = new DeviceSettingBoilerAFragment(listener);
            } else if (TextUtils.equals(context.getString(R.string.dvc_type_c), dvcType)) {
                fragment = new DeviceSettingBoilerBFragment(listener);
            } else if (TextUtils.equals(context.getString(R.string.dvc_type_d), dvcType)) {
                fragment = new DeviceSettingBoilerCFragment(listener);
            } else if (TextUtils.equals(context.getString(R.string.dvc_type_e), dvcType)) {
                fragment = new DeviceSettingBoilerCFragment(listener);
            }
        } else if (kind == DeviceKind.AIRCONDITIONING) {
            // Air conditioners have settings only for types A and B.
            if (TextUtils.equals(context.getString(R.string.dvc_type_a), dvcType)) {
                fragment = new DeviceSettingAirconditionerAFragment(listener);
            } else if (TextUtils.equals(context.getString(R.string.dvc_type_b), dvcType)) {
                fragment = new DeviceSettingAirconditionerBFragment(listener);
            }
        } else if (kind == DeviceKind.AIRPURIFIER) {
            if (TextUtils.equals(context.getString(R.string.dvc_type_a), dvcType)) {
                fragment = new DeviceSettingAirpurifierAFragment(listener);
            } else if (TextUtils.equals(context.getString(R.string.dvc_type_b), dvcType)) {
                fragment = new DeviceSettingAirpurifierBFragment(listener);
            } else {
                fragment = new DeviceSettingAirpurifierCFragment(listener);
            }
        } else if (kind == DeviceKind.DEHUMIDIFIER) {
            if (TextUtils.equals(context.getString(R.string.dvc_type_a), dvcType)) {
                fragment = new DeviceSettingDehumidifierAFragment(listener);
            } else {
                fragment = new DeviceSettingDehumidifierBFragment(listener);
            }
        } else if (kind == DeviceKind.AIRCLEANER) {
            if (TextUtils.equals(context.getString(R.string.dvc_type_c), dvcType)) {
                fragment = new DeviceSettingAircleanerCFragment(listener);
            } else if (TextUtils.equals(context.getString(R.string.dvc_type_d), dvcType)) {
                fragment = new DeviceSettingAircleanerDFragment(listener);
            } else if (TextUtils.equals(context.getString(R.string.dvc_type_e), dvcType)) {
                fragment = new DeviceSettingAircleanerEFragment(listener);
            } else if (TextUtils.equals(context.getString(R.string.dvc_type_f), dvcType) ||
                    TextUtils.equals(context.getString(R.string.dvc_type_g), dvcType) ||
                    TextUtils.equals(context.getString(R.string.dvc_type_h), dvcType)) {
                fragment = new DeviceSettingAircleanerCFragment(listener);
            } else if (TextUtils.equals(context.getString(R.string.dvc_type_i), dvcType) ||
                    TextUtils.equals(context.getString(R.string.dvc_type_k), dvcType)) {
                fragment = new DeviceSettingAircleanerIFragment(listener);
            } else if(TextUtils.equals(context.getString(R.string.dvc_type_m), dvcType) ||
                    TextUtils.equals(context.getString(R.string.dvc_type_n), dvcType) ||
                    TextUtils.equals(context.getString(R.string.dvc_type_o), dvcType) ||
                    TextUtils.equals(context.getString(R.string.dvc_type_p), dvcType) ||
                    TextUtils.equals(context.getString(R.string.dvc_type_q), dvcType) ||
                    TextUtils.equals(context.getString(R.string.dvc_type_r), dvcType) ||
                    TextUtils.equals(context.getString(R.string.dvc_type_s), dvcType) ||
                    TextUtils.equals(context.getString(R.string.dvc_type_t), dvcType) ||
                    TextUtils.equals(context.getString(R.string.dvc_type_u), dvcType) ||
                    TextUtils.equals(context.getString(R.string.dvc_type_v), dvcType)) {
                fragment = new DeviceSettingAircleanerMFragment(listener);
            } else {
                fragment = new DeviceSettingAircleanerAFragment(listener);
            }
        } else if (kind == DeviceKind.HOOD) {
            fragment = new DeviceSettingRangeHoodFragment(listener);
        } else if (kind == DeviceKind.STRONGBOX) {
            fragment = new DeviceSettingStrongBoxFragment(listener);
        } else if (kind == DeviceKind.WATERPURIFIER) {
            fragment = new DeviceSettingWaterpurifierAFragment(listener);
        } else if (kind == DeviceKind.ROBOTVACUUMCLEANER) {
            fragment = new DeviceSettingRobotCleanerFragment(listener);
        } else if (kind == DeviceKind.HUMIDIFIER) {
            // Only humidifier type A has a settings screen; other types return null.
            if (TextUtils.equals(context.getString(R.string.dvc_type_a), dvcType)) {
                fragment = new DeviceSettingHumidifierAFragment(listener);
            }
        }

        return fragment;
    }

    /**
     * Returns the main control screen for a device, or null when the screen is shown another way
     * or no branch matches. The type argument is checked first. "Web" configures and shows the
     * shared hybrid view, "Ext" opens an external app or a popup, and "MagicWeb" builds a web
     * fragment. Apart from the tracker check in the Web path, these three ignore the kind; only
     * other types reach the kind and dvcTypeCd chain.
     */
    public static Fragment createDeviceMainFragment(Context context, String type, String makerCd, String url, String kindCode, String dvcTypeCd, String dvcCd, String dvcNm, String packageUrl, String shCertId, String dvcNick, String type1, Bundle bundle) {
        DeviceKind kind = DeviceKind.strToDeviceKind(kindCode);
        Fragment fragment = null;
        if ("Web".equalsIgnoreCase(type)) {
            // The page name is "dc" by default and "module_dc" when type1 is "Y". A bundle kind of
            // "map" switches it to "map", which wins over module_dc.
            String name = "dc";
            if("Y".equals(type1)) {
                name = "module_dc";
            }

            String hybrid_kind = "";
            if (bundle != null)
                hybrid_kind = bundle.getString("kind");
            if (!TextUtils.isEmpty(hybrid_kind) && hybrid_kind.equals("map")) {
                name = "map";
            }

            // For this tracker code, both agreements must be given. Otherwise a toast is shown and
            // null is returned before WebViewManager is touched.
            if(kind==DeviceKind.TRACKER && dvcCd.equals("DVC0000244")){

                if (!Preferences.getLocAgrYn() || !Preferences.getPtbAgrYn()) {
                    ToastHelper.showToast(context.getString(R.string.popup_agreement_tracker_sos_disagree));
                    return null;
                }
            }
            // After it is configured, the view is shown directly. fragment stays null, so callers
            // get null for the Web type.
            WebViewManager.getInstance().setRequestInfo(name, url, makerCd, kindCode, dvcCd, dvcNm, dvcNick, null, shCertId);
            WebViewManager.getInstance().showView(true);
        } else if ("Ext".equalsIgnoreCase(type)) {
            // A null or empty packageUrl shows a popup, on the activity that hosts the hybrid view
            // when context is not an activity (the home's view model passes the application).
            if (packageUrl == null || packageUrl.isEmpty()) {
                SimplePopup popup = new SimplePopup(context.getString(R.string.popup_cctv_no_packageurl, dvcNm), null, null);
                (context instanceof BaseActivity ? (BaseActivity) context : WebViewManager.getInstance().getCurrentActivity()).showDialog(popup);
            } else {
                // With a package URL the work is handed to CommonUtils.startDeviceAppOrMarket; no
                // fragment is returned on either Ext path.
                CommonUtils.startDeviceAppOrMarket(context, packageUrl);
            }
        } else if ("MagicWeb".equalsIgnoreCase(type)) {
            // The login id and token come from the bundle. The token-taking constructor is used
            // only when both are non-empty; otherwise only the id, possibly empty or null, is
            // passed.
            String loginId = "";
            String token = "";
            if(bundle != null) {
                loginId = bundle.getString("companyUserId");
                token = bundle.getString("SkMagicAccessToken");
            }
            if(!TextUtils.isEmpty(loginId) && !TextUtils.isEmpty(token)) {
                fragment = new DeviceMainSkMagicWebFragment(shCertId, loginId, token);
            } else {
                fragment = new DeviceMainSkMagicWebFragment(shCertId, loginId);
            }
        } else if (kind == DeviceKind.SECURITY) {
            // Security devices always get the emergency page on the village web server, and it is
            // returned immediately.
            Fragment emergencyFragment = BaseWebViewFragment.Companion.createInstance(com.skt.sh.network.model.ServerEnvironmentKt.getVillageWebServer() + "/emergency/main", "");
            return emergencyFragment;
        } else if (kind == DeviceKind.KIMCHIFRIDGE) {
            // Kimchi fridge types B and D get the five-room screen; every other type, including
            // null, gets the three-room screen.
            if ("B".equalsIgnoreCase(dvcTypeCd) || "D".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainKimchiRoom5(url, kindCode);
            } else
                fragment = new DeviceMainKimchiRoom3(url, kindCode);
        } else if (kind == DeviceKind.DEHUMIDIFIER) {
            if ("A".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainDehumidifierAFragment(url, kindCode);
            } else if("B".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainDehumidifierBFragment(url, kindCode);
            }
        } else if (kind == DeviceKind.BOILER) {
            // Boiler types B and C get the A and B fragments, and D and E share the C fragment.
            // Any other type returns null.
            if ("B".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainBoilerAFragment(url, kindCode);
            } else if ("C".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainBoilerBFragment(url, kindCode);
            } else if ("D".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainBoilerCFragment(url, kindCode);
            } else if ("E".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainBoilerCFragment(url, kindCode);
            }
        } else if (kind == DeviceKind.DOORLOCK) {
            // Door lock types A and D share the A fragment and E has its own; any other type
            // returns null.
            if ("A".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainDoorlockAFragment(url, kindCode);
            } else if ("D".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainDoorlockAFragment(url, kindCode);
            } else if ("E".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainDoorlockEFragment(url, kindCode);
            }
        } else if (kind == DeviceKind.GASVALVE) {
            // Gas valve types A and C share one screen. D and E share the E screen, which also
            // receives the type code, and F has its own.
            if ("A".equalsIgnoreCase(dvcTypeCd) || "C".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainGasvalveAFragment(url, kindCode);
            } else if ("E".equalsIgnoreCase(dvcTypeCd) || "D".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainGasvalveEFragment(url, kindCode, dvcTypeCd);
            } else if ("F".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainGasvalveFFragment(url, kindCode);
            }
        } else if (kind == DeviceKind.AIRCONDITIONING) {
            if ("A".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainAirconditionerAFragment(url, kindCode);
            } else if ("B".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainAirconditionerBFragment(url, kindCode);
            }
        } else if (kind == DeviceKind.AIRPURIFIER) {
            if ("A".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainAirpurifierAFragment(url, kindCode);
            } else if ("B".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainAirpurifierBFragment(url, kindCode);
            } else {
                fragment = new DeviceMainAirpurifierCFragment(url, kindCode);
            }
        } else if (kind == DeviceKind.AIRCLEANER) {
            // Same grouping as the settings factory for types C to K. There is no M group here, so
            // types M to V and any other type land on the A fragment.
            if ("C".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainAircleanerCFragment(url, kindCode);
            } else if ("D".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainAircleanerDFragment(url, kindCode);
            } else if ("E".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainAircleanerEFragment(url, kindCode);
            } else if ("F".equalsIgnoreCase(dvcTypeCd) || "G".equalsIgnoreCase(dvcTypeCd) || "H".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainAircleanerCFragment(url, kindCode);
            } else if ("I".equalsIgnoreCase(dvcTypeCd) || "K".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainAircleanerIFragment(url, kindCode);
            } else {
                fragment = new DeviceMainAircleanerAFragment(url, kindCode);
            }
        } else if (kind == DeviceKind.SMARTSWITCH || kind == DeviceKind.SMARTPLUG || kind == DeviceKind.SMARTCONCENT) {
            // DEVICE_CNT is 0 when there is no bundle or the key is missing. A count above one
            // shows the group list for any of the three kinds, ahead of every per-kind screen.
            int device_cnt = 0;
            if (bundle != null)
                device_cnt = bundle.getInt("DEVICE_CNT");

            if (device_cnt > 1) {
                fragment = new DeviceSmartGroupListFragment(dvcCd, kindCode);
            } else if (kind == DeviceKind.SMARTSWITCH) {
                fragment = new DeviceMainSmartSwitchCFragment(url, kindCode);
            } else if (kind == DeviceKind.SMARTPLUG) {
                // Smart plug type A gets the A screen and types B or C get the B screen; other
                // plug types return null. Smart concentrators always use the A plug screen, with
                // their own kind passed in.
                if ("A".equalsIgnoreCase(dvcTypeCd)) {
                    fragment = new DeviceMainSmartPlugAFragment(url, kindCode, kind);
                } else if ("B".equalsIgnoreCase(dvcTypeCd) || "C".equalsIgnoreCase(dvcTypeCd)) {
                    fragment = new DeviceMainSmartPlugBFragment(url, kindCode, dvcTypeCd);
                }
            } else if (kind == DeviceKind.SMARTCONCENT) {
                fragment = new DeviceMainSmartPlugAFragment(url, kindCode, kind);
            }
        } else if (kind == DeviceKind.RICECOOKER) {
            fragment = new DeviceMainRiceCookerFragment(url, kindCode);
        } else if (kind == DeviceKind.BLACKBOX) {
            fragment = new DeviceMainBlackboxFragment(url, kindCode);
        } else if (kind == DeviceKind.SENSER) {
            // Sensor type A is the motion screen and type B the opening screen; other types return
            // null.
            if ("A".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainMotionSensorFragment(url, kindCode);
            } else if("B".equalsIgnoreCase(dvcTypeCd)) {
                fragment = new DeviceMainOpeningSensorFragment(url, kindCode);
            }
        } else if (kind == DeviceKind.WATERPURIFIER) {
            fragment = new DeviceMainWaterpurifierAFragment(url, kindCode);
        } else if (kind == DeviceKind.GASALARM) {
            fragment = new DeviceMainGasAlarmAFragment(url, kindCode);
        } else if (kind == DeviceKind.HOOD) {
            fragment = new DeviceMainRangeHoodFragment(url, kindCode);
        } else if (kind == DeviceKind.STRONGBOX) {
            fragment = new DeviceMainStrongBoxFragment(url, kindCode);
        } else if (kind == DeviceKind.ROBOTVACUUMCLEANER) {
            fragment = new DeviceMainRobotCleanerFragment(url, kindCode);
        } else if (kind == DeviceKind.WASHER) {
            fragment = new DeviceMainWasherAFragment(url, kindCode);
        }

        // Null for every kind without a branch, such as FRIDGE or CCTV, and for unmatched types
        // within a kind.
        return fragment;
    }


}
