/*
 * Card item pairing a HomeCardViewModel with energy card data, which defaults to a
 * default-constructed EnergyCardInfo.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonVillageMain

class EnergyUsageCard (val viewModel: HomeCardViewModel,
                       val energyCardInfo: ReqCommonVillageMain.EnergyCardInfo = ReqCommonVillageMain.EnergyCardInfo()

) : CardItem() {

}
