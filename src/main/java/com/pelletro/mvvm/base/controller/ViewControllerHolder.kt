/*
 * Holds one shared, replaceable listener, which starts out as a DefaultViewController.
 */
package com.pelletro.mvvm.base.controller

class ViewControllerHolder {
    var viewControllerListener: ViewControllerListener = DefaultViewController()

    companion object {
        val instance: ViewControllerHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ViewControllerHolder() }
    }
}
