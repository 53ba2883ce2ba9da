package screens;

import app.timer.CircleControl;
import app.timer.Control;
import app.timer.ControlInput;
import app.timer.SpriteControl;

import java.util.ArrayList;

public class CreditsScreen implements P.q_2 {
    Game game;
    private final Z.i_2 camera;
    private ControlInput stage;

    ArrayList widgets = new ArrayList();

    boolean exiting = false;

    String creditsText;

    /**
     * scrollY starts at 470 and rises one unit per drawn frame until it reaches scrollLimit, the
     * text height plus 20.
     */
    float scrollY = 470, scrollLimit;
    Scroller scroller;

    public CreditsScreen(final Game game) {
        this.game = game;

        camera = new Z.i_2();
        camera.f(false, 800, 480);

        buildWidgets(game);

        creditsText = P.i_2.e.a("credits.txt").r();
        Game.getLayout().setText(Game.font16, creditsText);
        scrollLimit = Game.getLayout().height + 20;
        scroller = new Scroller(470, Game.getLayout().height);
    }

    private void buildWidgets(final Game game) {
        widgets.add(new CircleControl(400, 240, 560, 480, new Control.ControlListener() {
            @Override
            public void onRelease() {
                scroller.sample(stage.touchPoint);
            }

            @Override
            public void onPress() {
                // Records the touch and the current scroll, so a drag continues from where the
                // text is.
                scroller.begin(stage.touchPoint, scrollY);
                P.i_2.a.b("Credits", "y = " + scrollY);
            }

            @Override
            public void onTap() {

            }
        }));
        widgets.add(new SpriteControl(60, 55, game.atlas.createSprite("left"), new Control.ControlListener() {
            @Override
            public void onRelease() {

            }

            @Override
            public void onPress() {
                // Closes the audio panel before switching to the result screen.
                game.audioPanel.close();
                ResultScreen r = new ResultScreen(game);
                r.state = 2;
                game.f(r);
            }

            @Override
            public void onTap() {

            }
        }));
        // The audio panel's widgets share this input list and are drawn with this screen's own
        // widgets.
        widgets.addAll(game.audioPanel.widgets);

        stage = new ControlInput(widgets, camera);
    }

    // Draws one frame and scrolls the credits text.
    @Override
    public void g(float delta) {
        // While dragging, scrollY follows the touch. Direction 1 is capped with min at
        // scroller.height, and the other direction with max at scroller.baseReach.
        if (scroller.needsSample) {
            scroller.update(stage.touchPoint);
            if (scroller.swiped)
                if (scroller.direction == 1)
                    scrollY = Math.min(scroller.timeOffset + stage.touchPoint.h, scroller.height);
                else
                    scrollY = Math.max(scroller.timeOffset - stage.touchPoint.h, scroller.baseReach);
        }
        else
        {
            // After release, scale steps up by 4 * delta until it reaches 1. The extra 10 * (1 -
            // scale) offset shrinks to 0 as it does.
            if (scroller.scale < 1) {
                scroller.scale = Game.addClamped(4 * delta, scroller.scale);
                if (scroller.direction == 1)
                    scrollY = Math.min(stage.touchPoint.h + (10 * (1 - scroller.scale)), scroller.height);
                else
                    scrollY = Math.max(stage.touchPoint.h - (10 * (1 - scroller.scale)), scroller.baseReach);
            }
        }

        P.i_2.g.glClearColor(0, 0, 0, 1);
        // color buffer bit
        P.i_2.g.glClear(16384);
        camera.e();
        Game.batch.setProjectionMatrix(camera.f);
        Game.batch.begin();

        game.leftSprite.draw(Game.batch);

        Game.drawCentered(game.rightSprite, 400, 240);

        Game.drawCentered(game.rightSprite, 400, 240);

        game.audioPanel.draw(delta);

        // Post-increment: this frame draws the current value and the next frame is one higher, so
        // the scroll speed follows the frame rate.
        Game.font16.draw(Game.batch, creditsText, 50, scrollY < scrollLimit ? scrollY++ : scrollY);

        for (int i = 0; i < widgets.size(); i++)
            ((Control) widgets.get(i)).draw2();

        Game.batch.end();
    }

    @Override
    public void c(int width, int height) {

    }

    // Takes over input when the screen is shown.
    @Override
    public void q() {
        exiting = true;
        P.i_2.d.c(stage);
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }
}
