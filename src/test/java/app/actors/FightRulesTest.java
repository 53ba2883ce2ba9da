package app.actors;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import screens.GameHarness;

/**
 * The fight's rules in a running normal match (Ichigo against Jotaro in Deep Forrest), driven
 * through the HUD buttons. The CPU's brain rests (STATE_IDLE, as before the fight starts), so the
 * opponent does only what a test commands it, through the same commands its brain sends.
 */
public class FightRulesTest {
    // HUD buttons at the default layout.
    static final int RIGHT_X = 154, PAD_Y = 112, UP_X = 106, UP_Y = 164, GUARD_X = 626, ATTACK_X = 762,
            BUTTONS_X = 694, SUPER_Y = 180, JUMP_Y = 44;
    GameHarness h;
    FightMatch match;
    Fighter player, cpu;

    @Before
    public void startMatch() {
        h = new GameHarness(true);
        match = h.quickMatch(280);
        match.state = FightMatch.STATE_IDLE;
        player = match.getPrimaryFighter();
        cpu = match.getSecondaryFighter();
    }

    /** Both fighters standing, the CPU one unit in front of the player. */
    void faceOff() {
        h.until(() -> player.getState() == 0 && cpu.getState() == 0, 10);
        h.run(() -> {
            player.body.setTransform(0, player.body.getPosition().y, 0);
            cpu.body.setTransform(1, cpu.body.getPosition().y, 0);
        });
        h.frames(2);
    }

    @After
    public void close() {
        if (h != null) h.close();
    }

    @Test
    public void hudButtonsStartTheirMoves() {
        float x = player.body.getPosition().x;
        h.touchDown(RIGHT_X, PAD_Y);
        h.frames(20);
        assertEquals(2, player.getAction());
        assertTrue(player.body.getPosition().x > x + 0.3f);
        h.touchUp(RIGHT_X, PAD_Y);
        h.frames(2);
        assertEquals(0, player.getState());

        h.tap(BUTTONS_X, JUMP_Y);
        assertEquals(4, player.getAction());
        h.frames(10);
        assertTrue(player.body.getPosition().y > 1.6f);
        h.seconds(2);
        assertEquals(0, player.getState());

        // Guard and charge last while held.
        h.touchDown(GUARD_X, PAD_Y);
        h.frames(5);
        assertEquals(4, player.getState());
        h.touchUp(GUARD_X, PAD_Y);
        h.frames(2);
        assertEquals(0, player.getState());

        h.tap(ATTACK_X, PAD_Y);
        assertEquals(7, player.getState());
        assertEquals(8, player.getAction());
        h.seconds(2);

        int energy = player.energy;
        h.tap(BUTTONS_X, SUPER_Y);
        assertEquals(24, player.getAction());
        assertEquals(energy - 40, player.energy);
        h.seconds(4);

        // Charging refills energy; the super button pressed right after a charge is the ultimate.
        h.touchDown(BUTTONS_X, PAD_Y);
        h.seconds(3);
        assertEquals(3, player.getState());
        assertEquals(235, player.energy);
        h.touchUp(BUTTONS_X, PAD_Y);
        h.tap(BUTTONS_X, SUPER_Y);
        assertEquals(25, player.getAction());
        assertEquals(135, player.energy);
        h.seconds(4);

        // A quick second press of a direction dashes, for 10 energy.
        energy = player.energy;
        h.tap(RIGHT_X, PAD_Y);
        h.tap(RIGHT_X, PAD_Y);
        assertEquals(27, player.getAction());
        assertEquals(energy - 10, player.energy);
        h.seconds(1);

        // Up teleports behind an opponent whose attack is about to land, for 60 rage.
        faceOff();
        int rage = player.rage;
        h.run(() -> cpu.tryCommand(8, 7));
        h.frames(1);
        h.tap(UP_X, UP_Y);
        assertEquals(1, player.knockouts);
        assertEquals(rage - 60, player.rage);
        assertTrue(player.body.getPosition().x > cpu.body.getPosition().x);
    }

    /** Frames until the CPU's health moves, at most 3 s. */
    void untilCpuHit() {
        int health = cpu.health;
        h.until(() -> cpu.health != health, 3);
    }

