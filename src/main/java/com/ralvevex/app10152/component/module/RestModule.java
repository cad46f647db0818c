/*
 * Builds the app's networking and image-loading objects for dependency injection. A cache and two
 * interceptors go into one OkHttpClient, and requests to the API base address get auth, app id and
 * version headers on the way out. A 401 reply on those requests posts an event. Gson and that
 * client feed Retrofit. The same client also backs Picasso, which the ImageDownloader wraps, so
 * image requests share the cache, timeouts and header rules.
 */
package com.ralvevex.app10152.component.module;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.ralvevex.app10152.AppIdStorage;
import com.ralvevex.app10152.Configuration;
import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.network.ImageDownloader;
import com.ralvevex.app10152.component.network.RxErrorHandlingCallAdapterFactory;
import com.ralvevex.app10152.model.eventbus.UnauthorizedReceivedEvent;
import com.ralvevex.app10152.util.ServerUrlBuilderKt;
import com.ralvevex.app10152.util.gson.LocalDateTimeSerializer;
import com.ralvevex.app10152.util.gson.LocalTimeSerializer;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

@Module
public class RestModule {

    /**
     * These headers and the token prefix go only on requests whose URL starts with the API base
     * address; see isGeekApsApiCall.
     */
    private static final String VERSION_HEADER_NAME = "appVersion";
    private static final String APP_ID_HEADER_NAME = "appId";
    private static final String AUTH_HEADER_NAME = "Authorization";
    /**
     * Joined directly to the stored token, so a token "abc" is sent as the header value "bearer
     * abc".
     */
    private static final String AUTH_PREFIX = "bearer ";

    @Provides
    @Singleton
    Cache provideOkHttpCache(Application application) {
        // 10 * 1024 * 1024 = 10,485,760 bytes, kept under the app cache directory. Every client
        // built from this provider uses it, and that includes Picasso's image downloads.
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        return new Cache(application.getCacheDir(), cacheSize);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        GsonBuilder builder = new GsonBuilder();
        // Joda date and time fields are written and read by these adapters rather than by Gson's
        // field-by-field reflection.
        builder.registerTypeAdapter(LocalDateTime.class, new LocalDateTimeSerializer());
        builder.registerTypeAdapter(LocalTime.class, new LocalTimeSerializer());
        // Maps Java field names to snake case, so a field userName is read from and written to the
        // JSON key "user_name".
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(final AccountManager accountManager, final AppIdStorage appIdStorage, Cache cache) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Runs first among the application interceptors, so its chain.proceed hands the request on
        // to the version-header interceptor below before it goes to the network.
        builder.addInterceptor((Interceptor.Chain chain) -> {
            if (!isGeekApsApiCall(chain)) {
                return chain.proceed(chain.request());
            }
            Request.Builder requestBuilder = chain.request().newBuilder();
            // Without a stored token the request still goes out, just with no Authorization
            // header.
            if (accountManager.isTokenExist()) {
                requestBuilder.addHeader(AUTH_HEADER_NAME, AUTH_PREFIX + accountManager.restoreAccessToken());
            }
            // The app id is added to every API request, whether or not a token exists.
            requestBuilder.addHeader(APP_ID_HEADER_NAME, String.valueOf(appIdStorage.appId()));
            Request request = requestBuilder.build();
            Response response = chain.proceed(request);
            // The event is posted on the default EventBus, and the 401 response is still returned,
            // so the original caller sees the failure too.
            if (response.code() == 401) {
                Timber.d("Unauthorized request: " + request.url());
                EventBus.getDefault().post(new UnauthorizedReceivedEvent());
            }
            return response;
        });

        // Receives the request already carrying the auth and app id headers, because the
        // interceptor above calls proceed into it.
        builder.addInterceptor(chain -> {
            if (!isGeekApsApiCall(chain)) {
                return chain.proceed(chain.request());
            }
            Request.Builder requestBuilder = chain.request().newBuilder();
            // The version value is a fixed literal, not read from the build at runtime.
            requestBuilder.addHeader(VERSION_HEADER_NAME, "4.25.0");
            return chain.proceed(requestBuilder.build());
        });

        // Each of connect, read and write may take up to 60 seconds before the call fails with a
        // timeout.
        builder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);

