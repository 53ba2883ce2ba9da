/*
 * Runs one fight. The constructor wires the match config into a HUD, a location, a physics field
 * and a controller, and picks the single or team classes from config.teamMatch. Each render()
 * first draws the location and the controller's current state inside the batch (updateHud), then
 * runs that state's logic outside it (updateBattle). In state 1 the result checks call endRound()
 * when a downed fighter comes to rest. endRound() fills the result panel, saves a new high score
 * and coins, and sets controller.state to 2. pause() and resume() reroute input and zero the next
 * frame's delta.
 */
package screens;

import app.actors.DualCarWorld;
import app.actors.FightMatch;
import app.actors.Fighter;
import app.actors.GameContactListener;
import app.hud.HudController;
import app.location.Location;
import app.progress.Game;
import enemy.ai.BossBrain;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;

public class LevelScreen implements Screen {

    boolean resumePending = false;
    /**
     * Seconds since construction, passed to location.draw() each frame.
     */
    float elapsed = 0;
    private final GameRoot game;
    /**
     * Shared with the HUD, the location and the controller; the constructor may rewrite its
     * gameMode.
     */
    TournamentMatch config;

    private OrthographicCamera camera;
    private HudController hud;
    private Location location;
    private FightMatch battleField;
    private BattleScreen controller;

    LevelScreen(GameRoot game, TournamentMatch config) {
        this.game = game;
        this.config = config;

        // The listener is bound before anything reads config; a tournament fight keeps MODE_TOURNAMENT.
        if (config.gameMode == TournamentMatch.MODE_TOURNAMENT) config.bindTournamentListener(game, config);
        else { config.bindNormalListener(game, config); config.gameMode = TournamentMatch.MODE_NORMAL; }

        camera = new OrthographicCamera();
        // The fight camera shows 14 by 6 world units; controller.updateCamera() moves it each
        // frame.
        camera.setToOrtho(false, 14, 6);

        hud = new HudController(game.atlas, config);
        location = config.createLocationScreen(config.location, game.ui);

        // The dual flag chooses both the location and the controller. Both checks must agree, or the
        // wrong pair is built.
        if (!config.teamMatch) {
            battleField = new GameContactListener(camera, location);
        } else {
            battleField = new DualCarWorld(camera, location);
        }

        // The HUD is reset against the new field before the field takes the HUD's button group and
        // overlay as its input.
        hud.reset(battleField);
        battleField.handleInput(hud.getButtonGroup(), hud.getOverlay());

        // Both fighters loaded from the same file mark the match as a mirror match.
        if (config.firstFileName().equals(config.secondFileName())) {
            battleField.mirrorMatch = true;
        }

        if (!config.teamMatch) {
            controller = new BattleScreen(game, config, battleField, hud);
        } else {
            controller = new DualGameScreen(game, config, battleField, hud);
        }
    }

