/*
 * Sets up one character form and drives its special moves each tick. The constructor appends two
 * looping effect animations, sets the form's tuning values, turns on the crouch and flip flags and
 * builds a primary and a secondary hitbox scaled by the form's scale vector. update always runs
 * the base update first and then branches on the fighter's action code. Actions 24 and 25 spawn
 * one of the two hitboxes at a fixed frame of animation 21 and then keep its restart condition
 * tied to whether that hitbox is dead. playSuper and playUltimate draw the matching hitbox plus
 * the current animation frames, and createNextState moves the same fighter and match on to
 * Ichigo2State.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Ichigo1State extends FighterBase {
    
    public Ichigo1State(GameContext game, Fighter fighter, FightMatch context) {
        super(game, "ichigo1", fighter, context);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        rescaleFrames(scale);
        frameLimits = new int[]{2,2,4,3,3,1,3};
        // Only animation 0 is slowed to 0.1 s per frame; the effect animations appended above keep
        // their 0.04 s.
        animations.get(0).setFrameDuration(0.1f);
        fighter.crouch = true;
        fighter.flipped = true;
        // The two widths scale with scale.x and the height with scale.y. With scale.x = 2 the
        // primary gets 100 and 100, and the secondary below gets 100 and 110.
        fighter.createPrimaryHitbox(50*scale.x, 50*scale.x, 90*scale.y, 23, 0);
        fighter.createSecondaryHitbox(50*scale.x, 55*scale.x, 90*scale.y, 24, 0);
        fighter.setBaseSpeed(2.2f);
    }

    @Override
    public FighterBase createNextState(GameContext game) {
        return new Ichigo2State(game, fighter, match);
    }

    @Override
    public void playUltimate() {
        drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
        // The overlay appears only while animation 21 is on frames 3 to 10, and it shows frame
        // index minus 3 of animation 22. For example, frame 3 draws frame 0 and frame 10 draws
        // frame 7, so animation 22 must hold at least eight frames.
        if (animations.get(21).getKeyFrameIndex(fighter.stateTime) >= 3 && 
                animations.get(21).getKeyFrameIndex(fighter.stateTime) < 11) {
            placeAndDraw(SpriteLayers.LAYER_MIDDLE, 
                    animations.get(22).getKeyFrames()[animations.get(21).getKeyFrameIndex(fighter.stateTime)-3]);
        }
    }
    
    @Override
    public void update(float delta) {
        // check proejctiles
        super.update(delta);
        if (fighter.getAction() == 3) {
            restartIfFrame(4, 5, 2, true);
        } else if (fighter.getAction() == 10) {
            fighter.setWalkSpeed(2.0f);
            checkCounter(10, 11, 2);
        } else if (fighter.getAction() == 24) {
            if (getFrameIndexNow(21) == 8) {
                // The hitbox starts at the body's current position and takes the fighter's facing,
                // so it follows wherever the fighter stands on frame 8.
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(21) > 8){
                // Past the spawn frame, the restart over frames 9 and 10 is requested only while
                // the primary hitbox is not dead.
                restartIfFrame(9, 10, 21, !fighter.primaryHitbox.dead);
                checkFinishedReset(21);
            }
        } else if (fighter.getAction() == 25) {
            if (getFrameIndexNow(21) == 8) {
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(21) > 8){
                restartIfFrame(9, 10, 21, !fighter.secondaryHitbox.dead);
                checkFinishedReset(21);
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
    public void playSuper() {
        drawHitbox(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }

}
