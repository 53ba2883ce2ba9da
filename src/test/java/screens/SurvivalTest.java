package screens;

import static org.junit.Assert.*;
import static screens.GameHarness.field;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.actors.FightMatch;
import app.hud.HudController;
import app.progress.Game;

public class SurvivalTest {
    /** Waits for the fight of a survival screen to start and returns its match. */
    static FightMatch fight(GameHarness h, GameScreen2 screen) {
        h.until(() -> screen.phase == 1 && ((BattleScreen) field(screen, "trackController")).state == 1, 10);
        return field(screen, "trackPair");
    }

    /** Waits for the result panel, then steps it with the arrow to its menu (Continue / Change / Exit). */
    static HudController result(GameHarness h, GameScreen2 screen) {
        h.until(() -> ((BattleScreen) field(screen, "trackController")).state == 2, 5);
        for (int i = 0; i < 4; i++) {
            h.seconds(0.5f);
            h.tap(740, 55);
        }
        h.seconds(1);
        return field(screen, "gameState");
    }

    @Test
    public void aWinContinuesToANewOpponentAndALossEndsAtTheMenu() {
        GameHarness h = new GameHarness(true);
        try {
            h.toMainMenu();
            h.toCharacterSelect(400, false);
            h.takePicks();
            h.difficulty(360); // Easy
            GameScreen2 first = h.until(GameScreen2.class, 10);
            TournamentMatch.Fighter opponent = first.config.secondFighter;

            FightMatch match = fight(h, first);
            h.run(() -> match.getSecondaryFighter().applyDamage(480));
            assertTrue(result(h, first).panel.won);
            // The panel waits until the knocked-out opponent has stopped sliding.
            assertEquals(0, match.getSecondaryFighter().body.getLinearVelocity().x, 1);
            h.tap(400, 280); // Continue
            h.frames(1);
            GameScreen2 next = (GameScreen2) h.screen();
            assertNotSame(first, next);
            assertNotEquals(opponent, next.config.secondFighter);
            h.tap(400, 280); // again, while that fight still loads: one more opponent
            next = (GameScreen2) h.screen();

            FightMatch nextMatch = fight(h, next);
            h.run(() -> nextMatch.getPrimaryFighter().applyDamage(480));
            assertFalse(result(h, next).panel.won);
            h.exitToMainMenu();
        } finally {
            h.close();
        }
    }

    /** The fourth opponent is drawn even when the only pairs left in the cycle are of the second one's type. */
    @Test(timeout = 10000)
    public void theFourthPickEndsWhenOnlyTheSecondOpponentsTypeIsLeft() throws Exception {
        TournamentMatch match = new TournamentMatch();
        match.candidates = new ArrayList();
        match.candidates.add(new FrameInfo("Ichigo", "1 1"));
        match.candidates.add(new FrameInfo("Rukia", "1"));
        match.candidates.add(new FrameInfo("Renji", "1"));
        match.setSecondFighter(TournamentMatch.Fighter.RUKIA, 1);
        match.buildCandidatePairs();
        List used = field(match, "usedPairs");
        used.add(new TournamentMatch.FighterSlot(TournamentMatch.Fighter.RENJI, 1));
        used.add(new TournamentMatch.FighterSlot(TournamentMatch.Fighter.ICHIGO, 1));
        match.setSecondFighter(TournamentMatch.Fighter.ICHIGO, 1); // ICHIGO 2 is the one pair left
        Method pickFourthPair = TournamentMatch.class.getDeclaredMethod("pickFourthPair");
        pickFourthPair.setAccessible(true);
        pickFourthPair.invoke(match);
        assertNotEquals(TournamentMatch.Fighter.ICHIGO, match.fourthFighter);
    }

    @Test
    public void healthCarriesOverPlus48AndOnlyWinsCount() {
        GameHarness h = new GameHarness(true);
        try {
            h.toMainMenu();
            // Two more fighters unlocked (2000 coins each in the select screen), so the history of
            // drawn opponents has four pairs to keep apart.
            h.run(() -> {
                Game.Profile.unlockCharacterSlot("Kakashi", 0);
                Game.Profile.unlockCharacterSlot("Madara", 0);
            });
            h.toCharacterSelect(400, true);
            h.takePicks();
            h.difficulty(120); // Extreme: score x3
            GameScreen2 first = h.until(GameScreen2.class, 10);
            String drawn = first.config.secondFileName();

            FightMatch match = fight(h, first);
            int coins = Game.Profile.getCoins();
            h.run(() -> {
                match.getPrimaryFighter().setHealth(240);
                match.getPrimaryFighter().lightHits = 10;
                match.getSecondaryFighter().applyDamage(480);
                match.getFighter2().applyDamage(480);
            });
            HudController hud = result(h, first);
            // 10 light hits = 100 points, health bonus (240 + 480) / 2 / 480 + 1 = 1.75, x3.
            assertEquals(525, hud.panel.score);
            assertEquals(coins + 525 / 20, Game.Profile.getCoins());
            assertEquals(1, first.config.getProgress());

            h.tap(400, 280); // Continue
            h.frames(1);
            GameScreen2 next = (GameScreen2) h.screen();
            FightMatch nextMatch = fight(h, next);
            assertEquals(240 + 48, nextMatch.getPrimaryFighter().health);
            assertEquals(480, nextMatch.getLeadFighter().health);
            // Both new opponents come from pairs not drawn before in this cycle.
            String second = next.config.secondFileName(), fourth = next.config.fourthFileName();
            assertNotEquals(drawn, second);
            assertNotEquals(drawn, fourth);
            assertNotEquals(second, fourth);

            h.run(() -> {
                nextMatch.getPrimaryFighter().applyDamage(480);
                nextMatch.getFighter1().applyDamage(480);
            });
            hud = result(h, next);
            assertFalse(hud.panel.won);
            assertEquals(1, next.config.getProgress());
            assertEquals(500, hud.panel.score); // no points, the one win's 500
            h.tap(400, 280); // the blank Continue of a loss does nothing
            h.seconds(1);
            assertSame(next, h.screen());
        } finally {
            h.close();
        }
    }
}
