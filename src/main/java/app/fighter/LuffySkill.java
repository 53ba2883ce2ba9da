/*
 * Sets up a fighter rescaled by 1.7, with long frame limits, a high charge range, a spawn offset
 * and a next form from createNextState. update runs a counter check for action 10 and sets walk
 * speed 2.5 for action 13. It loops frames 5 to 7 for action 3. For actions 24 and 25 it sends the
 * animation back to superFrame 11 or ultimateFrame 13 on each update while state is 15.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;

public class LuffySkill extends FighterBase {

    public LuffySkill(GameContext context, Fighter self, FightMatch match) {
        super(context, "luffy1", self, match);
        rescaleFramesBy(scale,1.7f);
        frameLimits = new int[]{3, 5, 4, 5, 15, 4, 2};
        superFrame = 11;
        ultimateFrame = 13;
        this.fighter.setChargeRangeHigh(5);
        this.fighter.canBounce = false;
        animations.get(0).setFrameDuration(0.12f);
        animations.get(1).setFrameDuration(0.10f);
        animations.get(21).setFrameDuration(0.04f);
        fighter.spawnOffset = -0.3f;
    }

    @Override
    public FighterBase createNextState(GameContext context) {
        return new Luffy2Fighter(context,fighter,this.match);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);


            if (fighter.getAction() == 10) checkCounter(7, 11, 3);
            else if (fighter.getAction() == 13) fighter.setWalkSpeed(2.5f);
            else if (fighter.getAction() == 3) restartIfFrame(5, 7, 2, true);
            else if (fighter.getAction() == 24) {
                // seekFrame is called on every update in state 15, so animation 21 is returned to
                // frame 11 each time. Once the state changes, it plays on from there.
                updateFlags(21, 7, superFrame, 15, false);
                if (fighter.getState() == 15) {
                    seekFrame(21,superFrame);
                }
            }else if(fighter.getAction() == 25){
                updateFlags(22, 11, ultimateFrame, 14, false);
                if(fighter.getState() == 15){
                    seekFrame(22, ultimateFrame);
                }
            }


    }

    @Override
    public void playAttack3() {
        // Unlike most attacks here, animation 11 is drawn directly as the body frame, with no
        // separate base frame.
        checkFrame(11);
        checkFinished(11);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(11).getKeyFrame(fighter.stateTime));
    }

}
