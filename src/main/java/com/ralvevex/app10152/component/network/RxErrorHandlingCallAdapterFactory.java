/*
 * Sits between Retrofit and the stock RxJava adapter. get asks the stock factory for an adapter
 * and, if there is one, wraps it so that the Observable, Single or Completable it returns turns
 * any error into a RetrofitException. Error handlers therefore receive one exception type,
 * carrying the URL, the response and the Retrofit instance used to read an error body.
 */
package com.ralvevex.app10152.component.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Completable;
import rx.Observable;
import rx.Single;

/**
 * Wraps RxJavaCallAdapterFactory so that every error reaches subscribers as a RetrofitException.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private final RxJavaCallAdapterFactory mOriginal;

    private RxErrorHandlingCallAdapterFactory() {
        mOriginal = RxJavaCallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> adapter = mOriginal.get(returnType, annotations, retrofit);
        // Returning null when the stock factory declines lets Retrofit move on to other registered
        // factories.
        return adapter == null ? null : new RxCallAdapterWrapper<>(retrofit, adapter);
    }

    private static class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {
        private final Retrofit mRetrofit;
        private final CallAdapter<R, ?> mWrapped;

        @SuppressWarnings("unchecked")
        RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<?, ?> wrapped) {
            mRetrofit = retrofit;
            mWrapped = (CallAdapter<R, ?>) wrapped;
        }

        @Override
        public Type responseType() {
            // Delegated unchanged, so Retrofit still converts the body to the type the stock
            // adapter expects.
            return mWrapped.responseType();
        }

        @Override
        public Object adapt(Call<R> call) {
            Object adapted = mWrapped.adapt(call);
            // Each reactive type needs its own onErrorResumeNext. Any other adapted value is
            // returned untouched.
            if (adapted instanceof Observable) {
                return ((Observable<?>) adapted).onErrorResumeNext(t -> Observable.error(asRetrofitException(t)));
            }
            if (adapted instanceof Single) {
                return ((Single<?>) adapted).onErrorResumeNext(t -> Single.error(asRetrofitException(t)));
            }
            if (adapted instanceof Completable) {
                return ((Completable) adapted).onErrorResumeNext(t -> Completable.error(asRetrofitException(t)));
            }
            return adapted;
        }

        private RetrofitException asRetrofitException(Throwable throwable) {
            // Errors that are already converted pass straight through, so a RetrofitException is
            // never wrapped inside another.
            if (throwable instanceof RetrofitException) {
                return (RetrofitException) throwable;
            }
            // The URL comes from the raw response's request. Example: a 404 with reason Not Found
            // becomes Kind.HTTP with the message "404 Not Found".
            if (throwable instanceof HttpException) {
                Response<?> response = ((HttpException) throwable).response();
                return RetrofitException.httpError(response.raw().request().url().toString(), response, mRetrofit);
            }
            if (throwable instanceof IOException) {
                return RetrofitException.networkError((IOException) throwable);
            }
            // Anything else, such as a conversion failure, becomes Kind.UNEXPECTED, with the
            // original throwable kept as the cause.
            return RetrofitException.unexpectedError(throwable);
        }
    }
}
