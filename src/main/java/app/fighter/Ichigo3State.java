/*
 * Defines the third Ichigo form. It keeps the second form's hitbox sizes, but it turns off
 * bouncing and sets a 0.1 spawn offset on the fighter. update adds a walk speed for action 9, a
 * counter check for action 10 and a hold count for action 12. Actions 24 and 25 use the same
 * pattern as before: spawn a hitbox on one frame, then call restartIfFrame and checkFinishedReset
 * on later frames. This form defines createPrevState back to Ichigo2State but no createNextState,
 * so it inherits whatever FighterBase provides there.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Ichigo3State extends FighterBase {
    
    public Ichigo3State(GameContext game, Fighter fighter, FightMatch context) {
        super(game, "ichigo3", fighter, context);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        rescaleFrames(scale);
        frameLimits = new int[]{2,2,2,5,4,1,2};
        fighter.crouch = true;
        fighter.flipped = true;
        // canBounce and spawnOffset are fields on the shared Fighter. They stay as set here until
        // another state's constructor writes them.
        fighter.canBounce = false;
        fighter.spawnOffset = 0.1f;
        fighter.createPrimaryHitbox(50*scale.x, 60*scale.x, 90*scale.y, 23, 0);
        fighter.createSecondaryHitbox(50*scale.x, 80*scale.x, 90*scale.y, 24, 0);
        fighter.setBaseSpeed(2.2f);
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
        if (fighter.getAction() == 3) {
            // Frames 4 to 7 of animation 2 are passed with a condition that is always true. The
            // earlier forms passed 4 to 5 instead.
            restartIfFrame(4, 7, 2, true);
        } else if (fighter.getAction() == 9) {
            fighter.setWalkSpeed(2.0f);
        } else if (fighter.getAction() == 10) {
            checkCounter(6, 11, 4);
        } else if (fighter.getAction() == 12) {
            // Action 12 is handled only in this form, with a hold count on animation 13, a value
            // of 2 and the flag false.
            checkHoldCount(13, 2, false);
        } else if (fighter.getAction() == 24) {
            if (getFrameIndexNow(21) == 3) {
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(21) > 3){
                restartIfFrame(5, 5, 21, !fighter.primaryHitbox.dead);
                checkFinishedReset(21);
            }
        } else if (fighter.getAction() == 25) {
            // The secondary hitbox spawns at frame 7 of animation 22, four frames earlier than in
            // the second form. The restart frame moves to 8 to match.
            if (getFrameIndexNow(22) == 7) {
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(22) > 7){
                restartIfFrame(8, 8, 22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);
            }
        }
    }
    
    /**
     * Attack 4 uses animation 11 here, while the second form's attack 4 used animation 12.
     */
    @Override
    public void playAttack4() {
        checkFrame(11);
        checkFinished(11);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(11).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void playSuper() {
        drawHitbox(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }
    

    @Override
    public FighterBase createPrevState(GameContext game) {
        return new Ichigo2State(game, fighter, match);
    }
}
