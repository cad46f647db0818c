/*
 * Moves between the account screens; UserLoginFragment implements it, and goSocialLogin carries
 * the URL to open.
 */
package com.ralvevex.app10152.fragment.account;

public interface LoginNavigationController {

    void goLogin();

    void goSignIn();

    void goForgetPassword();

    void goSocialLogin(String url);
}
