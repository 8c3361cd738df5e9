/*
 * A compound input field that wraps an EditText, a clear button and a check icon in a horizontal
 * layout, and checks its content against the selected ValidatorType. Three internal handlers drive
 * it. The text watcher resizes the font, toggles the clear button and recomputes mIsValid on every
 * edit. The focus handler shows the check icon or the clear button when focus leaves or arrives.
 * The editor-action handler forwards IME actions. Each handler passes its event on to the matching
 * outward listener when one is set, and for coupons the watcher inserts hyphens while getText
 * strips them again.
 */
package com.skt.sh.ui.control;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleEditText extends LinearLayout {

	// 텍스트 입력 상태(이벤트)를 얻을 수 있다.
	public static interface TextWatcherEventListener {
		public void onTextChanged(CharSequence s, int start, int before,
								  int count);
	}

	// 입력후 키 이벤트를 얻을 수 있다.
	public static interface EditorActionEventListener {
		public void onEditorAction(TextView v, int actionId, KeyEvent event);
	}

	// 포커스 상태 이벤트를 얻을 수 있다.
	public static interface FocusChangeEventListener {
		public void onFocusChange(View v, boolean hasFocus);
	}

	/**
	 * Outward listeners; each may be null, in which case the matching event is handled internally
	 * only.
	 */
	protected FocusChangeEventListener mFocusChangeListener = null;
	protected TextWatcherEventListener mTextWatcherEventListener = null;
	protected EditorActionEventListener mEditorActionEventListener = null;

	private static final char HYPHEN = '-';

	/**
	 * Selects which rules the watcher and focus handler apply; it starts with no validation and
	 * can be changed at any time with setValidatorType.
	 */
	private ValidatorType mValidatorType = ValidatorType.NONE_TYPE;

	public EditText mEditBox = null; // 입력상자
	public ImageView mBtnRemove = null; // 삭제버튼 (입력상자내 x 버튼)
	private ImageView mTextInputCheck = null; // 입력상자 check
	private Context mCtx = null;
	/**
	 * Result of the latest validation in the text watcher; it is false until valid text is entered
	 * and is reset to false whenever the box becomes empty.
	 */
	private boolean mIsValid = false;
	/**
	 * Optional view whose enabled state follows the text for DEVICE_NAME; PHONE_NUMBER validation
	 * and its clear button run only when this view is set.
	 */
	private View mEmptyEnableView;
	public enum ValidatorType {
		NONE_TYPE, // validator 지원하지 않음
		NAME, // 이름 validator
		DEVICE_NAME, // 장치이름 validator
		PASSWORD, // 비밀번호 validator
		EMAIL, // 이메일(아이디) validator
		PHONE_NUMBER, // 핸드폰번호 validator
        COUPON, // 쿠폰 validator
	}

	public SimpleEditText(Context context) {
		super(context);
		mCtx = context;
		initialize();
	}

	public SimpleEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;
		initialize();
	}

	// initialize the view
	private void initialize() {
		// Inflates the layout into this view itself, so the child lookups below search its own
		// children.
		inflate(mCtx, R.layout.edittext_simple, this);
		mEditBox = (EditText) this.findViewById(R.id.edit_box);
		mBtnRemove = (ImageView) this.findViewById(R.id.remove_text);
		mTextInputCheck = (ImageView) this.findViewById(R.id.text_input_check);

		// add listener
		mEditBox.setScrollContainer(false);
		mEditBox.setOnFocusChangeListener(mOnFocusChangeListener);
		mEditBox.setOnEditorActionListener(mOnEditorActionListener);
		mEditBox.addTextChangedListener(mTextWatcher);
		mBtnRemove.setOnClickListener(mOnClickListener);

		// The initial size and regular font match the empty-text state that the watcher restores
		// when the box is cleared.
		mEditBox.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.dp_14));
		mTextInputCheck.setVisibility(GONE);
		mBtnRemove.setVisibility(GONE);
		FontUtil.setFontNR(mEditBox); // 폰트 지정

		this.setBackgroundResource(R.drawable.selector_textinput_bg);
		this.setOrientation(HORIZONTAL);
	}

    /**
     * 텍스트 입력 변경 이벤트 Listener 를 추가한다.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        // Extra watchers run alongside the internal one rather than replacing it.
        mEditBox.addTextChangedListener(watcher);
    }

	/**
	 * 포커스 제거
	 */
	public void clearFocusEditText() {
		mEditBox.clearFocus();
	}

	/**
	 * 포커스 지정
	 */
	public void focusEditText() {
		mEditBox.requestFocus();
	}

	public boolean getIsValid() {
		return mIsValid;
	}

	/**
	 * 텍스트 정보를 얻는다.
	 *
	 * @return Text
	 */
	public String getText() {
	    String ret = "";

		// Coupon text is returned without hyphens, e.g. "ABCD-EFGH" gives "ABCDEFGH"; the watcher
		// inserts those hyphens only for display.
		if(mValidatorType == ValidatorType.COUPON){
			ret = mEditBox.getText().toString().trim().replaceAll(String.valueOf(HYPHEN), "");
		}else{
			ret = mEditBox.getText().toString().trim();
		}
        return ret;
	}

	/**
	 * 양끝 공백을 제거하지 않고, 텍스트 정보를 얻는다.
	 *
	 * @return Text
	 */
	public String getTextNoTrim() {
		return mEditBox.getText().toString();
	}

	/**
	 * 입력 문자열 삭제
	 */
	public void removeText() {
		mEditBox.setText(null);
	}

	public void setDefaultKeyLanguage(String language) {
		// The language string is placed unchanged into the private IME options, and how it is read
		// depends on the keyboard.
		mEditBox.setPrivateImeOptions("defaultInputmode=" + language + ";");
	}

	public void setEditorActionEventListener(
			EditorActionEventListener EditorActionEventListener) {
		mEditorActionEventListener = EditorActionEventListener;
	}

	public void setEmptyEnableView(View emptyEnableView) {
		mEmptyEnableView = emptyEnableView;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the inner edit box is enabled or disabled, not this container; a disabled box makes
		// setSelected and the focus handler do nothing.
		mEditBox.setEnabled(enabled);
	}

	public void setFilters(InputFilter[] filter) {
		mEditBox.setFilters(filter);
	}

	public void setFocusEventListener(
			FocusChangeEventListener FocusChangeListener) {
		mFocusChangeListener = FocusChangeListener;
	}

	/**
	 * 힌트 설정
	 *
	 * @param hint
	 *            힌트 문자열
	 */
	public void setHint(String hint) {
		mEditBox.setHint(hint);
	}

    // 힌트 컬러 변경
    public void setHintTextColor(int color){
        mEditBox.setHintTextColor(color);
    }

	/**
	 * 입력이 끝나면 나타나는 이벤트 버튼을 지정한다.
	 *
	 * @param imeOptions
	 *            이벤트 버튼
	 */
	public void setImeOptions(int imeOptions) {
		// Negative values are ignored and leave the current IME options in place.
		if (imeOptions >= 0) {
			mEditBox.setImeOptions(imeOptions);
		}
	}

	/**
	 * 입력 타입 지정
	 *
	 * @param type
	 *            InputType
	 */
	public void setInputType(int type) {
		mEditBox.setInputType(type);
	}

    public void setMaxLength(int len) {
        // Replaces any filters set before, including ones from setFilters, with a single length
        // limit.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(len);
        mEditBox.setFilters(FilterArray);
    }

	/**
	 * 팝업에 위치하는 텍스트 입력상자 스타일 설정
	 */
    public void setPopTextInput() {
        setBackgroundResource(R.drawable.selector_pop_textinput);
        setHintTextColor(getResources().getColor(R.color.color_666666));
        setTextColor(getResources().getColor(R.color.color_ffffff));
    }

	@Override
	public void setSelected(boolean selected) {
		// Selection drives the background selector, so a disabled box keeps its current look.
		if (!mEditBox.isEnabled())
			return;
		super.setSelected(selected);
	}

	/**
	 * 지정한 위치로 이동시킨다.
	 *
	 * @param index
	 *            위치
	 */
	public void setSelection(int index) {
		mEditBox.setSelection(index);
	}

	/**
	 * 한줄(scroll)/여러줄(auto height) 설정하는 함수. 한줄인 경우 center alignment, 여러줄인 경우
	 * top alignment 적용
	 */
	public void setSingleLine(boolean set) {
		mEditBox.setSingleLine(set);
		mEditBox.setGravity(set == true ? Gravity.CENTER_VERTICAL
				: Gravity.TOP | Gravity.LEFT);
	}

	/**
	 * Tag 지정( 컨트롤에 대한 추가정보를 저장하고자 할 때 사용)
	 *
	 * @param key
	 *            key값
	 */
	public void setTag(int key) {
		// Stores the key on the inner edit box, not on this layout.
		mEditBox.setTag(key);
	}

	/**
	 * 텍스트 정보를 지정한다.
	 *
	 * @param text
	 *            입력할 텍스트
	 */
	public void setText(String text) {
		mEditBox.setText(text);
	}

	/**
	 * 텍스트 컬러 변경
	 */
    public void setTextColor(int color){
        mEditBox.setTextColor(color);
    }

	/**
	 * 텍스트 입력 변경 이벤트 Listener 를 추가한다.
	 */
	public void setTextWatcherEventListener(
			TextWatcherEventListener TextWatcherEventListener) {
		mTextWatcherEventListener = TextWatcherEventListener;
	}

	/**
	 * Typeface 설정
	 */
	public void setTypeface(Typeface tf) {
		mEditBox.setTypeface(tf);
	}

	public void setValidatorType(ValidatorType type) {
		mValidatorType = type;
	}

	// validator 등록에 대한 리스너 (포커스 On)
	private View.OnFocusChangeListener mOnFocusChangeListener = new SimpleEditTextFocusListener(this);

	void onEditBoxFocusChange(View v, boolean hasFocus) {
			// A disabled box changes nothing here, and the outward focus listener is not told.
			if (!mEditBox.isEnabled())
				return;
			// On losing focus, the rule types re-run their check, because the check icon is only
			// updated here and not while typing.
			if (hasFocus == false) {
				switch (mValidatorType) {
				case PASSWORD: // 패스워드 validator
					mBtnRemove.setVisibility(GONE);
					// Requires a digit, a lowercase letter, no whitespace and 8 to 16 characters:
					// "abc12345" passes, while "ABC12345" fails for lack of a lowercase letter.
					Pattern pass = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=[\\S]+$).{8,16}$");

					Matcher pMatch = pass.matcher(mEditBox.getText());
					mTextInputCheck.setVisibility(pMatch.matches() ? VISIBLE : GONE);
					break;
				case EMAIL: // 이메일 validator
					mBtnRemove.setVisibility(GONE);
					if (Pattern.matches(
							"[\\w\\~\\-\\.]+@[\\w\\~\\-]+(\\.[\\w\\~\\-]+)+",
							mEditBox.getText().toString().trim())) {
						mTextInputCheck.setVisibility(VISIBLE);
					} else {
						mTextInputCheck.setVisibility(GONE);
					}
					break;
				case NAME: // 이름 validator

					mBtnRemove.setVisibility(GONE);

					// Names must be 1 to 12 characters of Latin letters or Hangul syllables and
					// jamo; the anchored pattern makes find act as a whole-string match.
					if(mEditBox.getText().length() > 12 || mEditBox.getText().length() <= 0){
                        mTextInputCheck.setVisibility(GONE);
                    } else {
                        Pattern n = Pattern.compile("^[a-zA-Z가-힣ㄱ-ㅎㅏ-ㅣ]*$");
                        Matcher nMatch = n.matcher(mEditBox.getText());
                        mTextInputCheck.setVisibility(nMatch.find() == true ? VISIBLE : GONE);
                    }
					break;
				case NONE_TYPE: // 빈 텍스트 validator
				case PHONE_NUMBER:
					// INVISIBLE rather than GONE keeps the button's space in the horizontal
					// layout, so the text does not shift when focus leaves.
					mBtnRemove.setVisibility(INVISIBLE);
					break;
				default:
					break;
				}
				setSelected(false);
			} else {
				// On gaining focus the clear button appears only if there is text; DEVICE_NAME
				// leaves both icons as they were, and the other rule types hide the check icon
				// while editing.
				switch (mValidatorType) {
				case NONE_TYPE: // 빈 텍스트 validator
				case PHONE_NUMBER:
                    mBtnRemove.setVisibility(mEditBox.getText().length() > 0 ? VISIBLE : GONE);
					break;
				case DEVICE_NAME:
					break;
				default:
					mTextInputCheck.setVisibility(GONE);
					if (mEditBox.getText().length() > 0)
						mBtnRemove.setVisibility(VISIBLE);
					else
						mBtnRemove.setVisibility(GONE);
					break;
				}
				setSelected(true);
			}

			// 외부에서 포커스를 얻을 수 있다.
			if (mFocusChangeListener != null) {
				mFocusChangeListener.onFocusChange(v, hasFocus);
			}
	}

	private TextView.OnEditorActionListener mOnEditorActionListener = new SimpleEditTextEditorActionListener(this);

	/**
	 * Returning true marks the action as consumed, so the editor skips its default handling
	 * whenever an outward listener is set; without a listener the default runs.
	 */
	boolean onEditBoxEditorAction(TextView v, int actionId, KeyEvent event) {
			// APP 에서 Enter key 이벤트를 받을 수 있다.
			if (mEditorActionEventListener != null) {
				mEditorActionEventListener.onEditorAction(v, actionId, event);
				return true;
			}
			return false;
	}

	private View.OnClickListener mOnClickListener = new SimpleEditTextOnClickListener(this);

	void onRemoveButtonClick(View v) {
			// Only the clear button's id clears the text; other views passed here are ignored.
			switch (v.getId()) {
			// 텍스트 삭제 버튼
			case R.id.remove_text:
				removeText();
				break;
			default:
				break;
			}
	}

	//현재 입력되는 글자에 따른 처리 ( 텍스트 삭제 버튼 처리, 글자 크기/폰트 처리, validator 처리 )
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
            // Coupon formatting places a hyphen after every fourth character, giving groups of
            // four; e.g. typing a fifth character after "ABCD" yields "ABCD-E".
            if (mValidatorType == ValidatorType.COUPON) {

                // A hyphen typed by hand at a boundary length (5, 10, ...) is deleted, so only
                // inserted hyphens separate groups; setSelection puts the cursor back at the end
                // after the text is replaced.
                if (s.length() > 0 && s.length() % 5 == 0 && s.charAt(s.length() - 1) == HYPHEN) {
                    mEditBox.setText(s.delete(s.length() - 1, s.length()));
                    mEditBox.setSelection(s.toString().length());
                }

                if (s.length() > 0 && s.length() % 5 == 0) {
                    final char c = s.charAt(s.length() - 1);
                    // Splitting on hyphens caps insertion at three hyphens: "ABCD-EFGH-IJKLM"
                    // (three parts) becomes "ABCD-EFGH-IJKL-M", while at length 20 the four parts
                    // stop further insertion.
                    if ((Character.isDigit(c) || Character.isLetter(c)) && (TextUtils.split(s.toString(), String.valueOf(HYPHEN)).length <=3)) {
                        mEditBox.setText(s.insert(s.length() - 1, String.valueOf(HYPHEN)));
                        mEditBox.setSelection(s.toString().length());
                    }
                }

            }
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Non-empty text switches to the larger size and the NM font; the else branch reverts
			// both.
			if (!TextUtils.isEmpty(mEditBox.getText())) {
				mEditBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.dp_17));
				FontUtil.setFontNM(mEditBox);
				// NONE_TYPE only shows the clear button; the other types also recompute mIsValid
				// on every change, while the check icon waits for focus loss.
				if (mValidatorType == ValidatorType.NONE_TYPE) {
					mBtnRemove.setVisibility(VISIBLE);
				} else {
					// 글자가 1자 이상 있으면
					final String text = mEditBox.getText().toString();
					switch (mValidatorType) {
					case DEVICE_NAME:
						if (mEmptyEnableView != null) {
							mBtnRemove.setVisibility(VISIBLE);
							// The linked view is enabled only when the text has non-blank content,
							// but mIsValid becomes true for any non-empty text, whitespace
							// included, and is reset only in the empty branch below.
							mEmptyEnableView.setEnabled(text.trim().length() > 0 ? true : false);
							if(text.length() > 0){
								mIsValid = true;
							}
						}
						break;
					case PASSWORD:
						// 패스워드 정규식 검사 (8~16자 이내의 영문+숫자 조합)
						mBtnRemove.setVisibility(VISIBLE);
						Pattern pass = Pattern
								.compile("^(?=.*[0-9])(?=.*[a-z])(?=[\\S]+$).{8,16}$");
						Matcher pMatch = pass.matcher(mEditBox.getText());
						mIsValid = pMatch.matches();
						break;
					case EMAIL:
						// 이메일 정규식 검사
						mBtnRemove.setVisibility(VISIBLE);
						mIsValid = Pattern
								.matches(
										"[\\w\\~\\-\\.]+@[\\w\\~\\-]+(\\.[\\w\\~\\-]+)+",
										mEditBox.getText().toString().trim());
						break;
					case PHONE_NUMBER: // 핸드폰번호 validator
						if (mEmptyEnableView != null) {
							mBtnRemove.setVisibility(VISIBLE);
							// Exactly 11 digits starting with 010, 011 or 016 to 019, e.g.
							// "01012345678"; hyphens or spaces make it invalid.
							mIsValid = text.matches("(01[016789])(\\d{4})(\\d{4})");
						}
						break;
					case NAME:
						mBtnRemove.setVisibility(VISIBLE);

						if(mEditBox.getText().length() > 12 || mEditBox.getText().length() <= 0){
							mIsValid = false;
						} else {
							Pattern n = Pattern.compile("^[a-zA-Z가-힣ㄱ-ㅎㅏ-ㅣ]*$");
							Matcher nMatch = n.matcher(mEditBox.getText());
							mIsValid = nMatch.find() == true;
						}
						break;
					default:
						break;
					}
				}
			} else {
				// Empty text hides both icons, reverts the size and font, and clears validity; for
				// DEVICE_NAME the linked view is disabled as well.
				mTextInputCheck.setVisibility(GONE);
				mBtnRemove.setVisibility(GONE); // 입력된 글자가 0 자인 경우
				mEditBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.dp_14));
				FontUtil.setFontNR(mEditBox);
				mIsValid = false;
				if (mValidatorType == ValidatorType.DEVICE_NAME) {
					if (mEmptyEnableView != null) {
						mEmptyEnableView.setEnabled(false);
					}
				}
			}

			// 글자를 입력하면, 외부에서 이벤트를 받을 수 있다.
			if (mTextWatcherEventListener != null) {
				mTextWatcherEventListener.onTextChanged(s, start, before,
						count);
			}
		}
	};
}
