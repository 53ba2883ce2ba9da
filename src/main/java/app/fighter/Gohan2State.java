/*
 * Sets up the gohan2 form of a fighter and runs its move logic on each update. The constructor
 * appends four effect animations and sets frame limits, the super frame, a secondary hitbox and
 * fighter flags. update reads the current frame of the animation tied to the fighter's action to
 * decide restarts, movement and hitbox spawns. createPrevState and createNextState build
 * GohanFighter and Gohan3State on the same fighter and match. playUltimate and playAttack4 draw
 * animations 22 and 12, whose frames update reads.
 */
package app.fighter;

import com.badlogic.gdx.graphics.g2d.Animation;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;

public class Gohan2State extends FighterBase
{
	public Gohan2State(GameContext context, Fighter parent, FightMatch world)
	{
		super(context, "gohan2", parent, world);

		// Added after the animations the base constructor loads; the first three loop and the
		// fourth plays once, all at 0.04 seconds per frame.
		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects3"), Animation.PlayMode.LOOP));
		this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects4"), Animation.PlayMode.NORMAL));
		
		rescaleFrames(this.scale);
		
		this.frameLimits = new int[] { 2, 3, 4, 2, 2, 2, 3 };
		
		// This is the hitbox that action 25 spawns and that playUltimate draws effects for.
		parent.createSecondaryHitbox(50f * scale.x, 60f * scale.x, scale.y * 40f, 26, 0);
		
		parent.canBounce = false;
		
		animations.get(21).setFrameDuration(0.04f);
		
		superFrame = 6;
		
		parent.crouch = true;
		parent.setChargeRangeLow(2f);
		
		animations.get(0).setFrameDuration(0.1f);
	}
	
	@Override
	public FighterBase createNextState(GameContext context) 
	{
		return new Gohan3State(context, fighter, this.match);
	}
	
	@Override
	public FighterBase createPrevState(GameContext context) 
	{
		return new GohanFighter(context, fighter, this.match);
	}
	
	@Override
	public void playUltimate() 
	{
		drawEffects(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT, 1.6f, 25, 24);
		
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}
	
	@Override
	public void update(float delta)
	{
		super.update(delta);
		
		// At most one action branch runs per call, and it always runs after the base update.
		if (fighter.getAction() == 3)
		{
        	restartIfFrame(2, 5, 2, true);
			
			return;
		}
		
		if (fighter.getAction() == 11)
		{
			checkCounter(6, 12, 1);
			
			moveSimpleCheck(getFrameIndexNow(12) >= 2 && getFrameIndexNow(12) <= 6, 5f);
			
			return;
		}
		
		if (fighter.getAction() == 12)
		{
			moveSimpleCheck(getFrameIndexNow(13) >= 2 && getFrameIndexNow(13) <= 4, 5f);
			
			return;
		}
		
		if (fighter.getAction() == 24)
		{
			updateFlags(21, 4, superFrame, 12, false);
			
			// held stores restartIfFrame's result over frames 6 to 11 of animation 21, with the
			// condition true only while the fighter's state is 15.
			held = restartIfFrame(6, 11, 21, fighter.getState() == 15);
			
			moveSimpleCheck(getFrameIndexNow(21) >= 6 && getFrameIndexNow(21) <= 11, 20f);
			
			return;
		}
		
		else if (fighter.getAction() == 25)
		{
			// On frames 1 and 2 of animation 22 the effect starts; each call where restartIfFrame
			// returns false spawns the secondary hitbox 0.1 above the body, emits a charge event
			// and ends the update.
			if (getFrameIndexNow(22) >= 1 && getFrameIndexNow(22) < 3)
			{
				startMove(SpriteLayers.LAYER_FRONT, 23, 0f, 0f);
				
				boolean looped = restartIfFrame(1, 1, 22, !finished);
				
				if (!looped)
				{
					fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y + 0.1f, fighter.getFacing());
					
					fighter.emitChargeEvent();
					
					return;
				}
			}
			
			else if (getFrameIndexNow(22) >= 3)
			{
				// From frame 3, restartIfFrame over frames 3 to 4 is conditioned on the secondary
				// hitbox not being dead, and then the finish check runs.
				restartIfFrame(3, 4, 22, !fighter.secondaryHitbox.dead);
				
				checkFinishedReset(22);
			}
		}
	}
	
	@Override
	public void playAttack4() 
	{
		checkFrame(12);
		checkFinished(12);
		
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(12).getKeyFrame(fighter.stateTime));
	}
}
