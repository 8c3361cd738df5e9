/*
 * Shows the registrable devices for one device kind, or for one hub device code, and sends the
 * user into the registration flow for a selected item. createInstance packs the arguments, and
 * lazy properties read them back on first use. onCreateView builds the action bar, list header and
 * adapter. onViewCreated registers the receiver and requests the list, whose callback fills the
 * shared deviceList and the bridge list, sets the header title and picks one- or two-column rows.
 * A row click either opens a nested instance of this fragment for a hub or hands the item to
 * DeviceUtils.createRegistFragment.
 */
package com.skt.sh.ui.control.regist

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.skt.sh.R
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceDeviceList
import com.skt.sh.network.model.ReqDeviceDeviceList.BridgeList
import com.skt.sh.network.model.ReqDeviceDeviceList.DeviceListData
import com.skt.sh.network.model.ReqMemberUpdateMemberAddSvcProvAgr2
import com.skt.sh.ui.control.ActionBarStyleA
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.data.BackOptionClickListener
import com.skt.sh.ui.data.DialogHost
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.hybrid.WebViewManager
import com.skt.sh.ui.popup.BaseDialog
import com.skt.sh.ui.popup.BasePopup
import com.skt.sh.ui.popup.CarGuidePopup
import com.skt.sh.ui.popup.CarTermsAgreementPopup
import com.skt.sh.ui.popup.DeviceRegistDetailImagePopup
import com.skt.sh.ui.view.BaseView
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.DeviceUtils.DeviceKind
import com.skt.sh.util.ImageLoader
import com.skt.sh.util.ToastHelper

/**
 * 기기 등록 목록 Fragment
 */
class DeviceRegisterDetailListFragment : BaseFragment() {

	/**
	 * These argument keys are shared by createInstance and the lazy readers below, so both sides
	 * must use the same strings.
	 */
	companion object {
		/** 기기 종류 코드 */
		private const val EXTRA_DVC_KIND_CD = "dvcKindCd"
		/** 기기 종류명 */
		private const val EXTRA_DVC_NM = "dvcNm"
		/** 기기 코드 */
		private const val EXTRA_DVC_CD = "dvcCd"
		/** magicYn 여부 */
		private const val EXTRA_MAGIC_YN = "magicYn"
		/** LG10 기기 존재 여부 */
		private const val EXTRA_IS_EXIST_LG10 = "isExistLg10"

		/** DeviceRegisterDetailListFragment 생성 */
		fun createInstance(dvcKindCd: String, dvcNm: String? = null, dvcCd: String? = null, magicYn: Boolean = false, isExistLg10: Boolean = false) = DeviceRegisterDetailListFragment().also {
			// Null dvcNm or dvcCd is stored as null and read back as null; dvcKindCd falls back to
			// "" only when arguments are missing entirely.
			it.arguments = Bundle().also { bundle ->
				bundle.putString(EXTRA_DVC_KIND_CD, dvcKindCd)
				bundle.putString(EXTRA_DVC_NM, dvcNm)
				bundle.putString(EXTRA_DVC_CD, dvcCd)
				bundle.putBoolean(EXTRA_MAGIC_YN, magicYn)
				bundle.putBoolean(EXTRA_IS_EXIST_LG10, isExistLg10)
			}
		}
	}

	/** 기기 종류 코드 */
	private val dvcKindCd: String by lazy { arguments?.getString(EXTRA_DVC_KIND_CD) ?: "" }
	/** 기기 종류명 */
	private val dvcNm: String? by lazy { arguments?.getString(EXTRA_DVC_NM) }
	/** 기기 코드 */
	private val dvcCd: String? by lazy { arguments?.getString(EXTRA_DVC_CD) }
	/** magicYn 여부 */
	private val magicYn: Boolean by lazy { arguments?.getBoolean(EXTRA_MAGIC_YN) ?: false}
	/** LG10 기기 존재 여부 */
	private val isExistLg10: Boolean by lazy { arguments?.getBoolean(EXTRA_IS_EXIST_LG10) ?: false}

	/** 기기 종류 */
	private lateinit var deviceKind: DeviceKind
	/** 목록 상단에 표시되는 View */
	private lateinit var header: TextView
	/** 기기 목록 Adapter */
	private lateinit var deviceAdapter: DeviceAdapter
	/** 기기 목록 */
	private val deviceList = ArrayList<DeviceListData>()
	/** 기기별 가능한 Z-Wave Bridge 목록 */
	private var zWaveBridgeList: ArrayList<BridgeList>? = null

