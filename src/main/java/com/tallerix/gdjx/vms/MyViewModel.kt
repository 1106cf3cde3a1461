package com.tallerix.gdjx.vms

import android.app.Application
import com.tallerix.gdjx.base.BaseVM

/**
 * Adds no state or behaviour of its own beyond BaseVM.
 */
class MyViewModel(application: Application) : BaseVM(application)
