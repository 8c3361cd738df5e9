/*
 * Backs a terms-agreement screen. Six per-term checkbox states feed an all-terms checkbox and a
 * mandatory-agreed flag through MediatorLiveData sources. Term detail URLs are fetched once at
 * construction and looked up by code when a detail page is requested. Toggling all copies the
 * all-terms value to each term, which then re-derives the all-terms value.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.MediatorLiveData
import android.content.Intent
import com.skt.sh.network.model.v2.ReqMemberProv
import com.skt.sh.ui.activity.TermsDetailActivity
import com.skt.sh.util.AppLogger

class TermsAgreementViewModel(app: Application, val from: String = "") : BaseViewModel(app) {

	val allTerms = CompoundViewProperty()
	val serviceTerms = CompoundViewProperty()
	val locationTerms = CompoundViewProperty()
	val privacyTerms = CompoundViewProperty()
	val marketingTerms = CompoundViewProperty()
	val smsTerms = CompoundViewProperty()
	val billingTerms = CompoundViewProperty()
	val mandatoryTermsAgreed = MediatorLiveData<Boolean>()

	private val termsList = listOf(serviceTerms, locationTerms, privacyTerms, marketingTerms, smsTerms, billingTerms)
	private val mandatoryTermsList = listOf(serviceTerms, smsTerms, billingTerms)
	/**
	 * Maps agreement kind code to URL; empty until the request in loadTermsUrl succeeds.
	 */
	private val termsUrl = LinkedHashMap<String, String>()

	/**
	 * True only when all six terms are checked; a term with no value yet counts as unchecked.
	 */
	val allTermsAgreed: Boolean get() = termsList.all { it.checked.value == true }

	init {
		loadTermsUrl()
		for (list in termsList) {
			allTerms.checked.addSource(list.checked) {
				allTerms.checked.value = allTermsAgreed
			}
		}
		for (prop in mandatoryTermsList) {
			mandatoryTermsAgreed.addSource(prop.checked) {
				// Only the service, SMS and billing terms are required, so location, privacy and
				// marketing never affect this flag.
				mandatoryTermsAgreed.value = mandatoryTermsList.all { it.checked.value == true }
			}
		}
	}

	private fun loadTermsUrl() {
		val req = ReqMemberProv()
		req.request<ReqMemberProv.ResMemberProv> {
			success { onLoadTermsUrl(this) }
			failure { AppLogger.report(IllegalStateException("Failed to load terms")) }
			errors { onNetworkError(it, this) }
		}
	}

	private fun onLoadTermsUrl(res: ReqMemberProv.ResMemberProv) {
		termsUrl.clear()
		for (term in res.resultList) {
			termsUrl[term.agrKindCd] = term.agrKindUrl
		}
	}

	fun showTermsDetail(termsCode: String) {
		if (!termsUrl.containsKey(termsCode)) {
			AppLogger.w(this, "!! Terms code $termsCode is not exist")
			return
		}
		val intent = Intent(context, TermsDetailActivity::class.java)
		intent.putExtra("url", termsUrl[termsCode])
		intent.putExtra("from", from)
		intent.putExtra("terms_code", termsCode)
		startActivity(intent)
	}

	fun toggleAllAgree() {
		// The !! throws if allTerms.checked has no value yet.
		val checked = allTerms.checked.value!!
		for (term in termsList) {
			term.checked.value = checked
		}
	}
}
