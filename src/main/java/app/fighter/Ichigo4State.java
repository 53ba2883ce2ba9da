/*
 * Defines the fourth Ichigo form. It creates only a primary hitbox and sets ultimateFrame to 3. It
 * turns off bouncing and uses a larger 0.2 spawn offset. Only action 24 spawns a hitbox in update;
 * action 25 has no branch here. The ultimate instead extends the base playUltimate with an overlay
 * that follows animation 22's frame index.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Ichigo4State extends FighterBase {
    
    public Ichigo4State(GameContext game, Fighter fighter, FightMatch context) {
        super(game, "ichigo4", fighter, context);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        rescaleFrames(scale);
        frameLimits = new int[]{2,2,2,2,2,1,2};
        // This overrides the base field ultimateFrame for this form only. The earlier Ichigo forms
        // never assign it.
        ultimateFrame = 3;
        fighter.crouch = true;
        fighter.flipped = true;
        fighter.canBounce = false;
        fighter.spawnOffset = 0.2f;
        fighter.createPrimaryHitbox(50*scale.x, 60*scale.x, 90*scale.y, 23, 0);
        fighter.setBaseSpeed(2.2f);
    }
    
    @Override
    public void playUltimate() {
        // The base ultimate is drawn first, so the overlay below is drawn after it on the middle
        // layer.
        super.playUltimate();
        // The overlay index is capped at 5. Frame 2 of animation 22 picks frame 2 of animation 24,
        // and frames 5, 9 or later all pick frame 5, so animation 24 needs at least six frames.
        if (animations.get(22).getKeyFrameIndex(fighter.stateTime) >= 5) {
            placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(24).getKeyFrames()[5]);
        } else {
            placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(24).getKeyFrames()[animations.get(22).getKeyFrameIndex(fighter.stateTime)]);
        }
    }
    
    @Override
    public void update(float delta) {
        // check proejctiles
        super.update(delta);
        if (fighter.getAction() == 3) {
            restartIfFrame(4, 7, 2, true);
        } else if (fighter.getAction() == 9) {
            fighter.setWalkSpeed(2.0f);
        } else if (fighter.getAction() == 10) {
            checkCounter(6, 11, 4);
        } else if (fighter.getAction() == 24) {
            // The super spawns at frame 6 of animation 21. Frame 7 is then both the start and end
            // of its restart while the hitbox is alive.
            if (getFrameIndexNow(21) == 6) {
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(21) > 6){
                restartIfFrame(7,7, 21, !fighter.primaryHitbox.dead);
                checkFinishedReset(21);
            }
        }
    }
    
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

}
