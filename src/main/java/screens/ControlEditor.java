/*
 * Lets the player drag the directional pad, the gamepad button cluster and the switch control to
 * new places and resize or respace them. createWidgets must run before draw. It builds the widget
 * list, whose fixed indices every other method reads (0 pause, 1 dpad, 2 gpad, 3 switch, 4 to 7
 * the plus, minus, widen and tighten buttons, 8 Reset, 9 Done), and then the ControlInput over
 * that list. Widget listeners set the editing and chosen flags. Each draw then moves the held
 * control to the touch point, recomputes the shared anchor for the size buttons, and draws every
 * sprite from the values in Game.Profile.
 */
package screens;

import app.progress.Game;
import app.timer.CircleControl;
import app.timer.Control;
import app.timer.ControlInput;
import app.timer.LabelControl;
import app.hud.PauseMenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

/**
 * Edits the position and size of the dpad, gpad and switch controls on the 800x480 screen. Every
 * change is written straight into Game.Profile.
 */
public class ControlEditor {

	/**
	 * Null until createWidgets runs; the place methods read its touchPoint as the drag position.
	 */
	public ControlInput controlInput;

	/**
	 * The order fixes the index draw uses: 0 to 4 are the gamepad buttons (super, guard, jump,
	 * attack, charge), 5 to 8 are the dpad arrows (right, left, down, up) and 9 is the switch.
	 */
	ArrayList buttonSprites = new ArrayList();
	ArrayList widgets = new ArrayList();

	/**
	 * Editing flags are true only while the matching control is held, and they make draw follow
	 * the touch. Chosen flags survive release and pick which control the size buttons act on; each
	 * press listener clears the other two, so at most one is set.
	 */
	boolean dpadEditing = false;
	boolean dpadChosen = false;
	boolean gpadEditing = false;
	boolean gpadChosen = false;
	boolean switchEditing = false;
	boolean switchChosen = false;

	/**
	 * Default centers used by applyDefaults: dpad at (106, 112), gpad at (694, 112), switch at
	 * (280, 35).
	 */
	private final float dpadDefaultX = 52 + 54;
	private final float dpadDefaultY = 56 + 56;
	private final float gpadDefaultX = (800 - 106);
	private final float gpadDefaultY = 56 + 56;
	private final float switchDefaultX = 400 - 60 - 60;
	private final float switchDefaultY = 24 + 11;

	/**
	 * Center of the cluster of size buttons, shared by the press listeners, placeButtons and draw;
	 * draw puts plus and minus 35 above and below it, and widen and tighten 35 right and left of
	 * it.
	 */
	float anchorX = 0;
	float anchorY = 0;

	Sprite pauseSprite;
	Sprite superSprite;
	Sprite guardSprite;
	Sprite jumpSprite;
	Sprite attackSprite;
	Sprite chargeSprite;
	Sprite dpadRightSprite;
	Sprite dpadLeftSprite;
	Sprite dpadDownSprite;
	Sprite dpadUpSprite;
	Sprite plusSprite;
	Sprite minusSprite;
	Sprite widenSprite;
	Sprite tightenSprite;

	CircleMenu circleMenu;

