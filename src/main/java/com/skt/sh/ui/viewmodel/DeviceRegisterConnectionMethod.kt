package com.skt.sh.ui.viewmodel
