/*
 * Sets up the "gray1" fighter and its special moves for actions 12, 24 and 25. The constructor
 * adds two one-shot effect animations and a secondary hitbox, and marks the fighter as able to
 * crouch. On each update, action 12 speeds up walking and moves effect 23, the super checks a
 * fixed list of hit frames on animation 21, and the ultimate spawns the secondary hitbox and holds
 * a frame while it is alive. playUltimate draws that hitbox in front of the move animation.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

import static app.actors.SpriteLayers.LAYER_FRONT;
import static app.actors.SpriteLayers.LAYER_MIDDLE;

public class GrayFighter extends FighterBase {

    /**
     * Frame indices of animation 21 passed to checkFrameSet during the super; the last, 25, comes
     * just before frame 26, where contacts stop.
     */
    int[] hitFrames = {6, 9, 12, 15, 18, 21, 25};

    public GrayFighter(GameContext context, Fighter fighter, FightMatch battle) {
        super(context, "gray1", fighter, battle);

        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));

        rescaleFrames(scale);
        frameLimits = new int[]{1, 2, 3, 3, 2, 1, 3};
        fighter.createSecondaryHitbox(1.5f, 60*scale.x, 60*scale.y, 24, 1);

        superFrame = 3;
        fighter.setChargeRangeLow(3.5f);
        animations.get(0).setFrameDuration(0.1f);
        fighter.crouch = true;
    }

    @Override
    public void playUltimate() {
        drawHitbox(fighter.secondaryHitbox, LAYER_FRONT);
        placeAndDraw(LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        // Every path through this branch returns, so the special-move checks below never run while
        // action 12 is active.
        if (fighter.getAction() == 12) {
            fighter.setWalkSpeed(3f);
            if (getFrameIndexNow(13) > 1) {
                startMove(LAYER_FRONT, 23, 2.5f, 0);
                if (!restartIfFrame(2, 2, 13, !finished)) return;
            }
            return;
        }

        if (fighter.getAction() == 24) {
            updateFlags(21, 1, superFrame, 26, true);
            checkFrameSet(21, hitFrames);
            if (getFrameIndexNow(21) == 26) fighter.contacts.setPlaying(false);
            // The restart window covers frames 5–23 and applies only while state is 15; its result
            // becomes held.
            held = restartIfFrame(5, 23, 21, fighter.getState() == 15);
            return;
        }

        if (fighter.getAction() == 25) {
            if (getFrameIndexNow(22) == 3) {
                // The spawn point is raised 0.2 on y above the body position.
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y + 0.2f, fighter.getFacing());
            } else if (getFrameIndexNow(22) > 3) {
                restartIfFrame(5, 5, 22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);
            }
        }
    }
}