        return builder.cache(cache).build();
    }

    /**
     * Both interceptors call this, so it runs and logs twice for every request that passes through
     * the client.
     */
    private boolean isGeekApsApiCall(Interceptor.Chain chain) {
        // Matches the base address only as the prefix of the full URL string.
        boolean isGeekApsApiCall = chain.request().url().toString()
                .startsWith(Configuration.apiBaseUrl());
        Timber.d("isGeekApsApiCall = " + isGeekApsApiCall);
        return isGeekApsApiCall;
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient client) {
        // The base URL is the same prefix the interceptors test, so relative service paths always
        // get the API headers. Retrofit asks call adapter factories in the order they were added,
        // so the error-handling factory gets first pick of each method's return type.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(Configuration.apiBaseUrl())
                .client(client)
                .build();
    }


    @Provides
    @Singleton
    Picasso providePicasso(Context context, OkHttpClient client) {
        // Uses the same OkHttpClient as Retrofit, so image URLs under the API base address also
        // carry the auth, app id and version headers, and a 401 on them posts the same event.
        return new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(client))
                .build();
    }

    @Provides
    @Singleton
    ImageDownloader provideImageDownloader(Picasso picasso) {
        // The server-URL overloads pass the URL through imageUrl before loading.
        // downloadSimpleImage and the File overload do not.
        return new ImageDownloader() {
            @Override
            public void downloadArtyGeekImage(File file, int placeholderResId, ImageView v) {
                // Loads from a local file, so it skips imageUrl and the HTTP client.
                picasso.load(file)
                        .placeholder(placeholderResId)
                        .into(v);
            }

            @Override
            public void downloadArtyGeekImage(String serverUrl, int placeholderResId, ImageView view) {
                serverUrl = serverUrl != null ? serverUrl : " "; // null url is replaced by a blank path
                // The other overloads pass a null serverUrl straight to imageUrl.
                picasso.load(ServerUrlBuilderKt.imageUrl(serverUrl))
                        .placeholder(placeholderResId)
                        .into(view);
            }

            @Override
            public void downloadArtyGeekImage(String serverUrl, ImageView view) {
                picasso.load(ServerUrlBuilderKt.imageUrl(serverUrl))
                        .into(view);
            }

            @Override
            public void downloadArtyGeekImage(String serverUrl, int placeholderResId, int errorResId, ImageView view) {
                // Shows the placeholder while loading and switches to errorResId if the load
                // fails.
                picasso.load(ServerUrlBuilderKt.imageUrl(serverUrl))
                        .placeholder(placeholderResId)
                        .error(errorResId)
                        .into(view);
            }

            @Override
            public void downloadArtyGeekCenterCropImage(String serverUrl, int placeholderResId, ImageView view) {
                picasso.load(ServerUrlBuilderKt.imageUrl(serverUrl))
                        .placeholder(placeholderResId)
                        .centerCrop()
                        .into(view);
            }

            @Override
            public void downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(String serverUrl, int placeholderResId, ImageView view) {
                // fit defers the load until the view is measured and resizes to its bounds before
                // centerCrop fills them. noFade shows the result without a fade-in.
                picasso.load(ServerUrlBuilderKt.imageUrl(serverUrl))
                        .placeholder(placeholderResId)
                        .fit()
                        .centerCrop()
                        .noFade()
                        .into(view);
            }

            @Override
            public void downloadSimpleImage(String serverUrl, int placeholderResId, ImageView view) {
                // The URL is used as given, with no imageUrl step, so it must already be a full
                // address.
                picasso.load(serverUrl)
                        .placeholder(placeholderResId)
                        .into(view);
            }

            @Override
            public void downloadResizedArtyGeekImage(String serverUrl, int placeholderResId, int requiredSize, ImageView view) {
                // Square case: a requiredSize of 200 becomes a 200 x 200 bounding box.
                downloadResizedArtyGeekImage(serverUrl, placeholderResId, requiredSize, requiredSize, view);
            }

            @Override
            public void downloadResizedArtyGeekImage(String serverUrl, int placeholderResId, int requiredWidth, int requiredHeight, ImageView view) {
                // centerInside scales the image to fit within the box and keeps its aspect ratio.
                // For example, a 400 x 200 image resized for 100 x 100 comes out 100 x 50.
                picasso.load(ServerUrlBuilderKt.imageUrl(serverUrl))
                        .placeholder(placeholderResId)
                        .resize(requiredWidth, requiredHeight)
                        .centerInside()
                        .into(view);
            }

            @Override
            public void prefetchArtyGeekImage(String serverUrl) {
                // Downloads into Picasso's caches with no target, so a later load of the same URL
                // can be served without refetching.
                picasso.load(ServerUrlBuilderKt.imageUrl(serverUrl))
                        .fetch();
            }
        };
    }
}
