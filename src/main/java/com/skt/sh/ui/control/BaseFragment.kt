/*
 * Base fragment that forwards view-level calls (popups, loading, toasts, keypad, close, back) to
 * the hosting activity through DelegateBaseView and moves between screens with an
 * MINavigationFragment. Setting the navigation fragment, and each push, wraps mTransListener in a
 * SmartHomeFragmentTransitioningListener, so transition start and completion toggle
 * isOnTransition, which the touch listener registered with the activity reads. obtainViewModel
 * creates a view model and at once attachViewModel wires its flow, view, toast, loading and dialog
 * streams to a BaseViewModelActivity. The dialog subscription lives in disposables, cleared in
 * onDestroyView together with the touch and scroll listeners. Analytics screen names are sent on
 * resume when this is the current navigation fragment and at every transition start.
 */
package com.skt.sh.ui.control

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver

import com.skplanet.beanstalk.motionidentity.collection.MINavigationFragment
import com.skt.sh.analytics.ScreenId
import com.skt.sh.analytics.ShAnalytics
import com.skt.sh.network.model.ReqBase
import com.skt.sh.ui.activity.BaseActivity
import com.skt.sh.ui.activity.BaseViewModelActivity
import com.skt.sh.ui.control.device.kimchifridge.ActionBarStyleKimchi
import com.skt.sh.ui.data.DialogHost
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.data.TouchEventListener
import com.skt.sh.ui.model.SmartHomeFragmentTransitioningListener
import com.skt.sh.ui.popup.BaseDialog
import com.skt.sh.ui.view.BaseView
import com.skt.sh.ui.view.DelegateBaseView
import com.skt.sh.ui.viewmodel.BaseViewModel
import com.skt.sh.util.AppLogger

