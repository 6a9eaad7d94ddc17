package net.garvolia.android.view_models;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Base of the screen view models. Written in Java so Kotlin subclasses can use both the
 * context and resources properties and the getContext() call form.
 */
public class NyxViewModel extends AndroidViewModel {

    public NyxViewModel(@NonNull Application app) {
        super(app);
    }

    /**
     * The application context, so no screen is held beyond its lifetime.
     */
    @NonNull
    public Context getContext() {
        return getApplication();
    }

    @NonNull
    public Resources getResources() {
        return getApplication().getResources();
    }
}
