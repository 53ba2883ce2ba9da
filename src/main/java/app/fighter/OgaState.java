/*
 * Sets up a form with four effect animations: two play once and two loop, each at its own speed.
 * update gives actions 10 and 12 counter checks. Action 24 spawns a primary hitbox that can be
 * looped while its mode is 23. Action 25 spawns a secondary hitbox, starts a follow-up animation
 * at that hitbox's position once its state reaches 3, and then tells it to start running.
 * playSuper can switch the primary hitbox's mode to 24, which ends the looping condition that
 * update tests.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class OgaState extends FighterBase {
    
    public OgaState(GameContext game, Fighter fighter, FightMatch context) {
        super(game, "oga1", fighter, context);
        // NORMAL effects play once and hold their last frame, while LOOP effects wrap around. Here
        // effects1 and effects4 run at 0.08 s per frame, effects2 at 0.03 s and effects3 at 0.04
        // s.
        animations.add(new Animation(0.08f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.03f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects3"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.08f, atlas.createSprites("effects4"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int[]{3,3,2,3,5,2,1};
        // Both hitboxes are 40 scaled units tall. The primary is 50 wide and the secondary 30
        // wide.
        fighter.createPrimaryHitbox(50*scale.x, 50*scale.x, 40*scale.y, 23, 2);
        fighter.createSecondaryHitbox(50*scale.x, 30*scale.x, 40*scale.y, 25, 1);
        fighter.canBounce = false;
        animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void playUltimate() {
        drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }
    
    @Override
    public void update(float delta) {
        // check proejctiles
        super.update(delta);
        if (fighter.getAction() == 10) {
            checkCounter(8, 11, 1);
        } else if (fighter.getAction() == 12) {
            checkCounter(8, 13, 1);
        } else if (fighter.getAction() == 24) {
            if (getFrameIndexNow(21) == 2) {
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(21) > 2){
                restartIfFrame(4, 4, 21, !fighter.primaryHitbox.dead);
                // Looping over frames 5 to 7 requires the primary hitbox's mode to still be 23.
                // Once playSuper has set mode 24, this condition stays false.
                tryLoopEntity(5, 7, fighter.primaryHitbox.mode == 23, fighter.primaryHitbox);
                checkFinishedReset(21);
            }
        } else if (fighter.getAction() == 25) {
            if (getFrameIndexNow(22) == 7) {
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(22) > 7){
                restartIfFrame(8, 9, 22, !fighter.secondaryHitbox.dead);
                // State 3 of the secondary hitbox is the trigger for the follow-up animation 26 on
                // the front layer.
                if (fighter.secondaryHitbox.state == 3) {
                    // The x offset is the hitbox's distance from the fighter plus 1.8 in the
                    // facing direction. With the hitbox at 5 and the fighter at 2, it is 4.8 when
                    // facing is 1 and 1.2 when facing is -1. The y offset is the plain vertical
                    // gap between them.
                    startMove(SpriteLayers.LAYER_FRONT, 26, fighter.secondaryHitbox.body.getPosition().x-fighter.body.getPosition().x+(1.8f*fighter.getFacing()), 
                            fighter.secondaryHitbox.body.getPosition().y-fighter.body.getPosition().y);
                    // The hitbox is told to start running only after animation 26 is past its
                    // frame 2.
                    if (getFrameIndex(26) > 2) {
                        fighter.secondaryHitbox.startRunning();
                    }
                }
                checkFinishedReset(22);
            }
        }
    }
    
    @Override
    public void playAttack3() {
        checkFrame(11);
        checkFinished(11);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(11).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void playAttack5() {
        checkFrame(13);
        checkFinished(13);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void playSuper() {
        // Primary hitbox states 5 and 11 switch its mode from 23 to 24. Because this runs in the
        // draw path, update's loop condition can change between ticks.
        if (fighter.primaryHitbox.state == 5 || fighter.primaryHitbox.state == 11) {
            fighter.primaryHitbox.mode = 24;
        }
        drawHitbox(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }

}
