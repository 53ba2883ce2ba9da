/*
 * Plays the title intro over the shared background each frame. render() calls animate() only after
 * show(), and animate() uses progress, phase and touched to pick what to draw. advance() moves
 * progress toward 1. When a step completes, animate() resets progress and either moves to another
 * phase or switches screens. The constructor builds the title sprites, copies the audio panel's
 * buttons and registers the touch listener, so input is live before the first frame.
 */
package screens;

import app.progress.Game;
import app.timer.Control;
import app.timer.ControlInput;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

/**
 * Title intro screen. Any touch resets the animation to phase 0 and plays it in reverse, then
 * switches to a MainMenuScreen.
 */
public class IntroScreen implements Screen {

    /**
     * Built in setupInput() from buttons and the camera.
     */
    ControlInput stage;

    private Sprite titleSprite;

    /**
     * Phase numbers matched by the switch in animate(); phase 3 is written there as a literal.
     */
    private final int startIndex = 0;
    private final int middleIndex = 1;
    private final int endIndex = 2;

    /**
     * Raw list filled with audioPanel's buttons in setupInput(); elements are cast to Control when
     * they are drawn or scaled.
     */
    ArrayList buttons = new ArrayList();
    /**
     * Fraction of the current step, kept in 0 to 1 by advance(); reset to 0 whenever a step
     * completes or the screen is touched.
     */
    float progress = 0;
    int phase = 0;
    boolean started = false;

    Screen nextScreen = null;

    /**
     * Set by the touch listener and passed to animate() as reverse; nothing here clears it, so
     * once touched the animation stays in reverse.
     */
    boolean touched = false;
    boolean finished = false;
    /**
     * True when the atlas stores introtitle rotated, in which case the region's width is the
     * title's on-screen height and the sprite must be turned 90 degrees.
     */
    boolean titleRotated = false;

    float elapsedTime = 0;

    private final GameRoot game;
    private OrthographicCamera camera;

    /**
     * Shared region that animate() crops each frame; titleHeight keeps the full uncropped height
     * so each crop is a fraction of it.
     */
    TextureRegion region;
    float titleHeight;

    private Sprite titleBounds;
    Sprite line, fade;

    InputAdapter inputListener;

    /**
     * loadTitle() must run before region is built from titleSprite, and setupInput() fills buttons
     * before any phase that scales them.
     */
    IntroScreen(final GameRoot game) {
        this.game = game;

        camera = new OrthographicCamera();
        camera.setToOrtho(false, 800, 480);

        loadTitle();
        setupInput(game);

        // findRegion returns null when the atlas has no introtitle region, and reading rotate
        // would then throw.
        if (game.atlas.findRegion("introtitle").rotate) {
            titleRotated = true;
        }

        region = new TextureRegion(titleSprite);

        // Both branches place the sprite at (400, 200) at full title size; the rotated branch
        // swaps width and height after rotate90 so the bounds match the turned image.
        if (titleRotated) {
            titleHeight = region.getRegionWidth();
            titleBounds = new Sprite(region);
            titleBounds.rotate90(true);
            titleBounds.setBounds(400, 200, region.getRegionHeight(), region.getRegionWidth());
        } else {
            titleHeight = region.getRegionHeight();
            titleBounds = new Sprite(region);
            titleBounds.setBounds(400, 200, region.getRegionWidth(), region.getRegionHeight());
        }

        line = game.atlas.createSprite("white_line");
        fade = game.atlas.createSprite("black_fade_out");
        fade.setSize(240, 40);

        GameRoot.activate(GameRoot.menuMusic);

        // If getCharacters() contains either of these two entries, Game.Profile is switched off; a
        // profile that is already disabled is left alone.
        if (GameRoot.app.getCharacters().contains("200000_ads") || GameRoot.app.getCharacters().contains("no_ads")) {
            if (Game.Profile.isEnabled()) {
                Game.Profile.setEnabled(false);
            }
        }

        // Each touch plays the click, builds a fresh MainMenuScreen and restarts phase 0 from
        // progress 0 in reverse, so a second touch during the shrink restarts it and replaces
        // nextScreen.
        inputListener = new InputAdapter() {
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                game.audioPanel.consumeClose();
                GameRoot.playSound(GameRoot.clickSound);
                nextScreen = new MainMenuScreen(game);
                touched = true;
                progress = 0;
                phase = 0;

                return true;
            }
        };

        // Replaces whatever input processor was active, so from here on touches reach only this
        // listener.
        Gdx.input.setInputProcessor(inputListener);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();

        // The 800 by 480 camera from the constructor sets the coordinates for every draw call
        // below.
        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();

        elapsedTime += delta;
        game.background.draw(game.batch);
        GameRoot.drawCentered(game.backgroundShade, 400, 240);

        // started is set only in show(), so nothing animates before that call.
        if (started) {
            animate(delta, touched);
        }

