/*
 * Builds the fight HUD in a StretchViewport and routes drawing and per-frame updates to its parts.
 * The constructor must set the viewport and settings before createButtons, then the life bars,
 * then the PauseMenu, which takes this controller. After construction, initOverlay (or applyState
 * for the tutorial) builds the pause overlay input, and initPanel must run before refreshOverlay
 * or updatePanel. Each frame, render or drawScene draws the controls and bars, animate slides the
 * big bars, and update draws the pause menu and pause button. pause and resumeMusic share
 * savedPosition, so the music restarts where it stopped.
 */
package app.hud;

import com.badlogic.gdx.Gdx;

import screens.GameRoot;
import screens.TournamentMatch;
import screens.TutorialScreen;

import app.actors.FightMatch;
import app.actors.Fighter;

import app.progress.Game;

import app.timer.CircleKnob;
import app.timer.ControlInput;
import app.timer.Knob;
import app.timer.KnobInput;
import app.timer.SpriteKnob;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;

/**
 * Draws the touch controls, life bars, pause menu and end panel in an 800x480 space. teamMatch adds
 * alternate bars, mini bars and an eleventh switch button.
 */
public class HudController {
	/**
	 * The back bar is built from secondFileName with -1 and draws the secondary fighter; the front
	 * bar is built from firstFileName with 1 and draws the primary fighter.
	 */
	public LifeBarHud backBody;
	public LifeBarHud frontBody;

	/**
	 * drawLifeBars draws the alternate big bars in place of frontBody or backBody while
	 * leftSwapped or rightSwapped is set.
	 */
	public LifeBarHud backAlt;
	public LifeBarHud frontAlt;

	/**
	 * The mini bars are drawn when a side is swapped, paired with getFighter1 (front) or
	 * getFighter2 (back).
	 */
	public MiniLifeBarHud backShadow;
	public MiniLifeBarHud frontShadow;
	
	/**
	 * drawLifeBars draws these mini bars while a side is not swapped, and drawScene draws them
	 * through updateAndDraw.
	 */
	public MiniLifeBarHud backShadowAlt;
	public MiniLifeBarHud frontShadowAlt;
	
	public PauseMenu pauseMenu;
	
	/**
	 * Null until initOverlay or applyState runs; each of those calls replaces it with a new
	 * ControlInput over the pause menu items.
	 */
	ControlInput overlay;
	/**
	 * Never assigned here, so a caller must set it before pause or resumeMusic dereference it.
	 */
	public Music playback;
	/**
	 * Built at the end of createButtons over the full buttons list, and can be replaced through
	 * setButtonGroup; initOverlay passes it to the pause menu.
	 */
	private KnobInput buttonGroup;
	private StretchViewport viewport;
	
	/**
	 * Indices follow the order of creation: 0 pause, 1 super, 2 guard, 3 jump, 4 attack, 5 charge,
	 * 6 to 9 dpad right, left, down and up, then 10 switch when teamMatch is set.
	 */
	public ArrayList<Knob> buttons = new ArrayList<Knob>();
	
	/**
	 * Becomes true the first time alpha is clamped to 1, and nothing here sets it back.
	 */
	public boolean fadeDone = false;
	/**
	 * Starts at 0, so createButtons makes every button transparent, and fadeButtons then raises it
	 * toward 1.
	 */
	float alpha = 0;
	
	public TournamentMatch settings;

	/**
	 * Null until initPanel runs.
	 */
	public MatchEndScreen panel;
	
