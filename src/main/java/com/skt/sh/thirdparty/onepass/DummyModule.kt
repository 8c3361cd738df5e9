/*
 * Placeholder module that OnePass holds before any initModule call. It reports itself supported
 * and ignores init, release and door requests. Its only state is a running flag that startService
 * and stopService flip, so OnePass's running-state guards still behave consistently.
 */
package com.skt.sh.thirdparty.onepass

import com.skt.sh.data.ResidentialInfo

class DummyModule: OnePass.Module {
    companion object {
        private const val MODULE_NAME = "Dummy"
    }

    override val moduleName = MODULE_NAME
    private var isServiceRunning = false

    override fun init(residentialInfo: ResidentialInfo) {
    }

    override fun isServiceRunning() = isServiceRunning

    override fun isSupported() = ModuleStatus.SUPPORTED

    override fun release() {
    }

    override fun requestDoorOpen(onSuccess: () -> Unit) {
    }

    override fun startService() {
        setServiceRunning(true)
    }

    override fun stopService() {
        setServiceRunning(false)
    }

    fun setServiceRunning(status: Boolean) {
        this.isServiceRunning = status
    }
}
