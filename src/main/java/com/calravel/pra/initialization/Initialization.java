package com.calravel.pra.initialization;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Whether the start data is loaded, or why it could not be.
 */
@Singleton
public class Initialization {

    private final MutableLiveData<Boolean> ready = new MutableLiveData<>(false);
    private final MutableLiveData<Throwable> error = new MutableLiveData<>();

    @Inject
    public Initialization() {
    }

    public LiveData<Boolean> getReady() {
        return ready;
    }

    public LiveData<Throwable> getError() {
        return error;
    }

    /**
     * May be called from any thread.
     */
    public void postReady() {
        ready.postValue(true);
    }

    /**
     * May be called from any thread.
     */
    public void postError(Throwable throwable) {
        error.postValue(throwable);
    }
}
