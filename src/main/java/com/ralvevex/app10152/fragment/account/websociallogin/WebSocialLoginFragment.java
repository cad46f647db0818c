/*
 * Runs social login in a web view. loadSocialLogin opens the API's external-login endpoint for a
 * provider, and the web view client watches for navigation to the redirect host. When the
 * redirect's URL fragment holds both tokens, they are stored and the presenter fetches the
 * account; the result returns through onLoginSuccess or onLoginError. On success the user is
 * logged into the session and the listener passed to newInstance is notified. The activity, cast
 * to BaseContract in onAttach, supplies the account manager, request manager, app id and brand
 * color.
 */
package com.ralvevex.app10152.fragment.account.websociallogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app10152.Configuration;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.base.BaseContract;
import com.ralvevex.app10152.activity.menu.LoggedUserSessionHelper;
import com.ralvevex.app10152.base.fragment.BaseFragment;
import com.ralvevex.app10152.base.fragment.BasePresenter;
import com.ralvevex.app10152.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app10152.model.account.acountmodel.Account;
import com.ralvevex.app10152.util.SoftKeyboardUtilsKt;
import com.ralvevex.app10152.util.UrlParamsEncoderKt;
import com.ralvevex.app10152.util.Utils;
import com.ralvevex.app10152.util.extension.android.ActivityKt;
import com.ralvevex.app10152.util.toast.ShowToastHelperKt;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import timber.log.Timber;

public class WebSocialLoginFragment extends BaseFragment implements WebSocialLoginContract.View {

    public static final String TAG = WebSocialLoginFragment.class.getSimpleName();
    /**
     * Sent to the server as the redirect target; its host must equal REDIRECTED_HOST for the
     * client to catch the redirect.
     */
    private static final String REDIRECTED_URL = "http://redirect.example/";
    private static final String REDIRECTED_HOST = "redirect.example";
    /**
     * Main-thread handler, because web view calls must run on the UI thread even when
     * loadSocialLogin is called from another thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @BindView(R.id.web_view) WebView mWebView;
    @BindView(com.google.android.gms.R.id.progressBar) CircularProgressView mProgressBar;

    private WebSocialLoginPresenter mPresenter;
    private BaseContract mBaseContract;
    private OnLoginCompletedListener mOnLoginCompletedListener;

    public WebSocialLoginFragment() {
        // Required empty public constructor
    }

    public static WebSocialLoginFragment newInstance(OnLoginCompletedListener onLoginCompletedListener) {
        WebSocialLoginFragment fragment = new WebSocialLoginFragment();
        fragment.mOnLoginCompletedListener = onLoginCompletedListener;
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        // Kept for the presenter, the spinner color, token storage and the login URL, so attach
        // must come before the view is created.
        mBaseContract = ActivityKt.castActivity(activity, BaseContract.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_web_social_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");

        // The presenter is created only here, after binding, so getPresenter returns null until
        // the view exists.
        mPresenter = new WebSocialLoginPresenter(this, mBaseContract);
        mProgressBar.setColor(mBaseContract.getBrandColor());

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The fragment carries the tokens, so it is left out of the log
                Timber.d("shouldOverrideUrlLoading, url <" + (url != null ? url.split("#", 2)[0] : null) + ">");

                // Only the host is compared. The tokens are read from the fragment after '#', not
                // from the query.
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if (!Utils.isEmptyOrNullString(host) && host.equals(REDIRECTED_HOST)) {
                    Timber.d("shouldOverrideUrlLoading, on login completed");
                    String accessToken = UrlParamsEncoderKt.findParameterByKey(uri.getFragment(), "access_token");
                    String refreshToken = UrlParamsEncoderKt.findParameterByKey(uri.getFragment(), "refresh_token");
                    // Both tokens must be non-empty; otherwise nothing is stored or fetched, yet
                    // the redirect is still consumed.
                    if (!Utils.isEmptyOrNullString(accessToken) && !Utils.isEmptyOrNullString(refreshToken)) {
                        mBaseContract.getAccountManager().storeToken(accessToken, refreshToken);
                        mPresenter.getAccount();
                    }
                    // Returning true keeps the web view from loading the redirect address itself.
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Timber.d("onPageFinished");
                // Hidden once any page finishes; nothing in this class shows it again.
                mProgressBar.setVisibility(View.GONE);
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    public void loadSocialLogin(String socialNetwork) {
        // Posting runs the load on the main thread after any work already queued there. mWebView
        // must already be bound by then.
        UI_HANDLER.post(() -> mWebView.loadUrl(socialLoginUrl(socialNetwork)));
    }

    private String socialLoginUrl(String socialNetwork) {
        // For provider p and app id 7, the query after apiBaseUrl plus account/externalLogin reads
        // provider=p&redirectUrl=REDIRECTED_URL&appId=7, with the values appended as given.
        String result = Configuration.apiBaseUrl() + "account/externalLogin?"
                + "provider=" + socialNetwork
                + "&redirectUrl=" + REDIRECTED_URL
                + "&appId=" + mBaseContract.appId();

        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");

        SoftKeyboardUtilsKt.hideKeyboard(getActivity());
    }

    @Override
    public void onLoginSuccess(Account account) {
        Timber.d("createGetAccountSubscriber, onSuccess");
        // Logs the account into the session before the listener is told that login completed.
        LoggedUserSessionHelper.logInUser(mBaseContract.getAccountManager(), account);
        mOnLoginCompletedListener.onLoginCompleted();
    }

    @Override
    public void onLoginError(Integer errorCode, String errorMessage) {
        // errorCode is the string resource id from the contract; it is handed to the toast helper
        // together with the message.
        ShowToastHelperKt.showErrorToast(getContext(), errorCode, errorMessage);
    }

}
