/*
 * Points requests at villageApiServer unless a subclass sets serverUrl afterwards.
 */
package com.skt.sh.network.model

open class ReqVillageBase :
    ReqBase() {
    init {
        serverUrl = villageApiServer
    }
}
