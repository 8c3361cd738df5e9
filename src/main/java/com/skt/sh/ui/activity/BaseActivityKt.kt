package com.skt.sh.ui.activity
