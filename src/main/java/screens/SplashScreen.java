/*
 * Shows a splash image while the assets queued in show() load through game.ui, which update()
 * polls once per frame. On the frame the poll returns true, update() builds the shared background
 * sprites on game and stores every sound in static GameRoot fields. It then creates the AudioPanel
 * and replaces this screen with DailyRewardScreen or IntroScreen. Until then, the word Loading is
 * drawn with a dot count that cycles from 0 to 3.
 */
package screens;

import app.progress.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Splash screen that shows animated loading dots until game.ui.update() returns true, then fetches the
 * assets, runs the daily check and picks the next screen.
 */
public class SplashScreen implements Screen {

    /**
     * Seconds since the first update(), used to cycle the loading dots.
     */
    float elapsed = 0f;
    /**
     * Starts as one dot and is rebuilt only when the dot count changes.
     */
    String dots = ".";
    int lastCount = 0;
    final GameRoot game;

    private OrthographicCamera camera;
    private Texture splashTexture;
    private Sprite splashSprite;

    public SplashScreen(final GameRoot game) {
        this.game = game;
        camera = new OrthographicCamera();
        camera.setToOrtho(false, 800, 480);

        // Texture owned by this screen and released in dispose().
        splashTexture = new Texture(Gdx.files.internal("splash.jpg"));
        splashSprite = new Sprite(splashTexture);
    }

    private void update(float dt) {
        elapsed += dt;

        // Checked every frame; the branch below runs on the first frame the poll returns true,
        // after which setScreen() replaces this screen.
        if (game.ui.update()) {
            game.atlas = game.ui.get("vfx.txt", TextureAtlas.class);
            game.background = game.atlas.createSprite("bg1");
            // Centers the background on (400, 240), the middle of the 800 by 480 view.
            game.background.setPosition(400 - game.background.getWidth() / 2, 240 - game.background.getHeight() / 2);

            game.backgroundShade = game.atlas.createSprite("table_bg_black");
            // The shade sprite is stretched 12.5 by 7.5 times and drawn at 60% opacity.
            game.backgroundShade.setScale(12.5f, 7.5f);
            game.backgroundShade.setAlpha(0.6f);

            // The atlas and every sound are fetched in this one frame. Each name fetched here must
            // also be queued in show() with the same type.
            loadSounds();

            // checkDailyReward() also writes the new streak and day to the profile, so it is
            // called only here, once.
            if (!checkDailyReward()) {
                game.setScreen(new IntroScreen(game));
            } else {
                game.setScreen(new DailyRewardScreen(game));
            }
        } else {
            // The dots cycle every 0.8 s: elapsed 0.5 gives 2 dots, and elapsed 0.9 gives 0, an
            // empty string. Because lastCount starts at 0, the initial single dot stays until the
            // count first changes.
            int count = (int) (elapsed / 0.2) % 4;
            if (lastCount != count) {
                dots = "";
                for (int i = 0; i < count; i++) {
                    dots += ".";
                }

                lastCount = count;
            }
        }
    }

    /**
     * Each queued sound goes into its own static GameRoot field; AudioPanel is created last, after
     * every sound field is set.
     */
    private void loadSounds() {
        GameRoot.menuMusic = game.ui.get("music.mp3", Music.class);
        GameRoot.clickSound = game.ui.get("click.ogg", Sound.class);
        GameRoot.backClickSound = game.ui.get("backclick.ogg", Sound.class);
        GameRoot.menuOpenSound = game.ui.get("menuopen.ogg", Sound.class);
        GameRoot.menuCloseSound = game.ui.get("menuclose.ogg", Sound.class);
        GameRoot.punchHitSound = game.ui.get("punchhit.ogg", Sound.class);
        GameRoot.punchMissSound = game.ui.get("punchmiss.ogg", Sound.class);
        GameRoot.swordHitSound = game.ui.get("swordhit.ogg", Sound.class);
        GameRoot.swordMissSound = game.ui.get("swordmiss.ogg", Sound.class);
        GameRoot.guardHitSound = game.ui.get("guardhit.ogg", Sound.class);
        GameRoot.guardBreakSound = game.ui.get("guardbreak.ogg", Sound.class);
        GameRoot.groundHitSound = game.ui.get("groundhit.ogg", Sound.class);
        GameRoot.superIntroSound = game.ui.get("superintro.ogg", Sound.class);
        GameRoot.teleportSound = game.ui.get("teleport.ogg", Sound.class);
        GameRoot.jumpSound = game.ui.get("jump.ogg", Sound.class);
        GameRoot.landSound = game.ui.get("land.ogg", Sound.class);
        GameRoot.standUpSound = game.ui.get("standup.ogg", Sound.class);
        GameRoot.impactSound = game.ui.get("impact2.ogg", Sound.class);
        GameRoot.smallExplosionSound = game.ui.get("smallexplosion.ogg", Sound.class);
        GameRoot.chargeIntroSound = game.ui.get("chargeintro.ogg", Sound.class);
        GameRoot.chargeLoopSound = game.ui.get("chargeloop.ogg", Sound.class);
        GameRoot.chargePointSound = game.ui.get("chargepoint.ogg", Sound.class);
        GameRoot.lightningSound = game.ui.get("lightning.ogg", Sound.class);
        GameRoot.powerDownSound = game.ui.get("powerdown.ogg", Sound.class);
        GameRoot.unlockSound = game.ui.get("unlock.ogg", Sound.class);

        game.audioPanel = new AudioPanel(game);
    }

