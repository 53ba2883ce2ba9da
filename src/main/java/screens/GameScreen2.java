/*
 * Runs one survival-mode match round on a libGDX Screen. It builds the match objects (HUD,
 * location, fighter pair, battle controller, boss AI) either at once or once the UI loader reports
 * ready. Each frame it draws the world and dispatches on the controller's state: 0 intro, 1 fight,
 * 2 result. When a side is knocked out and settles, applyResult fills the end panel, saves score,
 * coins and health, and moves the controller to state 2. Pause and resume set a flag so the next
 * frame runs with zero delta.
 */
package screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import app.actors.DualCarWorld;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.GameContactListener;
import app.hud.HudController;
import app.hud.MatchEndScreen;
import app.location.Location;
import app.progress.Game;
import enemy.ai.BossBrain;

/**
 * Second-round match screen. phase is 0 until initMatch has run and 1 afterwards; the callbacks
 * check phase because the match objects are null before that.
 */
public class GameScreen2 implements Screen {
    /**
     * Either a BattleScreen or, for team matches, a DualGameScreen; its state field (0, 1, 2)
     * drives both per-frame switches.
     */
    private BattleScreen trackController;
    /**
     * Contact-listener world for singles or DualCarWorld for teams; holds the fighters, pause flag
     * and AI brain.
     */
    private FightMatch trackPair;
    private Location location;
    private HudController gameState;

    final int slotA = 0;
    final int slotB = 1;
    int phase = 0;

    /**
     * When set, the next render call runs with a zero delta so time spent paused or in the
     * background is not simulated.
     */
    boolean resumePending = false;
    /**
     * Total time fed to location.draw to animate the background; it only grows.
     */
    float elapsed = 0;

    private final GameRoot app;
    TournamentMatch config;

    private OrthographicCamera camera;

    /**
     * The listener and mode are set before any match objects exist, so they apply to both the
     * immediate and the deferred initMatch path.
     */
    GameScreen2 (GameRoot game, TournamentMatch match) {
        app = game;
        config = match;
        match.bindSurvivalListener(game, match);
        match.gameMode = TournamentMatch.MODE_SURVIVAL;

        camera = new OrthographicCamera();
        // The viewport is 14 by 6 world units, so the camera works in world units rather than
        // pixels.
        camera.setToOrtho(false, 14, 6);

        // At progress 0 the match starts at once; later rounds load assets first and render polls
        // app.ui.update() until it reports ready, then calls initMatch.
        if (match.progress == 0) {
            match.buildCandidatePairs();
            initMatch();
        } else {
            match.loadSecondaryAssets(game);
        }
    }

