/*
 * Sets up one fighter's animations, frame limits, charge range, speed and secondary hitbox. Each
 * frame it steers the action 24 and 25 sequences by the current frame index. update runs the base
 * update first and then adjusts only the action in progress. playUltimate draws the overlay, the
 * secondary hitbox and the body frame. The secondary hitbox spawned in update is the one
 * playUltimate draws, and its dead flag decides whether frame 7 keeps repeating.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class EscanorSkill extends FighterBase {

    public EscanorSkill(GameContext context, Fighter self, FightMatch match) {
        super(context, "escanor1", self, match);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        rescaleFramesBy(scale, 1.8f);
        frameLimits = new int[]{2, 2, 3, 4, 3, 2, 1};
        self.crouch = true;
        superFrame = 3;
        ultimateFrame = 1;
        self.setChargeRangeHigh(2.5f);
        animations.get(0).setFrameDuration(0.10f);
        animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);

        self.setBaseSpeed(2f);

        // Sizes are multiplied by the same scale passed to rescaleFramesBy; with scale.x = 0.5 the
        // first two become 50 and 55.
        self.createSecondaryHitbox(100 * scale.x, 110 * scale.x, 110*scale.y , 24, 1);

    }

    @Override
    public void playUltimate() {
        // The overlay from animation 24 is drawn only while animation 22 shows frames 2 to 6, both
        // inclusive.
        if(getFrameIndexNow(22) >=2 && getFrameIndexNow(22) <= 6){
            drawOffset(SpriteLayers.LAYER_MIDDLE, animations.get(24).getKeyFrame(fighter.stateTime), -0.33f, 2.5f);
        }
        drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // held keeps the boolean that restartIfFrame returns; frames 3 to 4 of animation 21 are
        // asked to loop only while state is 15.
        if (fighter.getAction() == 24) {
            updateFlags(21, 2, superFrame, 5, false);
            held = restartIfFrame(3, 4, 21, fighter.getState() == 15);

        } else if (fighter.getAction() == 25) {
            // Frames 0 to 3 start the overlay move and loop frames 0 to 2 until finished is set.
            // Frames 4 and 5 match no branch, so nothing extra happens on them.
            if (getFrameIndexNow(22) >= 0 && getFrameIndexNow(22) <= 3){
                startMove(SpriteLayers.LAYER_FRONT,23,-0.33f, 2.5f);
                restartIfFrame(0, 2, 22, !finished);
            }
            else if (getFrameIndexNow(22) == 6) {
                // This runs on every update that shows frame 6. From frame 7 on, frame 7 repeats
                // while the hitbox is not dead, and then checkFinishedReset runs.
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(22) > 6) {
                restartIfFrame(7, 7, 22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);

            }
        }
    }

}
