// Stand-in for the Play Core success listener (the library is not served here).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {

    void onSuccess(T result);
}
