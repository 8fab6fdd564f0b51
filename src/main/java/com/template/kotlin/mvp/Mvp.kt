/*
 * Groups the marker View interface that screens implement; it declares no members.
 */
package com.template.kotlin.mvp

/**
 * The model-view-presenter contract: screens implement [View], presenters extend [BasePresenter].
 */
interface Mvp {
    interface View
}