	public ControlInput secondOverlay;
	/**
	 * Written only by pause and read by resumeMusic; until pause has stored a value it is 0.
	 */
	float savedPosition;
	public HudController(TextureAtlas effectAtlas, TournamentMatch settings) {
		this.settings = settings;
		this.viewport = new StretchViewport(800, 480);
		// Passing true centres the camera on the 800x480 world, so the camera handed to KnobInput
		// in createButtons is already placed.
		this.viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		// Needs the viewport and settings set above: createButtons reads settings.teamMatch and
		// getCamera().
		this.createButtons(effectAtlas);
		this.frontBody = new LifeBarHud(effectAtlas, this.settings.firstFileName(), 1);
		this.backBody = new LifeBarHud(effectAtlas, this.settings.secondFileName(), -1);
		
		// These six bars exist only when teamMatch is set, and are null otherwise. Every use of
		// them checks teamMatch first.
		if (settings.teamMatch) {
			this.frontAlt = new LifeBarHud(effectAtlas, this.settings.thirdFileName(), 1);
			this.backAlt = new LifeBarHud(effectAtlas, this.settings.fourthFileName(), -1);

			this.frontShadow = new MiniLifeBarHud(effectAtlas, this.settings.firstFileName(), 1);
			this.backShadow = new MiniLifeBarHud(effectAtlas, this.settings.secondFileName(), -1);

			this.frontShadowAlt = new MiniLifeBarHud(effectAtlas, this.settings.thirdFileName(), 1);
			this.backShadowAlt = new MiniLifeBarHud(effectAtlas, this.settings.fourthFileName(), -1);
		}

		// Built last, after the buttons and bars, because it receives this controller.
		this.pauseMenu = new PauseMenu(this, effectAtlas);
	}

	/**
	 * With dt = 0.016 each frame, alpha reaches 1 after about 63 frames, and from then on every
	 * normal sprite is set to 1 each call.
	 */
	private void fadeButtons(float dt) {
		this.advanceFade(dt);
		for (int i = 0; i < this.buttons.size(); i++) {
			Knob button = this.buttons.get(i);
			button.normalSprite.setAlpha(this.alpha);
		}
	}

	private void drawButtons(FightMatch level) {
		// Without teamMatch every entry is drawn, including the pause button at index 0.
		if (!this.settings.teamMatch) {
			for (Knob b : this.buttons) {
				b.draw();
			}
		} else {
			// With teamMatch the last entry is the switch button, drawn below only outside hit
			// stop.
			for (int i = 0; i < this.buttons.size()-1; i++) {
				this.buttons.get(i).draw();
			}

			// The last (switch) button only shows once the swap cooldown has run out and the partner is not in hit stop.
			if (level.leftSwapCooldown <= 0 && level.getFighter1().getHitStop() == 0) {
				this.buttons.get(this.buttons.size()-1).draw();
			}
		}
	}

	/**
	 * Only called when teamMatch is set, because the alt and mini bars are null otherwise. A held
	 * direction swaps which big bar and which mini bar are drawn.
	 */
	private void drawLifeBars(FightMatch level) {
		// A swapped front side shows frontAlt with frontShadow; an unswapped side shows frontBody
		// with frontShadowAlt. The back side does the same with rightSwapped.
		if (level.leftSwapped) {
			this.frontAlt.draw(level.getPrimaryFighter());
			this.frontShadow.draw(level.getFighter1());
		} else {
			this.frontBody.draw(level.getPrimaryFighter());
			this.frontShadowAlt.draw(level.getFighter1());
		}

		if (level.rightSwapped) {
			this.backAlt.draw(level.getSecondaryFighter());
			this.backShadow.draw(level.getFighter2());
		} else {
			this.backBody.draw(level.getSecondaryFighter());
			this.backShadowAlt.draw(level.getFighter2());
		}
	}

	/**
	 * Example: alpha 0.99 plus dt 0.02 gives 1.01, which is clamped to 1 and sets fadeDone.
	 * fadeButtons ignores the return value.
	 */
	private float advanceFade(float dt) {
		this.alpha += dt;
		if (this.alpha > 1) {
			this.alpha = 1;
			this.fadeDone = true;
		}
		return this.alpha;
	}

