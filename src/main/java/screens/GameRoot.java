/*
 * Serves as the libGDX application root and holds app-wide static drawing and audio state used by
 * the screens: one SpriteBatch, fonts at fixed pixel sizes, sounds, music and one shared
 * GlyphLayout. create loads the profile through Game, builds the fonts from two TTF files and then
 * shows SplashScreen. Both pause and dispose save the profile. The drawing helpers place sprites
 * and text by a centre point, and the sound helpers scale volume by the profile level divided by
 * 6.
 */
package screens;

import app.core.GameContext;
import app.progress.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class GameRoot extends com.badlogic.gdx.Game {
    public static SpriteBatch batch;
    public static BitmapFont font40;
    public static BitmapFont font35;
    public static BitmapFont font30;
    public static BitmapFont font25;
    public static BitmapFont font20;
    public static BitmapFont font16;
    public static BitmapFont scriptFont90;
    public TextureAtlas atlas;
    public static TournamentHost app;
    public static Music menuMusic;
    public static Sound clickSound;
    public static Sound backClickSound;
    public static Sound menuOpenSound;
    public static Sound menuCloseSound;
    public static Sound punchHitSound;
    public static Sound punchMissSound;
    public static Sound swordHitSound;
    public static Sound swordMissSound;
    public static Sound guardHitSound;
    public static Sound guardBreakSound;
    public static Sound groundHitSound;
    public static Sound superIntroSound;
    public static Sound teleportSound;
    public static Sound jumpSound;
    public static Sound landSound;
    public static Sound standUpSound;
    public static Sound impactSound;
    public static Sound smallExplosionSound;
    public static Sound chargeIntroSound;
    public static Sound chargeLoopSound;
    public static Sound chargePointSound;
    public static Sound lightningSound;
    public static Sound powerDownSound;
    public static Sound unlockSound;
    /**
     * A single layout is reused for every text measurement, so each drawText call overwrites the
     * width and height left by the previous one.
     */
    public static GlyphLayout layout = new GlyphLayout();

    /**
     * Draws through the static batch, so batch.begin must already have been called; the given
     * point becomes the sprite's centre, for example a 64x32 sprite at (100, 50) is placed at (68,
     * 34).
     */
    public static void drawCentered(Sprite sprite, float acx, float acy) {
        sprite.setPosition(acx - sprite.getWidth() / 2.0f, acy - sprite.getHeight() / 2.0f);
        sprite.draw(batch);
    }

    /**
     * setScale stays on the sprite, so later drawCentered calls on the same sprite keep this scale
     * until it is reset.
     */
    public static void drawCenteredScaled(Sprite sprite, float acx, float acy, float scale) {
        sprite.setPosition(acx - sprite.getWidth() / 2.0f, acy - sprite.getHeight() / 2.0f);
        sprite.setScale(scale);
        sprite.draw(batch);
    }

    public static void drawCenteredScaledXY(Sprite sprite, float acx, float acy, float stretchX, float stretchY) {
        sprite.setPosition(acx - sprite.getWidth() / 2.0f, acy - sprite.getHeight() / 2.0f);
        sprite.setScale(stretchX, stretchY);
        sprite.draw(batch);
    }

    /**
     * setBounds resizes the sprite to layoutWidth by layoutHeight around the given centre, and the
     * rotation stays on the sprite afterwards.
     */
    public static void drawRotated(Sprite sprite, float layoutX, float layoutY, float layoutWidth, float layoutHeight, float rotation) {
        sprite.setBounds(layoutX - layoutWidth / 2.0f, layoutY - layoutHeight / 2.0f, layoutWidth, layoutHeight);
        sprite.setRotation(rotation);
        sprite.draw(batch);
    }

    /**
     * font.draw treats y as the top of the text, so adding half the measured height centres it
     * vertically: with height 20 and y 100, the top is drawn at 110.
     */
    public static void drawTextCentered(BitmapFont font, String text, float x, float y) {
        getLayout().setText(font, text);
        font.draw(batch, text, x - getLayout().width / 2.0f, y + getLayout().height / 2.0f);
    }

    public static void drawTextLeft(BitmapFont font, String text, float x, float y) {
        getLayout().setText(font, text);
        font.draw(batch, text, x, y + getLayout().height / 2.0f);
    }

    public static void drawTextRight(BitmapFont font, String text, float x, float y) {
        getLayout().setText(font, text);
        font.draw(batch, text, x - getLayout().width, y + getLayout().height / 2.0f);
    }

    /**
     * Recreates the layout if the static field has been set to null.
     */
    public static GlyphLayout getLayout() {
        if (layout == null) {
            layout = new GlyphLayout();
        }
        return layout;
    }

    /**
     * The profile level maps to volume as level / 6, so 6 plays at full volume and 0 is silent;
     * the returned id identifies the playing instance.
     */
    public static long loopSound(Sound sound) {
        return sound.loop(Game.Profile.getSfxLevel() / 6.0f);
    }

    public static long playSound(Sound sound) {
        return sound.play(Game.Profile.getSfxLevel() / 6.0f);
    }

    /**
     * Does nothing if the music is already playing, so repeated calls neither restart it nor
     * reapply the volume.
     */
    public static void activate(Music music) {
        if (!music.isPlaying()) {
            music.setLooping(true);
            music.setVolume(Game.Profile.getMusicLevel() / 6.0f);
            music.play();
        }
    }

    /**
     * The host is kept in the static app field, so it can be reached without a GameRoot reference.
     */
    public GameRoot(TournamentHost tournamentHost) {
        app = tournamentHost;
    }

    /**
     * Adds and clamps to [0, 1]: value 0.9 with amount 0.25 gives 1.0, and value 0.1 with amount
     * -0.25 gives 0.0.
     */
    public static float addClamped(float amount, float value) {
        float sum = value + amount;
        if (sum > 1.0f) {
            return 1.0f;
        }
        if (sum < 0.0f) {
            return 0.0f;
        }
        return sum;
    }

    public GameContext ui = new GameContext();
    Sprite background, backgroundShade;
    AudioPanel audioPanel;

    @Override
    public void pause() {
        // The profile is saved before libGDX's own pause handling runs.
        Game.save();
        super.pause();
    }

    @Override
    public void create() {
        // Game is initialized and loaded before any fonts or screens are created.
        Game.initialize();
        Game.load();
        batch = new SpriteBatch();
        FreeTypeFontGenerator canvasGenerator = new FreeTypeFontGenerator(Gdx.files.internal("NanumGothicCodingBold.ttf"));
        // One parameter object is reused, and its size is changed before each generateFont call.
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 40;
        font40 = canvasGenerator.generateFont(parameter);
        parameter.size = 35;
        font35 = canvasGenerator.generateFont(parameter);
        parameter.size = 30;
        font30 = canvasGenerator.generateFont(parameter);
        parameter.size = 25;
        font25 = canvasGenerator.generateFont(parameter);
        parameter.size = 20;
        font20 = canvasGenerator.generateFont(parameter);
        parameter.size = 16;
        font16 = canvasGenerator.generateFont(parameter);
        // Fonts already generated keep their own textures, so the generator can be disposed once
        // its sizes are made.
        canvasGenerator.dispose();
        FreeTypeFontGenerator titleGenerator = new FreeTypeFontGenerator(Gdx.files.internal("FREESCPT.TTF"));
        parameter.size = 90;
        scriptFont90 = titleGenerator.generateFont(parameter);
        titleGenerator.dispose();
        setScreen(new SplashScreen(this));
    }

    @Override
    public void dispose() {
        // Saving comes first, and each resource is null-checked because dispose may run before
        // create has assigned them all.
        Game.save();
        if (batch != null) {
            batch.dispose();
        }
        if (atlas != null) {
            atlas.dispose();
        }
        if (font40 != null) {
            font40.dispose();
        }
        if (font35 != null) {
            font35.dispose();
        }
        if (font30 != null) {
            font30.dispose();
        }
        if (font25 != null) {
            font25.dispose();
        }
        if (font20 != null) {
            font20.dispose();
        }
        if (font16 != null) {
            font16.dispose();
        }
        if (scriptFont90 != null) {
            scriptFont90.dispose();
        }
        if (ui != null) {
            ui.dispose();
        }
    }

    @Override
    public void render() {
        // Delegates to the current screen's render.
        super.render();
    }
}
