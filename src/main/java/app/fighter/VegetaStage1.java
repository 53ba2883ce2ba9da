/*
 * Configures the vegeta1 fighter with four effect animations at indices 21 to 24, a secondary
 * hitbox and super frame 3, and links to VegetaStage2 through createNextState. update runs the
 * base update, then handles actions 3, 9, 11, 24 and 25, returning after each. The ultimate
 * (action 25) follows animation 22: it spawns the secondary hitbox at frame 3, checks the hitbox
 * over the next frames, and sets recovering once past frame 6 and finished.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class VegetaStage1 extends FighterBase {
	
	public VegetaStage1(GameContext context, Fighter fighter, FightMatch match) {
		super(context, "vegeta1", fighter, match);
		//skill 1 animation
		//idx 21
		animations.add(new Animation(  0.04f, atlas.createSprites("effects1"),
				Animation.PlayMode.NORMAL));
		//skill 2 animation
		//idx 22
		animations.add(new Animation(  0.04f, atlas.createSprites("effects2"),
				Animation.PlayMode.LOOP));
		//skill 3 animation
		//idx 23
		animations.add(new Animation(  0.04f, atlas.createSprites("effects3"),
				Animation.PlayMode.LOOP));
		//skill 4 animation
		//idx 24
		animations.add(new Animation(  0.04f, atlas.createSprites("effects4"),
				Animation.PlayMode.NORMAL));
		
		
		rescaleFrames(scale);
		frameLimits = new int[] {2, 2, 3, 3, 2, 1, 1};
		fighter.createSecondaryHitbox(100 * scale.x, 60 * scale.x, 60 * scale.y, 25, 0);
		fighter.canBounce = false;
		superFrame = 3;
		fighter.crouch = true;
		fighter.setChargeRangeLow(3.3f);
		
		
		animations.get(0).setFrameDuration(0.1f);
	}
	
	@Override
	public FighterBase createNextState(GameContext context) {
		return new VegetaStage2(context, fighter, this.match);
	}
	
	@Override
	public void playUltimate() {
		drawHitFrame(fighter.secondaryHitbox, SpriteLayers.LAYER_BACK, 0, 24);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		
		if(fighter.getAction() == 3) {
			restartIfFrame(2, 5, 2, true);
			return;
		}
		if(fighter.getAction() == 9) {
			// The movement check applies only while animation 10 is on frames 0 to 2.
			moveSimpleCheck(getFrameIndexNow(10) <= 2, 5);
			return;
		}
		
		if(fighter.getAction() == 11) {
			moveSimpleCheck(getFrameIndexNow(12) >= 4 && 
					getFrameIndexNow(12) <= 5, 5);
			return;
		}
		
		if(fighter.getAction() == 24) {
			held = tryLoopAt(0, 3, 23, fighter.getState() == 15);
			if(fighter.getState() == 15) {
				seekFrame(21, superFrame);
			}
			if(getFrameIndexNow(21) < 3) {
				return;
			}
			startMoveCheck(SpriteLayers.LAYER_MIDDLE, 2.15f, 0.3f, 0, 23, 1);
			return;
		}
		
		if(fighter.getAction() == 25) {
			
			if(getFrameIndexNow(22) == 3) {
				fighter.secondaryHitbox.spawn(fighter.body.getPosition().x,
						fighter.body.getPosition().y, fighter.getFacing());
				return;
			}
			
			// Frame 3 returns above, so this range covers frames 4 to 6 in practice.
			if(getFrameIndexNow(22) >= 3 && getFrameIndexNow(22) <= 6) {
				// A true result ends the tick here; otherwise resetPhase runs before startMove
				// begins animation 26.
				if(restartIfFrame(5, 5, 22, !fighter.secondaryHitbox.dead)) {
					return;
				}
				resetPhase();
				startMove(SpriteLayers.LAYER_MIDDLE, 26, 1, 0);
				return;
			}
			
			if(getFrameIndexNow(22) > 6 && finished) {
				fighter.recovering = true;
				return;
			}
			return;
		}
	}
	
	@Override
	public void playSuper() {
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
	}
}
