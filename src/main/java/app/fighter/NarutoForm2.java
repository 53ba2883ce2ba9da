/*
 * Defines Naruto's second form, which steps back to NarutoForm1. The super holds on a loop when
 * the state is 15 and otherwise moves and reacts to special hits. The ultimate spawns the
 * secondary hitbox at frame 11, loops until it dies, and while that hitbox is in state 3 it draws
 * effect 25 next to it. elapsed counts the seconds spent in that state.
 */
package app.fighter;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;

public class NarutoForm2 extends FighterBase {

	/**
	 * Set to 0 when the hitbox spawns and grows by delta on each update the hitbox is in state 3.
	 */
	float elapsed = 0;

	public NarutoForm2(GameContext c, Fighter f, FightMatch g) {
		super(c, "naruto2", f, g);

		animations.add(new Animation(0.04f, atlas.createSprites("effects1"), PlayMode.LOOP));
		animations.add(new Animation(0.04f, atlas.createSprites("effects2"), PlayMode.LOOP));
		animations.add(new Animation(0.08f, atlas.createSprites("effects3"), PlayMode.LOOP));
		rescaleFrames(scale);

		frameLimits = new int[] { 2, 2, 3, 4, 3, 3, 3 };
		// Only superFrame is set here; the ultimate does not use a held frame.
		superFrame = 12;

		f.setChargeRangeLow(2f);
		f.createSecondaryHitbox(50f * scale.x, 40f * scale.x, 40f * scale.y, 23, 1);
		animations.get(0).setFrameDuration(0.1f);
		animations.get(21).setFrameDuration(0.04f);
		animations.get(22).setFrameDuration(0.04f);
		f.crouch = true;
	}

	@Override
	public FighterBase createPrevState(GameContext c) {
		return new NarutoForm1(c, fighter, match);
	}

	@Override
	public void playUltimate() {
		drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_MIDDLE);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if (fighter.getAction() == 3) {
			restartIfFrame(2, 3, 2, true);
		} else if (fighter.getAction() == 24) {
			updateStateFlags(21, 7, superFrame, true, 1f);
			if (fighter.getState() == 15) {
				if (getFrameIndexNow(21) < superFrame)
					seekFrame(21, superFrame);
				// The hold loop is a single frame, 13, one past superFrame.
				held = restartIfFrame(13, 13, 21, true);
				resetMotion();
			} else {
				held = false;
				moveAndCheckRange(8, 11, 10f, 21);
				// The hit window spans frames 14 to 17, and its loop covers 14–15.
				if (getFrameIndexNow(21) >= 14 && getFrameIndexNow(21) <= 17 && fighter.hitSpecial) {
					restartIfFrame(14, 15, 21, fighter.contacts.isPlaying());
					startMoveWithValue(SpriteLayers.LAYER_FRONT, 24, 1.5f, 0f, 4);
					if (!tryRepeatSeek(3, 6f, 24))
						fighter.contacts.setPlaying(false);
				}
			}
		} else if (fighter.getAction() == 25) {
			// The spawn and the elapsed reset repeat on every update while frame 11 is showing.
			if (getFrameIndexNow(22) == 11) {
				elapsed = 0f;
				fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y,
						fighter.getFacing());
			} else if (getFrameIndexNow(22) > 11) {
				// Frame 14 is held for as long as the hitbox lives.
				restartIfFrame(14, 14, 22, !fighter.secondaryHitbox.dead);
				tryLoopAt(2, 4, 25, fighter.secondaryHitbox.state == 3);
				if (fighter.secondaryHitbox.state == 3) {
					elapsed += delta;
					// The effect sits half a unit behind the hitbox relative to facing; with
					// facing 1 and hitbox x at 5, it goes to x 4.5.
					startMoveFlipped(SpriteLayers.LAYER_FRONT, 25,
							fighter.secondaryHitbox.body.getPosition().x - fighter.getFacing() * 0.5f,
							fighter.secondaryHitbox.body.getPosition().y);
				}
				// checkFinishedReset runs on every update past frame 11, whether or not the hitbox
				// is in state 3.
				checkFinishedReset(22);
			}
		}
	}
}
