/*
 * Maps layout resource ids and view tags to data-binding objects for the app's screens, list items
 * and popups. Each layout gets a private number from 1 to 102. A static table turns the resource
 * id into that number, and getDataBinder switches on it, checks the root view's tag and builds the
 * matching binding class. getLayoutId runs the other way, from a tag string back to the resource
 * id, and convertBrIdToString turns a binding variable id into its name. All three tables are
 * filled in static blocks and never written again, and collectDependencies hands back one further
 * mapper from the base adapters library.
 */
package com.skt.sh;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.skt.sh.databinding.ActivityChangetidGuideBindingImpl;
import com.skt.sh.databinding.ActivityHomeBindingImpl;
import com.skt.sh.databinding.ActivityIntroGuideBindingImpl;
import com.skt.sh.databinding.ActivityLoginBindingImpl;
import com.skt.sh.databinding.ActivityRecoverDormantAccountBindingImpl;
import com.skt.sh.databinding.ActivityResetAccountPasswordBindingImpl;
import com.skt.sh.databinding.ActivitySearchLoginIdBindingImpl;
import com.skt.sh.databinding.ActivitySearchLoginIdCompleteBindingImpl;
import com.skt.sh.databinding.ActivitySearchLoginPasswordBindingImpl;
import com.skt.sh.databinding.ActivitySelectJointypeBindingImpl;
import com.skt.sh.databinding.ActivitySelectLoginAccountBindingImpl;
import com.skt.sh.databinding.ActivitySelectLogintypeBindingImpl;
import com.skt.sh.databinding.ActivitySignUpBindingImpl;
import com.skt.sh.databinding.ActivitySignUpCompletedGuideBindingImpl;
import com.skt.sh.databinding.ActivitySignUpForTidUserBindingImpl;
import com.skt.sh.databinding.ActivityTermsDetailBindingImpl;
import com.skt.sh.databinding.FragmentAppwidgetConfigDesignSettingBindingImpl;
import com.skt.sh.databinding.FragmentDeviceRegisterFlowApGuideBindingImpl;
import com.skt.sh.databinding.FragmentDeviceRegisterFlowApSelectBindingImpl;
import com.skt.sh.databinding.FragmentDeviceRegisterFlowApSelectGuideBindingImpl;
import com.skt.sh.databinding.FragmentDeviceRegisterFlowConnectingGuideBindingImpl;
import com.skt.sh.databinding.FragmentDeviceRegisterFlowLgResultBindingImpl;
import com.skt.sh.databinding.FragmentDeviceRegisterFlowLgSelectBindingImpl;
import com.skt.sh.databinding.FragmentDeviceRegisterFlowMainLgBindingImpl;
import com.skt.sh.databinding.FragmentDeviceRegisterFlowMainWifiBindingImpl;
import com.skt.sh.databinding.FragmentDeviceRegisterFlowMangoPinInputBindingImpl;
import com.skt.sh.databinding.FragmentDeviceRegisterFlowWifiSelectBindingImpl;
import com.skt.sh.databinding.FragmentDormantAccountGuideBindingImpl;
import com.skt.sh.databinding.FragmentGlobalLayoutBindingImpl;
import com.skt.sh.databinding.FragmentHomeBindingImpl;
import com.skt.sh.databinding.FragmentIntroGuidePageBindingImpl;
import com.skt.sh.databinding.FragmentPermissionGuideBindingImpl;
import com.skt.sh.databinding.FragmentServiceIntroBindingImpl;
import com.skt.sh.databinding.FragmentSettingBindingImpl;
import com.skt.sh.databinding.FragmentSettingQuickConnectBindingImpl;
import com.skt.sh.databinding.FragmentWebViewBindingImpl;
import com.skt.sh.databinding.HomeEnergyGraphBindingImpl;
import com.skt.sh.databinding.ItemDeviceRegisterFlowApBindingImpl;
import com.skt.sh.databinding.ItemDeviceRegisterFlowLgBindingImpl;
import com.skt.sh.databinding.ItemDeviceRegisterFlowWifiBindingImpl;
import com.skt.sh.databinding.ItemDeviceRegisterPreferredWifiBindingImpl;
import com.skt.sh.databinding.ItemHomeAptiCardBindingImpl;
import com.skt.sh.databinding.ItemHomeB2bRegisterFailedBindingImpl;
import com.skt.sh.databinding.ItemHomeBannerCardBindingImpl;
import com.skt.sh.databinding.ItemHomeDeviceAddAndArrangeBindingImpl;
import com.skt.sh.databinding.ItemHomeDeviceAddBindingImpl;
import com.skt.sh.databinding.ItemHomeDeviceBindingImpl;
import com.skt.sh.databinding.ItemHomeEnergyUsageCardBindingImpl;
import com.skt.sh.databinding.ItemHomeInformationCardBindingImpl;
import com.skt.sh.databinding.ItemHomeResidentCardBindingImpl;
import com.skt.sh.databinding.ItemHomeResidentialAuthCardBindingImpl;
import com.skt.sh.databinding.ItemHomeSmartAirCardBindingImpl;
import com.skt.sh.databinding.ItemHomeSmartModeAddBindingImpl;
import com.skt.sh.databinding.ItemHomeSmartModeRecommendBindingImpl;
import com.skt.sh.databinding.ItemHomeSmartModeSimpleBindingImpl;
import com.skt.sh.databinding.ItemHomeSmartModeUserBindingImpl;
import com.skt.sh.databinding.ItemHomeSosDeviceBindingImpl;
import com.skt.sh.databinding.ItemHomeSpaceCardBindingImpl;
import com.skt.sh.databinding.ItemHomeVillageExperienceCardBindingImpl;
import com.skt.sh.databinding.ItemHomeVillagePollBindingImpl;
import com.skt.sh.databinding.ItemSubDeviceRegisterFlowLgBindingImpl;
import com.skt.sh.databinding.ItemTermsAgreementBindingImpl;
import com.skt.sh.databinding.ItemToolbarBindingImpl;
import com.skt.sh.databinding.ItemVillageServiceBindingImpl;
import com.skt.sh.databinding.LayoutAppwidgetConfigNoDevicesBindingImpl;
import com.skt.sh.databinding.LayoutAppwidgetConfigSettingBindingImpl;
import com.skt.sh.databinding.LayoutAppwidgetConfigSupportDevicesBindingImpl;
import com.skt.sh.databinding.LayoutCarTermsAgreementPopupBindingImpl;
import com.skt.sh.databinding.LayoutDeviceRegisterApPasswordPopupBindingImpl;
import com.skt.sh.databinding.LayoutDeviceRegisterGuidePopupBindingImpl;
import com.skt.sh.databinding.LayoutDeviceRegisterPreferredWifiListPopupBindingImpl;
import com.skt.sh.databinding.LayoutHomeCardsBindingImpl;
import com.skt.sh.databinding.LayoutHomeDeviceAddBindingImpl;
import com.skt.sh.databinding.LayoutHomeFooterBindingImpl;
import com.skt.sh.databinding.LayoutHomeSmartModeAddBindingImpl;
import com.skt.sh.databinding.LayoutHomeSmartModeBindingImpl;
import com.skt.sh.databinding.LayoutHomeSmarthomeDevicesBindingImpl;
import com.skt.sh.databinding.LayoutHomeTabBindingImpl;
import com.skt.sh.databinding.LayoutHomeVillageNoticeBindingImpl;
import com.skt.sh.databinding.LayoutHomeVillagePollBindingImpl;
import com.skt.sh.databinding.LayoutHomeVillageRegisterBindingImpl;
import com.skt.sh.databinding.LayoutHomeVillageServiceBindingImpl;
import com.skt.sh.databinding.LayoutImageEventPopupBindingImpl;
import com.skt.sh.databinding.LayoutInputAccountBindingImpl;
import com.skt.sh.databinding.LayoutInputAccountIdBindingImpl;
import com.skt.sh.databinding.LayoutInputAccountPasswordBindingImpl;
import com.skt.sh.databinding.LayoutInputEmailBindingImpl;
import com.skt.sh.databinding.LayoutInputNicknameBindingImpl;
import com.skt.sh.databinding.LayoutInputPhoneNumberBindingImpl;
import com.skt.sh.databinding.LayoutLgThinq2ChangeTargetBindingImpl;
import com.skt.sh.databinding.LayoutPermissionGuideItemBindingImpl;
import com.skt.sh.databinding.LayoutQuickConnectSettingDevicesBindingImpl;
import com.skt.sh.databinding.LayoutQuickConnectSettingNoDevicesBindingImpl;
import com.skt.sh.databinding.LayoutQuickConnectSettingPreviewBindingImpl;
import com.skt.sh.databinding.LayoutQuickConnectSettingSupportDevicesBindingImpl;
import com.skt.sh.databinding.LayoutSimplePopupBindingImpl;
import com.skt.sh.databinding.LayoutSmsAuthBindingImpl;
import com.skt.sh.databinding.LayoutTermsAgreementBindingImpl;
import com.skt.sh.databinding.LayoutTextEventPopupBindingImpl;
import com.skt.sh.databinding.OptionalPermissionPopupBindingImpl;
import com.skt.sh.databinding.PopupUpdateTermsAgreementBindingImpl;
import com.skt.sh.databinding.PopupWallpadServiceEndBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the data-binding library's DataBinderMapper, and every override is a lookup on
 * static tables plus, in getDataBinder, one object construction. A new binding layout has to be
 * added in four places kept in step: a LAYOUT_ constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a
 * switch case in getDataBinder, and a tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Private layout numbers start at 1 rather than 0 because SparseIntArray.get returns 0 for a
   * missing key, and getDataBinder reads 0 as "not one of these layouts". Numbers 1 to 16 cover
   * the activity_ layouts in alphabetical order of their resource names.
   */
  private static final int LAYOUT_ACTIVITYCHANGETIDGUIDE = 1;

  private static final int LAYOUT_ACTIVITYHOME = 2;

  private static final int LAYOUT_ACTIVITYINTROGUIDE = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYRECOVERDORMANTACCOUNT = 5;

  private static final int LAYOUT_ACTIVITYRESETACCOUNTPASSWORD = 6;

  private static final int LAYOUT_ACTIVITYSEARCHLOGINID = 7;

  private static final int LAYOUT_ACTIVITYSEARCHLOGINIDCOMPLETE = 8;

  private static final int LAYOUT_ACTIVITYSEARCHLOGINPASSWORD = 9;

  private static final int LAYOUT_ACTIVITYSELECTJOINTYPE = 10;

  private static final int LAYOUT_ACTIVITYSELECTLOGINACCOUNT = 11;

  private static final int LAYOUT_ACTIVITYSELECTLOGINTYPE = 12;

  private static final int LAYOUT_ACTIVITYSIGNUP = 13;

  private static final int LAYOUT_ACTIVITYSIGNUPCOMPLETEDGUIDE = 14;

  private static final int LAYOUT_ACTIVITYSIGNUPFORTIDUSER = 15;

  private static final int LAYOUT_ACTIVITYTERMSDETAIL = 16;

  /**
   * Numbers 17 to 36 belong to the fragment_ layouts. Each value must stay unique, because two
   * constants with the same value would give duplicate case labels in getDataBinder's switch,
   * which does not compile.
   */
  private static final int LAYOUT_FRAGMENTAPPWIDGETCONFIGDESIGNSETTING = 17;

  private static final int LAYOUT_FRAGMENTDEVICEREGISTERFLOWAPGUIDE = 18;

  private static final int LAYOUT_FRAGMENTDEVICEREGISTERFLOWAPSELECT = 19;

  private static final int LAYOUT_FRAGMENTDEVICEREGISTERFLOWAPSELECTGUIDE = 20;

  private static final int LAYOUT_FRAGMENTDEVICEREGISTERFLOWCONNECTINGGUIDE = 21;

  private static final int LAYOUT_FRAGMENTDEVICEREGISTERFLOWLGRESULT = 22;

  private static final int LAYOUT_FRAGMENTDEVICEREGISTERFLOWLGSELECT = 23;

  private static final int LAYOUT_FRAGMENTDEVICEREGISTERFLOWMAINLG = 24;

  private static final int LAYOUT_FRAGMENTDEVICEREGISTERFLOWMAINWIFI = 25;

  private static final int LAYOUT_FRAGMENTDEVICEREGISTERFLOWMANGOPININPUT = 26;

  private static final int LAYOUT_FRAGMENTDEVICEREGISTERFLOWWIFISELECT = 27;

  private static final int LAYOUT_FRAGMENTDORMANTACCOUNTGUIDE = 28;

  private static final int LAYOUT_FRAGMENTGLOBALLAYOUT = 29;

  private static final int LAYOUT_FRAGMENTHOME = 30;

  private static final int LAYOUT_FRAGMENTINTROGUIDEPAGE = 31;

  private static final int LAYOUT_FRAGMENTPERMISSIONGUIDE = 32;

  private static final int LAYOUT_FRAGMENTSERVICEINTRO = 33;

  private static final int LAYOUT_FRAGMENTSETTING = 34;

  private static final int LAYOUT_FRAGMENTSETTINGQUICKCONNECT = 35;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 36;

  /**
   * home_energy_graph sits at 37, between the fragment and item groups, because numbering follows
   * the alphabetical order of the resource names rather than any grouping by kind.
   */
  private static final int LAYOUT_HOMEENERGYGRAPH = 37;

  /**
   * Numbers 38 to 64 cover the item_ layouts, and getDataBinder handles them exactly like the
   * activity and fragment entries, with one case and one tag each.
   */
  private static final int LAYOUT_ITEMDEVICEREGISTERFLOWAP = 38;

  private static final int LAYOUT_ITEMDEVICEREGISTERFLOWLG = 39;

  private static final int LAYOUT_ITEMDEVICEREGISTERFLOWWIFI = 40;

  private static final int LAYOUT_ITEMDEVICEREGISTERPREFERREDWIFI = 41;

  private static final int LAYOUT_ITEMHOMEAPTICARD = 42;

  private static final int LAYOUT_ITEMHOMEB2BREGISTERFAILED = 43;

  private static final int LAYOUT_ITEMHOMEBANNERCARD = 44;

  private static final int LAYOUT_ITEMHOMEDEVICE = 45;

  private static final int LAYOUT_ITEMHOMEDEVICEADD = 46;

  private static final int LAYOUT_ITEMHOMEDEVICEADDANDARRANGE = 47;

  private static final int LAYOUT_ITEMHOMEENERGYUSAGECARD = 48;

  private static final int LAYOUT_ITEMHOMEINFORMATIONCARD = 49;

  private static final int LAYOUT_ITEMHOMERESIDENTCARD = 50;

  private static final int LAYOUT_ITEMHOMERESIDENTIALAUTHCARD = 51;

  private static final int LAYOUT_ITEMHOMESMARTAIRCARD = 52;

  private static final int LAYOUT_ITEMHOMESMARTMODEADD = 53;

  private static final int LAYOUT_ITEMHOMESMARTMODERECOMMEND = 54;

  private static final int LAYOUT_ITEMHOMESMARTMODESIMPLE = 55;

  private static final int LAYOUT_ITEMHOMESMARTMODEUSER = 56;

  private static final int LAYOUT_ITEMHOMESOSDEVICE = 57;

  private static final int LAYOUT_ITEMHOMESPACECARD = 58;

  private static final int LAYOUT_ITEMHOMEVILLAGEEXPERIENCECARD = 59;

  private static final int LAYOUT_ITEMHOMEVILLAGEPOLL = 60;

  private static final int LAYOUT_ITEMSUBDEVICEREGISTERFLOWLG = 61;

  private static final int LAYOUT_ITEMTERMSAGREEMENT = 62;

  private static final int LAYOUT_ITEMTOOLBAR = 63;

  private static final int LAYOUT_ITEMVILLAGESERVICE = 64;

  /**
   * Numbers 65 to 99 belong to the layout_ resources. After them, 100 goes to
   * optional_permission_popup and 101 and 102 to the two popup_ entries.
   */
  private static final int LAYOUT_LAYOUTAPPWIDGETCONFIGNODEVICES = 65;

  private static final int LAYOUT_LAYOUTAPPWIDGETCONFIGSETTING = 66;

  private static final int LAYOUT_LAYOUTAPPWIDGETCONFIGSUPPORTDEVICES = 67;

  private static final int LAYOUT_LAYOUTCARTERMSAGREEMENTPOPUP = 68;

  private static final int LAYOUT_LAYOUTDEVICEREGISTERAPPASSWORDPOPUP = 69;

  private static final int LAYOUT_LAYOUTDEVICEREGISTERGUIDEPOPUP = 70;

  private static final int LAYOUT_LAYOUTDEVICEREGISTERPREFERREDWIFILISTPOPUP = 71;

  private static final int LAYOUT_LAYOUTHOMECARDS = 72;

  private static final int LAYOUT_LAYOUTHOMEDEVICEADD = 73;

  private static final int LAYOUT_LAYOUTHOMEFOOTER = 74;

  /**
   * Declared out of numeric order: this constant is 77 while the two below are 75 and 76. That
   * matches alphabetical order, since in "smart_mode" against "smarthome" the underscore sorts
   * before "h", so both smart_mode names come first. Only the values matter, and the put order and
   * the case order both follow 75, 76, 77.
   */
  private static final int LAYOUT_LAYOUTHOMESMARTHOMEDEVICES = 77;

  private static final int LAYOUT_LAYOUTHOMESMARTMODE = 75;

  private static final int LAYOUT_LAYOUTHOMESMARTMODEADD = 76;

  /**
   * From layout_home_tab at 78, declaration order and numeric order agree again for the rest of
   * the list.
   */
  private static final int LAYOUT_LAYOUTHOMETAB = 78;

  private static final int LAYOUT_LAYOUTHOMEVILLAGENOTICE = 79;

  private static final int LAYOUT_LAYOUTHOMEVILLAGEPOLL = 80;

  private static final int LAYOUT_LAYOUTHOMEVILLAGEREGISTER = 81;

  private static final int LAYOUT_LAYOUTHOMEVILLAGESERVICE = 82;

  private static final int LAYOUT_LAYOUTIMAGEEVENTPOPUP = 83;

  private static final int LAYOUT_LAYOUTINPUTACCOUNT = 84;

  private static final int LAYOUT_LAYOUTINPUTACCOUNTID = 85;

  private static final int LAYOUT_LAYOUTINPUTACCOUNTPASSWORD = 86;

  private static final int LAYOUT_LAYOUTINPUTEMAIL = 87;

  private static final int LAYOUT_LAYOUTINPUTNICKNAME = 88;

  private static final int LAYOUT_LAYOUTINPUTPHONENUMBER = 89;

  /**
   * The constant name drops every underscore, but the tag literal in getDataBinder keeps the ones
   * around the digit 2. The tag string, not the constant name, must match the resource name
   * exactly.
   */
  private static final int LAYOUT_LAYOUTLGTHINQ2CHANGETARGET = 90;

  private static final int LAYOUT_LAYOUTPERMISSIONGUIDEITEM = 91;

  private static final int LAYOUT_LAYOUTQUICKCONNECTSETTINGDEVICES = 92;

  private static final int LAYOUT_LAYOUTQUICKCONNECTSETTINGNODEVICES = 93;

  private static final int LAYOUT_LAYOUTQUICKCONNECTSETTINGPREVIEW = 94;

  private static final int LAYOUT_LAYOUTQUICKCONNECTSETTINGSUPPORTDEVICES = 95;

  private static final int LAYOUT_LAYOUTSIMPLEPOPUP = 96;

  private static final int LAYOUT_LAYOUTSMSAUTH = 97;

  private static final int LAYOUT_LAYOUTTERMSAGREEMENT = 98;

  private static final int LAYOUT_LAYOUTTEXTEVENTPOPUP = 99;

  private static final int LAYOUT_OPTIONALPERMISSIONPOPUP = 100;

  private static final int LAYOUT_POPUPUPDATETERMSAGREEMENT = 101;

  /**
   * 102 is both the highest number and the count of layouts, so the numbers run from 1 to 102 with
   * no gaps. INTERNAL_LAYOUT_ID_LOOKUP and the tag map in InnerLayoutIdLookup are both created
   * with the same capacity of 102.
   */
  private static final int LAYOUT_POPUPWALLPADSERVICEEND = 102;

  /**
   * Translates a layout resource id, an R.layout value, into the private number above.
   * SparseIntArray keeps its keys sorted and finds them by binary search, so one lookup among 102
   * keys takes at most about 7 comparisons. The initial capacity equals the number of entries put
   * in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(102);

  static {
    // Filled once during class initialisation, before any method of this class can run, so
    // getDataBinder never sees a partly filled table, and nothing writes to it later. Each put
    // pairs a resource id with its private number, here activity_changetid_guide with 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.activity_changetid_guide, LAYOUT_ACTIVITYCHANGETIDGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.activity_intro_guide, LAYOUT_ACTIVITYINTROGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.activity_recover_dormant_account, LAYOUT_ACTIVITYRECOVERDORMANTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.activity_reset_account_password, LAYOUT_ACTIVITYRESETACCOUNTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.activity_search_login_id, LAYOUT_ACTIVITYSEARCHLOGINID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.activity_search_login_id_complete, LAYOUT_ACTIVITYSEARCHLOGINIDCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.activity_search_login_password, LAYOUT_ACTIVITYSEARCHLOGINPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.activity_select_jointype, LAYOUT_ACTIVITYSELECTJOINTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.activity_select_login_account, LAYOUT_ACTIVITYSELECTLOGINACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.activity_select_logintype, LAYOUT_ACTIVITYSELECTLOGINTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.activity_sign_up, LAYOUT_ACTIVITYSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.activity_sign_up_completed_guide, LAYOUT_ACTIVITYSIGNUPCOMPLETEDGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.activity_sign_up_for_tid_user, LAYOUT_ACTIVITYSIGNUPFORTIDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.activity_terms_detail, LAYOUT_ACTIVITYTERMSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_appwidget_config_design_setting, LAYOUT_FRAGMENTAPPWIDGETCONFIGDESIGNSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_device_register_flow_ap_guide, LAYOUT_FRAGMENTDEVICEREGISTERFLOWAPGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_device_register_flow_ap_select, LAYOUT_FRAGMENTDEVICEREGISTERFLOWAPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_device_register_flow_ap_select_guide, LAYOUT_FRAGMENTDEVICEREGISTERFLOWAPSELECTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_device_register_flow_connecting_guide, LAYOUT_FRAGMENTDEVICEREGISTERFLOWCONNECTINGGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_device_register_flow_lg_result, LAYOUT_FRAGMENTDEVICEREGISTERFLOWLGRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_device_register_flow_lg_select, LAYOUT_FRAGMENTDEVICEREGISTERFLOWLGSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_device_register_flow_main_lg, LAYOUT_FRAGMENTDEVICEREGISTERFLOWMAINLG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_device_register_flow_main_wifi, LAYOUT_FRAGMENTDEVICEREGISTERFLOWMAINWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_device_register_flow_mango_pin_input, LAYOUT_FRAGMENTDEVICEREGISTERFLOWMANGOPININPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_device_register_flow_wifi_select, LAYOUT_FRAGMENTDEVICEREGISTERFLOWWIFISELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_dormant_account_guide, LAYOUT_FRAGMENTDORMANTACCOUNTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_global_layout, LAYOUT_FRAGMENTGLOBALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_intro_guide_page, LAYOUT_FRAGMENTINTROGUIDEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_permission_guide, LAYOUT_FRAGMENTPERMISSIONGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_service_intro, LAYOUT_FRAGMENTSERVICEINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_setting_quick_connect, LAYOUT_FRAGMENTSETTINGQUICKCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.home_energy_graph, LAYOUT_HOMEENERGYGRAPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_device_register_flow_ap, LAYOUT_ITEMDEVICEREGISTERFLOWAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_device_register_flow_lg, LAYOUT_ITEMDEVICEREGISTERFLOWLG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_device_register_flow_wifi, LAYOUT_ITEMDEVICEREGISTERFLOWWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_device_register_preferred_wifi, LAYOUT_ITEMDEVICEREGISTERPREFERREDWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_apti_card, LAYOUT_ITEMHOMEAPTICARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_b2b_register_failed, LAYOUT_ITEMHOMEB2BREGISTERFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_banner_card, LAYOUT_ITEMHOMEBANNERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_device, LAYOUT_ITEMHOMEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_device_add, LAYOUT_ITEMHOMEDEVICEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_device_add_and_arrange, LAYOUT_ITEMHOMEDEVICEADDANDARRANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_energy_usage_card, LAYOUT_ITEMHOMEENERGYUSAGECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_information_card, LAYOUT_ITEMHOMEINFORMATIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_resident_card, LAYOUT_ITEMHOMERESIDENTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_residential_auth_card, LAYOUT_ITEMHOMERESIDENTIALAUTHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_smart_air_card, LAYOUT_ITEMHOMESMARTAIRCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_smart_mode_add, LAYOUT_ITEMHOMESMARTMODEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_smart_mode_recommend, LAYOUT_ITEMHOMESMARTMODERECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_smart_mode_simple, LAYOUT_ITEMHOMESMARTMODESIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_smart_mode_user, LAYOUT_ITEMHOMESMARTMODEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_sos_device, LAYOUT_ITEMHOMESOSDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_space_card, LAYOUT_ITEMHOMESPACECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_village_experience_card, LAYOUT_ITEMHOMEVILLAGEEXPERIENCECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_home_village_poll, LAYOUT_ITEMHOMEVILLAGEPOLL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_sub_device_register_flow_lg, LAYOUT_ITEMSUBDEVICEREGISTERFLOWLG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_terms_agreement, LAYOUT_ITEMTERMSAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_toolbar, LAYOUT_ITEMTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.item_village_service, LAYOUT_ITEMVILLAGESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_appwidget_config_no_devices, LAYOUT_LAYOUTAPPWIDGETCONFIGNODEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_appwidget_config_setting, LAYOUT_LAYOUTAPPWIDGETCONFIGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_appwidget_config_support_devices, LAYOUT_LAYOUTAPPWIDGETCONFIGSUPPORTDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_car_terms_agreement_popup, LAYOUT_LAYOUTCARTERMSAGREEMENTPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_device_register_ap_password_popup, LAYOUT_LAYOUTDEVICEREGISTERAPPASSWORDPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_device_register_guide_popup, LAYOUT_LAYOUTDEVICEREGISTERGUIDEPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_device_register_preferred_wifi_list_popup, LAYOUT_LAYOUTDEVICEREGISTERPREFERREDWIFILISTPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_home_cards, LAYOUT_LAYOUTHOMECARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_home_device_add, LAYOUT_LAYOUTHOMEDEVICEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_home_footer, LAYOUT_LAYOUTHOMEFOOTER);
    // Put order does not matter to SparseIntArray, which places each key in sorted position. Here
    // layout_home_smart_mode (75) and layout_home_smart_mode_add (76) are put before
    // layout_home_smarthome_devices (77), even though their constants are declared after it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_home_smart_mode, LAYOUT_LAYOUTHOMESMARTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_home_smart_mode_add, LAYOUT_LAYOUTHOMESMARTMODEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_home_smarthome_devices, LAYOUT_LAYOUTHOMESMARTHOMEDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_home_tab, LAYOUT_LAYOUTHOMETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_home_village_notice, LAYOUT_LAYOUTHOMEVILLAGENOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_home_village_poll, LAYOUT_LAYOUTHOMEVILLAGEPOLL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_home_village_register, LAYOUT_LAYOUTHOMEVILLAGEREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_home_village_service, LAYOUT_LAYOUTHOMEVILLAGESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_image_event_popup, LAYOUT_LAYOUTIMAGEEVENTPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_input_account, LAYOUT_LAYOUTINPUTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_input_account_id, LAYOUT_LAYOUTINPUTACCOUNTID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_input_account_password, LAYOUT_LAYOUTINPUTACCOUNTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_input_email, LAYOUT_LAYOUTINPUTEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_input_nickname, LAYOUT_LAYOUTINPUTNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_input_phone_number, LAYOUT_LAYOUTINPUTPHONENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_lg_thinq_2_change_target, LAYOUT_LAYOUTLGTHINQ2CHANGETARGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_permission_guide_item, LAYOUT_LAYOUTPERMISSIONGUIDEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_quick_connect_setting_devices, LAYOUT_LAYOUTQUICKCONNECTSETTINGDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_quick_connect_setting_no_devices, LAYOUT_LAYOUTQUICKCONNECTSETTINGNODEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_quick_connect_setting_preview, LAYOUT_LAYOUTQUICKCONNECTSETTINGPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_quick_connect_setting_support_devices, LAYOUT_LAYOUTQUICKCONNECTSETTINGSUPPORTDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_simple_popup, LAYOUT_LAYOUTSIMPLEPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_sms_auth, LAYOUT_LAYOUTSMSAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_terms_agreement, LAYOUT_LAYOUTTERMSAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.layout_text_event_popup, LAYOUT_LAYOUTTEXTEVENTPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.optional_permission_popup, LAYOUT_OPTIONALPERMISSIONPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.popup_update_terms_agreement, LAYOUT_POPUPUPDATETERMSAGREEMENT);
    // Last of the 102 puts. A layout whose resource id is absent from this block gets 0 from the
    // lookup, and getDataBinder then returns null for it even if a switch case and a tag entry
    // exist.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.skt.sh.R.layout.popup_wallpad_service_end, LAYOUT_POPUPWALLPADSERVICEEND);
  }

  /**
   * Builds the binding object for a single root view. The resource id is first turned into a
   * private number, and an id not in the table gives null. For a known layout the view's tag must
   * name the same layout, and only then is the binding class built with component and view.
   * Example: R.layout.activity_home gives 2, and a tag of "layout/activity_home_0" yields a new
   * ActivityHomeBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get without a default returns 0 for an unknown key, so a layout this mapper
    // does not handle gets 0 here rather than an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers are real entries. For 0 the tag check is skipped entirely and the
    // method falls through to return null.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view passed in and kept as an Object, so at this point any
      // tag type passes. Its type only matters in the equals test of the chosen case.
      final Object tag = view.getTag();
      // A known layout whose view has no tag throws a RuntimeException, unlike an unknown layout,
      // which quietly returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // All 102 numbers have a case, and each case either returns a new binding or throws, so
      // control reaches the return null below only for an unknown layout. Each case compares the
      // tag with one fixed string of the form "layout/<resource name>_0", apart from the two
      // layouts noted where they occur.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHANGETIDGUIDE: {
          // equals is called on the literal with the tag as argument. A tag that is not a String,
          // or a String naming another layout, therefore compares false and reaches the exception
          // below instead of causing a ClassCastException.
          if ("layout/activity_changetid_guide_0".equals(tag)) {
            // The binding constructor receives the component passed to this method unchanged,
            // together with the root view whose tag was just matched.
            return new ActivityChangetidGuideBindingImpl(component, view);
          }
          // A wrong tag throws IllegalArgumentException naming the expected layout and the
          // received tag, through the tag's toString. Example: the id for activity_changetid_guide
          // with tag "layout/activity_home_0" reports activity_changetid_guide as invalid and
          // prints the home tag.
          throw new IllegalArgumentException("The tag for activity_changetid_guide is invalid. Received: " + tag);
        }
        // Each case builds a fresh binding on every call and nothing is cached, so two calls for
        // the same view and layout create two separate binding objects.
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTROGUIDE: {
          if ("layout/activity_intro_guide_0".equals(tag)) {
            return new ActivityIntroGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECOVERDORMANTACCOUNT: {
          if ("layout/activity_recover_dormant_account_0".equals(tag)) {
            return new ActivityRecoverDormantAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recover_dormant_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESETACCOUNTPASSWORD: {
          if ("layout/activity_reset_account_password_0".equals(tag)) {
            return new ActivityResetAccountPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_account_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHLOGINID: {
          if ("layout/activity_search_login_id_0".equals(tag)) {
            return new ActivitySearchLoginIdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_login_id is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHLOGINIDCOMPLETE: {
          if ("layout/activity_search_login_id_complete_0".equals(tag)) {
            return new ActivitySearchLoginIdCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_login_id_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHLOGINPASSWORD: {
          if ("layout/activity_search_login_password_0".equals(tag)) {
            return new ActivitySearchLoginPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_login_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTJOINTYPE: {
          if ("layout/activity_select_jointype_0".equals(tag)) {
            return new ActivitySelectJointypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_jointype is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTLOGINACCOUNT: {
          // This case accepts only the tag with the "layout-xhdpi/" prefix. A tag beginning
          // "layout/" for activity_select_login_account fails the equals and throws, so this
          // literal and the matching key in InnerLayoutIdLookup must carry the same prefix.
          if ("layout-xhdpi/activity_select_login_account_0".equals(tag)) {
            return new ActivitySelectLoginAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_login_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTLOGINTYPE: {
          // activity_select_logintype is the second of the two layouts whose accepted tag starts
          // with "layout-xhdpi/" rather than "layout/". The same prefix rule as the case above
          // applies.
          if ("layout-xhdpi/activity_select_logintype_0".equals(tag)) {
            return new ActivitySelectLogintypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_logintype is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUP: {
          if ("layout/activity_sign_up_0".equals(tag)) {
            return new ActivitySignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUPCOMPLETEDGUIDE: {
          if ("layout/activity_sign_up_completed_guide_0".equals(tag)) {
            return new ActivitySignUpCompletedGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up_completed_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUPFORTIDUSER: {
          if ("layout/activity_sign_up_for_tid_user_0".equals(tag)) {
            return new ActivitySignUpForTidUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up_for_tid_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTERMSDETAIL: {
          if ("layout/activity_terms_detail_0".equals(tag)) {
            return new ActivityTermsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_detail is invalid. Received: " + tag);
        }
        // The fragment_ layouts start here and run to the fragment_web_view case. Their cases have
        // the same shape as the activity ones, differing only in the tag literal and the class
        // built.
        case  LAYOUT_FRAGMENTAPPWIDGETCONFIGDESIGNSETTING: {
          if ("layout/fragment_appwidget_config_design_setting_0".equals(tag)) {
            return new FragmentAppwidgetConfigDesignSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appwidget_config_design_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEREGISTERFLOWAPGUIDE: {
          if ("layout/fragment_device_register_flow_ap_guide_0".equals(tag)) {
            return new FragmentDeviceRegisterFlowApGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_register_flow_ap_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEREGISTERFLOWAPSELECT: {
          if ("layout/fragment_device_register_flow_ap_select_0".equals(tag)) {
            return new FragmentDeviceRegisterFlowApSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_register_flow_ap_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEREGISTERFLOWAPSELECTGUIDE: {
          if ("layout/fragment_device_register_flow_ap_select_guide_0".equals(tag)) {
            return new FragmentDeviceRegisterFlowApSelectGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_register_flow_ap_select_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEREGISTERFLOWCONNECTINGGUIDE: {
          if ("layout/fragment_device_register_flow_connecting_guide_0".equals(tag)) {
            return new FragmentDeviceRegisterFlowConnectingGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_register_flow_connecting_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEREGISTERFLOWLGRESULT: {
          if ("layout/fragment_device_register_flow_lg_result_0".equals(tag)) {
            return new FragmentDeviceRegisterFlowLgResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_register_flow_lg_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEREGISTERFLOWLGSELECT: {
          if ("layout/fragment_device_register_flow_lg_select_0".equals(tag)) {
            return new FragmentDeviceRegisterFlowLgSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_register_flow_lg_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEREGISTERFLOWMAINLG: {
          if ("layout/fragment_device_register_flow_main_lg_0".equals(tag)) {
            return new FragmentDeviceRegisterFlowMainLgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_register_flow_main_lg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEREGISTERFLOWMAINWIFI: {
          if ("layout/fragment_device_register_flow_main_wifi_0".equals(tag)) {
            return new FragmentDeviceRegisterFlowMainWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_register_flow_main_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEREGISTERFLOWMANGOPININPUT: {
          if ("layout/fragment_device_register_flow_mango_pin_input_0".equals(tag)) {
            return new FragmentDeviceRegisterFlowMangoPinInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_register_flow_mango_pin_input is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEREGISTERFLOWWIFISELECT: {
          if ("layout/fragment_device_register_flow_wifi_select_0".equals(tag)) {
            return new FragmentDeviceRegisterFlowWifiSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_register_flow_wifi_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDORMANTACCOUNTGUIDE: {
          if ("layout/fragment_dormant_account_guide_0".equals(tag)) {
            return new FragmentDormantAccountGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dormant_account_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGLOBALLAYOUT: {
          if ("layout/fragment_global_layout_0".equals(tag)) {
            return new FragmentGlobalLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_global_layout is invalid. Received: " + tag);
        }
        // fragment_home and activity_home are separate entries, numbers 30 and 2, with separate
        // tags. A view tagged "layout/activity_home_0" is therefore rejected here with
        // IllegalArgumentException.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTROGUIDEPAGE: {
          if ("layout/fragment_intro_guide_page_0".equals(tag)) {
            return new FragmentIntroGuidePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_intro_guide_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMISSIONGUIDE: {
          if ("layout/fragment_permission_guide_0".equals(tag)) {
            return new FragmentPermissionGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permission_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICEINTRO: {
          if ("layout/fragment_service_intro_0".equals(tag)) {
            return new FragmentServiceIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGQUICKCONNECT: {
          if ("layout/fragment_setting_quick_connect_0".equals(tag)) {
            return new FragmentSettingQuickConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_quick_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_web_view_0".equals(tag)) {
            return new FragmentWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
        // home_energy_graph has no activity_, fragment_ or item_ prefix but is handled like the
        // others: tag "layout/home_energy_graph_0" builds HomeEnergyGraphBindingImpl.
        case  LAYOUT_HOMEENERGYGRAPH: {
          if ("layout/home_energy_graph_0".equals(tag)) {
            return new HomeEnergyGraphBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_energy_graph is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEREGISTERFLOWAP: {
          if ("layout/item_device_register_flow_ap_0".equals(tag)) {
            return new ItemDeviceRegisterFlowApBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_register_flow_ap is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEREGISTERFLOWLG: {
          if ("layout/item_device_register_flow_lg_0".equals(tag)) {
            return new ItemDeviceRegisterFlowLgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_register_flow_lg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEREGISTERFLOWWIFI: {
          if ("layout/item_device_register_flow_wifi_0".equals(tag)) {
            return new ItemDeviceRegisterFlowWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_register_flow_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEREGISTERPREFERREDWIFI: {
          if ("layout/item_device_register_preferred_wifi_0".equals(tag)) {
            return new ItemDeviceRegisterPreferredWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_register_preferred_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEAPTICARD: {
          if ("layout/item_home_apti_card_0".equals(tag)) {
            return new ItemHomeAptiCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_apti_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEB2BREGISTERFAILED: {
          if ("layout/item_home_b2b_register_failed_0".equals(tag)) {
            return new ItemHomeB2bRegisterFailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_b2b_register_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEBANNERCARD: {
          if ("layout/item_home_banner_card_0".equals(tag)) {
            return new ItemHomeBannerCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_banner_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEDEVICE: {
          if ("layout/item_home_device_0".equals(tag)) {
            return new ItemHomeDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_device is invalid. Received: " + tag);
        }
        // The three item_home_device layouts differ only in their suffix, and equals compares
        // whole strings. So "layout/item_home_device_add_0" matches only this case, not
        // item_home_device or item_home_device_add_and_arrange.
        case  LAYOUT_ITEMHOMEDEVICEADD: {
          if ("layout/item_home_device_add_0".equals(tag)) {
            return new ItemHomeDeviceAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_device_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEDEVICEADDANDARRANGE: {
          if ("layout/item_home_device_add_and_arrange_0".equals(tag)) {
            return new ItemHomeDeviceAddAndArrangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_device_add_and_arrange is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEENERGYUSAGECARD: {
          if ("layout/item_home_energy_usage_card_0".equals(tag)) {
            return new ItemHomeEnergyUsageCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_energy_usage_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEINFORMATIONCARD: {
          if ("layout/item_home_information_card_0".equals(tag)) {
            return new ItemHomeInformationCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_information_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMERESIDENTCARD: {
          if ("layout/item_home_resident_card_0".equals(tag)) {
            return new ItemHomeResidentCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_resident_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMERESIDENTIALAUTHCARD: {
          if ("layout/item_home_residential_auth_card_0".equals(tag)) {
            return new ItemHomeResidentialAuthCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_residential_auth_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESMARTAIRCARD: {
          if ("layout/item_home_smart_air_card_0".equals(tag)) {
            return new ItemHomeSmartAirCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_smart_air_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESMARTMODEADD: {
          if ("layout/item_home_smart_mode_add_0".equals(tag)) {
            return new ItemHomeSmartModeAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_smart_mode_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESMARTMODERECOMMEND: {
          if ("layout/item_home_smart_mode_recommend_0".equals(tag)) {
            return new ItemHomeSmartModeRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_smart_mode_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESMARTMODESIMPLE: {
          if ("layout/item_home_smart_mode_simple_0".equals(tag)) {
            return new ItemHomeSmartModeSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_smart_mode_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESMARTMODEUSER: {
          if ("layout/item_home_smart_mode_user_0".equals(tag)) {
            return new ItemHomeSmartModeUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_smart_mode_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESOSDEVICE: {
          if ("layout/item_home_sos_device_0".equals(tag)) {
            return new ItemHomeSosDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_sos_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESPACECARD: {
          if ("layout/item_home_space_card_0".equals(tag)) {
            return new ItemHomeSpaceCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_space_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEVILLAGEEXPERIENCECARD: {
          if ("layout/item_home_village_experience_card_0".equals(tag)) {
            return new ItemHomeVillageExperienceCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_village_experience_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEVILLAGEPOLL: {
          if ("layout/item_home_village_poll_0".equals(tag)) {
            return new ItemHomeVillagePollBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_village_poll is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBDEVICEREGISTERFLOWLG: {
          if ("layout/item_sub_device_register_flow_lg_0".equals(tag)) {
            return new ItemSubDeviceRegisterFlowLgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sub_device_register_flow_lg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTERMSAGREEMENT: {
          if ("layout/item_terms_agreement_0".equals(tag)) {
            return new ItemTermsAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_terms_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOOLBAR: {
          if ("layout/item_toolbar_0".equals(tag)) {
            return new ItemToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVILLAGESERVICE: {
          if ("layout/item_village_service_0".equals(tag)) {
            return new ItemVillageServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_village_service is invalid. Received: " + tag);
        }
        // The layout_ resources are handled from here on. Because their resource names begin with
        // layout_, their tags read "layout/layout_..." with the word twice.
        case  LAYOUT_LAYOUTAPPWIDGETCONFIGNODEVICES: {
          if ("layout/layout_appwidget_config_no_devices_0".equals(tag)) {
            return new LayoutAppwidgetConfigNoDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_appwidget_config_no_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAPPWIDGETCONFIGSETTING: {
          if ("layout/layout_appwidget_config_setting_0".equals(tag)) {
            return new LayoutAppwidgetConfigSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_appwidget_config_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAPPWIDGETCONFIGSUPPORTDEVICES: {
          if ("layout/layout_appwidget_config_support_devices_0".equals(tag)) {
            return new LayoutAppwidgetConfigSupportDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_appwidget_config_support_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCARTERMSAGREEMENTPOPUP: {
          if ("layout/layout_car_terms_agreement_popup_0".equals(tag)) {
            return new LayoutCarTermsAgreementPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_car_terms_agreement_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEVICEREGISTERAPPASSWORDPOPUP: {
          if ("layout/layout_device_register_ap_password_popup_0".equals(tag)) {
            return new LayoutDeviceRegisterApPasswordPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_device_register_ap_password_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEVICEREGISTERGUIDEPOPUP: {
          if ("layout/layout_device_register_guide_popup_0".equals(tag)) {
            return new LayoutDeviceRegisterGuidePopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_device_register_guide_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEVICEREGISTERPREFERREDWIFILISTPOPUP: {
          if ("layout/layout_device_register_preferred_wifi_list_popup_0".equals(tag)) {
            return new LayoutDeviceRegisterPreferredWifiListPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_device_register_preferred_wifi_list_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMECARDS: {
          if ("layout/layout_home_cards_0".equals(tag)) {
            return new LayoutHomeCardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEDEVICEADD: {
          if ("layout/layout_home_device_add_0".equals(tag)) {
            return new LayoutHomeDeviceAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_device_add is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEFOOTER: {
          if ("layout/layout_home_footer_0".equals(tag)) {
            return new LayoutHomeFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_footer is invalid. Received: " + tag);
        }
        // Case order follows the numbers 75, 76, 77, not the declaration order of the constants.
        // In a Java switch the order of cases has no effect on which one matches.
        case  LAYOUT_LAYOUTHOMESMARTMODE: {
          if ("layout/layout_home_smart_mode_0".equals(tag)) {
            return new LayoutHomeSmartModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_smart_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMESMARTMODEADD: {
          if ("layout/layout_home_smart_mode_add_0".equals(tag)) {
            return new LayoutHomeSmartModeAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_smart_mode_add is invalid. Received: " + tag);
        }
        // layout_home_smarthome_devices is number 77 even though its constant is declared before
        // 75 and 76. Its tag still has to be exactly "layout/layout_home_smarthome_devices_0".
        case  LAYOUT_LAYOUTHOMESMARTHOMEDEVICES: {
          if ("layout/layout_home_smarthome_devices_0".equals(tag)) {
            return new LayoutHomeSmarthomeDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_smarthome_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMETAB: {
          if ("layout/layout_home_tab_0".equals(tag)) {
            return new LayoutHomeTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEVILLAGENOTICE: {
          if ("layout/layout_home_village_notice_0".equals(tag)) {
            return new LayoutHomeVillageNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_village_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEVILLAGEPOLL: {
          if ("layout/layout_home_village_poll_0".equals(tag)) {
            return new LayoutHomeVillagePollBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_village_poll is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEVILLAGEREGISTER: {
          if ("layout/layout_home_village_register_0".equals(tag)) {
            return new LayoutHomeVillageRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_village_register is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEVILLAGESERVICE: {
          if ("layout/layout_home_village_service_0".equals(tag)) {
            return new LayoutHomeVillageServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_village_service is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTIMAGEEVENTPOPUP: {
          if ("layout/layout_image_event_popup_0".equals(tag)) {
            return new LayoutImageEventPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_image_event_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINPUTACCOUNT: {
          if ("layout/layout_input_account_0".equals(tag)) {
            return new LayoutInputAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_input_account is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINPUTACCOUNTID: {
          if ("layout/layout_input_account_id_0".equals(tag)) {
            return new LayoutInputAccountIdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_input_account_id is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINPUTACCOUNTPASSWORD: {
          if ("layout/layout_input_account_password_0".equals(tag)) {
            return new LayoutInputAccountPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_input_account_password is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINPUTEMAIL: {
          if ("layout/layout_input_email_0".equals(tag)) {
            return new LayoutInputEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_input_email is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINPUTNICKNAME: {
          if ("layout/layout_input_nickname_0".equals(tag)) {
            return new LayoutInputNicknameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_input_nickname is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINPUTPHONENUMBER: {
          if ("layout/layout_input_phone_number_0".equals(tag)) {
            return new LayoutInputPhoneNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_input_phone_number is invalid. Received: " + tag);
        }
        // The tag literal keeps the underscores on both sides of the digit 2, which the constant
        // name drops, so the tag must match the resource name character for character.
        case  LAYOUT_LAYOUTLGTHINQ2CHANGETARGET: {
          if ("layout/layout_lg_thinq_2_change_target_0".equals(tag)) {
            return new LayoutLgThinq2ChangeTargetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_lg_thinq_2_change_target is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPERMISSIONGUIDEITEM: {
          if ("layout/layout_permission_guide_item_0".equals(tag)) {
            return new LayoutPermissionGuideItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_permission_guide_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTQUICKCONNECTSETTINGDEVICES: {
          if ("layout/layout_quick_connect_setting_devices_0".equals(tag)) {
            return new LayoutQuickConnectSettingDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_quick_connect_setting_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTQUICKCONNECTSETTINGNODEVICES: {
          if ("layout/layout_quick_connect_setting_no_devices_0".equals(tag)) {
            return new LayoutQuickConnectSettingNoDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_quick_connect_setting_no_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTQUICKCONNECTSETTINGPREVIEW: {
          if ("layout/layout_quick_connect_setting_preview_0".equals(tag)) {
            return new LayoutQuickConnectSettingPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_quick_connect_setting_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTQUICKCONNECTSETTINGSUPPORTDEVICES: {
          if ("layout/layout_quick_connect_setting_support_devices_0".equals(tag)) {
            return new LayoutQuickConnectSettingSupportDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_quick_connect_setting_support_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIMPLEPOPUP: {
          if ("layout/layout_simple_popup_0".equals(tag)) {
            return new LayoutSimplePopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_simple_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSMSAUTH: {
          if ("layout/layout_sms_auth_0".equals(tag)) {
            return new LayoutSmsAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sms_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTERMSAGREEMENT: {
          if ("layout/layout_terms_agreement_0".equals(tag)) {
            return new LayoutTermsAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_terms_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTEXTEVENTPOPUP: {
          if ("layout/layout_text_event_popup_0".equals(tag)) {
            return new LayoutTextEventPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_text_event_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_OPTIONALPERMISSIONPOPUP: {
          if ("layout/optional_permission_popup_0".equals(tag)) {
            return new OptionalPermissionPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for optional_permission_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPUPDATETERMSAGREEMENT: {
          if ("layout/popup_update_terms_agreement_0".equals(tag)) {
            return new PopupUpdateTermsAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_update_terms_agreement is invalid. Received: " + tag);
        }
        // Last case, number 102. A layout added to the lookup without a case here would get a
        // positive number, match no case and return null after passing only the null-tag test.
        case  LAYOUT_POPUPWALLPADSERVICEEND: {
          if ("layout/popup_wallpad_service_end_0".equals(tag)) {
            return new PopupWallpadServiceEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_wallpad_service_end is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is missing from INTERNAL_LAYOUT_ID_LOOKUP, because every
    // case above returns or throws. Null means this mapper has no binding for the layout.
    return null;
  }

  /**
   * Variant that receives several root views at once. It returns null when views is null or empty,
   * and otherwise reads only the tag of views[0]. For a layout in the table a missing tag throws,
   * as in the single-view method. No case builds a binding from an array, so every path that does
   * not throw ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Tested before anything else so that views[0] below is never read from an empty array, which
    // would throw ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method: an unknown resource id yields 0 and skips the
    // tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; views[1] and any later views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Example: R.layout.activity_home with a tagged first view still returns null here, while the
    // same id passed to the single-view method builds ActivityHomeBindingImpl.
    return null;
  }

  /**
   * Turns a tag string such as "layout/activity_home_0" back into its resource id,
   * R.layout.activity_home, using InnerLayoutIdLookup. A null or unknown tag gives 0, so callers
   * must treat 0 as "no layout" rather than as a resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before InnerLayoutIdLookup is touched. That nested class and its map
    // are therefore initialised only on the first call with a non-null tag.
    if (tag == null) {
      return 0;
    }
    // The map stores boxed Integer values, and a miss returns null. That must be tested before
    // unboxing, because unboxing null throws NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Example: "layout-xhdpi/activity_select_logintype_0" returns
    // R.layout.activity_select_logintype, while "layout/activity_select_logintype_0" is not a key
    // and returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding variable id into its name through InnerBrLookup, for instance 3 into
   * "viewmodel". Ids outside 0 to 20 are not in the table, so SparseArray.get returns null, which
   * is passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first access to InnerBrLookup initialises it and runs its static block once; later calls
    // only read the array.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on: exactly one, the mapper of the data-binding base
   * adapters library. A new list and a new mapper instance are created on every call, and nothing
   * is kept between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds binding variable names keyed by their numeric id. As a nested static class it is
   * initialised only on first use, from convertBrIdToString. Class initialisation also makes the
   * filled array visible to every thread that reads it afterwards.
   */
  private static class InnerBrLookup {
    /**
     * Ids run from 0 to 20 with no gaps, 21 entries in all. The constructor argument is only an
     * initial capacity for the sparse array, not a count it checks.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      // Id 0 carries the name "_all", and the ordinary variable names start at 1 with "item". A
      // caller asking for 0 therefore gets "_all", not null.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "supportsSmartHomeJoin");
      sKeys.put(3, "viewmodel");
      sKeys.put(4, "homeViewmodel");
      sKeys.put(5, "body2");
      sKeys.put(6, "icon");
      sKeys.put(7, "description");
      sKeys.put(8, "body3");
      sKeys.put(9, "permission");
      sKeys.put(10, "title");
      sKeys.put(11, "message");
      sKeys.put(12, "ssid");
      sKeys.put(13, "button1Label");
      sKeys.put(14, "negBtnLabel");
      sKeys.put(15, "body1");
      // "oldItem" (16) and "item" (1) are separate ids, so convertBrIdToString(16) returns
      // "oldItem", never "item".
      sKeys.put(16, "oldItem");
      sKeys.put(17, "posBtnLabel");
      sKeys.put(18, "detailMessage");
      sKeys.put(19, "guide");
      // Entry 20 is the last, so convertBrIdToString(21), or any larger or negative id, returns
      // null.
      sKeys.put(20, "info");
    }
  }

  /**
   * Inverse of the switch in getDataBinder: maps each accepted tag string to its layout resource
   * id. Like InnerBrLookup, it is initialised only on first use, here the first getLayoutId call
   * with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds the same 102 layouts as INTERNAL_LAYOUT_ID_LOOKUP, one key per layout. A tag accepted
     * by a switch case but missing here would still build a binding in getDataBinder, yet
     * getLayoutId would return 0 for it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(102);

    static {
      // Each key is exactly the literal that getDataBinder compares the tag against, so the two
      // methods round-trip. "layout/activity_changetid_guide_0" gives
      // R.layout.activity_changetid_guide, the lookup turns that into 1, and case 1 accepts the
      // same tag.
      sKeys.put("layout/activity_changetid_guide_0", com.skt.sh.R.layout.activity_changetid_guide);
      sKeys.put("layout/activity_home_0", com.skt.sh.R.layout.activity_home);
      sKeys.put("layout/activity_intro_guide_0", com.skt.sh.R.layout.activity_intro_guide);
      sKeys.put("layout/activity_login_0", com.skt.sh.R.layout.activity_login);
      sKeys.put("layout/activity_recover_dormant_account_0", com.skt.sh.R.layout.activity_recover_dormant_account);
      sKeys.put("layout/activity_reset_account_password_0", com.skt.sh.R.layout.activity_reset_account_password);
      sKeys.put("layout/activity_search_login_id_0", com.skt.sh.R.layout.activity_search_login_id);
      sKeys.put("layout/activity_search_login_id_complete_0", com.skt.sh.R.layout.activity_search_login_id_complete);
      sKeys.put("layout/activity_search_login_password_0", com.skt.sh.R.layout.activity_search_login_password);
      sKeys.put("layout/activity_select_jointype_0", com.skt.sh.R.layout.activity_select_jointype);
      // These two keys keep the "layout-xhdpi/" prefix that their switch cases accept. A key with
      // the plain "layout/" prefix would not round-trip through getDataBinder for these two
      // layouts.
      sKeys.put("layout-xhdpi/activity_select_login_account_0", com.skt.sh.R.layout.activity_select_login_account);
      sKeys.put("layout-xhdpi/activity_select_logintype_0", com.skt.sh.R.layout.activity_select_logintype);
      sKeys.put("layout/activity_sign_up_0", com.skt.sh.R.layout.activity_sign_up);
      sKeys.put("layout/activity_sign_up_completed_guide_0", com.skt.sh.R.layout.activity_sign_up_completed_guide);
      sKeys.put("layout/activity_sign_up_for_tid_user_0", com.skt.sh.R.layout.activity_sign_up_for_tid_user);
      sKeys.put("layout/activity_terms_detail_0", com.skt.sh.R.layout.activity_terms_detail);
      sKeys.put("layout/fragment_appwidget_config_design_setting_0", com.skt.sh.R.layout.fragment_appwidget_config_design_setting);
      sKeys.put("layout/fragment_device_register_flow_ap_guide_0", com.skt.sh.R.layout.fragment_device_register_flow_ap_guide);
      sKeys.put("layout/fragment_device_register_flow_ap_select_0", com.skt.sh.R.layout.fragment_device_register_flow_ap_select);
      sKeys.put("layout/fragment_device_register_flow_ap_select_guide_0", com.skt.sh.R.layout.fragment_device_register_flow_ap_select_guide);
      sKeys.put("layout/fragment_device_register_flow_connecting_guide_0", com.skt.sh.R.layout.fragment_device_register_flow_connecting_guide);
      sKeys.put("layout/fragment_device_register_flow_lg_result_0", com.skt.sh.R.layout.fragment_device_register_flow_lg_result);
      sKeys.put("layout/fragment_device_register_flow_lg_select_0", com.skt.sh.R.layout.fragment_device_register_flow_lg_select);
      sKeys.put("layout/fragment_device_register_flow_main_lg_0", com.skt.sh.R.layout.fragment_device_register_flow_main_lg);
      sKeys.put("layout/fragment_device_register_flow_main_wifi_0", com.skt.sh.R.layout.fragment_device_register_flow_main_wifi);
      sKeys.put("layout/fragment_device_register_flow_mango_pin_input_0", com.skt.sh.R.layout.fragment_device_register_flow_mango_pin_input);
      sKeys.put("layout/fragment_device_register_flow_wifi_select_0", com.skt.sh.R.layout.fragment_device_register_flow_wifi_select);
      sKeys.put("layout/fragment_dormant_account_guide_0", com.skt.sh.R.layout.fragment_dormant_account_guide);
      sKeys.put("layout/fragment_global_layout_0", com.skt.sh.R.layout.fragment_global_layout);
      sKeys.put("layout/fragment_home_0", com.skt.sh.R.layout.fragment_home);
      sKeys.put("layout/fragment_intro_guide_page_0", com.skt.sh.R.layout.fragment_intro_guide_page);
      sKeys.put("layout/fragment_permission_guide_0", com.skt.sh.R.layout.fragment_permission_guide);
      sKeys.put("layout/fragment_service_intro_0", com.skt.sh.R.layout.fragment_service_intro);
      sKeys.put("layout/fragment_setting_0", com.skt.sh.R.layout.fragment_setting);
      sKeys.put("layout/fragment_setting_quick_connect_0", com.skt.sh.R.layout.fragment_setting_quick_connect);
      sKeys.put("layout/fragment_web_view_0", com.skt.sh.R.layout.fragment_web_view);
      sKeys.put("layout/home_energy_graph_0", com.skt.sh.R.layout.home_energy_graph);
      sKeys.put("layout/item_device_register_flow_ap_0", com.skt.sh.R.layout.item_device_register_flow_ap);
      sKeys.put("layout/item_device_register_flow_lg_0", com.skt.sh.R.layout.item_device_register_flow_lg);
      sKeys.put("layout/item_device_register_flow_wifi_0", com.skt.sh.R.layout.item_device_register_flow_wifi);
      sKeys.put("layout/item_device_register_preferred_wifi_0", com.skt.sh.R.layout.item_device_register_preferred_wifi);
      sKeys.put("layout/item_home_apti_card_0", com.skt.sh.R.layout.item_home_apti_card);
      sKeys.put("layout/item_home_b2b_register_failed_0", com.skt.sh.R.layout.item_home_b2b_register_failed);
      sKeys.put("layout/item_home_banner_card_0", com.skt.sh.R.layout.item_home_banner_card);
      sKeys.put("layout/item_home_device_0", com.skt.sh.R.layout.item_home_device);
      sKeys.put("layout/item_home_device_add_0", com.skt.sh.R.layout.item_home_device_add);
      sKeys.put("layout/item_home_device_add_and_arrange_0", com.skt.sh.R.layout.item_home_device_add_and_arrange);
      sKeys.put("layout/item_home_energy_usage_card_0", com.skt.sh.R.layout.item_home_energy_usage_card);
      sKeys.put("layout/item_home_information_card_0", com.skt.sh.R.layout.item_home_information_card);
      sKeys.put("layout/item_home_resident_card_0", com.skt.sh.R.layout.item_home_resident_card);
      sKeys.put("layout/item_home_residential_auth_card_0", com.skt.sh.R.layout.item_home_residential_auth_card);
      sKeys.put("layout/item_home_smart_air_card_0", com.skt.sh.R.layout.item_home_smart_air_card);
      sKeys.put("layout/item_home_smart_mode_add_0", com.skt.sh.R.layout.item_home_smart_mode_add);
      sKeys.put("layout/item_home_smart_mode_recommend_0", com.skt.sh.R.layout.item_home_smart_mode_recommend);
      sKeys.put("layout/item_home_smart_mode_simple_0", com.skt.sh.R.layout.item_home_smart_mode_simple);
      sKeys.put("layout/item_home_smart_mode_user_0", com.skt.sh.R.layout.item_home_smart_mode_user);
      sKeys.put("layout/item_home_sos_device_0", com.skt.sh.R.layout.item_home_sos_device);
      sKeys.put("layout/item_home_space_card_0", com.skt.sh.R.layout.item_home_space_card);
      sKeys.put("layout/item_home_village_experience_card_0", com.skt.sh.R.layout.item_home_village_experience_card);
      sKeys.put("layout/item_home_village_poll_0", com.skt.sh.R.layout.item_home_village_poll);
      sKeys.put("layout/item_sub_device_register_flow_lg_0", com.skt.sh.R.layout.item_sub_device_register_flow_lg);
      sKeys.put("layout/item_terms_agreement_0", com.skt.sh.R.layout.item_terms_agreement);
      sKeys.put("layout/item_toolbar_0", com.skt.sh.R.layout.item_toolbar);
      sKeys.put("layout/item_village_service_0", com.skt.sh.R.layout.item_village_service);
      sKeys.put("layout/layout_appwidget_config_no_devices_0", com.skt.sh.R.layout.layout_appwidget_config_no_devices);
      sKeys.put("layout/layout_appwidget_config_setting_0", com.skt.sh.R.layout.layout_appwidget_config_setting);
      sKeys.put("layout/layout_appwidget_config_support_devices_0", com.skt.sh.R.layout.layout_appwidget_config_support_devices);
      sKeys.put("layout/layout_car_terms_agreement_popup_0", com.skt.sh.R.layout.layout_car_terms_agreement_popup);
      sKeys.put("layout/layout_device_register_ap_password_popup_0", com.skt.sh.R.layout.layout_device_register_ap_password_popup);
      sKeys.put("layout/layout_device_register_guide_popup_0", com.skt.sh.R.layout.layout_device_register_guide_popup);
      sKeys.put("layout/layout_device_register_preferred_wifi_list_popup_0", com.skt.sh.R.layout.layout_device_register_preferred_wifi_list_popup);
      sKeys.put("layout/layout_home_cards_0", com.skt.sh.R.layout.layout_home_cards);
      sKeys.put("layout/layout_home_device_add_0", com.skt.sh.R.layout.layout_home_device_add);
      sKeys.put("layout/layout_home_footer_0", com.skt.sh.R.layout.layout_home_footer);
      sKeys.put("layout/layout_home_smart_mode_0", com.skt.sh.R.layout.layout_home_smart_mode);
      sKeys.put("layout/layout_home_smart_mode_add_0", com.skt.sh.R.layout.layout_home_smart_mode_add);
      sKeys.put("layout/layout_home_smarthome_devices_0", com.skt.sh.R.layout.layout_home_smarthome_devices);
      sKeys.put("layout/layout_home_tab_0", com.skt.sh.R.layout.layout_home_tab);
      sKeys.put("layout/layout_home_village_notice_0", com.skt.sh.R.layout.layout_home_village_notice);
      sKeys.put("layout/layout_home_village_poll_0", com.skt.sh.R.layout.layout_home_village_poll);
      sKeys.put("layout/layout_home_village_register_0", com.skt.sh.R.layout.layout_home_village_register);
      sKeys.put("layout/layout_home_village_service_0", com.skt.sh.R.layout.layout_home_village_service);
      sKeys.put("layout/layout_image_event_popup_0", com.skt.sh.R.layout.layout_image_event_popup);
      sKeys.put("layout/layout_input_account_0", com.skt.sh.R.layout.layout_input_account);
      sKeys.put("layout/layout_input_account_id_0", com.skt.sh.R.layout.layout_input_account_id);
      sKeys.put("layout/layout_input_account_password_0", com.skt.sh.R.layout.layout_input_account_password);
      sKeys.put("layout/layout_input_email_0", com.skt.sh.R.layout.layout_input_email);
      sKeys.put("layout/layout_input_nickname_0", com.skt.sh.R.layout.layout_input_nickname);
      sKeys.put("layout/layout_input_phone_number_0", com.skt.sh.R.layout.layout_input_phone_number);
      sKeys.put("layout/layout_lg_thinq_2_change_target_0", com.skt.sh.R.layout.layout_lg_thinq_2_change_target);
      sKeys.put("layout/layout_permission_guide_item_0", com.skt.sh.R.layout.layout_permission_guide_item);
      sKeys.put("layout/layout_quick_connect_setting_devices_0", com.skt.sh.R.layout.layout_quick_connect_setting_devices);
      sKeys.put("layout/layout_quick_connect_setting_no_devices_0", com.skt.sh.R.layout.layout_quick_connect_setting_no_devices);
      sKeys.put("layout/layout_quick_connect_setting_preview_0", com.skt.sh.R.layout.layout_quick_connect_setting_preview);
      sKeys.put("layout/layout_quick_connect_setting_support_devices_0", com.skt.sh.R.layout.layout_quick_connect_setting_support_devices);
      sKeys.put("layout/layout_simple_popup_0", com.skt.sh.R.layout.layout_simple_popup);
      sKeys.put("layout/layout_sms_auth_0", com.skt.sh.R.layout.layout_sms_auth);
      sKeys.put("layout/layout_terms_agreement_0", com.skt.sh.R.layout.layout_terms_agreement);
      sKeys.put("layout/layout_text_event_popup_0", com.skt.sh.R.layout.layout_text_event_popup);
      sKeys.put("layout/optional_permission_popup_0", com.skt.sh.R.layout.optional_permission_popup);
      sKeys.put("layout/popup_update_terms_agreement_0", com.skt.sh.R.layout.popup_update_terms_agreement);
      // Last of the 102 keys. HashMap compares keys with equals, so lookups are case-sensitive and
      // need the trailing "_0" exactly as written.
      sKeys.put("layout/popup_wallpad_service_end_0", com.skt.sh.R.layout.popup_wallpad_service_end);
    }
  }
}
