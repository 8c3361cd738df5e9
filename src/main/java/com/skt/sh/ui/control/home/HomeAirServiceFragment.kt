/*
 * Shows a fixed air-service screen by inflating its layout, leaving the container unattached so
 * the framework adds the view.
 */
package com.skt.sh.ui.control.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.sh.R
import com.skt.sh.ui.control.BaseFragment

class HomeAirServiceFragment: BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_air_service, container, false)
    }
}
