package com.skt.sh.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceGroupDisplayInfo.DvcList;
import com.skt.sh.network.model.ReqDeviceGroupDisplayInfo.ResultList;
import com.skt.sh.network.model.ReqDeviceGroupDisplayInfo.SubDvcList;
import com.skt.sh.ui.control.device.DeviceSmartGroupChildLayout;
import com.skt.sh.ui.control.device.DeviceSmartGroupGroupLayout;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

/**
 * Adapter for an expandable device list. Each group row is one DvcList entry, and its children are
 * that entry's subDvcList. Power toggles and taps on a name or the arrow go to the listener set
 * with setEventListener.
 */
public class SmartGroupListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    private ResultList mResultList = null;
    private ArrayList<DvcList> mDvcList = null;

    private GroupViewHolder  mGroupViewHolder  = null;
    private ChildViewHolder  mChildViewHolder  = null;
    private LayoutInflater   inflater          = null;

    /*
     * 디바이스 리스트 화면에서 리스트 이벤트에 의해 디바이스를 제어하기 위해서 사용되는 인터페이스
     * 디바이스 리스트 화면에서 onChildClick, onGroupClick 은 디바이스 목록을 선택하는 이벤트에 이용되며 체크박스를 클릭한 경우 체크 박스에 대한 이벤트를 처리 할 수 없으므로
     * 전원 관련 이벤트는 onChildPower, onGroupPower 제어 구현은 각 화면에서 이벤트 처리 구현 처리 한다.
     */
    public interface onClickListener {
        public void onChildPower(View view);					// 개별 장비 전원 이벤트가 생성 되면 호출 장비 관련 내용이 전달 되므로 해당  전원 제어를 처리 한다.
        public void onGroupPower(View view);					// 그룹 장비 전원 이벤트가 생성 되면 호출 된다. 그룹 장비의 전원은 연관된 개별 장비 전원 이벤트 처리된다.

        public void onChildClick(View view);					// 개별 장비 선택 이벤트가 발생 되면 호출된다.
        public void onGroupClick(View view);						// 그룹 장비 선택 이벤트가 발생되 호출 된다.
    }

    /*
     * 위치값 정보
     * 리스트 이벤트에 의해 화면에 표시된 데이터를 처리 해야될 때 아답터에서 표시한 사용되는
     * 객체로 이벤트 처리를 위한 위치값을 전달할때 사용됨.
     */
    public class Position {
        public int groupPosition = 0;
        public int  childPosition = 0;

        Position(int group) {
            this.groupPosition = group;
        }

        Position(int group, int child) {
            this.groupPosition = group;
            this.childPosition = child;
        }
    }

    public SmartGroupListAdapter(Activity activity, ResultList resultList, ArrayList<DvcList> dvcList) {
        inflater = LayoutInflater.from(activity);
        mResultList = resultList;
        mDvcList = dvcList;
    }

    public void setData(ResultList resultList, ArrayList<DvcList> dvcList) {
        mResultList = resultList;
        mDvcList = dvcList;
    }

    public void setEventListener(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return mDvcList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with exactly one sub-device reports no children, so it shows as a single row
        // with nothing to expand. Any other size, zero included, is returned unchanged.
        if (mDvcList.get(groupPosition).subDvcList.size() == 1)
            return 0;
        else
            return mDvcList.get(groupPosition).subDvcList.size();
    }

    @Override
    public DvcList getGroup(int groupPosition) {
        return mDvcList.get(groupPosition);
    }

    @Override
    public SubDvcList getChild(int groupPosition, int childPosition) {
        // Children are read from mResultList.dvcList while groups come from mDvcList, so both
        // lists must hold the same groups in the same order for a position to mean the same group.
        return mResultList.dvcList.get(groupPosition).subDvcList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    void onGroupViewStateChange(View view, int state, int previousState) {
            // 이벤트 8 에서만 그룹 전원 제어를 전달한다.
            switch (state) {
                case 8:
                    if (listener != null) {
                        listener.onGroupPower(view);
                    }
                    return;
                case 1:
                case 2:
                case 4:
                    break;
            }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // convertView is ignored and a fresh row is inflated on every call. Each tag, listener and
        // state below is therefore set on a new view, and nothing carries over from another group.
        mGroupViewHolder = new GroupViewHolder();

        convertView = inflater.inflate(R.layout.row_smart_group_parents, parent, false);

        mGroupViewHolder.mGroupState = (DeviceSmartGroupGroupLayout) convertView.findViewById(R.id.device_group);
        // Listener callbacks receive only a View, so the group position travels in the view tag
        // for the handler to read back.
        mGroupViewHolder.mGroupState.mIcon.setTag(new Position(groupPosition));
        // Only state 8 is forwarded, as group power. States 1, 2 and 4, and any other state, do
        // nothing.
        mGroupViewHolder.mGroupState.setEventListener(new SmartGroupListAdapterGroupStateListener(this));
        convertView.setTag(mGroupViewHolder);
        // Only the exact value "on" shows as checked. A null or any other value shows as off.
        mGroupViewHolder.mGroupState.setChecked((TextUtils.equals("on", mDvcList.get(groupPosition).fncVal)) ? true : false);

        mGroupViewHolder.mArrow = (ImageView) convertView.findViewById(R.id.arrow);
        mGroupViewHolder.mArrow.setTag(new Position(groupPosition));
        mGroupViewHolder.mArrow.setOnClickListener(this);

        mGroupViewHolder.mGroupName = (TextView) convertView.findViewById(R.id.parents_name);
        mGroupViewHolder.mGroupName.setTag(new Position(groupPosition));
        mGroupViewHolder.mGroupName.setOnClickListener(this);
        mGroupViewHolder.mGroupName.setText(mDvcList.get(groupPosition).dvcNickNm);
        FontUtil.setFontNM(mGroupViewHolder.mGroupName);

        mGroupViewHolder.mAlert = (ImageView) convertView.findViewById(R.id.switch_alert);

        mGroupViewHolder.mState = (TextView) convertView.findViewById(R.id.switch_state);
        FontUtil.setFontNM(mGroupViewHolder.mState);

		/*
		 * 접속 상태 값과 소유자 권한 값이 모두 N 이 아닌 경우에만 전원 제어를 활성화한다.
		 * 그 외의 경우에는 전원 제어를 막고 경고 아이콘과 상태 문구를 보여준다.
		*/
        if ("N".equalsIgnoreCase(mDvcList.get(groupPosition).connStatYn) || "N".equalsIgnoreCase(mDvcList.get(groupPosition).oprAuthYn)) {

            mGroupViewHolder.mAlert.setVisibility(View.VISIBLE);
            mGroupViewHolder.mState.setVisibility(View.VISIBLE);
            mGroupViewHolder.mGroupState.setEnabled(false);

            // When both flags are N, the payment message is shown rather than the connection
            // message. A payUseCd of "01" shows expired; anything else, null included, shows
            // need-payment.
            if ("N".equalsIgnoreCase(mDvcList.get(groupPosition).oprAuthYn)) {	/* 소유자 권한 값이 N 인 경우는 미결제 상태를 의미하므로 그에 따른 표시를 한다. */
                // 미결제 유저 표시
                mGroupViewHolder.mState.setText((TextUtils.equals(mDvcList.get(groupPosition).payUseCd,"01")) ? R.string.home_auth_expired : R.string.home_need_payment);
            } else {
                // 접속 유저 표시
                mGroupViewHolder.mState.setText(R.string.device_manage_check_connection);
            }

        } else {
            // Any value other than N, compared ignoring case and including null, counts as
            // connected and authorized, so power control is enabled.
            mGroupViewHolder.mAlert.setVisibility(View.GONE);
            mGroupViewHolder.mState.setVisibility(View.GONE);
            mGroupViewHolder.mGroupState.setEnabled(true);
        }

        return convertView;
    }

    void onChildViewStateChange(View view, int state, int previousState) {
            // 이벤트 8 에서만 개별 전원 제어를 전달한다.
            switch (state) {
                case 8:
                    if (listener != null) {
                        listener.onChildPower(view);
                    }
                    return;
                case 1:
                case 2:
                case 4:
                    return;
            }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        mChildViewHolder = new ChildViewHolder();

        convertView = inflater.inflate(R.layout.row_smart_group_child, parent, false);

        mChildViewHolder.mChildState = (DeviceSmartGroupChildLayout) convertView.findViewById(R.id.device_child);
        mChildViewHolder.mChildState.mIcon.setTag(new Position(groupPosition, childPosition));
        // Only state 8 is forwarded, as child power. States 1, 2 and 4, and any other state, are
        // ignored.
        mChildViewHolder.mChildState.setEventListener(new SmartGroupListAdapterChildStateListener(this));
        convertView.setTag(mChildViewHolder);
        // The checked state comes from the sub-device's own fncVal, but the enabled state below
        // comes from the parent group's flags.
        mChildViewHolder.mChildState.setChecked((TextUtils.equals("on",mDvcList.get(groupPosition).subDvcList.get(childPosition).fncVal)) ? true : false);

        mChildViewHolder.mChildName = (TextView) convertView.findViewById(R.id.child_name);
        mChildViewHolder.mChildName.setTag(new Position(groupPosition, childPosition));
        mChildViewHolder.mChildName.setOnClickListener(this);
        mChildViewHolder.mChildName.setText(mDvcList.get(groupPosition).subDvcList.get(childPosition).dvcNickNm);
        FontUtil.setFontNM(mChildViewHolder.mChildName);

		/*
		 * 접속 상태 값이 N 또는 소유자 권한 값이 N 인 경우는 비활성 상태이므로 전원 터치를 차단하도록 설정한다.
		 * 비활성 상태인 경우 전원 터치 기능만 막고 디바이스 이름 선택 기능은 유지한다.
		*/
        if ("N".equalsIgnoreCase(mDvcList.get(groupPosition).connStatYn) || "N".equalsIgnoreCase(mDvcList.get(groupPosition).oprAuthYn)) {
            // Child power is disabled using the parent group's connStatYn and oprAuthYn, not the
            // sub-device's. The child name stays clickable.
            mChildViewHolder.mChildState.setEnabled(false);
        } else {
            mChildViewHolder.mChildState.setEnabled(true);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. The group name and the arrow both count as a group click. With
        // no listener set, the click is dropped.
        if (v.getId() == R.id.child_name) {
            if (listener != null) {
                listener.onChildClick(v);
            }
        } else if (v.getId() == R.id.parents_name || v.getId() == R.id.arrow) {
            if (listener != null) {
                listener.onGroupClick(v);
            }
        }
    }

    class GroupViewHolder {
        public DeviceSmartGroupGroupLayout mGroupState;
        public TextView mState;
        public ImageView mAlert;
        public TextView mGroupName;
        public ImageView mArrow;
    }

    class ChildViewHolder {
        public DeviceSmartGroupChildLayout mChildState;
        public TextView mChildName;
    }

    /**
     * Stays null until setEventListener is called. Every callback checks for null first.
     */
    public onClickListener listener;
}
