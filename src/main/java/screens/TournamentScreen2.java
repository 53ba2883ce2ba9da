/*
 * Shows the tournament setup menu, where the player picks 3 or 4 rounds and a difficulty, then
 * starts the tournament. Eight difficulty buttons in two columns each set one column's multiplier
 * and zero the other; the start button turns the chosen multiplier into settings.difficulty and
 * settings.threeRounds and opens CharacterSelectScreen. Each render grows two sunburst panels and,
 * once a panel is three quarters grown, adds its labels and prizes, with all buttons waiting on
 * the right panel. One button list, built in the constructor, drives both drawing and input.
 */
package screens;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import app.timer.Control;
import app.timer.ControlInput;
import app.timer.LabelControl;
import app.timer.SpriteControl;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.ArrayList;

public class TournamentScreen2
        implements Screen {
    /**
     * Holds the eight difficulty buttons, the start button, the back arrow and then the audio
     * panel's buttons, in that order; updateButtons and ControlInput both use this list.
     */
    ArrayList buttons = new ArrayList();
    float unusedTimer = 0.0f;
    int selectedIndex = 0;
    Screen pendingScreen = null;
    boolean leaving = false;
    boolean finished = false;
    boolean active = false;
    float elapsed = 0.0f;
    /**
     * Moved through GameRoot.addClamped in animatePanel: raised while the panels enter, lowered
     * before they contract.
     */
    float slideOffset = 0.0f;
    /**
     * While true, animatePanel expands the panels instead of contracting them; the constructor
     * sets it.
     */
    boolean entering = false;
    /**
     * Zero means nothing is picked in this column. Otherwise it holds 0.75, 1, 2 or 3, which
     * scales the prize shown and is turned into settings.difficulty when the tournament starts.
     */
    float rounds3Mode = 0.0f;
    /**
     * Holds the same values as rounds3Mode for the 4-round column; each difficulty press zeroes
     * the other column's field.
     */
    float rounds4Mode = 0.0f;
    /**
     * Index of the start button in buttons, so updateButtons can hide it until a difficulty is
     * chosen.
     */
    int startIndex = 0;

    GameRoot game;
    /**
     * Must be at least 16 for a 4-round tournament to start.
     */
    int characterCount;
    /**
     * Filled in by the start button and handed to CharacterSelectScreen; its prize fields also
     * feed the prize text in render.
     */
    TournamentMatch settings;
    /**
     * Fixed 800 by 480 view; every position on this screen is in these units, and it is passed to
     * ControlInput with the buttons.
     */
    private OrthographicCamera camera;

    SunburstBackground panel3;
    SunburstBackground panel4;
    Sprite fadeSprite;
    Sprite coinSprite;
    Sprite bgSprite;
    Sprite lineSprite;
    Sprite lineSmallSprite;
    /**
     * Shows the purchase message when a 4-round start is refused.
     */
    AdPopup messageBox;

    public TournamentScreen2(final GameRoot game, int characterCount) {
        this.game = game;
        this.characterCount = characterCount;

        this.settings = new TournamentMatch();
        // Tournament mode is set here and set again by the start button.
        this.settings.gameMode = TournamentMatch.MODE_TOURNAMENT;

        this.camera = new OrthographicCamera();
        // y points up, so the row at 330 sits above the row at 250.
        this.camera.setToOrtho(false, 800.0F, 480.0F);

        // buildButtons also installs the input processor, so the buttons take touches from
        // construction on rather than from show, which is empty.
        buildButtons(game);
        // Both panels share the same construction values; animatePanel decides where each is
        // drawn, at x 200 and 600.
        this.panel3 = new SunburstBackground(game, 320.0F, 300.0F, 0.8F);
        this.panel4 = new SunburstBackground(game, 320.0F, 300.0F, 0.8F);
        this.fadeSprite = game.atlas.createSprite("black_fade_out");
        this.fadeSprite.setSize(240.0F, 40.0F);
        this.coinSprite = game.atlas.createSprite("coin");
        this.bgSprite = game.atlas.createSprite("white_bg");
        this.lineSprite = game.atlas.createSprite("white_line");
        this.lineSmallSprite = game.atlas.createSprite("white_line_small");
        // Makes the first renders expand the panels.
        this.entering = true;

        this.messageBox = new AdPopup(game, "Msg");
    }

    /**
     * Every difficulty listener plays a click, calls consumeClose on the audio panel and sets one
     * multiplier, which render reads straight away for the prize text.
     */
    private void buildButtons(final GameRoot game) {
        // 3-round Easy: multiplier 0.75, with rounds4Mode cleared so only this column stays
        // selected.
        this.buttons.add(new LabelControl(110.0F, 330.0F, 150.0F, 60.0F, game.atlas.createSprite("btn"), game.atlas.createSprite("btn_down"), GameRoot.font30, "Easy", new Control.ControlListener() {
            public void onPress() {
                GameRoot.playSound(GameRoot.clickSound);
                game.audioPanel.consumeClose();
                TournamentScreen2.this.rounds3Mode = 0.75F;
                TournamentScreen2.this.rounds4Mode = 0.0F;
            }

            public void onTap() {
            }

            public void onRelease() {
            }
        }));



        this.buttons.add(new LabelControl(290.0F, 330.0F, 150.0F, 60.0F, game.atlas.createSprite("btn"), game.atlas.createSprite("btn_down"), GameRoot.font30, "Normal", new Control.ControlListener() {
            public void onPress() {
                GameRoot.playSound(GameRoot.clickSound);
                game.audioPanel.consumeClose();
                TournamentScreen2.this.rounds3Mode = 1.0F;
                TournamentScreen2.this.rounds4Mode = 0.0F;
            }

            public void onTap() {
            }

            public void onRelease() {
            }
        }));



        this.buttons.add(new LabelControl(110.0F, 250.0F, 150.0F, 60.0F, game.atlas.createSprite("btn"), game.atlas.createSprite("btn_down"), GameRoot.font30, "Hard", new Control.ControlListener() {
            public void onPress() {
                GameRoot.playSound(GameRoot.clickSound);
                game.audioPanel.consumeClose();
                TournamentScreen2.this.rounds3Mode = 2.0F;
                TournamentScreen2.this.rounds4Mode = 0.0F;
            }

            public void onTap() {
            }

            public void onRelease() {
            }
        }));




        this.buttons.add(new LabelControl(290.0F, 250.0F, 150.0F, 60.0F, game.atlas.createSprite("btn"), game.atlas.createSprite("btn_down"), GameRoot.font30, "Extreme", new Control.ControlListener() {
            public void onPress() {
                GameRoot.playSound(GameRoot.clickSound);
                game.audioPanel.consumeClose();
                TournamentScreen2.this.rounds3Mode = 3.0F;
                TournamentScreen2.this.rounds4Mode = 0.0F;
            }

            public void onTap() {
            }

            public void onRelease() {
            }
        }));




        // The 4-round column repeats the same four multipliers at x 510 and 690, clearing
        // rounds3Mode instead.
        this.buttons.add(new LabelControl(510.0F, 330.0F, 150.0F, 60.0F, game.atlas.createSprite("btn"), game.atlas.createSprite("btn_down"), GameRoot.font30, "Easy", new Control.ControlListener() {
            public void onPress() {
                GameRoot.playSound(GameRoot.clickSound);
                game.audioPanel.consumeClose();
                TournamentScreen2.this.rounds4Mode = 0.75F;
                TournamentScreen2.this.rounds3Mode = 0.0F;
            }

            public void onTap() {
            }

            public void onRelease() {
            }
        }));



        this.buttons.add(new LabelControl(690.0F, 330.0F, 150.0F, 60.0F, game.atlas.createSprite("btn"), game.atlas.createSprite("btn_down"), GameRoot.font30, "Normal", new Control.ControlListener() {
            public void onPress() {
                GameRoot.playSound(GameRoot.clickSound);
                game.audioPanel.consumeClose();
                TournamentScreen2.this.rounds4Mode = 1.0F;
                TournamentScreen2.this.rounds3Mode = 0.0F;
            }

            public void onTap() {
            }

            public void onRelease() {
            }
        }));



        this.buttons.add(new LabelControl(510.0F, 250.0F, 150.0F, 60.0F, game.atlas.createSprite("btn"), game.atlas.createSprite("btn_down"), GameRoot.font30, "Hard", new Control.ControlListener() {
            public void onPress() {
                GameRoot.playSound(GameRoot.clickSound);
                game.audioPanel.consumeClose();
                TournamentScreen2.this.rounds4Mode = 2.0F;
                TournamentScreen2.this.rounds3Mode = 0.0F;
            }

            public void onTap() {
            }

            public void onRelease() {
            }
        }));




        this.buttons.add(new LabelControl(690.0F, 250.0F, 150.0F, 60.0F, game.atlas.createSprite("btn"), game.atlas.createSprite("btn_down"), GameRoot.font30, "Extreme", new Control.ControlListener() {
            public void onPress() {
                GameRoot.playSound(GameRoot.clickSound);
                game.audioPanel.consumeClose();
                TournamentScreen2.this.rounds4Mode = 3.0F;
                TournamentScreen2.this.rounds3Mode = 0.0F;
            }

            public void onTap() {
            }

            public void onRelease() {
            }
        }));



        // Read before adding, so it equals the start button's index, 8 after the eight difficulty
        // buttons.
        this.startIndex = this.buttons.size();
        this.buttons.add(new LabelControl(400.0F, 40.0F, 320.0F, 60.0F, game.atlas.createSprite("btn"), game.atlas.createSprite("btn_down"), GameRoot.font35, "Start Tournament", new Control.ControlListener() {
            public void onPress() {
                GameRoot.playSound(GameRoot.clickSound);
                game.audioPanel.consumeClose();
                TournamentScreen2.this.settings.gameMode = TournamentMatch.MODE_TOURNAMENT;
                TournamentScreen2.this.settings.teamMatch = false;
                // A zero rounds3Mode sends the start into the 4-round path.
                if (TournamentScreen2.this.rounds3Mode == 0.0F) {
                    if (TournamentScreen2.this.characterCount >= 16) {
                        // settings.threeRounds records which column was chosen: false for 4 rounds,
                        // true for 3 rounds.
                        TournamentScreen2.this.settings.threeRounds = false;
                        // Multipliers map to difficulty as 0.75 to -1, 1 to 0, 2 to 1 and 3 to 2;
                        // exact float comparison works because only these literals are stored.
                        if (TournamentScreen2.this.rounds4Mode == 0.75F) {
                            TournamentScreen2.this.settings.difficulty = -1;
                        } else if (TournamentScreen2.this.rounds4Mode == 1.0F) {
                            TournamentScreen2.this.settings.difficulty = 0;
                        } else if (TournamentScreen2.this.rounds4Mode == 2.0F) {
                            TournamentScreen2.this.settings.difficulty = 1;
                        } else if (TournamentScreen2.this.rounds4Mode == 3.0F) {
                            TournamentScreen2.this.settings.difficulty = 2;
                        }
                        game.setScreen(new CharacterSelectScreen(game, 0, TournamentScreen2.this.settings, false));
                    } else {
                        // With 12 characters the message asks for 4 more.
                        TournamentScreen2.this.messageBox.show("Purchase " + (16 - TournamentScreen2.this.characterCount) + " more character(s) to play a 4-Round tournament");
                    }
                } else if (TournamentScreen2.this.rounds4Mode == 0.0F) {
                    TournamentScreen2.this.settings.threeRounds = true;
                    if (TournamentScreen2.this.rounds3Mode == 0.75F) {
                        TournamentScreen2.this.settings.difficulty = -1;
                    } else if (TournamentScreen2.this.rounds3Mode == 1.0F) {
                        TournamentScreen2.this.settings.difficulty = 0;
                    } else if (TournamentScreen2.this.rounds3Mode == 2.0F) {
                        TournamentScreen2.this.settings.difficulty = 1;
                    } else if (TournamentScreen2.this.rounds3Mode == 3.0F) {
                        TournamentScreen2.this.settings.difficulty = 2;
                    }
                    game.setScreen(new CharacterSelectScreen(game, 0, TournamentScreen2.this.settings, false));
                }
            }

            public void onTap() {
            }

            public void onRelease() {
            }
        }));




        // Back arrow: records a main menu as pendingScreen and marks leaving, then switches to a
        // new MainMenuScreen straight away.
        this.buttons.add(new SpriteControl(60.0F, 55.0F, game.atlas.createSprite("left"), new Control.ControlListener() {
            public void onTap() {
            }

            public void onPress() {
                game.audioPanel.consumeClose();
                TournamentScreen2.this.pendingScreen = new MainMenuScreen(game);
                TournamentScreen2.this.leaving = true;
                TournamentScreen2.this.unusedTimer = 0.0F;
                TournamentScreen2.this.selectedIndex = 1;
                game.setScreen(new MainMenuScreen(game));
            }

            public void onRelease() {
            }
        }));

        // Audio panel buttons go last so startIndex still points at the start button; they share
        // this screen's draw loop and input processor.
        this.buttons.addAll(game.audioPanel.buttons);
        // Replaces the global input processor with one built over this list and the camera.
        Gdx.input.setInputProcessor(new ControlInput(this.buttons, this.camera));
    }

    /**
     * Draws the controls in list order each time it is called, skipping only the start button
     * while nothing is picked.
     */
    private void updateButtons() {
        if (this.buttons.size() > 0) {
            for (int i = 0; i < this.buttons.size(); i++) {
                // the start button only shows once a difficulty has been picked
                if (i == this.startIndex) {
                    if ((this.rounds3Mode != 0.0F) || (this.rounds4Mode != 0.0F)) {
                        ((Control) this.buttons.get(i)).draw();
                    }
                } else {
                    ((Control) this.buttons.get(i)).draw();
                }
            }
        }
    }

    public void show() {
    }

    public void resume() {
    }

    public void resize(int width, int height) {
    }

    public void dispose() {
    }


    /**
     * Draws back to front inside one batch: backdrop, shade, both panels, the divider, the column
     * text, the buttons, the audio panel and the message box last, on top.
     */
    public void render(float delta) {
        this.elapsed += delta;
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.camera.update();
        GameRoot.batch.setProjectionMatrix(this.camera.combined);
        GameRoot.batch.begin();
        this.game.background.draw(GameRoot.batch);
        GameRoot.drawCentered(this.game.backgroundShade, 400.0F, 240.0F);
        animatePanel(delta, this.panel3, 200.0F);
        animatePanel(delta, this.panel4, 600.0F);
        // Divider between the columns, stretched four times vertically at the screen centre.
        GameRoot.drawCenteredScaledXY(this.lineSmallSprite, 400.0F, 250.0F, 1.0F, 4.0F);
        // Column text waits until the left panel is three quarters grown.
        if (this.panel3.progress >= 0.75F) {
            GameRoot.drawTextCentered(GameRoot.font35, "3 - Rounds", 200.0F, 410.0F);
            GameRoot.drawTextRight(GameRoot.font25, "1st Prize:", 200.0F, 160.0F);
            GameRoot.drawTextRight(GameRoot.font20, "2nd Prize:", 200.0F, 130.0F);
            if (this.rounds3Mode != 0.0F) {
                // The 1st prize is threeRoundPrize times the multiplier, truncated to an int, and the
                // 2nd prize is half of that. For example, with a threeRoundPrize of 200, Easy (0.75)
                // shows 150 and 75.
                GameRoot.drawTextLeft(GameRoot.font25, "" + (int) (this.settings.threeRoundPrize * this.rounds3Mode), 220.0F, 160.0F);
                GameRoot.drawTextLeft(GameRoot.font20, "" + (int) (0.5F * (this.settings.threeRoundPrize * this.rounds3Mode)), 220.0F, 130.0F);
            }
        }
        if (this.panel4.progress >= 0.75F) {
            GameRoot.drawTextCentered(GameRoot.font35, "4 - Rounds", 600.0F, 410.0F);
            GameRoot.drawTextRight(GameRoot.font25, "1st Prize:", 600.0F, 160.0F);
            GameRoot.drawTextRight(GameRoot.font20, "2nd Prize:", 600.0F, 130.0F);
            if (this.rounds4Mode != 0.0F) {
                // Same as the 3-round prizes but from fourRoundPrize; with 300 and Hard (2) it
                // shows 600 and 300.
                GameRoot.drawTextLeft(GameRoot.font25, "" + (int) (this.settings.fourRoundPrize * this.rounds4Mode), 620.0F, 160.0F);
                GameRoot.drawTextLeft(GameRoot.font20, "" + (int) (0.5F * (this.settings.fourRoundPrize * this.rounds4Mode)), 620.0F, 130.0F);
            }
        }
        // Buttons appear only once the right panel is three quarters grown, which is also the
        // earliest the start button can show.
        if (this.panel4.progress >= 0.75F) {
            updateButtons();
        }

        this.game.audioPanel.update(delta);
        // The message box gets twice the frame time, so its animation runs at double speed.
        this.messageBox.render(delta * 2.0F);
        GameRoot.batch.end();
    }

    public void hide() {
    }


    public void pause() {
        // Only sets finished; nothing else changes on pause.
        this.finished = true;
    }


    /**
     * Grows or shrinks one panel and draws it at (x, 260). render calls this once per panel, so
     * while entering slideOffset rises by 4 times delta for each panel past 0.75 in a frame.
     */
    public void animatePanel(float delta, SunburstBackground panel, float x) {
        float y;
        if (this.entering) {
            panel.expand(delta);
            y = 260.0F;
            panel.draw(x, y);
            if (panel.progress >= 0.75F) {
                this.slideOffset = GameRoot.addClamped(delta * 4.0F, this.slideOffset);
            }
        } else {
            // When not entering, slideOffset is run down at 6 times delta first, and the panel
            // only contracts once it reaches zero.
            if (this.slideOffset > 0.0F) {
                this.slideOffset = GameRoot.addClamped(-delta * 6.0F, this.slideOffset);
            } else {
                panel.contract(delta);
            }
            y = 260.0F;
            panel.draw(x, y);


        }

    }
}
