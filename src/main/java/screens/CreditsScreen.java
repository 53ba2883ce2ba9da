/*
 * Shows the credits text from credits.txt over the menu background and scrolls it upward, both by
 * a slow automatic drift and by touch drags tracked through SwipeTracker. A full-screen control
 * starts the tracker on press and samples it on release. render then moves scrollY with the drag,
 * lets the text glide on after release, and draws it. A back arrow returns to the main menu, and
 * the audio panel's buttons share the same input.
 */
package screens;

import app.timer.CircleControl;
import app.timer.Control;
import app.timer.ControlInput;
import app.timer.SpriteControl;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.ArrayList;

public class CreditsScreen implements Screen {
    GameRoot game;
    private final OrthographicCamera camera;
    private ControlInput stage;

    ArrayList widgets = new ArrayList();

    boolean exiting = false;

    String creditsText;

    /**
     * Starting y of the text's top; scrollLimit, set in the constructor, is where the automatic
     * drift stops.
     */
    float scrollY = 470, scrollLimit;
    SwipeTracker scroller;

    public CreditsScreen(final GameRoot game) {
        this.game = game;

        camera = new OrthographicCamera();
        camera.setToOrtho(false, 800, 480);

        buildWidgets(game);

        creditsText = Gdx.files.internal("credits.txt").readString();
        // The shared layout's height is read straight after setText, before anything else can
        // reuse the layout.
        GameRoot.getLayout().setText(GameRoot.font16, creditsText);
        scrollLimit = GameRoot.getLayout().height + 20;
        scroller = new SwipeTracker(470, GameRoot.getLayout().height);
    }

    private void buildWidgets(final GameRoot game) {
        // Large area centered on the screen that catches drags; it is added first, so the widgets
        // after it are drawn over it.
        widgets.add(new CircleControl(400, 240, 560, 480, new Control.ControlListener() {
            @Override
            public void onRelease() {
                scroller.sample(stage.touchPoint);
            }

            @Override
            public void onPress() {
                scroller.begin(stage.touchPoint, scrollY);
                Gdx.app.log("Credits", "y = " + scrollY);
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
                // Closes the audio panel before switching to the main menu.
                game.audioPanel.consumeClose();
                MainMenuScreen r = new MainMenuScreen(game);
                r.state = 2;
                game.setScreen(r);
            }

            @Override
            public void onTap() {

            }
        }));
        // The audio panel buttons join this screen's list, so ControlInput dispatches to them and
        // render draws them.
        widgets.addAll(game.audioPanel.buttons);

        stage = new ControlInput(widgets, camera);
    }

    // Draws one frame and scrolls the credits text.
    @Override
    public void render(float delta) {
        // While dragging, scrollY follows the touch. Direction 1 is capped with min at
        // scroller.maxScroll, and the other direction with max at scroller.minScroll.
        if (scroller.needsSample) {
            scroller.update(stage.touchPoint);
            // scrollY follows the touch only once the tracker reports a swipe.
            if (scroller.swiped)
                if (scroller.direction == 1)
                    scrollY = Math.min(scroller.dragOffset + stage.touchPoint.y, scroller.maxScroll);
                else
                    scrollY = Math.max(scroller.dragOffset + stage.touchPoint.y, scroller.minScroll);
        }
        else
        {
            // After release, scale steps up by 4 * delta until it reaches 1, and the text glides on
            // by 10 * (1 - scale) a frame, a step that shrinks to 0 as it does.
            if (scroller.scale < 1) {
                scroller.scale = GameRoot.addClamped(4 * delta, scroller.scale);
                if (scroller.direction == 1)
                    scrollY = Math.min(scrollY + (10 * (1 - scroller.scale)), scroller.maxScroll);
                else
                    scrollY = Math.max(scrollY - (10 * (1 - scroller.scale)), scroller.minScroll);
            }
        }

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        GameRoot.batch.setProjectionMatrix(camera.combined);
        GameRoot.batch.begin();

        game.background.draw(GameRoot.batch);

        GameRoot.drawCentered(game.backgroundShade, 400, 240);

        GameRoot.drawCentered(game.backgroundShade, 400, 240);

        game.audioPanel.update(delta);

        // The post-increment draws at the current y and then adds 1, so the text drifts 1 unit a
        // frame until it reaches scrollLimit. Example: a text 1000 high gives a limit of 1020,
        // reached from 470 after 550 frames.
        GameRoot.font16.draw(GameRoot.batch, creditsText, 50, scrollY < scrollLimit ? scrollY++ : scrollY);

        for (int i = 0; i < widgets.size(); i++)
            ((Control) widgets.get(i)).draw();

        GameRoot.batch.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    // Takes over input when the screen is shown.
    @Override
    public void show() {
        exiting = true;
        // Routes touches to this screen's widgets while it is shown.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }
}
