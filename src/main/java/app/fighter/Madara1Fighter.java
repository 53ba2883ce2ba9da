/*
 * First Madara form: appends one looping effect animation and a secondary hitbox for the ultimate.
 * update sets walk speeds for actions 11 and 12 and runs the super on animation 21, with a
 * state-15 hold over frames 19 to 22. It runs the ultimate on animation 22 by spawning the
 * secondary hitbox at frame 14 and looping frames 16 to 17 until the hitbox is dead. playUltimate
 * draws that hitbox in front and the fighter in the middle layer.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Madara1Fighter extends FighterBase {

    public Madara1Fighter(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "madara1", fighter, match);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        rescaleFramesBy(scale, 1.8f);
        frameLimits = new int[]{2, 2, 2, 2, 6, 1, 4};
        fighter.createSecondaryHitbox(100 * scale.x, 110 * scale.x, 60 * scale.y, 23, 1);
        // superFrame is raised to 16 here, while ultimateFrame is left unchanged because the
        // ultimate path below does not use it.
        superFrame = 16;
        fighter.setChargeRangeLow(5.5f);
        animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        if(fighter.getAction() == 11) {
            fighter.setWalkSpeed(2.8f);
        } else if(fighter.getAction() == 12) {
            fighter.setWalkSpeed(2.2f);
        }
        if(fighter.getAction() == 24) {
            updateStateFlags(21, 11, superFrame, true, 0.5f);
            if(getFrameIndexNow(21) == 24) fighter.contacts.setPlaying(false);
            held = restartIfFrame(19, 22, 21, fighter.getState() == 15);
        } else if(fighter.getAction() == 25) {
            if (getFrameIndexNow(22) == 14) {
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if(getFrameIndexNow(22) > 14) {
                restartIfFrame(16, 17, 22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);
            }
        }
    }

    @Override
    public void playUltimate() {
        drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }
}
