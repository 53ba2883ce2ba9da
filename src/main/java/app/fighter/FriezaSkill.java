/*
 * Sets up a fighter with two effect animations, primary and secondary hitboxes, and a next form
 * returned by createNextState. In update, action 3 loops frames 2 to 5 of animation 2, and action
 * 11 gates a move on frames 4 to 7 of animation 12. Actions 24 and 25 both read the frame index of
 * animation 21: each spawns its hitbox on frame 4, then loops late frames until that hitbox is
 * dead. playSuper and playUltimate draw the matching hitbox and body frame.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class FriezaSkill extends FighterBase {



    public FriezaSkill(GameContext context, Fighter self, FightMatch match) {
        super(context, "frieza1", self, match);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        // The second effect set runs at 0.08 s per frame, twice the 0.04 s of the first.
        animations.add(new Animation(0.08f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int[] {2, 3, 2, 4, 1, 3, 1};
        animations.get(0).setFrameDuration(0.10f);
        self.crouch = true;
        self.canBounce = false;
        self.createPrimaryHitbox(50 * scale.x, 50 * scale.x, 90 * scale.y, 23, 0);
        self.createSecondaryHitbox(50 * scale.x, 100 * scale.x, 90 * scale.y, 24, 0);

    }

    @Override
    public FighterBase createNextState(GameContext context) {
        // The new form receives this fighter and match, so it acts on the same fighter.
        return new Frieza2Fighter(context,fighter,this.match);
    }

    @Override
    public void playUltimate() {
        drawHitbox(fighter.secondaryHitbox,SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }
    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        if(fighter.getAction() == 3) {
            restartIfFrame(2, 5, 2, true);
        }
        else if(fighter.getAction() == 11) moveSimpleCheck(getFrameIndexNow(12) >=4 && getFrameIndexNow(12) <=7, 10);
        else if(fighter.getAction() == 24) {
            if(getFrameIndexNow(21) == 4){
                // The primary spawn sits 0.2 above the body position, while action 25's secondary
                // spawn uses the body position unchanged.
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y + 0.2f, fighter.getFacing());
            }else if(getFrameIndexNow(21) > 4){
                // Action 24 repeats frame 7 alone; action 25 below repeats frames 6 to 7 instead.
                restartIfFrame(7, 7, 21, !fighter.primaryHitbox.dead);
                checkFinishedReset(21);
            }
        }
        else if(fighter.getAction() == 25) {
            if(getFrameIndexNow(21) == 4){
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            }else if(getFrameIndexNow(21) > 4){
                restartIfFrame(6, 7, 21, !fighter.secondaryHitbox.dead);
                checkFinishedReset(21);
            }
        }
    }



    @Override
    public void playSuper() {
        drawHitbox(fighter.primaryHitbox,SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }


}
