package screens;

import app.progress.Progress;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Splash screen that shows animated loading dots until game.ui.Y() returns true, then fetches the
 * assets, runs the daily check and picks the next screen.
 */
public class SplashScreen implements P.q_2 {

    float elapsed = 0f;
    String dots = ".";
    int lastCount = 0;
    final GameRoot game;

    private Z.i_2 camera;
    private Z.l_2 splashTexture;
    private Sprite splashSprite;

    public SplashScreen(final GameRoot game) {
        this.game = game;
        camera = new Z.i_2();
        // Positions on this screen assume an 800 by 480 space, so 400,240 is the centre.
        camera.f(false, 800, 480);

        splashTexture = new Z.l_2(P.i_2.e.a("splash.jpg"));
        splashSprite = new Sprite(splashTexture);
    }

    private void update(float dt) {
        elapsed += dt;

        if (game.ui.Y()) {
            game.atlas = game.ui.C("vfx.txt", TextureAtlas.class);
            game.leftSprite = game.atlas.createSprite("bg1");
            // Centres bg1 on the 800 by 480 space by taking half the sprite size off the centre
            // point.
            game.leftSprite.setPosition(400 - game.leftSprite.getWidth() / 2, 240 - game.leftSprite.getHeight() / 2);

            game.rightSprite = game.atlas.createSprite("table_bg_black");
            game.rightSprite.setScale(12.5f, 7.5f);
            game.rightSprite.setAlpha(0.6f);

            // The atlas and every sound are fetched in this one frame. Each name fetched here must
            // also be queued in q() with the same type.
            loadSounds();

            // checkDailyReward writes to the profile, so it returns true at most once per day of
            // the year. A second splash on the same day goes to IntroScreen.
            if (!checkDailyReward()) {
                game.f(new IntroScreen(game));
            } else {
                game.f(new DailyRewardScreen(game));
            }
        } else {
            // Cycles 0 to 3 every 0.8 seconds. For example, elapsed 0.5 gives 2.5, which becomes
            // 2, so two dots show. Count 0 gives an empty string.
            int count = (int) (elapsed / 0.2) % 4;
            // The string is rebuilt only when the count changes, not on every frame.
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
     * Results go into static GameRoot fields, so other screens read the sounds from there.
     * AudioPanel is built after every field is set.
     */
    private void loadSounds() {
        GameRoot.timer = game.ui.C("music.mp3", U.a_2.class);
        GameRoot.clickSound = game.ui.C("click.ogg", U.b_2.class);
        GameRoot.backClickSound = game.ui.C("backclick.ogg", U.b_2.class);
        GameRoot.menuOpenSound = game.ui.C("menuopen.ogg", U.b_2.class);
        GameRoot.menuCloseSound = game.ui.C("menuclose.ogg", U.b_2.class);
        GameRoot.punchHitSound = game.ui.C("punchhit.ogg", U.b_2.class);
        GameRoot.punchMissSound = game.ui.C("punchmiss.ogg", U.b_2.class);
        GameRoot.swordHitSound = game.ui.C("swordhit.ogg", U.b_2.class);
        GameRoot.swordMissSound = game.ui.C("swordmiss.ogg", U.b_2.class);
        GameRoot.guardHitSound = game.ui.C("guardhit.ogg", U.b_2.class);
        GameRoot.guardBreakSound = game.ui.C("guardbreak.ogg", U.b_2.class);
        GameRoot.groundHitSound = game.ui.C("groundhit.ogg", U.b_2.class);
        GameRoot.superIntroSound = game.ui.C("superintro.ogg", U.b_2.class);
        GameRoot.teleportSound = game.ui.C("teleport.ogg", U.b_2.class);
        GameRoot.jumpSound = game.ui.C("jump.ogg", U.b_2.class);
        GameRoot.landSound = game.ui.C("land.ogg", U.b_2.class);
        GameRoot.standUpSound = game.ui.C("standup.ogg", U.b_2.class);
        GameRoot.impactSound = game.ui.C("impact2.ogg", U.b_2.class);
        GameRoot.smallExplosionSound = game.ui.C("smallexplosion.ogg", U.b_2.class);
        GameRoot.chargeIntroSound = game.ui.C("chargeintro.ogg", U.b_2.class);
        GameRoot.chargeLoopSound = game.ui.C("chargeloop.ogg", U.b_2.class);
        GameRoot.chargePointSound = game.ui.C("chargepoint.ogg", U.b_2.class);
        GameRoot.lightningSound = game.ui.C("lightning.ogg", U.b_2.class);
        GameRoot.powerDownSound = game.ui.C("powerdown.ogg", U.b_2.class);
        GameRoot.unlockSound = game.ui.C("unlock.ogg", U.b_2.class);

        game.audioPanel = new AudioPanel(game);
    }

    // Advances the consecutive-day streak (capped at 4) and reports whether today is a new day.
    private boolean checkDailyReward() {
        // Only the day of the year is compared and the year is ignored. Going from day 365 to day
        // 1 fails the +1 test, so the streak resets to 0.
        Calendar lastOpen = new GregorianCalendar();
        lastOpen.setTime(new Date());
        int doy = lastOpen.get(Calendar.DAY_OF_YEAR);

        if (Progress.Profile.getLastDay() != doy) {
            int count = Progress.Profile.getStreak();

            // Only a day exactly one after the stored day extends the streak. Any other gap resets
            // it.
            if (doy == Progress.Profile.getLastDay() + 1) {
                Progress.Profile.setStreak(++count);
            } else {
                Progress.Profile.setStreak(0);
            }

            // Only the increment can reach 5, because a streak of 4 becomes 5. Writing 4 here
            // keeps the stored streak in 0..4.
            if (count >= 5) {
                Progress.Profile.setStreak(4);
            }

            // Storing today makes later calls on the same day take the false branch.
            Progress.Profile.setLastDay(doy);
            return true;
        } else {
            return false;
        }
    }

    private void draw(float dt) {
        P.i_2.g.glClearColor(0, 0, 0, 1);
        // GL_COLOR_BUFFER_BIT
        P.i_2.g.glClear(16384);

        camera.e();
        game.batch.setProjectionMatrix(camera.f);
        game.batch.begin();

        GameRoot.drawCenteredScaledXY(splashSprite, 400, 240, 1.75f, 1.875f);

        if (!game.ui.O()) {
            GameRoot.drawTextLeft(GameRoot.font20, "Loading" + dots, 20, 20);
        } else {
            GameRoot.font40.draw(game.batch, "Done loading, Tap screen to continue", 1250, 500);
        }

        game.batch.end();
    }

    @Override
    public void g(float delta) {
        // update runs before draw, so the dots drawn use this frame's elapsed time.
        update(delta);
        draw(delta);
    }

    @Override
    public void q() {
        // Keep this list in step with update and loadSounds: every name fetched there must be
        // queued here with the same class.
        game.ui.Q("vfx.txt", TextureAtlas.class);
        game.ui.Q("music.mp3", U.a_2.class);
        game.ui.Q("click.ogg", U.b_2.class);
        game.ui.Q("backclick.ogg", U.b_2.class);
        game.ui.Q("menuopen.ogg", U.b_2.class);
        game.ui.Q("menuclose.ogg", U.b_2.class);
        game.ui.Q("punchhit.ogg", U.b_2.class);
        game.ui.Q("punchmiss.ogg", U.b_2.class);
        game.ui.Q("swordhit.ogg", U.b_2.class);
        game.ui.Q("swordmiss.ogg", U.b_2.class);
        game.ui.Q("guardhit.ogg", U.b_2.class);
        game.ui.Q("guardbreak.ogg", U.b_2.class);
        game.ui.Q("groundhit.ogg", U.b_2.class);
        game.ui.Q("superintro.ogg", U.b_2.class);
        game.ui.Q("teleport.ogg", U.b_2.class);
        game.ui.Q("jump.ogg", U.b_2.class);
        game.ui.Q("land.ogg", U.b_2.class);
        game.ui.Q("standup.ogg", U.b_2.class);
        game.ui.Q("impact2.ogg", U.b_2.class);
        game.ui.Q("smallexplosion.ogg", U.b_2.class);
        game.ui.Q("chargeintro.ogg", U.b_2.class);
        game.ui.Q("chargeloop.ogg", U.b_2.class);
        game.ui.Q("chargepoint.ogg", U.b_2.class);
        game.ui.Q("lightning.ogg", U.b_2.class);
        game.ui.Q("powerdown.ogg", U.b_2.class);
        game.ui.Q("unlock.ogg", U.b_2.class);
        game.ui.Q("dailyreward.ogg", U.b_2.class);
    }

    @Override
    public void hide() {
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void c(int width, int height) {
    }

    @Override
    public void dispose() {
    }
}
