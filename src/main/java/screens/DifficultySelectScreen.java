/*
 * Runs the menu with three fields: slide holds animation progress, phase holds the menu step, and
 * transitioning sets the direction. Each difficulty button and the back arrow set transitioning
 * with slide 0 and phase 1, which makes handleInput play the slide-in backwards. The difficulty
 * buttons also call startSession, while the back arrow stores a CharacterSelectScreen in
 * nextScreen. The next screen is then picked in one of two places: handleInput switches to
 * nextScreen once the buttons have shrunk away, and render switches by gameMode once readyToLeave
 * is set and game.ui.update() returns true.
 */
package screens;

import static screens.GameRoot.addClamped;
import static screens.GameRoot.batch;
import static screens.GameRoot.clickSound;
import static screens.GameRoot.backClickSound;
import static screens.GameRoot.drawCentered;
import static screens.GameRoot.drawTextCentered;
import static screens.GameRoot.drawTextRight;
import static screens.GameRoot.font25;
import static screens.GameRoot.font40;
import static screens.GameRoot.playSound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;

import app.progress.Game;
import app.timer.Control;
import app.timer.ControlInput;
import app.timer.LabelControl;
import app.timer.SpriteControl;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.ArrayList;

/**
 * Difficulty menu: buttons slide in, a choice stores a difficulty and loads the session's assets, and
 * render leaves once loading is done.
 */
public class DifficultySelectScreen implements Screen {
	GameRoot game;
  	private OrthographicCamera camera;
	TournamentMatch session;
	/**
	 * Holds the five menu controls and the audio panel's buttons. The same list is drawn, scaled
	 * and given to ControlInput, so the audio buttons animate with the menu.
	 */
	ArrayList buttons = new ArrayList<Control>();

	Sprite coinBar;
	/**
	 * Moves by delta*6 per frame and is compared with exactly 0 and 1, so phase changes need
	 * addClamped to land on those bounds. At 60 frames a second that is about 0.1 per frame, or
	 * ten frames per pass.
	 */
	float slide = 0;
	/**
	 * 0 scales the buttons by slide, 1 is a pass that keeps the last scale, and 2 is the settled
	 * menu.
	 */
	int phase = 0;
	Screen nextScreen = null;
	boolean transitioning = false;
	boolean active = false;
	boolean readyToLeave = false;
	int mode;

	public DifficultySelectScreen(GameRoot game, TournamentMatch session, int mode){
		this.game = game;
		this.mode = mode;
		this.camera = new OrthographicCamera();
		this.session = session;
		this.camera.setToOrtho(false, 800, 480);
		createButtons(game);
		
		coinBar = game.atlas.createSprite("black_fade_out");
		coinBar.setSize(240, 40);

		// Practice skips the choice: it takes difficulty 2, the same as Extreme, and starts loading at
		// once.
		if(session.gameMode == TournamentMatch.MODE_PRACTICE){
			// With transitioning set and slide already 0, handleInput's phase 0 branch shows
			// Loading at once and waits for render's asset check.
			session.difficulty = 2;
			transitioning = true;
			slide = 0;
			phase = 0;
			startSession(session);
		}
	}

	private void drawButtons(){
		if(buttons.size() > 0){
	      	for(int i = 0; i < buttons.size(); ++i)
	  			((Control)buttons.get(i)).draw();
	  	}
	}

	// Slides the buttons in or out and steps the menu phase forward or back
	private void handleInput(float delta, boolean pushOut){
		// pushOut is the transitioning flag, so slide falls while leaving and rises while
		// arriving.
		if(pushOut)
			slide = addClamped(-delta, slide);
		else
			slide = addClamped(delta, slide);

		switch(phase){
			case 0:
				setButtonsProgress(slide);
				drawButtons();
				// Leaving: if the back arrow set nextScreen, the switch happens here; otherwise a
				// difficulty was chosen and only the label is drawn.
				if(pushOut && slide == 0){
					if(nextScreen != null)
						game.setScreen(nextScreen);
					else
						drawTextCentered(font25, "Loading", 400, 40);
				} else if(!pushOut && slide == 1){
					slide = 0;
					phase++;
					drawTextCentered(font25, "Select Difficulty", 400, 40);
				} else {
					drawTextCentered(font25, "Select Difficulty", 400, 40);
				}
				break;
			case 1:
				drawButtons();
				drawTextCentered(font25, "Select Difficulty", 400, 40);
				// A button press lands here with slide 0, so the next frame goes back to phase 0
				// with slide 1 and the buttons shrink from full width. When arriving, a second
				// full pass leads to phase 2.
				if(pushOut && slide == 0){
					slide = 1;
					phase--;
				} else if(!pushOut && slide == 1){
					slide = 0;
					phase++;
				}
				break;
			case 2:
				drawButtons();
				drawTextCentered(font25, "Select Difficulty", 400, 40);
				break;
			default:
				break;
		}
	}

