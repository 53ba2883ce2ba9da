/*
 * Sets up a form with four effect animations and one primary hitbox, linked to a previous form.
 * update handles action 3's loop, action 9's counter check against animation 10 (the animation
 * playAttack2 draws) and action 10's gated move. Action 24, the super, spawns the hitbox on frame
 * 3, holds frame 4 while it lives, then starts move 26 and sets recovering once finished. Action
 * 25 holds frames 6 to 7 while state is 15.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Vegeta6Skill extends FighterBase {



    public Vegeta6Skill(GameContext context, Fighter self, FightMatch match) {
        super(context, "vegeta6", self, match);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("effects4"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int[]{2, 1, 3, 3, 2, 1, 1};
        // This form creates only the primary hitbox, which both action 24 in update and playSuper
        // use.
        fighter.createPrimaryHitbox(50 * scale.x, 100 * scale.x, 60*scale.y , 25,1);
        fighter.canBounce = false;
        fighter.crouch = true;

        animations.get(0).setFrameDuration(0.10f);
        // ultimateFrame 6 feeds updateFlags in action 25 and matches the first frame of its
        // state-15 loop.
        ultimateFrame = 6;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        if(fighter.getAction() == 3){
            restartIfFrame(2, 5, 2, true);

        }else if(fighter.getAction() == 9) {
            checkCounter(7, 10, 2);
        }else if(fighter.getAction() == 10) {
            moveSimpleCheck(getFrameIndexNow(11) >=4 && getFrameIndexNow(11) <=5, 5);
        }else if(fighter.getAction() == 24) {
            // The primary hitbox spawns on each update at frame 3 of animation 21.
            if(getFrameIndexNow(21) == 3){
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            }else if(getFrameIndexNow(21) >= 4 && getFrameIndexNow(21) <= 5){
                // Frame 4 repeats while the hitbox is not dead. Afterwards, each update on frames
                // 4 to 5 runs resetPhase and then startMove with effect 26, 2 units off.
                if(!restartIfFrame(4, 4, 21, !fighter.primaryHitbox.dead)){
                    resetPhase();
                    startMove(SpriteLayers.LAYER_MIDDLE,26,2f,0f);
                }

            }else if(getFrameIndexNow(21) > 5){
                if(finished) fighter.recovering = true;
                return;
            }

        }else if(fighter.getAction() == 25) {
            // held is true only while restartIfFrame loops frames 6 to 7, which it does only in
            // state 15.
            updateFlags(22,5, ultimateFrame,8, false);
            held = restartIfFrame(6, 7, 22, fighter.getState() == 15);
        }
    }

    @Override
    public void playAttack2() {
        checkFrame(10);
        checkFinished(10);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(10).getKeyFrame(fighter.stateTime));
    }


    @Override
    public void playSuper() {
        // Hit effects for the primary hitbox use animations 24 and 23, scaled 2.2 by 1.2, drawn
        // before the body frame.
        drawHitEffects(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT, 2.2f,1.2f, 24, 23);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }

    @Override
    public FighterBase createPrevState(GameContext context) {
        return new Vegeta5Skill(context, this.fighter, this.match);
    }


}
