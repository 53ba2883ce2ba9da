/*
 * Configures the erza1 fighter: one appended effect animation at index 21, super frame 6, ultimate
 * frame 4, and equal low and high charge ranges of 3.5. update runs the base update, then handles
 * action 12 by setting walk speed 4, action 24 from animation 21 and action 25 from animation 22,
 * returning after each.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import com.badlogic.gdx.graphics.g2d.Animation;

public class ErzaStage1 extends FighterBase{
	
	public ErzaStage1(GameContext context, Fighter fighter, FightMatch match) {
		super(context, "erza1", fighter, match);
		//skill 1 animation
		//idx 21
		animations.add(new Animation( 0.04f, atlas.createSprites("effects1"),
				Animation.PlayMode.NORMAL));
		
		rescaleFrames(scale);
		frameLimits = new int[] { 1, 1, 1, 6, 7, 1, 1 };
		
		fighter.flipped = true;
		
		superFrame = 6;
		ultimateFrame = 4;
		
		fighter.crouch = true;
		
		fighter.setChargeRangeLow(3.5f);
		fighter.setChargeRangeHigh(3.5f);
		
		animations.get(0).setFrameDuration(0.1f);
		
		animations.get(21).setFrameDuration(0.04f);
		animations.get(22).setFrameDuration(0.04f);
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		
		if(fighter.getAction() == 12) {
			fighter.setWalkSpeed(4);
			return;
		}
		
		if(fighter.getAction() == 24) {
			
			updateStateFlags(21, 4, superFrame, true, 0.5f);
			
			// In state 15, animation 21 is moved forward to superFrame (6) if behind it, and held
			// follows restartIfFrame.
			if(fighter.getState() == 15) {
				
				if(getFrameIndexNow(21) < superFrame) {
					seekFrame(21, superFrame);
				}
				
				held = restartIfFrame(6, 11, 21, true);
				
				return;
			}
			
			// Outside state 15, held is cleared here because only the state 15 path above sets it.
			held = false;
			
			if(getFrameIndexNow(21) == 12) {
				fighter.contacts.setPlaying(false);
			}
			
			moveSimpleCheck(getFrameIndexNow(21) >= 5 && getFrameIndexNow(21) <= 13, 10);
			
			return;
		}
		
		if(fighter.getAction() == 25) {
			
			updateStateFlags(22, 3, ultimateFrame, true, 1);
			
			if(getFrameIndexNow(22) == 9) {
				fighter.contacts.setPlaying(false);
			}
			
			held = restartIfFrame(5, 8, 22, fighter.getState() == 15);
			
			return;
		}
	}
}
