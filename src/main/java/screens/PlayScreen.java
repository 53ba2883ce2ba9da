/*
 * Runs a practice fight. The constructor builds a 14x6 camera, the HUD, the location renderer, a
 * world (a single or team type) and a mode object, with teamMatch choosing both types. Each render
 * draws a frame through the mode, then updates by playMode.state: 0 for the opening, 1 for the
 * fight with regeneration and the finish check, 2 for the result. show creates the RangedBrain and
 * hands it to the world and the pause menu. pause and resume set skipNextFrame so the next frame
 * runs with a zero delta.
 */
package screens;

import app.actors.DualCarWorld;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.GameContactListener;
import enemy.ai.RangedBrain;
import app.hud.HudController;
import app.location.Location;
import app.progress.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;

public class PlayScreen implements Screen {
    private final GameRoot game;
    TournamentMatch settings;
    private HudController hud;
    private OrthographicCamera camera;
    private Location renderer;
    private FightMatch world;
    private BattleScreen playMode;
    RangedBrain brain;

    PlayScreen(GameRoot game, TournamentMatch settings) {
        this.game = game;
        this.settings = settings;
        // The practice listener is bound first, then gameMode is forced to practice, whatever mode
        // the settings arrived with.
        settings.bindPracticeListener(game, settings);
        settings.gameMode = TournamentMatch.MODE_PRACTICE;

        camera = new OrthographicCamera();
        // The camera works in world units, 14 wide and 6 high; resize touches only the HUD
        // viewport, never this camera.
        camera.setToOrtho(false, 14.0f, 6.0f);

        hud = new HudController(game.atlas, settings);
        renderer = settings.createLocationScreen(settings.location, game.ui);

        // The same teamMatch flag later chooses the mode class, so the world type and the mode type
        // always match.
        if (!settings.teamMatch) {
            world = new GameContactListener(camera, renderer);
        } else {
            world = new DualCarWorld(camera, renderer);
        }

        // The HUD is pointed at the new world before the world reads the HUD's button group and
        // overlay for input.
        hud.reset(world);
        world.handleInput(hud.getButtonGroup(), hud.getOverlay());

        // When both sides use the same file, mirrorMatch is set on the world before the mode is
        // built.
        if (settings.firstFileName().equals(settings.secondFileName())) {
            world.mirrorMatch = true;
        }

        if (!settings.teamMatch) {
            playMode = new BattleScreen(game, settings, world, hud);
        } else {
            playMode = new DualGameScreen(game, settings, world, hud);
        }
    }

    // Recovers health, meter, energy and rage while the fighter is in state 0.
    private void regenerate(Fighter fighter) {
        // Only state 0 recovers. Health grows by 2 per call while below 479, and meter drops by 2
        // while above 1; a fighter at 478 reaches 480.
        if (fighter.getState() != 0) {
            return;
        }

        if (fighter.health < 479) {
            fighter.health += 2;
            if (fighter.meter > 1) {
                fighter.meter -= 2;
            }
        }

        // Energy is set straight to 235, but rage rises through regenRage instead of being
        // assigned.
        if (fighter.energy != 235) {
            fighter.energy = 235;
        }

        if (fighter.rage != 240) {
            fighter.regenRage();
        }
    }

    /**
     * Set by pause and resume so the next render gets a zero delta after the app comes back.
     */
    boolean skipNextFrame = false;
    float elapsed = 0;

    /**
     * animTime grows in every state; only the per-state work changes.
     */
    private void updateMode(float delta) {
        playMode.animTime += delta;
        switch (playMode.state) {
            case 0:
                playMode.updateBattle(delta);
                break;
            case 1:
                // In state 1 both fighters regenerate and checkRide looks for the end of the
                // round.
                playMode.render(delta);
                regenerate(world.getPrimaryFighter());
                regenerate(world.getSecondaryFighter());
                checkRide(delta);
                break;
            case 2:
                playMode.idle(delta);
                break;
        }
    }

    /**
     * Only with no hit-stop does this advance a hitbox, and only one per call: the primary if
     * active (state not -1), else the secondary.
     */
    private void advanceHitbox(Fighter fighter, float delta) {
        if (fighter.getHitStop() == 0) {
            if ((fighter.primaryHitbox == null || fighter.primaryHitbox.state == -1)
                    && (fighter.secondaryHitbox == null || fighter.secondaryHitbox.state == -1)) {
                return;
            }
            if (fighter.primaryHitbox != null && fighter.primaryHitbox.state != -1) {
                fighter.primaryHitbox.update(delta);
            } else if (fighter.secondaryHitbox != null && fighter.secondaryHitbox.state != -1) {
                fighter.secondaryHitbox.update(delta);
            }
        }
    }

    /**
     * When one fighter's hit-stop is 1, elapsed grows by 2 * delta; from 0 it reaches 1.0 after
     * about half a second. If that fighter is then in state 10 with horizontal speed under 1,
     * awardScore runs (false for the primary, true for the secondary). The other fighter's hitbox
     * keeps advancing.
     */
    private void checkRide(float delta) {
        if (world.getPrimaryFighter().getHitStop() == 1) {
            playMode.elapsed = GameRoot.addClamped(2.0f * delta, playMode.elapsed);
            if (world.getPrimaryFighter().getState() == 10
                    && Math.abs(world.getPrimaryFighter().body.getLinearVelocity().x) < 1.0f) {
                if (playMode.elapsed >= 1.0f) {
                    awardScore(false);
                }
            }
            advanceHitbox(world.getSecondaryFighter(), delta);
        } else if (world.getSecondaryFighter().getHitStop() == 1) {
            playMode.elapsed = GameRoot.addClamped(2.0f * delta, playMode.elapsed);
            if (world.getSecondaryFighter().getState() == 10
                    && Math.abs(world.getSecondaryFighter().body.getLinearVelocity().x) < 1.0f) {
                if (playMode.elapsed >= 1.0f) {
                    awardScore(true);
                }
            }
            advanceHitbox(world.getPrimaryFighter(), delta);
        }
    }