	/**
	 * Indices follow the order in createButtons, and index 0 (pause) is never moved. Circle sides
	 * are twice the radius used there, e.g. radius getButtonsScale()*30 gives getButtonsScale()*60.
	 */
	public void layoutButtons() {
		// With buttonsScale 1 and buttonsSpacing 0, the super button sits 38 units above the
		// button origin and is 60 by 60. The charge button (index 5) stays on the origin at 48 by
		// 48.
		this.buttons.get(1).setBounds(Game.Profile.getButtonsX(), Game.Profile.getButtonsY() + Game.Profile.getButtonsSpacing() * 30f + Game.Profile.getButtonsScale() * 38, Game.Profile.getButtonsScale() * (30 * 2), Game.Profile.getButtonsScale() * (30 * 2));
		this.buttons.get(2).setBounds(Game.Profile.getButtonsX() - Game.Profile.getButtonsSpacing() * 30 - Game.Profile.getButtonsScale() * 38, Game.Profile.getButtonsY(), Game.Profile.getButtonsScale() * (30 * 2), Game.Profile.getButtonsScale() * (30 * 2));
		this.buttons.get(3).setBounds(Game.Profile.getButtonsX(), Game.Profile.getButtonsY() - Game.Profile.getButtonsSpacing() * 30 - Game.Profile.getButtonsScale() * 38, Game.Profile.getButtonsScale() * (30 * 2), Game.Profile.getButtonsScale() * (30 * 2));
		this.buttons.get(4).setBounds(Game.Profile.getButtonsX() + Game.Profile.getButtonsSpacing() * 30 + Game.Profile.getButtonsScale() * 38, Game.Profile.getButtonsY(), Game.Profile.getButtonsScale() * (30 * 2), Game.Profile.getButtonsScale() * (30 * 2));
		this.buttons.get(5).setBounds(Game.Profile.getButtonsX(), Game.Profile.getButtonsY(), Game.Profile.getButtonsScale() * (24 * 2), Game.Profile.getButtonsScale() * (24 * 2));
		// The left and right dpad keys are 75 by 64 and offset sideways by dpadSpacing*26 +
		// dpadScale*22. The up and down keys are 64 by 75 and offset by dpadSpacing*23 +
		// dpadScale*29.
		this.buttons.get(6).setBounds(Game.Profile.getDpadX() + Game.Profile.getDpadSpacing() * 26 + Game.Profile.getDpadScale() * 22, Game.Profile.getDpadY(), Game.Profile.getDpadScale() * 75, Game.Profile.getDpadScale() * 64);
		this.buttons.get(7).setBounds(Game.Profile.getDpadX() - Game.Profile.getDpadSpacing() * 26 - Game.Profile.getDpadScale() * 22, Game.Profile.getDpadY(), Game.Profile.getDpadScale() * 75, Game.Profile.getDpadScale() * 64);
		this.buttons.get(8).setBounds(Game.Profile.getDpadX(), Game.Profile.getDpadY() - Game.Profile.getDpadSpacing() * 23 - Game.Profile.getDpadScale() * 29, Game.Profile.getDpadScale() * 64, Game.Profile.getDpadScale() * 75);
		this.buttons.get(9).setBounds(Game.Profile.getDpadX(), Game.Profile.getDpadY() + Game.Profile.getDpadSpacing() * 23 + Game.Profile.getDpadScale() * 29, Game.Profile.getDpadScale() * 64, Game.Profile.getDpadScale() * 75);
		// Index 10 exists only when teamMatch is set, so this guard keeps get(10) in range.
		if (this.settings.teamMatch)
			this.buttons.get(10).setBounds(Game.Profile.getSwitchX(), Game.Profile.getSwitchY(), Game.Profile.getSwitchScale() * (24 * 2), Game.Profile.getSwitchScale() * (24 * 2));
	}

