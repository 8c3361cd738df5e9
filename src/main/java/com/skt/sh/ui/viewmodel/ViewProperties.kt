package com.skt.sh.ui.viewmodel

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.os.Handler
import android.view.View
import android.widget.EditText

fun EditText.bind(owner: LifecycleOwner, editorViewModel: EditTextViewProperty) {
	onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
		editorViewModel.focused.value = hasFocus
	}
	// focus 이벤트 처리
	editorViewModel.focus.observe(owner, Observer { Handler().post { requestFocus() } })
	// 기본 포커스 상태 등록
	editorViewModel.focused.value = hasFocus()
	// 상태 컬러를 위한 활성 상태 셋팅
	editorViewModel.activated.observe(owner, Observer { isActivated = it!! })
	// Editor Action 처리
	setOnEditorActionListener { _, actionId, _ ->
		editorViewModel.editorAction.value = actionId
		// Returning false leaves the action unconsumed, so the keyboard's default handling still
		// runs.
		false
	}
}
