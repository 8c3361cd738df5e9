/*
 * Runs the flow for registering new LG devices under a status command id. On creation it loads
 * grouped candidate devices into deviceListLiveData. radioOnclick then keeps one checked device
 * per group, disables that serial in the other groups, and publishes the total checked count
 * through deviceSelectedLiveData. changeBottomBtn sets modeIndex, which decides whether the bottom
 * button sends the checked devices through reqRegisterLgDevice or finishes the activity. Results
 * reach the screen as DeviceRegisterFlowLgCommand values.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.databinding.ObservableBoolean
import com.skt.sh.R
import com.skt.sh.network.model.ReqDeviceRegistDevice
import com.skt.sh.network.model.ReqDeviceStsQueListForLG
import com.skt.sh.ui.control.regist.DeviceRegisterFlowLgSelectFragment
import com.skt.sh.util.ToastHelper

class DeviceRegisterFlowLgViewModel(
    app: Application,
    private val stsCommandId: String
) : BaseViewModel(app) {

    enum class FlowStep(val step: Int){
        DeviceSelect(0),
        Registering(1)
    }

    /**
     * Starts at 0, which matches neither mode constant, so onClickBottomBtn does nothing until
     * changeBottomBtn has run.
     */
    var modeIndex  = 0
    val deviceListLiveData = MutableLiveData<List<ReqDeviceStsQueListForLG.DeviceStsQueList>>()
    /**
     * Holds the number of checked devices across all groups. It is reset to 0 after every
     * successful load.
     */
    var deviceSelectedLiveData = MutableLiveData<Int>()
    val registerEnabled = ObservableBoolean()

    companion object {
        const val IS_REG_MODE = 1
        const val IS_RESULT_MODE = 2
    }
    sealed class DeviceRegisterFlowLgCommand : Command() {
        object RegisterLgDevice : DeviceRegisterFlowLgCommand()

        object ChangeConfirmBtnForResult: DeviceRegisterFlowLgCommand()
        data class RegisterLgDeviceResult(val reqrGrpId: String) : DeviceRegisterFlowLgCommand()
        data class ChangeSelectedDevice(val num: Int): DeviceRegisterFlowLgCommand()
    }

    init {
        reqDeviceStsQueList()
    }

    private fun changeSelectedDevice(position: Int){
        deviceSelectedLiveData.value = position
    }

    /**
     * On success the whole list is replaced and the count reset. On failure the server message is
     * shown as a toast.
     */
    private fun reqDeviceStsQueList() {
        ReqDeviceStsQueListForLG().apply {
            commandId = stsCommandId
        }.request<ReqDeviceStsQueListForLG.ResDeviceStsQueList> {
            success {
                deviceListLiveData.value = resultList
                deviceSelectedLiveData.value = 0
            }
            failure { ToastHelper.showToast(resultMsg) }
            errors { onNetworkError(it, this) }
        }
    }

    fun changeBottomBtn(position: Int){
        // IS_REG_MODE enters register mode; any other position switches to result mode.
        if(position == IS_REG_MODE){
            modeIndex = IS_REG_MODE
        } else{
            modeIndex = IS_RESULT_MODE
            command(DeviceRegisterFlowLgCommand.ChangeConfirmBtnForResult)
        }
    }

    fun onClickBottomBtn(){
        if(modeIndex == IS_REG_MODE) reqRegisterLgDevice()
        else if(modeIndex == IS_RESULT_MODE) finishActivity()
    }


    fun radioOnclick(groupNum: Int, childNum: Int) {
        // The list is cast to MutableList and its entries' isChecked values are changed in place.
        // Only deviceSelectedLiveData gets a new value.
        val list = deviceListLiveData.value as MutableList<ReqDeviceStsQueListForLG.DeviceStsQueList>
        val resultList =  deviceListLiveData.value?.get(groupNum) as ReqDeviceStsQueListForLG.DeviceStsQueList

        // Tapping the device that is already checked in this group changes nothing.
        if(resultList.lgNewDvcList[childNum].isChecked == DeviceRegisterFlowLgSelectFragment.CHECK) return

        // isChecked: 0 = not selected, 1 = selected, 2 = already selected in another group
        var beforeSelectedDevice = ""
        // Saves the previously checked serial and clears every entry that is not disabled, so only
        // the tapped one ends up checked. Example: A checked, B tapped gives before = A, then B
        // checked.
        resultList.lgNewDvcList?.forEach {
            if(it.isChecked == DeviceRegisterFlowLgSelectFragment.CHECK) beforeSelectedDevice = it.device_sn
            if(it.isChecked != DeviceRegisterFlowLgSelectFragment.DISABLE) it.isChecked = DeviceRegisterFlowLgSelectFragment.NOT_CHECK_ENABLE
        }
        resultList.lgNewDvcList?.get(childNum)?.isChecked = DeviceRegisterFlowLgSelectFragment.CHECK

        val afterSelectedDevice = resultList.lgNewDvcList[childNum].device_sn
        var count = 0

        // Counts checked entries in every group. In the other groups, the newly chosen serial
        // becomes disabled and the previously chosen serial is re-enabled. Example: A was checked
        // in group 0 and disabled in group 1; tapping B in group 0 disables B in group 1 and frees
        // A there.
        list.forEachIndexed { index, deviceStsQueList ->
            deviceStsQueList.lgNewDvcList.forEachIndexed { index1, device ->
                if(device.isChecked == DeviceRegisterFlowLgSelectFragment.CHECK) count++
                if(groupNum != index){
                    val otherGroupNumDeviceSN = list[index].lgNewDvcList[index1].device_sn
                    if(afterSelectedDevice == otherGroupNumDeviceSN) list[index].lgNewDvcList[index1].isChecked = DeviceRegisterFlowLgSelectFragment.DISABLE
                    if(beforeSelectedDevice.isNotEmpty() && beforeSelectedDevice == otherGroupNumDeviceSN) list[index].lgNewDvcList[index1].isChecked = DeviceRegisterFlowLgSelectFragment.NOT_CHECK_ENABLE
                }
            }
        }
        // Example: one checked device in each of two groups gives 2.
        changeSelectedDevice(count)
    }

    /**
     * Empties the current list in place before fetching it again.
     */
    fun refresh(){
        (deviceListLiveData.value as MutableList<ReqDeviceStsQueListForLG.DeviceStsQueList>?)?.clear()
        reqDeviceStsQueList()
    }

    fun reqRegisterLgDevice(){
        ReqDeviceRegistDevice().apply {
            // The top-level device code comes from the first group's old device, so the list must
            // be loaded and non-empty. The other top-level fields are sent blank, and details
            // travel per device in stsRequestRegi.
            dvcCd = deviceListLiveData.value!![0].lgOldDvcInfo.dvcCd
            regMakerId = ""
            regModelId = ""
            regSerialNo = ""
            regModelType = ""
            reqDevId = ""
            brdgDvcId = ""
            regSsid = ""
            reqDevKey = ""
            soneRegDtm = ""
            deviceListLiveData.value!!.forEach { item ->
                item.lgNewDvcList.forEach {
                    if (it.isChecked == DeviceRegisterFlowLgSelectFragment.CHECK) {
                        val deviceData = ReqDeviceRegistDevice.DeviceData()
                        // Removes every "_n" from the candidate's code before sending it.
                        deviceData.dvcCd = it.dvcCd.replace("_n", "")
                        deviceData.regMakerId = it.device_mf_id
                        deviceData.regModelId = it.device_model_id
                        deviceData.regSerialNo = it.device_sn
                        deviceData.dvcNickNm = ""
                        deviceData.reqDevId = ""
                        deviceData.reqDevKey = ""
                        // Links each new device to the old device of the group it was chosen in.
                        deviceData.oldRtnDvcId = item.lgOldDvcInfo.rtnDvcId
                        this.stsRequestRegi.add(deviceData)
                    }
                }
            }
        }.request<ReqDeviceRegistDevice.ResDeviceRegistDevice> {
            success {
                command(DeviceRegisterFlowLgCommand.RegisterLgDeviceResult(this.reqrGrpId))
            }
            failure {
                // Result code 1304 shows the already-registered alert, whose confirm returns to
                // the device category list. Any other failure shows a toast.
                if (1304 == resultCd) {
                    showAlertPopup(
                            message = context.getString(R.string.device_already_registered),
                            onConfirm = {
                                command(DeviceRegisterFlowCommand.Main.PopToDeviceCategoryList)
                            }
                    )
                } else {
                    ToastHelper.showToast(resultMsg)
                }
            }
            errors { onNetworkError(it, this) }
        }
    }

    class Factory(
            private val app: Application,
            private val stsCommandId: String?
    ) : ViewModelProvider.Factory {
        /**
         * Looks up an (Application, String) constructor by reflection, so any class created
         * through this factory must declare one.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return modelClass.getConstructor(Application::class.java, String::class.java).newInstance(app, stsCommandId)
        }
    }
}