	// Each size also lays out every lower button, falling through down to button 1.
	@SuppressWarnings("fallthrough")
	public void relayoutButtons() {
		// This mapping differs from layoutButtons: index 1 takes the right dpad, 2 left dpad, 3
		// attack, 4 guard, 5 jump, 6 super, 7 charge and 8 up dpad. Index 0 is never touched.
		switch(this.buttons.size()) {
			case 9:
				this.buttons.get(8).setBounds(Game.Profile.getDpadX(), Game.Profile.getDpadY() + Game.Profile.getDpadSpacing() * 23 + Game.Profile.getDpadScale() * 29, Game.Profile.getDpadScale() * 64, Game.Profile.getDpadScale() * 75);
			case 8:
				this.buttons.get(7).setBounds(Game.Profile.getButtonsX(), Game.Profile.getButtonsY(), Game.Profile.getButtonsScale() * (24 * 2), Game.Profile.getButtonsScale() * (24 * 2));
			case 7:
				this.buttons.get(6).setBounds(Game.Profile.getButtonsX(), Game.Profile.getButtonsY() + Game.Profile.getButtonsSpacing() * 30 + Game.Profile.getButtonsScale() * 38, Game.Profile.getButtonsScale() * (30 * 2), Game.Profile.getButtonsScale() * (30 * 2));
			case 6:
				this.buttons.get(5).setBounds(Game.Profile.getButtonsX(), Game.Profile.getButtonsY() - Game.Profile.getButtonsSpacing() * 30 - Game.Profile.getButtonsScale() * 38, Game.Profile.getButtonsScale() * (30 * 2), Game.Profile.getButtonsScale() * (30 * 2));
			case 5:
				this.buttons.get(4).setBounds(Game.Profile.getButtonsX() - Game.Profile.getButtonsSpacing() * 30 - Game.Profile.getButtonsScale() * 38, Game.Profile.getButtonsY(), Game.Profile.getButtonsScale() * (30 * 2), Game.Profile.getButtonsScale() * (30 * 2));
			case 4:
				this.buttons.get(3).setBounds(Game.Profile.getButtonsX() + Game.Profile.getButtonsSpacing() * 30 + Game.Profile.getButtonsScale() * 38, Game.Profile.getButtonsY(), Game.Profile.getButtonsScale() * (30 * 2), Game.Profile.getButtonsScale() * (30 * 2));
			case 3:
				this.buttons.get(2).setBounds(Game.Profile.getDpadX() - Game.Profile.getDpadSpacing() * 26 - Game.Profile.getDpadScale() * 22, Game.Profile.getDpadY(), Game.Profile.getDpadScale() * 75, Game.Profile.getDpadScale() * 64);
			case 2:
				this.buttons.get(1).setBounds(Game.Profile.getDpadX() + Game.Profile.getDpadSpacing() * 26 + Game.Profile.getDpadScale() * 22, Game.Profile.getDpadY(), Game.Profile.getDpadScale() * 75, Game.Profile.getDpadScale() * 64);
				return;
			// Sizes 0 and 1 land here, and so do lists of ten or eleven entries like the ones
			// createButtons builds; the list is then left unchanged.
			default:
				return;
		}
	}

	/**
	 * Only the back bar's face and faceHit sprites are tinted, and alpha is always forced to 1.
	 */
	public void setTint(float r, float g, float b) {
		this.backBody.face.setColor(r, g, b, 1);
		this.backBody.faceHit.setColor(r, g, b, 1);
	}

	/**
	 * Adding half the measured height puts the text's vertical middle at y. A 20-unit-high text at
	 * y = 320 is drawn at 330.
	 */
	public void drawText(BitmapFont font, String text, float x, float y) {
		GameRoot.getLayout().setText(font, text);
		font.draw(GameRoot.batch, text, x, y+GameRoot.getLayout().height / 2);
	}

	/**
	 * Subtracting the measured width makes the text end at x. A 50-unit-wide string at x = 110
	 * starts at 60.
	 */
	public void drawTextRight(BitmapFont font, String text, float x, float y) {
		GameRoot.getLayout().setText(font, text);
		font.draw(GameRoot.batch, text, x - GameRoot.getLayout().width, y+GameRoot.getLayout().height / 2);
	}

	public Camera getCamera() {
		return this.viewport.getCamera();
	}

	public KnobInput getButtonGroup() {
		return this.buttonGroup;
	}

	public ControlInput getOverlay() {
		return this.overlay;
	}

	public StretchViewport getViewport() {
		return this.viewport;
	}

	public void reset(FightMatch match) {
		this.initOverlay(match);
	}

