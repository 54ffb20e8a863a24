package com.pelletro.mvvm.base.loading

/**
 * 進度對話框物件
 */

data class Loader(
    var isShow : Boolean = true,
    var msg : String? = null,
    var isCancelable:Boolean = false,
)
