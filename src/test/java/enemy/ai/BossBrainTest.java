package enemy.ai;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

import app.actors.FightMatch;
import app.actors.Fighter;
import screens.DailyRewardScreen;
import screens.DifficultySelectScreen;
import screens.GameHarness;
import screens.LevelScreen;
import screens.TournamentMatch;

/** The CPU fighter of a normal match (Ichigo against Jotaro), driven by its BossBrain alone. */
public class BossBrainTest {
    static final int EASY_Y = 360, NORMAL_Y = 280, EXTREME_Y = 120;
    GameHarness h;
    FightMatch match;
    Fighter player, cpu;

    /** A fresh start, the difficulty screen for the match, and its button at the given height. */
    void startMatch(int difficultyY) {
        if (h != null) h.close();
        h = new GameHarness(true);
        h.until(DailyRewardScreen.class, 10);
        TournamentMatch m = new TournamentMatch();
        m.round = TournamentMatch.ROUND_ONE;
        m.setFirstFighter(TournamentMatch.Fighter.ICHIGO, 1);
        m.setSecondFighter(TournamentMatch.Fighter.JOTARO, 1);
        m.setLocation(TournamentMatch.Location.DEEP_FORREST);
        h.run(() -> h.game.setScreen(new DifficultySelectScreen(h.game, m, 0)));
        h.seconds(1);
        h.tap(400, difficultyY);
        LevelScreen level = h.until(LevelScreen.class, 10);
        try {
            java.lang.reflect.Field f = LevelScreen.class.getDeclaredField("battleField");
            f.setAccessible(true);
            match = (FightMatch) f.get(level);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (int i = 0; i < 600 && match.state != FightMatch.STATE_RUNNING; i++) h.frames(1);
        player = match.getPrimaryFighter();
        cpu = match.getSecondaryFighter();
    }

    @After
    public void close() {
        h.close();
    }

    @Test
    public void theCpuComesAtAnIdlePlayerAndHitsIt() {
        startMatch(NORMAL_Y);
        Set<Object> states = new HashSet<>();
        float start = cpu.body.getPosition().x;
        for (int i = 0; i < 60 * 15 && player.health == 480; i++) {
            h.frames(1);
            states.add(match.audio.stateMachine.getCurrentState());
            states.add(match.audio.actionMachine.getCurrentState());
        }
        assertTrue(player.health < 480);
        assertTrue(cpu.body.getPosition().x < start - 3);
        assertTrue(states.toString(), states.contains(FighterState.LEFT));
        assertTrue(states.toString(), states.contains(FighterState.ATTACK));
    }

    /** Frames the CPU lies on the ground after a knock-down (the ground gets it up after 3 s). */
    int framesDown() {
        for (int i = 0; i < 900 && (player.getState() != 0 || cpu.getState() != 0); i++) h.frames(1);
        h.run(() -> cpu.receiveAttack(8, false));
        for (int i = 0; i < 300 && cpu.getState() != 10; i++) h.frames(1);
        int frames = 0;
        for (; frames < 600 && cpu.getState() == 10; frames++) h.frames(1);
        return frames;
    }

    @Test
    public void harderCpusGetUpSooner() {
        startMatch(EXTREME_Y);
        assertTrue(framesDown() <= 62);
        startMatch(EASY_Y);
        assertTrue(framesDown() >= 175);
    }
}
