/*
 * A single callback a view implements to display an error message string. Both observers keep a
 * reference to one.
 */
package com.garnovik.gametool.base.mvp;

public interface BaseView {
    void showError(String msg);
}
