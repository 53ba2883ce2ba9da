/*
 * Defines Goku's fifth form with no next or previous state overridden. The constructor adds six
 * effects, creates both hitboxes and raises the base speed. update handles more actions than the
 * earlier Goku forms: action 3 loops frames, actions 8 and 12 run counter checks, action 9 moves,
 * action 24 spawns the primary hitbox and action 25 runs the three-phase secondary hitbox
 * sequence. Its frame windows start earlier than in GokuForm4.
 */
package app.fighter;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;

public class GokuForm5 extends FighterBase {

	public GokuForm5(GameContext c, Fighter f, FightMatch g) {
		super(c, "goku5", f, g);

		animations.add(new Animation(0.04f, atlas.createSprites("effects1"), PlayMode.NORMAL));
		animations.add(new Animation(0.04f, atlas.createSprites("effects2"), PlayMode.NORMAL));
		animations.add(new Animation(0.04f, atlas.createSprites("effects3"), PlayMode.LOOP));
		animations.add(new Animation(0.04f, atlas.createSprites("effects4"), PlayMode.LOOP));
		animations.add(new Animation(0.04f, atlas.createSprites("effects5"), PlayMode.LOOP));
		animations.add(new Animation(0.03f, atlas.createSprites("effects6"), PlayMode.NORMAL));
		rescaleFrames(scale);

		// The seven limits differ from the other forms' limits.
		frameLimits = new int[] { 2, 4, 3, 3, 3, 3, 1 };
		f.createPrimaryHitbox(50f * scale.x, 100f * scale.x, 100f * scale.y, 23, 1);
		f.createSecondaryHitbox(50f * scale.x, 120f * scale.x, 60f * scale.y, 27, 0);
		f.canBounce = false;
		f.crouch = true;
		// Base speed is set once here, when the form is built.
		f.setBaseSpeed(2.2f);
	}

	@Override
	public void playSuper() {
		drawHitbox(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
	}

	@Override
	public void playAttack1() {
		// Frame and finish checks run before the draw, so the drawn key frame follows the state
		// they leave.
		checkFrame(9);
		checkFinished(9);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(9).getKeyFrame(fighter.stateTime));
	}

	@Override
	public void playAttack5() {
		checkFrame(13);
		checkFinished(13);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
	}

	@Override
	public void playUltimate() {
		drawEffects(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT, 3.5f, 26, 25);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if (fighter.getAction() == 3) {
			// Action 3 passes frames 3–6 of animation 2, with a condition that is always true.
			restartIfFrame(3, 6, 2, true);
		} else if (fighter.getAction() == 8) {
			// Counter check for action 8, using the same 13 as action 12 but 1 in place of 2.
			checkCounter(5, 13, 1);
		} else if (fighter.getAction() == 9) {
			// Action 9 moves over frames 2–4 of animation 10, passing 30 and 3.
			moveAndCheck(2, 4, 30f, 3f, 10);
		} else if (fighter.getAction() == 12) {
			checkCounter(6, 13, 2);
		} else if (fighter.getAction() == 24) {
			// Here the spawn happens at frame 4 and starts no effect move, unlike GokuForm4.
			if (getFrameIndexNow(21) == 4) {
				fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y + 0.15f,
						fighter.getFacing());
			} else if (getFrameIndexNow(21) > 4) {
				// A single-frame range at 7, kept while the primary hitbox lives.
				restartIfFrame(7, 7, 21, !fighter.primaryHitbox.dead);
				checkFinishedReset(21);
			}
		} else if (fighter.getAction() == 25) {
			// Phases sit at frames 3–5, 6–9 and 10 and up; each starts two frames earlier than in
			// GokuForm4.
			if (getFrameIndexNow(22) >= 3 && getFrameIndexNow(22) <= 5) {
				startMove(SpriteLayers.LAYER_FRONT, 24, -0.2f, -0.05f);
				if (!restartIfFrame(3, 4, 22, !finished))
					fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y,
							fighter.getFacing());
			} else if (getFrameIndexNow(22) >= 6 && getFrameIndexNow(22) < 10) {
				// Frames 6–8 are passed a true condition while the secondary hitbox is alive; the
				// reset and the move at 3.5 follow only when restartIfFrame returns false.
				if (!restartIfFrame(6, 8, 22, !fighter.secondaryHitbox.dead)) {
					resetPhase();
					startMove(SpriteLayers.LAYER_MIDDLE, 28, 3.5f, 0f);
				}
			} else if (getFrameIndexNow(22) >= 10) {
				if (finished)
					fighter.recovering = true;
			}
		}
	}
}