    // Advances the consecutive-day streak (capped at 4) and reports whether today is a new day.
    private boolean checkDailyReward() {
        // Uses the default time zone. Only the day of the year is kept, so consecutive days are
        // recognized within one calendar year.
        Calendar today = new GregorianCalendar();
        today.setTime(new Date());
        int dayOfYear = today.get(Calendar.DAY_OF_YEAR);

        // A stored day different from today counts as a new day and returns true; the same day
        // returns false and changes nothing.
        if (Game.Profile.getLastDailyDay() != dayOfYear) {
            int count = Game.Profile.getDailyStreak();

            // Example: last day 100, today 101, streak 3 becomes 4. Any gap, including the change
            // from day 365 to day 1, sets the streak to 0.
            if (dayOfYear == Game.Profile.getLastDailyDay() + 1) {
                Game.Profile.setDailyStreak(++count);
            } else {
                Game.Profile.setDailyStreak(0);
            }

            // A streak that would reach 5 is saved as 4, so the stored value stays within 0 to 4.
            if (count >= 5) {
                Game.Profile.setDailyStreak(4);
            }

            Game.Profile.setLastDailyDay(dayOfYear);
            return true;
        } else {
            return false;
        }
    }

    private void draw(float dt) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();

        // Draws the splash centered and stretched 1.75 by 1.875 times.
        GameRoot.drawCenteredScaledXY(splashSprite, 400, 240, 1.75f, 1.875f);

        if (!game.ui.isFinished()) {
            GameRoot.drawTextLeft(GameRoot.font20, "Loading" + dots, 20, 20);
        } else {
            GameRoot.font40.draw(game.batch, "Done loading, Tap screen to continue", 1250, 500);
        }

        game.batch.end();
    }

    @Override
    public void render(float delta) {
        // update() may call setScreen(), but draw() still runs for this frame afterwards.
        update(delta);
        draw(delta);
    }

    @Override
    public void show() {
        // Queues every asset that update() and loadSounds() fetch, plus dailyreward.ogg; loading
        // then proceeds across frames as update() polls game.ui.
        game.ui.load("vfx.txt", TextureAtlas.class);
        game.ui.load("music.mp3", Music.class);
        game.ui.load("click.ogg", Sound.class);
        game.ui.load("backclick.ogg", Sound.class);
        game.ui.load("menuopen.ogg", Sound.class);
        game.ui.load("menuclose.ogg", Sound.class);
        game.ui.load("punchhit.ogg", Sound.class);
        game.ui.load("punchmiss.ogg", Sound.class);
        game.ui.load("swordhit.ogg", Sound.class);
        game.ui.load("swordmiss.ogg", Sound.class);
        game.ui.load("guardhit.ogg", Sound.class);
        game.ui.load("guardbreak.ogg", Sound.class);
        game.ui.load("groundhit.ogg", Sound.class);
        game.ui.load("superintro.ogg", Sound.class);
        game.ui.load("teleport.ogg", Sound.class);
        game.ui.load("jump.ogg", Sound.class);
        game.ui.load("land.ogg", Sound.class);
        game.ui.load("standup.ogg", Sound.class);
        game.ui.load("impact2.ogg", Sound.class);
        game.ui.load("smallexplosion.ogg", Sound.class);
        game.ui.load("chargeintro.ogg", Sound.class);
        game.ui.load("chargeloop.ogg", Sound.class);
        game.ui.load("chargepoint.ogg", Sound.class);
        game.ui.load("lightning.ogg", Sound.class);
        game.ui.load("powerdown.ogg", Sound.class);
        game.ui.load("unlock.ogg", Sound.class);
        game.ui.load("dailyreward.ogg", Sound.class);
    }

    @Override
    public void hide() {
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
        // Frees only the splash texture; nothing here unloads the assets held in game.ui.
        splashTexture.dispose();
    }
}
