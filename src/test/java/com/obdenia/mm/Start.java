package com.obdenia.mm;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obdenia.mm.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The start (`mvn -q test -Dtest=Start`): the stand-in server and the app; prints the main screen's texts and writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = host.launchToMain();
            assertTrue(main instanceof MainActivity);
            System.out.println("Main screen shows: " + AppHost.describe(main));
            AppHost.screenshot(main, new File("target/start.png"));
        }
    }
}
