/*
 * A password field that inflates a layout holding an edit box, a clear-text button and a
 * show-password check box inside a horizontal LinearLayout. initialize() registers the focus
 * listener, text watcher and click and checked listeners. The handlers below keep the clear button
 * visible only while there is text, switch between masked and plain text, and change the font
 * between the empty and filled states. Callers read and write the text through getText() and
 * setText(), and can hear every edit through EventListener.
 */
package com.skt.sh.ui.control;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

/**
 * 비밀번호 입력 전용 Text Widget
 */
public class PasswordEditText extends LinearLayout {

	public interface EventListener {
		public void onTextChanged(CharSequence s, int start, int before, int count);
	}

	private EventListener mEventListener = null;

	private EditText mEditBox = null;
	private Button mRemoveTextBtn = null;
	private CheckBox mShow;
	private int mCursor = -1;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public PasswordEditText(Context context) {
		super(context);
		initialize(context);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public PasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	/**
	 * Field initializers run before the constructor body, so this and the other listener fields
	 * already exist when initialize() registers them.
	 */
	private OnFocusChangeListener mOnFocusChangeListener = new PasswordEditTextFocusListener(this);

	/**
	 * Does nothing while the edit box is disabled. On focus loss the clear button hides, and on
	 * focus gain it shows only if text is present. The container's selected state follows focus,
	 * so a state-list background can react to it.
	 */
	void onEditBoxFocusChange(View view, boolean hasFocus) {
		if (!mEditBox.isEnabled()) return;

		if (!hasFocus) {
			mRemoveTextBtn.setVisibility(View.GONE);
		} else {
			mRemoveTextBtn.setVisibility(mEditBox.getText().length() > 0 ? View.VISIBLE : View.GONE);
		}
		setSelected(hasFocus);
	}

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new PasswordEditTextCheckedListener(this);

	void onShowPasswordCheckedChange(CompoundButton button, boolean isChecked) {
        // A null transformation shows plain text, and a new PasswordTransformationMethod masks it
        // again. Afterwards the cursor moves to the text length, so after "abc" it sits at 3.
        mEditBox.setTransformationMethod((isChecked) ? null : new PasswordTransformationMethod());
        mEditBox.setSelection(mEditBox.length());
	}


    private View.OnClickListener mOnClickListener = new PasswordEditTextOnClickListener(this);

	void onViewClick(View view) {
        // Only the clear button's id empties the text; any other view id leaves it unchanged.
        if (view.getId() == R.id.remove_text) mEditBox.setText("");
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (mEventListener != null) {
				mEventListener.onTextChanged(s, start, before, count);
			}

			if (!TextUtils.isEmpty(mEditBox.getText())) {
				mRemoveTextBtn.setVisibility(View.VISIBLE);
			} else {
				mRemoveTextBtn.setVisibility(View.GONE);
			}

			// getDimension returns pixels, hence COMPLEX_UNIT_PX. Typed text uses dp_17 with
			// setFontNM. An empty box, which shows the hint, uses dp_15 with setFontNR to match
			// initialize().
			if (s.length() > 0) {
				mEditBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_17));
				FontUtil.setFontNM(mEditBox);
			} else {
				mEditBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_15));
				FontUtil.setFontNR(mEditBox);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * 초기화
	 * 
	 * @param context
	 */
	private void initialize(Context context) {
		// Inflating with this as root attaches the layout's children directly to this
		// LinearLayout, so the findViewById calls below can find them.
		inflate(context, R.layout.edittext_password, this);

		mEditBox = findViewById(R.id.edit_box);
		mRemoveTextBtn = findViewById(R.id.remove_text);
		mShow = findViewById(R.id.show);
		setSelected(false);

		mEditBox.setOnFocusChangeListener(mOnFocusChangeListener);
		mEditBox.addTextChangedListener(mTextWatcher);
		mEditBox.setHint(context.getString(R.string.hint_password));
        mEditBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        mShow.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mShow.setOnClickListener(mOnClickListener);

		mRemoveTextBtn.setOnClickListener(mOnClickListener);

        mEditBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_15));
        FontUtil.setFontNR(mEditBox);
        FontUtil.setFontNR(mShow);

        setBackgroundResource(R.drawable.selector_textinput_bg);
        this.setOrientation(HORIZONTAL);

        // Masks the text explicitly as the last step, so the field starts hidden whatever the
        // earlier setInputType applied.
        mEditBox.setTransformationMethod(new PasswordTransformationMethod());
	}

	public String getText() {
		return mEditBox.getText().toString();
	}

	public void removeText() {
		mEditBox.setText("");
	}

	/**
	 * The argument is the enabled state: true makes the edit box editable and focusable, and false
	 * blocks touch, focus and clicks. Only the edit box changes; setEnabled covers the container
	 * and the check box.
	 */
	public void setDisable(boolean set) {
		mEditBox.setEnabled(set);
		mEditBox.setClickable(set);
		mEditBox.setFocusableInTouchMode(set);
		mEditBox.setFocusable(set);
	}

    @Override
    public void setEnabled(boolean enabled) {
	    super.setEnabled(enabled);
        mShow.setEnabled(enabled);
    }

    public void setEventListener(EventListener eventListener) {
		mEventListener = eventListener;
	}

	public void setHint(String hint) {
		mEditBox.setHint(hint);
	}

	public void setHintTextColor(int color) {
		mEditBox.setHintTextColor(color);
	}

	public void setInputType(int type) {
		mEditBox.setInputType(type);
	}

	/**
	 * Replaces every existing input filter with a single LengthFilter, so any filter set earlier
	 * is dropped.
	 */
	public void setMaxLength(int length) {
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(length);
		mEditBox.setFilters(filterArray);
	}

	public void setPopTextInput() {
		setBackgroundResource(R.drawable.selector_pop_textinput);
		setHintTextColor(getResources().getColor(R.color.color_666666));
		setTextColor(getResources().getColor(R.color.color_ffffff));
	}

	public void setSelect(boolean select) {
		setSelected(select);
	}

	/**
	 * Changing the check box state fires the checked-change listener registered in initialize().
	 * Setting the value it already holds fires nothing.
	 */
	public void setShowPassword(boolean check) {
        mShow.setChecked(check);
	}

	public void setShowVisibilityGone() {
		mShow.setVisibility(View.GONE);
	}

	public void setSingleLine(boolean single) {
		mEditBox.setSingleLine(single);
		mEditBox.setGravity(single ? Gravity.CENTER_VERTICAL : Gravity.TOP | Gravity.LEFT);
	}

	public void setText(String text) {
		mEditBox.setText(text);
	}

	public void setTextColor(int color) {
		mEditBox.setTextColor(color);
	}

}
