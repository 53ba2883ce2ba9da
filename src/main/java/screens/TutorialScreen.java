/*
 * Runs a scripted tutorial fight as a libGDX screen. Each frame, render first draws the overlay
 * for the current step (drawStep), then advances the fight and checks the player's progress
 * (updateStep, checkStepDone, holdToAdvance). The integer step is the state these methods share.
 * On a text step, a tap after one second calls setupStepControls, which may add the next on-screen
 * button and hand input to the buttons before incrementing step. On an action step, holdTime is
 * counted while a fighter condition holds, and then input goes back to the tap listener and step
 * advances. Input moves between tapListener, the button group and the pause overlay, and tapReady
 * records which of the first two is current.
 */
package screens;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.actors.GameContactListener;
import app.hud.HudController;
import app.location.Location;
import app.progress.Game;
import app.timer.CircleKnob;
import app.timer.KnobInput;
import app.timer.SpriteKnob;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import enemy.ai.PassiveBrain;

public class TutorialScreen implements Screen {
	private final GameRoot game;
	private OrthographicCamera camera;
	private HudController hud;
	private Location background;
	public GameContactListener battle;
	private BattleScreen controller;
	/**
	 * Looping tap animation that drawTapMarker draws over a button. Its frame is chosen by
	 * stateTime, so it freezes while the battle is paused.
	 */
	Animation tapAnimation;
	/**
	 * Set by pause and resume. render consumes it and runs the next frame with a zero delta, so
	 * time spent in the background does not jump the fight or the step timers forward.
	 */
	boolean resumePending = false;
	/**
	 * True while tapListener owns input instead of the button group. The pause toggle and pause()
	 * read it to hand input back to the right processor.
	 */
	public boolean tapReady;
	/**
	 * Set when step 18 passes to 19. While it is true, updateStep skips controller.render, so the
	 * fight holds still under the step 19 prompt until step 20's check clears it.
	 */
	boolean hintActive;
	
	/**
	 * Current tutorial step, 0 to 31, alternating text and action lessons. Text steps advance
	 * through setupStepControls on a tap, and action steps advance through checkStepDone.
	 */
	int step = 0;
	/**
	 * stepTime counts seconds on a text step and gates both the tap prompt and the tap advance at
	 * one second. holdTime sums the frames in which an action step's condition held, and it is
	 * reset only when that step advances.
	 */
	float stepTime, holdTime;
	
	Sprite superIcon, guardIcon, jumpIcon, attackIcon, chargeIcon, rightIcon, leftIcon, downIcon, upIcon;
	/**
	 * idleTime sums the frames without the expected action and brings hints back after half a
	 * second. stateTime drives the tap animation.
	 */
	float idleTime, stateTime;
	/**
	 * When true, action steps draw tap markers over the button to press. holdToAdvance hides them
	 * as soon as the expected action starts.
	 */
	boolean showHints;
	
	/**
	 * Pause button hit area in HUD camera coordinates, checked against each unprojected touch.
	 */
	Rectangle pauseButtonBounds;
	public InputAdapter tapListener;
	/**
	 * Reused for every touch, so unproject writes into it instead of a new vector per tap.
	 */
	Vector3 touchPoint;
	TournamentMatch config;

