/*
 * Fills each row of a device list with a device's name, icon, current mode text and target value,
 * built from DeviceData records. getView inflates or reuses a row, then setFont binds the row's
 * text views into the adapter's fields and sets fonts. setDevice binds the two image views, resets
 * visibility and sends the record to one per-kind setter by its kind code. After that it applies
 * the shared slash, permission dimming and power-off rules. The view fields always point at
 * whichever row is being bound, so they are valid only inside one getView call.
 */
package com.skt.sh.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.DeviceUtils.DeviceKind;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter over a caller-owned list; mIsModeRunList picks both the row layout and the
 * desired-temperature icon drawable.
 */
public class RunDeviceListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, so getCount and getItem see changes the caller makes to the
     * list.
     */
    private ArrayList<DeviceData> mData;
    private LayoutInflater mInflater;

	/**
	 * Defaults to true: rows use popup_mode_run_device_list_row and the selector
	 * desired-temperature icon unless setModeRunList(false) is called.
	 */
	private boolean mIsModeRunList = true;

    /**
     * The six view fields are rebound on every getView, so the set* helpers write into the row
     * currently being built rather than into a fixed view.
     */
    private ImageView mIcon;
    private TextView mMode;
    private TextView mSlash;
    private TextView mDesired;
    private TextView mIconTitle;
    private ImageView mDesiredIcon;

    public RunDeviceListAdapter(Context context, ArrayList<DeviceData> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

	/**
	 * Sets the mode line for air-cleaner kinds, chosen by dvcType compared case-insensitively. E/J
	 * and W show only power text, where W says auto instead of on. D, I/K and M through V each use
	 * their own mode-text lookup, and any other type uses the generic one. Calls equalsIgnoreCase
	 * on dvcType, so a null dvcType throws here.
	 */
	private void setAircleaner(DeviceData deviceData) {
        mMode.setVisibility(View.VISIBLE);
		// Power counts as on only when the value equals exactly "on"; any other value, null
		// included, gives the power-off text.
		if (deviceData.dvcType.equalsIgnoreCase("E") || deviceData.dvcType.equalsIgnoreCase("J")) {
            mMode.setText(TextUtils.equals("on", deviceData.power) ? getString(R.string.power_on) : getString(R.string.power_off));
		} else if (deviceData.dvcType.equalsIgnoreCase("D")) {
            mMode.setText(DeviceUtils.getAircleanerDModeText(mContext, deviceData.mode));
		} else if (deviceData.dvcType.equalsIgnoreCase("I") || deviceData.dvcType.equalsIgnoreCase("K")) {
            mMode.setText(DeviceUtils.getAircleanerIModeText(mContext, deviceData.mode));
		} else if (deviceData.dvcType.equalsIgnoreCase("M") ||
				deviceData.dvcType.equalsIgnoreCase("N") ||
				deviceData.dvcType.equalsIgnoreCase("O") ||
				deviceData.dvcType.equalsIgnoreCase("P") ||
				deviceData.dvcType.equalsIgnoreCase("Q") ||
				deviceData.dvcType.equalsIgnoreCase("R") ||
				deviceData.dvcType.equalsIgnoreCase("S") ||
				deviceData.dvcType.equalsIgnoreCase("T") ||
				deviceData.dvcType.equalsIgnoreCase("U") ||
				deviceData.dvcType.equalsIgnoreCase("V")) {
            mMode.setText(DeviceUtils.getAircleanerIShortModeText(mContext, deviceData.mode));
        } else if (deviceData.dvcType.equalsIgnoreCase("W")) {
            mMode.setText(TextUtils.equals("on", deviceData.power) ? getString(R.string.power_auto) : getString(R.string.power_off));
        } else {
            mMode.setText(DeviceUtils.getAircleanerModeText(mContext, deviceData.mode));
		}
	}
	
	/**
	 * Sets the mode and target line for air conditioners. Each dvcType branch decides which modes
	 * hide the target and whether a unit or icon goes with it. desiredValue starts as
	 * interior_temperature_hope and only type D replaces it.
	 */
	private void setAirconditioner(DeviceData deviceData) {
        String desiredValue = deviceData.interior_temperature_hope;

		if ("B".equalsIgnoreCase(deviceData.dvcType)) {
			if (!TextUtils.isEmpty(deviceData.mode)) {
                mMode.setVisibility(View.VISIBLE);
                mMode.setText(DeviceUtils.getAirconditionerBModeText(mContext, deviceData.mode));
			}

			if (!TextUtils.isEmpty(desiredValue)) {
				// Containment test on the literal "05&07": modes "05" and "07" count as
				// continuation, and then no target temperature is shown.
				boolean isContinuation = !TextUtils.isEmpty(deviceData.mode) && "05&07".contains(deviceData.mode);

				if (!isContinuation) {
                    mDesired.setVisibility(View.VISIBLE);
                    mDesired.setText(desiredValue);
                    mDesiredIcon.setVisibility(View.VISIBLE);
                    // The drawable depends on mIsModeRunList: the selector desired icon in
                    // run-list rows, the current-temperature icon otherwise.
                    mDesiredIcon.setBackground(getResources().getDrawable(mIsModeRunList ? R.drawable.selector_temp_icon_desired : R.drawable.temp_icon_current02));
				}
			}
        } else if ("C".equalsIgnoreCase(deviceData.dvcType)) {
            if (!TextUtils.isEmpty(deviceData.mode)) {
                mMode.setVisibility(View.VISIBLE);
                mMode.setText(DeviceUtils.getAirconditionerCModeText(mContext, deviceData.mode));
            }

			// 일부 모델의 특정 모드에서는 희망 온도 미노출
            boolean isTurboOrTailor = false;
            // Only these two device codes have the extra hidden modes: 15, 16 and 19 for the
            // first, 13 and 15 for the second. Every other code falls through with isTurboOrTailor
            // false.
            if (TextUtils.equals(deviceData.dvcCd, "DVC0002989")) {
				if (TextUtils.equals(deviceData.mode, "15") || TextUtils.equals(deviceData.mode, "16") || TextUtils.equals(deviceData.mode, "19")) {
					isTurboOrTailor = true;
				}
            } else if (TextUtils.equals(deviceData.dvcCd, "DVC0002991")) {
				if (TextUtils.equals(deviceData.mode, "13") || TextUtils.equals(deviceData.mode, "15")) {
					isTurboOrTailor = true;
				}
			}
			if (isTurboOrTailor) {
                mDesired.setVisibility(View.GONE);
			} else {
                if (!TextUtils.isEmpty(desiredValue)) {
                    // Mode "03" hides the target. Otherwise the text gets the temperature unit and
                    // no icon.
                    boolean isTwentyAir = !TextUtils.isEmpty(deviceData.mode) && "03".contains(deviceData.mode);
                    if (!isTwentyAir) {
                        mDesired.setVisibility(View.VISIBLE);
                        mDesired.setText(desiredValue + getString(R.string.temp_unit));
                        mDesiredIcon.setVisibility(View.GONE);
                    }
                }
            }
        } else if ("D".equalsIgnoreCase(deviceData.dvcType)) {
            if (!TextUtils.isEmpty(deviceData.mode)) {
                mMode.setVisibility(View.VISIBLE);
                mMode.setText(DeviceUtils.getAirconditionerDModeText(mContext, deviceData.mode));
            }
            // Mode "07" shows no target at all. For any other mode the target row is made visible,
            // even when desiredValue is still the raw interior value or empty.
            if (!"07".equalsIgnoreCase(deviceData.mode)) {
                // Mode "01" shows temperature with its unit. Mode "03" switches to humidity_hope
                // with the humidity unit. Mode "10" shows pmv_hope scaled by one tenth.
                if (!TextUtils.isEmpty(desiredValue) && "01".equalsIgnoreCase(deviceData.mode)) {
                    desiredValue = deviceData.interior_temperature_hope + getString(R.string.temp_unit);
                } else if ("03".equalsIgnoreCase(deviceData.mode)) {
                    desiredValue = deviceData.humidity_hope + getString(R.string.humi_unit);
                } else if ("10".equalsIgnoreCase(deviceData.mode)) {
                	// A zero pmv_hope is shown as is. Otherwise it is scaled and positive values
                	// get a plus sign, e.g. "5" gives 0.5 and shows "+0.5", and "-5" gives "-0.5".
                	// parseInt runs first, so pmv_hope must be an integer string or this throws.
                	if (Integer.parseInt(deviceData.pmv_hope) == 0) {
                		desiredValue = deviceData.pmv_hope;
                	} else {
                		Float pmvValue = Float.parseFloat(deviceData.pmv_hope) * 0.1f;
	                	desiredValue = pmvValue > 0 ? "+" + pmvValue : String.valueOf(pmvValue);
                	}
                }
                mDesired.setVisibility(View.VISIBLE);
                mDesired.setText(desiredValue);
                mDesiredIcon.setVisibility(View.GONE);
            }       	
        } else {
            if (!TextUtils.isEmpty(deviceData.mode)) {
                mMode.setVisibility(View.VISIBLE);
                mMode.setText(DeviceUtils.getAirconditionerModeText(mContext, deviceData.mode));
            }

			if (!TextUtils.isEmpty(desiredValue)) {
				// For the remaining types mode "04" hides the target temperature. Any other mode
				// shows it with the temperature icon.
				boolean isTwentyAir = "04".equalsIgnoreCase(deviceData.mode);
				
				if (!isTwentyAir) {
                    mDesired.setVisibility(View.VISIBLE);
                    mDesired.setText(desiredValue);
                    mDesiredIcon.setVisibility(View.VISIBLE);
                    mDesiredIcon.setBackground(getResources().getDrawable(mIsModeRunList ? R.drawable.selector_temp_icon_desired : R.drawable.temp_icon_current02));
				}
            }
        }
	}

	/**
	 * Type C shows only power. Other types show humidity_hope as the target, where "0" is shown as
	 * continuation text and any other value gets the percent icon. Then the mode can override that
	 * target.
	 */
	private void setAirpurifier(DeviceData deviceData) {
		if ("C".equalsIgnoreCase(deviceData.dvcType)) {
            mMode.setVisibility(View.VISIBLE);
            mMode.setText(TextUtils.equals("on", deviceData.power) ? getString(R.string.power_on) : getString(R.string.power_off));
		} else {
	        if (!TextUtils.isEmpty(deviceData.humidity_hope)) {
                mDesired.setVisibility(View.VISIBLE);
				if ("0".equalsIgnoreCase(deviceData.humidity_hope)) {
		            mDesired.setText(getString(R.string.continuation));
				} else {
		        	mDesired.setText(deviceData.humidity_hope);
                    mDesiredIcon.setVisibility(View.VISIBLE);
                    mDesiredIcon.setBackground(getResources().getDrawable(R.drawable.selector_percent_icon_desired));
				}
	        }
	    	if (!TextUtils.isEmpty(deviceData.mode)) {
                mMode.setVisibility(View.VISIBLE);
				if ("B".equalsIgnoreCase(deviceData.dvcType)) {
                    mMode.setText(DeviceUtils.getAirpurifierBModeText(mContext, deviceData.mode));
				} else {
                    mMode.setText(DeviceUtils.getAirpurifierModeText(mContext, deviceData.mode));
				}

		    	// Only mode "05" keeps the target line; with airflow "04" its text becomes the
		    	// auto label. Any other non-empty mode hides both target and icon, and an empty
		    	// mode leaves the humidity target as set above.
		    	if ("05".equalsIgnoreCase(deviceData.mode)) {
					if ("04".equalsIgnoreCase(deviceData.airflow)) {
                        mDesired.setVisibility(View.VISIBLE);
                        mDesired.setText(getString(R.string.auto));
					}
				} else {
                    mDesired.setVisibility(View.GONE);
                    mDesiredIcon.setVisibility(View.GONE);
				}
			}
		}
	}

    private void setBlackBox(DeviceData deviceData) {
        mMode.setVisibility(View.VISIBLE);
        mMode.setText(DeviceUtils.getBlackboxControlKindText(mContext, deviceData.mode));
    }

	/**
	 * Boiler rows, also used for NONE and SECURITY kinds. The target comes from
	 * interior_temperature_hope for mode "01" and floor_heating_temperature_hope for mode "05".
	 * Other modes, or an empty mode, leave desiredValue null, so no target is shown.
	 */
	private void setBoiler(DeviceData deviceData) {
		String desiredValue = null;
		if (!TextUtils.isEmpty(deviceData.mode)) {
            mMode.setVisibility(View.VISIBLE);

			// B/E/G and unlisted types use getBoilerModeText and C/D/H/I use getBoilerBModeText.
			// Type F hides the mode line here because it reuses that line for the temperature
			// below.
			if ("B".equalsIgnoreCase(deviceData.dvcType) || "E".equalsIgnoreCase(deviceData.dvcType) || "G".equalsIgnoreCase(deviceData.dvcType)) {
                mMode.setText(DeviceUtils.getBoilerModeText(mContext, deviceData.mode));
			} else if ("C".equalsIgnoreCase(deviceData.dvcType) || "D".equalsIgnoreCase(deviceData.dvcType) || "H".equalsIgnoreCase(deviceData.dvcType) || "I".equalsIgnoreCase(deviceData.dvcType)) {
                mMode.setText(DeviceUtils.getBoilerBModeText(mContext, deviceData.mode));
			} else if (!"F".equalsIgnoreCase(deviceData.dvcType)) {
                mMode.setText(DeviceUtils.getBoilerModeText(mContext, deviceData.mode));
			} else {
                mMode.setVisibility(View.GONE);
			}

			if ("01".equalsIgnoreCase(deviceData.mode)) {
                desiredValue = deviceData.interior_temperature_hope;
			} else if ("05".equalsIgnoreCase(deviceData.mode)) {
                desiredValue = deviceData.floor_heating_temperature_hope;
			}
		}
		
		if (!TextUtils.isEmpty(desiredValue)) {
			// Type F puts the temperature into the mode line, e.g. mode "01" with interior "22"
			// shows "22℃" and no target line. For F with any other mode nothing is shown.
			if ("F".equalsIgnoreCase(deviceData.dvcType)) {
                mMode.setVisibility(View.VISIBLE);
                mMode.setText(desiredValue + "℃");
                mDesiredIcon.setVisibility(View.GONE);
			} else {
                mDesired.setVisibility(View.VISIBLE);
                mDesired.setText(desiredValue);
                mDesiredIcon.setVisibility(View.VISIBLE);

				// E/G/H/I append ℃ to the target text and drop the icon, e.g. "24" becomes "24℃".
				// Other types keep the bare number next to the temperature icon.
				if ("E".equalsIgnoreCase(deviceData.dvcType) || "G".equalsIgnoreCase(deviceData.dvcType) || "H".equalsIgnoreCase(deviceData.dvcType) || "I".equalsIgnoreCase(deviceData.dvcType)) {
                    mDesired.setText(mDesired.getText() + "℃");
                    mDesiredIcon.setVisibility(View.GONE);
				} else {
                    mDesiredIcon.setBackground(getResources().getDrawable(mIsModeRunList ? R.drawable.selector_temp_icon_desired : R.drawable.temp_icon_current02));
				}
			}
		}
	}

	/**
	 * dvcType is compared case-sensitively with the string resources dvc_type_a and dvc_type_b,
	 * not with literals. Anything else takes the last branch, which mirrors type A but with fewer
	 * continuation modes.
	 */
	private void setDehumidifier(DeviceData deviceData) {
        if (TextUtils.equals(getString(R.string.dvc_type_a), deviceData.dvcType)) {
	        if (!TextUtils.isEmpty(deviceData.humidity_hope)) {
                mDesired.setVisibility(View.VISIBLE);

				if ("0".equalsIgnoreCase(deviceData.humidity_hope)) {
		            mDesired.setText(getString(R.string.continuation));
				} else {
		        	mDesired.setText(deviceData.humidity_hope);
                    mDesiredIcon.setVisibility(View.VISIBLE);
                    mDesiredIcon.setBackground(getResources().getDrawable(R.drawable.selector_percent_icon_desired));					
	        	}
	        }
	    	// The mode is applied after the humidity target so it can override it: mode "01" hides
	    	// the target, and modes "03", "04", "06" and "07" replace it with continuation text
	    	// and no icon.
	    	if (!TextUtils.isEmpty(deviceData.mode)) {
                mMode.setVisibility(View.VISIBLE);
                mMode.setText(DeviceUtils.getDehumidifierModeText(mContext, deviceData.mode));
				
				if ("01".equalsIgnoreCase(deviceData.mode)) {
                    mDesired.setVisibility(View.GONE);
                    mDesiredIcon.setVisibility(View.GONE);
				} else if ("03".equalsIgnoreCase(deviceData.mode) ||
						"04".equalsIgnoreCase(deviceData.mode) ||
						"06".equalsIgnoreCase(deviceData.mode) ||
						"07".equalsIgnoreCase(deviceData.mode)) {
                    mDesired.setVisibility(View.VISIBLE);
                    mDesired.setText(getString(R.string.continuation));
                    mDesiredIcon.setVisibility(View.GONE);
				}
			}
		} else if (TextUtils.equals(getString(R.string.dvc_type_b), deviceData.dvcType)) {
            if (!TextUtils.isEmpty(deviceData.humidity_hope)) {
                mDesired.setVisibility(View.VISIBLE);
                mDesired.setText(deviceData.humidity_hope);
                mDesiredIcon.setVisibility(View.VISIBLE);
                mDesiredIcon.setBackground(getResources().getDrawable(R.drawable.selector_percent_icon_desired));
            }
            if (!TextUtils.isEmpty(deviceData.mode)) {
                mMode.setVisibility(View.VISIBLE);
                mMode.setText(DeviceUtils.getDehumidifierBModeText(mContext, deviceData.mode));
                // For type B only mode "02" keeps the humidity target; any other non-empty mode
                // hides it.
                if (!"02".equalsIgnoreCase(deviceData.mode)) {
                    mDesired.setVisibility(View.GONE);
                    mDesiredIcon.setVisibility(View.GONE);
                }
            }
		} else {
	        if (!TextUtils.isEmpty(deviceData.humidity_hope)) {
                mDesired.setVisibility(View.VISIBLE);

				if ("0".equalsIgnoreCase(deviceData.humidity_hope)) {
		            mDesired.setText(getString(R.string.continuation));
				} else {
		        	mDesired.setText(deviceData.humidity_hope);
                    mDesiredIcon.setVisibility(View.VISIBLE);
                    mDesiredIcon.setBackground(getResources().getDrawable(R.drawable.selector_percent_icon_desired));					
	        	}
	        }
	    	if (!TextUtils.isEmpty(deviceData.mode)) {
                mMode.setVisibility(View.VISIBLE);
                mMode.setText(DeviceUtils.getDehumidifierModeText(mContext, deviceData.mode));
				
				// In this branch only modes "03" and "04" switch to continuation text.
				if ("01".equalsIgnoreCase(deviceData.mode)) {
                    mDesired.setVisibility(View.GONE);
                    mDesiredIcon.setVisibility(View.GONE);
				} else if ("03".equalsIgnoreCase(deviceData.mode) ||
						"04".equalsIgnoreCase(deviceData.mode)) {
                    mDesired.setVisibility(View.VISIBLE);
                    mDesired.setText(getString(R.string.continuation));
				}
			}
	    }
	}

	/**
	 * Requires setFont to have run first for this convertView, because it reads mMode, mSlash and
	 * mDesired bound there. Every status view is reset to GONE before the per-kind setter runs, so
	 * a recycled row never keeps state from the record it showed before.
	 */
	private void setDevice(int position, View convertView) {
        mIcon = (ImageView) convertView.findViewById(R.id.icon);
        mDesiredIcon = (ImageView) convertView.findViewById(R.id.desired_icon);

        mMode.setVisibility(View.GONE);
        mSlash.setVisibility(View.GONE);
        mDesired.setVisibility(View.GONE);
        mDesiredIcon.setVisibility(View.GONE);

		DeviceData deviceData = mData.get(position);
		// NONE and SECURITY kinds are both drawn with the boiler rules. Kinds matched by no branch
		// below keep only the name and icon.
		DeviceKind deviceKind = DeviceKind.strToDeviceKind(deviceData.dvcKindCd);

		if (deviceKind == DeviceKind.NONE) {
			deviceKind = DeviceKind.BOILER;
		} else if (deviceKind == DeviceKind.SECURITY) {
            deviceKind = DeviceKind.BOILER;
		}

		if (deviceKind == DeviceKind.BOILER) {
            setBoiler(deviceData);
		} else if (deviceKind == DeviceKind.AIRCONDITIONING) {
            setAirconditioner(deviceData);
		} else if (deviceKind == DeviceKind.AIRPURIFIER) {
            setAirpurifier(deviceData);
		} else if (deviceKind == DeviceKind.DEHUMIDIFIER) {
            setDehumidifier(deviceData);
		} else if (deviceKind == DeviceKind.AIRCLEANER) {
            setAircleaner(deviceData);
		} else if (deviceKind == DeviceKind.SMARTSWITCH) {
            setSmartSwitch(deviceData);
        } else if (deviceKind == DeviceKind.BLACKBOX) {
            setBlackBox(deviceData);
        } else if (deviceKind == DeviceKind.SMARTPLUG
				|| deviceKind == DeviceKind.SMARTCONCENT
				|| deviceKind == DeviceKind.STANDBYPOWER
				|| deviceKind == DeviceKind.LUMINAIRE) {
            setSmartPlug(deviceData);
        } else if (deviceKind == DeviceKind.GASVALVE) {
            mMode.setVisibility(View.VISIBLE);
            mMode.setText(getString(R.string.lock));
		} else if (deviceKind == DeviceKind.WATERPURIFIER) {
            setWaterPurifier(deviceData);
		} else if (deviceKind == DeviceKind.HOOD) {
            setHood(deviceData);
		} else if (deviceKind == DeviceKind.STRONGBOX) {
            setStrongBox(deviceData);
		} else if (deviceKind == DeviceKind.DOORLOCK) {
            mMode.setVisibility(View.VISIBLE);
            mMode.setText(getString(R.string.locking));
		} else if (deviceKind == DeviceKind.WASHER) {
            setWasher(deviceData);
		} else if (deviceKind == DeviceKind.ROBOTVACUUMCLEANER) {
            setRobotCleaner(deviceData);
		} else if (deviceKind == DeviceKind.HUMIDIFIER) {
            setHumidifier(deviceData);
		} else if (deviceKind == DeviceKind.GASRANGE
				|| deviceKind == DeviceKind.INDUCTION) {
            mMode.setVisibility(View.VISIBLE);
            mMode.setText(getString(R.string.power_off));
		} else if (deviceKind == DeviceKind.FAN) {
            setFan(deviceData);
		} else if (deviceKind == DeviceKind.LIGHTSOUT){
			setLightOut(deviceData);
		}

        // The slash separator is shown only when both mode and target are visible. It is checked
        // before the power-off override below, which can hide it again.
        if (mMode.getVisibility() == View.VISIBLE && mDesired.getVisibility() == View.VISIBLE) {
            mSlash.setVisibility(View.VISIBLE);
            mSlash.setText(getString(R.string.space_slash));
        }
	
		// The icon is chosen from the kind code, with device_icon_none as the holder image.
		ImageLoader.getInstance().displayIncludeHolder(mIcon, DeviceUtils.getModeScheduleIcon(deviceData.dvcKindCd), R.drawable.device_icon_none);

        mIconTitle.setText(deviceData.dvcNm);

        // Without operation permission (oprAuthYn not "Y") every view is dimmed to 0.2 alpha. A
        // second title line gives the reason in brackets: usage expired when payUseCd is "01",
        // payment needed otherwise.
        if (TextUtils.equals("Y", deviceData.oprAuthYn)) {
            mIcon.setAlpha(1.0F);
            mIconTitle.setAlpha(1.0F);
            mMode.setAlpha(1.0F);
            mSlash.setAlpha(1.0F);
            mDesired.setAlpha(1.0F);
            mDesiredIcon.setAlpha(1.0F);
        } else {
            mIcon.setAlpha(0.2F);
            mIconTitle.setAlpha(0.2F);
            mMode.setAlpha(0.2F);
            mSlash.setAlpha(0.2F);
            mDesired.setAlpha(0.2F);
            mDesiredIcon.setAlpha(0.2F);

            String reason = TextUtils.equals("01", deviceData.payUseCd) ? getString(R.string.using_duration_expired) : getString(R.string.payment_need);
            String title = mIconTitle.getText().toString() + "\n" + String.format(getString(R.string.brackets), reason);
            mIconTitle.setText(title);
        }

        // A power value of "off" overrides whatever the kind setter produced, leaving only the
        // power-off text. Black box and hood rows are exempt. For type D smart switches this power
        // value is the one setSmartSwitch just wrote.
        if (TextUtils.equals("off", deviceData.power)
				&& deviceKind != DeviceKind.BLACKBOX && deviceKind != DeviceKind.HOOD) {
            mMode.setVisibility(View.VISIBLE);
            mSlash.setVisibility(View.GONE);
            mDesired.setVisibility(View.GONE);
            mDesiredIcon.setVisibility(View.GONE);
            mMode.setText(getString(R.string.power_off));
        }
	}
	
	private void setFan(DeviceData deviceData) {
		mMode.setVisibility(View.VISIBLE);
		mMode.setText(TextUtils.equals("on", deviceData.power) ? getString(R.string.power_on) : getString(R.string.power_off));
	}

    /**
     * Binds the four text views of the current row into the fields and sets fonts on them. It must
     * run before setDevice on each getView.
     */
    private void setFont(View convertView) {
        mMode = (TextView) convertView.findViewById(R.id.mode);
        mSlash = (TextView) convertView.findViewById(R.id.slash);
        mDesired = (TextView) convertView.findViewById(R.id.desired);
        mIconTitle = (TextView) convertView.findViewById(R.id.icon_title);
        
        FontUtil.setFontNR(mMode);
        FontUtil.setFontNR(mSlash);
        FontUtil.setFontNR(mDesired);
        FontUtil.setFontNM(mIconTitle);
    }

    private void setHood(DeviceData deviceData) {
        mMode.setVisibility(View.VISIBLE);
        mMode.setText(DeviceUtils.getRangeModeWindLevelText(mContext, deviceData.airflow));
    }

    private void setHumidifier(DeviceData deviceData) {
        mMode.setVisibility(View.VISIBLE);
		// Compares "A" case-sensitively: type A shows a text from the humidifying amount, and
		// every other type shows only power on or off.
		String text = "A".equals(deviceData.dvcType) ? DeviceUtils.getHumidifierKindText(mContext, deviceData.humidifyingAmt) : TextUtils.equals("on", deviceData.power) ? getString(R.string.power_on) : getString(R.string.power_off);
        mMode.setText(text);
	}

    private void setLightOut(DeviceData deviceData) {
		mMode.setVisibility(View.VISIBLE);
		String powerText = TextUtils.equals("on", deviceData.power)
				? getString(R.string.power_on)
				: getString(R.string.power_off);
		mMode.setText(powerText);
	}

    private void setRobotCleaner(DeviceData deviceData) {
        mMode.setVisibility(View.VISIBLE);
		
		// Type B texts use both cleaning and cleaning_course; others map only the cleaning value.
		if (deviceData.dvcType.equalsIgnoreCase("B")) {
            mMode.setText(DeviceUtils.getRobotCleanerCleaningText(mContext, deviceData.cleaning, deviceData.cleaning_course));
		} else {
            mMode.setText(DeviceUtils.getRobotCleanerModeText(mContext, deviceData.cleaning));
		}
	}
	
	/**
	 * Shared by smart plugs, smart outlets, standby-power devices and luminaires: only "on" counts
	 * as on.
	 */
	private void setSmartPlug(DeviceData deviceData) {
		mMode.setVisibility(View.VISIBLE);
		String powerText = TextUtils.equals("on", deviceData.power)
				? getString(R.string.power_on)
				: getString(R.string.power_off);
		mMode.setText(powerText);
	}

    /**
     * Shows how many switch channels are on (mode line) and off (target line). Both lines are
     * visible, so the slash appears unless the power-off rule clears them.
     */
    private void setSmartSwitch(DeviceData deviceData) {
        int onCount = 0;
        int offCount = 0;

        // Type D counts only lights whose s{n}RelYn is "Y" and whose power value is non-empty; any
        // value other than "on" counts as off. Example: light1 on, light2 off, light3 on but
        // s3RelYn "N" gives one on and one off.
        if ("D".equalsIgnoreCase(deviceData.dvcType)) {
            if (!TextUtils.isEmpty(deviceData.power_light1) && !TextUtils.isEmpty(deviceData.s1RelYn) && TextUtils.equals("Y", deviceData.s1RelYn)) {
                if (TextUtils.equals("on", deviceData.power_light1)) {
                    onCount++;
                } else {
                    offCount++;
                }
            }
            if (!TextUtils.isEmpty(deviceData.power_light2) && !TextUtils.isEmpty(deviceData.s2RelYn) && TextUtils.equals("Y", deviceData.s2RelYn)) {
                if (TextUtils.equals("on", deviceData.power_light2)) {
                    onCount++;
                } else {
                    offCount++;
                }
            }
            if (!TextUtils.isEmpty(deviceData.power_light3) && !TextUtils.isEmpty(deviceData.s3RelYn) && TextUtils.equals("Y", deviceData.s3RelYn)) {
                if (TextUtils.equals("on", deviceData.power_light3)) {
                    onCount++;
                } else {
                    offCount++;
                }
            }
            if (!TextUtils.isEmpty(deviceData.power_light4) && !TextUtils.isEmpty(deviceData.s4RelYn) && TextUtils.equals("Y", deviceData.s4RelYn)) {
                if (TextUtils.equals("on", deviceData.power_light4)) {
                    onCount++;
                } else {
                    offCount++;
                }
            }
            if (!TextUtils.isEmpty(deviceData.power_light5) && !TextUtils.isEmpty(deviceData.s5RelYn) && TextUtils.equals("Y", deviceData.s5RelYn)) {
                if (TextUtils.equals("on", deviceData.power_light5)) {
                    onCount++;
                } else {
                    offCount++;
                }
            }
            if (!TextUtils.isEmpty(deviceData.power_light6) && !TextUtils.isEmpty(deviceData.s6RelYn) && TextUtils.equals("Y", deviceData.s6RelYn)) {
                if (TextUtils.equals("on", deviceData.power_light6)) {
                    onCount++;
                } else {
                    offCount++;
                }
            }
			// Writes back into the shared record: with no light on, power becomes "off", so
			// setDevice replaces the counts with the power-off text.
			deviceData.power = onCount == 0 ? "off" : "on";
        } else {
            // Other types count the three s{n}_power values that are non-empty and do not change
            // deviceData.power.
            if (!TextUtils.isEmpty(deviceData.s1_power)) {
                if (TextUtils.equals("on", deviceData.s1_power)) {
                    onCount++;
                } else {
                    offCount++;
                }
            }
            if (!TextUtils.isEmpty(deviceData.s2_power)) {
                if (TextUtils.equals("on", deviceData.s2_power)) {
                    onCount++;
                } else {
                    offCount++;
                }
            }
            if (!TextUtils.isEmpty(deviceData.s3_power)) {
                if (TextUtils.equals("on", deviceData.s3_power)) {
                    onCount++;
                } else {
                    offCount++;
                }
            }
        }
		
        mMode.setVisibility(View.VISIBLE);
        mMode.setText(String.format(getString(R.string.mode_setting_device_smart_switch_on_info), onCount));

        mDesired.setVisibility(View.VISIBLE);
        mDesired.setText(String.format(getString(R.string.mode_setting_device_smart_switch_off_info), offCount));
    }

    private void setStrongBox(DeviceData deviceData) {
        mMode.setVisibility(View.VISIBLE);
        // Each flag reads "ON" only when its field equals exactly "on". The three values fill the
        // strongbox_mode_popup format in this order: key locking, access alarm, event alarm.
        String keyLocking = TextUtils.equals(deviceData.button_active, "on") ? "ON" : "OFF";
        String accessAlarm = TextUtils.equals(deviceData.access_notification_set, "on") ? "ON" : "OFF";
        String eventAlarm = TextUtils.equals(deviceData.event_notification_set, "on") ? "ON" : "OFF";
        String text = String.format(getString(R.string.strongbox_mode_popup), keyLocking, accessAlarm, eventAlarm);

        mMode.setText(text);
    }

    private void setWasher(DeviceData deviceData) {
        mMode.setVisibility(View.VISIBLE);
		
		if ("C".equalsIgnoreCase(deviceData.dvcType)) {
			mMode.setText(getString(R.string.device_item_control_wash));
		} else {
			mMode.setText(getString(R.string.wash_start));
		}
	}

    private void setWaterPurifier(DeviceData deviceData) {
        mMode.setVisibility(View.VISIBLE);
		// Hot water counts as off when hot_water_use is "01", cold as off when cold_water_use is
		// "off". Both fields must be non-null or equalsIgnoreCase throws.
		String hotUse = deviceData.hot_water_use.equalsIgnoreCase("01") ? getString(R.string.device_hotuse_off) : getString(R.string.device_hotuse_on);
		String coldUse = deviceData.cold_water_use.equalsIgnoreCase("off") ? getString(R.string.device_colduse_off) : getString(R.string.device_colduse_on);
		String text = hotUse + " / " + coldUse;
        mMode.setText(text);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * Every item reports id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	
	/**
	 * Helpers that resolve resources and strings through the adapter's context.
	 */
	public Resources getResources() {
		return mContext.getResources();
	}
	
	public String getString(int id) {
		return mContext.getString(id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when none is passed in for reuse. The layout comes from
		// mIsModeRunList as it is at that moment, and a reused row keeps the layout it was
		// inflated with.
		if (convertView == null) {
			int layoutId = R.layout.overpopup_device_row;
			if (mIsModeRunList) {
				layoutId = R.layout.popup_mode_run_device_list_row;
			}
			convertView = mInflater.inflate(layoutId, parent, false);
		}
		
		// Clears any click listener on the row.
		convertView.setOnClickListener(null);

		// The divider is hidden on the last row only, e.g. in a three-item list only position 2
		// hides popup_line.
		convertView.findViewById(R.id.popup_line).setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);

		// Order matters: setFont binds the text views that setDevice resets and fills.
		setFont(convertView);
		setDevice(position, convertView);

		return convertView;
	}

	/**
	 * Affects rows inflated after the call and the desired-temperature icon chosen on later binds;
	 * callers typically follow it with a refresh of the list.
	 */
	public void setModeRunList(boolean isModeRunList) {
		mIsModeRunList = isModeRunList;
	}
}
