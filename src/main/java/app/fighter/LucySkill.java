/*
 * Sets up a fighter whose attacks 2 to 5 draw animation 0 as a base body frame and lay the move's
 * own animation 2 units off. Super and ultimate also draw that base frame. update handles action
 * 11's counter check, loops frames 1 to 5 for action 3, and drives the super through animation 21
 * with a held loop while state is 15. For action 25 it spawns the secondary hitbox on frame 2 of
 * animation 22. playUltimate draws that hitbox, the base frame and animation 22 at offset -2.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class LucySkill extends FighterBase {

    public LucySkill(GameContext context, Fighter self, FightMatch match) {
        super(context, "lucy1", self, match);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int [] {2,1,1,1,2,2,2};
        fighter.setBaseSpeed(2.5f);
        fighter.setChargeRangeLow(4.2f);
        superFrame = 4;
        fighter.canBounce = false;
        fighter.createSecondaryHitbox(50 * scale.x, 120 * scale.x, 90*scale.y , 23,0);
        animations.get(0).setFrameDuration(0.04f);
    }

    @Override
    public void playUltimate() {
        drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(0).getKeyFrame(fighter.stateTime));
        drawOffset(SpriteLayers.LAYER_FRONT, animations.get(22).getKeyFrame(fighter.stateTime), -2, 0);

    }
    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        if(fighter.getAction() == 11) checkCounter(7, 12, 1);
        else if(fighter.getAction() == 3) restartIfFrame(1, 5, 2, true);
        else if(fighter.getAction() == 24) {
            checkFinished(21);
            updateStateFlags(21, 3, superFrame, true, 1);
            // Past superFrame 4, update itself draws animation 21 at offset 2 with its time pulled
            // back three of its own frame durations, so this copy shows the frame three steps
            // behind the current one.
            if(getFrameIndexNow(21) > superFrame) drawOffset(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime - animations.get(21).getFrameDuration() * 3), 2, 0);
            if(fighter.getState() == 15){
                held = restartIfFrame(7, 9, 21, true);
            }else {
                // Outside state 15, contacts playback stops when animation 21 is exactly on frame
                // 7.
                if (getFrameIndexNow(21) == 7) fighter.contacts.setPlaying(false);
            }
        }else if (fighter.getAction() == 25) {
            // The hitbox spawns on each update at frame 2. Later frames repeat frame 3 while it is
            // not dead, then checkFinishedReset runs.
            if (getFrameIndexNow(22) == 2) {
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(22) > 2) {
                restartIfFrame(3, 3, 22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);
            }
        }
    }

    @Override
    public void playAttack2() {
        // Attacks 2, 3 and 5 call checkHitWindow and attack 4 calls checkFrame. Each then draws
        // the base frame from animation 0 and the move's animation 2 units off on the same layer.
        checkHitWindow(10);
        checkFinished(10);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE,animations.get(0).getKeyFrame(fighter.stateTime));
        drawOffset(SpriteLayers.LAYER_MIDDLE,animations.get(10).getKeyFrame(fighter.stateTime),2,0);
    }

    @Override
    public void playAttack3() {
        checkHitWindow(11);
        checkFinished(11);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE,animations.get(0).getKeyFrame(fighter.stateTime));
        drawOffset(SpriteLayers.LAYER_MIDDLE,animations.get(11).getKeyFrame(fighter.stateTime),2,0);
    }

    @Override
    public void playAttack4() {
        checkFrame(12);
        checkFinished(12);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE,animations.get(0).getKeyFrame(fighter.stateTime));
        drawOffset(SpriteLayers.LAYER_MIDDLE,animations.get(12).getKeyFrame(fighter.stateTime),2,0);
    }

    @Override
    public void playAttack5() {
        checkHitWindow(13);
        checkFinished(13);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE,animations.get(0).getKeyFrame(fighter.stateTime));
        drawOffset(SpriteLayers.LAYER_MIDDLE,animations.get(13).getKeyFrame(fighter.stateTime),2,0);
    }

    @Override
    public void playSuper() {
        // Only the base frame is drawn here; the offset copy of animation 21 comes from update
        // during action 24.
        placeAndDraw(SpriteLayers.LAYER_MIDDLE,animations.get(0).getKeyFrame(fighter.stateTime));
    }


}
