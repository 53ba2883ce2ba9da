package screens;

import static org.junit.Assert.*;

import org.junit.Test;

public class ShuffleTest {
    @Test
    public void shufflePicksAnotherUnlockedFighterAndLocation() {
        GameHarness h = new GameHarness(true);
        try {
            h.toMainMenu();
            CharacterSelectScreen c = h.toCharacterSelect(240, false);
            // Ichigo and Jotaro are the only fighters unlocked, so a shuffle from Ichigo picks Jotaro.
            h.tap(750, 410);
            assertEquals(15, c.player1Index);
            h.tap(740, 55);
            h.seconds(1);
            h.tap(50, 410);
            assertEquals(15, c.player2Index);
            h.tap(740, 55);
            h.seconds(2);
            // With one location unlocked the pick stays; with a second one it moves there.
            h.tap(750, 410);
            assertEquals(TournamentMatch.Location.DEEP_FORREST, c.currentLocation);
            h.unlock(400, 336);
            h.tap(750, 410);
            assertEquals(TournamentMatch.Location.SCHOOL, c.currentLocation);
            h.tap(740, 55);
            h.until(DifficultySelectScreen.class, 5);
            assertEquals(TournamentMatch.Fighter.JOTARO, c.selection.firstFighter);
            assertEquals(TournamentMatch.Fighter.JOTARO, c.selection.secondFighter);
            assertEquals(TournamentMatch.Location.SCHOOL, c.selection.location);
        } finally {
            h.close();
        }
    }
}
