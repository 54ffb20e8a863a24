@file:JvmName("ViewControllerHelperKt")

package com.pelletro.mvvm.base.controller

/**
 * File-level alias to the process-wide holder singleton shared by every helper.
 */
internal var viewControllerHolder: ViewControllerHolder = ViewControllerHolder.instance
