/*
 * Shows a full-screen dialog that the user cannot cancel. It lists the terms that need
 * re-agreement, lets the user check each term or all of them, and sends the choices to the server.
 * Each provInfo becomes a TermsAgreementItem, and the adapter and the ViewModel share that list.
 * The adapter binds the rows and opens a detail screen, while the ViewModel watches each item's
 * checked flag to keep allTermsChecked and readyToConfirm current. confirm() sends the agreed and
 * disagreed codes, and on result code 1 it fires updated, which the dialog observes to dismiss
 * itself.
 */
package com.skt.sh.ui.popup

import android.content.Context
import android.content.Intent
import android.databinding.Observable
import android.databinding.ObservableBoolean
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.sh.R
import com.skt.sh.databinding.ItemTermsAgreementBinding
import com.skt.sh.databinding.PopupUpdateTermsAgreementBinding
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqMemberProvInfoReAgrList
import com.skt.sh.network.model.ReqMemberSetProvInfoUserAgree
import com.skt.sh.network.model.errorMessage
import com.skt.sh.ui.activity.TermsDetailActivity
import com.skt.sh.ui.viewmodel.SingleLiveEvent
import com.skt.sh.util.ToastHelper

class UpdateTermsAgreementPopup(
    provInfos: List<ReqMemberProvInfoReAgrList.ProvInfo>
) : BaseDialog() {

    /**
     * Built on first access and needs an attached Context, so it is first read in onCreateView.
     * The adapter and the ViewModel hold this same list, so checking a row reaches the ViewModel's
     * callbacks.
     */
    private val termsItems by lazy {
        provInfos.map { TermsAgreementItem.of(context!!, it) }.toList()
    }

    class TermsItemViewHolder(val binding: ItemTermsAgreementBinding) :
        RecyclerView.ViewHolder(binding.root)

    class TermsAdapter(
        private val termsItems: List<TermsAgreementItem>
    ) : RecyclerView.Adapter<TermsItemViewHolder>() {

        override fun getItemCount(): Int {
            return termsItems.size
        }

        override fun onBindViewHolder(holder: TermsItemViewHolder, position: Int) {
            holder.binding.item = termsItems[position]
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermsItemViewHolder {
            val binding = ItemTermsAgreementBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // The listener is set once at inflation but reads binding.item at click time, so a
            // recycled holder opens the url of the row it currently shows.
            binding.showDetail.setOnClickListener {
                binding.root.context.also { context ->
                    context.startActivity(
                        Intent(
                            binding.root.context,
                            TermsDetailActivity::class.java
                        ).apply {
                            putExtra("url", binding.item!!.detailUrl)
                        })
                }
            }
            return TermsItemViewHolder(binding)
        }
    }

    class ViewModel(
        val context: Context,
        private val termsItems: List<TermsAgreementItem>
    ) {
        val allTermsChecked = ObservableBoolean()
        val updated = SingleLiveEvent<Boolean>()
        val readyToConfirm = ObservableBoolean()

        /**
         * Any change to an item's checked flag recomputes both flags. The last line gives
         * readyToConfirm its starting value, because the callbacks fire only on later changes;
         * allTermsChecked is not set here.
         */
        init {
            termsItems.forEach {
                it.checked.addOnPropertyChangedCallback(object :
                    Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(observable: Observable?, i: Int) {
                        allTermsChecked.set(allAgreed)
                        readyToConfirm.set(allMandatoryAgreed)
                    }
                })
            }
            readyToConfirm.set(allMandatoryAgreed)
        }

        /**
         * Returns true for an empty list.
         */
        private val allAgreed: Boolean
            get() {
                termsItems.forEach {
                    if (!it.checked.get()) return false
                }
                return true
            }

        /**
         * Only mandatory items count. For example, with a mandatory item unchecked and an optional
         * item checked, this is false; with the mandatory item checked and the optional item
         * unchecked, it is true.
         */
        private val allMandatoryAgreed: Boolean
            get() {
                termsItems.forEach {
                    if (it.mandatory && !it.checked.get()) {
                        return false
                    }
                }
                return true
            }

        /**
         * Copies allTermsChecked's current value onto every item. Each set fires the callbacks,
         * which then recompute allTermsChecked from the items.
         */
        fun toggleAllAgree() {
            val checked = allTermsChecked.get()
            termsItems.forEach { it.checked.set(checked) }
        }

        fun confirm() {
            // Every item goes into exactly one of the two code lists, chosen by its checked state
            // at call time.
            val agree = ReqMemberSetProvInfoUserAgree().also {
                it.agreeKindCd = termsItems.filter { it.checked.get() }.map { it.code }.toList()
                it.disagreeKindCd = termsItems.filter { !it.checked.get() }.map { it.code }.toList()
            }

            val successHandler = Callback<ReqBase.ResBase>()

            successHandler.success { updated.call() }
            successHandler.failure { ToastHelper.showToast(resultMsg) }
            successHandler.errors { status ->
                ToastHelper.showToast(
                    errorMessage(context, status)
                )
            }

            // The Callback's handler lists are run by hand. pre runs before the request. On a
            // network failure, errors runs and then post. On success, default runs, then success
            // or failure by resultCd, then post.
            successHandler.pre.forEach { it() }
            agree.request(object : HttpRequestTask.OnNetworkResponseListener {

                override fun onNetworkFail(response: ReqBase.ResBase, status: Int) {
                    successHandler.errors.forEach { it(response, status) }
                    successHandler.post.forEach { it() }
                }

                override fun onNetworkSuccess(response: ReqBase.ResBase) {
                    successHandler.default.forEach { it(response) }
                    // Only resultCd 1 counts as success. Any other value shows the response's
                    // resultMsg as a toast.
                    when (response.resultCd) {
                        1 -> successHandler.success.forEach { it(response) }
                        else -> successHandler.failure.forEach { it(response) }
                    }
                    successHandler.post.forEach { it() }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
        // Back and outside taps cannot close the dialog, so it closes only through dismiss().
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = PopupUpdateTermsAgreementBinding.inflate(inflater, container, false)
        val viewModel = ViewModel(inflater.context, termsItems)
        // observeForever needs no lifecycle owner. The dialog closes when updated fires after a
        // confirm() that returns result code 1.
        viewModel.updated.observeForever { dismiss() }
        binding.viewmodel = viewModel
        binding.termsList.adapter = TermsAdapter(termsItems)
        return binding.root
    }
}
