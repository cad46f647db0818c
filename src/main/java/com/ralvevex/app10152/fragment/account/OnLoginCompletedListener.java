package com.ralvevex.app10152.fragment.account;

public interface OnLoginCompletedListener {

    /**
     * Passed to the sign-in, sign-up and social login screens built by UserLoginFragment.
     */
    void onLoginCompleted();
}
