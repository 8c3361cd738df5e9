/*
 * Lists old devices, one row each, with a radio button under each row for every new device. A
 * row's view type is its new-device count, so onCreateViewHolder builds a holder with exactly that
 * many sub-rows, and binding fills them by index. The checked and enabled state lives in each
 * item's isChecked, not in the views. A click asks the view model to update that state, and then
 * the whole list is rebound.
 */
package com.skt.sh.ui.control.regist

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import com.skt.sh.R
import com.skt.sh.databinding.ItemDeviceRegisterFlowLgBinding
import com.skt.sh.network.model.ReqDeviceStsQueListForLG
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel

internal class DeviceListAdapter(private val viewModel : DeviceRegisterFlowLgViewModel) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private val deviceList = ArrayList<ReqDeviceStsQueListForLG.DeviceStsQueList>()

    override fun getItemCount(): Int {
        return deviceList.size
    }

    /**
     *  뷰 타입 -> idx에 해당하는 new 디바이스 리스트 크기
     */
    override fun getItemViewType(position: Int): Int {
        // For example, a row with 3 new devices gets type 3. RecyclerView reuses only holders of
        // the same type, so the holder has the 3 sub-rows that the bind loop indexes.
        return deviceList[position].lgNewDvcList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DeviceListTitleViewHolder) {
            holder.binding.oldItem = deviceList[position].lgOldDvcInfo
            holder.binding.viewmodel = viewModel

            // Only the first row shows the divider. Both branches set visibility because holders
            // are recycled.
            if(position != 0){
                holder.binding.headerDividerView.visibility = View.GONE
            }else{
                holder.binding.headerDividerView.visibility = View.VISIBLE
            }

            val deviceCount = holder.binding.deviceListLin.childCount

            for (idx in 0 until deviceCount) {
                val deviceDataBinding = holder.binding.deviceListLin.getChildAt(idx)

                deviceDataBinding.findViewById<RadioButton>(R.id.device_name_rb)!!.text =
                    deviceList[position].lgNewDvcList[idx].device_name
                checkRb(deviceDataBinding.findViewById(R.id.device_name_rb)!!,deviceList[position].lgNewDvcList[idx].isChecked)
             deviceDataBinding.findViewById<RadioButton>(R.id.device_name_rb)!!.setOnClickListener(object : View.OnClickListener {
                 override fun onClick(v: View?) {
                     // position and idx are captured at bind time. notifyDataSetChanged rebinds
                     // every row, so each listener is replaced with fresh indices.
                     viewModel.radioOnclick(position,idx)
                     notifyDataSetChanged()
                 }
             })
            }



        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDeviceRegisterFlowLgBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        val context = parent.context
        return DeviceListTitleViewHolder(binding, viewType, context)
    }

    fun setData(data: List<ReqDeviceStsQueListForLG.DeviceStsQueList>) {
        // Replaces the whole list and redraws every row.
        deviceList.clear()
        deviceList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * rb 상태 변경.
     *  isChecked = 1 : rb checkTrue.
     *  isChecked = 0 : rb checkFalse && 활성화.
     *  isChecked = 2 : rb 비활성화.
     */
    private fun checkRb(rb : RadioButton,isChecked : Int){

        // States 0, 1 and 2 set both isChecked and isEnabled because views are recycled; other
        // values change nothing.
        when(isChecked){
            //RadioButton 활성화
            DeviceRegisterFlowLgSelectFragment.NOT_CHECK_ENABLE -> {
                rb.isChecked = false
                rb.isEnabled = true
            }
            // RadioButtion 클릭
            DeviceRegisterFlowLgSelectFragment.CHECK -> {
                rb.isChecked = true
                rb.isEnabled = true
            }
            // RadioButton 비활성화
            DeviceRegisterFlowLgSelectFragment.DISABLE -> {
                rb.isChecked = false
                rb.isEnabled = false
            }
        }



    }
}
