/*
 * Sets up the meruem1 form with four one-shot effect animations, frame limits, super frame 4 and a
 * secondary hitbox, then handles actions 24 and 25 on each update. Action 24 either seeks to a
 * fixed frame while the state is 15 or moves on early frames. Action 25 starts an effect, spawns
 * the secondary hitbox, then checks frames 7 to 8 against that hitbox's dead flag. playUltimate
 * draws animation 22 together with the hitbox's effects.
 */
package app.fighter;

import com.badlogic.gdx.graphics.g2d.Animation;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;

public class MeruemState extends FighterBase
{
	public MeruemState(GameContext context, Fighter parent, FightMatch world)
	{
		super(context, "meruem1", parent, world);

		// All four effect animations play once at 0.04 seconds per frame.
		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects4"), Animation.PlayMode.NORMAL));
		
		rescaleFrames(this.scale);
		
		frameLimits = new int[] { 3, 2, 4, 2, 2, 2, 1 };
		
		superFrame = 4;
		
		fighter.createSecondaryHitbox(50f * scale.x, 80f * scale.x, scale.y * 90f, 26, 0);
		
		animations.get(0).setFrameDuration(0.1f);
		
		animations.get(21).setFrameDuration(0.04f);
		animations.get(22).setFrameDuration(0.04f);
		
		fighter.crouch = true;
	}
	
	@Override
	public void playUltimate() 
	{
		drawEffects(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT, 1.8f, 25, 24);
		
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}
	
	@Override
	public void update(float delta)
	{
		super.update(delta);
		
		if (fighter.getAction() == 24)
		{
			updateStateFlags(21, 2, superFrame, false, 0.5f);
			
			// While the fighter's state is 15, animation 21 is sought to frame 9 and the rest of
			// the branch is skipped.
			if (fighter.getState() == 15)
			{
				seekFrame(21, 9);
				return;
			}
			
			held = false;
			// Otherwise held is cleared and movement is checked only on frames 0 to 3, with value
			// 20.
			moveSimpleCheck(getFrameIndexNow(21) >= 0 && getFrameIndexNow(21) <= 3, 20f);
			return;
		}
		
		if (fighter.getAction() == 25)
		{
			if (getFrameIndexNow(22) >= 5 && getFrameIndexNow(22) < 7)
			{
				// On frames 5 and 6 of animation 22 the effect starts offset by 1.8 and -0.05; the
				// hitbox spawns at the body's position on calls where restartIfFrame returns
				// false.
				startMove(SpriteLayers.LAYER_FRONT, 23, 1.8f, -0.05f);
				
				boolean looped = restartIfFrame(3, 3, 22, !finished);
				
				if (!looped)
				{
					fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
					
					fighter.emitChargeEvent();
					
					return;
				}
			}
			
			else if (getFrameIndexNow(22) >= 7)
			{
				boolean looped = restartIfFrame(7, 8, 22, !fighter.secondaryHitbox.dead);
				
				// Returning here means checkFinishedReset runs only on calls where restartIfFrame
				// over frames 7 to 8 returns false.
				if (looped)
					return;
				
				checkFinishedReset(22);
			}
		}
	}
}
