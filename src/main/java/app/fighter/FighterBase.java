package app.fighter;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.core.GameContext;
import app.actors.FightMatch;
import app.actors.Fighter;
import app.actors.SpriteLayers;
import app.actors.Walker;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/*
Superclass for representing all fighter entities
Contains all the generic functionality of all the fighter entities
*/
public abstract class FighterBase {
    TextureAtlas atlas;
    public ArrayList<Animation<Sprite>> animations;
    int superFrame = 0;
    int ultimateFrame = 0;
    int lastAction = 0;
    final String faceRegion;
    public boolean held = false;
    float spriteGap = 2f;
    boolean alternate = false;
    int animIndex = 0;

    public int state = 0;
    public int moveId = 0;
    public Vector2 offset = new Vector2();
    public boolean forward = true;
    public float stateTime = 0f;
    public boolean finished = false;
    public int moveLayer = 0;
    public int hitsLeft = 0;
    FightMatch match;
    int[] frameLimits;
    int pressCount = 0;
    Vector2 scale;
    Fighter fighter;

    /*
    Create character entity with the given name
    Initialise animations
    */
    FighterBase(GameContext context, String name, Fighter parent, FightMatch match) {
        // The atlas asset is the name with ".txt" appended, and the face region name is derived
        // from the same name.
        atlas = context.get(name + ".txt", TextureAtlas.class);
        faceRegion = "face_" + name;
        this.match = match;
        scale = match.unitScale;
        fighter = parent;
        // The fighter is linked to this object and its hitboxes are cleared before the animations
        // load.
        fighter.form = this;
        fighter.primaryHitbox = null;
        fighter.secondaryHitbox = null;
        loadAnimations();
    }