	public ControlEditor(TextureAtlas atlas) {
		pauseSprite = new Sprite(atlas.createSprite("control_pause"));
		buttonSprites.add(superSprite = new Sprite(atlas.createSprite("control_super")));
		buttonSprites.add(guardSprite = new Sprite(atlas.createSprite("control_guard")));
		buttonSprites.add(jumpSprite = new Sprite(atlas.createSprite("control_jump")));
		buttonSprites.add(attackSprite = new Sprite(atlas.createSprite("control_attack")));
		buttonSprites.add(chargeSprite = new Sprite(atlas.createSprite("control_charge")));
		buttonSprites.add(dpadRightSprite = new Sprite(atlas.createSprite("control_dpad_right")));
		buttonSprites.add(dpadLeftSprite = new Sprite(atlas.createSprite("control_dpad_left")));
		buttonSprites.add(dpadDownSprite = new Sprite(atlas.createSprite("control_dpad_down")));
		buttonSprites.add(dpadUpSprite = new Sprite(atlas.createSprite("control_dpad_up")));
		// The only entry without a field; draw reaches it by index 9.
		buttonSprites.add(new Sprite(atlas.createSprite("control_switch")));
		((Sprite)buttonSprites.get(0)).setSize(60, 60);
		((Sprite)buttonSprites.get(1)).setSize(60, 60);
		((Sprite)buttonSprites.get(2)).setSize(60, 60);
		((Sprite)buttonSprites.get(3)).setSize(60, 60);
		((Sprite)buttonSprites.get(4)).setSize(48, 48);
		((Sprite)buttonSprites.get(5)).setSize(75, 64);
		((Sprite)buttonSprites.get(6)).setSize(75, 64);
		((Sprite)buttonSprites.get(7)).setSize(64, 75);
		((Sprite)buttonSprites.get(8)).setSize(64, 75);
		((Sprite)buttonSprites.get(9)).setSize(48, 48);
		plusSprite = new Sprite(atlas.createSprite("plus"));
		minusSprite = new Sprite(atlas.createSprite("minus"));
		widenSprite = new Sprite(atlas.createSprite("widen"));
		tightenSprite = new Sprite(atlas.createSprite("tighten"));

		// Its active flag is toggled by the pause control and gates the Reset and Done listeners;
		// draw animates and shows it.
		circleMenu = new CircleMenu(atlas, 180, 140, true);
	}
	
	/**
	 * Writes the defaults to the profile, moves the three draggable hit areas back, and clears
	 * every chosen flag so draw falls back to the help text. The editing flags are left as they
	 * are.
	 */
	private void applyDefaults()
	{
		Game.Profile.setDpadX(dpadDefaultX);
		Game.Profile.setDpadY(dpadDefaultY);
		Game.Profile.setDpadScale(1);
		Game.Profile.setDpadSpacing(1);
		
		Game.Profile.setButtonsX(gpadDefaultX);
		Game.Profile.setButtonsY(gpadDefaultY);
		Game.Profile.setButtonsScale(1);
		Game.Profile.setButtonsSpacing(1);
		
		Game.Profile.setSwitchX(switchDefaultX);
		Game.Profile.setSwitchY(switchDefaultY);
		Game.Profile.setSwitchScale(1);
		
		((Control) widgets.get(1)).setPosition(dpadDefaultX, dpadDefaultY);
		((Control) widgets.get(2)).setPosition(gpadDefaultX, gpadDefaultY);
		((Control) widgets.get(3)).setPosition(switchDefaultX, switchDefaultY);
		
		if(dpadChosen)
			dpadChosen = false;
		if(gpadChosen)
			gpadChosen = false;
		if(switchChosen)
			switchChosen = false;
	}

	/**
	 * Runs every frame while the dpad is held: stores the touch point as the new center, moves the
	 * hit area with it, and lays out the size buttons around a span of 156.
	 */
	private void placeDpad() {
		Game.Profile.setDpadX(controlInput.touchPoint.x);
		Game.Profile.setDpadY(controlInput.touchPoint.y);
		((Control) widgets.get(1)).setPosition(controlInput.touchPoint.x, controlInput.touchPoint.y);

		placeButtons(Game.Profile.getDpadX(), Game.Profile.getDpadY(), 156);
	}

	/**
	 * Same as placeDpad for the gamepad cluster, using a span of 204.
	 */
	private void placeGpad() {
		Game.Profile.setButtonsX(controlInput.touchPoint.x);
		Game.Profile.setButtonsY(controlInput.touchPoint.y);
		((Control) widgets.get(2)).setPosition(controlInput.touchPoint.x, controlInput.touchPoint.y);

		placeButtons(Game.Profile.getButtonsX(), Game.Profile.getButtonsY(), 204);
	}

