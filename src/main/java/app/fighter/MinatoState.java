/*
 * Sets up the minato1 form and drives its moves from the current frame of each action's animation.
 * Action 24 holds frames 9 to 10 while the state is 15; otherwise it moves, and after a special
 * hit it plays a follow-up effect. Action 25 spawns the secondary hitbox at frame 4. Once that
 * hitbox reaches state 3, elapsedTime times animation 25, which playUltimate then draws at the
 * hitbox in place of animation 22.
 */
package app.fighter;

import com.badlogic.gdx.graphics.g2d.Animation;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;

public class MinatoState extends FighterBase
{
	/**
	 * Time into animation 25: reset when the ultimate hitbox spawns, advanced only while that
	 * hitbox is in state 3, and read by playUltimate.
	 */
	float elapsedTime = 0f;
	
	public MinatoState(GameContext context, Fighter parent, FightMatch world)
	{
		super(context, "minato1", parent, world);

		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
		this.animations.add(new Animation(0.03f, this.atlas.createSprites("effects4"), Animation.PlayMode.LOOP));
		
		rescaleFrames(this.scale);
		
		this.frameLimits = new int[] { 1, 4, 2, 2, 1, 1, 2 };
		
		superFrame = 9;
		
    	fighter.setChargeRangeLow(2f);
		
		fighter.createSecondaryHitbox(50f * scale.x, 40f * scale.x, scale.y * 40f, 24, 1);
		
		animations.get(0).setFrameDuration(0.1f);
        animations.get(22).setFrameDuration(0.08f);
		animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
		
		fighter.crouch = true;
	}
	
	@Override
	public void playUltimate() 
	{
		if (fighter.secondaryHitbox.state == 3)
		{
			// Drawn 1.4 along the facing and 1.6 above the hitbox; if getFacing returns 1 and the
			// hitbox is at x 2.0, the frame is placed at x 3.4.
			drawAtPoint(SpriteLayers.LAYER_MIDDLE, animations.get(25).getKeyFrame(elapsedTime), fighter.secondaryHitbox.body.getPosition().x + fighter.getFacing() * 1.4f, fighter.secondaryHitbox.body.getPosition().y + 1.6f);
		}
		
		else placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
		
		drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
	}
	
	@Override
	public void update(float delta)
	{
		super.update(delta);
		
		// Actions 11 and 14 only set reversed and then end the update.
		if (fighter.getAction() == 11)
		{
			fighter.reversed = true;
			
			return;
		}
		
		if (fighter.getAction() == 14)
		{
			fighter.reversed = true;
			
			return;
		}
		
		if (fighter.getAction() == 24)
		{
			updateStateFlags(21, 5, superFrame, true, 1.0f);
			
			if (fighter.getState() == 15)
			{
				// While held, frames before superFrame 9 are sought to it, held takes
				// restartIfFrame's result over frames 9 to 10, and motion is reset on every call.
				if (getFrameIndexNow(21) < superFrame)
				{
					seekFrame(21, superFrame);
				}
				
				held = restartIfFrame(superFrame, 10, 21, true);
				
				resetMotion();
				
				return;
			}
			
			held = false;
			
			moveAndCheckRange(6, 7, 22f, 21);
			
			// On frames 9 and 10 after a special hit, effect 23 starts with value 3; if
			// tryRepeatSeek returns true the update ends before contacts playing is turned off.
			if (getFrameIndexNow(21) == 9 || getFrameIndexNow(21) == 10)
			{
				if (fighter.hitSpecial)
				{
					restartIfFrame(9, 9, 21, fighter.contacts.isPlaying());
					
					startMoveWithValue(SpriteLayers.LAYER_FRONT, 23, 1.5f, 0f, 3); 
					
					if (tryRepeatSeek(3, 5f, 23)) 
						return;
					
					fighter.contacts.setPlaying(false);
				}
			}
			
			return;
		}
		
		else if (fighter.getAction() == 25)
		{
			if (getFrameIndexNow(22) == 4)
			{
				elapsedTime = 0f;
				
				fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
				return;
			}
			
			if (getFrameIndexNow(22) > 4)
			{
				restartIfFrame(7, 7, 22, !fighter.secondaryHitbox.dead);
			
				// The condition passed for animation 26 is the same hitbox state 3 that makes
				// playUltimate switch to animation 25.
				tryLoopAt(0, 3, 26, fighter.secondaryHitbox.state == 3);
				
				if (fighter.secondaryHitbox.state == 3)
				{
					elapsedTime += delta;
					
					// Once animation 25 has finished at elapsedTime, the flipped effect starts 1.5
					// along the facing from the hitbox.
					if (animations.get(25).isAnimationFinished(elapsedTime))
					{
						startMoveFlipped(SpriteLayers.LAYER_FRONT, 26, fighter.secondaryHitbox.body.getPosition().x + fighter.getFacing() * 1.5f, fighter.secondaryHitbox.body.getPosition().y); 
					}
				}
				
				checkFinishedReset(22);
			}
		}
	}
}
