package com.ralvevex.app10152.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app10152.R;

import timber.log.Timber;

/**
 * Shown when the server reports that the app is blocked (trial expired, fee unpaid or stopped).
 * It replaces the whole task and offers no way back into the app.
 */
public class BlockScreenActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, BlockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        setContentView(R.layout.activity_block_screen);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the app instead of returning to a blocked screen.
        finishAffinity();
    }
}