    /**
     * Runs once per fight, because setting controller.state to 2 at the end takes updateBattle()
     * out of the branch that calls the result checks; isWin picks the panel variant.
     */
    private void endRound(boolean isWin) {
        hud.initPanel(game.atlas, isWin);
        hud.panel.highScore = Game.Profile.getHighScore();
        hud.panel.totalCoins = Game.Profile.getCoins();

        // From here on, touch input goes to the result overlay.
        Gdx.input.setInputProcessor(hud.secondOverlay);

        // healthBonus is health / 480, averaged with the lead fighter when teamMatch, plus 1. For
        // example, 240 health gives 1.5. With 480 and 0 it gives (1 + 0) / 2 + 1, also 1.5.
        hud.panel.healthBonus = battleField.getPrimaryFighter().health / 480f;

        if (battleField.teamMatch) {
            hud.panel.healthBonus += battleField.getLeadFighter().health / 480f;
            hud.panel.healthBonus /= 2;
        }

        hud.panel.healthBonus += 1;

        // Stats come from the primary fighter. In a team match each stat is raised to the lead
        // fighter's value when that is larger, so the panel shows the better of the two, not their
        // sum.
        hud.panel.highestCombo = battleField.getPrimaryFighter().maxCombo;
        hud.panel.attacks = battleField.getPrimaryFighter().lightHits;
        hud.panel.superAttacks = battleField.getPrimaryFighter().heavyHits;
        hud.panel.ultimateAttacks = battleField.getPrimaryFighter().specialHits;
        hud.panel.teleports = battleField.getPrimaryFighter().knockouts;
        hud.panel.damageBlocked = battleField.getPrimaryFighter().totalDamage;
        hud.panel.damageDeflected = battleField.getPrimaryFighter().totalBlocked;

        if (battleField.teamMatch) {
            if (battleField.getLeadFighter().maxCombo > hud.panel.highestCombo) {
                hud.panel.highestCombo = battleField.getLeadFighter().maxCombo;
            }

            if (battleField.getLeadFighter().lightHits > hud.panel.attacks) {
                hud.panel.attacks = battleField.getLeadFighter().lightHits;
            }

            if (battleField.getLeadFighter().heavyHits > hud.panel.superAttacks) {
                hud.panel.superAttacks = battleField.getLeadFighter().heavyHits;
            }

            if (battleField.getLeadFighter().specialHits > hud.panel.ultimateAttacks) {
                hud.panel.ultimateAttacks = battleField.getLeadFighter().specialHits;
            }

            if (battleField.getLeadFighter().knockouts > hud.panel.teleports) {
                hud.panel.teleports = battleField.getLeadFighter().knockouts;
            }

            if (battleField.getLeadFighter().totalDamage > hud.panel.damageBlocked) {
                hud.panel.damageBlocked = battleField.getLeadFighter().totalDamage;
            }

            if (battleField.getLeadFighter().totalBlocked > hud.panel.damageDeflected) {
                hud.panel.damageDeflected = battleField.getLeadFighter().totalBlocked;
            }
        }

        // computeScore() reads the panel stats filled in just above, so it must run after them.
        // For example, 10 attacks and a highest combo of 5 give 100 + 150 = 250; with healthBonus
        // 1.5, the product 375 is cast to int.
        float total = computeScore();
        hud.panel.score = (int) (total * hud.panel.healthBonus);

        // Difficulty 0, 1 and 2 scale the score by 1, 2 and 3, and any other value by 0.75; then
        // 500 is added per unit of config.getProgress(). So 375 at difficulty 1 becomes 750, and
        // progress 2 makes it 1750.
        float multiplier = 1;
        switch (hud.settings.difficulty) {
            case 0:
                multiplier = 1f;
                break;
            case 1:
                multiplier = 2f;
                break;
            case 2:
                multiplier = 3f;
                break;
            default:
                multiplier = 0.75f;
                break;
        }

        hud.panel.score *= multiplier;
        hud.panel.score += config.getProgress() * 500;

        // Only a score above the best updates the panel and the saved profile; an equal score
        // changes neither.
        if (hud.panel.score > hud.panel.highScore) {
            hud.panel.highScore = hud.panel.score;
            Game.Profile.setHighScoreIfAbove(hud.panel.score);
        }

        // Coins are a twentieth of the final score, e.g. 1700 gives 85, added to both the panel
        // total and the profile.
        hud.panel.coins = hud.panel.score / 20;
        hud.panel.totalCoins += hud.panel.coins;
        Game.Profile.addCoins(hud.panel.coins);

        controller.state = 2;
    }

    /**
     * Drawing half of a frame: clears the screen, moves the camera, draws the location, then lets
     * the controller draw for its state, all inside one batch.
     */
    private void updateHud(float delta) {
        elapsed += delta;

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // With teamMatch, the camera stays still while rightSwapping or leftSwapping is set.
        if (battleField.teamMatch) {
            if (battleField.rightSwapping || battleField.leftSwapping) {

            } else {
                controller.updateCamera(camera);
            }
        } else {
            controller.updateCamera(camera);
        }

        camera.update();
        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();
        // Draws the location over the rectangle from (-28, -2), 56 by 18 units, which is larger
        // than the 14 by 6 view.
        location.draw(elapsed, -28, -2, 56, 18);

        // State 1 calls update() before updateEnd(); a state with no case draws nothing beyond the
        // location.
        switch (controller.state) {
            case 0:
                controller.updateIntro(delta);
                break;
            case 1:
                controller.update(delta);
                controller.updateEnd(delta);
                break;
            case 2:
                controller.updateResult(delta);
                break;
        }

        game.batch.end();
    }

    /**
     * Logic half of a frame: it runs after updateHud() has ended the batch and branches on
     * controller.state the same way.
     */
    private void updateBattle(float delta) {
        controller.animTime += delta;

        switch (controller.state) {
            case 0:
                controller.updateBattle(delta);
                break;
            case 1:

                controller.render(delta);

                // The result check follows config.teamMatch, the same flag that chose the
                // controller in the constructor.
                if (config.teamMatch) {
                    checkResultDual(delta);
                } else {
                    checkResult(delta);
                }
                break;
            case 2:
                controller.idle(delta);
                break;
        }
    }

    /**
     * Steps only when the fighter has no hit stop. primaryHitbox comes before secondaryHitbox, so
     * at most one advances per call, and a null box or one in state -1 is skipped.
     */
    private void advanceHitbox(Fighter fighter, float dt) {
        if (fighter.getHitStop() == 0) {
            if (fighter.primaryHitbox != null && fighter.primaryHitbox.state != -1) {
                fighter.primaryHitbox.update(dt);
            } else if (fighter.secondaryHitbox != null && fighter.secondaryHitbox.state != -1) {
                fighter.secondaryHitbox.update(dt);
            }
        }
    }