	public void createButtons(TextureAtlas effectAtlas) {
		// The pause button has a fixed place near the top centre and does not come from the
		// profile, so layoutButtons leaves it alone.
		this.buttons.add(new CircleKnob(400, 430, 26, 11, effectAtlas.createSprite("control_pause"), effectAtlas.createSprite("control_pause")));
		this.buttons.add(new CircleKnob(Game.Profile.getButtonsX(), Game.Profile.getButtonsY() + Game.Profile.getButtonsSpacing() * 30f + Game.Profile.getButtonsScale() * 38, Game.Profile.getButtonsScale() * 30, 9, effectAtlas.createSprite("control_super"), effectAtlas.createSprite("control_super_t")));
		this.buttons.add(new CircleKnob(Game.Profile.getButtonsX() - Game.Profile.getButtonsSpacing() * 30 - Game.Profile.getButtonsScale() * 38, Game.Profile.getButtonsY(), Game.Profile.getButtonsScale() * 30, 5, effectAtlas.createSprite("control_guard"), effectAtlas.createSprite("control_guard_t")));
		this.buttons.add(new CircleKnob(Game.Profile.getButtonsX(), Game.Profile.getButtonsY() - Game.Profile.getButtonsSpacing() * 30 - Game.Profile.getButtonsScale() * 38, Game.Profile.getButtonsScale() * 30, 3, effectAtlas.createSprite("control_jump"), effectAtlas.createSprite("control_jump_t")));
		this.buttons.add(new CircleKnob(Game.Profile.getButtonsX() + Game.Profile.getButtonsSpacing() * 30 + Game.Profile.getButtonsScale() * 38, Game.Profile.getButtonsY(), Game.Profile.getButtonsScale() * 30, 7, effectAtlas.createSprite("control_attack"), effectAtlas.createSprite("control_attack_t")));
		this.buttons.add(new CircleKnob(Game.Profile.getButtonsX(), Game.Profile.getButtonsY(), Game.Profile.getButtonsScale() * 24, 4, effectAtlas.createSprite("control_charge"), effectAtlas.createSprite("control_charge_t")));
		this.buttons.add(new SpriteKnob(Game.Profile.getDpadX() + Game.Profile.getDpadSpacing() * 26 + Game.Profile.getDpadScale() * 22, Game.Profile.getDpadY(), Game.Profile.getDpadScale() * 75, Game.Profile.getDpadScale() * 64, 2, effectAtlas.createSprite("control_dpad_right"), effectAtlas.createSprite("control_dpad_right_t")));
		this.buttons.add(new SpriteKnob(Game.Profile.getDpadX() - Game.Profile.getDpadSpacing() * 26 - Game.Profile.getDpadScale() * 22, Game.Profile.getDpadY(), Game.Profile.getDpadScale() * 75, Game.Profile.getDpadScale() * 64, 1, effectAtlas.createSprite("control_dpad_left"), effectAtlas.createSprite("control_dpad_left_t")));
		this.buttons.add(new SpriteKnob(Game.Profile.getDpadX(), Game.Profile.getDpadY() - Game.Profile.getDpadSpacing() * 23 - Game.Profile.getDpadScale() * 29, Game.Profile.getDpadScale() * 64, Game.Profile.getDpadScale() * 75, 6, effectAtlas.createSprite("control_dpad_down"), effectAtlas.createSprite("control_dpad_down_t")));
		this.buttons.add(new SpriteKnob(Game.Profile.getDpadX(), Game.Profile.getDpadY() + Game.Profile.getDpadSpacing() * 23 + Game.Profile.getDpadScale() * 29, Game.Profile.getDpadScale() * 64, Game.Profile.getDpadScale() * 75, 8, effectAtlas.createSprite("control_dpad_up"), effectAtlas.createSprite("control_dpad_up_t")));
		
		if (this.settings.teamMatch) {
			this.buttons.add(new CircleKnob(Game.Profile.getSwitchX(), Game.Profile.getSwitchY(), Game.Profile.getSwitchScale() * 24, 12, effectAtlas.createSprite("control_switch"), effectAtlas.createSprite("control_switch_t")));
		}
		
		// Keeps each sprite's RGB and applies the current alpha, which is 0 during construction.
		for (int i = 0; i < this.buttons.size(); i++) {
			this.buttons.get(i).normalSprite.setColor(this.buttons.get(i).normalSprite.getColor().r, this.buttons.get(i).normalSprite.getColor().g, this.buttons.get(i).normalSprite.getColor().b, this.alpha);
		}
		// Built only after every button is added, so the group also covers the switch button.
		this.buttonGroup = new KnobInput(this.buttons, this.getCamera());
	}

	public void initOverlay(FightMatch match) {
		// The menu items must be populated before the ControlInput is built from them.
		this.pauseMenu.populateMain(match, this.getButtonGroup());
		this.overlay = new ControlInput(this.pauseMenu.items, this.getCamera());
	}

	public void initPanel(TextureAtlas effectAtlas, boolean withContinue) {
		// refreshOverlay reads panel, so the panel must be assigned first.
		this.panel = new MatchEndScreen(this, effectAtlas, withContinue);
		this.refreshOverlay();
	}

	/**
	 * Requires a panel from initPanel. Each call rebuilds the panel buttons and replaces
	 * secondOverlay.
	 */
	public void refreshOverlay() {
		this.panel.createButtons();
		this.secondOverlay = new ControlInput(this.panel.buttons, this.getCamera());
	}

