/*
 * A data binding for a layout with no bound variables; passing 0 leaves ViewDataBinding with no
 * observed fields to watch or rebind.
 */
package com.pelreza.vclibs.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MadsActivitySplashBindingImpl extends ViewDataBinding {

    public MadsActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
