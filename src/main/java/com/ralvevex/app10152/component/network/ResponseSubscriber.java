/*
 * Adapts an RxJava subscriber for network calls: each emitted item goes to onSuccess and
 * completion does nothing. An error is translated into an optional string resource id and the
 * server's message text, then passed with the original exception to the abstract three-argument
 * onError.
 */
package com.ralvevex.app10152.component.network;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.model.eventbus.ShowBlockScreenEvent;
import com.ralvevex.app10152.util.Utils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;

import timber.log.Timber;

public abstract class ResponseSubscriber<T> extends Subscriber<T> {

    public abstract void onSuccess(T data);

    public abstract void onError(RetrofitException error, @StringRes Integer messageId, @Nullable String errorMessage);

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable t) {
        Timber.d("onError, throwable " + t.toString());
        // Starts empty, not null, so subclasses get an empty string whenever the server supplied
        // no message.
        String errorMessage = "";
        Integer resourceId = null;
        // The cast is unconditional, so every error reaching this subscriber must already be a
        // RetrofitException.
        RetrofitException e = (RetrofitException) t;
        Timber.d("onError, " + e.getKind().toString());
        switch (e.getKind()) {
            case HTTP:
                Response response = e.getResponse();
                // A 401 skips body parsing and maps to the unauthorized message.
                if (response != null && response.code() == HttpCodes.UNAUTHORIZED) {
                    resourceId = R.string.ERROR_USER_IS_UNAUTHORIZED;
                } else {
                    try {
                        ServerErrorModel error = e.getErrorBodyAs(ServerErrorModel.class);
                        if (error != null && !Utils.isEmptyOrNullString(error.message())) {
                            errorMessage = error.message();
                            resourceId = ServerErrorConverter.getResourceIdByErrorMessage(errorMessage);
                            if (errorMessage.equals("ERROR_TRIAL_PERIOD_IS_EXPIRED")
                                    || errorMessage.equals("ERROR_MONTHLY_FEE_IS_EXPIRED")
                                    || errorMessage.equals("ERROR_APPLICATION_IS_STOPPED")) {
                                // These three codes also post a ShowBlockScreenEvent on the
                                // default bus; the normal onError call below still runs.
                                EventBus.getDefault().post(new ShowBlockScreenEvent());
                            }
                        }
                    } catch (IOException ioe) {
                        // A body that cannot be read maps to the internal-server-error string,
                        // leaving errorMessage empty.
                        resourceId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR;
                    }
                }
                break;
            case NETWORK:
                resourceId = R.string.ERROR_NO_NETWORK;
                break;
            // Other kinds keep a null resource id and an empty message.
            default:
                break;
        }

        onError(e, resourceId, errorMessage);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }
}
