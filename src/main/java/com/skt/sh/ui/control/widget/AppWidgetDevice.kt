/*
 * Data class for one device shown in an app widget. Nearly all of its fields are strings.
 * appWidgetId ties the device to a widget, and dvcName matches the column that the version 2
 * migration adds.
 */
package com.skt.sh.ui.control.widget

data class AppWidgetDevice (


        val uid: String,
        val name: String,
        var code: String,

        var serviceType: String,
        var groupYn: String,
        var connectedYn: String,
        var controllableYn: String,
        var payUseCode: String,

        var kindCode: String,
        var kindName: String,

        var makerName: String,
        var sortIndex: String,
        var statusTemp: String,

        var controlFuncCode: String,
        var controlFuncStatus: String,
        var controlFuncValue: String,

        var type: String,
        val orderNum: Int,
        val appWidgetId: Int,

        val dvcName: String
)
