/*
 * Sets up a form with one effect animation that plays once, tuning values and a narrow charge
 * range of 4 to 4.2. It sets no hitboxes. In update, actions 24 and 25 follow one shared pattern.
 * After a start frame, each starts animation 23 on the front layer at a fixed offset, stores the
 * loop result in held, and restarts its own animation while finished is false. Once finished is
 * true, it stops contacts playing. playSuper and playUltimate call checkFinished on the same
 * animations 21 and 22 before drawing.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Pegasus1State extends FighterBase {
    
    public Pegasus1State(GameContext game, Fighter fighter, FightMatch context) {
        super(game, "pegasus1", fighter, context);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int[]{2,2,3,2,5,1,3};
        superFrame = 4;
        ultimateFrame = 5;
        fighter.canBounce = false;
        animations.get(0).setFrameDuration(0.1f);
        fighter.setChargeRangeLow(4);
        fighter.setChargeRangeHigh(4.2f);
    }

    @Override
    public void playUltimate() {
        checkFinished(22);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }
    
    @Override
    public void update(float delta) {      
        super.update(delta);
        if (fighter.getAction() == 3) {
            restartIfFrame(7, 9, 2, true);
        } else if (fighter.getAction() == 24) {
            updateStateFlags(21, 2, superFrame, true, 1);
            // From frame 4 onward, each update calls startMove with offset 2.2 across and 0.25 up,
            // and the loop of frames 1 to 6 of animation 23 is tied to fighter state 15.
            if (getFrameIndexNow(21) > 3) {
                startMove(SpriteLayers.LAYER_FRONT, 23, 2.2f, 0.25f);
                held = tryLoopAt(1, 6, 23, fighter.getState() == 15);
                // The restart asks for frames 4 to 5 while finished is false. Once finished
                // becomes true, the same update also stops contacts.
                restartIfFrame(4, 5, 21, !finished);
                if (finished) {
                    fighter.contacts.setPlaying(false);
                }
            }
        } else if (fighter.getAction() == 25) {
            // The ultimate uses the same sequence, but it starts after frame 3 of animation 22 and
            // restarts at frame 5 only.
            updateStateFlags(22, 3, ultimateFrame, true, 1);
            if (getFrameIndexNow(22) > 3) {
                startMove(SpriteLayers.LAYER_FRONT, 23, 2.2f, 0.25f);
                held = tryLoopAt(1, 6, 23, fighter.getState() == 15);
                restartIfFrame(5, 5, 22, !finished);
                if (finished) {
                    fighter.contacts.setPlaying(false);
                }
            }
        }
    }

    @Override
    public void playSuper() {
        checkFinished(21);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }

}
