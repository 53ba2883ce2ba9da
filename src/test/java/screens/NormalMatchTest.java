package screens;

import static org.junit.Assert.*;

import app.actors.DualCarWorld;
import app.actors.FightMatch;
import app.actors.Fighter;
import app.hud.HudController;
import app.progress.Game;
import org.junit.After;
import org.junit.Test;

/**
 * Main menu "Normal Match", single and 2-vs-2, from a fresh start to the result panel, played
 * through the screens' buttons.
 */
public class NormalMatchTest {
    static final int PAD_Y = 112, RIGHT_X = 154, LEFT_X = 58, ATTACK_X = 762, SWITCH_X = 280, SWITCH_Y = 35,
            NEXT_X = 740, NEXT_Y = 55;
    GameHarness h = new GameHarness(true);
    FightMatch match;
    BattleScreen battle;

    @After
    public void close() {
        h.close();
    }

    /** Picks the difficulty button at the given height and waits for the fight to start. */
    void startFight(int difficultyY) {
        h.difficulty(difficultyY);
        battle = h.fight();
        match = battle.battle;
    }

    /** Walks up to the CPU fighter and attacks until the round ends. */
    void fightToTheEnd() {
        for (int i = 0; i < 60 * 90 && battle.state == 1; i += 8) {
            Fighter player = match.getPrimaryFighter(), cpu = match.getSecondaryFighter();
            float dx = cpu.body.getPosition().x - player.body.getPosition().x;
            int x = Math.abs(dx) > 2 ? (dx > 0 ? RIGHT_X : LEFT_X) : ATTACK_X;
            h.touchDown(x, PAD_Y);
            h.frames(x == ATTACK_X ? 1 : 7);
            h.touchUp(x, PAD_Y);
            h.frames(x == ATTACK_X ? 7 : 1);
        }
        assertEquals(2, battle.state);
    }

    /** The result pages (stats, score, coins), then the menu's "Exit to Main Menu" and "Yes". */
    void exitFromResult() {
        for (int i = 0; i < 3; i++) {
            h.seconds(1);
            h.tap(NEXT_X, NEXT_Y);
        }
        h.seconds(1);
        h.exitToMainMenu();
    }

    @Test
    public void singleMatchWithUnlockedPicksEndsInStatsScoreAndCoins() {
        h.toMainMenu();
        CharacterSelectScreen select = h.toCharacterSelect(240, false);
        // Coins that many matches would have earned buy a transformation, a fighter and a location.
        h.run(() -> Game.Profile.setCoins(20000));
        h.unlock(114, 425); // Ichigo's second form
        h.tap(114, 425);
        h.tap(NEXT_X, NEXT_Y);
        h.seconds(1);
        h.unlock(240, 276); // Rukia
        h.tap(240, 276);
        h.tap(NEXT_X, NEXT_Y);
        h.seconds(2);
        h.unlock(400, 336); // School
        h.tap(400, 336);
        h.tap(NEXT_X, NEXT_Y);
        assertEquals(20000 - 2500 - 2000 - 5000, Game.Profile.getCoins());
        startFight(200); // Hard
        TournamentMatch picks = select.selection;
        assertEquals(TournamentMatch.Fighter.ICHIGO, picks.firstFighter);
        assertEquals(2, picks.firstLevel);
        assertEquals(TournamentMatch.Fighter.RUKIA, picks.secondFighter);
        assertEquals(TournamentMatch.Location.SCHOOL, picks.location);
        assertEquals(1, picks.difficulty);
        assertEquals("Ichigo2State", match.getPrimaryFighter().form.getClass().getSimpleName());

        // A few hits from the end, as a long fight would leave the CPU.
        h.run(() -> match.getSecondaryFighter().setHealth(45));
        int coins = Game.Profile.getCoins();
        fightToTheEnd();
        HudController hud = battle.hud;
        assertTrue(hud.panel.won);
        assertTrue(hud.panel.attacks > 0);
        assertTrue(hud.panel.score > 0);
        assertEquals(hud.panel.score / 20, hud.panel.coins);
        assertEquals(coins + hud.panel.coins, Game.Profile.getCoins());
        assertEquals(hud.panel.score, Game.Profile.getHighScore());
        exitFromResult();
    }

