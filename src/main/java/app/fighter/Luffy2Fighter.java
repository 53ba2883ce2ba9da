/*
 * Second Luffy form with no appended animations; it retunes walk speeds per action and drives its
 * super and ultimate from update. Actions 10, 12 and 13 get slow walks, with action 10 also
 * running a range check and action 12 a counter check. The super and ultimate loop a frame range
 * of animations 21 and 22 while the fighter is in state 15, and stop contact playback on the frame
 * just after that range. createPrevState returns a LuffySkill over the same fighter and match.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Luffy2Fighter extends FighterBase {
	
	public Luffy2Fighter(GameContext context, Fighter fighter, FightMatch match) {
		// Setup animations
		super(context, "luffy2", fighter, match);
		
		rescaleFramesBy(scale, 1.8f);
		frameLimits = new int[]{4, 4, 8, 3, 2, 8, 2};
		superFrame = 2;
		ultimateFrame = 9;
		this.fighter.setChargeRangeLow(5);
		this.fighter.setChargeRangeHigh(7.2f);
		this.fighter.canBounce = false;

		// Set frame timing (appearance)
		animations.get(4).setPlayMode(Animation.PlayMode.NORMAL);
		animations.get(8).setPlayMode(Animation.PlayMode.LOOP);
		animations.get(21).setFrameDuration(0.04f);
		animations.get(0).setFrameDuration(0.1f);
		
		fighter.spawnOffset = 0.4f;
		fighter.crouch = true;
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);

		// Set animation
		if (fighter.getAction() == 8 || fighter.getAction() == 9) {
			// Actions 8 and 9 share one speed, set on every tick, so any speed left by another
			// action is overwritten.
			fighter.setWalkSpeed(8f);
		} else if (fighter.getAction() == 10) {
			fighter.setWalkSpeed(2f);
			moveAndCheckRange(4, 8, 20, 11);
		} else if (fighter.getAction() == 12) {
			fighter.setWalkSpeed(2.5f);
			checkCounter(5, 13, 7);
		} else if (fighter.getAction() == 13) {
			fighter.setWalkSpeed(2.5f);
		} else if (fighter.getAction() == 3) {
			restartIfFrame(6, 8, 2, true);
		} else if (fighter.getAction() == 24) {
			updateStateFlags(21, 0, superFrame, true, 2f);
			held = restartIfFrame(6, 9, 21, fighter.getState() == 15);
			if(getFrameIndexNow(21) == 10) fighter.contacts.setPlaying(false);
		} else if (fighter.getAction() == 25) {
			updateStateFlags(22, 7, ultimateFrame, true, 2f);
			held = restartIfFrame(12, 15, 22, fighter.getState() == 15);
			if(getFrameIndexNow(22) == 16) fighter.contacts.setPlaying(false);
		}
	}

	@Override
	public void playAttack5() {
		checkFrame(13);
		checkFinished(13);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
	}

	@Override
	public FighterBase createPrevState(GameContext context) {
		return new LuffySkill(context, fighter, this.match);
	}

}