    /*
    Load animations for the combatants
    */
    private void loadAnimations() {
        // The order of these adds fixes the animation indices used by literal number everywhere in
        // this class: 0 intro, 1 idle, 2 charge, 3 moveright, 4 dash, 5 jump, 6 fall, 7 land, 8
        // guard, 9 to 13 attack1 to attack5, 14 and 15 air_attack1 and air_attack2, 16 hit, 17
        // hit_fly, 18 hit_fall, 19 hit_ground, 20 rebound, 21 super, 22 ultimate. Inserting or
        // reordering an entry shifts every later index.
        animations = new ArrayList<>();
        animations.add(new Animation(0.06f, atlas.createSprites("intro"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.1f, atlas.createSprites("idle"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.08f, atlas.createSprites("charge"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.1f, atlas.createSprites("moveright"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.1f, atlas.createSprites("dash"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.1f, atlas.createSprites("jump"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.1f, atlas.createSprites("fall"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.06f, atlas.createSprites("land"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, atlas.createSprites("guard"), Animation.PlayMode.NORMAL));

        animations.add(new Animation(0.04f, atlas.createSprites("attack1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("attack2"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("attack3"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("attack4"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("attack5"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("air_attack1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("air_attack2"), Animation.PlayMode.NORMAL));

        animations.add(new Animation(0.06f, atlas.createSprites("hit"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, atlas.createSprites("hit_fly"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, atlas.createSprites("hit_fall"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, atlas.createSprites("hit_ground"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.1f, atlas.createSprites("rebound"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, atlas.createSprites("super"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, atlas.createSprites("ultimate"), Animation.PlayMode.NORMAL));
    }

    /*
    Hook for subclasses; the base implementation returns null
    */
    public FighterBase createNextState(GameContext context) {
        return null;
    }

    /*
    Draw the ultimate animation and set hitConfirmed on its trigger frame
    */
    public void playUltimate() {
        // hitConfirmed is raised only while the frame index equals ultimateFrame, which starts at
        // 0 unless a subclass changes it.
        if (getFrameIndexNow(22) == ultimateFrame) {
            fighter.hitConfirmed = true;
        }
        checkFinished(22);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    /*
    Draw the current guard animation frame
    */
    public void playGuard() {
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(8).getKeyFrame(fighter.stateTime));
    }

    /*
    Advance the move and reset it when the fighter's action changes
    */
    public void update(float delta) {
        advance(delta);
        // lastAction is stored after the comparison, so each change of action resets the move
        // exactly once.
        if (fighter.getAction() != lastAction) {
            resetPhase();
        }
        lastAction = fighter.getAction();
    }

    /*
    Draw the first frame of the hit animation
    */
    public void showHitStart() {
        // The hit animation needs at least three frames for showHitFrame1 and showHitFrame2.
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(16).getKeyFrames()[0]);
    }

    /*
    Advance move sequence and update animation state
    */
    public void advance(float delta) {
        if (state == 2) {
            if (!fighter.inputBuffered || held) {
                stateTime += delta;
            }
        } else if (state == 4) {
            state = 0;
            finished = true;
        }
        // The move's animation index is moveId, and moveLayer is used as the draw layer. A started
        // move must therefore carry an id that is a valid index into animations.
        if (state >= 1 && state < 4) {
            updateMove(moveLayer, moveId);
        }

    }

    /*
    Draw the second frame of the hit animation
    */
    public void showHitFrame1() {
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(16).getKeyFrames()[1]);
    }

    /*
    Draw the third frame of the hit animation
    */
    public void showHitFrame2() {
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(16).getKeyFrames()[2]);
    }

    /*
    Display falling animation with current frame index
    */
    public void playHitFall() {
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(18).getKeyFrame(fighter.stateTime));
    }

    /*
    Display the current hit-fly animation frame
    */
    public void playHitFly() {
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(17).getKeyFrame(fighter.stateTime));
    }

    /*
    Set current animation to match hit ground animation
    */
    public void playHitGround() {
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(19).getKeyFrame(fighter.stateTime));
    }

    /*
    Draw the current idle animation frame
    */
    public void playIdle() {
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(1).getKeyFrame(fighter.stateTime));
    }

    /*
    Set current animation depending on current animation index (intro animation)
    */
    public void playCurrent() {
        // When alternate is set, animIndex picks the animation. Otherwise the intro at index 0
        // plays. After it ends, both flags are set again on every call.
        if (alternate) {
            if (animations.get(animIndex).isAnimationFinished(fighter.stateTime)) {
                fighter.airDashed = true;
                fighter.recovering = true;
            }
            placeAndDraw(SpriteLayers.LAYER_MIDDLE,
                    animations.get(animIndex).getKeyFrame(fighter.stateTime));
        } else {
            if (animations.get(0).isAnimationFinished(fighter.stateTime)) {
                fighter.airDashed = true;
                fighter.recovering = true;
            }
            placeAndDraw(SpriteLayers.LAYER_MIDDLE,
                    animations.get(0).getKeyFrame(fighter.stateTime));
        }
    }

    /*
    Display initial character frame for intro sequence
    */
    public void showIntroStart() {
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(0).getKeyFrames()[0]);
    }

    /*
    Display jump animation with current frame index
    */
    public void playJump() {
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(5).getKeyFrame(fighter.stateTime));
    }

    /*
    Play landing animation and flag recovery once it has finished
    */
    public void playLand() {
        checkFinished(7);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(7).getKeyFrame(fighter.stateTime));
    }

    /*
    Restart animation from given frame if condition is satisfied
    */
    public boolean restartIfFrame(int seekFrame, int conditionFrame, int animIndex, boolean condition) {
        if (condition) {
            // This seeks back only once frame conditionFrame has fully played. For example, with a
            // 0.04 s duration and conditionFrame 3, it waits until stateTime reaches 0.16 s. It
            // returns true whenever the condition holds, even if no seek happened yet.
            if (fighter.stateTime / animations.get(animIndex).getFrameDuration() >= conditionFrame + 1) {
                fighter.stateTime = seekFrame * animations.get(animIndex).getFrameDuration();
            }
            return true;
        }
        return false;
    }

    /*
    Loop the move animation back to the given frame while hits remain, using one hit per loop
    */
    public boolean tryRepeatSeek(int seekFrame, float conditionFrame, int animIndex) {
        // One hit is spent on each jump back, and the comparison is strict and may use a
        // fractional frame. The method returns true while hits remain, even before the loop point
        // is reached. It runs on the move clock, not on fighter.stateTime.
        if (hitsLeft > 0) {
            if (stateTime / animations.get(animIndex).getFrameDuration() > conditionFrame) {
                stateTime = seekFrame * animations.get(animIndex).getFrameDuration();
                hitsLeft--;
            }
            return true;
        }
        return false;
    }

    /*
    Try to jump to the desired frame
    */
    public boolean tryLoopAt(int frame, int condition, int animationIndex, boolean ground) {
        if (ground) {
            // This runs on the move clock, unlike restartIfFrame, which uses fighter.stateTime.
            if (stateTime / animations.get(animationIndex).getFrameDuration() >= condition) {
                stateTime = frame * animations.get(animationIndex).getFrameDuration();
            }
            return true;
        }
        return false;
    }

    /*
    Loop the walker's animation back to the given frame while the condition holds
    */
    public boolean tryLoopEntity(int frame, float condition, boolean ground, Walker walker) {
        if (ground) {
            // The walker's mode doubles as its animation index, so it must be valid for
            // animations.
            if (walker.stateTime / animations.get(walker.mode).getFrameDuration() >= condition) {
                walker.stateTime = frame * animations.get(walker.mode).getFrameDuration();
            }
            return true;
        }
        return false;
    }

    /*
    Show flipped animation frame
    */
    public void playDashBack() {
        drawFlipped(SpriteLayers.LAYER_MIDDLE, animations.get(3).getKeyFrame(fighter.stateTime), -1);
    }

    /*
    Move the opponent while the condition holds, otherwise stop it
    */
    public boolean tryDashAndStop(boolean condition, float speed) {
        // This acts on the opponent, not on this fighter.
        if (condition) {
            fighter.getOpponent(fighter).pushForward(speed, false);
            return true;
        }
        fighter.getOpponent(fighter).stopBody();
        return false;
    }

    /*
    Keep the opponent moving inside the stage while the condition holds, otherwise stop it
    */
    public boolean tryMove(boolean condition, float speed) {
        if (condition) {
            fighter.getOpponent(fighter).pushBackward(speed);
            return true;
        }
        fighter.getOpponent(fighter).stopBody();
        return false;
    }

    /*
    Keep this fighter moving inside the stage while the condition holds, otherwise stop it
    */
    public boolean tryMoveSimple(boolean condition, float speed) {
        if (condition) {
            fighter.pushBackward(speed);
            return true;
        }
        fighter.stopBody();
        return false;
    }

    /*
    Show current sprite frame moving forward
    */
    public void playMoveForward() {
        drawFlipped(SpriteLayers.LAYER_MIDDLE, animations.get(3).getKeyFrame(fighter.stateTime), 1);
    }

    /*
    Move forward if animation frame lies within the two boundaries
    */
    public void moveAndCheck(int beginFrame, int endFrame, float pushSpeed, float walkSpeed, int animIndex) {

        // The walk speed is negated and set before the range check, so it is applied even on
        // frames outside the range.
        fighter.setWalkSpeed(-walkSpeed);
        if (getFrameIndexNow(animIndex) >= beginFrame && getFrameIndexNow(animIndex) < endFrame) {
            // If pushForward returns false, this jumps to endFrame and skips the rest of the
            // moving range.
            if (!fighter.pushForward(pushSpeed, true)) {
                seekFrame(animIndex, endFrame);
            }
        } else {
            fighter.stopBody();
        }
    }

    /*
    Move while the animation frame lies within the two boundaries and return true, otherwise stop and return false
    */
    public boolean moveAndCheckRange(int beginFrame, int endFrame, float speed, int animIndex) {

        if (getFrameIndexNow(animIndex) >= beginFrame && getFrameIndexNow(animIndex) < endFrame) {
            // This works like moveAndCheck, but it leaves the walk speed unchanged and passes
            // false to pushForward.
            if (!fighter.pushForward(speed, false)) {
                seekFrame(animIndex, endFrame);
            }
            return true;
        }
        fighter.stopBody();
        return false;
    }

    /*
    Move this fighter while the precondition holds, otherwise stop it
    */
    public boolean moveSimpleCheck(boolean preCondition, float speed) {

        if (preCondition) {
            fighter.pushForward(speed, false);
            return true;
        }
        fighter.stopBody();
        return false;
    }

    /*
    Show rebound animation and flag recovery once it has finished
    */
    public void playRebound() {
        checkFinished(20);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(20).getKeyFrame(fighter.stateTime));
    }

    /*
    Set sprite position and size and add to group for further drawing
    */
    public void placeAndDraw(int layer, Sprite frame) {
        // The sprite is centred on the body in x. A negative width mirrors it when getFacing is
        // -1. Math.abs is needed because an earlier call may have left the shared sprite with a
        // negative width. For example, with a width of 60, body x 100 and facing -1, x becomes 130
        // and the width -60, which covers 70 to 130.
        frame.setBounds(fighter.body.getPosition().x - Math.abs(frame.getWidth()) * fighter.getFacing() / 2, fighter.body.getPosition().y  - frame.getHeight() / 2 + (frame.getBoundingRectangle().height + spriteGap) * (scale.y) / 2, Math.abs(frame.getWidth()) * fighter.getFacing(), frame.getHeight());
        match.spriteLayers.add(layer, frame);
    }

    /*
    Draw the walker's current sprite when its hitWall flag is set
    */
    public void drawHitbox(Walker walker, int layer) {

        if (walker.hitWall) {
            drawSprite(layer, placeSprite(walker.body.getPosition().x, walker.body.getPosition().y, walker.mode, walker.stateTime, walker.direction));
        }
    }

    /*
    Set frame position and place frame at final offset location
    */
    public void drawOffset(int layer, Sprite frame, float offsetX, float offsetY) {
        frame.setBounds(fighter.body.getPosition().x + offsetX * fighter.getFacing() - Math.abs(frame.getWidth()) * fighter.getFacing() / 2, fighter.body.getPosition().y + offsetY - frame.getHeight() / 2 + (frame.getBoundingRectangle().height + spriteGap) * (scale.y) / 2, Math.abs(frame.getWidth()) * fighter.getFacing(), frame.getHeight());
        drawSprite(layer, frame);
    }

    /*
    Create sprite effect at specified location and place sprites at final offset locations
    */
    public void drawHitEffects(Walker walker, int layer, float spawnX, float spawnY, int effectAnim, int hitAnim) {
        if (walker.hitWall) {
            walker.updatePath(fighter.body.getPosition().x + (spawnX + spawnY) * fighter.getFacing(), animations.get(effectAnim).getKeyFrame(walker.stateTime).getRegionWidth() * (scale.x));
            // Each path point gets its own Sprite copy because placeSprite keeps reusing the same
            // key frame. Without the copy, every point would end up with the bounds of the last
            // one.
            for (int i = 0; i < walker.path.size(); i++) {
                drawSprite(layer, new Sprite(placeSprite(((Vector2) walker.path.get(i)).x, ((Vector2) walker.path.get(i)).y, effectAnim, walker.stateTime, walker.direction)));
            }
            drawSprite(layer, placeSprite(fighter.body.getPosition().x + spawnX * fighter.getFacing(), walker.body.getPosition().y, hitAnim, walker.stateTime, walker.direction));
            drawSprite(layer, placeSprite(walker.body.getPosition().x, walker.body.getPosition().y, walker.mode, walker.stateTime, walker.direction));
        }
    }

    /*
    Place sprite at desired offset location and draw sprite
    */
    public void drawFlipped(int layer, Sprite frame, int direction) {
        frame.setBounds(fighter.body.getPosition().x - Math.abs(frame.getWidth()) * direction / 2, fighter.body.getPosition().y - frame.getHeight() / 2 + (frame.getBoundingRectangle().height + spriteGap) * (scale.y) / 2, Math.abs(frame.getWidth()) * direction, frame.getHeight());
        drawSprite(layer, frame);
    }

    /*
    Draw the path effect sprites, the spawn sprite and the walker's own sprite
    */
    public void drawEffects(Walker walker, int layer, float spawnX, int effectAnim, int hitAnim) {

        if (walker.hitWall) {
            walker.updatePath(fighter.body.getPosition().x + spawnX * fighter.getFacing(), animations.get(effectAnim).getKeyFrame(walker.stateTime).getRegionWidth() * (scale.x));
            // Each path point is copied for the same reason as in drawHitEffects: placeSprite
            // returns the shared key frame.
            for (int i = 0; i < walker.path.size(); i++) {
                drawSprite(layer, new Sprite(placeSprite(((Vector2) walker.path.get(i)).x, ((Vector2) walker.path.get(i)).y, effectAnim, walker.stateTime, walker.direction)));
            }
            drawSprite(layer, placeSprite(fighter.body.getPosition().x + spawnX * fighter.getFacing(), walker.body.getPosition().y, hitAnim, walker.stateTime, walker.direction));
            drawSprite(layer, placeSprite(walker.body.getPosition().x, walker.body.getPosition().y, walker.mode, walker.stateTime, walker.direction));
        }
    }

    /*
    Add sprite to group for drawing
    */
    public void drawSprite(int layer, Sprite frame) {
        match.spriteLayers.add(layer, frame);
    }

    /*
    Draw the path effect sprites and the walker's own sprite, sizing the path by the frame width
    */
    public void drawHitFrame(Walker walker, int layer, float spawnX, int animationIndex) {
        if (walker.hitWall) {
            walker.updatePath(fighter.body.getPosition().x + spawnX * fighter.getFacing(), animations.get(animationIndex).getKeyFrame(walker.stateTime).getRegionWidth() * (scale.x));
            for (int i = 0; i < walker.path.size(); i++) {
                drawSprite(layer, new Sprite(placeSprite(((Vector2) walker.path.get(i)).x, ((Vector2) walker.path.get(i)).y, animationIndex, walker.stateTime, walker.direction)));
            }
            drawSprite(layer, placeSprite(walker.body.getPosition().x, walker.body.getPosition().y, walker.mode, walker.stateTime, walker.direction));
        }
    }

    /*
    Place sprite at x location and at y location and draw sprite
    */
    public void drawAtPoint(int layer, Sprite frame, float offsetX, float offsetY) {
        frame.setBounds(offsetX - Math.abs(frame.getWidth()) * fighter.getFacing() / 2, offsetY - frame.getHeight() / 2 + (frame.getBoundingRectangle().height + spriteGap) * (scale.y) / 2, Math.abs(frame.getWidth()) * fighter.getFacing(), frame.getHeight());
        drawSprite(layer, frame);
    }

    /*
    Draw the path effect sprites and the walker's own sprite, sizing the path by the given value
    */
    public void drawAttackEffects(Walker walker, int layer, float spawnX, int effectAnim, float waitTime) {
        if (walker.hitWall) {
            walker.updatePath(fighter.body.getPosition().x + spawnX * fighter.getFacing(), waitTime);
            for (int i = 0; i < walker.path.size(); i++) {
                drawSprite(layer, new Sprite(placeSprite(((Vector2) walker.path.get(i)).x, ((Vector2) walker.path.get(i)).y, effectAnim, walker.stateTime, walker.direction)));
            }
            drawSprite(layer, placeSprite(walker.body.getPosition().x, walker.body.getPosition().y, walker.mode, walker.stateTime, walker.direction));
        }
    }

    /*
    Reset all attack state variables
    */
    public void resetMotion() {
        // Unlike resetPhase, this leaves finished unchanged and also rewinds the move clock.
        stateTime = 0;
        moveId = 0;
        state = 0;
    }

    /*
    Show first air attack animation and draw sprite
    */
    public void playAirAttack1() {
        checkHitWindow(14);
        checkFinished(14);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(14).getKeyFrame(fighter.stateTime));
    }

    /*
    Restore the previous action unless the fighter is in state 7, 12, 13 or 16, which reset the action state instead
    */
    public void checkStateReset() {
        // Fighter states 7, 12, 13 and 16 reset the action state. Every other state goes back to
        // the previous action.
        if (fighter.getState() != 7 && fighter.getState() != 12 && fighter.getState() != 13 && fighter.getState() != 16) {
            fighter.setAction(fighter.previousAction);
        } else {
            fighter.resetActionState();
        }
    }

    /*
    Show second air attack animation and draw sprite
    */
    public void playAirAttack2() {
        checkHitWindow(15);
        checkFinished(15);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(15).getKeyFrame(fighter.stateTime));
    }

    /*
    Resize sprites to match given scale factor width and height
    */
    public void rescaleFrames(Vector2 factor) {
        // The factor is doubled, so 0.5 leaves a 40-pixel frame at 40. Repeated calls compound.
        for (int i = 0; i < animations.size(); i++) {
            for (int j = 0; j < animations.get(i).getKeyFrames().length; j++) {
                float newWidth = animations.get(i).getKeyFrames()[j].getWidth() * factor.x * 2;
                float newHeight = animations.get(i).getKeyFrames()[j].getHeight() * factor.y * 2;

                animations.get(i).getKeyFrames()[j].setSize(newWidth, newHeight);

            }
        }
        spriteGap = 25;
    }

    /*
    Show first attack animation and draw sprite
    */
    public void playAttack1() {
        checkHitWindow(9);
        checkFinished(9);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(9).getKeyFrame(fighter.stateTime));
    }

    /*
    Resize sprites to match given scale factor width and height with an additional multiplier
    */
    public void rescaleFramesBy(Vector2 factor, float multiply) {
        // Sizes are multiplied from the current size, so each call compounds on earlier rescales
        // instead of starting from the atlas size.
        for (int i = 0; i < animations.size(); i++) {
            for (int j = 0; j < animations.get(i).getKeyFrames().length; j++) {

                float newWidth = animations.get(i).getKeyFrames()[j].getWidth() * factor.x * multiply;
                float newHeight = animations.get(i).getKeyFrames()[j].getHeight() * factor.y * multiply;

                animations.get(i).getKeyFrames()[j].setSize(newWidth, newHeight);
            }
        }
        // The gap is a quadratic in the multiplier. A multiplier of 1 gives 2.5, and 1.5 gives
        // 1.25. At 1.45 the formula gives 0.25, and the exact comparison below replaces that with
        // -18. The comparison matches only the float literal 1.45f.
        spriteGap = multiply * multiply * 50 - 127.5f * multiply + 80;
        if (multiply == 1.45f) {
            spriteGap = -18;
        }
    }

    /*
    Show second attack animation and draw sprite
    */
    public void playAttack2() {
        checkHitWindow(10);
        checkFinished(10);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(10).getKeyFrame(fighter.stateTime));
    }

