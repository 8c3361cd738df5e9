/*
 * Wraps the home data request for the view model's current location as a Maybe. It emits the
 * response on success. A server-side failure shows a fatal popup, and network errors are handled
 * by whether home data already exists.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonVillageMain
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe

class HomeDataSubscriber(private val viewModel: HomeViewModel) :
    MaybeOnSubscribe<ReqCommonVillageMain.ResCommonVillageMain> {
    override fun subscribe(emitter: MaybeEmitter<ReqCommonVillageMain.ResCommonVillageMain>) {
        viewModel.homeDataSource.getHomeData(viewModel.location) {
            success { emitter.onSuccess(this) }

            failure { viewModel.showFatalErrorPopup(resultMsg) }

            errors { errCode ->
                if (viewModel.homeData.value == null) {
                    viewModel.onFatalNetworkError(errCode, this)
                } else {
                    viewModel.onNetworkError(errCode, this)
                    viewModel.refreshed()
                }
            }

            // Post runs on every path. After onSuccess, this onComplete is ignored by the Maybe.
            // On failure or error, it ends the Maybe empty, so no consumer runs.
            post { emitter.onComplete() }

        }
    }
}
