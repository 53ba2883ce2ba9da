/*
 * Defines Goku's fourth form, the last in the chain, which only steps back to GokuForm3. The
 * constructor adds seven effect animations, rescales them and creates a primary and a secondary
 * hitbox. update uses the primary hitbox for action 24 and the secondary one for action 25, and
 * runs a counter check for action 12. The play methods draw the matching hitbox or effects beneath
 * the body frame.
 */
package app.fighter;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;

public class GokuForm4 extends FighterBase {

	public GokuForm4(GameContext c, Fighter f, FightMatch g) {
		super(c, "goku4", f, g);

		animations.add(new Animation(0.04f, atlas.createSprites("effects1"), PlayMode.NORMAL));
		animations.add(new Animation(0.04f, atlas.createSprites("effects2"), PlayMode.LOOP));
		animations.add(new Animation(0.04f, atlas.createSprites("effects3"), PlayMode.NORMAL));
		animations.add(new Animation(0.04f, atlas.createSprites("effects4"), PlayMode.LOOP));
		animations.add(new Animation(0.04f, atlas.createSprites("effects5"), PlayMode.LOOP));
		animations.add(new Animation(0.04f, atlas.createSprites("effects6"), PlayMode.NORMAL));
		animations.add(new Animation(0.03f, atlas.createSprites("effects7"), PlayMode.NORMAL));
		rescaleFrames(scale);

		// One limit per entry, seven in all, matching Goku's other forms.
		frameLimits = new int[] { 3, 2, 4, 1, 3, 2, 3 };
		// Both hitboxes scale their first two sizes with scale.x and the third with scale.y.
		f.createPrimaryHitbox(50f * scale.x, 60f * scale.x, 30f * scale.y, 24, 1);
		f.createSecondaryHitbox(50f * scale.x, 60f * scale.x, 60f * scale.y, 28, 0);
		f.canBounce = false;
		f.crouch = true;
	}

	@Override
	public FighterBase createPrevState(GameContext c) {
		return new GokuForm3(c, fighter, match);
	}

	@Override
	public void playSuper() {
		// The hitbox is drawn in the front layer before the body frame, which goes in the middle
		// layer.
		drawHitbox(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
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
		drawEffects(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT, 2.2f, 27, 26);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if (fighter.getAction() == 12) {
			// Counter check for action 12, with 6, 13 and 2 passed as-is.
			checkCounter(6, 13, 2);
		} else if (fighter.getAction() == 24) {
			// The spawn runs on every update while the frame index stays at 3, and it starts 0.15
			// above the body.
			if (getFrameIndexNow(21) == 3) {
				startMove(SpriteLayers.LAYER_FRONT, 23, 1.5f, 0.15f);
				fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y + 0.15f,
						fighter.getFacing());
			} else if (getFrameIndexNow(21) > 3) {
				// After frame 3, frames 4–5 are passed a true condition until the primary hitbox
				// dies; checkFinishedReset then runs on each update.
				restartIfFrame(4, 5, 21, !fighter.primaryHitbox.dead);
				checkFinishedReset(21);
			}
		} else if (fighter.getAction() == 25) {
			if (getFrameIndexNow(22) >= 4 && getFrameIndexNow(22) <= 6) {
				startMove(SpriteLayers.LAYER_FRONT, 25, -0.3f, -0.05f);
				if (!restartIfFrame(4, 5, 22, !finished))
					fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y,
							fighter.getFacing());
			} else if (getFrameIndexNow(22) >= 8 && getFrameIndexNow(22) < 12) {
				if (!restartIfFrame(8, 10, 22, !fighter.secondaryHitbox.dead)) {
					resetPhase();
					startMove(SpriteLayers.LAYER_MIDDLE, 29, 2.2f, 0f);
				}
			} else if (getFrameIndexNow(22) >= 12) {
				// From frame 12 on, recovery waits for finished.
				if (finished)
					fighter.recovering = true;
			}
		}
	}
}