        // audioPanel is updated every frame inside the batch, even before show().
        game.audioPanel.update(delta);
        game.batch.end();
    }

    // Phase 0 reveals the title, 1 holds it, 2 slides it up while the buttons grow in, 3 holds the menu.
    private void animate(float delta, boolean reverse) {
        // advance() moves progress forward in both directions; in reverse the value drawn is 1 -
        // progress, so progress 0.25 shows the title at 0.75 of its height.
        float time = advance(delta);

        if (reverse) {
            time = 1 - progress;
        }

        switch (phase) {
            case startIndex:
                if (titleRotated) {
                    // Crops the region to a fraction of titleHeight: time 0.5 with titleHeight 200
                    // keeps 100 pixels. The sprite is rebuilt from the cropped region each frame
                    // so the crop shows.
                    region.setRegionWidth((int) (titleHeight * time));
                    titleBounds = new Sprite(region);
                    titleBounds.rotate90(true);
                    titleBounds.setBounds(400, 200, region.getRegionHeight(), region.getRegionWidth());
                    GameRoot.drawCentered(titleBounds, 400, 100 + region.getRegionHeight() / 2);
                } else {
                    // The unrotated title is cropped by region height instead of width.
                    region.setRegionHeight((int) (titleHeight * time));

                    titleBounds = new Sprite(region);
                    titleBounds.setBounds(400, 50, region.getRegionWidth(), region.getRegionHeight());
                    GameRoot.drawCentered(titleBounds, 400, 50 + region.getRegionWidth() / 2);
                }

                // Going forward, a finished reveal moves to phase 1; in reverse the title has
                // shrunk to nothing and the stored MainMenuScreen is shown.
                if (progress >= 1) {
                    progress = 0;
                    if (!reverse) {
                        phase++;
                    } else {
                        game.setScreen(nextScreen);
                    }
                }
                break;

            // Only draws the title at the size phase 0 left it; this case changes neither progress
            // nor phase.
            case middleIndex:
                if (titleRotated) {
                    GameRoot.drawCentered(titleBounds, 400, 100 + region.getRegionHeight() / 2);
                } else {
                    GameRoot.drawCentered(titleBounds, 400, 50 + region.getRegionWidth() / 2);
                }
                break;

            // buttons must hold at least two controls, taken from audioPanel.buttons. Otherwise
            // get(1) throws.
            case endIndex:
                // The title rises by 100 * time above its base position while both buttons widen
                // from 0 to full scale along x.
                if (titleRotated) {
                    GameRoot.drawCentered(titleBounds, 400, region.getRegionHeight() / 2 + 200 + 100 * time);
                } else {
                    GameRoot.drawCentered(titleBounds, 400, region.getRegionWidth() / 2 + 150 + 100 * time);
                }

                ((Control) buttons.get(0)).setScale(time, 1);
                ((Control) buttons.get(1)).setScale(time, 1);

                drawButtons();

                // In reverse, the two decrements go from phase 2 straight to phase 0, skipping
                // phase 1; going forward moves on to phase 3.
                if (progress >= 1) {
                    progress = 0;
                    if (reverse) {
                        phase--;
                        phase--;
                    } else {
                        phase++;
                    }

                }
                break;
            // Final state: title at its raised position and buttons at the scale phase 2 left
            // them.
            case 3:
                if (titleRotated) {
                    GameRoot.drawCentered(titleBounds, 400, 300 + region.getRegionHeight() / 2);
                } else {
                    GameRoot.drawCentered(titleBounds, 400, 250 + region.getRegionWidth() / 2);
                }

                drawButtons();
                break;
        }
    }

    /**
     * Adds four times the frame time, so a full step lasts 0.25 s: with delta 0.1, progress goes
     * 0.4, 0.8, then 1.2, which is clamped to 1.
     */
    private float advance(float delta) {
        float f = progress + delta * 4f;
        progress = f;

        if (progress > 1) {
            progress = 1;
            return 1;
        }
        return f;
    }

    /**
     * addAll copies references, so buttons holds the panel's own Control objects and scaling them
     * in animate() also scales them in the panel.
     */
    private void setupInput(final GameRoot game) {
        buttons.addAll(game.audioPanel.buttons);
        stage = new ControlInput(buttons, camera);
    }

    private void loadTitle() {
        titleSprite = game.atlas.createSprite("introtitle");
    }

    private void drawButtons() {
        if (buttons.size() > 0) {
            for (int i = 0; i < buttons.size(); i++) {
                ((Control) buttons.get(i)).draw();
            }
        }
    }

    @Override
    public void show() {
        // Lets render() start animating; touches can already set touched before this, since the
        // listener is registered in the constructor.
        started = true;
    }

    @Override
    public void hide() {
        // Sets font25 back to full opacity and keeps its red, green and blue.
        GameRoot.font25.setColor(GameRoot.font25.getColor().r, GameRoot.font25.getColor().g, GameRoot.font25.getColor().b, 1);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void dispose() {
    }
}