    /**
     * Sets up the end panel and works out the score. healthBonus = health / 480 + 1, averaged with
     * the lead fighter first when teamMatch. Example: computeScore 1000, health 240 gives 1.5 and
     * 1500; difficulty 1 doubles it to 3000; progress 2 adds 1000, giving 4000; coins 4000 / 20 =
     * 200.
     */
    private void applyResult (boolean won) {
        gameState.initPanel(app.atlas, won);

        gameState.panel.highScore = Game.Profile.getHighScore();
        gameState.panel.totalCoins = Game.Profile.getCoins();

        // Input moves to the result overlay so the fight controls stop taking touches once the
        // panel is shown.
        Gdx.input.setInputProcessor(gameState.secondOverlay);

        gameState.panel.healthBonus = trackPair.getPrimaryFighter().health / 480f;

        // Team health is the mean of both fighters before the +1, e.g. 240 and 480 give (0.5 +
        // 1.0) / 2 + 1 = 1.75.
        if (trackPair.teamMatch) {
            gameState.panel.healthBonus += (trackPair.getLeadFighter().health) / 480f;
            gameState.panel.healthBonus /= 2f;
        }

        gameState.panel.healthBonus += 1f;

        MatchEndScreen m = gameState.panel;

        m.highestCombo = trackPair.getPrimaryFighter().maxCombo;

        m.attacks = trackPair.getPrimaryFighter().lightHits;
        m.superAttacks = trackPair.getPrimaryFighter().heavyHits;
        m.ultimateAttacks = trackPair.getPrimaryFighter().specialHits;
        m.teleports = trackPair.getPrimaryFighter().knockouts;
        m.damageBlocked = trackPair.getPrimaryFighter().totalDamage;
        m.damageDeflected = trackPair.getPrimaryFighter().totalBlocked;

        // For each stat the panel shows the larger of the two teammates' values, not their sum.
        if (trackPair.teamMatch) {

            Fighter a2 = trackPair.getLeadFighter();

            if (a2.maxCombo > m.highestCombo) m.highestCombo = a2.maxCombo;

            if (a2.lightHits > m.attacks) m.attacks = a2.lightHits;

            if (a2.heavyHits > m.superAttacks) m.superAttacks = a2.heavyHits;

            if (a2.specialHits > m.ultimateAttacks) m.ultimateAttacks = a2.specialHits;

            if (a2.knockouts > m.teleports) m.teleports = a2.knockouts;

            if (a2.totalDamage > m.damageBlocked) m.damageBlocked = a2.totalDamage;

            if (a2.totalBlocked > m.damageDeflected) m.damageDeflected = a2.totalBlocked;
        }

        m.score = (int) (computeScore() * m.healthBonus);

        int diff = gameState.settings.difficulty;

        float mult = 2;

        // Difficulty 0 to 2 maps to multipliers 1, 2 and 3; any other value gives 0.75, e.g. 1500
        // becomes 1125.
        if (diff == 0) mult = 1f;
        else if (diff == 1) mult = 2f;
        else if (diff == 2) mult = 3f;
        else mult = 0.75f;

        m.score *= mult;

        // Each round already won adds 500 after the multiplier, so the bonus is not scaled by
        // difficulty.
        m.score += config.getProgress() * 500;

        if (m.score > m.highScore) {
            m.highScore = m.score;
            Game.Profile.setHighScoreIfAbove(m.highScore);
        }

        m.coins = m.score / 20;

        m.totalCoins += m.coins;

        Game.Profile.addCoins(m.coins);

        // State 2 switches updateRace to updateResult and updateRound to idle from the next frame
        // on.
        trackController.state = 2;

        // Remaining health is stored so the next initMatch can carry it over.
        config.primaryHealth =trackPair.getPrimaryFighter().health;

        if (config.teamMatch) config.leadHealth = trackPair.getLeadFighter().health;

        // Progress only rises on a win, so a loss replays the same stage from the same progress.
        if (won) config.progress++;
    }

    /**
     * Must run before anything reads gameState, trackPair or trackController; setting phase to 1
     * last is what makes render, resize, pause and resume start using them.
     */
    private void initMatch () {
        gameState = new HudController(app.atlas, config);
        location = config.createLocationScreen(config.location, app.ui);

        if (!config.teamMatch) {
            trackPair = new GameContactListener(camera, location);
        } else {
            trackPair = new DualCarWorld(camera, location);
        }

        gameState.reset(trackPair);

        trackPair.handleInput(gameState.getButtonGroup(), gameState.getOverlay());

        // Identical fighter file names mark a mirror match.
        if (config.firstFileName().equals(config.secondFileName())) {
            trackPair.mirrorMatch = true;
        }

        // Carried health gets 48 back and is capped at 480, e.g. 450 becomes 480 and 100 becomes
        // 148.
        trackPair.getPrimaryFighter().setHealth(Math.min(config.primaryHealth + 48, 480));

        if (config.teamMatch) {
            trackPair.getLeadFighter().setHealth(Math.min(config.leadHealth + 48, 480));
        }

        if (!config.teamMatch) {
            trackController = new BattleScreen(app, config, trackPair, gameState);
        } else {
            trackController = new DualGameScreen(app, config, trackPair, gameState);
        }

        // The AI controls the secondary fighter and targets the primary, at the match config's
        // difficulty.
        trackPair.brain = new BossBrain(trackPair.getSecondaryFighter(), trackPair.getPrimaryFighter(), config.difficulty);

        phase = 1;
    }

