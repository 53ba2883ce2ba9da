/*
 * Plays and simulates tournament brackets. The first test uses the real menus: the mode is refused
 * below eight fighters, six unlocks open it, the sixteen-fighter size is refused, and two
 * knockouts lead to a lost final that pays the runner-up. The other tests build match data with
 * bracket and construct TournamentScreen directly, then check the payouts and how each pair's
 * winner moves up.
 */
package screens;

import static org.junit.Assert.*;

import app.progress.Game;
import org.junit.Test;

public class TournamentTest {
    /** The result pages (stats, score, coins) by the arrow, then "Continue". */
    static void next(GameHarness h) {
        // Three arrow taps, half a second apart, page through the result panel before Continue is
        // tapped.
        for (int i = 0; i < 3; i++) {
            h.tap(740, 55);
            h.seconds(0.5f);
        }
        h.tap(400, 280);
    }

    @Test
    public void lockedBelowEightFightersThenWinsLeadToTheFinalAndItsLossToSecondPrize() {
        GameHarness h = new GameHarness(true);
        try {
            MainMenuScreen m = h.toMainMenu();
            h.tap(400, 320);
            h.seconds(1);
            assertSame(m, h.screen());
            assertEquals("Purchase 6 more character(s) to unlock Tournament mode", m.message.text);
            // Six more fighters bought as a player buys them, with the coins of many matches.
            h.run(() -> Game.Profile.addCoins(6000));
            h.toCharacterSelect(240, false);
            for (int i = 0; i < 6; i++) h.unlock(240 + 80 * i, 276);
            h.tap(60, 55);
            h.until(MainMenuScreen.class, 5);
            h.seconds(1);
            h.tap(400, 320);
            TournamentScreen2 setup = h.until(TournamentScreen2.class, 5);
            h.seconds(1);
            h.tap(510, 330);
            h.tap(400, 40);
            // The left choice needs sixteen fighters, eight more than the eight now owned.
            assertEquals("Purchase 8 more character(s) to play a 4-Round tournament", setup.messageBox.text);
            h.tap(290, 330);
            h.tap(400, 40);
            h.until(CharacterSelectScreen.class, 5);
            h.takePicks();
            TournamentMatch d = h.until(TournamentScreen.class, 5).data;
            // One slot per fighter; the player's own entry sits at index 0, as the later checks of
            // lastFour and finalists show.
            assertEquals(8, d.shuffleOrder.size());
            assertEquals(0, d.difficulty);
            assertEquals(TournamentMatch.Fighter.ICHIGO, d.firstFighter);
            h.knockOut(true);
            next(h);
            assertEquals(1, d.winCount);
            assertEquals(0, d.lastFour[0]);
            TournamentMatch.FighterSlot second = (TournamentMatch.FighterSlot) d.shuffleOrder.get(d.lastFour[1]);
            assertSame(second.fighter, d.secondFighter);
            h.knockOut(true);
            next(h);
            assertEquals(2, d.winCount);
            assertEquals(0, d.finalists[0]);
            int coins = h.knockOut(false).hud.panel.totalCoins;
            next(h);
            assertEquals(d.finalists[1], d.champion);
            h.until(MainMenuScreen.class, 6);
            // A lost final pays half of 750 at difficulty 0, whose factor is 1: 375.
            assertEquals(coins + 375, Game.Profile.getCoins());
        } finally {
            h.close();
        }
    }

    /** A tournament's data in the given round, every fighter Ichigo or the profile's from card 7 on. */
    static TournamentMatch bracket(boolean eight, int difficulty, int wins, boolean sameFighters) {
        TournamentMatch d = new TournamentMatch();
        d.gameMode = TournamentMatch.MODE_TOURNAMENT;
        d.threeRounds = eight;
        d.difficulty = difficulty;
        d.winCount = wins;
        d.setFirstFighter(TournamentMatch.Fighter.ICHIGO, 1);
        // Takes 8 keys, 7 to 14, or 16 keys, 7 to 22.
        for (int i = 7; i < (eight ? 15 : 23); i++) {
            String name = sameFighters ? "Ichigo" : Game.Profile.getCharacters().keyAt(i);
            d.shuffleOrder.add(new TournamentMatch.FighterSlot(TournamentMatch.Fighter.valueOf(name.toUpperCase()), 1));
        }
        return d;
    }

