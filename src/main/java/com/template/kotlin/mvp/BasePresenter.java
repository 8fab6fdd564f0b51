/*
 * Stores one view reference per presenter: attach sets it, destroy clears it, and subclasses read
 * it only between those two calls.
 */
package com.template.kotlin.mvp;

/**
 * Holds the attached view, read by subclasses as {@code view} or {@code getView()}; null before
 * {@link #attach} and after {@link #destroy}.
 */
public class BasePresenter<V extends Mvp.View> {

    protected V view;

    public void attach(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void destroy() {
        view = null;
    }
}
