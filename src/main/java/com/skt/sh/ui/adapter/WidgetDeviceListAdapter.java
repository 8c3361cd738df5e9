/*
 * Lists section headers and device or mode rows for widget setup and lets the user pick up to
 * mMaxCount rows, numbering picks in the order they were made. setDeviceItems supplies the rows
 * and loads the disabled devices from AppWidgetStorage. setSelectedItem then supplies the prior
 * selection and takes those devices out of the disabled list, so it must run after setDeviceItems,
 * which creates that list. Binding restores each row's check and number from the selection list,
 * and a row tap reaches onBindViewHolderClick through WidgetDeviceListAdapterClickListener. That
 * method toggles the pick and then reports the position to the ClickListener.
 */
package com.skt.sh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqWidgetSetVillageList;
import com.skt.sh.ui.control.widget.AppWidgetStorage;
import com.skt.sh.ui.control.widget.data.AppWidgetListItem;
import com.skt.sh.util.AppWidgetUtilKt;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.ImageLoader;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class WidgetDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes read from each item's getViewType; device and no-device rows share one
     * layout and holder class.
     */
    public static final int TYPE_ITEM_SECTION = 0;
    public static final int TYPE_ITEM_DEVICE = 1;
    public static final int TYPE_ITEM_NO_DEVICE = 2;

    /**
     * Used for string and dimension lookups during binding and for toasts.
     */
    private final Context mContext;

    /**
     * Rows in display order; setDeviceItems replaces this reference with the caller's list.
     */
    private ArrayList<AppWidgetListItem> mDeviceItemList = new ArrayList<>();
    /**
     * Picked items in pick order; each item's num is its 1-based index here, kept by
     * subSelectPosition after removals.
     */
    private ArrayList<AppWidgetListItem> mSelectItemList = new ArrayList<>();
    private ClickListener mClickListener;

    /**
     * Device data taken from AppWidgetStorage, minus the current selection; rows whose device is
     * in it are dimmed and refuse taps.
     */
    private List<ReqWidgetSetVillageList.UserDeviceData> mDisabledDevices;


    /**
     * Caps both single taps and select-all, and can be changed with setWidgetItemMaxCount.
     */
    private int mMaxCount = 16; // 기본 최대 선택 개수
    /**
     * Count of TYPE_ITEM_DEVICE rows, set in setDeviceItems and used by isAllSelected.
     */
    private int mDeviceCount = 0; // 기기개수

    public WidgetDeviceListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return (mDeviceItemList == null) ? -1 : mDeviceItemList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list there is no item to ask, so the device type is assumed.
        return (mDeviceItemList.size() > 0) ? mDeviceItemList.get(position).getViewType() : TYPE_ITEM_DEVICE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the three codes gets no holder.
        if (viewType == TYPE_ITEM_SECTION) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_section_row, parent, false);
            return new SectionViewHolder(v);
        } else if (viewType == TYPE_ITEM_DEVICE || viewType == TYPE_ITEM_NO_DEVICE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_config_group_item, parent, false);
            return new DeviceItemViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DeviceItemViewHolder) {
            // Each bound holder is kept out of reuse, so per-row changes such as the empty-slot
            // resize and hidden views are not carried onto another row.
            holder.setIsRecyclable(false);
            final DeviceItemViewHolder deviceHolder = (DeviceItemViewHolder) holder;
            // The holder's adapter position, not the parameter, picks the item and is stored on it
            // for notifyCheckChanged.
            final AppWidgetListItem item = mDeviceItemList.get(deviceHolder.getAdapterPosition());
            item.setPosition(deviceHolder.getAdapterPosition());

            // Runs before the isChecked test below, because it is what sets isChecked and the
            // number for rows found in the selection.
            notifyCheckChanged(deviceHolder, item);

            if (item.getDeviceData() != null) {
                deviceHolder.deviceNm.setText(item.getWidgetNm());

                // Mode rows show a status only when the item is not a control item and its
                // temperature text is neither "none" nor empty.
                if (item.isTypeMode()) { // 모드 타입
                    deviceHolder.deviceIcon.setImageResource(AppWidgetUtilKt.getAppWidgetConfigIconRes(item.getWidgetSvcType(), item.getWidgetKindCd()));

                    if (item.isControl() || item.getWidgetStatusTemp().equals("none") || item.getWidgetStatusTemp().equals("")) {
                        deviceHolder.deviceStatusIcon.setVisibility(View.GONE);
                        deviceHolder.deviceStatus.setVisibility(View.GONE);
                    } else {
                        deviceHolder.deviceStatusIcon.setVisibility(View.VISIBLE);
                        deviceHolder.deviceStatus.setText(item.getWidgetStatusTemp());
                        deviceHolder.deviceStatus.setVisibility(View.VISIBLE);
                    }
                } else { // 기기 타입
                    ImageLoader.getInstance().displayIncludeHolder(deviceHolder.deviceIcon,
                            DeviceUtils.getRegistrationIcon(item.getWidgetKindCd()),
                            R.drawable.device_icon_none);

                    DeviceUtils.DeviceKind kind = DeviceUtils.DeviceKind.strToDeviceKind(item.getWidgetKindCd());

                    // A disconnected row shows "-" unless it is a non-gas-valve B2B item or a B2C
                    // group; for example, a disconnected B2B gas valve that is not a group shows
                    // "-".
                    if (item.isConnStat()) { // 접속
                        deviceHolder.deviceStatusIcon.setVisibility(View.GONE);
                        deviceHolder.deviceStatus.setVisibility(View.GONE);
                    } else { // 미접속
                        if (!item.isTypeB2B() || kind.equals(DeviceUtils.DeviceKind.GASVALVE)) {
                            if (!item.isTypeB2C() || !item.isGroup()) {
                                deviceHolder.deviceStatus.setText("-");
                                deviceHolder.deviceStatus.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Runs after the connection branch, so for a non-control row that is not a B2C
                    // group it replaces any "-" with the no-auth text, or the expired text for pay
                    // code "01" or the payment text for "02".
                    if (!item.isControl() && (!item.isTypeB2C() || !item.isGroup())) {
                        deviceHolder.deviceStatus.setText(mContext.getString(R.string.home_no_auth));
                        deviceHolder.deviceStatus.setVisibility(View.VISIBLE);

                        if (item.getPayUseCd() != null && item.getPayUseCd().equals("01")) {
                            deviceHolder.deviceStatus.setText(mContext.getString(R.string.widget_device_expired));
                        } else if (item.getPayUseCd() != null && item.getPayUseCd().equals("02")) {
                            deviceHolder.deviceStatus.setText(mContext.getString(R.string.widget_device_payment));
                        }
                    }
                }

                if (item.isChecked()) {
                    deviceHolder.selectIcon.setSelected(true);
                } else {
                    deviceHolder.selectIcon.setSelected(false);
                }

                // Deactivation is the flag onBindViewHolderClick checks; the 0.4 alpha only shows
                // it.
                boolean appended = mDisabledDevices.contains(item.getDeviceData());
                deviceHolder.contentView.setActivated(!appended);
                deviceHolder.contentView.setAlpha(appended ? 0.4f : 1.0f);

                // A new listener per bind, capturing this holder and item.
                deviceHolder.contentView.setOnClickListener(new WidgetDeviceListAdapterClickListener(this, deviceHolder, item, holder));
            } else { // 빈공간 처리
                // A row without device data becomes an empty placeholder: a fixed dp_90 by dp_45
                // icon area with a no-image background, no text or check, and no click.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) deviceHolder.deviceIconLayout.getLayoutParams();
                lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.dp_90);
                lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_45);
                deviceHolder.deviceIconLayout.requestLayout();
                deviceHolder.deviceIcon.setBackgroundResource(R.drawable.sidemenu_grid_noimg);
                deviceHolder.deviceNm.setVisibility(View.GONE);
                deviceHolder.deviceStatus.setVisibility(View.GONE);
                deviceHolder.selectIcon.setVisibility(View.GONE);
                deviceHolder.contentView.setClickable(false);
            }
        } else if (holder instanceof SectionViewHolder) {
            holder.setIsRecyclable(false);
            final SectionViewHolder sectionHolder = (SectionViewHolder) holder;
            AppWidgetListItem item = mDeviceItemList.get(sectionHolder.getAdapterPosition());
            sectionHolder.sectionText.setText(item.getSectionTitle());
        }
    }

    void onBindViewHolderClick(DeviceItemViewHolder deviceHolder, AppWidgetListItem item, RecyclerView.ViewHolder holder, View view) {
                    // Rows marked inactive at bind show a warning and keep their selection
                    // unchanged.
                    if (!view.isActivated()) {
                        ToastHelper.showToast(mContext.getResources().getString(R.string.appwidget_duplicated_additional_warning));
                        return;
                    }

                    changeSelectState(deviceHolder, item);
                    if (null != mClickListener) {
                        mClickListener.onItemClick(holder.getAdapterPosition(), view);
                    }
    }

    /**
     * Clears the number, then looks for a device-type selection entry with the same widget id. A
     * match checks the item, copies its number and writes the row's position back into the entry.
     * It never unchecks; unchecking happens in changeSelectState and setAllSelect.
     */
    private void notifyCheckChanged(DeviceItemViewHolder deviceHolder, AppWidgetListItem item) {
        deviceHolder.selectIcon.setText("");
        for (AppWidgetListItem list : mSelectItemList) {
            if (null != list && list.getViewType() == TYPE_ITEM_DEVICE && list.getWidgetId().equals(item.getWidgetId())) {
                item.setChecked(true);
                item.setNum(list.getNum());
                list.setPosition(item.getPosition());
                deviceHolder.selectIcon.setText(String.valueOf(item.getNum()));
            }
        }
    }

    /**
     * The icon's selected state decides the direction of the toggle. Deselecting removes the entry
     * by widget id and renumbers the rest, so picks A(1), B(2), C(3) become A(1), C(2) once B is
     * removed. Selecting at the cap shows a toast and changes nothing; otherwise the item is
     * appended with its number set to the new size.
     */
    private void changeSelectState(DeviceItemViewHolder holder, AppWidgetListItem item) {
        final boolean nowSelected = holder.selectIcon.isSelected();
        if (nowSelected) {
            for (AppWidgetListItem selectItem : mSelectItemList) {
                if (selectItem != null && selectItem.getWidgetId() != null) {
                    if (selectItem.getWidgetId().equals(item.getWidgetId())) {
                        item.setChecked(false);
                        mSelectItemList.remove(selectItem);
                        subSelectPosition();
                        // Leaving the loop right after remove is needed, as continuing a for-each
                        // over a list just modified throws ConcurrentModificationException.
                        break;
                    }
                }
            }
        } else {
            if (mSelectItemList.size() >= mMaxCount) {
                ToastHelper.showToast(mContext.getString(R.string.widget_config_all_select_over));
                return;
            } else {
                mSelectItemList.add(item);
                item.setNum(mSelectItemList.size());
                item.setChecked(true);
            }
        }

        holder.selectIcon.setSelected(!nowSelected);
        // A full refresh is needed because removing one pick renumbers every later pick.
        this.notifyDataSetChanged();
    }

    /**
     * Sections and no-device rows are not counted.
     */
    private int getDeviceCount(ArrayList<AppWidgetListItem> deviceItemList) {
        int count = 0;
        for (AppWidgetListItem item : deviceItemList) {
            if (item.getViewType() == TYPE_ITEM_DEVICE) {
                count++;
            }
        }

        return count;
    }

    public void setAllSelect(boolean isSelect) {
        if (isSelect) { // 선택
            // Works on a copy without the already picked rows, adding eligible device rows in list
            // order until the cap. For example, with cap 16, 3 picks and 20 eligible rows, 13 are
            // added, numbered 4 to 16.
            ArrayList<AppWidgetListItem> mDeviceListTemp = (ArrayList<AppWidgetListItem>) mDeviceItemList.clone();
            mDeviceListTemp.removeAll(mSelectItemList);
            for (AppWidgetListItem item : mDeviceListTemp) {
                if (mSelectItemList.size() >= mMaxCount) break;
                if (item.getViewType() == TYPE_ITEM_DEVICE && !mDisabledDevices.contains(item.getDeviceData())) {
                    AppWidgetListItem select = mDeviceItemList.get(mDeviceItemList.indexOf(item));
                    mSelectItemList.add(select);
                    select.setNum(mSelectItemList.size());
                    select.setChecked(true);
                }
            }
        } else { // 해제
            // Clearing unchecks device rows and empties the selection; stale numbers are not
            // shown, since notifyCheckChanged only fills the number for rows still in the
            // selection.
            for (AppWidgetListItem item : mDeviceItemList) {
                if (item.getViewType() == TYPE_ITEM_DEVICE) {
                    item.setChecked(false);
                }
            }
            mSelectItemList.clear();
        }

        this.notifyDataSetChanged();
    }

    private void subSelectPosition() {
        // Renumbers picks 1, 2, 3... in list order, skipping null entries.
        for (int i = 0; i < mSelectItemList.size(); i++) {
            AppWidgetListItem item = mSelectItemList.get(i);
            if (null != item) {
                item.setNum(i + 1);
            }
        }
    }

    public void setWidgetItemMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void setDeviceItems(ArrayList<AppWidgetListItem> deviceItems) {
        mDeviceItemList = deviceItems;
        // Reloading here brings back devices that setSelectedItem had removed, so setSelectedItem
        // must be called again after a new setDeviceItems.
        mDisabledDevices = AppWidgetStorage.INSTANCE.getAllDevices();
        mDeviceCount = getDeviceCount(deviceItems);
        this.notifyDataSetChanged();
    }

    public void setSelectedItem(ArrayList<AppWidgetListItem> selectedItem) {
        // The caller's list becomes the live selection, so later picks change it too.
        mSelectItemList = selectedItem;

        // Own picks are taken out of the disabled list so they stay active and can be unselected.
        for (AppWidgetListItem item : mSelectItemList) { // 선택된 기기는 비활성 목록에서 제외
            mDisabledDevices.remove(item.getDeviceData());
        }
    }

    public ArrayList<ReqWidgetSetVillageList.UserDeviceData> getSelectedItem() {
        ArrayList<ReqWidgetSetVillageList.UserDeviceData> result = new ArrayList<>();
        // Device data in pick order.
        for (AppWidgetListItem item : mSelectItemList) {
            result.add(item.getDeviceData());
        }
        return result;
    }

    public boolean isAllSelected() {
        // For example, with cap 16 and 10 device rows, this is true once 10 are picked; with 30
        // rows it needs 16.
        return mSelectItemList.size() == Math.min(mMaxCount, mDeviceCount);
    }

    public int getWidgetItemMaxCount() {
        return mMaxCount;
    }

    public void setOnItemClickListener(final ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView sectionText;

        SectionViewHolder(View view) {
            super(view);
            this.sectionText = (TextView) view.findViewById(R.id.title);
            FontUtil.setFontNR(this.sectionText);
        }
    }

    public class DeviceItemViewHolder extends RecyclerView.ViewHolder {

        public int position;
        View contentView;
        RelativeLayout deviceIconLayout;
        ImageView deviceIcon;
        ImageView deviceStatusIcon;
        TextView deviceNm;
        TextView deviceStatus;
        TextView selectIcon;

        /**
         * Views are looked up and fonts applied once, when the holder is created.
         */
        DeviceItemViewHolder(View view) {
            super(view);
            this.contentView = view;
            this.deviceIconLayout = (RelativeLayout) view.findViewById(R.id.icon_layout);
            this.deviceIcon = (ImageView) view.findViewById(R.id.device_icon);
            this.deviceStatusIcon = (ImageView) view.findViewById(R.id.device_status_icon);
            this.deviceNm = (TextView) view.findViewById(R.id.device_nm);
            this.deviceStatus = (TextView) view.findViewById(R.id.device_status);
            this.selectIcon = (TextView) view.findViewById(R.id.check);

            FontUtil.setFontNM(this.deviceNm);
            FontUtil.setFontNM(this.deviceStatus);
            FontUtil.setFontNR(this.selectIcon);
        }
    }
}
