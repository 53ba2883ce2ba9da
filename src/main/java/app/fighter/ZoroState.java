/*
 * Sets up the zoro1 form, invulnerable and with base speed 2.8, creates two hitboxes, and handles
 * actions 3, 10, 24 and 25 on each update. Actions 24 and 25 spawn the primary or secondary hitbox
 * on one frame of animation 21 or 22, then call restartIfFrame on the next frames as long as that
 * hitbox is not dead. playSuper and playUltimate draw those hitboxes with animations 21 and 22;
 * playAttack3 draws animation 11, whose frames action 10 reads.
 */
package app.fighter;

import com.badlogic.gdx.graphics.g2d.Animation;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;

public class ZoroState extends FighterBase
{
	/**
	 * Frames of animation 11 passed to checkFrameSet during action 10.
	 */
	final int hitFrames[] = { 3, 8 }; 
	
	public ZoroState(GameContext context, Fighter parent, FightMatch world)
	{
		super(context, "zoro1", parent, world);

		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
		this.animations.add(new Animation(0.08f, this.atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
		
		this.rescaleFramesBy(scale, 1.8f);
		
		this.frameLimits = new int[] { 1, 3, 3, 2, 3, 3, 1 };
		
		animations.get(0).setFrameDuration(0.1f);
		
		fighter.crouch = true;
		fighter.invulnerable = true;
		
		fighter.createPrimaryHitbox(50f * scale.x, 160f * scale.x, scale.y * 90f, 23, 0);
		fighter.createSecondaryHitbox(50f * scale.x, 80f * scale.x, scale.y * 90f, 24, 1);
		
		fighter.setBaseSpeed(2.8f);
	}
	
	@Override
	public void playUltimate() 
	{
		drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
		
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}
	
	@Override
	public void update(float delta)
	{
		super.update(delta);
		
		if (fighter.getAction() == 3)
		{
			restartIfFrame(4, 5, 2, true);
			
			return;
		}
		
		if (fighter.getAction() == 10)
		{
			checkFrameSet(11, hitFrames);
			
			// Movement with value 10 applies on frames up to 3 and on 7 to 9, so frames 4 to 6 and
			// 10 onward pass false.
			moveSimpleCheck(getFrameIndexNow(11) <= 3 || (getFrameIndexNow(11) >= 7 && getFrameIndexNow(11) <= 9), 10f);
			
			return;
		}
		
		if (fighter.getAction() == 24)
		{
			// The primary hitbox spawns on frame 4 of animation 21; frames 5 to 7 then depend on
			// it not being dead.
			if (getFrameIndexNow(21) == 4)
			{
				fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
				return;
			}
			
			if (getFrameIndexNow(21) > 4)
			{
				restartIfFrame(5, 7, 21, !fighter.primaryHitbox.dead);
			
				checkFinishedReset(21);
			}
		}
		
		else if (fighter.getAction() == 25)
		{
			// Same pattern one frame later: spawn on frame 5, then frames 6 to 7 depend on the
			// secondary hitbox not being dead.
			if (getFrameIndexNow(22) == 5)
			{
				fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
				return;
			}
			
			if (getFrameIndexNow(22) > 5)
			{
				restartIfFrame(6, 7, 22, !fighter.secondaryHitbox.dead);
			
				checkFinishedReset(22);
			}
		}
	}
	
	@Override
	public void playAttack3() 
	{
		this.checkFrame(11);
		this.checkFinished(11);
		
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(11).getKeyFrame(fighter.stateTime));
	}
	
	@Override
	public void playSuper() 
	{
		drawHitbox(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
		
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
	}
}
