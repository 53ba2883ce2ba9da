/*
 * Sets up the "hisoka1" fighter and its actions 7, 24 and 25. Action 7 repeats frames of animation
 * 8. The super spawns the primary hitbox at frame 4 and waits on frame 5 until that hitbox is
 * dead. The ultimate checks four hit frames and, once hitSpecial is set, moves the fighter in
 * timed bursts across frames 6–21. playSuper draws the primary hitbox in front of the super
 * animation.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

import static app.actors.SpriteLayers.LAYER_FRONT;
import static app.actors.SpriteLayers.LAYER_MIDDLE;

public class HisokaFighter extends FighterBase {

    /**
     * Frame indices of animation 22 checked by checkFrameSet during the ultimate.
     */
    int[] hitFrames = {5, 9, 17, 22};

    public HisokaFighter(GameContext context, Fighter fighter, FightMatch battle) {
        super(context, "hisoka1", fighter, battle);

        animations.add(new Animation<>(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));

        rescaleFrames(scale);
        frameLimits = new int[]{1, 1, 3, 4, 3, 3, 1};
        ultimateFrame = 4;

        animations.get(1).setFrameDuration(0.1f);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.06f);
        fighter.setChargeRangeHigh(3.5f);
        fighter.createPrimaryHitbox(50*scale.x, 30*scale.x, 50*scale.y, 23, 0);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        if (fighter.getAction() == 7) {
            // Frames 1–2 of animation 8 repeat unconditionally while action 7 is active.
            restartIfFrame(1, 2, 8, true);
        } else if (fighter.getAction() == 24) {

            if (getFrameIndexNow(21) == 4) {
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(21) > 4) {
                restartIfFrame(5, 5, 21, !fighter.primaryHitbox.dead);
                checkFinishedReset(21);
            }
        } else if (fighter.getAction() == 25) {
            updateFlags(22, 3, ultimateFrame, 23, true);
            checkFrameSet(22, hitFrames);

            // State 15 holds the ultimate on frame 7. Otherwise, with hitSpecial set, movement
            // alternates by frame: frames 6–7 dash at 15, 9–11 move at 11.25, 13–15 dash at 11.25,
            // 17–18 move at 15 and 20 dashes at 15. Frames 8, 12, 16, 19 and 21 each call
            // stopMoving between bursts.
            if (fighter.getState() == 15) {
                held = restartIfFrame(7, 7, 22, true);
            } else if (fighter.hitSpecial) {
                if (getFrameIndexNow(22) > 5 && getFrameIndexNow(22) < 8) {
                    tryDashAndStop(fighter.hitSpecial, 15);
                } else if (getFrameIndexNow(22) == 8) {
                    stopMoving();
                } else if (getFrameIndexNow(22) > 8 && getFrameIndexNow(22) < 12) {
                    tryMove(fighter.hitSpecial, 11.25f);
                } else if (getFrameIndexNow(22) == 12) {
                    stopMoving();
                } else if (getFrameIndexNow(22) > 12 && getFrameIndexNow(22) < 16) {
                    tryDashAndStop(fighter.hitSpecial, 11.25f);
                } else if (getFrameIndexNow(22) == 16) {
                    stopMoving();
                } else if (getFrameIndexNow(22) > 16 && getFrameIndexNow(22) < 19) {
                    tryMove(fighter.hitSpecial, 15f);
                } else if (getFrameIndexNow(22) == 19) {
                    stopMoving();
                } else if (getFrameIndexNow(22) > 19 && getFrameIndexNow(22) < 21) {
                    tryDashAndStop(fighter.hitSpecial, 15f);
                } else if (getFrameIndexNow(22) == 21) {
                    stopMoving();
                }
            }

            // Frame 23 is also the end frame passed to updateFlags above; contacts stop there
            // whether or not the motion branch ran.
            if (getFrameIndexNow(22) == 23) fighter.contacts.setPlaying(false);
        }
    }

    @Override
    public void playSuper() {
        drawHitbox(fighter.primaryHitbox, LAYER_FRONT);
        placeAndDraw(LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }
}