    /**
     * Draws the frame inside one batch begin/end pair: background first, then the controller's
     * per-state drawing and update.
     */
    private void updateRace (float d) {
        elapsed += d;

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The camera follows unless teamMatch is set and attack or guard is held.
        if (!trackPair.teamMatch) {
            trackController.updateCamera(camera);
        } else if (!trackPair.rightSwapping && !trackPair.leftSwapping) {
            trackController.updateCamera(camera);
        }

        // tell the camera to update its matrices.
        camera.update();

        // tell the SpriteBatch to render in the
        // coordinate system specified by the camera.
        app.batch.setProjectionMatrix(camera.combined);

        app.batch.begin();

        location.draw(elapsed, -28, -2, 56, 18);

        switch (trackController.state) {
            case 0:
                trackController.updateIntro(d);
                break;
            case 1:
                trackController.update(d);
                trackController.updateEnd(d);
                break;
            case 2:
                trackController.updateResult(d);
                break;
        }

        app.batch.end();
    }

    /**
     * Runs after updateRace has ended the batch, so the work here is outside that begin/end pair;
     * state 1 is where the knockout checks run.
     */
    private void updateRound (float d) {
        trackController.animTime += d;
        switch (trackController.state) {
            case 0:
                trackController.updateBattle(d);
                break;
            case 1:
                trackController.render(d);
                if (config.teamMatch) checkResultDual(d);
                else checkResult(d);
                break;
            case 2:

                trackController.idle(d);

                break;
        }
    }

    // Advances the first active hitbox of the given fighter (state -1 marks an inactive hitbox)
    private void advanceHitbox (Fighter u, float d) {
        // Only while the fighter has no hit stop; the primary hitbox takes priority and the
        // secondary advances only if the primary is null or inactive.
        if (u.getHitStop() == 0) {
            if (u.primaryHitbox != null && u.primaryHitbox.state != -1) {
                u.primaryHitbox.update(d);
            } else if (u.secondaryHitbox != null && u.secondaryHitbox.state != -1) {
                u.secondaryHitbox.update(d);
            }
        }
    }

    /**
     * Hit stop 1 on the primary fighter ends in a loss, and on the secondary in a win. Either
     * needs state 10, horizontal speed under 1, and elapsed at 1 or more.
     */
    private void checkResult (float d) {
        if (trackPair.getPrimaryFighter().getHitStop() == 1) {
            // The settle timer grows by twice the frame time, so it needs about half a second of
            // frames to pass 1.
            trackController.elapsed = app.addClamped(2f * d, trackController.elapsed);

            if (trackPair.getPrimaryFighter().getState() == 10
                    && Math.abs(trackPair.getPrimaryFighter().body.getLinearVelocity().x) < 1f) {

                if (trackController.elapsed >= 1f) {
                    applyResult(false);
                }
            }

            // The winner's hitbox keeps advancing while the knocked-out fighter settles.
            advanceHitbox(trackPair.getSecondaryFighter(), d);
        }

        else if (trackPair.getSecondaryFighter().getHitStop() == 1) {
            trackController.elapsed = app.addClamped(2f * d, trackController.elapsed);

            if (trackPair.getSecondaryFighter().getState() == 10
                    && Math.abs(trackPair.getSecondaryFighter().body.getLinearVelocity().x) < 1f) {

                if (trackController.elapsed >= 1f) {
                    applyResult(true);
                }
            }

            advanceHitbox(trackPair.getPrimaryFighter(), d);
        }
    }

