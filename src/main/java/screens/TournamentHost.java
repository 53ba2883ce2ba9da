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
     * Takes one callback for a completed purchase and a separate one for insufficient funds.
     */
    boolean tryPurchase(Runnable callback, Runnable onInsufficientFunds);
}
