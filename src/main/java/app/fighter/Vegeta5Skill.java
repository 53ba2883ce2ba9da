/*
 * Sets up a form with three effect animations and both hitboxes, with previous and next forms from
 * createPrevState and createNextState. Action 24 spawns the primary hitbox on frame 4 of animation
 * 21 and repeats frame 6 while the hitbox lives. Action 25 spawns the secondary hitbox on frame 12
 * of animation 22, repeats frame 13, and sets recovering once finished past frame 14. playSuper
 * and playUltimate draw the matching hitbox with the body frame.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Vegeta5Skill extends FighterBase {



    public Vegeta5Skill(GameContext context, Fighter self, FightMatch match) {
        super(context, "vegeta5", self, match);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        // The second and third effect sets run at 0.06 s per frame; the first runs at 0.04 s and
        // loops.
        animations.add(new Animation(0.06f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int[]{2, 2, 3, 3, 2, 1, 1};
        fighter.createPrimaryHitbox(50 * scale.x, 60 * scale.x, 60*scale.y , 23,1);
        fighter.createSecondaryHitbox(100 * scale.x, 120 * scale.x, 80*scale.y , 25,0);
        fighter.canBounce = false;
        fighter.crouch = true;

        animations.get(0).setFrameDuration(0.10f);

    }

    @Override
    public FighterBase createNextState(GameContext context) {
        return new Vegeta6Skill(context, this.fighter, this.match);
    }


    @Override
    public void playUltimate() {
        // Hit effects for the secondary hitbox use animations 25 and 24 at 1.2 by 1.2.
        drawHitEffects(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT, 1.2f,1.2f, 25, 24);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        if(fighter.getAction() == 3){
            restartIfFrame(2, 5, 2, true);

        }else if(fighter.getAction() == 9) {
            moveSimpleCheck(getFrameIndexNow(10) <=2, 5);
        }else if(fighter.getAction() == 12) {
            moveSimpleCheck(getFrameIndexNow(13) >=4 && getFrameIndexNow(13) <=5, 5);
        }else if(fighter.getAction() == 24) {


            // Past frame 4, frame 6 repeats while the primary hitbox is not dead, and then
            // checkFinishedReset runs.
            if(getFrameIndexNow(21) == 4){
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            }else if(getFrameIndexNow(21) > 4){
                restartIfFrame(6, 6, 21, !fighter.primaryHitbox.dead);
                checkFinishedReset(21);
            }

        }else if(fighter.getAction() == 25) {
            // Frame 12 is caught here, so the following branch covers only frames 13 and 14,
            // repeating 13 while the hitbox lives.
            if (getFrameIndexNow(22) == 12) {
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(22) >= 12 && getFrameIndexNow(22) <= 14) {
                restartIfFrame(13, 13, 22, !fighter.secondaryHitbox.dead);

            } else if (getFrameIndexNow(22) > 14) {
                // Past frame 14 nothing restarts; recovering is set only once finished is true.
                if (finished) fighter.recovering = true;

            }
        }
    }

    @Override
    public void playSuper() {
        drawHitbox(fighter.primaryHitbox,SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }

    @Override
    public FighterBase createPrevState(GameContext context) {
        return new Vegeta4Skill(context, this.fighter, this.match);
    }

}
