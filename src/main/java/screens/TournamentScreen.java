/*
 * Shows a tournament bracket between matches, animates fighters moving up it, and drives the step
 * to the next match, the prize and the return to the main menu. The two-argument constructor
 * starts a tournament: it seats the profile's characters, has the shared TournamentMatch shuffle 8
 * or 16 fighters and readies slot 1 as the first opponent. The three-argument constructor runs
 * after each match with its result, picks random winners for the round's other pairs, stores them
 * in lastEight, lastFour, finalists and champion, and bumps winCount, which drawBracket reads to
 * decide who stands where and who slides up. render draws every frame, waits on game.ui.update()
 * while a next match is loaded, then runs a timed sequence that pays the prize once the tournament
 * ends and switches to LevelScreen or MainMenuScreen.
 */
package screens;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;

import app.progress.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import app.timer.Control;
import app.timer.ControlInput;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.ArrayList;
import java.util.Random;

public class TournamentScreen
        implements Screen {
    /**
     * Camera with an 800 by 480 world, built in loadAssets; render applies it to the batch each
     * frame and initActors hands it to ControlInput.
     */
    private OrthographicCamera viewport;
    int stage = 0;
    Screen callback = null;
    boolean ready = false;
    boolean finished = false;
    float elapsed = 0.0F;
    /**
     * Black strip sized 240 by 40 in loadAssets and drawn behind the coin total.
     */
    Sprite fadeSprite;
    Sprite lineSprite;
    Sprite bgSprite;
    Sprite coinSprite;
    /**
     * Controls drawn by updateActors and passed to ControlInput; only initActors fills it and only
     * buildBracket calls that, so a screen from the three-argument constructor keeps it empty.
     */
    ArrayList actors = new ArrayList();
    /**
     * Seconds summed in render and used as the key-frame time for every idle animation, so all
     * fighters share one clock.
     */
    float stateTime;
    /**
     * Bracket size passed to shuffleFighters: buildBracket sets 8 for three rounds and 16
     * otherwise.
     */
    int slotCount = 8;
    /**
     * One looping idle animation per shuffleOrder entry, in the same order, so a slot index such
     * as lastFour[i] selects that fighter's animation.
     */
    ArrayList characterIdleAnimations = new ArrayList();
    /**
     * Rise of advancing fighters from 0 to 1 over one second of frame time; drawBracket scales it
     * by 80 to lift them one row.
     */
    float rowProgress = 0;
    /**
     * Sideways slide of advancing fighters from 0 to 1, started only once rowProgress reaches 1
     * and run at double speed, so it takes half a second.
     */
    float shiftProgress = 0;
    /**
     * Result of the match just played; the two-argument constructor sets it true, which sends
     * render's timed sequence on to LevelScreen.
     */
    boolean won;
    /**
     * Loaded only by the three-argument constructor, and again by show after hide disposed it;
     * null on a screen from the other constructor, which hide checks.
     */
    ParticleEffect coinEffect;
    /**
     * True after hide disposes coinEffect, telling show to load it again.
     */
    boolean coinEffectReleased = false;
    /**
     * Set by awardPrize and cleared by drawParticles once the effect completes; render skips
     * awardPrize while it is set.
     */
    boolean particlesActive = false;
    /**
     * Starts the timed sequence in render; set after a loss, in the final-round branch, or when
     * game.ui.update() reports true for a loaded next match.
     */
    boolean advancing = false;
    /**
     * Seconds since advancing became true; render's sequence steps at 2, 3, 3.2 and 5 seconds.
     */
    float phaseTime = 0;

    /**
     * Set only when the tournament is complete; shows the coin total and enables the payout.
     */
    boolean showCounter = false;
    /**
     * Slide of the coin counter from 0 to 1 over one second, moving it 120 units left.
     */
    float counterProgress = 0f;

    /**
     * True while a next match is loaded and render waits on game.ui.update() before advancing.
     */
    boolean pendingReward = false;

    /**
     * Guards awardPrize so coins are added once per screen even if the effect starts again.
     */
    boolean prizeGiven = false;
    /**
     * Vertical offset added to every bracket row: -30 with three rounds, whose bracket has no row
     * at 72, and 0 with four.
     */
    float scrollY;
    Animation punchAnimation;

    /**
     * One SlotActor per profile character, laid out in buildBracket; their frameInfo values become
     * data.candidates.
     */
    ArrayList slotList;
    /**
     * Tournament state shared across screens: fighter order, winners per round, winCount and
     * prizes; this screen writes round results into it and passes it on to LevelScreen.
     */
    TournamentMatch data;
    GameRoot game;

    /**
     * Starts a tournament. loadAssets runs first because buildBracket reaches initActors, which
     * hands viewport to ControlInput, and the bracket draws the atlas sprites it creates.
     */
    public TournamentScreen(GameRoot game, TournamentMatch data) {
        this.game = game;
        this.data = data;
        this.won = true;
        loadAssets();
        buildBracket();
    }

    /**
     * Runs after a match with its result. Keyed on winCount before the bump, it fills the next
     * round's winners: slot 0 advances on a win and the player's opponent on a loss, while each
     * other pair gets a random winner. It then calls selectFighter for the player's next opponent,
     * except in the final round, where it records the champion and starts advancing directly.
     */
    public TournamentScreen(GameRoot game, TournamentMatch data, boolean won) {
        this.game = game;
        this.data = data;
        this.won = won;
        loadAssets();

        // The coin effect exists only on screens built here; hide and show dispose and reload it.
        coinEffect = new ParticleEffect();
        coinEffect.load(Gdx.files.internal("effects/coins.party"),
            Gdx.files.internal("effects"));

        characterIdleAnimations.clear();
        // Built in shuffleOrder order, so a slot index stored in data selects the matching
        // fighter's animation.
        for (int i = 0; i < data.shuffleOrder.size(); i++) {
            characterIdleAnimations.add(new Animation(.1F,
                game.atlas.createSprites("idle_" +
                ((TournamentMatch.FighterSlot)data.shuffleOrder.get(i)).fighter.name().toLowerCase() +
                ((TournamentMatch.FighterSlot)data.shuffleOrder.get(i)).level),
                Animation.PlayMode.LOOP));

            Gdx.app.log("TournamentScreen", "characterIdleAnimations.add: idle_" + ((TournamentMatch.FighterSlot)data.shuffleOrder.get(i)).fighter.name().toLowerCase() +
                ((TournamentMatch.FighterSlot)data.shuffleOrder.get(i)).level);
        }



        // A fresh unseeded Random per screen picks every simulated pair winner.
        Random r = new Random();
        // winCount here counts the rounds decided before the match just played. Three rounds use
        // lastFour, finalists and champion; four rounds add lastEight in front.
        if (data.threeRounds) {
            if (data.winCount == 0) {
                // Slot 0 is the player; on a loss the first opponent, slot 1, goes through
                // instead.
                data.lastFour[0] = won ? 0 : 1;
                // Entry i is the winner of pair (2i, 2i+1), for example lastFour[2] in {4, 5}.
                for (int i = 1; i < data.lastFour.length; i++) data.lastFour[i] = r.nextBoolean() ? i * 2 : i * 2 + 1;
                // lastFour[1] won pair (2, 3), so it is the player's next opponent; on a loss
                // selectFighter only starts advancing.
                selectFighter(data.lastFour[1]);
            } else if (data.winCount == 1) {
                // The player or, on a loss, the opponent just faced becomes the first finalist.
                data.finalists[0] = won ? 0 : data.lastFour[1];
                // The other semi-final is simulated as a coin flip between lastFour[2] and
                // lastFour[3].
                data.finalists[1] = r.nextBoolean() ? data.lastFour[2] : data.lastFour[3];
                selectFighter(data.finalists[1]);
            } else if (data.winCount == 2) {
                // Final round: champion is the winner. winCount is bumped here because
                // selectFighter is not called, so render's champion check (3 with 8 slots, 4 with
                // 16) matches.
                data.champion = won ? 0 : data.finalists[1];
                data.winCount++;
                advancing = true;
            }
        } else {
            // With 16 slots the first round fills lastEight in pairs: even entries take the
            // winner of top-row pair (i, i+1) and odd entries the winner of bottom-row pair (i+8,
            // i+9). For example, i = 2 gives lastEight[2] in {2, 3} and lastEight[3] in {10,
            // 11}. This needs an even-length lastEight with at least twice as many entries as
            // lastFour.
            if (data.winCount == 0) {
                data.lastEight[0] = won ? 0 : 1;
                // Same result as the loop formula at i = 0, so lastEight[1] is the player's next
                // opponent, chosen from pair (8, 9).
                data.lastEight[1] = r.nextBoolean() ? 8 : 9;
                // Starts at 2 in steps of 2 since entries 0 and 1 are set above; for an
                // eight-entry lastEight the last pass, i = 6, gives lastEight[6] in {6, 7} and
                // lastEight[7] in {14, 15}.
                for (int i = 2; i < data.lastEight.length; i += 2) {
                    data.lastEight[i] = r.nextBoolean() ? i : i + 1;
                    data.lastEight[i + 1] = r.nextBoolean() ? i + 7 + 1 : i + 7 + 2;
                }
                for (int i = 0; i < data.lastEight.length; i++) {
                    Gdx.app.log("TournamentLoadingScreen", "data.firstRoundWinners: " + data.lastEight[i]);
                }
                selectFighter(data.lastEight[1]);
            } else if (data.winCount == 1) {
                // On a loss the opponent the player just met, lastEight[1], advances in slot 0's
                // place.
                data.lastFour[0] = won ? 0 : data.lastEight[1];
                // lastFour[i] is the winner of lastEight pair (2i, 2i+1); for example lastFour[2]
                // is lastEight[4] or lastEight[5].
                for (int i = 1; i < data.lastFour.length; i++) {
                    data.lastFour[i] = r.nextBoolean() ? data.lastEight[i * 2] : data.lastEight[i * 2 + 1];
                }
                // lastFour[1] came from lastEight pair (2, 3) and is the player's next opponent.
                selectFighter(data.lastFour[1]);
            } else if (data.winCount == 2) {
                // Same step as the three-round second round, one round later.
                data.finalists[0] = won ? 0 : data.lastFour[1];
                data.finalists[1] = r.nextBoolean() ? data.lastFour[2] : data.lastFour[3];
                selectFighter(data.finalists[1]);
            } else if (data.winCount == 3) {
                data.champion = won ? 0 : data.finalists[1];
                data.winCount++;
                advancing = true;
            }
        }
    }

    /**
     * Loads the fighters' assets, location asset and battle theme for the match set in data, then
     * sets pendingReward so render waits on game.ui.update(). Only buildBracket calls it; later
     * matches load only the second fighter through selectFighter.
     */
    private void prepareRound(TournamentMatch data) {
        data.loadAssets(game);
        data.loadLocationAsset(game);
        data.chooseBattleTheme(game);
        pendingReward = true;
    }

    /**
     * Takes a slot index into shuffleOrder. On a win it makes that slot the next match's second
     * fighter, loads its assets and waits on game.ui through pendingReward; on a loss it starts
     * advancing, which returns to the main menu. Either way winCount grows by one, so drawBracket
     * shows the round just decided.
     */
    private void selectFighter(int key) {
        if (won) {
            data.setSecondFighter(((TournamentMatch.FighterSlot)data.shuffleOrder.get(key)).fighter,
                ((TournamentMatch.FighterSlot)data.shuffleOrder.get(key)).level);
            data.loadSecondaryAssets(game);
            pendingReward = true;
        } else {
            advancing = true;
        }
        data.winCount++;
    }

    /**
     * Pays the prize once and starts the coin effect; the reset and sound run on every call, the
     * payout only on the first. Example: threeRoundPrize 20 at difficulty 1 pays 40 on a win and
     * 20 on a loss.
     */
    private void awardPrize() {
        // Places the effect within the counter strip, which rests centred at 680, 450 and is 240
        // wide.
        coinEffect.setPosition(720.0F, 450.0F);
        coinEffect.reset();
        if (!prizeGiven) {
            prizeGiven = true;
            float m;
            // Prize multiplier by difficulty: 0 → 1, 1 → 2, 2 → 3, anything else → 0.75.
            if (data.difficulty == 0) {
                m = 1;
            } else if (data.difficulty == 1) {
                m = 2;
            } else if (data.difficulty == 2) {
                m = 3;
            } else {
                m = .75F;
            }
            // A loss pays half. The int cast truncates, for example fourRoundPrize 45 with multiplier
            // 0.75 on a loss gives 16.875, which pays 16.
            if (data.threeRounds) {
                if (won) {
                    Game.Profile.addCoins((int) (data.threeRoundPrize * m));
                    Gdx.app.log("TournamentScreen", "Prize: " + data.threeRoundPrize * m);
                } else {
                    Game.Profile.addCoins((int) (data.threeRoundPrize * .5F * m));
                    Gdx.app.log("TournamentScreen", "Prize: " + data.threeRoundPrize * .5F * m);
                }
            } else {
                if (won) {
                    Game.Profile.addCoins((int) (data.fourRoundPrize * m));
                } else {
                    Game.Profile.addCoins((int) (data.fourRoundPrize * .5F * m));
                }
            }
        }
        particlesActive = true;
        GameRoot.playSound(GameRoot.unlockSound);
    }

    /**
     * Draws each control in list order; initActors fills the list with the audio panel's buttons.
     */
    private void updateActors() {
        if (actors.size() > 0)
            for (int i = 0; i < actors.size(); i++)
                ((Control) actors.get(i)).draw();
    }

    /**
     * Draws and advances coinEffect by delta; once complete it is reset and particlesActive
     * cleared, so render may call awardPrize again while phaseTime is still below 3.2, and
     * prizeGiven keeps that from paying twice.
     */
    private void drawParticles(float delta) {
        if (particlesActive) {
            coinEffect.draw(GameRoot.batch, delta);
            if (coinEffect.isComplete()) {
                coinEffect.reset();
                particlesActive = false;
            }
        }
    }

    /**
     * Draws the bracket frames, then the fighters for the current winCount, then steps the advance
     * animation. Rows sit at y 72, 152, 232, 312 and 392 plus scrollY, with slots at x = 120 + 80
     * i, 160 + 160 i, 240 + 320 i and 400, so each slot is centred over the pair below it.
     */
    private void drawBracket(float delta) {
        if (!data.threeRounds) {
            for (int i = 0; i < 8; i++) {
                GameRoot.drawCentered(bgSprite, 120 + i * 80, scrollY + 72);
                // A line at 160 + 80 i for odd i, such as 240 between slots 1 and 2, separates
                // neighbouring pairs; i = 7 is skipped since no pair follows.
                if (i % 2 != 0 && i != 7) {
                    GameRoot.drawCentered(lineSprite, 160 + i * 80, scrollY + 72);
                }
            }
        }

        for (int i = 0; i < 8; i++) {
            GameRoot.drawCentered(bgSprite, 120 + i * 80, scrollY + 152);
            if (i % 2 != 0 && i != 7) {
                GameRoot.drawCentered(lineSprite, 160 + i * 80, scrollY + 152);
            }
        }
        for (int i = 0; i < 4; i++) {
            GameRoot.drawCentered(bgSprite, 160 + i * 160, scrollY + 232);
        }
        // Single divider between the two halves of the four-slot row.
        GameRoot.drawCentered(lineSprite, 400, scrollY + 232);

        for (int i = 0; i < 2; i++) {
            GameRoot.drawCentered(bgSprite, 240 + i * 320, scrollY + 312);
        }
        GameRoot.drawCentered(bgSprite, 400, scrollY + 392);

        if (data.threeRounds) {
            // Each winCount case is the state after the constructor's bump: winners of the round
            // just decided are drawn rising, earlier rounds at rest.
            if (data.winCount == 0) {
                for (int i = 0; i < characterIdleAnimations.size(); i++) {
                    // An x scale of 1 or -1 mirrors odd slots so the two fighters of each pair
                    // face each other.
                    GameRoot.drawCenteredScaledXY(
                        (Sprite) ((Animation) characterIdleAnimations.get(i)).getKeyFrame(stateTime),
                        120 + i * 80, scrollY + 152, i % 2 == 0 ? 1 : -1, 1);
                }
            } else if (data.winCount == 1) {
                for (int i = 0; i < characterIdleAnimations.size(); i++) {
                    // lastFour[i / 2] is the winner of the pair holding slot i; all others stay on
                    // the row at 152.
                    if (data.lastFour[i / 2] != i) {
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(i)).getKeyFrame(stateTime),
                            120 + i * 80, scrollY + 152, i % 2 == 0 ? 1 : -1, 1);
                    } else {
                        // The winner rises 80 to the next row, then slides 40 toward the pair's
                        // midpoint: slot 2 at x 280 ends at 320, the x of lastFour[1]. Facing
                        // follows pair parity, (i / 2) % 2, so it faces its next opponent.
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(i)).getKeyFrame(stateTime),
                            120 + i * 80 + shiftProgress * 40 * (i % 2 == 0 ? 1 : -1), scrollY + 152 + rowProgress * 80,
                            i / 2 % 2 == 0 ? 1 : -1, 1);
                    }
                }
            } else if (data.winCount == 2) {
                for (int i = 0; i < characterIdleAnimations.size(); i++) {
                    // Only first-round losers stay on the row at 152; winners are drawn a row up.
                    if (data.lastFour[i / 2] != i) {
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(i)).getKeyFrame(stateTime),
                            120 + i * 80, scrollY + 152, i % 2 == 0 ? 1 : -1, 1);
                    }
                }
                for (int i = 0; i < data.lastFour.length; i++) {
                    // A semi-final winner slides 80, half the 160 spacing, so lastFour[1] at 320
                    // ends at 240, the x of finalists[0].
                    if (data.finalists[i / 2] == data.lastFour[i]) {
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(data.lastFour[i])).getKeyFrame(stateTime),
                            160 + i * 160 + shiftProgress * 80 * (i % 2 == 0 ? 1 : -1), scrollY + 232 + rowProgress * 80,
                            i / 2 % 2 == 0 ? 1 : -1, 1);
                    } else {
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(data.lastFour[i])).getKeyFrame(stateTime),
                            160 + i * 160, scrollY + 232, i % 2 == 0 ? 1 : -1, 1);
                    }
                }
            } else if (data.winCount == 3) {
                for (int i = 0; i < characterIdleAnimations.size(); i++) {
                    if (data.lastFour[i / 2] != i) {
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(i)).getKeyFrame(stateTime),
                            120 + i * 80, scrollY + 152, i % 2 == 0 ? 1 : -1, 1);
                    }
                }
                for (int i = 0; i < data.lastFour.length; i++) {
                    if (data.finalists[i / 2] != data.lastFour[i]) {
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(data.lastFour[i])).getKeyFrame(stateTime),
                            160 + i * 160, scrollY + 232, i % 2 == 0 ? 1 : -1, 1);
                    }
                }
                for (int i = 0; i < data.finalists.length; i++) {
                    if (data.champion == data.finalists[i]) {
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(data.finalists[i])).getKeyFrame(stateTime),
                            240 + i * 320 + shiftProgress * 160 * (i % 2 == 0 ? 1 : -1), scrollY + 312 + rowProgress * 80,
                            i % 2 == 0 ? 1 : -1, 1);
                    } else {
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(data.finalists[i])).getKeyFrame(stateTime),
                            240 + i * 320, scrollY + 312, i % 2 == 0 ? 1 : -1, 1);
                    }
                }
            }

        } else {
            // With 16 fighters slots 0 to 7 start on the row at 72 and slots 8 to 15 on the row at
            // 152, four pairs per row.
            if (data.winCount == 0) {
                for (int i = 0; i < 8; i++) {
                    GameRoot.drawCenteredScaledXY(
                        (Sprite) ((Animation) characterIdleAnimations.get(i)).getKeyFrame(stateTime),
                        120 + i * 80, scrollY + 72, i % 2 == 0 ? 1 : -1, 1);
                }
                for (int i = 0; i < 8; i++) {
                    GameRoot.drawCenteredScaledXY(
                        (Sprite) ((Animation) characterIdleAnimations.get(i + 8)).getKeyFrame(stateTime),
                        120 + i * 80, scrollY + 152, i % 2 == 0 ? 1 : -1, 1);
                }
            } else if (data.winCount == 1) {
                // From here the row at 72 shows each first-round loser in its winner's column and
                // the row at 152 shows the winners in lastEight order, so lastEight[2k] and
                // lastEight[2k+1] stand side by side as the next pairs; nobody slides in this
                // state.
                for (int i = 0; i < data.lastEight.length; i++) {
                    // the other fighter of the first-round pair this winner came from
                    int other = data.lastEight[i] % 2 == 0 ? data.lastEight[i] + 1 : data.lastEight[i] - 1;
                    GameRoot.drawCenteredScaledXY(
                        (Sprite) ((Animation) characterIdleAnimations.get(other)).getKeyFrame(stateTime),
                        120 + i * 80, scrollY + 72, i % 2 == 0 ? 1 : -1, 1);
                }
                for (int i = 0; i < data.lastEight.length; i++) {
                    GameRoot.drawCenteredScaledXY(
                        (Sprite) ((Animation) characterIdleAnimations.get(data.lastEight[i])).getKeyFrame(stateTime),
                        120 + i * 80, scrollY + 152, i % 2 == 0 ? 1 : -1, 1);
                }
            } else if (data.winCount == 2) {
                for (int i = 0; i < data.lastEight.length; i++) {
                    // the other fighter of the first-round pair this winner came from
                    int other = data.lastEight[i] % 2 == 0 ? data.lastEight[i] + 1 : data.lastEight[i] - 1;
                    GameRoot.drawCenteredScaledXY(
                        (Sprite) ((Animation) characterIdleAnimations.get(other)).getKeyFrame(stateTime),
                        120 + i * 80, scrollY + 72, i % 2 == 0 ? 1 : -1, 1);
                }
                for (int i = 0; i < data.lastEight.length; i++) {
                    // Same rise and 40-unit slide as the three-round case for winCount 1, applied
                    // to lastEight entries.
                    if (data.lastFour[i / 2] == data.lastEight[i]) {
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(data.lastEight[i])).getKeyFrame(stateTime),
                            120 + i * 80 + shiftProgress * 40 * (i % 2 == 0 ? 1 : -1), scrollY + 152 + rowProgress * 80,
                            i / 2 % 2 == 0 ? 1 : -1, 1);
                    } else {
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(data.lastEight[i])).getKeyFrame(stateTime),
                            120 + i * 80, scrollY + 152, i % 2 == 0 ? 1 : -1, 1);
                    }
                }
            } else if (data.winCount == 3) {
                for (int i = 0; i < data.lastEight.length; i++) {
                    // the other fighter of the first-round pair this winner came from
                    int other = data.lastEight[i] % 2 == 0 ? data.lastEight[i] + 1 : data.lastEight[i] - 1;
                    GameRoot.drawCenteredScaledXY(
                        (Sprite) ((Animation) characterIdleAnimations.get(other)).getKeyFrame(stateTime),
                        120 + i * 80, scrollY + 72, i % 2 == 0 ? 1 : -1, 1);
                }
                for (int i = 0; i < data.lastEight.length; i++) {
                    if (data.lastFour[i / 2] != data.lastEight[i]) {
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(data.lastEight[i])).getKeyFrame(stateTime),
                            120 + i * 80, scrollY + 152, i % 2 == 0 ? 1 : -1, 1);
                    }
                }
                // Semi-final winners rise from 232 and slide 80 toward their final slot, as in the
                // three-round case for winCount 2.
                for (int i = 0; i < data.lastFour.length; i++) {
                    if (data.finalists[i / 2] == data.lastFour[i]) {
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(data.lastFour[i])).getKeyFrame(stateTime),
                            160 + i * 160 + shiftProgress * 80 * (i % 2 == 0 ? 1 : -1), scrollY + 232 + rowProgress * 80,
                            i / 2 % 2 == 0 ? 1 : -1, 1);
                    } else {
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(data.lastFour[i])).getKeyFrame(stateTime),
                            160 + i * 160, scrollY + 232, i % 2 == 0 ? 1 : -1, 1);
                    }
                }
            } else if (data.winCount == 4) {
                // Final state: earlier rows are drawn at rest and only the champion moves.
                for (int i = 0; i < data.lastEight.length; i++) {
                    // the other fighter of the first-round pair this winner came from
                    int other = data.lastEight[i] % 2 == 0 ? data.lastEight[i] + 1 : data.lastEight[i] - 1;
                    GameRoot.drawCenteredScaledXY(
                        (Sprite) ((Animation) characterIdleAnimations.get(other)).getKeyFrame(stateTime),
                        120 + i * 80, scrollY + 72, i % 2 == 0 ? 1 : -1, 1);
                }
                for (int i = 0; i < data.lastEight.length; i++) {
                    if (data.lastFour[i / 2] != data.lastEight[i]) {
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(data.lastEight[i])).getKeyFrame(stateTime),
                            120 + i * 80, scrollY + 152, i % 2 == 0 ? 1 : -1, 1);
                    }
                }
                for (int i = 0; i < data.lastFour.length; i++) {
                    if (data.finalists[i / 2] != data.lastFour[i]) {
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(data.lastFour[i])).getKeyFrame(stateTime),
                            160 + i * 160, scrollY + 232, i % 2 == 0 ? 1 : -1, 1);
                    }
                }
                for (int i = 0; i < data.finalists.length; i++) {
                    if (data.champion != data.finalists[i]) {
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(data.finalists[i])).getKeyFrame(stateTime),
                            240 + i * 320, scrollY + 312, i % 2 == 0 ? 1 : -1, 1);
                    } else {
                        GameRoot.drawCenteredScaledXY(
                            (Sprite) ((Animation) characterIdleAnimations.get(data.finalists[i])).getKeyFrame(stateTime),
                            240 + i * 320 + shiftProgress * 160 * (i % 2 == 0 ? 1 : -1), scrollY + 312 + rowProgress * 80,
                            i % 2 == 0 ? 1 : -1, 1);
                    }
                }
            }
        }


        // Both values start at 0 on each new screen and clamp at 1. At a delta near 0.0167 the
        // rise takes about 60 frames and the slide about 30 more.
        if (rowProgress + delta < 1F) {
            rowProgress += delta;
        } else {
            rowProgress = 1F;
            if (shiftProgress + 2 * delta < 1F) {
                shiftProgress += 2 * delta;
            } else {
                shiftProgress = 1F;
            }
        }
    }

    @Override
    public void show() {
        // Reloads the coin effect only if hide disposed it, so a screen shown again can still play
        // the prize effect.
        if (coinEffectReleased) {
            coinEffect.load(Gdx.files.internal("effects/coins.party"),
                Gdx.files.internal("effects"));
            coinEffectReleased = false;
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    /**
     * All drawing happens between begin and end; screen changes come only after end, so the batch
     * is not left open when another screen renders.
     */
    @Override
    public void render(float delta) {
        stateTime += delta;

        Gdx.gl.glClearColor(0,0,0,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Recomputes the camera matrices before they are handed to the batch.
        viewport.update();
        GameRoot.batch.setProjectionMatrix(viewport.combined);

        GameRoot.batch.begin();

        game.background.draw(GameRoot.batch);
        GameRoot.drawCentered(game.backgroundShade, 400.0F, 240.0F);
        game.audioPanel.update(delta);

        drawBracket(delta);
        updateActors();

        GameRoot.drawTextCentered(GameRoot.font25, "Loading", 400.0F, 15.0F);



        // The counter slides in from the right edge: at counterProgress 0.5 the strip is centred
        // at 740 and the total's right edge sits at 820.
        if (showCounter) {
            GameRoot.drawCentered(fadeSprite, 800.0F - counterProgress * 120.0F, 450.0F);
            GameRoot.drawCenteredScaled(coinSprite, 80.0F + 820.0F - counterProgress * 120.0F, 20.0F + 430.0F, .3F);
            // Reads the coin total each frame, so the payout shows as soon as awardPrize adds it.
            GameRoot.drawTextRight(GameRoot.font25, "" + Game.Profile.getCoins(), 880.0F - counterProgress * 120.0F, 20.0F + 430.0F);
            if (counterProgress + delta < 1f) {
                counterProgress += delta;
            } else {
               counterProgress = 1f;
            }
        }

        if (particlesActive) drawParticles(delta);

        GameRoot.batch.end();

        // While a next match is loaded, advancing waits until game.ui.update() returns true; that
        // call runs outside the scene batch.
        if (pendingReward) {
            if (game.ui.update()) {
                advancing = true;
                pendingReward = false;
            }
        }

        // Complete means winCount 3 with 8 fighters or 4 with 16, reached only through the
        // constructor's final-round branch; before 2 s nothing happens, [2, 3) checks for
        // completion, [3, 3.2) pays the prize and about 5 s changes screen.
        if (advancing) {
            phaseTime += delta;
            // A loss before the final returns to the main menu at 2 s with no prize; a loss in the
            // final reaches the counter and awardPrize pays half.
            if (!won) {
                if (phaseTime < 2.0F) {
                    // Nothing lah
                } else if (phaseTime < 3.0F) {
                    if (data.threeRounds && data.winCount == 3 || !data.threeRounds && data.winCount == 4) {
                        showCounter = true;
                        // Tournament champion
                    } else {
                        game.setScreen(new MainMenuScreen(game));
                        return;
                    }
                } else if (phaseTime < 3.2) {
                    if (showCounter) {
                        if (!particlesActive) {
                            awardPrize();
                            return;
                        }
                    }
                } else if (phaseTime >= 5.0F) {
                    game.setScreen(new MainMenuScreen(game));
                    return;
                }
            } else {
                // Same timing as a loss, but an unfinished tournament goes on to LevelScreen with
                // the same data instead of the main menu.
                if (phaseTime < 2.0F) {
                    // Nothing lah
                } else if (phaseTime < 3.0F) {
                    if (data.threeRounds && data.winCount == 3 || !data.threeRounds && data.winCount == 4) {
                        showCounter = true;
                        // Tournament champion
                        return;
                    }
                } else if (phaseTime < 3.2) {
                    if (showCounter) {
                        if (!particlesActive) {
                            awardPrize();
                            return;
                        }
                    }
                } else if (phaseTime > 5.0F) {
                    // A finished tournament returns to the main menu; any other win starts the
                    // next match.
                    if (data.threeRounds && data.winCount == 3 || !data.threeRounds && data.winCount == 4) {
                        game.setScreen(new MainMenuScreen(game));
                        return;
                    } else {
                        game.setScreen(new LevelScreen(game, data));
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void hide() {
        // coinEffectReleased keeps a second hide from disposing the effect again and tells show to
        // reload it; the null check covers screens from the two-argument constructor, which never
        // load it.
        if (coinEffect != null && !coinEffectReleased) {
            coinEffect.dispose();
            coinEffectReleased = true;
        }
    }

    @Override
    public void pause() {
        ready = true;
    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    /**
     * Builds the camera and the shared sprites from game.atlas; both constructors call it before
     * anything that draws or wires input.
     */
    private void loadAssets() {
        viewport = new OrthographicCamera();
        viewport.setToOrtho(false, 800.0F, 480.0F);
        coinSprite = game.atlas.createSprite("coin");
        fadeSprite = game.atlas.createSprite("black_fade_out");
        // 240 by 40 forms the counter strip, which render slides 120 units in from x 800.
        fadeSprite.setSize(240, 40);
        bgSprite = game.atlas.createSprite("white_bg");
        lineSprite = game.atlas.createSprite("white_line_small");
        punchAnimation = new Animation(.03F, game.atlas.createSprites("vfxpunch1"), Animation.PlayMode.LOOP);

        if (data.threeRounds) {
            scrollY = -30;
        } else {
            scrollY = 0;
        }
    }

    /**
     * Sets up a new tournament: picks the bracket size, wires input, turns each profile character
     * into a SlotActor and a candidate, has data shuffle slotCount fighters into shuffleOrder,
     * builds their idle animations and makes slot 1 the first opponent before prepareRound loads
     * the match.
     */
    private void buildBracket() {
        if (data.threeRounds) {
            slotCount = 8;
        } else {
            slotCount = 16;
        }
        initActors(game);
        slotList = new ArrayList();
        int row = 0, col = 0;
        data.candidates = new ArrayList();
        // SlotActors fill a grid seven wide at x 160 to 640 in steps of 80, moving to the next
        // row, 72 units up, after column 6.
        for (int i = 0; i < Game.Profile.getCharacters().size(); i++) {
            slotList.add(new SlotActor(game.atlas, Game.Profile.getCharacters().keyAt(i),
                Game.Profile.getCharacters().valueAt(i), col * 80 + 160, row * 72));
            // The newest actor's frameInfo is added so candidates stays in profile order alongside
            // slotList.
            data.candidates.add(((SlotActor) slotList.get(slotList.size() - 1)).frameInfo);
            if (col >= 6) {
                row++;
                col = 0;
            } else col++;
        }
        // shuffleOrder must be filled here, before the animations and setSecondFighter read it;
        // get(1) below needs at least two entries.
        data.shuffleFighters(slotCount);

        characterIdleAnimations.clear();
        for (int i = 0; i < data.shuffleOrder.size(); i++) {
            characterIdleAnimations.add(new Animation(.1F,
                game.atlas.createSprites("idle_" + ((TournamentMatch.FighterSlot)data.shuffleOrder.get(i)).fighter.name().toLowerCase()
                + ((TournamentMatch.FighterSlot)data.shuffleOrder.get(i)).level), Animation.PlayMode.LOOP));
            Gdx.app.log("TournamentScreen", "characterIdleAnimations.add: idle_" + ((TournamentMatch.FighterSlot)data.shuffleOrder.get(i)).fighter.name().toLowerCase() +
                    ((TournamentMatch.FighterSlot)data.shuffleOrder.get(i)).level);
        }

        // Slot 0 is the player, so slot 1 is the first opponent.
        data.setSecondFighter(((TournamentMatch.FighterSlot)data.shuffleOrder.get(1)).fighter,
            ((TournamentMatch.FighterSlot)data.shuffleOrder.get(1)).level);

        prepareRound(data);
    }

    /**
     * Routes input through ControlInput with the same actors list and the camera, so viewport must
     * exist before this runs.
     */
    private void initActors(GameRoot game) {
        actors.addAll(game.audioPanel.buttons);

        Gdx.input.setInputProcessor(new ControlInput(actors, viewport));
    }
}
