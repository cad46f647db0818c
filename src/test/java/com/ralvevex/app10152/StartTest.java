package com.ralvevex.app10152;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ralvevex.app10152.activity.BlockScreenActivity;
import com.ralvevex.app10152.activity.menu.MenuActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void startOpensTheMenu() {
        Activity a = startApp();
        assertEquals(MenuActivity.class, a.getClass());
    }

    @Test
    public void unpaidFeeShowsTheBlockScreen() {
        backend.reset();
        Activity a = startApp();
        assertEquals(BlockScreenActivity.class, a.getClass());
    }
}
