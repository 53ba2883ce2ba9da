package app.fighter;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;

public class NarutoForm4 extends FighterBase {

	public NarutoForm4(GameContext c, Fighter f, FightMatch g) {
		super(c, "naruto4", f, g);

		animations.add(new Animation(0.04f, atlas.createSprites("effects1"), PlayMode.LOOP));
		animations.add(new Animation(0.04f, atlas.createSprites("effects2"), PlayMode.NORMAL));
		animations.add(new Animation(0.04f, atlas.createSprites("effects3"), PlayMode.NORMAL));
		rescaleFrames(scale);

		// Here the seven limits start with 1 rather than 2.
		frameLimits = new int[] { 1, 2, 4, 4, 2, 1, 2 };
		f.crouch = true;
		f.flipped = true;
		// The secondary hitbox's second and third sizes are 120, larger than the primary's.
		f.createPrimaryHitbox(50f * scale.x, 50f * scale.x, 60f * scale.y, 23, 1);
		f.createSecondaryHitbox(50f * scale.x, 120f * scale.x, 120f * scale.y, 24, 1);
	}

	@Override
	public FighterBase createPrevState(GameContext c) {
		return new NarutoForm3(c, fighter, match);
	}

	@Override
	public void playSuper() {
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
		// During frames 2 to 6, the first frame of animation 25 is drawn behind the body.
		if (getFrameIndexNow(22) >= 2 && getFrameIndexNow(22) <= 6) {
			placeAndDraw(SpriteLayers.LAYER_BACK, animations.get(25).getKeyFrames()[0]);
		}
		if (fighter.secondaryHitbox.state >= 0) {
			// Once the projectile is more than 4 units ahead, draw it; otherwise hold the last frame in front
			if ((fighter.body.getPosition().x + fighter.getFacing() * 4) * fighter.getFacing() < fighter.secondaryHitbox.body
					.getPosition().x * fighter.getFacing())
				drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
			else
				drawOffset(SpriteLayers.LAYER_FRONT,
						animations.get(24).getKeyFrames()[animations.get(24).getKeyFrames().length - 1], 4f, 0f);
		}
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if (fighter.getAction() == 3) {
			// Action 3 passes frames 1–8 of animation 2, with a condition that is always true.
			restartIfFrame(1, 8, 2, true);
		} else if (fighter.getAction() == 11) {
			fighter.setWalkSpeed(2.5f);
		} else if (fighter.getAction() == 12) {
			fighter.setWalkSpeed(2.2f);
			// Action 12 runs a counter check and a moving range on animation 21 on each update.
			checkCounter(5, 13, 2);
			moveAndCheckRange(2, 3, 15f, 21);
		} else if (fighter.getAction() == 24) {
			// The hitbox spawns on every update while frame 9 is showing.
			if (getFrameIndexNow(21) == 9) {
				fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y,
						fighter.getFacing());
			} else if (getFrameIndexNow(21) > 9) {
				restartIfFrame(12, 12, 21, !fighter.primaryHitbox.dead);
				checkFinishedReset(21);
			}
		} else if (fighter.getAction() == 25) {
			if (getFrameIndexNow(22) == 4) {
				startMove(SpriteLayers.LAYER_FRONT, 24, 4f, 0f);
				// Hold frame 4 until the charge move is done, then launch the projectile fully grown
				if (!finished) {
					// Seeking back to frame 4 keeps the animation there on each update until
					// finished is set.
					seekFrame(22, 4);
				} else {
					fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y,
							fighter.getFacing());
					// The stateTime is animation 24's full length, frame duration times frame
					// count; for example, 0.04 s × 10 frames gives 0.4 s.
					fighter.secondaryHitbox.stateTime = animations.get(24).getFrameDuration()
							* animations.get(24).getKeyFrames().length;
				}
			} else if (getFrameIndexNow(22) == 5) {
				// Frame 5 is re-seeked on each update while the secondary hitbox lives.
				if (!fighter.secondaryHitbox.dead)
					seekFrame(22, 5);
			} else if (getFrameIndexNow(22) > 5) {
				// Any frame past 5 starts recovery.
				fighter.recovering = true;
			}
		}
	}
}