	// Puts the size buttons beside the control, switching side near the screen edges.
	private void placeButtons(float x, float y, float size) {
		// Example: the dpad at its default (106, 112) with size 156 gives half 78, anchorX 106 +
		// 78 + 20 = 204 and anchorY 210. The gpad at (694, 112) with size 204 gives 816; since 816
		// + 40 exceeds 800, it flips to 694 - 102 - 20 = 572.
		float padding = 20;
		float halfSize = size / 2;
		anchorX = (x + halfSize + padding);
		if(anchorX + 40 > 800)
			anchorX = x - halfSize - padding;
		anchorY = (y + halfSize + padding);
		// Near the top, the anchor moves below the control by half the size only, with no padding.
		if(anchorY + 20 > 480)
			anchorY = y - halfSize;
		
		((Control) widgets.get(4)).setPosition(anchorX, anchorY + 30);
		((Control) widgets.get(5)).setPosition(anchorX, anchorY - 30);
		((Control) widgets.get(6)).setPosition(anchorX + 30, anchorY);
		((Control) widgets.get(7)).setPosition(anchorX - 30, anchorY);
	}

	/**
	 * The switch uses a span of 50; it has no spacing, so widen and tighten do nothing for it.
	 */
	private void placeSwitch() {
		Game.Profile.setSwitchX(controlInput.touchPoint.x);
		Game.Profile.setSwitchY(controlInput.touchPoint.y);
		((Control) widgets.get(3)).setPosition(controlInput.touchPoint.x, controlInput.touchPoint.y);

		placeButtons(Game.Profile.getSwitchX(), Game.Profile.getSwitchY(), 50);
	}

