/*
 * Sets up a form with one effect animation that plays once and a secondary hitbox used for the
 * ultimate. The super runs on animation 21 and does not spawn a hitbox. Its flags are updated at
 * superFrame 8, held is set from frame 9 onward while fighter state is 15, and contacts stop
 * playing after frame 12. The ultimate spawns the secondary hitbox at frame 5 of animation 22.
 * Attacks 4 and 5 each check and draw their own animation, and playSuper calls checkFinished on
 * animation 21 before drawing.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Pisces1State extends FighterBase {
    
    public Pisces1State(GameContext game, Fighter fighter, FightMatch context) {
        super(game, "pisces1", fighter, context);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int[]{2,2,4,4,4,1,3};
        fighter.createSecondaryHitbox(50*scale.x, 50*scale.x, 40*scale.y, 23, 0);
        fighter.canBounce = false;
        superFrame = 8;
        animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void playUltimate() {
        drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    
    @Override
    public void update(float delta) {
        super.update(delta);
        // Actions 11 and 12 run the same counter check: 7, animation 12 and 1. Neither action gets
        // a branch of its own.
        if (fighter.getAction() == 11 || 
                fighter.getAction() == 12) {
            checkCounter(7, 12, 1);
        } else if (fighter.getAction() == 3) {
            restartIfFrame(4, 5, 2, true);
        } else if (fighter.getAction() == 24) {
            updateStateFlags(21, 6, superFrame, true, 1);
            // Because the test is strictly greater than superFrame, the restart over frames 8 to
            // 11 is reached only from frame 9. So frame 8 can be a restart target but does not
            // trigger the check itself.
            if (getFrameIndexNow(21) > superFrame) {
                held = restartIfFrame(8, 11, 21, fighter.getState() == 15);
            }
            // This check sits outside the frame test above, so contacts stop on any update after
            // frame 12, whether or not the restart ran.
            if (getFrameIndexNow(21) > 12) {
                fighter.contacts.setPlaying(false);
            }
        } else if (fighter.getAction() == 25) {
            if (getFrameIndexNow(22) == 5) {
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(22) > 5){
                restartIfFrame(8,8, 22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);
            }
        }
    }
    
    @Override
    public void playAttack4() {
        checkFrame(12);
        checkFinished(12);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(12).getKeyFrame(fighter.stateTime));
    }
    
    @Override
    public void playAttack5() {
        checkFrame(13);
        checkFinished(13);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void playSuper() {
        checkFinished(21);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }

}
