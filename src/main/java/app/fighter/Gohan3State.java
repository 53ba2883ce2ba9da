/*
 * Sets up the gohan3 form with seven effect animations, frame limits and two hitboxes, then
 * handles actions 3, 10, 12, 24 and 25 by reading the current frame of each action's animation.
 * Actions 24 and 25 follow one pattern: start the effect, spawn a hitbox on calls where
 * restartIfFrame returns false, then call restartIfFrame on later frames for as long as that
 * hitbox is not dead. playSuper and playUltimate draw animations 21 and 22, the ones those actions
 * read, and createPrevState returns to Gohan2State.
 */
package app.fighter;

import com.badlogic.gdx.graphics.g2d.Animation;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;

public class Gohan3State extends FighterBase
{
	public Gohan3State(GameContext context, Fighter parent, FightMatch world)
	{
		super(context, "gohan3", parent, world);

		// Unlike the gohan2 form, the first effect animation here plays once and the other six
		// loop.
		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects3"), Animation.PlayMode.LOOP));
		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects4"), Animation.PlayMode.LOOP));
		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects5"), Animation.PlayMode.LOOP));
		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects6"), Animation.PlayMode.LOOP));
		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects7"), Animation.PlayMode.LOOP));
		
		this.rescaleFrames(this.scale);
		
		this.frameLimits = new int[] { 2, 3, 3, 4, 2, 2, 3 };
		
		// Both hitboxes are built here: the primary is spawned during action 24 and the secondary
		// during action 25.
		parent.createPrimaryHitbox(50f * scale.x, 60f * scale.x, scale.y * 40f, 26, 0);
		parent.createSecondaryHitbox(50f * scale.x, 90f * scale.x, scale.y * 40f, 29, 0);
		
		parent.canBounce = false;
		
		parent.crouch = true;
		
		animations.get(0).setFrameDuration(0.1f);
	}
	
	@Override
	public void playUltimate()
	{
		drawEffects(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT, 2.2f, 28, 27);
		
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}
	
	@Override
	public FighterBase createPrevState(GameContext context) 
	{
		return new Gohan2State(context, fighter, this.match);
	}
	
	@Override
	public void update(float delta)
	{
		super.update(delta);
		
		if (fighter.getAction() == 3)
		{
        	restartIfFrame(2, 5, 2, true);
			
			return;
		}
		
		if (fighter.getAction() == 10)
		{
			// Action 10 passes true to moveSimpleCheck only while animation 12 is on frames 2 to
			// 4.
			moveSimpleCheck(getFrameIndexNow(12) >= 2 && getFrameIndexNow(12) <= 4, 10f);
			
			return;
		}
		
		if (fighter.getAction() == 12)
		{
			checkCounter(6, 12, 1);
			
			moveSimpleCheck(getFrameIndexNow(13) >= 2 && getFrameIndexNow(13) <= 6, 10f);
			
			return;
		}
		
		if (fighter.getAction() == 24)
		{
			// On frames 1 to 3 of animation 21 the effect starts; on calls where restartIfFrame
			// returns false the primary hitbox spawns 0.1 above the body and a charge event is
			// emitted.
			if (getFrameIndexNow(21) >= 1 && getFrameIndexNow(21) < 4)
			{
				startMove(SpriteLayers.LAYER_FRONT, 23, 0f, 0f);
				
				boolean looped = restartIfFrame(2, 2, 21, !finished);
				
				if (!looped)
				{
					fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y + 0.1f, fighter.getFacing());
					
					fighter.emitChargeEvent();
					
					return;
				}
			}
			
			else if (getFrameIndexNow(21) >= 3)
			{
				// Frame 3 is taken by the branch above, so this branch only runs from frame 4.
				restartIfFrame(4, 5, 21, !fighter.primaryHitbox.dead);
				
				checkFinishedReset(21);
			}
			
			return;
		}
		
		else if (fighter.getAction() == 25)
		{
			if (getFrameIndexNow(22) >= 1 && getFrameIndexNow(22) <= 3)
			{
				startMove(SpriteLayers.LAYER_FRONT, 23, 0f, 0f);
				
				boolean looped = restartIfFrame(2, 2, 22, !finished);
				
				if (!looped)
				{
					// This hitbox spawns 0.1 below the body, while the action 24 one spawns 0.1
					// above.
					fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y - 0.1f, fighter.getFacing());
					
					fighter.emitChargeEvent();
					
					return;
				}
			}
			
			else if (getFrameIndexNow(22) > 3)
			{
				// restartIfFrame on frame 4 depends on the secondary hitbox not being dead, and
				// checkFinishedReset(22) runs afterwards.
				restartIfFrame(4, 4, 22, !fighter.secondaryHitbox.dead);
				
				checkFinishedReset(22);
			}
		}
	}
	
	@Override
	public void playAttack5() 
	{
		this.checkFrame(13);
		this.checkFinished(13);
		
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
	}
	
	@Override
	public void playSuper() 
	{
		// playSuper pairs the primary hitbox effects with animation 21, just as playUltimate pairs
		// the secondary hitbox with animation 22.
		drawEffects(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT, 1.8f, 25, 24);
		
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
	}
}
