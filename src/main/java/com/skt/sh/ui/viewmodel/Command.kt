package com.skt.sh.ui.viewmodel

/**
 * Base of every screen's *Command sealed class. A view model posts a Command through
 * [BaseViewModel.command], and the screen observing it picks the subtypes it handles.
 */
abstract class Command