	private void setButtonsProgress(float value){
		// Only the horizontal scale follows value; the vertical scale stays 1.
		if(buttons.size() > 0){
	      	for(int i = 0; i < buttons.size(); ++i)
	  			((Control)buttons.get(i)).setScale(value, 1.0f);
	  	}
	}

	private void createButtons(final GameRoot game){
		buttons.add(new LabelControl(400, 360, 320, 60,
        	game.atlas.createSprite("btn"),
        	game.atlas.createSprite("btn_down"),
        	font40, "Easy", new Control.ControlListener() {
			@Override public void onRelease() {}
			@Override public void onTap() {}
			// The four difficulty buttons differ only in position, label and stored value. Each
			// one restarts the leave animation from phase 1 and starts loading at once.
			@Override public void onPress() {
				playSound(clickSound);
				game.audioPanel.consumeClose();
				// Difficulties by button: Easy -1, Normal 0, Hard 1, Extreme 2.
				session.difficulty = -1;
				transitioning = true;
				slide = 0;
				phase = 1;
				startSession(session);
			}
		}));

		buttons.add(new LabelControl(400, 280, 320, 60,
        	game.atlas.createSprite("btn"),
        	game.atlas.createSprite("btn_down"),
        	font40, "Normal", new Control.ControlListener() {
			@Override public void onRelease() {}
			@Override public void onTap() {}
			@Override public void onPress() {
				playSound(clickSound);
				game.audioPanel.consumeClose();
				session.difficulty = 0;
				transitioning = true;
				slide = 0;
				phase = 1;
				startSession(session);
			}
		}));

		buttons.add(new LabelControl(400, 200, 320, 60,
        	game.atlas.createSprite("btn"),
        	game.atlas.createSprite("btn_down"),
        	font40, "Hard", new Control.ControlListener() {
			@Override public void onRelease() {}
			@Override public void onTap() {}
			@Override public void onPress() {
				playSound(clickSound);
				game.audioPanel.consumeClose();
				session.difficulty = 1;
				transitioning = true;
				slide = 0;
				phase = 1;
				startSession(session);
			}
		}));

		buttons.add(new LabelControl(400, 120, 320, 60,
        	game.atlas.createSprite("btn"),
        	game.atlas.createSprite("btn_down"),
        	font40, "Extreme", new Control.ControlListener() {
			@Override public void onRelease() {}
			@Override public void onTap() {}
			@Override public void onPress() {
				playSound(clickSound);
				game.audioPanel.consumeClose();
				session.difficulty = 2;
				transitioning = true;
				slide = 0;
				phase = 1;
				startSession(session);
			}
		}));

		buttons.add(new SpriteControl(60, 55, game.atlas.createSprite("left"), new Control.ControlListener() {
			@Override public void onRelease() {}
			@Override public void onTap() {}
			@Override public void onPress() {
				playSound(backClickSound);
				game.audioPanel.consumeClose();
				Gdx.app.log("Diff", "game = "+game+", gameMode = "+session.gameMode);
				// The back arrow loads nothing and leaves readyToLeave false, so the exit comes
				// from handleInput when slide reaches 0.
				nextScreen = new CharacterSelectScreen(game, mode, session, true);
				transitioning = true;
				slide = 0;
				phase = 1;
			}
		}));

		buttons.addAll(game.audioPanel.buttons);
		// Installed from the constructor, so taps reach these controls even before show sets
		// active, while they are still undrawn.
		Gdx.input.setInputProcessor(new ControlInput(buttons, camera));
	}

	private void startSession(TournamentMatch session){
		session.loadAssets(game);
		session.loadLocationAsset(game);
		session.chooseBattleTheme(game);
		// Set only after the three session calls, so render's polling of game.ui starts after
		// them.
		readyToLeave = true;
	}

	@Override
	public void show() {
		active = true;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
        batch.begin();
		game.background.draw(batch);
		drawCentered(game.backgroundShade, 400, 240);
		drawCentered(coinBar, 680, 450);
		drawTextRight(font25, Game.Profile.getCoins()+"", 780, 450);		
		game.audioPanel.update(delta);

		// handleInput runs only after show has set active. Until then the buttons are neither
		// drawn nor animated.
		if(active){
			handleInput(delta*6, transitioning);
		}
        batch.end();

        // Leave once the assets of the chosen session have finished loading
        if(readyToLeave && game.ui.update()){
        	if(session.gameMode == TournamentMatch.MODE_NORMAL)
        		game.setScreen(new LevelScreen(game, session));
        	else if(session.gameMode == TournamentMatch.MODE_SURVIVAL){
        		game.setScreen(new GameScreen2(game, session));
        	} else if(session.gameMode == TournamentMatch.MODE_PRACTICE){
        		game.setScreen(new PlayScreen(game, session));
        	}
        	return;
        }

	}
	@Override public void resize(int width, int height) {}
	@Override public void hide() {}
	@Override public void pause() {}
	@Override public void resume() {

	}
	@Override public void dispose() {}
}
