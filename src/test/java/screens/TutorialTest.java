package screens;

import static org.junit.Assert.*;

import org.junit.Test;

import app.actors.Fighter;

public class TutorialTest {
    // The buttons as the tutorial adds them (the default layout of a fresh profile).
    static final float[] RIGHT = {154, 112}, LEFT = {58, 112}, UP = {106, 164}, ATTACK = {762, 112},
            GUARD = {626, 112}, JUMP = {694, 44}, SUPER = {694, 180}, CHARGE = {694, 112};

    GameHarness h;
    TutorialScreen tutorial;

    void start() {
        h = new GameHarness(true);
        h.toMainMenu();
        h.tap(400, 160); // Tutorial
        tutorial = h.until(TutorialScreen.class, 10);
    }

    /** Reads the text step for a second, as its "Tap screen to continue" asks, and taps. */
    void read() {
        h.seconds(1.1f);
        h.tap(400, 240);
    }

    void hold(float[] button, float seconds) {
        h.touchDown(button[0], button[1]);
        h.seconds(seconds);
        h.touchUp(button[0], button[1]);
    }

    void step(int expected) {
        assertEquals(expected, tutorial.step);
    }

    @Test
    public void everyStepRunsToTheIntroScreenOnlyWhenItsConditionHolds() {
        start();
        try {
            Fighter player = tutorial.battle.getPrimaryFighter();
            h.seconds(0.5f);
            h.tap(400, 240); // the text has not been up for a second
            step(0);
            h.seconds(0.6f);
            h.tap(400, 240);
            step(1);
            // The app goes to the background and comes back paused; the pause button goes on.
            h.run(() -> {
                tutorial.pause();
                tutorial.resume();
            });
            h.tap(400, 420);
            for (int i = 0; i < 5; i++) read();
            step(6);
            h.seconds(1.5f);
            h.tap(400, 240); // a practice step ignores taps on the screen
            step(6);
            hold(RIGHT, 0.6f); // 0.6 s of the 1 s walk
            h.seconds(1);
            step(6);
            hold(LEFT, 0.6f); // separate walks add up
            step(7);
            read();
            for (int i = 0; i < 6; i++) {
                h.tap(ATTACK[0], ATTACK[1]);
                h.seconds(0.15f);
            }
            h.seconds(1);
            step(9);
            read();
            hold(GUARD, 1.5f);
            step(11);
            read();
            // The jump is held long enough while still in the air, but the step waits for the landing.
            h.tap(JUMP[0], JUMP[1]);
            boolean heldInAir = false;
            for (int i = 0; i < 180 && tutorial.step == 12; i++) {
                heldInAir |= tutorial.holdTime > 0.6f && player.getState() != 0;
                h.frames(1);
            }
            step(13);
            assertTrue(heldInAir);
            assertEquals(0, player.getState());
            read();
            h.tap(SUPER[0], SUPER[1]);
            h.seconds(1);
            step(15);
            read();
            hold(CHARGE, 2);
            step(17);
            read();
            h.seconds(2); // the opponent's super: the teleport window opens
            step(19);
            read();
            h.seconds(3); // missed: the fighter is hit, gets up, and the lesson repeats
            h.seconds(2);
            step(19);
            h.tap(400, 420); // pause and go on: the text still takes the tap
            h.tap(400, 420);
            read();
            hold(UP, 0.1f);
            h.seconds(2);
            step(21);
            read();
            read();
            hold(CHARGE, 1);
            h.tap(SUPER[0], SUPER[1]);
            h.seconds(2);
            step(24);
            read();
            h.tap(RIGHT[0], RIGHT[1]); // double tap: dash
            hold(RIGHT, 0.3f);
            h.seconds(1);
            step(26);
            read();
            read();
            assertEquals(480 - 340, player.health);
            read();
            hold(CHARGE, 6);
            h.seconds(2);
            step(30);
            assertEquals(4, player.phase); // transformed
            read();
            read();
            h.until(IntroScreen.class, 1);
        } finally {
            h.close();
        }
    }

    @Test
    public void anotherModePressedWhileTheTutorialLoadsLeavesItItsMatch() {
        h = new GameHarness(true);
        try {
            h.toMainMenu();
            h.tap(400, 160); // Tutorial
            h.tap(400, 400); // Survival, before the tutorial's fighters have loaded
            tutorial = h.until(TutorialScreen.class, 10);
            assertEquals(TournamentMatch.Fighter.JOTARO, tutorial.config.firstFighter);
            assertEquals(TournamentMatch.Fighter.ICHIGO, tutorial.config.secondFighter);
        } finally {
            h.close();
        }
    }

    @Test
    public void pauseMenuRestartsOrSkipsTheTutorial() {
        start();
        try {
            for (int i = 0; i < 6; i++) read();
            h.tap(400, 420); // pause, during a practice step
            h.seconds(1);
            h.tap(400, 175); // Restart Tutorial
            h.seconds(1);
            h.tap(360, 175); // Yes
            h.frames(1);
            TutorialScreen restarted = (TutorialScreen) h.screen();
            assertNotSame(tutorial, restarted);
            tutorial = restarted;
            read();
            step(1);

            h.tap(400, 420); // pause, during a text step
            h.seconds(1);
            h.tap(400, 125); // Skip Tutorial
            h.seconds(1);
            h.tap(360, 175); // Yes
            h.until(IntroScreen.class, 1);
            assertFalse(h.game.ui.isLoaded("jotaro1.txt"));
            h.seconds(2);
            h.tap(400, 240);
            h.until(MainMenuScreen.class, 5);
        } finally {
            h.close();
        }
    }
}