    /**
     * A side loses only when both its fighters are in hit stop 1; with just one down, the other
     * side's hitbox keeps advancing but no result is applied.
     */
    private void checkResultDual (float d) {
        if (trackPair.getPrimaryFighter().getHitStop() == 1 && trackPair.getFighter1().getHitStop() == 1) {
            trackController.elapsed = app.addClamped(2f * d, trackController.elapsed);

            if (trackPair.getPrimaryFighter().getState() == 10
                    && Math.abs(trackPair.getPrimaryFighter().body.getLinearVelocity().x) < 1f) {
                if (trackController.elapsed >= 1f) {
                    applyResult(false);
                }
            }

            advanceHitbox(trackPair.getSecondaryFighter(), d);
        }

        else if ((trackPair.getSecondaryFighter().getHitStop() == 1) && trackPair.getFighter2().getHitStop() == 1) {
            trackController.elapsed = app.addClamped(2f * d, trackController.elapsed);

            if (trackPair.getSecondaryFighter().getState() == 10
                    && Math.abs(trackPair.getSecondaryFighter().body.getLinearVelocity().x) < 1f) {
                if (trackController.elapsed >= 1f) {
                    applyResult(true);
                }
            }

            advanceHitbox(trackPair.getPrimaryFighter(), d);
        }

        else {
            // Only one fighter on a side is down, so just the opponent's hitbox is advanced.
            if (trackPair.getPrimaryFighter().getHitStop() == 1) {
                advanceHitbox(trackPair.getSecondaryFighter(), d);
            } else if (trackPair.getSecondaryFighter().getHitStop() == 1) {
                advanceHitbox(trackPair.getPrimaryFighter(), d);
            }
        }
    }

    @Override
    public void show () {}

    /**
     * Input is rebound by state: the result overlay in state 2, otherwise the pause overlay if
     * paused or the fight buttons if not.
     */
    @Override
    public void resume () {
        if (phase == 1) {
            resumePending = true;

            if (trackController.state == 2) {
                Gdx.input.setInputProcessor(gameState.secondOverlay);
            } else {
                if (trackPair.isPaused()) Gdx.input.setInputProcessor(gameState.getOverlay());
                else Gdx.input.setInputProcessor(gameState.getButtonGroup());
            }
        }
    }

    @Override
    public void hide () {
        // Both checks are needed because hide can run before initMatch has created gameState.
        if (gameState != null && gameState.playback != null) gameState.playback.stop();
    }

    @Override
    public void dispose () {}

    @Override
    public void render (float f) {
        // The zero delta is used for this one frame and the flag is cleared, so only one frame is
        // skipped.
        if (resumePending) {
            f = 0;
            resumePending = false;
        }

        if (phase == 1) {
            updateRace(f);
            updateRound(f);
        } else {
            // Loading path: initMatch runs on the first frame the UI loader reports done, and
            // nothing is drawn until then.
            if (app.ui.update()) initMatch();
        }
    }

    @Override
    public void resize (int w, int h) {
        // The HUD viewport does not exist before initMatch, so resizes during loading are ignored.
        if (phase == 1) {
            gameState.getViewport().update(w, h);
        }
    }

    @Override
    public void pause () {
        // Pausing the world also sets resumePending so the first frame back does not carry the
        // paused time as its delta.
        if (phase == 1) {
            trackPair.setPaused(true);
            resumePending = true;
        }
    }

    /**
     * Weighted sum of the panel's stats. Example: 20 attacks (200), 5 super (100), 1 ultimate
     * (40), 2 teleports (40), combo 8 (240), 300 damageBlocked and 3 damageDeflected (75) give
     * 995.
     */
    public int computeScore() {
        MatchEndScreen panel = gameState.panel;

        return (panel.attacks * 10)
                + (panel.superAttacks * 20)
                + (panel.ultimateAttacks * 40)
                + (panel.teleports * 20)
                + (panel.highestCombo * 30)
                + panel.damageBlocked
                + (panel.damageDeflected * 25);
    }
}