    /*
    Check for completion of given animation
    */
    public void checkFinished(int animIndex) {
        if (animations.get(animIndex).isAnimationFinished(fighter.stateTime)) {
            fighter.recovering = true;
        }
    }

    /*
    Show third attack animation and draw sprite
    */
    public void playAttack3() {
        checkHitWindow(11);
        checkFinished(11);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(11).getKeyFrame(fighter.stateTime));
    }

    /*
    Check for completion of given animation and reset move id
    */
    public void checkFinishedReset(int animIndex) {
        if (animations.get(animIndex).isAnimationFinished(fighter.stateTime)) {
            fighter.recovering = true;
            clearMove();
        }
    }

    /*
    Show fourth attack animation and draw sprite
    */
    public void playAttack4() {
        checkHitWindow(12);
        checkFinished(12);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(12).getKeyFrame(fighter.stateTime));
    }

    /*
    Check and set states for hit window depending on frame range
    */
    public void checkHitWindow(int animIndex) {
        // frameLimits is indexed from attack1, so animIndex must lie in 9..15 and frameLimits
        // needs at least seven entries. The flag is raised only on the exact limit frame. Later
        // frames clear it only while contacts are inactive.
        if (getFrameIndexNow(animIndex) == frameLimits[animIndex - 9]) {
            fighter.hitConfirmed = true;
        } else if (getFrameIndexNow(animIndex) >= frameLimits[animIndex - 9] + 1) {
            if (!fighter.contacts.isPlaying()) {
                fighter.hitConfirmed = false;
            }
        }
    }

    /*
    Show fifth attack animation and draw sprite
    */
    public void playAttack5() {
        checkHitWindow(13);
        checkFinished(13);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
    }

    /*
    Set hitConfirmed when the given attack animation reaches its frame limit
    */
    public void checkFrame(int animIndex) {
        // This only raises hitConfirmed and never clears it. The same 9..15 range applies as in
        // checkHitWindow.
        if (getFrameIndexNow(animIndex) == frameLimits[animIndex - 9]) {
            fighter.hitConfirmed = true;
        }
    }

    /*
    Reset move and states to allow new moves to be made
    */
    public void resetPhase() {
        // finished is set so that callers see the interrupted move as done.
        state = 0;
        finished = true;
        moveId = 0;
    }

    /*
    Set the state time of an animation at the given frame index
    */
    public void seekFrame(int animIndex, int frame) {
        // For example, with a 0.04 s frame duration, frame 5 sets fighter.stateTime to 0.2 s.
        fighter.stateTime = frame * animations.get(animIndex).getFrameDuration();
    }

    /*
    Tint all animation frames with the given colour
    */
    public void setTint(float r, float g, float b) {
        // Alpha is forced to 1. Because the key frames are shared, the tint applies to every later
        // draw of any animation.
        for (int i = 0; i < animations.size(); i++) {
            for (int j = 0; j < animations.get(i).getKeyFrames().length; j++) {
                animations.get(i).getKeyFrames()[j].setColor(r, g, b, 1f);
            }
        }
    }

    /*
    Keep contacts active up to the wait frame and pass the frame count with the animation's frame duration
    */
    public void checkCounter(int waitframe, int animIndex, int frame) {
        // Contacts stay active through waitframe inclusive. For example, with waitframe 3 they are
        // active on frames 0 to 3.
        fighter.contacts.setPlaying(this.getFrameIndexNow(animIndex) < waitframe + 1);
        fighter.contacts.start(frame, animations.get(animIndex).getFrameDuration());
    }

    /*
    Set current animation to charge animation and draw sprite
    */
    public void playCharge() {
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(2).getKeyFrame(fighter.stateTime));
    }

    /*
    Confirm if a sequence of frames are active
    */
    public void checkFrameSet(int animIndex, int[] frameList) {
        // frameList must be non-empty, and its last entry is the first frame at which contacts
        // turn off.
        fighter.contacts.setPlaying(getFrameIndexNow(animIndex) < frameList[frameList.length - 1]);
        fighter.contacts.setFrameSequence(frameList, this.getFrameIndexNow(animIndex));
    }

    /*
    Show dash animation and draw sprite
    */
    public void playDash() {
        drawFlipped(SpriteLayers.LAYER_MIDDLE, animations.get(4).getKeyFrame(fighter.stateTime), -1);
    }

    /*
    Set counterable on the first frame, hitConfirmed on the second, clear both from the third, and keep contacts updated up to the second
    */
    public void updateFlags(int animIndex, int waitFrame1, int waitFrame2, int waitFrame3, boolean condition) {
        // The checks are exclusive. If waitFrame1 equals waitFrame2, only counterable is set.
        // Frames at or past waitFrame3 clear both flags only when they match neither earlier
        // frame.
        if (getFrameIndexNow(animIndex) == waitFrame1) {
            fighter.counterable = true;
        } else if (getFrameIndexNow(animIndex) == waitFrame2) {
            fighter.hitConfirmed = true;
        } else if (getFrameIndexNow(animIndex) >= waitFrame3) {
            fighter.counterable = false;
            fighter.hitConfirmed = false;
        }
        // Beyond waitFrame2 the contacts keep whatever activity was last set here.
        if (getFrameIndexNow(animIndex) <= waitFrame2) {
            fighter.contacts.setPlaying(condition);
        }
    }

    /*
    Show dash forward animation and draw sprite
    */
    public void playDashForward() {
        drawFlipped(SpriteLayers.LAYER_MIDDLE, animations.get(4).getKeyFrame(fighter.stateTime), 1);
    }

    /*
    Set counterable on the first frame and hitConfirmed on the second, and keep contacts updated up to the second
    */
    public void updateStateFlags(int animIndex, int waitFrame1, int waitFrame2, boolean condition, float waitTime) {
        // Neither flag is ever cleared here, so a later step must reset them.
        if (getFrameIndexNow(animIndex) == waitFrame1) {
            fighter.counterable = true;
        } else if (getFrameIndexNow(animIndex) == waitFrame2) {
            fighter.hitConfirmed = true;
        }
        if (getFrameIndexNow(animIndex) <= waitFrame2) {
            fighter.contacts.setPlaying(condition);
            fighter.contacts.start(waitTime, animations.get(animIndex).getFrameDuration());
        }
    }

    /*
    Check move recovery and produce and draw the required animation
    */
    public void updateMove(int layer, int animIndex) {
        if (animations.get(animIndex).isAnimationFinished(stateTime)) {
            state = 4;
        } else if (state != 3) {
            state = 2;
        }
        if (forward) {
            drawSprite(layer, placeSprite(fighter.body.getPosition().x + offset.x * fighter.getFacing(), fighter.body.getPosition().y + offset.y, animIndex, stateTime, fighter.getFacing()));
        } else {
            // A move started with startMoveFlipped treats offset as a world position instead of an
            // offset from the body. Only x is mirrored by facing.
            drawSprite(layer, placeSprite(fighter.getFacing() * offset.x, offset.y, animIndex, stateTime, fighter.getFacing()));
        }
    }

    /*
    Check move state if unused and set new state
    */
    public void startMove(int layer, int moveId, float offsetX, float offsetY) {
        // A move starts only from idle and only when its id differs from the last one. Repeating
        // the same id does nothing until clearMove, resetPhase or resetMotion sets moveId back to
        // 0. An id of 0 can never start a move while moveId is already 0.
        if (state == 0 && this.moveId != moveId) {
            moveLayer = layer;
            this.moveId = moveId;
            state = 1;
            offset.set(offsetX, offsetY);
            finished = false;
            stateTime = 0f;
            forward = true;
        }
    }

    /*
    Reset move state variables
    */
    public void clearMove() {
        moveId = 0;
    }

    /*
    Check move state if unused and set new state
    */
    public void startMoveWithValue(int layer, int moveId, float offsetX, float offsetY, int hitCount) {
        // forward is not touched here, so it keeps whatever the previous start set.
        if (state == 0 && this.moveId != moveId) {
            moveLayer = layer;
            this.moveId = moveId;
            state = 1;
            offset.set(offsetX, offsetY);
            finished = false;
            stateTime = 0f;
            hitsLeft = hitCount;
        }
    }

    /*
    Set current animation to fall animation and draw sprite
    */
    public void playFall() {
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(6).getKeyFrame(fighter.stateTime));
    }

    /*
    Check move state if unused and set new state
    */
    public void startMoveFlipped(int layer, int moveId, float offsetX, float offsetY) {
        if (state == 0 && this.moveId != moveId) {
            moveLayer = layer;
            this.moveId = moveId;
            state = 1;
            offset.set(offsetX, offsetY);
            finished = false;
            stateTime = 0f;
            forward = false;
        }
    }

    /*
    Get current keyframe index of given animation
    */
    public int getFrameIndex(int animation) {
        // This reads the move clock. getFrameIndexNow reads fighter.stateTime, and the two advance
        // independently.
        return animations.get(animation).getKeyFrameIndex(stateTime);
    }

    /*
    Stop the opponent combatant entity moving
    */
    public void stopMoving() {
        fighter.getOpponent(fighter).stopBody();
    }

    /*
    Get current keyframe index of current combatant entity
    */
    public int getFrameIndexNow(int animation) {
        return animations.get(animation).getKeyFrameIndex(fighter.stateTime);
    }

    /*
    Show super animation, set hitConfirmed on its trigger frame and draw sprite
    */
    public void playSuper() {
        // The same applies with superFrame: the flag is raised only on that one frame index.
        if (getFrameIndexNow(21) == superFrame) {
            fighter.hitConfirmed = true;
        }
        checkFinished(21);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }

    /*
    Get keyframe index of given animation at given state time
    */
    public int getFrameIndexAt(int animation, float stateTime) {
        return animations.get(animation).getKeyFrameIndex(stateTime);
    }

    /*
    Perform move logic and set and update associated state flags
    */
    public void startMoveCheck(int layer, float offsetX, float offsetY, int counterFrame, int confirmCheckFrame, int finishFrame) {
        // confirmCheckFrame serves both as the move id and as the animation index that is checked,
        // and it is read against this object's stateTime. Equal to counterFrame sets counterable.
        // Strictly past finishFrame sets hitConfirmed.
        startMove(layer, confirmCheckFrame, offsetX, offsetY);
        if (animations.get(confirmCheckFrame).getKeyFrameIndex(stateTime) == counterFrame) {
            fighter.counterable = true;
        } else if (animations.get(confirmCheckFrame).getKeyFrameIndex(stateTime) > finishFrame) {
            fighter.hitConfirmed = true;
        }
        // Clearing the move id once the move has finished lets the same move be started again.
        if (finished) {
            fighter.recovering = true;
            clearMove();
        }
    }

    /*
    Hook for subclasses; the base implementation returns null
    */
    public FighterBase createPrevState(GameContext context) {
        return null;
    }

    /*
    Reset the press count on the first frame; on the given frame trigger a dash through the opponent once
    */
    public void checkHoldCount(int frame, int min, boolean condition) {
        // pressCount is a one-shot latch. The dash fires once when frame min is reached and
        // re-arms only after the animation returns to frame 0. The frame parameter is an animation
        // index. If min is 0, the first branch always wins and the dash never fires.
        if (getFrameIndexNow(frame) == 0) {
            if (pressCount > 0) {
                pressCount = 0;
            }
        } else if (getFrameIndexNow(frame) == min) {
            if (pressCount == 0) {
                pressCount++;
                fighter.dashThroughOpponent(condition);
            }
        }
    }

    /*
    Get given animation sprite from frame index number and place it at given offset location
    */
    public Sprite placeSprite(float offsetX, float offsetY, int animationIndex, float stateTime,
                              float direction) {
        Sprite frame = animations.get(animationIndex).getKeyFrame(stateTime);

        frame.setBounds(offsetX - Math.abs(frame.getWidth()) / 2 * direction, offsetY - frame.getHeight() / 2, Math.abs(frame.getWidth()) * direction, frame.getHeight());

        return frame;
    }

    /*
    Put the fighter in state 1 with action 23 and lock it
    */
    public void finishAction() {
        // This locks the fighter in state 1 with action 23.
        fighter.setState(1);
        fighter.setAction(23);
        fighter.locked = true;
    }
}
