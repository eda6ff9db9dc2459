/*
 * Holds the app's start-up outcome as two LiveData values: ready starts false and is posted true,
 * and error starts empty. The post methods may be called from any thread; observers get the values
 * on the main thread, and rapid posts may merge so that only the last one is delivered.
 */
package com.calravel.pra.initialization;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import javax.inject.Inject;
import javax.inject.Singleton;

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

    public void postReady() {
        ready.postValue(true);
    }

    public void postError(Throwable throwable) {
        error.postValue(throwable);
    }
}