    @Test
    public void finalPaysItsShareTimesDifficultyAndAnEarlierLossNothing() {
        GameHarness h = new GameHarness(true);
        try {
            h.until(DailyRewardScreen.class, 10);
            // 8 fighters pay 750, 16 pay 1500, the runner-up half; Easy x0.75, Normal x1, Hard x2, Extreme x3.
            Object[][] finals = {{true, 0, true, 750}, {true, -1, false, 281}, {false, 2, true, 4500}, {false, 1, false, 1500}};
            for (Object[] f : finals) {
                // Two wins put an eight-fighter bracket into its final, three wins a
                // sixteen-fighter one.
                TournamentMatch d = bracket((Boolean) f[0], (Integer) f[1], (Boolean) f[0] ? 2 : 3, true);
                int coins = Game.Profile.getCoins();
                h.run(() -> h.game.setScreen(new TournamentScreen(h.game, d, (Boolean) f[2])));
                h.until(MainMenuScreen.class, 6);
                assertEquals(coins + (Integer) f[3], Game.Profile.getCoins());
                // A won final makes entry 0, the player, the champion; a lost one makes the other
                // finalist champion.
                assertEquals((Boolean) f[2] ? 0 : d.finalists[1], d.champion);
            }
            // One win in an eight-fighter bracket is the semi-final: losing it pays nothing, and
            // the opponent from lastFour goes on as a finalist.
            TournamentMatch d = bracket(true, 2, 1, true);
            int coins = Game.Profile.getCoins();
            h.run(() -> h.game.setScreen(new TournamentScreen(h.game, d, false)));
            assertEquals(d.lastFour[1], d.finalists[0]);
            h.until(MainMenuScreen.class, 4);
            assertEquals(coins, Game.Profile.getCoins());
        } finally {
            h.close();
        }
    }

    @Test
    public void sixteenFighterBracketCarriesEachPairsWinnerUp() {
        GameHarness h = new GameHarness(true);
        try {
            h.until(DailyRewardScreen.class, 10);
            TournamentMatch d = bracket(false, 0, 0, false);
            // The screen is only constructed and never shown; construction alone fills lastEight
            // from the sixteen entries.
            h.run(() -> new TournamentScreen(h.game, d, true));
            assertEquals(0, d.lastEight[0]);
            // Pair (i, i + 1) feeds an even entry, pair (i + 7, i + 8) an odd one: entry 1 is 8 or 9.
            for (int i = 1; i < 8; i++) {
                // For i = 1 the candidates are 8 and 9; for i = 2 they are 2 and 3.
                int first = i % 2 == 0 ? i : i + 7;
                assertTrue(d.lastEight[i] == first || d.lastEight[i] == first + 1);
            }
            assertSame(((TournamentMatch.FighterSlot) d.shuffleOrder.get(d.lastEight[1])).fighter, d.secondFighter);
            h.run(() -> new TournamentScreen(h.game, d, true));
            assertEquals(0, d.lastFour[0]);
            // Each later entry of lastFour is one of the two lastEight entries that met: entry 1
            // comes from 2 or 3, entry 3 from 6 or 7.
            for (int i = 1; i < 4; i++)
                assertTrue(d.lastFour[i] == d.lastEight[2 * i] || d.lastFour[i] == d.lastEight[2 * i + 1]);
            assertSame(((TournamentMatch.FighterSlot) d.shuffleOrder.get(d.lastFour[1])).fighter, d.secondFighter);
            h.run(() -> new TournamentScreen(h.game, d, false));
            assertEquals(d.lastFour[1], d.finalists[0]);
            assertEquals(3, d.winCount);
        } finally {
            h.close();
        }
    }
}
