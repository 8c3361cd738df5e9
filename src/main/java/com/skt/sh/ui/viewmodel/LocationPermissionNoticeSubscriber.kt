/*
 * Emits a location-permission notice dialog at most once per view model, and only while fine
 * location is not granted, then completes synchronously.
 */
package com.skt.sh.ui.viewmodel

import android.Manifest
import com.skt.sh.SmartHomeConstants
import com.skt.sh.ui.popup.BaseDialog
import com.skt.sh.util.PermissionHelper
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class LocationPermissionNoticeSubscriber(private val model: HomeViewModel) : ObservableOnSubscribe<BaseDialog> {

    override fun subscribe(emitter: ObservableEmitter<BaseDialog>) {

        // Either a granted permission or a set guide flag skips the dialog, and the stream just
        // completes.
        if (!PermissionHelper.hasPermission(model.context, Manifest.permission.ACCESS_FINE_LOCATION) && !model.isLocationPermissionGuided) {

            model.popupFactory.locationPermissionNoticePopup { model.requestPermission( Manifest.permission.ACCESS_FINE_LOCATION, SmartHomeConstants.REQUEST_PERMISSION_LOCATION_HUBHOME) }.apply {
                skipWhen {
                    // The permission is checked again inside this lambda rather than reusing the
                    // result above, so it reflects the state when the lambda runs.
                    PermissionHelper.hasPermission(
                            model.context,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                }

                emitter.onNext(this)
            }

            // The flag is set even if the dialog ends up skipped, so the notice is offered only
            // once.
            model.isLocationPermissionGuided = true
        }

        emitter.onComplete()
    }
}
