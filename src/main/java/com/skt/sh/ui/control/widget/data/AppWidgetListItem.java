/*
 * Holds one row of a widget list: either a section header with a title or a device row wrapping a
 * UserDeviceData. Each row also carries its view type, position, number and checked state. The
 * getters read through to the device data and return an empty string when there is none. The
 * is-methods return false in that case.
 */
package com.skt.sh.ui.control.widget.data;

import com.skt.sh.network.model.ReqWidgetSetVillageList;

import java.io.Serializable;

public class AppWidgetListItem implements Cloneable, Serializable {

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Set by callers; no constructor assigns it.
     */
    private int position;
    private int num;
    private int viewType;
    private String title;
    /**
     * Null for rows built with the int-only or title constructor, which the getters treat as
     * absent device data.
     */
    private ReqWidgetSetVillageList.UserDeviceData deviceData;

    /**
     * Starts false, and only setChecked changes it.
     */
    private boolean isChecked;

    public AppWidgetListItem(int viewType){
        this.viewType = viewType;
    }

    public AppWidgetListItem(int viewType,String title){

        this.viewType = viewType;
        this.title = title;

    }
    public AppWidgetListItem(int viewType,ReqWidgetSetVillageList.UserDeviceData item) {

        this.viewType = viewType;
        this.deviceData = item;
    }


    public int getViewType(){
        return viewType;
    }
    public String getSectionTitle(){
        return this.title;
    }
    public ReqWidgetSetVillageList.UserDeviceData getDeviceData(){ return this.deviceData; }

    public int getNum(){ return this.num; }

    public boolean isChecked(){ return this.isChecked; }

    public void setChecked(boolean checked){ this.isChecked = checked; }

    public int getPosition(){ return this.position; }

    public void setPosition(int pos){ this.position = pos; }

    public String getPayUseCd(){
        // Only a null deviceData yields an empty string; a null field inside it is returned as
        // null.
        return deviceData == null ? "" : deviceData.payUseCd;
    }

    public String getWidgetId(){
        return deviceData == null ? "" : deviceData.widgetId;
    }

    public String getWidgetNm(){
        return deviceData == null ? "" : deviceData.widgetNm;
    }

    public String getWidgetKindCd(){
        return deviceData == null ? "" : deviceData.widgetKindCd;
    }

    public String getWidgetKindNm(){
        return deviceData == null ? "" : deviceData.widgetKindNm;
    }

    public String getConnStatYn(){
        return deviceData == null ? "" : deviceData.connStatYn;
    }

    public String getControlYn(){
        return deviceData == null ? "" : deviceData.controlYn;
    }

    public boolean isConnStat() {
        // Comparing from the literal keeps this false when connStatYn is null.
        return deviceData != null && "Y".equals(deviceData.connStatYn);
    }

    public boolean isControl() {
        return deviceData != null && "Y".equals(deviceData.controlYn);
    }

    public boolean isTypeB2C(){
        // Calls equals on grpYn itself, so device rows need a non-null grpYn here and in the two
        // checks below.
        return deviceData != null && deviceData.grpYn.equals("D");
    }

    public boolean isTypeB2B(){
        return deviceData != null && deviceData.grpYn.equals("B");
    }

    public boolean isGroup() {
        return deviceData != null && deviceData.grpYn.equals("Y");
    }

    public boolean isTypeMode() {
        // True when svcType is "M" or "E"; device rows need a non-null svcType.
        return deviceData != null && (deviceData.svcType.equals("M") || deviceData.svcType.equals("E"));
    }

    public String getWidgetStatusTemp(){
        return deviceData == null ? "" : deviceData.widgetStatusTemp;
    }

    public String getWidgetControlFncCd(){
        return deviceData == null ? "" : deviceData.widgetControlFncCd;
    }

    public String getWidgetSvcType(){
        return deviceData == null ? "" : deviceData.svcType;
    }

    public String getWidgetControlFncStauts(){
        return deviceData == null ? "" : deviceData.widgetControlFncStauts;
    }
}