	/** BroadcastReceiver - Intent Action 처리 */
	private val broadcastReceiver = object : BroadcastReceiver() {
		// The receiver is registered in onViewCreated and unregistered in onDestroyView, so it
		// only runs while this fragment's view exists.
		override fun onReceive(context: Context, intent: Intent) {
			// Fragment가 보이지 않으면 무시한다.
			if (!isVisible) return

			// Whichever visible instance receives this action finishes the whole host activity,
			// not just this fragment.
			if (intent.action == "com.skt.sh.ACTION_FRAGMENT_POP") {
				// Finish this activity
				activity?.finish()
			}
		}
	}

	// Click Listener
	private val clickListener = View.OnClickListener { v ->
		val position = v.tag.toString().toInt()
		// The position comes from the tag set in DeviceAdapter.getView, so it indexes deviceList
		// directly.
		val item: DeviceListData = deviceAdapter.getItem(position)

		// From the kind-level list (no dvcCd), a hub item opens another instance keyed by the
		// hub's dvcCd. That instance requests by device code, and because its dvcCd is set, hubs
		// there go straight to registration.
		if (dvcCd.isNullOrEmpty() && item.hubYn == "Y") {
			navigationFragment?.pushFragment(createInstance(item.dvcKindCd, dvcNm, item.dvcCd, magicYn, isExistLg10), true)
			return@OnClickListener
		}

		// The two count strings are compared case-insensitively, and only equality blocks: "2"/"2"
		// stops here, while "1"/"2" proceeds.
		if (item.regAbleCnt.equals(item.userDvcCnt, true)) {
			ToastHelper.showToast(getString(R.string.device_regist_over_count_desc2))
			return@OnClickListener
		} else if (item.dvcCd == "DVC0000201" || item.dvcCd == "DVC0000226" || item.dvcCd == "DVC0001697") {
			// For these three codes a guide popup is shown, and execution still continues into
			// registration below.
			showCarGuidePopup(item.dvcCd)
		}

		// 모바일 데이터가 꺼져 있고 WFI/BRG 연결 방식 기기면 알림 Toast 메세지를 띄운다.
		if (!isMobileDataEnabled() && (item.connMthdCd == "WFI" || item.connMthdCd == "BRG"))
			// The toast only warns; registration is not stopped.
			ToastHelper.showToast(getString(R.string.device_data_use_toast))

		// 기기별 가능한 Z-Wave Bridge 목록을 각 기기 등록 화면으로 넘겨준다.
		item.customBridgeList = zWaveBridgeList

		// A null result does nothing; otherwise the first matching type branch decides how the
		// screen is shown.
		DeviceUtils.createRegistFragment(item, deviceList, isExistLg10)?.let {
			when (it) {
				is WebViewManager -> {
					it.showView(true)
				}
				is BaseDialog -> showDialog(it)
				is Fragment -> navigationFragment?.pushFragment(it, true)
			}
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// Pan mode shifts the window instead of resizing it when the keyboard opens.
		activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// 레이아웃 생성
		val layoutView = inflater.inflate(R.layout.device_regist, container, false)

		// 액션바 설정
		val actionbar = layoutView.findViewById<ActionBarStyleA>(R.id.action_bar)!!
		actionbar.setTitle(R.string.device_regist)
		actionbar.setEventListener(object: BackOptionClickListener {
			override fun onBack() {
				activity?.onBackPressed()
			}

			// Intentionally does nothing; only back navigation is handled.
			override fun onOptionClick() {
			}
		})

		// deviceKind is lateinit, so it must be assigned here before setupDeviceListView or the
		// click listener read it.
		deviceKind = DeviceKind.strToDeviceKind(dvcKindCd)
		// The adapter holds the same deviceList instance, so refills in setupDeviceListView only
		// need notifyDataSetChanged.
		deviceAdapter = DeviceAdapter(activity!!, this@DeviceRegisterDetailListFragment, deviceList, clickListener)

		// 헤더을 추가합니다
		val listHeader = inflater.inflate(R.layout.device_register_detail_list_section_row, null)
		// The header is kept so setupDeviceListView can write the title after the response
		// arrives.
		header = listHeader.findViewById(R.id.title)!!
		val listView = layoutView.findViewById<ListView>(R.id.list)!!
		listView.setSelector(android.R.color.transparent)

		// For HOMEBUTTON the header is still inflated and receives text, but it is never attached
		// to the list.
		if (deviceKind != DeviceKind.HOMEBUTTON)
			listView.addHeaderView(listHeader, null, false)

		// 디바이더(구분선)을 설정합니다
		listView.divider = ResourcesCompat.getDrawable(listView.resources, R.drawable.list_divider, null)
		listView.dividerHeight = 1
		// 어뎁터를 설정합니다
		listView.adapter = deviceAdapter

		val guideText = layoutView.findViewById<TextView>(R.id.guide_text)!!
		// Only TRACKER and ZWAVEBRIDGE get guide text; all other kinds get "", which leaves
		// bridge_guide at its layout visibility.
		val textRes = when (deviceKind) {
			DeviceKind.TRACKER -> getString(R.string.add_device_tracker_guide)
			DeviceKind.ZWAVEBRIDGE -> getString(R.string.add_device_bridge_guide)
			else -> ""
		}
		guideText.text = textRes

		if (guideText.text.isNotEmpty()) {
			val z_wave_bridge_guide = layoutView.findViewById<View>(R.id.bridge_guide)!!
			z_wave_bridge_guide.visibility = View.VISIBLE
		}

		return layoutView
	}

	override fun onDestroyView() {
		super.onDestroyView()

		// This pairs with registerReceiver in onViewCreated; each view registers once and
		// unregisters once.
		unregisterReceiver()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		registerReceiver()

		// 서버로 부터 기기 목록을 가져옵니다.
		requestDeviceDeviceList(dvcCd.isNullOrEmpty()==false)
	}

	// region Private methods
	/**
	 * 데이터 사용 가능 여부 체크
	 *
	 * @return 데이터 사용 가능 여부
	 */
	private fun isMobileDataEnabled(): Boolean {
		// The flag is read through reflection on a non-public ConnectivityManager method. Any
		// exception leaves rt false, so callers treat data as off and may show the warning toast.
		val cm = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		var rt = false
		try {
			val c = Class.forName(cm.javaClass.name)
			val m = c.getDeclaredMethod("getMobileDataEnabled")
			m.isAccessible = true
			rt = m.invoke(cm) as Boolean
		} catch (ignore: Exception) {
		}

		return rt
	}

	/**Receiver를 등록 */
	private fun registerReceiver() {
		// The broadcast permission restricts delivery to senders holding
		// com.skt.sh.permission.SIG_PERM.
		context?.registerReceiver(broadcastReceiver,
				IntentFilter("com.skt.sh.ACTION_FRAGMENT_POP"), "com.skt.sh.permission.SIG_PERM", null)
	}

	/**Receiver를 등록 해제 */
	private fun unregisterReceiver() {
		context?.unregisterReceiver(broadcastReceiver)
	}

	/**
	 * 가입 가능한 디바이스 목록 요청
	 *
	 * @param isUseDvcCd 사용할 DVC_CD 여부
	 */
	private fun requestDeviceDeviceList(isUseDvcCd: Boolean) {
		// Exactly one of dvcCd or dvcKindCd carries a value; the other is sent as "".
		val req = ReqDeviceDeviceList(isUseDvcCd)
		req.dvcCd = if (isUseDvcCd) dvcCd else ""
		req.dvcKindCd = if (isUseDvcCd) "" else dvcKindCd
		req.showLoading = true
		req.magicYn = if (magicYn) "Y" else ""
		var callback = Callback<ReqDeviceDeviceList.ResDeviceDeviceList>().apply {
			default {
				// The response arrives asynchronously, so UI work is skipped when the fragment is
				// hidden or detached.
				if (isHidden || activity == null) return@default
				if (deviceKind == DeviceKind.CAR) {
					// For CAR, the first kind entry that matches this screen's code and has both a
					// terms code and a URL opens the agreement popup. The list is still populated
					// behind it.
					dvcKindList.firstOrNull { it.commCd == this@DeviceRegisterDetailListFragment.dvcKindCd && !it.termsKindCd.isNullOrEmpty() && !it.termsUrl.isNullOrEmpty() }?.let {
						showCarTermsAgreementPopup(it)
					}
				}
				setupDeviceListView(this)
			}
			// Runs only on network failure; pressing OK on the error popup pops this fragment.
			errors { errorCode ->
				showNetworkErrorPopup(errorCode, this, object : PopupListeners.SimplePopupListener {
					override fun onClick(baseDialog: DialogHost, index: Int) {
						if (index == BasePopup.BaseDialogListener.STATE_OK) {
							navigationFragment?.popFragment(true)
						}
					}
				})
			}
		}
		// Callback lists are invoked by hand in a fixed order: pre before the request, then errors
		// and post on failure, or default, then success or failure, then post on success.
		callback.pre.forEach { it() }
		req.request(object: HttpRequestTask.OnNetworkResponseListener {
			override fun onNetworkFail(response: ReqBase.ResBase, errorCode: Int) {
				callback.errors.forEach { it(response as ReqDeviceDeviceList.ResDeviceDeviceList, errorCode) }
				callback.post.forEach { it() }
			}

			override fun onNetworkSuccess(response: ReqBase.ResBase) {
				val result = response as ReqDeviceDeviceList.ResDeviceDeviceList
				callback.default.forEach { it(result) }
				// resultCd 1 means success; any other value goes to failure. Since only default is
				// registered above, a failure resultCd still reaches setupDeviceListView.
				when(response.resultCd) {
					1-> callback.success.forEach { it(result) }
					else -> callback.failure.forEach { it(result) }
				}
				callback.post.forEach { it() }
			}
		})
	}

	/**
	 *  약관 동의 정보 Update
	 *
	 * @param agrKindCd 약관 종류
	 */
	private fun requestUpdateMemberAddSvcProvAgr(agrKindCd: String) {
		// The agreement is always sent as "Y" without a loading indicator. The callback has no
		// handlers, so the response is not acted on.
		val req = ReqMemberUpdateMemberAddSvcProvAgr2()
		req.agrKindCd = agrKindCd
		req.agrYn = "Y"
		req.showLoading = false
		var callback = Callback<ReqBase.ResBase>()
		callback.pre.forEach { it() }
		req.request(object: HttpRequestTask.OnNetworkResponseListener {
			override fun onNetworkFail(response: ReqBase.ResBase, errorCode: Int) {
				callback.errors.forEach { it(response, errorCode) }
				callback.post.forEach { it() }
			}

			override fun onNetworkSuccess(response: ReqBase.ResBase) {
				callback.default.forEach { it(response) }
				when(response.resultCd) {
					1-> callback.success.forEach { it(response) }
					else -> callback.failure.forEach { it(response) }
				}
				callback.post.forEach { it() }
			}
		})
	}

	/**
	 * 디바이스 등록 목록 및 타이틀 화면 세팅
	 *
	 * @param resResponse
	 * 디바이스 응답
	 */
	private fun setupDeviceListView(resResponse: ReqDeviceDeviceList.ResDeviceDeviceList) {
		// Clearing and refilling in place keeps the adapter's shared reference valid.
		deviceList.clear()
		deviceList.addAll(resResponse.resultList)
		zWaveBridgeList = resResponse.bridgeList

		// The title comes from the dvcNm argument if present. Otherwise it comes from
		// DEVICE_TITLE_RESID indexed by deviceKind.ordinal, which relies on the array order
		// matching the enum; NONE uses the generic title.
		val title = dvcNm ?: run {
			val titleResId = if (deviceKind == DeviceKind.NONE) R.string.device_regist else DeviceUtils.DEVICE_TITLE_RESID[deviceKind.ordinal]
			getString(titleResId)
		}
		val makerSet = resResponse.resultList.mapNotNull { it.makerNm }.toSet()

		// More than one distinct non-null maker switches the list to two columns, with the maker
		// shown on each row.
		val isShowTwoColumn= makerSet.size > 1 // 2단 여부

		if (isShowTwoColumn || deviceKind == DeviceKind.CCTV || deviceKind == DeviceKind.ZIKIMI || deviceKind == DeviceKind.TRACKER || deviceKind == DeviceKind.NUGUSPEAKER) {
			header.text = title
		} else {
			// A single maker prefixes the title: maker "ABC" and title "Plug" give "ABC Plug".
			// With no maker, the header becomes " Plug".
			header.text = makerSet.firstOrNull() ?: ""
			header.append(" ")
			header.append(title)
		}

		// Changing the type changes getItemViewType for every row, so recycled views are matched
		// to the new layout mode.
		deviceAdapter.type = if (isShowTwoColumn) DeviceAdapter.Type.Two else DeviceAdapter.Type.One
		deviceAdapter.notifyDataSetChanged()
	}

	private fun showCarGuidePopup(carId: String) {
		// Any other code shows no popup.
		when(carId) {
			"DVC0000201" -> showDialog(CarGuidePopup(getString(R.string.msg_hometocar_hyundai_guide_title), getString(R.string.msg_hometocar_hyundai_guide_desc), getString(R.string.msg_hometocar_hyundai_guide_sub_desc), null))
			"DVC0000226" -> showDialog(CarGuidePopup(getString(R.string.msg_hometocar_kia_guide_title), getString(R.string.msg_hometocar_kia_guide_desc), getString(R.string.msg_hometocar_kia_guide_sub_desc), null))
			"DVC0001697" -> showDialog(CarGuidePopup(getString(R.string.msg_hometocar_genesis_guide_title), getString(R.string.msg_hometocar_genesis_guide_desc), getString(R.string.msg_hometocar_genesis_guide_sub_desc), null))
		}
	}

	private fun showCarTermsAgreementPopup(deviceKindList: ReqDeviceDeviceList.DeviceKindList) {
		showDialog(
				CarTermsAgreementPopup(deviceKindList.termsUrl, {
					requestUpdateMemberAddSvcProvAgr(deviceKindList.termsKindCd)
				}, {
					// The decline action finishes the activity when this is the only fragment in
					// the navigation stack; otherwise it just pops this fragment.
					if (navigationFragment?.getFragmentsCount() == 1) {
						activity?.finish()
					} else {
						navigationFragment?.popFragment(true)
					}
				}
				)
		)
	}
	//endregion

	// region ListView Adapter
	private class DeviceAdapter(private val context: Context, private val baseView: BaseView, private val deviceList: ArrayList<DeviceListData>, private val onClickListener: View.OnClickListener) : BaseAdapter() {

		/**
		 * The ordinals 0 and 1 double as view type ids, matching getViewTypeCount.
		 */
		enum class Type {
			One,
			Two
		}

		var type: Type = Type.One

		override fun getCount() = deviceList.size

		override fun getItem(position: Int) = deviceList[position]

		override fun getItemId(position: Int) = 0L

		override fun getItemViewType(position: Int) = type.ordinal

		@SuppressLint("ResourceType")
		override fun getView(position: Int, oldView: View?, parent: ViewGroup): View {
			val item = getItem(position)
			// Recycled views keep their old state, so every text, visibility and listener below is
			// reassigned on each call.
			val view = oldView ?: LayoutInflater.from(context).inflate(R.layout.item_device_register_detail_list, parent, false)

			// This tag is read back by clickListener to find the item.
			view.tag = position
			view.findViewById<View>(R.id.nugu_logo)!!.visibility = if ("Y".equals(item.nuguSupportYn, true)) View.VISIBLE else View.GONE
			view.findViewById<TextView>(R.id.device_name)!!.run {
				text = item.dvcNm
				// The row is disabled under the same count-equality rule that clickListener uses
				// to block registration.
				isEnabled = !item.regAbleCnt.equals(item.userDvcCnt, true)
			}
			view.findViewById<TextView>(R.id.device_maker)!!.run {
				if (getItemViewType(position)== Type.Two.ordinal) {
					text = item.makerNm
					visibility = View.VISIBLE
				}else
					visibility = View.GONE
			}
			view.findViewById<ImageView>(R.id.device_thumbnail)!!.run {
				// The thumbnail has its own listener, so tapping it opens the image popup instead
				// of triggering the row's registration click.
				setOnClickListener(object: View.OnClickListener {
					override fun onClick(v: View?) {
						baseView.showDialog(DeviceRegistDetailImagePopup(item.dvcNm, item.dvcImgUrl, item.buyUrl, context.getString(R.string.device_buy)))
					}
				})
				ImageLoader.getInstance().displayIncludeError(this, item.dvcImgUrl, R.drawable.ic_noimg_s)
			}
			view.findViewById<ImageView>(R.id.guide_movie_icon)!!.run {
				// A disabled view does not dispatch clicks, so the listener set below only acts
				// when a guide URL exists.
				if (item.movieGuideUrl.isNullOrEmpty()) {
					isEnabled = false
				}else {
					isEnabled = true
					id = R.id.guide_movie_icon
					tag = position
					// This keeps the icon's pressed state independent of the row's pressed state.
					isDuplicateParentStateEnabled = false
				}

				setOnClickListener(object: View.OnClickListener {
					override fun onClick(v: View?) {
						CommonUtils.startOutlink(context, item.movieGuideUrl)
					}
				})
			}
			// The shared fragment listener handles every row; the position comes from the tag set
			// above.
			view.setOnClickListener(onClickListener)

			return view
		}

		override fun getViewTypeCount() = Type.values().size
	}
	//endregion

}
