/*
 * Second Frieza form that appends two effect animations and builds two projectile hitboxes. Each
 * tick, update reads the fighter's action. At frame 4 of animation 21 it spawns the primary or
 * secondary hitbox, and past that frame it keeps restarting the animation while that hitbox is
 * alive. playSuper and playUltimate draw the hitbox in the front layer and the fighter's sprite in
 * the middle layer.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Frieza2Fighter extends FighterBase {
	
	public Frieza2Fighter(GameContext context, Fighter fighter, FightMatch match) {
		// Setup animations
		super(context, "frieza2", fighter, match);
		animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
		animations.add(new Animation(0.08f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
		// Called only after both effect animations are appended, so they are rescaled along with
		// the atlas frames.
		rescaleFrames(this.scale);
		frameLimits = new int[]{3, 2, 2, 1, 1, 3, 1};
		animations.get(0).setFrameDuration(0.1f);
		
		// Setup hitboxes
		fighter.crouch = true;
		fighter.canBounce = false;
		// Widths follow scale.x and the height follows scale.y; with a scale.x of 2, the first two
		// sizes become 100 and 140.
		fighter.createPrimaryHitbox(50*scale.x, 70*scale.x, 90*scale.y, 23, 0);
		fighter.createSecondaryHitbox(50*scale.x, 100*scale.x, 90*scale.y, 24, 0);
	}
	
	@Override
	public void playUltimate() {
		drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);

		// Set animation
		if (fighter.getAction() == 3) {
			restartIfFrame(2, 5, 2, true);

		} else if (fighter.getAction() == 24) {
			if (getFrameIndexNow(21) == 4) {
				// Spawned 0.2 above the body, unlike the secondary hitbox, which starts at the
				// body's own position.
				fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y + 0.2f, fighter.getFacing());

			} else if (getFrameIndexNow(21) > 4) {
				// Frame 7 is held only while primaryHitbox.dead is false.
				restartIfFrame(7, 7, 21, !fighter.primaryHitbox.dead);
				checkFinishedReset(21);
			}

		} else if (fighter.getAction() == 25) {
			if (getFrameIndexNow(21) == 4) {
				fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());

			} else if (getFrameIndexNow(21) > 4) {
				restartIfFrame(6, 7, 21, !fighter.secondaryHitbox.dead);
				checkFinishedReset(21);
			}
		}
	}
	
	@Override
	public void playSuper() {
		// Draw hitboxes
		drawHitbox(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);

		// Draw animation
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
	}

	@Override
	public FighterBase createPrevState(GameContext context) {
		return new FriezaSkill(context, fighter, this.match);
	}

}
