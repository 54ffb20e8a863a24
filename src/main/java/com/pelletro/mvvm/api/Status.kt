/*
 * Three states a request result can report: success, error or loading.
 */
package com.pelletro.mvvm.api

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