	/**
	 * The tutorial version fills the pause menu from the tutorial and replaces overlay, just as
	 * initOverlay does.
	 */
	public void applyState(TutorialScreen tutorial) {
		this.pauseMenu.populateTutorial(tutorial);
		this.overlay = new ControlInput(this.pauseMenu.items, this.getCamera());
	}

	public void resumeMusic() {
		if (!this.playback.isPlaying()) {
			// The volume is the music level divided by 6: level 3 gives 0.5 and level 6 gives 1.
			this.playback.setVolume(Game.Profile.getMusicLevel() / 6f);
			this.playback.play();
			// Music is not started if it is already playing. Otherwise it starts, then seeks to
			// the position that pause stored.
			this.playback.setPosition(this.savedPosition);
		}
	}

	/**
	 * Draws the bars with plain draw, without updateAndDraw; the bar sliding is advanced
	 * separately in animate.
	 */
	public void render(FightMatch level) {
		GameRoot.batch.setProjectionMatrix(this.getCamera().combined);
		// Controls are hidden while the control editor draws its own.
		if (!this.pauseMenu.editingControls) {
			this.drawButtons(level);
		}
		if (this.settings.teamMatch) {
			this.drawLifeBars(level);
		} else {
			this.frontBody.draw(level.getPrimaryFighter());
			this.backBody.draw(level.getSecondaryFighter());
		}
	}

	public void drawHitCounter(Fighter fighter1) {
		if (fighter1.comboHits > 0) {
			// The green channel is 1 - hits/100, so 50 hits gives 0.5 and 100 hits gives 0, which
			// is pure red.
			GameRoot.font20.setColor(1, 1-(((float)(fighter1.comboHits))/300)*3, 0, 1);
			if (fighter1.comboHits == 1) {
				this.drawText(GameRoot.font20, "Hit", 120, 320);
			} else {
				this.drawText(GameRoot.font20, "Hits!", 120, 320);
			}
			// Resets the shared font to white so text drawn later is not tinted.
			GameRoot.font20.setColor(1, 1, 1, 1);
			GameRoot.scriptFont90.setColor(1, 1-(((float)(fighter1.comboHits))/300)*3, 0, 1);
			// The count is right-aligned at x = 110 and raised by comboFrames units.
			this.drawTextRight(GameRoot.scriptFont90, ""+fighter1.comboHits, 110, 315+fighter1.comboFrames);
			GameRoot.scriptFont90.setColor(1, 1, 1, 1);
		}
	}

	/**
	 * The buttons are drawn before fadeButtons updates alpha, so a new alpha shows on the next
	 * call. Unlike render, this method does not check editingControls.
	 */
	public void drawScene(float dt, FightMatch level) {
		GameRoot.batch.setProjectionMatrix(this.getCamera().combined);
		this.drawButtons(level);
		this.fadeButtons(dt);
		this.frontBody.updateAndDraw(level.getPrimaryFighter());
		this.backBody.updateAndDraw(level.getSecondaryFighter());
		
		if (this.settings.teamMatch) {
			this.frontShadowAlt.updateAndDraw(level.getFighter1());
			this.backShadowAlt.updateAndDraw(level.getFighter2());
		}
	}

	/**
	 * The pause button is drawn after the menu so it appears on top, except while controls are
	 * being edited.
	 */
	public void update(float dt) {
		this.pauseMenu.render(dt);
		if (!this.pauseMenu.editingControls) {
			this.buttons.get(0).draw();
		}
	}

	public void updatePanel(float dt) {
		this.panel.render(dt);
	}

	public void setButtonGroup(KnobInput controls) {
		this.buttonGroup = controls;
	}

	/**
	 * Does nothing when the music is not playing, so an earlier savedPosition is kept.
	 */
	public void pause() {
		if (this.playback.isPlaying()) {
			// Stores the position so resumeMusic can resume from it.
			this.savedPosition = this.playback.getPosition();

			this.playback.stop();
		}
	}

	/**
	 * Only the big bars slide; the mini bars are advanced by their own updateAndDraw in drawScene.
	 */
	public void animate(float dt) {
		this.frontBody.updateSlide(dt);
		this.backBody.updateSlide(dt);
		// The alternate bars exist only when teamMatch is set.
		if (this.settings.teamMatch) {
			this.frontAlt.updateSlide(dt);
			this.backAlt.updateSlide(dt);
		}
	}
}
