/*
 * Sets up a form whose only hitbox is a secondary one, which it uses for the ultimate. The
 * constructor turns off bouncing, turns on crouch and sets only the low charge range. update sets
 * walk speeds for actions 10 and 12. For action 24 it updates flags at superFrame 5 and stores the
 * restart result in held, using fighter state 15 as the condition. For action 25 it spawns the
 * hitbox and keeps it restarting while the hitbox is alive. playUltimate draws a hit frame for
 * that hitbox behind the fighter, then draws the animation 22 frame.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Piccolo1State extends FighterBase {
    
    public Piccolo1State(GameContext game, Fighter fighter, FightMatch context) {
        super(game, "piccolo1", fighter, context);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        rescaleFrames(scale);
        frameLimits = new int[]{1,3,5,2,3,2,1};
        // This hitbox is 100 scaled units in its first dimension, twice the 50 the other forms
        // use.
        fighter.createSecondaryHitbox(100*scale.x, 40*scale.x, 60*scale.y, 24, 0);
        fighter.canBounce = false;
        fighter.crouch = true;
        fighter.setChargeRangeLow(3.3f);
        superFrame = 5;
        animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void playUltimate() {
        // The hit frame goes on the back layer, so the middle-layer frame drawn next appears in
        // front of it.
        drawHitFrame(fighter.secondaryHitbox, SpriteLayers.LAYER_BACK, 1.4f, 23);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    
    @Override
    public void update(float delta) {
        super.update(delta);
        if (fighter.getAction() == 3) {
            restartIfFrame(3, 6, 2, true);
        } else if (fighter.getAction() == 10) {
            // Action 10 gets walk speed 4.0 and action 12 gets 3.0. Other forms use 2.0.
            fighter.setWalkSpeed(4.0f);
        } else if (fighter.getAction() == 12) {
            fighter.setWalkSpeed(3.0f);
        }else if (fighter.getAction() == 24) {
            updateFlags(21, 3, superFrame, 8, false);
            held = restartIfFrame(5, 7, 21, fighter.getState() == 15);
        } else if (fighter.getAction() == 25) {
            if (getFrameIndexNow(22) == 4) {
                // The hitbox is raised 0.35 above the body position. It spawns on frame 4, and
                // handling starts from frame 5 onward, with no gap between the two.
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y+0.35f, fighter.getFacing());
            } else if (getFrameIndexNow(22) >= 5){
                restartIfFrame(7,7, 22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);
            }
        }
    }
}