	/**
	 * Builds the battle with a camera 14 by 6 world units wide, links the HUD and the battle
	 * input, and starts the controller in state 1. That makes drawStep and updateStep go straight
	 * to the tutorial branch and skip the intro. Only the first HUD button is kept, and
	 * setupStepControls adds the others back one at a time as steps introduce them. Input starts
	 * with tapListener, so step 0 waits for a tap.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	TutorialScreen(final GameRoot game, final TournamentMatch config) {
		touchPoint = new Vector3();
		showHints = true;
		this.game = game;
		this.config = config;
		config.bindTutorialListener(game, config);
		// The tutorial always runs in MODE_TUTORIAL, whatever mode the config held.
		this.config.gameMode = TournamentMatch.MODE_TUTORIAL;

		camera = new OrthographicCamera();
		camera.setToOrtho(false, 14f, 6f);
		hud = new HudController(game.atlas, config);
		background = config.createLocationScreen(config.location, game.ui);
		battle = new GameContactListener(camera, background);
		hud.applyState(this);
		battle.handleInput(hud.getButtonGroup(), hud.getOverlay());
		
		// When both sides use the same fighter at the same level, the battle is flagged as a
		// mirror match.
		if (config.firstFighter == config.secondFighter && config.firstLevel == config.secondLevel)
			battle.mirrorMatch = true;
		
		controller = new BattleScreen(game, config, battle, hud);
		controller.state = 1;
		
		// Make all button sprites fully opaque
		for (int i = 0 ; i < hud.buttons.size() ; i++) {
			hud.buttons.get(i).normalSprite.setColor(hud.buttons.get(i).normalSprite.getColor().r, hud.buttons.get(i).normalSprite.getColor().g, hud.buttons.get(i).normalSprite.getColor().b, 1f);
		}
		battle.state = FightMatch.STATE_RUNNING;
		
		// Remove all buttons except the first
		for (int i = hud.buttons.size()-1; i > 0; i--) {
			hud.buttons.remove(i);
		}
		
		// Load icon sprites
		superIcon = game.atlas.createSprite("control_super_t");
		guardIcon = game.atlas.createSprite("control_guard_t");
		jumpIcon = game.atlas.createSprite("control_jump_t");
		attackIcon = game.atlas.createSprite("control_attack_t");
		chargeIcon = game.atlas.createSprite("control_charge_t");
		rightIcon = game.atlas.createSprite("control_dpad_right_t");
		leftIcon = game.atlas.createSprite("control_dpad_left_t");
		downIcon = game.atlas.createSprite("control_dpad_down_t");
		upIcon = game.atlas.createSprite("control_dpad_up_t");
		// Each tap frame shows for 0.04 seconds and the sequence loops, so the markers keep
		// pulsing while stateTime grows.
		tapAnimation = new Animation<Sprite>(0.04f, game.atlas.createSprites("tap"), Animation.PlayMode.LOOP);
		
		pauseButtonBounds = new Rectangle(385, 405, 30, 30);
		
		tapListener = new InputAdapter() {
			@Override
			public boolean touchDown (int x, int y, int pointer, int button) {
				// The touch is converted with the HUD camera, the same space as pauseButtonBounds,
				// not the battle camera.
				touchPoint = hud.getCamera().unproject(touchPoint.set(x, y, 0));
				if (pauseButtonBounds.contains(touchPoint.x, touchPoint.y)) {
					// Switch input between the pause overlay and the game, then toggle pause
					if (!battle.isPaused())
						Gdx.input.setInputProcessor(hud.getOverlay());
					else {
						// Resuming returns input to whichever of tapListener or the button group
						// was active before the pause, as tapReady records.
						if (tapReady) {
							Gdx.input.setInputProcessor(tapListener);
						}
						else
							Gdx.input.setInputProcessor(hud.getButtonGroup());
					}
					// The pause flag is flipped only after the input processor is chosen, because
					// that choice reads the state from before the toggle.
					battle.setPaused(!battle.isPaused());
				}
				else {
					System.out.println("Screen Clicked");
					// A tap advances only after a second on the step, when the continue prompt
					// appears. On a step that never adds to stepTime, such as 18, taps do nothing,
					// because setupStepControls reset stepTime to zero.
					if (stepTime > 1f)
						setupStepControls();
				}
				return true;
			}
		};
		tapReady = true;
		Gdx.input.setInputProcessor(tapListener);
		
	}

	/**
	 * Clears the screen, lets the controller place the camera, and draws the stage background and
	 * then the controller's drawing for its state. In the running state, step picks an overlay.
	 * Text steps grow stepTime and draw the dimmed panel, the message and, after one second, the
	 * continue prompt. Action steps draw only tap markers, and only while showHints is set. Icon
	 * sprites are placed by hand into the gaps left in the message strings.
	 */
	private void drawStep(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		controller.updateCamera(camera);

		camera.update();
		GameRoot.batch.setProjectionMatrix(camera.combined);
		GameRoot.batch.begin();
		// The background is 56 by 18 units, much larger than the 14 by 6 view, and starts at x =
		// -28, so it still covers the view as the camera moves.
		GameRoot.batch.draw(background.getTexture(), -28, -2, 56, 18);
		
		// State 0 plays the intro, state 1 the running fight with the tutorial overlays, and state
		// 2 the result.
		switch (controller.state) {
		case 0:
			controller.updateIntro(delta);
			break;
		case 1:
			controller.update(delta);
			
			if (step == 0) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "Welcome to the tutorial", 400, 320);
				
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
				
			}
			else if (step == 1) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "Here we will teach you how to play", 400, 320);
				
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			else if (step == 2) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "This is the your Health bar", 400, 320);
				GameRoot.drawTextCentered(GameRoot.font40, "You lose if it reaches zero", 400, 280);
				hud.frontBody.drawPointsFrame(battle.getPrimaryFighter());
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			else if (step == 3) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "This is the your Energy bar", 400, 320);
				hud.frontBody.drawPointRow(battle.getPrimaryFighter());
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			else if (step == 4) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "This is the your Teleport points", 400, 320);
				hud.frontBody.drawGaugeFrame(battle.getPrimaryFighter());
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			else if (step == 5) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "Use the     /     arrow key", 400, 320);
				GameRoot.drawTextCentered(GameRoot.font40, "to move the character", 400, 280);
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
				GameRoot.drawCentered(leftIcon, 325, 320);
				GameRoot.drawCentered(rightIcon, 438, 320);
			}
			else if (step == 6) {
				// Marker indices follow the order in which setupStepControls adds buttons: 1 right
				// and 2 left dpad, 3 attack, 4 guard, 5 jump, 6 super, 7 charge and 8 up.
				if (showHints) {
					drawTapMarker(1);			
					drawTapMarker(2);
				}
			}
			else if (step == 7) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "Tap the     button to attack", 400, 320);
				GameRoot.drawCentered(attackIcon, 310, 320);
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			else if (step == 8) {
				if (showHints) 
					drawTapMarker(3);
			}
			else if (step == 9) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "Tap the     button to guard", 400, 320);
				GameRoot.drawCentered(guardIcon, 320, 320);
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			else if (step == 10) {
				if (showHints) 
					drawTapMarker(4);
			}
			else if (step == 11) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "Tap the     button to jump", 400, 320);
				GameRoot.drawCentered(jumpIcon, 330, 320);
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			else if (step == 12) {
				if (showHints) 
					drawTapMarker(5);
			}
			else if (step == 13) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "Tap the     button for super attack", 400, 320);
				GameRoot.drawCentered(superIcon, 242, 320);
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			else if (step == 14) {
				if (showHints) 
					drawTapMarker(6);
			}
			else if (step == 15) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "Tap the     button to charge", 400, 320);
				GameRoot.drawCentered(chargeIcon, 310, 320);
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			else if (step == 16) {
				if (showHints) 
					drawTapMarker(7);
			}
			else if (step == 17) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "When you are about to get hit", 400, 320);
				GameRoot.drawTextCentered(GameRoot.font40, "Tap the     button to teleport", 400, 270);
				GameRoot.drawCentered(upIcon, 290, 265);
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			else if (step == 18) {
				if (showHints) 
					drawTapMarker(8);
			}
			else if (step == 19) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "Tap the     button now", 400, 320);
				GameRoot.drawCentered(upIcon, 370, 320);
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			else if (step == 20) {
				if (showHints) 
					drawTapMarker(8);
			}
			else if (step == 21) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "Make sure you have enough teleport", 400, 320);
				GameRoot.drawTextCentered(GameRoot.font40, "points before trying to teleport", 400, 280);
				hud.frontBody.drawGaugeFrame(battle.getPrimaryFighter());
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			else if (step == 22) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "Tap     then     for ultimate attack", 400, 320);
				GameRoot.drawCentered(chargeIcon, 155, 320);
				GameRoot.drawCentered(superIcon, 330, 320);
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			else if (step == 23) {
				if (showHints) {
					// Points at charge until the fighter is charged, then at super, following the
					// charge-then-super order in the text.
					if (!battle.getPrimaryFighter().charged)
						drawTapMarker(7);
					else
						drawTapMarker(6);
				}
			}
			else if (step == 24) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400 , 240);
				GameRoot.drawTextCentered(GameRoot.font40, " Double Tap      /     to dash", 400, 320);
				GameRoot.drawCentered(leftIcon, 395, 320);
				GameRoot.drawCentered(rightIcon, 508, 320);
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			
			}
			else if (step == 25) {
				if (showHints) {			
					drawTapMarker(1);			
					drawTapMarker(2);
				}
			}
			else if (step == 26) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "Dash, Super and Ultimate attacks", 400, 320);
				GameRoot.drawTextCentered(GameRoot.font40, "deplete the energy bar", 400, 280);
				hud.frontBody.drawPointRow(battle.getPrimaryFighter());
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			else if (step == 27) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "When you're health decreases", 400, 320);
				GameRoot.drawTextCentered(GameRoot.font40, "you will be able to transform", 400, 280);
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			else if (step == 28) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "To transform Charge the New Bar", 400, 320);
				hud.frontBody.drawPointRow(battle.getPrimaryFighter());
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			else if (step == 29) {
				if (showHints) 
					drawTapMarker(7);
			}
			else if (step == 30) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "While you're transformed your", 400, 320);
				GameRoot.drawTextCentered(GameRoot.font40, "attacks are stronger", 400, 280);
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			else if (step == 31) {
				stepTime += delta;
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawCentered(game.backgroundShade, 400, 240);
				GameRoot.drawTextCentered(GameRoot.font40, "You are now ready to start playing", 400, 320);
				GameRoot.drawTextCentered(GameRoot.font40, "Have Fun :)", 400, 280);
				if (stepTime > 1f) 
					GameRoot.drawTextCentered(GameRoot.font20, "Tap screen to continue", 400, 30);
			}
			
			// Runs after the overlay on every step, including steps that draw nothing.
			controller.updateEnd(delta);
			break;
		case 2:
			controller.updateResult(delta);
			break;
		default:
			break;
		}
		
		GameRoot.batch.end();
	}
	
	private void drawTapMarker(int button) {
		// The animated tap is centred on the pressed sprite of the given button at 0.75 scale. The
		// index must already be in hud.buttons.
		GameRoot.drawCenteredScaled((Sprite) tapAnimation.getKeyFrame(stateTime), hud.buttons.get(button).pressedSprite.getX() + (hud.buttons.get(button).pressedSprite.getWidth()/2.0f), hud.buttons.get(button).pressedSprite.getY() + (hud.buttons.get(button).pressedSprite.getHeight()/2.0f), 0.75f);
	}
	
	// Keeps the fighter's bars topped up during the tutorial
	private void clampFighter(Fighter f) {
		// Health is refilled to 480 only when meter is at or below zero, while energy and rage are
		// forced to 235 and 240 on every call. For example, a fighter at 300 health with positive
		// meter keeps 300 until the meter runs out.
		if (f.health != 480 && f.meter <= 0)
			f.health = 480;
		if (f.energy != 235)
			f.energy = 235;
		if (f.rage != 240)
			f.rage = 240;
	}
	
	/**
	 * Builds a fresh KnobInput over hud.buttons so the button just added is included, registers it
	 * with the battle and gives it input. Clearing tapReady makes pause and resume send input back
	 * to the buttons.
	 */
	private void giveInputToButtons() {
		tapReady = false;
		hud.setButtonGroup(new KnobInput(hud.buttons, hud.getCamera()));
		battle.handleInput(hud.getButtonGroup(), hud.getOverlay());
		Gdx.input.setInputProcessor(hud.getButtonGroup());
	}
	
	/**
	 * Per-frame check for action steps. Each branch calls holdToAdvance with the button to
	 * release, the seconds the fighter condition must hold, and whether the fighter must be idle
	 * before advancing. Text steps have no branch here and wait for a tap. For example, on step 8
	 * the frames with previousAction 8, 9 or 10 must add up to more than 0.5 seconds; then button
	 * 3 is released and step becomes 9.
	 */
	private void checkStepDone(float delta) {
		if (step == 6)
			holdToAdvance(delta, 1, 1f, false, battle.getPrimaryFighter().getState() == 2);
		else if (step == 8)
			holdToAdvance(delta, 3, 0.5f, false, battle.getPrimaryFighter().previousAction == 8 || battle.getPrimaryFighter().previousAction == 9 || battle.getPrimaryFighter().previousAction == 10);
		else if (step == 10)
			holdToAdvance(delta, 4, 1f, false, battle.getPrimaryFighter().getState() == 4);
		else if (step == 12)
			holdToAdvance(delta, 5, 0.6f, true, battle.getPrimaryFighter().getState() == 2 && battle.getPrimaryFighter().getAction() == 4);
		else if (step == 14)
			holdToAdvance(delta, 6, 0.5f, true, battle.getPrimaryFighter().getState() == 12);
		else if (step == 16) {
			// The test below is true only on the frame step 16 passes to 17, so the command is
			// issued once.
			holdToAdvance(delta, 7, 1.5f, false, battle.getPrimaryFighter().getState() == 3);
			if (step == 17)
				battle.getPrimaryFighter().tryCommand(26, 2);
		}
		else if (step == 18) {
			// On every frame of step 18 the opponent is given command 24 with 12. Once the player
			// fighter reports isCounterReady, the step advances, input returns to tapListener, and
			// hintActive freezes the fight for step 19.
			battle.getSecondaryFighter().tryCommand(24, 12);
			if (battle.getPrimaryFighter().isCounterReady()) {
				step++;
				tapReady = true;
				Gdx.input.setInputProcessor(tapListener);
				hintActive = true;
			}
		}
		else if (step == 20) {
			// Step 20 passes once the player's rage has been below 240 for more than 0.01 seconds
			// and the fighter is idle. clampFighter does not clamp the player's rage.
			holdToAdvance(delta, 8, 0.01f, true, battle.getPrimaryFighter().rage < 240);
			hintActive = false;
			// If the counter window closes first, a fighter in state 10 is made to respond to the
			// opponent. A fighter back in state 0 sends the tutorial back to step 18, so the setup
			// runs again.
			if (!battle.getPrimaryFighter().isCounterReady() && step != 21) {
				if (battle.getPrimaryFighter().getState() == 10)
					battle.getPrimaryFighter().respondToOpponent(battle.getSecondaryFighter());
				else if (battle.getPrimaryFighter().getState() == 0) {
					step = 18;
				}
			}
		}
		else if (step == 23)
			holdToAdvance(delta, 6, 0.5f, true, battle.getPrimaryFighter().getState() == 13);
		else if (step == 25)
			holdToAdvance(delta, 1, 0.01f, true, battle.getPrimaryFighter().getState() == 2 && (battle.getPrimaryFighter().getAction() == 26 ||battle.getPrimaryFighter().getAction() == 27));
		else if (step == 29)
			holdToAdvance(delta, 7, 4f, true, battle.getPrimaryFighter().phase == 4);
	}
	
	/**
	 * Runs on a tap once stepTime passes one second. For steps that introduce a control, it adds
	 * that button at a position taken from the profile's dpad or button layout and spacing, and on
	 * most of them it then gives input to the buttons. It always ends by incrementing step and
	 * resetting stepTime. That puts the buttons at indices 1 to 8 in the order they are added,
	 * which is what drawTapMarker and checkStepDone rely on.
	 */
	@SuppressWarnings("unchecked")
	private void setupStepControls() {
		if (step == 5) {
			// Right and left dpad sit on either side of getDpadX, each offset by spacing times 26
			// plus scale times 22. Right is added first, so it is index 1 and left is index 2.
			hud.buttons.add(new SpriteKnob(Game.Profile.getDpadX() + Game.Profile.getDpadSpacing()*26f + Game.Profile.getDpadScale()*22, Game.Profile.getDpadY(), Game.Profile.getDpadScale()*75, Game.Profile.getDpadScale()*64, 2, game.atlas.createSprite("control_dpad_right"), game.atlas.createSprite("control_dpad_right_t")));
			hud.buttons.add(new SpriteKnob(Game.Profile.getDpadX() - Game.Profile.getDpadSpacing()*26f - Game.Profile.getDpadScale()*22, Game.Profile.getDpadY(), Game.Profile.getDpadScale()*75, Game.Profile.getDpadScale()*64, 1, game.atlas.createSprite("control_dpad_left"), game.atlas.createSprite("control_dpad_left_t")));
			giveInputToButtons();
		}
		else if (step == 7) {
			hud.buttons.add(new CircleKnob(Game.Profile.getButtonsX() + Game.Profile.getButtonsSpacing()*30f + Game.Profile.getButtonsScale()*38f, Game.Profile.getButtonsY(), Game.Profile.getButtonsScale()*30f, 7, game.atlas.createSprite("control_attack"), game.atlas.createSprite("control_attack_t")));
			giveInputToButtons();
		}
		else if (step == 9) {
			hud.buttons.add(new CircleKnob(Game.Profile.getButtonsX() - Game.Profile.getButtonsSpacing()*30f - Game.Profile.getButtonsScale()*38f, Game.Profile.getButtonsY(), Game.Profile.getButtonsScale()*30f, 5, game.atlas.createSprite("control_guard"), game.atlas.createSprite("control_guard_t")));
			giveInputToButtons();
		}
		else if (step == 11) {
			hud.buttons.add(new CircleKnob(Game.Profile.getButtonsX(), Game.Profile.getButtonsY() - Game.Profile.getButtonsSpacing()*30f - Game.Profile.getButtonsScale()*38f, Game.Profile.getButtonsScale()*30f, 3, game.atlas.createSprite("control_jump"), game.atlas.createSprite("control_jump_t")));
			giveInputToButtons();
		}
		else if (step == 13) {
			hud.buttons.add(new CircleKnob(Game.Profile.getButtonsX(), Game.Profile.getButtonsY() + Game.Profile.getButtonsSpacing()*30f + Game.Profile.getButtonsScale()*38f, Game.Profile.getButtonsScale()*30f, 9, game.atlas.createSprite("control_super"), game.atlas.createSprite("control_super_t")));
			giveInputToButtons();
		}
		else if (step == 15) {
			// The charge button sits at the centre of the button cluster, with a smaller radius
			// factor (24 against 30) than the four buttons around it.
			hud.buttons.add(new CircleKnob(Game.Profile.getButtonsX(), Game.Profile.getButtonsY(), Game.Profile.getButtonsScale()*24f, 4, game.atlas.createSprite("control_charge"), game.atlas.createSprite("control_charge_t")));
			giveInputToButtons();
		}
		else if (step == 17) {
			// No giveInputToButtons here, so input stays with the tap listener. Step 18 advances on
			// isCounterReady rather than on a button hold.
			hud.buttons.add(new SpriteKnob(Game.Profile.getDpadX(), Game.Profile.getDpadY() + Game.Profile.getDpadSpacing()*23f + Game.Profile.getDpadScale()*29, Game.Profile.getDpadScale()*64, Game.Profile.getDpadScale()*75, 8, game.atlas.createSprite("control_dpad_up"), game.atlas.createSprite("control_dpad_up_t")));
		}
		else if (step == 19) {
			giveInputToButtons();
		}
		else if (step == 22) {
			giveInputToButtons();
		}
		else if (step == 24) {
			giveInputToButtons();
		}
		else if (step == 26) {
			// updateStep refills the player's health only while step is below 26, so this damage
			// is not undone by the tutorial.
			battle.getPrimaryFighter().applyDamage(340);
			battle.getPrimaryFighter().energy = 235;
		}
		else if (step == 28) {
			giveInputToButtons();
		}
		else if (step == 31) {
			// setScreen does not return from this method, so step still advances to 32, for which
			// drawStep draws no overlay.
			game.setScreen(new IntroScreen(game));
		}
		
		step++;
		stepTime = 0f;
	}

	/**
	 * Update the game logic.
	 * @param delta Delta time.
	 */
	private void updateStep(float delta) {
		// elapsed grows in every controller state, not only in the running one.
		controller.elapsed += delta;
		
		switch (controller.state) {
		case 0:
			controller.idle(delta);
			break;
		case 1:
			
			checkStepDone(delta);
			
			if (!hintActive) 
				controller.render(delta);
			
			// Only the opponent is fully clamped. For the player, the check below restores health
			// alone.
			clampFighter(battle.getSecondaryFighter());
			
			// Applies the same health rule as clampFighter to the player, but only before step 26.
			if (step < 26 && battle.getPrimaryFighter().health != 480 && battle.getPrimaryFighter().meter <= 0)
				battle.getPrimaryFighter().health = 480;
				
			updateTransformTimer(delta);
			break;
		case 2:
			controller.updateBattle(delta);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Advances a fighter's live hitbox only when that fighter has no hit stop of its own. The
	 * primary hitbox takes priority, and the secondary one is updated only when the primary is
	 * missing or inactive (state -1).
	 */
	private void advanceHitbox(Fighter fighter, float delta) {
		if (fighter.getHitStop() == 0) {
			if (fighter.primaryHitbox != null && fighter.primaryHitbox.state != -1)
				fighter.primaryHitbox.update(delta);
			else if (fighter.secondaryHitbox != null && fighter.secondaryHitbox.state != -1)
				fighter.secondaryHitbox.update(delta);
		}
	}
	
	// Advances the step once the expected action has been held long enough
	private void holdToAdvance(float delta, int button, float time, boolean gotoIdle, boolean active) {
		// Frames where the condition holds add to holdTime without needing to be consecutive,
		// since holdTime is not cleared when the condition lapses.
		if (active) {
			holdTime += delta;
			if (idleTime != 0)
				idleTime = 0;
			if (showHints)
				showHints = false;
		}
		else {
			idleTime += delta;
			if (idleTime > 0.5f && !showHints)
				showHints = true;
		}
		
		// Once past the limit, the button's release is forced and input returns to tapListener.
		// With gotoIdle set and the fighter not in state 0, holdTime stays above the limit, so
		// this repeats every frame until the fighter is idle and step advances.
		if (holdTime > time) {
			hud.buttons.get(button).listener.onRelease();
			tapReady = true;
			Gdx.input.setInputProcessor(tapListener);
			if (gotoIdle) {
				if (battle.getPrimaryFighter().getState() == 0) {
					step++;
					holdTime = 0;
				}
			}
			else {
				step++;
				holdTime = 0;
			}
		}
	}
	
	/**
	 * While one fighter has hit stop 1, the other fighter's hitbox keeps advancing through
	 * advanceHitbox.
	 */
	private void updateTransformTimer(float delta) {
		if (battle.getPrimaryFighter().getHitStop() == 1) {
			if (battle.getPrimaryFighter().getState() == 10 && Math.abs(battle.getPrimaryFighter().body.getLinearVelocity().x) < 1.0f) {
				float time = controller.elapsed;
			}
			advanceHitbox(battle.getSecondaryFighter(), delta);
		}
		else if (battle.getSecondaryFighter().getHitStop() == 1) {
			if (battle.getSecondaryFighter().getState() == 10 && Math.abs(battle.getSecondaryFighter().body.getLinearVelocity().x) < 1.0f) {
				float time = controller.elapsed;
			}
			advanceHitbox(battle.getPrimaryFighter(), delta);
		}
	}

	@Override
	public void render(float delta) {
		// stateTime animates the tap markers, so it stops while the battle is paused.
		if (!battle.isPaused())
			stateTime += delta;
		
		if (resumePending) {
			resumePending = false;
			delta = 0f;
		}
		
		// Drawing comes before the update, so each frame shows the step as it stood before
		// checkStepDone could advance it.
		drawStep(delta);
		updateStep(delta);
	}

	@Override
	public void resize(int width, int height) {
		// Only the HUD viewport follows the window size. The battle camera keeps its fixed 14 by 6
		// view.
		hud.getViewport().update(width, height);
	}

	@Override
	public void show() {
		// The opponent is driven by a PassiveBrain aimed at the player, and the brain is set each
		// time the screen is shown.
		battle.brain = new PassiveBrain(battle.getSecondaryFighter(), battle.getPrimaryFighter(), 0);
	}

	@Override
	public void hide() {
		// Stops HUD playback when the screen is left.
		hud.playback.stop();
	}
	
	@Override
	public void pause() {
		// Restores the processor for the current mode: the overlay when paused, otherwise
		// tapListener or the button group according to tapReady.
		resumePending = true;
		if (battle.isPaused()) {
			Gdx.input.setInputProcessor(hud.getOverlay());
		}
		else if (tapReady) {
			Gdx.input.setInputProcessor(tapListener);
		}
		else {
			Gdx.input.setInputProcessor(hud.getButtonGroup());
		}
	}

	@Override
	public void resume() {
		// The battle comes back paused, and the next frame runs with a zero delta.
		battle.setPaused(true);
		resumePending = true;
	}

	@Override
	public void dispose() {
	}
}