    /**
     * All stats and the score come from the primary fighter, whoever won. Example: health 240
     * gives a bonus of 1.5, so power 1000 becomes 1500; difficulty 1 doubles it to 3000; progress 2 adds
     * 1000 for 4000; that yields 200 coins.
     */
    private void awardScore(boolean primaryWon) {
        hud.initPanel(game.atlas, primaryWon);
        hud.panel.highScore = Game.Profile.getHighScore();
        hud.panel.totalCoins = Game.Profile.getCoins();
        // Input moves to the result overlay so the panel receives touches from now on.
        Gdx.input.setInputProcessor(hud.secondOverlay);
        // The bonus is 1 plus health / 480, so full health at 480 gives 2.
        hud.panel.healthBonus = world.getPrimaryFighter().health / 480.0f;
        hud.panel.healthBonus += 1.0f;
        hud.panel.highestCombo = world.getPrimaryFighter().maxCombo;
        hud.panel.attacks = world.getPrimaryFighter().lightHits;
        hud.panel.superAttacks = world.getPrimaryFighter().heavyHits;
        hud.panel.ultimateAttacks = world.getPrimaryFighter().specialHits;
        hud.panel.teleports = world.getPrimaryFighter().knockouts;
        hud.panel.damageBlocked = world.getPrimaryFighter().totalDamage;
        hud.panel.damageDeflected = world.getPrimaryFighter().totalBlocked;
        // Truncated to int here and again after the multiplier; at difficulty 3, 1500 becomes
        // 1125.
        hud.panel.score = (int) (world.computePower(world.getPrimaryFighter()) * hud.panel.healthBonus);

        float multiplier;
        // Difficulties 0, 1 and 2 multiply the score by 1, 2 and 3; any other difficulty multiplies it by 0.75.
        if (hud.settings.difficulty == 0) {
            multiplier = 1.0f;
        } else if (hud.settings.difficulty == 1) {
            multiplier = 2.0f;
        } else if (hud.settings.difficulty == 2) {
            multiplier = 3.0f;
        } else {
            multiplier = 0.75f;
        }
        hud.panel.score = (int) (hud.panel.score * multiplier);
        hud.panel.score = hud.panel.score + settings.getProgress() * 500;

        // The stored high score is raised only when this score beats it.
        if (hud.panel.score > hud.panel.highScore) {
            hud.panel.highScore = hud.panel.score;
            Game.Profile.setHighScoreIfAbove(hud.panel.score);
        }

        // Coins are the score divided by 20 in integer division, added both to the panel total and
        // to the profile.
        hud.panel.coins = hud.panel.score / 20;
        hud.panel.totalCoins += hud.panel.coins;
        Game.Profile.addCoins(hud.panel.coins);

        // State 2 hands rendering to updateResult and updating to idle.
        playMode.state = 2;
    }

    private void drawFrame(float delta) {
        // Summed frame time that the location renderer animates with.
        elapsed += delta;

        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // While teamMatch is set, the camera freezes whenever attack or guard is held.
        if (!world.teamMatch) {
            playMode.updateCamera(camera);
        } else {
            if (!world.rightSwapping && !world.leftSwapping) {
                playMode.updateCamera(camera);
            }
        }

        camera.update();
        GameRoot.batch.setProjectionMatrix(camera.combined);

        GameRoot.batch.begin();
        // The location is drawn at fixed bounds: 56 by 18 units from (-28, -2).
        renderer.draw(elapsed, -28.0f, -2.0f, 56.0f, 18.0f);

        // The mode's drawing work is chosen by the same state that updateMode switches on later in
        // render.
        switch (playMode.state) {
            case 0:
                playMode.updateIntro(delta);
                break;
            case 1:
                playMode.update(delta);
                playMode.updateEnd(delta);
                break;
            case 2:
                playMode.updateResult(delta);
                break;
        }

        GameRoot.batch.end();
    }

    @Override
    public void render(float delta) {
        // The zero delta keeps the first frame after pause or resume from taking one large time
        // step.
        if (skipNextFrame) {
            skipNextFrame = false;
            delta = 0;
        }
        // Drawing runs before updating, so each frame shows the state left by the previous update.
        drawFrame(delta);
        updateMode(delta);
    }

    @Override
    public void pause() {
        skipNextFrame = true;
        // In state 2 the result overlay keeps input; otherwise input goes to the pause overlay or
        // the fight buttons, depending on whether the world is paused.
        if (playMode.state == 2) {
            Gdx.input.setInputProcessor(hud.secondOverlay);
            return;
        }
        if (world.isPaused()) {
            Gdx.input.setInputProcessor(hud.getOverlay());
        } else {
            Gdx.input.setInputProcessor(hud.getButtonGroup());
        }
    }

    @Override
    public void resume() {
        // The world comes back paused and the next frame runs with a zero delta.
        world.setPaused(true);
        skipNextFrame = true;
    }

    @Override
    public void resize(int width, int height) {
        hud.getViewport().update(width, height);
    }

    @Override
    public void show() {
        // A new brain drives the secondary fighter against the primary at the chosen difficulty
        // each time the screen is shown; the world and the pause menu both get it.
        brain = new RangedBrain(world.getSecondaryFighter(), world.getPrimaryFighter(), settings.difficulty);
        world.brain = brain;
        hud.pauseMenu.setControls(brain);
    }

    @Override
    public void hide() {
        hud.playback.stop();
    }

    @Override
    public void dispose() {
    }
}
