/*
 * Shows a non-cancelable popup that lists Wi-Fi entries in a RecyclerView and feeds choices to a
 * shared DeviceRegisterFlowWifiViewModel. Each row binding gets its entry and the same viewmodel,
 * so any row action in the layout goes straight to the viewmodel. The popup only closes through
 * its two buttons. The bottom button confirms through onPreferredWifiSelected(). The close button
 * clears the choice by passing null to setPreferredWifiInfo.
 */
package com.skt.sh.ui.popup

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.skt.sh.R
import com.skt.sh.databinding.ItemDeviceRegisterPreferredWifiBinding
import com.skt.sh.databinding.LayoutDeviceRegisterPreferredWifiListPopupBinding
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel
import com.skt.sh.util.Preferences.WifiInfo

import java.util.ArrayList

@SuppressLint("ValidFragment")
class DeviceRegisterSelectPreferredWifiPopup (private val viewModel: DeviceRegisterFlowWifiViewModel, private val wifiList: ArrayList<WifiInfo?>) : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutDeviceRegisterPreferredWifiListPopupBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        ).apply {
            // A lifecycle owner is needed so that LiveData expressions in the layout update while
            // the popup is shown.
            lifecycleOwner = this@DeviceRegisterSelectPreferredWifiPopup
            // The adapter receives the same list instance, not a copy, together with the popup's
            // viewmodel.
            preferredWifiList.adapter = WifiListAdapter(viewModel, wifiList)

            bottomButton.setOnClickListener {
                viewModel.onPreferredWifiSelected()
                dismiss()
            }
            closeBtn.setOnClickListener {
                viewModel.setPreferredWifiInfo(null)
                dismiss()
            }
        }.root
    }

    private class WifiListViewHolder(
        val binding: ItemDeviceRegisterPreferredWifiBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private class WifiListAdapter(
        private val viewModel: DeviceRegisterFlowWifiViewModel,
        private val wifiList: ArrayList<WifiInfo?>
    ) : RecyclerView.Adapter<WifiListViewHolder>() {

        /**
         * Null entries are counted too, so every slot in the list gets a row.
         */
        override fun getItemCount(): Int = wifiList.size

        override fun onBindViewHolder(holder: WifiListViewHolder, position: Int) {
            holder.binding.apply {
                // The entry may be null, and it is passed to the row binding as it is.
                info = wifiList[position]
                viewmodel = viewModel
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiListViewHolder {
            // The row is inflated with the parent for layout params but not attached, because
            // RecyclerView attaches its rows itself.
            return WifiListViewHolder(
                ItemDeviceRegisterPreferredWifiBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ),
                    parent,
                    false
                )
            )
        }
    }
}
