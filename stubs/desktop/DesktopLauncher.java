package desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import screens.GameRoot;
import screens.TournamentHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Android device: runs the game on libGDX's LWJGL3 backend in an 800x480 window.
 * As host it is the plain ad and store stand-in: online; the store connects, knows no prices and
 * never completes a purchase; nothing is owned; ads fail to load, so each callback runs as
 * AndroidLauncher runs it after a failed load.
 */
public class DesktopLauncher implements TournamentHost {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(800, 480);
        new Lwjgl3Application(new GameRoot(new DesktopLauncher()), config);
    }

    // No rewarded ad was loaded, so there is nothing to show.
    @Override
    public void showRewardedAd(Runnable r) {
    }

    @Override
    public boolean isRewardedAdLoaded() {
        return false;
    }

    // The rewarded ad fails to load.
    @Override
    public void loadRewardedAd(Runnable r) {
        Gdx.app.postRunnable(r);
    }

    // No product is known, so no purchase flow starts.
    @Override
    public void showDialog(String message, Runnable runOnDismiss) {
    }

    @Override
    public void postAction(Runnable r) {
        r.run();
    }

    // No interstitial ad was loaded.
    @Override
    public void showInterstitialAd(Runnable r) {
        Gdx.app.postRunnable(r);
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public List getCharacters() {
        return new ArrayList();
    }

    @Override
    public List getOpponents() {
        return new ArrayList();
    }

    @Override
    public int getRewardAmount() {
        return 0;
    }

    @Override
    public boolean tryPurchase(Runnable callback, Runnable onDisconnected) {
        callback.run();
        return true;
    }
}
