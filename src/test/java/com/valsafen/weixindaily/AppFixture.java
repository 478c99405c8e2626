package com.valsafen.weixindaily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.valsafen.weixindaily.orm.DatabaseHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Runs each test in the app as Robolectric starts it (AppContext first), with @Background work run
 * at once on the calling thread and a fresh database, image loader and cloud.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFixture {

    @Before
    public void runBackgroundInline() {
        BackgroundExecutor.setExecutor(Runnable::run);
    }

    @After
    public void releaseSingletons() {
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class).close();
        OpenHelperManager.setHelper(null);
        ImageLoader.getInstance().destroy();
    }

    /** Lets a second pass on the main thread, running what falls due. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The active network: connected Wi-Fi or mobile, "down" (there but not connected), or none. */
    public static void network(String kind) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        boolean up = !kind.equals("down");
        NetworkInfo info = kind.equals("none") ? null : ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                kind.equals("wifi") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    /**
     * Starts the activity as Android does. Robolectric's clock stands still while a pull-to-refresh
     * frame posts its scroll steps, so the frame's scrolls take no time, as with animations off.
     */
    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).create().start().postCreate(null).resume();
        noScrollTime(controller.get().getWindow().getDecorView());
        controller.visible();
        idle();
        return controller.get();
    }

    private static void noScrollTime(View view) {
        if (view instanceof PtrFrameLayout) {
            ((PtrFrameLayout) view).setDurationToClose(0);
            ((PtrFrameLayout) view).setDurationToCloseHeader(0);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) noScrollTime(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The texts that the view and the views in it show, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The activity that the given one started last, started in turn as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }
}
