package enemy.ai;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

import app.actors.FightMatch;
import app.actors.Fighter;
import screens.GameHarness;

/** The CPU fighter of a normal match (Ichigo against Jotaro), driven by its BossBrain alone. */
public class BossBrainTest {
    static final int EASY_Y = 360, NORMAL_Y = 280, EXTREME_Y = 120;
    GameHarness h;
    FightMatch match;
    Fighter player, cpu;

    /** A fresh start and the match at the difficulty button of the given height. */
    void startMatch(int difficultyY) {
        if (h != null) h.close();
        h = new GameHarness(true);
        match = h.quickMatch(difficultyY);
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
        int attacking = 0;
        for (int i = 0; i < 60 * 15 && player.health == 480; i++) {
            attacking = cpu.getState();
            h.frames(1);
            states.add(match.brain.stateMachine.getCurrentState());
        }
        assertTrue(player.health < 480);
        assertTrue(cpu.body.getPosition().x < start - 3);
        assertTrue(states.toString(), states.contains(FighterState.LEFT));
        // The brain draws a plain attack or (Jotaro having no shot) a super from close by: either hits.
        assertTrue("state " + attacking + " " + states, attacking == 7 || attacking == 12 || attacking == 13);
    }

    /** Frames the CPU lies on the ground after a knock-down (the ground gets it up after 3 s). */
    int framesDown() {
        h.until(() -> player.getState() == 0 && cpu.getState() == 0, 15);
        h.run(() -> cpu.receiveAttack(8, false));
        h.until(() -> cpu.getState() == 10, 5);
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
