package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import R.GameContext;

/**
 * Form using the "sasuke5" atlas. Actions 9, 10, 12, 24 and 25 set slave.reversed.
 */
public class SasukeFormFive extends FighterBase {

    float x = 0;

    public SasukeFormFive(GameContext ctx, Fighter slave, FightMatch battle) {
        super(ctx, "sasuke5", slave, battle);

        animations.add(new Animation(0.06f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.08f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));

        this.rescaleFramesBy(this.scale, 1.45f);

        spriteGap = -15;
        frameLimits = new int[]{ 2, 1, 2, 1, 2, 3, 1 };
        superFrame = 11;

        slave.setChargeRangeLow(2);
        slave.createSecondaryHitbox(scale.x * 50, scale.x * 80, scale.y * 40, 24, 1);
        slave.crouch = true;
        slave.canCancel = true;

    }

    @Override
    public void playUltimate() {
        drawHitbox(slave.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        // Called on every draw with animation 24's frame duration, so changing that duration also
        // changes the hitbox timing.
        slave.secondaryHitbox.setFrames(3, 5, animations.get(24).getFrameDuration());
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(slave.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if(slave.getAction() == 3) {
            restartIfFrame(2, 6, 2, true);
            return;
        }
        // Actions 9 and 10 only flip reversed and skip all other handling.
        if(slave.getAction() == 9 || slave.getAction() == 10) {
            slave.reversed = true;
            return;
        }
        if(slave.getAction() == 12) {
            slave.reversed = true;
            // Action 12: frame 0 arms contacts with a 0.5 timer, frames 1 to 3 do nothing further,
            // and frames after 3 run the move effect.
            checkHoldCount(13, 3, false);
            if(getFrameIndexNow(13) == 0) {
                slave.contacts.setEnabled(true);
                slave.contacts.setTimer(0.5f, animations.get(13).getFrameDuration());
                return;
            }
            if(getFrameIndexNow(13) > 3) {
                // Effect 23 starts at offset -1.5, 0.7. Until the move is finished, playback is
                // held at frame 4 and contacts stay enabled.
                startMove(SpriteLayers.LAYER_FRONT, 23, -1.5f, 0.7f);
                if(!finished) {
                    seekFrame(13, 4);
                    return;
                }
                slave.contacts.setEnabled(false);
                return;
            }
        }
        // A plain if is enough here. Action 12 never matches 24 or 25, so the chain cannot
        // double-handle it.
        if(slave.getAction() == 24) {
            slave.reversed = true;
            updateStateFlags(21, 5, superFrame, true, 1.0f);
            if(slave.getState() == 15) {
                if (getFrameIndexNow(21) < superFrame) {
                    seekFrame(21, superFrame);
                }
                // While the state is 15, frames 11 to 14 loop.
                held = restartIfFrame(11, 14, 21, true);
            } else {
                held = false;
                moveAndCheckRange(5, 9, 10.0f, 21);
                if(getFrameIndexNow(21) >= 14) {
                    slave.contacts.setEnabled(false);
                    return;
                }
            }
        }
        else if(slave.getAction() == 25) {
            slave.reversed = true;
            // Frame 2 resets x and places the hitbox. Frames above 2 handle restart and reset.
            if(getFrameIndexNow(22) == 2) {
                x = 0;
                slave.secondaryHitbox.placeAt(slave.body.getPosition().x, slave.body.getPosition().y, slave.getFacing());
                return;
            }
            if(getFrameIndexNow(22) > 2) {
                restartIfFrame(3, 4, 22, !slave.secondaryHitbox.holding);
                checkFinishedReset(22);
            }
        }
    }

    @Override
    public void playAttack5() {
        checkFrame(13);
        checkFinished(13);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrame(slave.stateTime));
    }

}
