package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import R.GameContext;

/**
 * Fast fighter: base speed 1.8, with the fastest effect animation at 0.02 seconds per frame.
 */
public class SpeedoSonicFighter extends FighterBase {

    public SpeedoSonicFighter(GameContext ctx, Fighter slave, FightMatch battle) {
        super(ctx, "speedosonic1", slave, battle);

        animations.add(new Animation(0.02f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));

        this.rescaleFrames(this.scale);
        frameLimits = new int[]{ 2, 1, 1, 1, 1, 1, 1 };
        ultimateFrame = 5;

        // The first argument 1.5 is not multiplied by scale, unlike the other hitbox setups.
        slave.createPrimaryHitbox(1.5f, scale.x * 30, scale.y * 60, 23, 1);

        slave.crouch = true;
        slave.canCancel = true;
        slave.setBaseSpeed(1.8f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // Actions 8, 13 and 14 only set reversed and skip all other handling.
        if(slave.getAction() == 8  || slave.getAction() == 13 || slave.getAction() == 14) {
            slave.reversed = true;
            return;
        }
        if(slave.getAction() == 24) {
            slave.reversed = true;
            // Frame 3 places the primary hitbox. After frame 3, playback loops frame 5 until the
            // hitbox holds, then returns.
            if (getFrameIndexNow(21) == 3) {
                slave.primaryHitbox.placeAt(slave.body.getPosition().x, slave.body.getPosition().y, slave.getFacing());
                return;
            }
            if(getFrameIndexNow(21) > 3) {
                restartIfFrame(5, 5, 21, !slave.primaryHitbox.holding);
                return;
            }
        }
        else if(slave.getAction() == 25) {
            // Unlike the other fighters, this passes false and 0.5 to updateStateFlags.
            updateStateFlags(22, 2, ultimateFrame, false, 0.5f);
            if(slave.getState() == 15) {
                // This seeks to frame 4, one before ultimateFrame (5), so the 4 to 5 hold loop
                // starts at its first frame.
                if (getFrameIndexNow(22) < 4) {
                    seekFrame(22, 4);
                }
                held = restartIfFrame(4, 5, 22, true);
            }
            else {
                held = false;
                moveSimpleCheck(getFrameIndexNow(22) >= 2 && getFrameIndexNow(22) <= 5, 15.0f);
            }
        }
    }

    @Override
    public void playSuper() {
        // Finish is checked before the hitbox and body are drawn.
        checkFinished(21);
        drawHitbox(slave.primaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(slave.stateTime));
    }

}
