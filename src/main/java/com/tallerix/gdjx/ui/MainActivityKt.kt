package com.tallerix.gdjx.ui

import com.tallerix.gdjx.TO_NEXT_URL
import com.tallerix.gdjx.launch
import com.tallerix.gdjx.vms.MainViewModel
import kotlinx.coroutines.delay

fun checkUrl(viewModel: MainViewModel){
    if (TO_NEXT_URL.isNotEmpty()){
        viewModel.launch({
            // The page opens 1.5 s after the main screen initialises.
            delay(1500)
            viewModel.startActivity(
                "/gdjx/webview",
                mapOf("url" to TO_NEXT_URL)
            )
            // Clearing this after navigating stops later calls from opening the URL again. An
            // empty value means nothing is pending.
            TO_NEXT_URL = ""
        })
    }

}
