/*
 * Configures the fighter built from the "saitama1" atlas, with one effect strip and no extra
 * hitboxes. The super (action 24) sets state flags on animation 21, loops frames 5 to 8 while
 * getState() is 15, and stops contacts at frame 9. The ultimate (action 25) seeks animation 22 to
 * ultimateFrame while getState() is 15, and past frame 1 it runs startMove on strip 23.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class SaitamaFighter extends FighterBase {
    public SaitamaFighter(GameContext game, Fighter player, FightMatch world) {
        super(game, "saitama1", player, world);
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.rescaleFrames(this.scale);
        this.frameLimits = new int[] { 3, 1, 2, 1, 1, 2, 1 };
        this.superFrame = 2;
        this.ultimateFrame = 2;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        if (this.fighter.getAction() == 24) {
            this.updateStateFlags(21, 1, this.superFrame, true, 1.0f);
            // held is reassigned on every tick of action 24, and frame 9 lies just past the 5 to 8
            // loop range.
            this.held = this.restartIfFrame(5, 8, 21, this.fighter.getState() == 15);
            if (this.getFrameIndexNow(21) == 9) {
                this.fighter.contacts.setPlaying(false);
            }
        } else if (this.fighter.getAction() == 25) {
            // The ultimate passes false to updateStateFlags, where the super passes true.
            this.updateStateFlags(22, 1, this.ultimateFrame, false, 1.0f);
            if (this.fighter.getState() == 15) {
                this.seekFrame(22, this.ultimateFrame);
            }
            // This test reads the index after any seek above, so seeking to frame 2 starts the
            // move on that same tick.
            if (this.getFrameIndexNow(22) > 1) {
                this.startMove(SpriteLayers.LAYER_FRONT, 23, 2.0f, 0.0f);
            }
        }
    }
}
