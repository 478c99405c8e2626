package com.valsafen.weixindaily;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valsafen.weixindaily.app.MainActivity_;
import com.valsafen.weixindaily.app.SplashActivity_;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as Android would (AppContext, then the launcher on a Wi-Fi
 * network), runs its main thread until the main screen has refreshed, and prints what it shows.
 * Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppFixture.network("wifi");
        Activity splash = AppFixture.start(SplashActivity_.class, null);
        // The launcher opens the main screen at once, or after its ad.
        run(4000);
        Activity main = AppFixture.follow(splash, MainActivity_.class);
        run(3000);
        for (String text : AppFixture.texts(main.findViewById(android.R.id.content))) {
            System.out.println(text);
        }
    }

    private static void run(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
