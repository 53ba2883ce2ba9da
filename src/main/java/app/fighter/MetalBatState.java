/*
 * Sets up the metalbat1 form with no extra effect animations, frames rescaled by 1.6, charge
 * ranges and super and ultimate frames, then drives actions 3, 24 and 25 from the current frames
 * of animations 2, 21 and 22.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;

public class MetalBatState extends FighterBase
{
	public MetalBatState(GameContext context, Fighter parent, FightMatch world)
	{
		super(context, "metalbat1", parent, world);

		rescaleFramesBy(this.scale, 1.6f);
		
		this.frameLimits = new int[] { 4, 2, 3, 6, 3, 3, 1 };
		
		this.superFrame = 6;
		this.ultimateFrame = 11;
		
		fighter.crouch = true;
		fighter.setChargeRangeLow(2f);
		fighter.setChargeRangeHigh(3f);
		
		animations.get(0).setFrameDuration(0.1f);
		
		animations.get(21).setFrameDuration(0.04f);
		animations.get(22).setFrameDuration(0.04f);
	}
	
	@Override
	public void update(float delta)
	{
		super.update(delta);
		
		if (fighter.getAction() == 3)
		{
        	restartIfFrame(1, 4, 2, true);
			
			return;
		}
		
		if (fighter.getAction() == 24)
		{
			updateStateFlags(21, 3, superFrame, false, 1.0f);
			
			held = restartIfFrame(4, 8, 21, fighter.getState() == 15);
			return;
		}
		
		if (fighter.getAction() == 25)
		{
			updateStateFlags(22, 5, ultimateFrame, true, 0.5f);
			
			if (fighter.getState() == 15)
			{
				// While the state is 15, frames before 10 are sought forward to 10, and held takes
				// restartIfFrame's result over frames 10 to 15.
				if (getFrameIndexNow(22) < 10)
				{
					seekFrame(22, 10);
				}
				
				held = restartIfFrame(10, 15, 22, true);
				
				return;
			}
			
			held = false;
			
			// Frame 16 comes just after that range and turns off contacts playing.
			if (getFrameIndexNow(22) == 16) 
				fighter.contacts.setPlaying(false);
			
			moveSimpleCheck(getFrameIndexNow(22) >= 10 && getFrameIndexNow(22) <= 15, 10f);
			
			return;
		}
	}
}
