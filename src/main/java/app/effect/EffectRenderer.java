/*
 * Plays the fight scene's visual effects. It first builds a fixed, index-ordered list of sprite
 * animations from a texture atlas and scales them. Each updateEffects call then walks the scene's
 * shared pendingEvents list: it advances each Particle's clock, removes the ones flagged finished,
 * and for the rest either flags them finished or draws their current key frame into the scene's
 * sprite layers, depending on type. A particle's type, and for some types its variant, picks an
 * animation by list index. So the add order in loadAnimations, the index ranges in
 * rescaleAnimations and the case numbers in updateEffects must stay in step. drawSprite positions,
 * mirrors and copies the shared key frames, and tintByShield recolors them in place before a draw.
 */
package app.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.actors.FightMatch;
import app.actors.SpriteLayers;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class EffectRenderer {

    /**
     * Owning fight scene, read for two things: its pendingEvents list, which this class advances
     * and prunes, and its spriteLayers, which receive the drawn copies.
     */
    FightMatch scene;
    /**
     * Effect animations in load order; a position in this list is the index used by
     * rescaleAnimations and by the cases of updateEffects. The key frames are shared sprites that
     * drawSprite and tintByShield modify in place.
     */
    ArrayList<Animation<Sprite>> animations;
    /**
     * Atlas the key-frame sprites are cut from; in this class it is read only while loading.
     */
    TextureAtlas atlas;

    /**
     * Loads and scales every animation at once, so the renderer can draw as soon as it is built;
     * scaleRatio is applied a single time here.
     */
    public EffectRenderer(FightMatch scene,TextureAtlas atlas,Vector2 scaleRatio){

        this.scene=scene;
        this.atlas=atlas;
        loadAnimations(scaleRatio);

    }

    /**
     * Fills the list in a fixed order, each add taking the next index: 0 to 12 are the single
     * effects from ground hit through shield, and 13 to 27 are the punch, sword, guard-hit,
     * explosion and super-hit sets. Each Animation gets a duration per frame and the sprites the
     * atlas holds under that region name. NORMAL stops on the last frame and LOOP wraps around.
     */
    private void loadAnimations(Vector2 scaleRatio) {
        animations=new ArrayList<>();

        // Seconds per key frame; a smaller value plays faster, and 0.04 gives 25 frames per
        // second.
        animations.add(new Animation(0.04f,atlas.createSprites("vfx_ground_hit"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f,atlas.createSprites("vfx_land"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f,atlas.createSprites("vfx_dust"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f,atlas.createSprites("vfx_dash"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f,atlas.createSprites("transform_effect"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.1f,atlas.createSprites("teleport_ground"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.1f,atlas.createSprites("teleport_stand"), Animation.PlayMode.NORMAL));
        // Index 7 loops, and type 7 in updateEffects never tests for an end, so this animation
        // keeps cycling.
        animations.add(new Animation(0.070f,atlas.createSprites("vfx_charging"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.03f,atlas.createSprites("vfx_windbreak"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.06f,atlas.createSprites("vfx_wind_ground_white"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.080f,atlas.createSprites("vfx_ground_wind_white"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.06f,atlas.createSprites("vfx_jump"), Animation.PlayMode.NORMAL));
        // Index 12, the last one scaled at 2x; type 18 tints its frames by power before each draw.
        animations.add(new Animation(0.08f,atlas.createSprites("shield"), Animation.PlayMode.LOOP));
        // From here on, indices 13 to 27 are scaled at 1x in rescaleAnimations and are chosen by
        // type plus variant in updateEffects.
        animations.add(new Animation(0.03f,atlas.createSprites("vfxpunch1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.03f,atlas.createSprites("vfxpunch2"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.03f,atlas.createSprites("vfxpunch3"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.03f,atlas.createSprites("vfxsword1"),Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.03f,atlas.createSprites("vfxsword2"),Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.03f,atlas.createSprites("vfxsword3"),Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.03f,atlas.createSprites("vfxsword4"),Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.03f,atlas.createSprites("vfxguardhit1"),Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.03f,atlas.createSprites("vfxguardhit2"),Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f,atlas.createSprites("vfxexplosion1"),Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.03f,atlas.createSprites("vfxexplosion2s"),Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.03f,atlas.createSprites("vfxsuperhit"),Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.03f,atlas.createSprites("vfxsuperpunch1"),Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.03f,atlas.createSprites("vfxsuperpunch2"),Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.03f,atlas.createSprites("vfxsuperpunch3"),Animation.PlayMode.NORMAL));

        // Scaling must come after loading, since rescaleAnimations reads indices up to 27 and
        // would throw IndexOutOfBoundsException on a shorter list.
        rescaleAnimations(scaleRatio);
    }

    /**
     * Centers sprite s on position, mirrors it when facing is -1 by giving it a negative width,
     * and queues a copy on the given layer. With a 2×1 frame at (5, 3), facing 1 gives x 4 and
     * width 2, while facing -1 gives x 6 and width -2, which covers the same span flipped.
     * Math.abs is needed because s is a shared key frame that an earlier left-facing draw may have
     * left with a negative width.
     */
    public void drawSprite(Sprite s,int layer, Vector2 position, int facing){

        s.setBounds(position.x - (Math.abs(s.getWidth()) * facing/2f),
                position.y -(s.getHeight()/2f),
                facing * Math.abs(s.getWidth()),
                s.getHeight());

        // Queuing a copy keeps this entry's bounds and color fixed when the same key frame is
        // moved or re-tinted for another particle later in the same pass.
        scene.spriteLayers.add(layer, new Sprite(s));
    }

    /** Tints the animation from red over orange to green by the particle's power (0..150). */
    public void tintByShield(int animationIndex, int particleIndex){
        // For example, power 75 gives 0.5, which lands on orange.
        float alpha=scene.pendingEvents.get(particleIndex).power/150f;
        // Power is not clamped, so a value below 0 or above 150 pushes the blend factor out of
        // 0..1 and the channels run past red or green.
        float r;
        float g;
        float b;

        // The 0..1 fraction is split into two halves, each remapped to 0..1 and blended linearly.
        // Power 120 gives 0.8, remapped to 0.6, which sits 60% of the way from orange to green.
        // Power 30 gives 0.2, remapped to 0.4, which sits 40% from red to orange. Exactly 0.5
        // takes the else branch and yields pure orange.
        if(alpha>0.5f){
            alpha= (alpha/0.5f)-1;
            r=Color.ORANGE.r +(Color.GREEN.r-Color.ORANGE.r)*alpha;
            g=Color.ORANGE.g +(Color.GREEN.g-Color.ORANGE.g)*alpha;
            b=Color.ORANGE.b +(Color.GREEN.b-Color.ORANGE.b)*alpha;
        }else{
            alpha= (alpha/0.5f);
            r=Color.RED.r +(Color.ORANGE.r-Color.RED.r)*alpha;
            g=Color.RED.g +(Color.ORANGE.g-Color.RED.g)*alpha;
            b=Color.RED.b +(Color.ORANGE.b-Color.RED.b)*alpha;
        }

        // Recolors every key frame of the shared animation in place at full opacity. Because
        // drawSprite copies the sprite, each particle's copy keeps the tint set just before its
        // own draw.
        for(int j=0;j<animations.get(animationIndex).getKeyFrames().length;j++){
            animations.get(animationIndex).getKeyFrames()[j].setColor(r,g,b,1f);
        }
    }

    /**
     * Multiplies each key frame's current size by the ratio, doubled for indices 0 to 12 and
     * unchanged for 13 to 27. A 64×32 frame with ratio (0.01, 0.01) becomes 1.28×0.64 in the first
     * group and 0.64×0.32 in the second. Because it scales the current size, a second call
     * compounds. It expects the 28 entries in loadAnimations' order, and entries past 27 are left
     * unscaled.
     */
    public void rescaleAnimations(Vector2 scaleRatio){

        // Bound 13 is the size of the first group; growing that group means moving this bound and
        // the start of the next loop together.
        for(int j=0;j<13;j++){

            for(int i=0;i<animations.get(j).getKeyFrames().length;i++){
                float w=animations.get(j).getKeyFrames()[i].getWidth()*scaleRatio.x*2;
                float h=animations.get(j).getKeyFrames()[i].getHeight()*scaleRatio.y*2;

                animations.get(j).getKeyFrames()[i].setSize(w,h);
            }
        }

        // Inclusive end 27 is the last index loadAnimations adds.
        for(int j=13;j<=27;j++) {

            for (int i = 0; i < animations.get(j).getKeyFrames().length; i++) {
                float w=animations.get(j).getKeyFrames()[i].getWidth()*scaleRatio.x*1;
                float h=animations.get(j).getKeyFrames()[i].getHeight()*scaleRatio.y*1;

                animations.get(j).getKeyFrames()[i].setSize(w,h);
            }
        }

    }

    /**
     * Per-frame driver. A particle flagged finished is removed only on the next call, after one
     * more advance, so on the call where its animation ends nothing is drawn for it. Types with no
     * case, and variants outside the ones listed, are never drawn and never finished.
     */
    public void updateEffects(float dt){

        if(scene.pendingEvents.size()>0){
            for(int i=0;i<scene.pendingEvents.size();i++){
                // elapsed is the state time passed to isAnimationFinished and getKeyFrame below.
                scene.pendingEvents.get(i).advance(dt);
                if(scene.pendingEvents.get(i).finished){
                    // After the removal the next particle shifts into slot i; stepping i back
                    // makes the loop revisit that slot instead of skipping it.
                    scene.pendingEvents.remove(i);
                    i--;
                }
                else{
                    // One-shot effects are marked finished after their animation; looping ones are drawn on and on
                    switch (scene.pendingEvents.get(i).type){
                        // Types 0 to 6 map one-to-one to animations 0 to 6. isAnimationFinished
                        // turns true once elapsed divided by the frame duration passes the last
                        // frame index: at 0.04 s per frame, a five-frame effect ends when elapsed
                        // reaches 0.2.
                        case 0:
                            if(animations.get(0).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                scene.pendingEvents.get(i).finished=true;
                            }else {
                                // The frame is copied inside drawSprite, so one key frame can
                                // serve several particles of the same type in a single pass.
                                drawSprite(
                                        animations.get(0).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                        SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                        scene.pendingEvents.get(i).facing
                                );
                            }
                            break;
                        case 1:
                            if(animations.get(1).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                scene.pendingEvents.get(i).finished=true;
                            }else {
                                // Type 1 is the only one-shot effect drawn on LAYER_BACK; the
                                // other one-shot types use LAYER_FRONT.
                                drawSprite(
                                        animations.get(1).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                        SpriteLayers.LAYER_BACK, scene.pendingEvents.get(i).position,
                                        scene.pendingEvents.get(i).facing
                                );
                            }
                            break;
                        case 2:
                            if(animations.get(2).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                scene.pendingEvents.get(i).finished=true;
                            }else {
                                drawSprite(
                                        animations.get(2).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                        SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                        scene.pendingEvents.get(i).facing
                                );
                            }
                            break;
                        case 3:
                            if(animations.get(3).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                scene.pendingEvents.get(i).finished=true;
                            }else {
                                drawSprite(
                                        animations.get(3).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                        SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                        scene.pendingEvents.get(i).facing
                                );
                            }
                            break;
                        case 4:
                            // Animation 4 loops, but isAnimationFinished counts frames without
                            // looking at the play mode, so type 4 is flagged after one pass
                            // through its frames.
                            if(animations.get(4).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                scene.pendingEvents.get(i).finished=true;
                            }else {
                                drawSprite(
                                        animations.get(4).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                        SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                        scene.pendingEvents.get(i).facing
                                );
                            }
                            break;
                        case 5:
                            if(animations.get(5).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                scene.pendingEvents.get(i).finished=true;
                            }else {
                                drawSprite(
                                        animations.get(5).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                        SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                        scene.pendingEvents.get(i).facing
                                );
                            }
                            break;
                        case 6:
                            if(animations.get(6).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                scene.pendingEvents.get(i).finished=true;
                            }else {
                                drawSprite(
                                        animations.get(6).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                        SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                        scene.pendingEvents.get(i).facing
                                );
                            }
                            break;
                        case 7:
                            // There is no end test here: animation 7 loops, so type 7 is redrawn
                            // on every call until its finished flag is set outside this method.
                            drawSprite(
                                    animations.get(7).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                    SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                    scene.pendingEvents.get(i).facing
                            );
                            break;
                        // Type 8 picks one of animations 13 to 15 by variant, which Particle draws
                        // as 0 to 2 for this type.
                        case 8:
                            if(scene.pendingEvents.get(i).variant==0){
                                if(animations.get(13).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                    scene.pendingEvents.get(i).finished=true;
                                }else {
                                    drawSprite(
                                            animations.get(13).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                            SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                            scene.pendingEvents.get(i).facing
                                    );
                                }
                            }else if(scene.pendingEvents.get(i).variant==1){
                                if(animations.get(14).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                    scene.pendingEvents.get(i).finished=true;
                                }else {
                                    drawSprite(
                                            animations.get(14).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                            SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                            scene.pendingEvents.get(i).facing
                                    );
                                }
                            }else if(scene.pendingEvents.get(i).variant==2){
                                if(animations.get(15).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                    scene.pendingEvents.get(i).finished=true;
                                }else {
                                    drawSprite(
                                            animations.get(15).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                            SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                            scene.pendingEvents.get(i).facing
                                    );
                                }
                            }
                            break;
                        // Type 9 has four variants, 0 to 3, mapped to animations 16 to 19.
                        case 9:
                            if(scene.pendingEvents.get(i).variant==0) {
                                if (animations.get(16).isAnimationFinished(scene.pendingEvents.get(i).elapsed)) {
                                    scene.pendingEvents.get(i).finished = true;
                                } else {
                                    drawSprite(
                                            animations.get(16).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                            SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                            scene.pendingEvents.get(i).facing
                                    );
                                }
                            }else if(scene.pendingEvents.get(i).variant==1){
                                if (animations.get(17).isAnimationFinished(scene.pendingEvents.get(i).elapsed)) {
                                    scene.pendingEvents.get(i).finished = true;
                                } else {
                                    drawSprite(
                                            animations.get(17).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                            SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                            scene.pendingEvents.get(i).facing
                                    );
                                }
                            }else if(scene.pendingEvents.get(i).variant==2){
                                if (animations.get(18).isAnimationFinished(scene.pendingEvents.get(i).elapsed)) {
                                    scene.pendingEvents.get(i).finished = true;
                                } else {
                                    drawSprite(
                                            animations.get(18).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                            SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                            scene.pendingEvents.get(i).facing
                                    );
                                }
                            }else if(scene.pendingEvents.get(i).variant==3){
                                if (animations.get(19).isAnimationFinished(scene.pendingEvents.get(i).elapsed)) {
                                    scene.pendingEvents.get(i).finished = true;
                                } else {
                                    drawSprite(
                                            animations.get(19).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                            SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                            scene.pendingEvents.get(i).facing
                                    );
                                }
                            }
                            break;
                        // Types 10 and 11 have two variants each, mapped to animations 20–21 and
                        // 22–23.
                        case 10:
                            if(scene.pendingEvents.get(i).variant==0){
                                if(animations.get(20).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                    scene.pendingEvents.get(i).finished=true;
                                }else {
                                    drawSprite(
                                            animations.get(20).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                            SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                            scene.pendingEvents.get(i).facing
                                    );
                                }
                            }else if(scene.pendingEvents.get(i).variant==1){
                                if(animations.get(21).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                    scene.pendingEvents.get(i).finished=true;
                                }else {
                                    drawSprite(
                                            animations.get(21).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                            SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                            scene.pendingEvents.get(i).facing
                                    );
                                }
                            }
                            break;
                        case 11:
                            if(scene.pendingEvents.get(i).variant==0){
                                if(animations.get(22).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                    scene.pendingEvents.get(i).finished=true;
                                }else {
                                    drawSprite(
                                            animations.get(22).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                            SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                            scene.pendingEvents.get(i).facing
                                    );
                                }
                            }else if(scene.pendingEvents.get(i).variant==1){
                                if(animations.get(23).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                    scene.pendingEvents.get(i).finished=true;
                                }else {
                                    drawSprite(
                                            animations.get(23).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                            SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                            scene.pendingEvents.get(i).facing
                                    );
                                }
                            }
                            break;
                        // Type 12 has a single animation, 24, and no variant test.
                        case 12:
                            if(animations.get(24).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                scene.pendingEvents.get(i).finished=true;
                            }else {
                                drawSprite(
                                        animations.get(24).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                        SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                        scene.pendingEvents.get(i).facing
                                );
                            }
                            break;
                        // Type 13 picks animations 25 to 27 by variant 0 to 2.
                        case 13:
                            if(scene.pendingEvents.get(i).variant==0){
                                if(animations.get(25).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                    scene.pendingEvents.get(i).finished=true;
                                }else {
                                    drawSprite(
                                            animations.get(25).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                            SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                            scene.pendingEvents.get(i).facing
                                    );
                                }
                            }else if(scene.pendingEvents.get(i).variant==1){
                                if(animations.get(26).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                    scene.pendingEvents.get(i).finished=true;
                                }else {
                                    drawSprite(
                                            animations.get(26).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                            SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                            scene.pendingEvents.get(i).facing
                                    );
                                }
                            }else if(scene.pendingEvents.get(i).variant==2){
                                if(animations.get(27).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                    scene.pendingEvents.get(i).finished=true;
                                }else {
                                    drawSprite(
                                            animations.get(27).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                            SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                            scene.pendingEvents.get(i).facing
                                    );
                                }
                            }
                            break;
                        // Types 14 to 18 use animations 8 to 12, so type and index differ here.
                        // Type 14 ends after one pass of looping animation 8, for the same
                        // play-mode reason as type 4.
                        case 14:
                            if(animations.get(8).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                scene.pendingEvents.get(i).finished=true;
                            }else {
                                drawSprite(
                                        animations.get(8).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                        SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                        scene.pendingEvents.get(i).facing
                                );
                            }
                            break;
                        // Types 15 and 16 loop on LAYER_BACK with no end test, so they stay until
                        // they are flagged from outside.
                        case 15:
                            drawSprite(
                                    animations.get(9).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                    SpriteLayers.LAYER_BACK, scene.pendingEvents.get(i).position,
                                    scene.pendingEvents.get(i).facing
                            );
                            break;
                        case 16:
                            drawSprite(
                                    animations.get(10).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                    SpriteLayers.LAYER_BACK, scene.pendingEvents.get(i).position,
                                    scene.pendingEvents.get(i).facing
                            );
                            break;
                        case 17:
                            // Type 17 plays index 11 once; Particle has already flipped its facing
                            // at creation.
                            if(animations.get(11).isAnimationFinished(scene.pendingEvents.get(i).elapsed)){
                                scene.pendingEvents.get(i).finished=true;
                            }else {
                                drawSprite(
                                        animations.get(11).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                        SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                        scene.pendingEvents.get(i).facing
                                );
                            }
                            break;
                        case 18:
                            // The tint must come before drawSprite, because the copy made there
                            // captures the key frame's color at that moment. The shield has no end
                            // test.
                            tintByShield(12,i);
                            drawSprite(
                                    animations.get(12).getKeyFrame(scene.pendingEvents.get(i).elapsed),
                                    SpriteLayers.LAYER_FRONT, scene.pendingEvents.get(i).position,
                                    scene.pendingEvents.get(i).facing
                            );
                            break;
                        // Unknown types are kept but never drawn or finished, so they stay in
                        // pendingEvents.
                        default:
                            break;
                    }
                }
            }
        }
    }
}
