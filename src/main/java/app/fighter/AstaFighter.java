/*
 * Configures a fighter form loaded from the "asta1" atlas and adds per-frame logic on top of
 * FighterBase. The constructor appends one looping effect animation, rescales the frames, and sets
 * frame limits, ultimateFrame and a primary hitbox. update runs the base update first, then for
 * action 24 spawns and polls that hitbox on animation 21, and for action 25 drives animation 22.
 * createNextState hands the same fighter and match to AstaFighterForm2, whose createPrevState
 * returns here.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class AstaFighter extends FighterBase {        
    public AstaFighter(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "asta1", fighter, match);
        animations.add(new Animation(1/25f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        rescaleFrames(scale);
        frameLimits = new int[]{2, 1, 1, 1, 3, 1, 1};
        animations.get(0).setFrameDuration(0.1f);
        fighter.crouch = true;
        ultimateFrame = 9;
        // The hitbox width values use scale.x and the height uses scale.y, the same scale passed
        // to rescaleFrames.
        fighter.createPrimaryHitbox(50*scale.x, 50*scale.x, 90*scale.y, 23, 0);
        fighter.setBaseSpeed(2.2f);
    } 
    @Override
    public FighterBase createNextState(GameContext context) {
        return new AstaFighterForm2(context, fighter, this.match);
	}
    @Override
    public void update(float dt) {
        super.update(dt);
        if(fighter.getAction() == 24) {
            // Frame 2 places the hitbox at the body with the current facing. Later frames only
            // read its dead flag.
            if(getFrameIndexNow(21)==2) { 
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            }
            else if(getFrameIndexNow(21)>2) {
                // The restart condition for frame 3 of animation 21 is whether the primary hitbox
                // is still alive; checkFinishedReset then runs on the same animation.
                restartIfFrame(3, 3, 21, !fighter.primaryHitbox.dead);
                checkFinishedReset(21);
            } 
        } else if(fighter.getAction() == 25) {
            updateFlags(22, 8, ultimateFrame, 10, false);        
            held = restartIfFrame(9, 9, 22, (fighter.getState() == 15));
            // The ternary is true only for frames 4 to 7 of animation 22: frame 5 gives true,
            // frames 3 and 8 give false.
            moveSimpleCheck(getFrameIndexNow(22)<4||getFrameIndexNow(22)>7?false:true, 15);
        }                                                              
    }

    @Override
    public void playSuper() {
        drawHitbox(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }
}
