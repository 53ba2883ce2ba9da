/*
 * Sets up Speedo Sonic from the "speedosonic1" atlas with one fast looping effect and a primary
 * hitbox, then adjusts actions 8, 13, 14, 24 and 25 after the base update. Action 24 spawns the
 * primary hitbox at frame 3 of animation 21 and restarts at frame 5 while it lives. playSuper
 * checks for the finish and draws that hitbox along with animation 21. Action 25 is a held move on
 * animation 22: it jumps to frame 4 while state 15 holds and otherwise moves the body over frames
 * 2 to 5.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class SpeedoSonicFighter extends FighterBase {

    public SpeedoSonicFighter(GameContext ctx, Fighter fighter, FightMatch battle) {
        super(ctx, "speedosonic1", fighter, battle);

        // At 0.02 s per frame this loop advances 50 frames per second of stateTime, the fastest
        // effect among these fighters.
        animations.add(new Animation(0.02f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));

        this.rescaleFrames(this.scale);
        frameLimits = new int[]{ 2, 1, 1, 1, 1, 1, 1 };
        ultimateFrame = 5;

        // The first size argument is a fixed 1.5 rather than a multiple of scale.x, unlike every
        // other hitbox call here.
        fighter.createPrimaryHitbox(1.5f, scale.x * 30, scale.y * 60, 23, 1);

        fighter.crouch = true;
        fighter.flipped = true;
        fighter.setBaseSpeed(1.8f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if(fighter.getAction() == 8  || fighter.getAction() == 13 || fighter.getAction() == 14) {
            fighter.reversed = true;
            return;
        }
        if(fighter.getAction() == 24) {
            fighter.reversed = true;
            if (getFrameIndexNow(21) == 3) {
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
                return;
            }
            if(getFrameIndexNow(21) > 3) {
                restartIfFrame(5, 5, 21, !fighter.primaryHitbox.dead);
                return;
            }
        }
        else if(fighter.getAction() == 25) {
            // The fourth argument is false and the fifth 0.5, where every other updateStateFlags
            // call here passes true and 1.0.
            updateStateFlags(22, 2, ultimateFrame, false, 0.5f);
            if(fighter.getState() == 15) {
                // The seek target is a literal 4 rather than ultimateFrame (5); for example frame
                // 2 seeks to 4, while frames 4 and 5 stay put.
                if (getFrameIndexNow(22) < 4) {
                    seekFrame(22, 4);
                }
                held = restartIfFrame(4, 5, 22, true);
            }
            else {
                held = false;
                // On release, held clears and moveSimpleCheck gets true for frames 2 through 5.
                moveSimpleCheck(getFrameIndexNow(22) >= 2 && getFrameIndexNow(22) <= 5, 15.0f);
            }
        }
    }

    @Override
    public void playSuper() {
        checkFinished(21);
        drawHitbox(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }

}