	/**
	 * Call once before draw. Adds the widgets in the index order the rest of the class relies on,
	 * then builds controlInput over them; the atlas passed here supplies the Reset and Done button
	 * sprites.
	 */
	public void createWidgets(final TextureAtlas atlas, final Camera camera, final PauseMenu pauseMenu) {

		widgets.add(new CircleControl(400, 430, 54, new Control.ControlListener() {
			@Override
			public void onRelease() {

			}

			@Override
			public void onPress() {
				// The pause control only toggles the menu; the menu's opening and closing
				// animation runs in draw.
				circleMenu.active = !circleMenu.active;
			}

			@Override
			public void onTap() {

			}

		}));
		// Placed from the saved profile, so the editor opens with the current layout.
		widgets.add(new CircleControl(Game.Profile.getDpadX(), Game.Profile.getDpadY(), 120, new Control.ControlListener() {
			@Override
			public void onRelease() {
				dpadEditing = false;
			}

			@Override
			public void onPress() {
				Gdx.app.log("ChangeController", "DPad");
				dpadEditing = true;
				dpadChosen = true;
				if(gpadChosen)
					gpadChosen = false;
				if(switchChosen)
					switchChosen = false;
				// Provisional anchor: while dpadEditing stays true, the next draw calls placeDpad,
				// which recomputes it through placeButtons.
				anchorX = Game.Profile.getDpadX() + 78 + 20;
				anchorY = Game.Profile.getDpadY() + 78;
			}

			@Override
			public void onTap() {

			}

		}));
		widgets.add(new CircleControl(Game.Profile.getButtonsX(), Game.Profile.getButtonsY(), 170, new Control.ControlListener() {
			@Override
			public void onRelease() {
				gpadEditing = false;
			}

			@Override
			public void onPress() {
				Gdx.app.log("ChangeController", "GPad");
				gpadEditing = true;
				gpadChosen = true;
				if(dpadChosen)
					dpadChosen = false;
				if(switchChosen)
					switchChosen = false;
				anchorX = Game.Profile.getButtonsX() + 102 + 20;
				anchorY = Game.Profile.getButtonsY() + 102;
			}

			@Override
			public void onTap() {

			}

		}));
		widgets.add(new CircleControl(Game.Profile.getSwitchX(), Game.Profile.getSwitchY(), 50, new Control.ControlListener() {
			@Override
			public void onRelease() {
				switchEditing = false;
			}

			@Override
			public void onPress() {
				Gdx.app.log("ChangeController", "Switch");
				switchEditing = true;
				switchChosen = true;
				if(dpadChosen)
					dpadChosen = false;
				if(gpadChosen)
					gpadChosen = false;
				anchorX = Game.Profile.getSwitchX() + 45;
				anchorY = Game.Profile.getSwitchY() + 20;
			}

			@Override
			public void onTap() {

			}

		}));
		// Created from the anchor as it stands at this moment, which is 0 unless set earlier;
		// placeButtons moves these four once a control is dragged.
		widgets.add(new CircleControl(anchorX + 35, anchorY + 35, 30, new Control.ControlListener() {
			@Override
			public void onRelease() {

			}

			@Override
			public void onPress() {
				// Acts on whichever control is chosen, and does nothing when none is; the size of
				// each step is decided by the profile's adjust methods.
				if(dpadChosen)
					Game.Profile.adjustDpadScale(true);
				if(gpadChosen)
					Game.Profile.adjustButtonsScale(true);
				if(switchChosen)
					Game.Profile.adjustSwitchScale(true);
			}

			@Override
			public void onTap() {

			}

		}));
		widgets.add(new CircleControl(anchorX + 35, anchorY - 35, 30, new Control.ControlListener() {
			@Override
			public void onRelease() {

			}

			@Override
			public void onPress() {
				Gdx.app.log("ChangeController", "Minus");
				if(dpadChosen)
					Game.Profile.adjustDpadScale(false);
				if(gpadChosen)
					Game.Profile.adjustButtonsScale(false);
				if(switchChosen)
					Game.Profile.adjustSwitchScale(false);
			}

			@Override
			public void onTap() {

			}

		}));
		widgets.add(new CircleControl(anchorX + 35, anchorY, 30, new Control.ControlListener() {
			@Override
			public void onRelease() {

			}

			@Override
			public void onPress() {
				// Spacing applies only to the dpad and the gpad; a chosen switch is ignored.
				Gdx.app.log("ChangeController", "Wide");
				if(dpadChosen)
					Game.Profile.adjustDpadSpacing(true);
				if(gpadChosen)
					Game.Profile.adjustButtonsSpacing(true);
			}

			@Override
			public void onTap() {

			}

		}));
		widgets.add(new CircleControl(anchorX - 35, anchorY, 30, new Control.ControlListener() {
			@Override
			public void onRelease() {

			}

			@Override
			public void onPress() {
				Gdx.app.log("ChangeController", "Wide");
				if(dpadChosen)
					Game.Profile.adjustDpadSpacing(false);
				if(gpadChosen)
					Game.Profile.adjustButtonsSpacing(false);
			}

			@Override
			public void onTap() {

			}

		}));
		widgets.add(new LabelControl(400, 280, 120, 60, atlas.createSprite("btn"), atlas.createSprite("btn_down"), GameRoot.font40, "Reset", new Control.ControlListener() {
			@Override
			public void onRelease() {

			}

			@Override
			public void onPress() {
				// Reset and Done act only while the circle menu is active, and each closes the
				// menu after acting.
				if(circleMenu.active)
				{
					applyDefaults();
					circleMenu.active = false;
				}
			}

			@Override
			public void onTap() {

			}

		}));
		widgets.add(new LabelControl(400, 200, 120, 60, atlas.createSprite("btn"), atlas.createSprite("btn_down"), GameRoot.font40, "Done", new Control.ControlListener() {
			@Override
			public void onRelease() {

			}

			@Override
			public void onPress() {
				if(circleMenu.active)
				{
					circleMenu.active = false;
					// Hands input back to the HUD overlay and rebuilds its button layout; the
					// tutorial mode takes relayoutButtons, and every other mode takes
					// layoutButtons.
					pauseMenu.editingControls = false;
					Gdx.input.setInputProcessor(pauseMenu.hud.getOverlay());
					if(pauseMenu.hud.settings.gameMode == TournamentMatch.MODE_TUTORIAL)
						pauseMenu.hud.relayoutButtons();
					else
						pauseMenu.hud.layoutButtons();
				}
			}

			@Override
			public void onTap() {

			}

		}));
		controlInput = new ControlInput(widgets, camera);
	}

