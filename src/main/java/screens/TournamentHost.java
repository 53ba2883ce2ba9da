package screens;

import java.util.List;

/**
 * Ads, network and store services that the platform launcher gives the game. Actions and
 * callbacks are passed as Runnables.
 */
public interface TournamentHost {
    void showRewardedAd(Runnable r);
    boolean isRewardedAdLoaded();
    void loadRewardedAd(Runnable r);

    void showDialog(String message, Runnable runOnDismiss);

    void postAction(Runnable r);
    void showInterstitialAd(Runnable r);
    boolean isOnline();

    List getCharacters();
    List getOpponents();
    int getRewardAmount();

    /**
     * Connects to the store. Takes one callback for when the connection is set up and a separate
     * one for when billing disconnects.
     */
    boolean tryPurchase(Runnable callback, Runnable onDisconnected);
}