    @Test
    public void teamMatchBuildsFourFightersAndSwitchesPartners() {
        h.toMainMenu();
        h.toCharacterSelect(240, true);
        h.takePicks(); // Ichigo and Jotaro on both sides, the cards each pick starts on
        startFight(360); // Easy
        assertTrue(match instanceof DualCarWorld);
        assertEquals(4, match.fighters.size());
        assertEquals(4, battle.units.size());
        assertEquals("JotaroFighter", battle.units.get(2).getClass().getSimpleName());
        assertEquals("JotaroFighter", battle.units.get(3).getClass().getSimpleName());

        Fighter lead = match.getPrimaryFighter(), partner = match.getFighter1();
        for (int i = 0; i < 600 && match.getPrimaryFighter() == lead; i += 10) {
            h.tap(SWITCH_X, SWITCH_Y);
            h.frames(8);
        }
        assertSame(partner, match.getPrimaryFighter());
        assertSame(lead, match.getFighter1());

        // Letting go of attack ends the player's own charge, not the charging CPU's.
        match.state = FightMatch.STATE_IDLE;
        Fighter cpu = match.getSecondaryFighter();
        h.until(() -> cpu.getState() == 0 || cpu.getState() == 2, 10);
        h.run(() -> cpu.tryCommand(3, 3));
        h.frames(2);
        h.tap(ATTACK_X, PAD_Y);
        assertEquals(3, cpu.getState());
        h.run(cpu::resetActionState); // as the CPU's brain ends the charges it starts
        match.state = FightMatch.STATE_RUNNING;

        // The round goes on when the CPU's first fighter falls: its partner comes in.
        h.run(() -> {
            match.getSecondaryFighter().setHealth(15);
            match.getFighter2().setHealth(15);
        });
        Fighter first = match.getSecondaryFighter();
        fightToTheEnd();
        assertNotSame(first, match.getSecondaryFighter());
        assertEquals(0, first.health);
        assertEquals(0, match.getSecondaryFighter().health);
        assertTrue(battle.hud.panel.won);
        exitFromResult();
    }

    @Test
    public void aLostRoundStillPaysItsScoreButKeepsTheHighScore() {
        h.run(() -> Game.Profile.setHighScoreIfAbove(100000));
        match = h.quickMatch(120); // Extreme
        battle = h.fight();
        Fighter player = match.getPrimaryFighter(), cpu = match.getSecondaryFighter();
        // One landed hit while the CPU's brain rests, then the CPU finishes a nearly beaten player.
        match.state = FightMatch.STATE_IDLE;
        h.run(() -> {
            player.body.setTransform(0, player.body.getPosition().y, 0);
            cpu.body.setTransform(1, cpu.body.getPosition().y, 0);
        });
        h.frames(2);
        h.tap(ATTACK_X, PAD_Y);
        h.seconds(1);
        assertEquals(1, player.lightHits);
        int coins = Game.Profile.getCoins();
        h.run(() -> player.setHealth(15));
        match.state = FightMatch.STATE_RUNNING;
        h.until(() -> battle.state == 2, 60);
        HudController hud = battle.hud;
        assertFalse(hud.panel.won);
        // (10 per attack + 30 per combo hit) x health bonus 1 (no health left) x 3 on Extreme.
        assertEquals(120, hud.panel.score);
        assertEquals(6, hud.panel.coins);
        assertEquals(coins + 6, Game.Profile.getCoins());
        assertEquals(100000, hud.panel.highScore);
        assertEquals(100000, Game.Profile.getHighScore());
    }
}