    /**
     * Acts only while one fighter has hit stop 1, and the primary fighter is checked first.
     * controller.elapsed goes through addClamped with twice the frame time. The round ends once
     * that fighter is in state 10, its horizontal speed is below 1 and elapsed has reached 1. It
     * is a loss if the stopped fighter is the primary one and a win if it is the secondary.
     * Meanwhile the other fighter's hitbox keeps stepping.
     */
    private void checkResult(float delta) {
        if (battleField.getPrimaryFighter().getHitStop() == 1) {
            controller.elapsed = GameRoot.addClamped(delta * 2, controller.elapsed);

            if (battleField.getPrimaryFighter().getState() == 10) {
                if (Math.abs(battleField.getPrimaryFighter().body.getLinearVelocity().x) < 1 && controller.elapsed >= 1) {
                    endRound(false);
                }
            }
            advanceHitbox(battleField.getSecondaryFighter(), delta);
        } else if (battleField.getSecondaryFighter().getHitStop() == 1) {
            controller.elapsed = GameRoot.addClamped(delta * 2, controller.elapsed);

            if (battleField.getSecondaryFighter().getState() == 10) {
                if (Math.abs(battleField.getSecondaryFighter().body.getLinearVelocity().x) < 1 && controller.elapsed >= 1) {
                    endRound(true);
                }
            }
            advanceHitbox(battleField.getPrimaryFighter(), delta);
        }
    }

    /**
     * Team version: a side loses only when both of its fighters have hit stop 1 (the primary with
     * getFighter1(), the secondary with getFighter2()), and then the same rest and elapsed test
     * applies. If only a side's main fighter is in hit stop, the opponent's hitbox still steps but
     * elapsed is left alone.
     */
    private void checkResultDual(float dt) {
        if (battleField.getPrimaryFighter().getHitStop() == 1 && battleField.getFighter1().getHitStop() == 1) {
            controller.elapsed = GameRoot.addClamped(dt * 2, controller.elapsed);

            if (battleField.getPrimaryFighter().getState() == 10) {
                if (Math.abs(battleField.getPrimaryFighter().body.getLinearVelocity().x) < 1 && controller.elapsed >= 1) {
                    endRound(false);
                }
            }
            advanceHitbox(battleField.getSecondaryFighter(), dt);
        } else if (battleField.getSecondaryFighter().getHitStop() == 1 && battleField.getFighter2().getHitStop() == 1) {

            controller.elapsed = GameRoot.addClamped(dt * 2, controller.elapsed);

            if (battleField.getSecondaryFighter().getState() == 10) {
                if (Math.abs(battleField.getSecondaryFighter().body.getLinearVelocity().x) < 1 && controller.elapsed >= 1) {
                    endRound(true);
                }
            }
            advanceHitbox(battleField.getPrimaryFighter(), dt);
        } else if (battleField.getPrimaryFighter().getHitStop() == 1) {
            advanceHitbox(battleField.getSecondaryFighter(), dt);
        } else if (battleField.getSecondaryFighter().getHitStop() == 1) {
            advanceHitbox(battleField.getPrimaryFighter(), dt);
        }
    }

    /**
     * Weighted sum of the panel stats: 10 per attack, 20 per super attack and per teleport, 40 per
     * ultimate, 30 per point of highestCombo, 10 per damageBlocked and 25 per damageDeflected. Its
     * result only means something after endRound() has filled the panel.
     */
    public int computeScore() {
        int score = 0;

        score += hud.panel.attacks * 10;
        score += hud.panel.superAttacks * 20;
        score += hud.panel.ultimateAttacks * 40;
        score += hud.panel.teleports * 20;
        score += hud.panel.highestCombo * 30;
        score += hud.panel.damageBlocked * 10;
        score += hud.panel.damageDeflected * 25;

        return score;
    }

    @Override
    public void show() {
        // Each show() builds a new BossBrain that replaces any earlier one, passing the secondary
        // fighter first and the primary second.
        battleField.brain = new BossBrain(battleField.getSecondaryFighter(), battleField.getPrimaryFighter(), config.difficulty);
    }

    @Override
    public void render(float delta) {
        // resumePending is set in pause() and resume(). The first frame after either call runs with delta 0, so
        // the gap does not advance the fight.
        if (resumePending) {
            resumePending = false;
            delta = 0;
        }

        updateHud(delta);
        updateBattle(delta);
    }

    @Override
    public void hide() {
        // Stops HUD playback whenever the screen is hidden.
        hud.playback.stop();
    }

    /**
     * Hands input to the processor that fits the current state: the result overlay in state 2, the
     * overlay while the field is paused, otherwise the fight buttons.
     */
    @Override
    public void pause() {
        resumePending = true;
        if (controller.state == 2) {
            Gdx.input.setInputProcessor(hud.secondOverlay);
        } else {
            if (battleField.isPaused()) {
                Gdx.input.setInputProcessor(hud.getOverlay());
            } else {
                Gdx.input.setInputProcessor(hud.getButtonGroup());
            }
        }
    }

    @Override
    public void resume() {
        // The field is set paused on resume, so the fight comes back paused.
        battleField.setPaused(true);
        resumePending = true;
    }

    @Override
    public void resize(int width, int height) {
        // Only the HUD viewport follows the window size; the fight camera keeps its 14 by 6 units.
        hud.getViewport().update(width, height);
    }

    @Override
    public void dispose() {
    }
}
