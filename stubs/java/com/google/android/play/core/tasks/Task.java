// Stand-in for the Play Core task (the library is not served here): an already completed
// task that hands its result to each success listener at once.
package com.google.android.play.core.tasks;

public class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (listener != null) {
            listener.onSuccess(result);
        }
        return this;
    }
}
