/*
 * Turns UI requests into events a Fragment observes: navigation and activity actions as
 * FlowCommand, view actions as ViewCommand, other commands as Command, plus toast text and a
 * loading flag, each held in a MediatorLiveData. Dialogs go through an RxJava PublishSubject
 * instead. attachViewModel forwards a child model's streams into this model's own, so a Fragment
 * that observes only the parent also receives the child's events. onCleared tears this forwarding
 * down and clears each attached child.
 */
package com.skt.sh.ui.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import com.skt.sh.R
import com.skt.sh.network.model.ReqBase
import com.skt.sh.ui.popup.BaseDialog
import com.skt.sh.ui.popup.SimpleMessageDialog
import com.skt.sh.util.AppLogger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

private const val TAG = "ViewModel"

abstract class BaseViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Holds the application context, not an Activity's, which is why the lint warning is
     * suppressed. It is used to build network error dialogs.
     */
    @SuppressLint("StaticFieldLeak")
    var context: Context = app.applicationContext

    /**
     * Open so subclasses can replace the default error dialog. Unlike onFatalNetworkError, no
     * finish callback is passed.
     */
    internal open fun onNetworkError(errorCode: Int, base: ReqBase.ResBase? = null) {
        showDialog(SimpleMessageDialog.networkErrorPopup(context, errorCode, base))
    }

    /**
     * 네트워크 오류 팝업을 보여주고, 팝업 콜백에서 Activity를 종료한다.
     */
    internal fun onFatalNetworkError(errorCode: Int, base: ReqBase.ResBase? = null) {
        // cancelable is false, and the callback goes through finishActivity, so the Fragment's
        // flow observer performs the finish.
        showDialog(SimpleMessageDialog.networkErrorPopup(context, errorCode, base, { finishActivity() }, cancelable = false))
    }

    /**
     * Fragment에서 처리해야할 Flow Command
     */
    private val flowCommand = MediatorLiveData<FlowCommand>()
    /**
     * Null values are skipped. As with any LiveData, an observer that starts or restarts receives
     * the latest stored command again.
     */
    fun observeFlowCommand(owner: LifecycleOwner, block: (FlowCommand) -> Unit) =
        flowCommand.observe(owner, Observer { flowCommand -> flowCommand?.let { block(it) } })

    private fun commandFlow(command: FlowCommand) {
        AppLogger.i(TAG, "[FlowCommand] $command")
        // This uses setValue, so callers must be on the main thread. Each new command replaces the
        // previously stored one.
        flowCommand.value = command
    }

    /**
     * Fragment에서 처리해야할 View Command
     */
    private val viewCommand = MediatorLiveData<ViewCommand>()
    fun observeViewCommand(owner: LifecycleOwner, block: (ViewCommand) -> Unit) =
        viewCommand.observe(owner, Observer { viewCommand -> viewCommand?.let { block(it) } })

    private fun commandView(command: ViewCommand) {
        AppLogger.i(TAG, "[ViewCommand] $command")
        viewCommand.value = command
    }

    /**
     * Fragment에서 처리해야할 Command
     */
    val command = MediatorLiveData<Command>()
    /**
     * One LiveData holds every Command subtype. Each observer only acts on values of type T, so a
     * later command of another type replaces the stored value without reaching this observer.
     */
    inline fun <reified T : Command> observeCommand(owner: LifecycleOwner, noinline block: (T) -> Unit) =
        command.observe(owner, Observer { command -> (command as? T)?.let { block.invoke(it) } })

    internal fun command(cmd: Command) {
        AppLogger.i(TAG, "[Command] $cmd")
        command.value = cmd
    }

    private val toastMessage = MediatorLiveData<String>()
    fun observeToastMessage(owner: LifecycleOwner, block: (String) -> Unit) =
        toastMessage.observe(owner, Observer { message -> message?.let { block(it) } })

    private val loading = MediatorLiveData<Boolean>()
    fun observeLoading(owner: LifecycleOwner, block: (Boolean) -> Unit) =
        loading.observe(owner, Observer { loading -> loading?.let { block(it) } })

    /**
     * Unlike the LiveData streams, this has no lifecycle and no stored value, so a dialog emitted
     * while nobody is subscribed is lost.
     */
    private val dialogObservable = PublishSubject.create<BaseDialog>()
    /**
     * The caller owns the returned Disposable and must dispose it when its view goes away.
     */
    fun observeDialog(block: (BaseDialog) -> Unit): Disposable = dialogObservable.subscribe { block(it) }

    /**
     * Holds the subscriptions to attached models' dialog streams. It is disposed in onCleared.
     */
    protected val disposables = CompositeDisposable()

    private val attached = mutableListOf<BaseViewModel>()
    /**
     * Models that are already attached are filtered out, because MediatorLiveData.addSource throws
     * when the same source is added again with a different observer.
     */
    protected fun attachViewModel(vararg others: BaseViewModel) {
        others.filter { !attached.contains(it) }
                .onEach {
                    attached.add(it)
                    // Mediator sources are only observed while the mediator has active observers,
                    // so forwarding happens only while the Fragment is observing.
                    flowCommand.addSource(it.flowCommand) { value -> flowCommand.value = value }
                    viewCommand.addSource(it.viewCommand) { value -> viewCommand.value = value }
                    command.addSource(it.command) { value -> command.value = value }
                    toastMessage.addSource(it.toastMessage) { value -> toastMessage.value = value }
                    loading.addSource(it.loading) { value -> loading.value = value }

                    disposables.addAll(it.dialogObservable.subscribe { dialog ->
                        dialogObservable.onNext(dialog)
                    })
                }
    }

    /**
     * Clearing cascades. The forwarded dialog subscriptions are disposed first. Then, for each
     * attached child, the sources listed below are removed and that child's onCleared is called,
     * which clears its own attached models in turn.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        attached.forEach {
            flowCommand.removeSource(it.flowCommand)
            command.removeSource(it.command)
            toastMessage.removeSource(it.toastMessage)
            loading.removeSource(it.loading)
            it.onCleared()
        }
    }

    protected fun back() {
        commandFlow(FlowCommand.Back)
    }

    protected fun clearFocus() {
        commandView(ViewCommand.ClearFocus)
    }

    internal fun finishActivity() {
        commandFlow(FlowCommand.FinishActivity)
    }

    protected fun finishActivityWithResult(resultCode: Int, intent: Intent? = null) {
        commandFlow(FlowCommand.FinishActivityWithResult(resultCode, intent))
    }

    protected fun hideKeypad() {
        commandView(ViewCommand.HideKeypad)
    }

    /**
     * The flag is not counted, so a single hideLoading ends any number of earlier showLoading
     * calls.
     */
    protected fun hideLoading() {
        loading.value = false
    }

    protected fun pushFragment(fragment: Fragment, addToBackStack: Boolean = true) {
        commandFlow(FlowCommand.PushFragment(fragment, addToBackStack))
    }

    internal fun requestPermission(permission: String, requestCode: Int) {
        commandView(ViewCommand.RequestPermission(permission, requestCode))
    }

    /**
     * Up to eight optional values are passed positionally into ShowAngularWebPage, and unused ones
     * stay null.
     */
    internal fun showAngularWeb(viewType: String,
                                 value1: String? = null,
                                 value2: String? = null,
                                 value3: String? = null,
                                 value4: String? = null,
                                 value5: String? = null,
                                 value6: String? = null,
                                 value7: String? = null,
                                 value8: String? = null) {
        commandFlow(FlowCommand.ShowAngularWebPage(viewType, value1, value2, value3, value4, value5, value6, value7, value8))
    }

    /**
     * JvmOverloads adds a Java overload without title. A null url sends no command.
     */
    @JvmOverloads
    fun showWebPage(url: String?, title: String = "") {
        url?.let {
            commandFlow(FlowCommand.ShowWebPage(url, title))
        }
    }

    /**
     * Pushes the dialog to current observeDialog subscribers, including any parent model that
     * attached this one.
     */
    internal fun showDialog(dialog: BaseDialog) = dialog.run {
        dialogObservable.onNext(this)
    }

    protected fun showLoading() {
        loading.value = true
    }

    internal fun showAlertPopup(@StringRes titleRes: Int = R.string.notice,
                                 message: CharSequence,
                                 @StringRes buttonRes: Int = R.string.confirm,
                                 onConfirm: (() -> Unit)? = null,
                                 onCancel: (() -> Unit)? = null,
                                 cancelable: Boolean = false) = with(SimpleMessageDialog.alertPopup(titleRes, message, buttonRes, onConfirm, onCancel, cancelable)) {
        showDialog(this)
    }

    internal fun showMessagePopup(@StringRes titleRes: Int = R.string.notice,
                                   message: CharSequence,
                                   @StringRes buttonRes: Int = R.string.confirm,
                                   onConfirm: (() -> Unit)? = null,
                                   @StringRes cancelRes: Int = R.string.cancel,
                                   onCancel: (() -> Unit)? = null,
                                   onDismiss: (() -> Unit)? = null,
                                   cancelable: Boolean = false) = SimpleMessageDialog.messagePopup(titleRes, message, buttonRes, onConfirm, cancelRes, onCancel, onDismiss, cancelable).let {
        showDialog(it)
    }

    protected fun startActivity(intent: Intent, newTask: Boolean = false) {
        commandFlow(FlowCommand.StartActivity(intent, newTask))
    }

    protected fun startActivityForResult(intent: Intent, requestCode: Int) {
        commandFlow(FlowCommand.StartActivityForResult(intent, requestCode))
    }

    /**
     * A null message is stored but skipped by observeToastMessage observers.
     */
    internal fun toast(message: String?) {
        toastMessage.value = message
    }

    fun togglePasswordTransform(mode: Int) {
        commandView(ViewCommand.TogglePasswordTransform(mode))
    }
}