	/**
	 * Applies any drag first, so the sprites below are drawn at this frame's positions.
	 */
	public void draw(float delta) {
		if(dpadEditing)
			placeDpad();
		if(gpadEditing)
			placeGpad();
		if(switchEditing)
			placeSwitch();
		GameRoot.drawCentered(pauseSprite, 400, 430);
		// Offsets grow with both spacing and scale. With spacing 1 and scale 1, each face button
		// sits 30 + 38 = 68 from the gpad center, and the dpad arrows sit 26 + 22 = 48 sideways
		// and 23 + 29 = 52 vertically; the charge button at index 4 sits on the center.
		GameRoot.drawCenteredScaled(((Sprite)buttonSprites.get(0)), Game.Profile.getButtonsX(), Game.Profile.getButtonsY() + 30 * Game.Profile.getButtonsSpacing() + 38 * Game.Profile.getButtonsScale(), Game.Profile.getButtonsScale());
		GameRoot.drawCenteredScaled(((Sprite)buttonSprites.get(1)), Game.Profile.getButtonsX() - 30 * Game.Profile.getButtonsSpacing() - 38 * Game.Profile.getButtonsScale(), Game.Profile.getButtonsY(), Game.Profile.getButtonsScale());
		GameRoot.drawCenteredScaled(((Sprite)buttonSprites.get(2)), Game.Profile.getButtonsX(), Game.Profile.getButtonsY() - 30 * Game.Profile.getButtonsSpacing() - 38 * Game.Profile.getButtonsScale(), Game.Profile.getButtonsScale());
		GameRoot.drawCenteredScaled(((Sprite)buttonSprites.get(3)), Game.Profile.getButtonsX() + 30 * Game.Profile.getButtonsSpacing() + 38 * Game.Profile.getButtonsScale(), Game.Profile.getButtonsY(), Game.Profile.getButtonsScale());
		GameRoot.drawCenteredScaled(((Sprite)buttonSprites.get(4)), Game.Profile.getButtonsX(), Game.Profile.getButtonsY(), Game.Profile.getButtonsScale());
		GameRoot.drawCenteredScaled(((Sprite)buttonSprites.get(5)), Game.Profile.getDpadX() + 26 * Game.Profile.getDpadSpacing() + 22 * Game.Profile.getDpadScale(), Game.Profile.getDpadY(), Game.Profile.getDpadScale());
		GameRoot.drawCenteredScaled(((Sprite)buttonSprites.get(6)), Game.Profile.getDpadX() - 26 * Game.Profile.getDpadSpacing() - 22 * Game.Profile.getDpadScale(), Game.Profile.getDpadY(), Game.Profile.getDpadScale());
		GameRoot.drawCenteredScaled(((Sprite)buttonSprites.get(7)), Game.Profile.getDpadX(), Game.Profile.getDpadY() - 23 * Game.Profile.getDpadSpacing() - 29 * Game.Profile.getDpadScale(), Game.Profile.getDpadScale());
		GameRoot.drawCenteredScaled(((Sprite)buttonSprites.get(8)), Game.Profile.getDpadX(), Game.Profile.getDpadY() + 23 * Game.Profile.getDpadSpacing() + 29 * Game.Profile.getDpadScale(), Game.Profile.getDpadScale());
		GameRoot.drawCenteredScaled(((Sprite)buttonSprites.get(9)), Game.Profile.getSwitchX(), Game.Profile.getSwitchY(), Game.Profile.getSwitchScale());

		// The dpad and gpad get all four adjust icons and the switch only plus and minus; with
		// nothing chosen, the help text shows instead.
		if(dpadChosen || gpadChosen)
		{
			GameRoot.drawCentered(plusSprite, anchorX, anchorY + 35);
			GameRoot.drawCentered(minusSprite, anchorX, anchorY - 35);

			GameRoot.drawCentered(widenSprite, anchorX + 35, anchorY);
			GameRoot.drawCentered(tightenSprite, anchorX - 35, anchorY);
		}
		else if(switchChosen)
		{
			GameRoot.drawCentered(plusSprite, anchorX, anchorY + 35);
			GameRoot.drawCentered(minusSprite, anchorX, anchorY - 35);
		}
		else
		{
			GameRoot.drawTextCentered(GameRoot.font40, "Select and drag the buttons", 400, 320);
			GameRoot.drawTextCentered(GameRoot.font40, "to change it's location", 400, 280);
		}
		// The menu closes twice as fast as it opens.
		if(circleMenu.active)
			circleMenu.expand(delta);
		else
			circleMenu.contract(delta * 2);

		if(circleMenu.openness > 0)
			circleMenu.draw(400, 240);

		// Reset and Done are drawn only once the menu is fully open.
		if(circleMenu.openness >= 1)
		{
			((Control) widgets.get(8)).draw();
			((Control) widgets.get(9)).draw();
		}
	}
}
