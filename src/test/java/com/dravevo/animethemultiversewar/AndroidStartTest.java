/*
 * Starts AndroidLauncher under Robolectric and checks what it hands to libGDX and the game: the
 * application listener, billing without a store, ads that never load, and the network check. Each
 * test gets a launcher built in start, which waits for the billing thread's product list so that
 * onCreate has finished. Billing answers come from other threads, so await keeps idling the main
 * looper until a condition holds or a deadline passes; idle alone only runs what is already due.
 */
package com.dravevo.animethemultiversewar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import screens.GameRoot;

/**
 * The Android start: AndroidLauncher under Robolectric with the real billing library (no store here, so
 * it answers unavailable) and the ads/consent stand-ins. The GL surface never comes, so GameRoot.create()
 * does not run; what the launcher offers the game through TournamentHost does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidStartTest.ShadowAndroidGraphics.class)
public class AndroidStartTest {
    /** libGDX's GL check calls native EGL, which the JVM lacks. */
    @Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
    public static class ShadowAndroidGraphics {
        /**
         * Robolectric swaps this in for AndroidGraphics.checkGL20, so the launcher's graphics pass
         * the GL 2.0 check without any GL context.
         */
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    ActivityController<AndroidLauncher> controller;
    AndroidLauncher launcher;

    @Before
    public void start() {
        // setup() drives the activity through create, start, resume and visible before any test
        // body runs.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        // onCreate's billing thread builds the client, then lists the products last.
        await(() -> launcher.productQueryParams.size() == 8, 10);
    }

    @Test
    public void launcherHandsLibGdxAGameRootAndRunsOnCreateToTheEnd() {
        // The launcher itself is libGDX's Gdx.app and the game's static app handle, and its
        // listener is a GameRoot.
        assertSame(launcher, Gdx.app);
        assertTrue(launcher.getApplicationListener() instanceof GameRoot);
        assertSame(launcher, GameRoot.app);
        // The consent request is onCreate's last step.
        assertTrue(ShadowLog.getLogsForTag("ConsentInfo").stream().anyMatch(l -> l.msg.equals("onConsentInfoUpdateSuccess")));
        assertTrue(launcher.getCharacters().isEmpty());
        // Walking the lifecycle down to destroy checks that teardown runs on a launcher whose GL
        // surface never appeared.
        controller.pause().stop().destroy();
    }

    @Test
    public void storeUnavailableReachesTheStoreCallbacksAndSellsNothing() {
        List<String> ran = new ArrayList<>();
        // Neither callback runs at once, because the purchase waits on a billing setup that never
        // answers OK.
        launcher.tryPurchase(() -> ran.add("ok"), () -> ran.add("fail"));
        idle();
        assertEquals(List.of(), ran); // BILLING_UNAVAILABLE: the setup is not OK
        // The posted action serves as a marker, and await polls for it for up to 30 s while
        // billing retries.
        launcher.postAction(() -> ran.add("prices"));
        // Its reconnection retries fail (about 3 s) and each tells the store listener wired above.
        await(() -> ran.contains("prices"), 30);
        // By then the failure callback given to tryPurchase has run, and the success callback
        // never has.
        assertTrue(ran.contains("fail"));
        assertFalse(ran.contains("ok"));
        assertEquals(List.of(), launcher.getOpponents());
        launcher.showDialog("2000_coins", () -> ran.add("bought")); // no product details: no purchase flow
        idle();
        assertFalse(ran.contains("bought"));
    }

    @Test
    public void adsFailToLoadSoTheirCallbacksGoToLibGdx() {
        // The three callbacks are distinct lambdas, so the queue below can be compared by
        // identity.
        Runnable reward = () -> {}, interstitial = () -> {}, faded = () -> {};
        launcher.loadRewardedAd(reward);
        assertFalse(launcher.isRewardedAdLoaded());
        launcher.showInterstitialAd(interstitial);
        launcher.showRewardedAd(faded); // no rewarded ad: nothing to show
        // libGDX's runnable queue holds the load's callback and the interstitial's callback, in
        // that order. The rewarded show's callback is not in it.
        assertEquals(List.of(reward, interstitial), List.of(launcher.getRunnables().toArray(Runnable.class)));
        assertEquals(0, launcher.getRewardAmount());
    }

    @Test
    public void anInterstitialThatFailsToShowStillHandsOnItsCallback() throws Exception {
        // This ad's show reports a failure straight back to the launcher's content callback, so
        // the failure path runs inside showInterstitialAd.
        InterstitialAd failing = new InterstitialAd() {
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError());
            }
        };
        // Reflection sets the private field so that the launcher holds a loaded interstitial.
        Field ad = AndroidLauncher.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        ad.set(launcher, failing);
        Runnable interstitial = () -> {};
        launcher.showInterstitialAd(interstitial);
        idle();
        assertEquals(List.of(interstitial), List.of(launcher.getRunnables().toArray(Runnable.class)));
        // After the failure, the callback has been queued exactly once and the launcher has
        // dropped the ad.
        assertNull(ad.get(launcher));
    }

    @Test
    public void isReadyFollowsTheActiveNetwork() {
        // Robolectric's connectivity shadow sets the active network that isOnline reads.
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(launcher.isOnline());
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(launcher.isOnline());
        // With no active network at all, isOnline answers false.
        cm.setActiveNetworkInfo(null);
        assertFalse(launcher.isOnline());
    }

    static void idle() {
        // Runs the main looper's tasks that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: billing answers from its own threads. */
    static void await(BooleanSupplier done, int seconds) {
        // The deadline is in nanoTime. The loop idles before each check so that work posted from
        // billing threads runs, and sleeps 10 ms between checks.
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        for (idle(); !done.getAsBoolean(); idle()) {
            if (System.nanoTime() > end) fail("no answer within " + seconds + " s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
