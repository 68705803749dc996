// Stand-in for the data binding runtime's binding base class: the androidx.databinding runtime
// is served only on another registry, not here. It keeps the root view only.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
