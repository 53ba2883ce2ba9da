package screens;

import java.util.List;

/**
 * Services a tournament screen needs from its host. Actions and callbacks are passed as Runnables.
 */
public interface TournamentHost {
    void runWhenFaded(Runnable r);
    boolean isBusy();
    void runOnClose(Runnable r);

    void showDialog(String message, Runnable runOnDismiss);

    void postAction(Runnable r);
    void runLater(Runnable r);
    boolean isReady();

    List getCharacters();
    List getOpponents();
    int getCoins();

    /**
     * Connects to the store. Takes one callback for when the connection is set up and a separate
     * one for when billing disconnects.
     */
    boolean tryPurchase(Runnable callback, Runnable onDisconnected);
}