    @Test
    public void hitsDamageByStrengthAndHealthAtZeroKnocksOut() {
        faceOff();
        h.tap(ATTACK_X, PAD_Y);
        untilCpuHit();
        assertEquals(480 - 15, cpu.health);
        assertEquals(8, cpu.getState());
        assertEquals(1, player.lightHits);
        assertEquals(1, player.maxCombo);

        // An attack that misses costs nothing.
        faceOff();
        h.run(() -> cpu.body.setTransform(5, cpu.body.getPosition().y, 0));
        h.tap(ATTACK_X, PAD_Y);
        h.seconds(1);
        assertEquals(480 - 15, cpu.health);

        // The super's shot hits for 45, the ultimate's for 100; both knock down.
        faceOff();
        h.tap(BUTTONS_X, SUPER_Y);
        untilCpuHit();
        assertEquals(465 - 45, cpu.health);
        assertEquals(1, player.heavyHits);
        assertEquals(9, cpu.getState());
        faceOff();
        h.touchDown(BUTTONS_X, PAD_Y);
        h.frames(10);
        h.touchUp(BUTTONS_X, PAD_Y);
        h.tap(BUTTONS_X, SUPER_Y);
        untilCpuHit();
        assertEquals(420 - 100, cpu.health);
        assertEquals(1, player.specialHits);
        assertEquals(9, cpu.getState());

        // Falling to 200 opens the finisher phase; a hit at zero knocks out for good.
        h.run(() -> cpu.applyDamage(120));
        assertEquals(1, cpu.phase);
        faceOff();
        h.run(() -> cpu.setHealth(10));
        h.tap(ATTACK_X, PAD_Y);
        untilCpuHit();
        assertEquals(0, cpu.health);
        assertEquals(1, cpu.getHitStop());
        assertEquals(9, cpu.getState());
        h.seconds(3);
        assertEquals(10, cpu.getState());
    }

    @Test
    public void guardTakesHitsOnTheShieldAndABreakLetsOnlyTheRestThrough() {
        // Guarding less than 0.15 s before the hit deflects it whole.
        faceOff();
        h.touchDown(GUARD_X, PAD_Y);
        h.run(() -> cpu.tryCommand(8, 7));
        h.seconds(1);
        assertEquals(4, player.getState());
        assertEquals(480, player.health);
        assertEquals(150, player.shield);
        assertEquals(15, player.totalBlocked);

        // A later guard takes the hit on the shield.
        h.run(() -> cpu.tryCommand(8, 7));
        h.seconds(1);
        assertEquals(480, player.health);
        assertEquals(150 - 15, player.shield);
        assertEquals(15, player.totalDamage);

        // A hit as large as what is left of the shield breaks the guard, and only the rest of it
        // reaches health; the guard then stays down until the shield is back at 16.
        h.run(() -> player.shield = 10);
        h.run(() -> cpu.tryCommand(8, 7));
        h.until(() -> player.shield != 10, 1);
        assertEquals(0, player.shield);
        assertEquals(480 - 5, player.health);
        assertEquals(8, player.getState());
        h.touchUp(GUARD_X, PAD_Y);
        h.seconds(3);
        h.touchDown(GUARD_X, PAD_Y);
        h.frames(2);
        assertNotEquals(4, player.getState());
        h.touchUp(GUARD_X, PAD_Y);
        h.seconds(2);
        h.touchDown(GUARD_X, PAD_Y);
        h.frames(2);
        assertEquals(4, player.getState());
    }

    @Test
    public void aGuardLetGoDuringABlockedRushLeavesTheAttackButtonWorking() {
        faceOff();
        h.touchDown(GUARD_X, PAD_Y);
        h.frames(20);
        // Jotaro's three-hit chain pushed on into his rush (action 12), as the CPU's brain sends it.
        for (int i = 0; i < 90 && cpu.getAction() != 12; i++) {
            h.run(() -> {
                if (cpu.getSubState() >= 2) cpu.setInputCommand(2);
                cpu.tryCommand(8, 7);
            });
            h.frames(1);
        }
        assertEquals(12, cpu.getAction());
        h.until(() -> player.countering, 0.5f);
        h.touchUp(GUARD_X, PAD_Y);
        h.seconds(2);
        h.tap(GUARD_X, PAD_Y);
        int attacks = 0;
        for (int i = 0; i < 3; i++) {
            h.seconds(1);
            h.tap(ATTACK_X, PAD_Y);
            h.frames(1);
            if (player.getState() == 7) attacks++;
        }
        assertTrue(attacks >= 2);
    }

    @Test
    public void chargingAtLowHealthTransformsForTwentySeconds() {
        h.run(() -> player.applyDamage(280));
        assertEquals(1, player.phase);
        assertEquals("Ichigo1State", player.form.getClass().getSimpleName());
        h.touchDown(BUTTONS_X, PAD_Y);
        h.seconds(3);
        h.touchUp(BUTTONS_X, PAD_Y);
        h.frames(2);
        assertEquals("Ichigo2State", player.form.getClass().getSimpleName());
        h.seconds(19);
        assertEquals("Ichigo2State", player.form.getClass().getSimpleName());
        h.seconds(2);
        assertEquals("Ichigo1State", player.form.getClass().getSimpleName());
        assertEquals(6, player.phase);
    }

    @Test
    public void aProjectileLeavingTheStageIsRemovedOnce() {
        // Ichigo's super flies on past the right wall while the camera holds the stage's right
        // edge beyond the wall too: both edge checks see it leave in the same step.
        h.run(() -> {
            Walker shot = player.primaryHitbox;
            shot.spawn(18, player.body.getPosition().y, 1);
            shot.setState(2);
            shot.body.setTransform(26, shot.body.getPosition().y, 0);
            FightMatch.maxX = 22;
            int bodies = match.world.getBodyCount();
            shot.update(GameHarness.DT);
            assertTrue(shot.dead);
            assertEquals(bodies - 1, match.world.getBodyCount());
        });
        h.seconds(1);
    }
}
