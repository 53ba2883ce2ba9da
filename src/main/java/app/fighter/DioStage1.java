/*
 * Configures the dio1 fighter: appends two effect animations (indices 21 and 22), sets frame
 * limits, super and ultimate frames of 4, and slows animation 0 to 0.1 s per frame. update runs
 * the base update first, then handles action 3, the super (action 24) and the ultimate (action
 * 25), returning after each so only one branch runs per tick. Several attack draws place an extra
 * frame before calling the base version, while the dash draws replace it entirely.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class DioStage1 extends FighterBase {
	
	public DioStage1(GameContext context, Fighter fighter, FightMatch match) {
		super(context, "dio1", fighter, match);
		//skill 1 animation
		//idx 21
		animations.add(new Animation(  0.04f, atlas.createSprites("effects1"),
				Animation.PlayMode.NORMAL));
		//skill 2 animation
		//idx 22
		animations.add(new Animation(  0.04f, atlas.createSprites("effects2"),
				Animation.PlayMode.NORMAL));
		
		// Called after both effect animations are appended, so a rescale over the animation list
		// also covers them.
		rescaleFrames(scale);
		frameLimits = new int[] {1, 2, 2, 5, 4, 1, 3};
		
		superFrame = 4;
		ultimateFrame = 4;
		
		fighter.canBounce = false;
		
		animations.get(0).setFrameDuration(0.1f);
	}
	
	@Override
	public void playUltimate() {
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		
		if(fighter.getAction() == 3) {
			restartIfFrame(2, 4, 2, true);
			return;
		}
		
		if(fighter.getAction() == 24) {
			
			checkFinished(21);
			updateStateFlags(21, 2, superFrame, true, 2.0f);
			
			// Frames past superFrame (4) means frame 5 onward; subtracting five frame durations of
			// animation 21 (5 × 0.04 s = 0.2 s) puts the overlay at its own start when animation
			// 21 reaches frame 5.
			if(getFrameIndexNow(21) > superFrame) {
				drawOffset(SpriteLayers.LAYER_MIDDLE, animations.get(23).getKeyFrame(fighter.stateTime -
						5 * animations.get(21).getFrameDuration()), 3.75f, 0);
			}
			
			// held takes restartIfFrame's result on every tick, with state 15 as its flag.
			held = restartIfFrame(3, 18, 21, fighter.getState() == 15);
			
			if(getFrameIndexNow(21) == 15) {
				fighter.contacts.setPlaying(false);
			}
			
			return;
		}
		
		if(fighter.getAction() == 25) {
			
			updateStateFlags(22, 1, ultimateFrame, true, 2.0f);
			
			if(getFrameIndexNow(22) > ultimateFrame) {
				startMove(SpriteLayers.LAYER_FRONT, 24, 1.5f, 0);
				held = tryLoopAt(1, 8, 24, fighter.getState() == 15);
			
				if(getFrameIndex(24) == 9) {
					fighter.contacts.setPlaying(false);
					fighter.recovering = true;
				}
			}
			
			return;
		}
	}
	
	@Override
	public void playAirAttack1() {
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(6).getKeyFrame(fighter.stateTime));
		super.playAirAttack1();
	}
	
	@Override
	public void playAirAttack2() {
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(6).getKeyFrame(fighter.stateTime));
		super.playAirAttack2();
	}
	
	@Override
	public void playAttack3() {
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(1).getKeyFrame(fighter.stateTime));
		super.playAttack3();
	}
	
	@Override
	public void playAttack4() {
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(1).getKeyFrame(fighter.stateTime));
		super.playAttack4();
	}
	
	@Override
	public void playAttack5() {
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(1).getKeyFrame(fighter.stateTime));
		super.playAttack5();
	}
	
	@Override
	public void playDash() {
		// Dash and forward dash share animation 3 and differ only in the last argument, -1 here
		// and 1 in playDashForward.
		drawFlipped(SpriteLayers.LAYER_MIDDLE, animations.get(3).getKeyFrame(fighter.stateTime), -1);
	}
	
	@Override
	public void playDashForward() {
		drawFlipped(SpriteLayers.LAYER_MIDDLE, animations.get(3).getKeyFrame(fighter.stateTime), 1);
	}
	
	@Override
	public void playSuper() {
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
	}
}
