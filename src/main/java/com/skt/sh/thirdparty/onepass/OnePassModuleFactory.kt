/*
 * Matches the given name against each module's MODULE_NAME constant and builds a new module on
 * every call. Real modules are bound to the context, while the dummy takes no context.
 */
package com.skt.sh.thirdparty.onepass

import android.content.Context

/**
 * Picks the door module by the village's service source code (svcSrcCd). A code with no module
 * gets a DummyModule, so OnePass calls stay no-ops.
 */
object OnePassModuleFactory {
    fun createModule(context: Context, moduleName: String): OnePass.Module =
        when (moduleName) {
            LutechModule.MODULE_NAME -> LutechModule(context)
            BiskitModule.MODULE_NAME -> BiskitModule(context)
            else -> DummyModule()
        }
}
