/*
 * Configures the fighter built from the "jonathan1" atlas, which appends no effect strips of its
 * own. update checks super hit frames listed in superHitFrames and sets reversed during four
 * action codes. While getState() is 15, the ultimate pins animation 22 at frame 11; otherwise it
 * runs a ranged move over frames 8 to 10.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.core.GameContext;

public class JonathanFighter extends FighterBase {
    /**
     * These are frame indices of animation 21, passed to checkFrameSet while the action is 24.
     */
    int[] superHitFrames;

    public JonathanFighter(GameContext game, Fighter player, FightMatch world) {
        super(game, "jonathan1", player, world);
        this.superHitFrames = new int[] { 1, 4, 5, 8 };
        this.rescaleFrames(this.scale);
        this.frameLimits = new int[] { 1, 1, 1, 2, 2, 1, 1 };
        this.superFrame = 1;
        this.ultimateFrame = 7;
        player.canBounce = false;
        this.animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        if (this.fighter.getAction() == 3) {
            this.restartIfFrame(1, 3, 2, true);
        } else if (this.fighter.getAction() == 13 || this.fighter.getAction() == 14 || this.fighter.getAction() == 11 || this.fighter.getAction() == 12) {
            this.fighter.reversed = true;
        } else if (this.fighter.getAction() == 24) {
            this.updateFlags(21, 1, this.superFrame, 8, true);
            this.checkFrameSet(21, this.superHitFrames);
            // From frame 7 of animation 21, contacts stop playing, after this tick's hit-frame
            // check has run.
            if (this.getFrameIndexNow(21) >= 7)
                this.fighter.contacts.setPlaying(false);
            this.held = this.restartIfFrame(5, 7, 21, this.fighter.getState() == 15);
        } else if (this.fighter.getAction() == 25) {
            this.updateFlags(22, 5, this.ultimateFrame, 12, false);
            if (this.fighter.getState() == 15) {
                // The seek runs only when the animation is below frame 11. restartIfFrame then
                // gets frame 11 as both bounds, with a condition that is always true.
                if (this.getFrameIndexNow(22) < 11)
                    this.seekFrame(22, 11);
                this.held = this.restartIfFrame(11, 11, 22, true);
            }
            else {
                // Outside state 15, held is cleared before moveAndCheckRange handles frames 8 to
                // 10 of animation 22.
                this.held = false;
                this.moveAndCheckRange(8, 10, 10f, 22);
            }
        }
    }
}
