/*
 * Defines Goku's third form as a FighterBase state. The constructor adds six effect animations to
 * the shared list, rescales every frame and sets the fighter's hitbox, bounce, spawn-offset,
 * crouch and charge-range values. Each update first runs the base update, then branches on the
 * fighter's action code to loop frames, spawn the secondary hitbox and start effect moves. The
 * play methods draw the key frame that matches the fighter's stateTime. Forms chain forward to
 * GokuForm4 and back to GokuForm2, each built on the same fighter and match.
 */
package app.fighter;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;

public class GokuForm3 extends FighterBase {

	/**
	 * Frame set handed to checkFrameSet for animation 13 while the action is 12.
	 */
	int[] frameSet = { 3, 5 };

	public GokuForm3(GameContext c, Fighter f, FightMatch g) {
		super(c, "goku3", f, g);

		// Effects are appended after whatever the base constructor loaded, so the indices used
		// later (23 to 28) depend on this order of adds.
		animations.add(new Animation(0.04f, atlas.createSprites("effects1"), PlayMode.NORMAL));
		animations.add(new Animation(0.04f, atlas.createSprites("effects2"), PlayMode.NORMAL));
		animations.add(new Animation(0.08f, atlas.createSprites("effects3"), PlayMode.LOOP));
		animations.add(new Animation(0.08f, atlas.createSprites("effects4"), PlayMode.LOOP));
		animations.add(new Animation(0.08f, atlas.createSprites("effects5"), PlayMode.LOOP));
		animations.add(new Animation(0.03f, atlas.createSprites("effects6"), PlayMode.NORMAL));
		// Rescaling comes after all the adds so the effect frames get the same scale as the body
		// frames.
		rescaleFrames(scale);

		frameLimits = new int[] { 3, 2, 4, 3, 1, 2, 2 };
		// The width and height scale with scale.x and the third size with scale.y; the last two
		// arguments are passed unchanged.
		f.createSecondaryHitbox(100f * scale.x, 120f * scale.x, 60f * scale.y, 27, 0);
		f.canBounce = false;
		f.spawnOffset = -0.1f;
		f.crouch = true;
		f.setChargeRangeLow(3.3f);

		// This override must come after the animations exist; it replaces the frame duration that
		// animation 10 was built with.
		animations.get(10).setFrameDuration(0.06f);
	}

	@Override
	public FighterBase createNextState(GameContext c) {
		return new GokuForm4(c, fighter, match);
	}

	@Override
	public FighterBase createPrevState(GameContext c) {
		return new GokuForm2(c, fighter, match);
	}

	@Override
	public void playSuper() {
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
	}

	@Override
	public void playAttack5() {
		checkFrame(13);
		checkFinished(13);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
	}

	@Override
	public void playUltimate() {
		drawEffects(fighter.secondaryHitbox, SpriteLayers.LAYER_BACK, 3.5f, 26, 25);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		// Only one action branch runs per update; actions with no branch get just the base update.
		if (fighter.getAction() == 12) {
			checkFrameSet(13, frameSet);
		} else if (fighter.getAction() == 3) {
			restartIfFrame(2, 5, 2, true);
		}  else if (fighter.getAction() == 24) {
			// The loop is requested only while the state is 15, and its result also sets
			// held.
			held = tryLoopAt(0, 4, 23, fighter.getState() == 15);
			if (getFrameIndexNow(21) >= 2)
				startMoveCheck(SpriteLayers.LAYER_MIDDLE, 2.15f, 0.3f, 0, 23, 1);
		} else if (fighter.getAction() == 25) {
			// In frames 4 to 6 the effect move starts on each update; the hitbox spawns only on an
			// update where restartIfFrame returns false for the 4–5 range, whose condition is true
			// until finished is set.
			if (getFrameIndexNow(22) >= 4 && getFrameIndexNow(22) <= 6) {
				startMove(SpriteLayers.LAYER_FRONT, 24, -0.3f, -0.15f);
				if (!restartIfFrame(4, 5, 22, !finished))
					fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y,
							fighter.getFacing());
			} else if (getFrameIndexNow(22) >= 8 && getFrameIndexNow(22) <= 10) {
				// While the hitbox is alive, frames 8–9 are passed a true condition; on an update
				// where restartIfFrame returns false, the phase resets and effect 28 moves at 3.5.
				if (!restartIfFrame(8, 9, 22, !fighter.secondaryHitbox.dead)) {
					resetPhase();
					startMove(SpriteLayers.LAYER_MIDDLE, 28, 3.5f, 0f);
				}
			} else if (getFrameIndexNow(22) >= 11) {
				// From frame 11 on, recovery begins only once finished is set.
				if (finished)
					fighter.recovering = true;
			}
		}
	}
}