import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment : Fragment(), MINavigationFragment.MINavigationInterface, DelegateBaseView {
    companion object {
        private const val TAG = "Fragment"
    }

    /**
     * Exposed as a plain Java field; assigned only in setNavigationFragment and read back through
     * the navigationFragment property.
     */
    @JvmField
    protected var mNavigationFragment: MINavigationFragment? = null
    /**
     * Subclasses override this to name their analytics screen; when it stays null, setFbScreen
     * passes a null screen name with the class simple name.
     */
    protected open val screenId: ScreenId? = null
    /**
     * Remembers the last enter state so setEnterState fires onEnterFragment or onExitFragment only
     * on a real change.
     */
    private var isEntered = false
    /**
     * True from mTransListener.onStart until onComplete, whatever the completion result.
     */
    private var isOnTransition = false
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    private var scrollView: View? = null

    /**
     * Added to the activity in onActivityCreated and removed in onDestroyView; it returns true
     * only while this fragment is visible and a transition is running, false otherwise.
     */
    private var onDispatchTouchEvent: TouchEventListener = object : TouchEventListener {
        override fun onDispatchTouchEvent(event: MotionEvent?): Boolean {
            return isVisible && isOnTransition
        }
    }

    /**
     * clear() in onDestroyView disposes the dialog subscription but keeps the container usable, so
     * a recreated view can attach again.
     */
    protected val disposables = CompositeDisposable()

    private val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    /**
     * Requires the host to be a BaseViewModelActivity; called before attachment or from another
     * activity type it throws IllegalStateException.
     */
    fun attachViewModel(viewModel: BaseViewModel) {
        val activity = this.activity as? BaseViewModelActivity

        if (activity != null) {
            viewModel.observeFlowCommand(this, activity::handleFlowCommand)
            viewModel.observeViewCommand(this, activity::handleViewCommand)
            viewModel.observeToastMessage(this, activity::showToast)
            viewModel.observeLoading(this, activity::showLoading)

            disposables.add(viewModel.observeDialog { dialog ->
                activity.showDialog(dialog)
            })

        } else {
            throw IllegalStateException("activity is not available")
        }
    }

    /**
     * Null when the host activity does not implement BaseView.
     */
    override val delegator: BaseView? get() = activity as? BaseView

    /**
     * Wrapping mTransListener here makes transitions of this navigation stack update
     * isOnTransition and the transition callbacks.
     */
    override fun setNavigationFragment(navigationFragment: MINavigationFragment) {
        this.mNavigationFragment = navigationFragment
        navigationFragment.setFragmentTransitioningListener(SmartHomeFragmentTransitioningListener(mTransListener))
    }

    override fun getNavigationFragment(): MINavigationFragment? {
        return mNavigationFragment
    }

    override fun showNetworkErrorPopup(code: Int, base: ReqBase.ResBase?, listener: PopupListeners.SimplePopupListener?) {
        super.showNetworkErrorPopup(code, base, listener)
    }

    /**
     * These overrides only call DelegateBaseView's implementations, named explicitly with a super
     * qualifier.
     */
    override fun showAlertPopup(titleRes: Int, message: CharSequence, buttonRes: Int, onConfirm: (() -> Unit)?,
                                onCancel: (() -> Unit)?, cancelable: Boolean) {
        super<DelegateBaseView>.showAlertPopup(titleRes, message, buttonRes, onConfirm, onCancel, cancelable)
    }

    override fun showMessagePopup(titleRes: Int, message: CharSequence, confirmRes: Int, onConfirm: (() -> Unit)?,
                                  cancelRes: Int, onCancel: (() -> Unit)?, onDismiss: (() -> Unit)?, cancelable: Boolean) {
        super<DelegateBaseView>.showMessagePopup(titleRes, message, confirmRes, onConfirm, cancelRes, onCancel, onDismiss, cancelable)
    }

    override fun dismissAllDialog() {
        super<DelegateBaseView>.dismissAllDialog()
    }

    override fun showDialog(dialog: BaseDialog) {
        super<DelegateBaseView>.showDialog(dialog)
    }

    override fun showLoading() {
        super<DelegateBaseView>.showLoading()
    }

    override fun showTransparentLoading() {
        super<DelegateBaseView>.showTransparentLoading()
    }

    override fun hideLoading() {
        super<DelegateBaseView>.hideLoading()
    }

    override fun showToast(toast: String?) {
        super<DelegateBaseView>.showToast(toast)
    }

    override fun startLogin() {
        super<DelegateBaseView>.startLogin()
    }

    override fun close(){
        super<DelegateBaseView>.close()
    }

    override fun back() {
        // Pops the navigation stack first. Falls back to the DelegateBaseView back only when no
        // navigation fragment is set or nothing was popped.
        if (!popFragment()) {
            super<DelegateBaseView>.back()
        }
    }

    override fun showKeypad() {
        super<DelegateBaseView>.showKeypad()
    }

    override fun hideKeypad() {
        super<DelegateBaseView>.hideKeypad()
    }

    override fun enableMultiTouch(enable: Boolean) {
        super<DelegateBaseView>.enableMultiTouch(enable)
    }

    /**
     * Default reports the back press as not handled; subclasses return true to claim it.
     */
    open fun onBackPressed(): Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        baseActivity?.addOnDispatchTouch(onDispatchTouchEvent)
    }

    override fun onDestroyView() {
        baseActivity?.removeOnDispatchTouch(onDispatchTouchEvent)

        // scrollView stays null unless setScrollActionBarDivider ran, so this call is skipped
        // then.
        scrollView?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)

        disposables.clear()

        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Reset the support library's private child fragment manager via reflection
        try {
            // If the field cannot be found or set, the exception is swallowed and the fragment is
            // left unchanged.
            val childFragmentManager = Fragment::class.java.getDeclaredField("mChildFragmentManager")
            childFragmentManager.isAccessible = true
            childFragmentManager.set(this, null)
        } catch (e: Exception) {
            //ignore
        }

    }

    override fun onResume() {
        super.onResume()
        // Only the fragment on top of the navigation stack reports its screen, so fragments
        // resumed beneath it send nothing.
        if (navigationFragment?.currentFragment == this) {
            setFbScreen()
        }
    }

    /**
     * The divider tracks the vertical offset: scrollY 0 hides it, any other value such as 12 shows
     * it.
     */
    fun setScrollActionBarDivider(scrollview: View, actionbar: ActionBarStyleADevice) {
        this.scrollView = scrollview
        this.scrollChangedListener = object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                val scrollY = scrollview.scrollY
                actionbar.enableDivider(scrollY != 0)
            }
        }
        scrollview.viewTreeObserver.addOnScrollChangedListener(this.scrollChangedListener)
    }

    /**
     * Same divider rule as the other overload, for the kimchi action bar style.
     */
    fun setScrollActionBarDivider(scrollview: View, actionbar: ActionBarStyleKimchi) {
        this.scrollView = scrollview
        this.scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
            val scrollY = scrollview.scrollY
            actionbar.enableDivider(scrollY != 0)
        }
        scrollview.viewTreeObserver.addOnScrollChangedListener(this.scrollChangedListener)
    }

    /**
     * Reinstalls the transition listener before each push; does nothing when no navigation
     * fragment is set.
     */
    fun pushFragment(fragment: Fragment, animated: Boolean = true) {
        navigationFragment?.let {
            it.setFragmentTransitioningListener(SmartHomeFragmentTransitioningListener(mTransListener))
            it.pushFragment(fragment, animated)
        }
    }

    /**
     * Returns false when no navigation fragment is set, which lets back fall through to the
     * delegate.
     */
    fun popFragment(): Boolean {
        return navigationFragment?.popFragment(true) ?: false
    }

    /**
     * Calling with true twice runs onEnterFragment once; a later false runs onExitFragment once.
     */
    fun setEnterState(enterState: Boolean) {
        if (enterState && !isEntered) {
            isEntered = true
            onEnterFragment()
        } else if (!enterState && isEntered) {
            isEntered = false
            onExitFragment()
        }
    }

    /**
     * Any button finishes the activity, but only if this fragment is still visible when clicked.
     */
    protected fun showNetworkErrorPopupAndFinishActivity(code: Int, base: ReqBase.ResBase?) {
        showNetworkErrorPopup(code, base, object: PopupListeners.SimplePopupListener {
            override fun onClick(popup: DialogHost?, which: Int) {
                if (isVisible) {
                    baseActivity?.finish()
                }
            }
        })
    }

    /**
     * Unlike the variant above, this pops the navigation stack instead of finishing the activity.
     */
    fun showNetworkErrorPopupAndDestroy(code: Int, base: ReqBase.ResBase?) {
        showNetworkErrorPopup(code, base, object: PopupListeners.SimplePopupListener {
            override fun onClick(popup: DialogHost?, which: Int) {
                if (isVisible) {
                    navigationFragment?.popFragment(true)
                }
            }
        })
    }

    protected open fun onEnterFragment() {
        AppLogger.v(TAG, ">> onEnterFragment: " + this.javaClass.simpleName)
    }

    protected open fun onExitFragment() {
        AppLogger.v(TAG, ">> onExitFragment: " + this.javaClass.simpleName)
    }

    protected open fun onTransitionStart() {
        AppLogger.v(TAG, ">> onTransitionStart: " + this.javaClass.simpleName)
    }

    protected open fun onTransitionEnd() {
        AppLogger.v(TAG, ">> onTransitionEnd: " + this.javaClass.simpleName)
    }

    /**
     * Shared by setNavigationFragment and pushFragment, so every transition of the stack reaches
     * this fragment's callbacks.
     */
    @JvmField
    protected val mTransListener = object : SmartHomeFragmentTransitioningListener.TransitionListener {
        override fun onStart() {
            isOnTransition = true
            onTransitionStart()
            // Reports the screen at the start of every transition, alongside the report in
            // onResume.
            setFbScreen()
        }

        override fun onComplete(result: Int) {
            isOnTransition = false
            // Only result 1 runs onTransitionEnd; any other result just clears the transition
            // flag.
            if (result == 1) {
                onTransitionEnd()
            }
        }
    }
    
    /**
     * Gives Java callers a no-argument overload that uses this fragment's screenId.
     */
    @JvmOverloads
    fun setFbScreen(screenId: ScreenId? = this.screenId) {
        ShAnalytics.setScreenName(activity, screenId?.screenName, javaClass.simpleName)
    }

    /**
     * A null factory lets ViewModelProviders use its default factory; attachViewModel runs on
     * every call, even when the provider returns an existing instance.
     */
    fun <T : BaseViewModel> obtainViewModel(modelClass: Class<T>, factory: ViewModelProvider.Factory? = null): T {
        return ViewModelProviders.of(this, factory).get(modelClass).also {
            attachViewModel(it)
        }
    }
}
