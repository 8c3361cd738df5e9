/*
 * Groups the callback types that popups use to report user choices. Most extend
 * BasePopup.BaseDialogListener and deliver the DialogHost that fired along with the chosen values,
 * so one listener can tell dialogs apart by id or tag. Two extend OverBasePopup.OverPopupListener
 * instead. The agree, permission and service-end listeners pass no DialogHost at all.
 */
package com.skt.sh.ui.data;

import android.net.wifi.ScanResult;

import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.over.OverBasePopup;

/**
 * Serves only as a namespace; it declares no fields or methods of its own.
 */
public class PopupListeners
{
    public interface CommonBPopupListener extends BasePopup.BaseDialogListener
    {
        void onClick(DialogHost dialog, int index, int status);
    }

    public interface PasswordPopupListener extends BasePopup.BaseDialogListener
    {
        /**
         * Passes a ScanResult together with a password string.
         */
        void onClick(DialogHost dialog, int index, ScanResult scanResult, String password);
    }

    public interface LogoutPopupListener extends BasePopup.BaseDialogListener
    {
        void onClick(DialogHost dialog, int index, boolean isChecked);

    }

    public interface SimplePopupListener extends BasePopup.BaseDialogListener
    {
        void onClick(DialogHost dialog, int index);
    }

    public interface TimeSettingPopupListener extends BasePopup.BaseDialogListener
    {
        /**
         * Time values arrive as separate ints after ntype.
         */
        void onClick(DialogHost dialog, int ntype, int hour, int min, int sec);
    }

    public interface DateSettingPopupListener extends BasePopup.BaseDialogListener
    {
        void onClick(DialogHost dialog, int ntype, int year, int month, int day);
    }

    public interface RentallDateSettingPopupListener extends BasePopup.BaseDialogListener
    {
        /**
         * Delivers the start both as three ints and as start and end strings, plus a value string.
         */
        void onClick(DialogHost dialog, int ntype, int startYear, int startMonth, int startDate, String startdate, String enddate, String value);
    }
    public interface FoodTypeSettingPopupListener extends BasePopup.BaseDialogListener
    {
        void onClick(DialogHost dialog, int ntype, String value);
    }

    public interface RentallTypeSettingPopupListener extends BasePopup.BaseDialogListener
    {
        void onClick(DialogHost dialog, int ntype, String value,int idx);
    }

    public interface CdNmSelectPopupListener extends BasePopup.BaseDialogListener
    {
        void onClick(DialogHost dialog, int ntype, String value, String title);
    }

    public interface StoragePeriodSettingPopupListener extends BasePopup.BaseDialogListener
    {
        /**
         * Same shape as DateSettingPopupListener's onClick, with the type argument named ntype1.
         */
        void onClick(DialogHost dialog, int ntype1, int year, int month, int date);
    }

    public interface CookerSettingPopupListener extends BasePopup.BaseDialogListener
    {
        void onClick(DialogHost dialog, int level, String value);
    }

    public interface CookerCookingTimePopupListener extends BasePopup.BaseDialogListener
    {
        /**
         * value and finishVal are separate ints that follow ntype.
         */
        void onClick(DialogHost dialog, int ntype, int value, int finishVal);
    }

    public interface OffTimeSettingPopupListener extends BasePopup.BaseDialogListener
    {
        void onClick(DialogHost dialog, int h, int m, int s);
    }

    public interface ReservationTimeSettingPopupListener extends BasePopup.BaseDialogListener
    {
        /**
         * The String title sits between the hour and minute arguments, so callers must keep that
         * order.
         */
        void onClick(DialogHost dialog, int h, String title, int m, int s);
    }

    public interface OffMinSettingPopupListener extends BasePopup.BaseDialogListener
    {
        void onClick(DialogHost dialog, int m, int s);
    }

    public interface WattSettingPopupListener extends BasePopup.BaseDialogListener
    {
        void onClick(DialogHost dialog, int level, String value);
    }

    /**
     * Redeclares onOk from OverPopupListener and adds onSend for a second action.
     */
    public interface SecurityEmergencyListener extends OverBasePopup.OverPopupListener {
        @Override
        void onOk();
        void onSend();
    }

    /**
     * Adds nothing to OverPopupListener; it only gives that type a name in this group.
     */
    public interface OverPopupCommonListener extends OverBasePopup.OverPopupListener {

    }

    public interface SmartSleppSettingPopupListener extends BasePopup.BaseDialogListener
    {
        void onClick(DialogHost dialog, int h, int m);
    }

    public interface TimeSettingPopup2Listener extends BasePopup.BaseDialogListener
    {
        /**
         * Carries a state and a level before the hour and minute.
         */
        void onClick(DialogHost dialog, int state, int lv, int h, int m);
    }

    public interface SelectedWifiInfoListener extends BasePopup.BaseDialogListener
    {
        /**
         * Passes a connection flag with a title string and a Wi-Fi info string.
         */
        void onClick(DialogHost dialog, boolean bConn, String sTitle, String wifiInfo);
    }

    public interface WidgetUpdateCycleListener extends BasePopup.BaseDialogListener
    {
        void onClick(DialogHost dialog, String title, String updatecycle);
    }

    public interface AgreePopupListener extends BasePopup.BaseDialogListener {
        void onAgree();
        void onDisagree();
    }

    public interface OptionalPermissionPopupListener extends BasePopup.BaseDialogListener {
        void onOk();
        void onCancel();
    }

    public interface ServiceEndPopupListener extends BasePopup.BaseDialogListener {
        void onOk();
    }
}
