/*
 * Sets a fighter's frame limits, charge ranges and frame durations, with no effect animations or
 * hitboxes of its own. update adjusts frames for actions 3, 11, 24 and 25. The super loops frames
 * 7 to 9 and the ultimate loops frame 12 while state is 15, with held storing the result. Action
 * 11 sets walk speed to 2 and runs a counter check against animation 12, the animation playAttack4
 * draws.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;

public class LightSkill extends FighterBase {



    public LightSkill(GameContext context, Fighter self, FightMatch match) {
        super(context, "light1", self, match);
        rescaleFrames(scale);
        frameLimits = new int [] {1,2,2,1,4,1,1};
        superFrame = 7;
        ultimateFrame = 12;
        fighter.crouch = true;
        fighter.setChargeRangeLow(4);
        fighter.setChargeRangeHigh(3);
        animations.get(0).setFrameDuration(0.10f);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        if(fighter.getAction() == 3){
            restartIfFrame(3, 6, 2, true);

        }else if(fighter.getAction() == 11) {
            fighter.setWalkSpeed(2f);
            checkCounter(3, 12, 1);

        }
        else if(fighter.getAction() == 24) {
            // Animation 21 is checked here against superFrame 7, the same frame where the state-15
            // loop below begins.
            updateStateFlags(21, 5, superFrame, true,1);
            if(fighter.getState() == 15){
                held = restartIfFrame(7, 9, 21, true);
            }else {
                // Outside state 15, contacts playback switches off once animation 21 reaches frame
                // 9 or later.
                if (getFrameIndexNow(21) >= 9) fighter.contacts.setPlaying(false);
            }


        }else if(fighter.getAction() == 25) {
            updateFlags(22,1, ultimateFrame, 8, false);
            held = restartIfFrame(12, 12, 22, fighter.getState() == 15);
            // The move check applies only on frames 7 to 9 of animation 22, inclusive.
            moveSimpleCheck(getFrameIndexNow(22) >=7 && getFrameIndexNow(22) <=9, 15);
        }
    }

    @Override
    public void playAttack4() {
        checkFrame(12);
        checkFinished(12);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE,animations.get(12).getKeyFrame(fighter.stateTime));
    }
}
