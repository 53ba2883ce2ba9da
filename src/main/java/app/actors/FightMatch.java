/*
 * Runs one two-fighter match on a Box2D world. The constructor builds the arena bodies, both
 * fighters, and a ray-cast callback that turns a face-to-face ray hit into a mutual block and
 * bounce. bindMoves maps knob presses onto fighter1 through tryCommand and related calls. step
 * advances physics on a fixed 1/45 s tick and then, in order, refreshes counter windows, updates
 * the fighters and brain, re-faces and separates them, and runs contact resolution and the ball
 * spawner. The state field gates almost everything: all of step, and every listener except the
 * pause knob's, do nothing while it equals STATE_PAUSED.
 */
package app.actors;

import app.effect.Particle;
import app.location.Location;

import app.timer.ControlInput;
import app.timer.Knob;
import app.timer.KnobInput;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import enemy.ai.FighterBrain;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

import screens.GameRoot;

import java.util.ArrayList;
import java.util.List;

public abstract class FightMatch {
    /**
     * Horizontal play bounds read by clampToBounds. They are static and not final, so changing
     * them affects every match in the process.
     */
    public static float minX=-7f,maxX=7f;
    /**
     * Values held in state. Only isPaused and setPaused interpret them, and setPaused can only
     * produce PAUSED or RUNNING, so no code here sets IDLE again after the constructor.
     */
    public static int STATE_IDLE=0,STATE_RUNNING=1,STATE_PAUSED=2;
    /**
     * Inner faces of the side walls. Each wall body is centred 4 units beyond these values with a
     * half-width of 4, so its face lies exactly at ±21.
     */
    public static final float leftWallX = -7f * 3f,rightWallX = 7f * 3f;
    OrthographicCamera camera;
    World world;
    public Vector2 unitScale;
    Fighter fighter1, fighter2;
    public ArrayList<Fighter> fighters;

    public SpriteLayers spriteLayers;
    public BallSpawner ballSpawner;
    public int state;
    CollisionResolver contactSolver;
    /**
     * accumulator carries leftover frame time between calls so physics advances in whole fixed
     * ticks. totalTime sums the raw deltas, including any part above the 0.25 s cap, and grows
     * only while not paused.
     */
    float accumulator = 0, totalTime = 0;
    public List<Particle> pendingEvents = new ArrayList();
    public boolean mirrorMatch = false, highPlatform = false;

    public boolean teamMatch = false, leftSwapped = false, rightSwapped = false;
    public boolean rightSwapping = false, leftSwapping = false;
    public float leftSwapCooldown = 0, rightSwapCooldown = 0;

    Body highGroundBody;
    public FighterBrain brain;

    public FightMatch(OrthographicCamera camera, Location location, ContactListener contactListener) {
        this.camera = camera;
        // Gravity is (0, -10) and bodies are allowed to sleep.
        world = new World(new Vector2(0, -10), true);

        // unitScale turns the pixel-style figures below into world units. For example, 100 *
        // 0.0125 gives 1.25 and 30 * 0.0175 gives 0.525 for the fighter constructor arguments.
        // createArena reads camera and unitScale, so both must be assigned before it runs.
        unitScale = new Vector2(0.0175f, 0.0125f);
        fighter1 = new Fighter(-5, 100 * unitScale.y, 30 * unitScale.x, unitScale.y * 50f, this, true);
        fighter2 = new Fighter(5, 100 * unitScale.y, 30 * unitScale.x, unitScale.y * 50f, this, false);
        fighter1.setFacing(1);
        fighter2.setFacing(-1);
        fighters = new ArrayList();
        fighters.add(fighter1);
        fighters.add(fighter2);

        // faceEachOther only sets move directions from positions; the two setFacing calls above
        // are what point the fighters at each other.
        faceEachOther();
        createArena(location);
        world.setContactListener(contactListener);
        spriteLayers = new SpriteLayers();
        ballSpawner = new BallSpawner(world);
        contactSolver = new CollisionResolver(world, new RayCastCallback() {
            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
                if (getPrimaryFighter().getFacing() == getSecondaryFighter().getFacing()) return fraction;


                if (!getPrimaryFighter().blocked) {
                    getPrimaryFighter().clashTime = 0;
                    if (getPrimaryFighter().getState() == 13) getPrimaryFighter().comboCount = 7;
                    else getPrimaryFighter().comboCount = 0;
                    getPrimaryFighter().setState(15);
                    getPrimaryFighter().bufferInput();
                    getPrimaryFighter().setBlocked(true);
                    getPrimaryFighter().clearHitFlags();
                    getPrimaryFighter().stopBody();
                    getPrimaryFighter().hitSpecial = true;
                }
                if (!getSecondaryFighter().blocked) {
                    getSecondaryFighter().clashTime = 0;
                    if (getSecondaryFighter().getState() == 13) getSecondaryFighter().comboCount = 7;
                    else getSecondaryFighter().comboCount = 0;
                    getSecondaryFighter().setState(15);
                    getSecondaryFighter().bufferInput();
                    getSecondaryFighter().setBlocked(true);
                    getSecondaryFighter().clearHitFlags();
                    getSecondaryFighter().stopBody();

                    getSecondaryFighter().hitSpecial = true;
                }
                // computeBounce runs on every report, even when both fighters were already
                // blocked. contactSolver is read at call time, so this works only if no ray is
                // reported before the CollisionResolver constructor call has returned.
                contactSolver.computeBounce(getPrimaryFighter(), getSecondaryFighter());
                return fraction;
            }
        });
        state = STATE_IDLE;
    }

    private void createArena(Location map) {
        // Ground
        BodyDef groundDef = new BodyDef();
        // Ground is centred at y = 60 * 0.0125 = 0.75 with half-height 10 * 0.0125 = 0.125, so its
        // top surface is at 0.875. A default BodyDef with density 0 gives a static body.
        groundDef.position.set(new Vector2(camera.viewportWidth / 2f, 60 * unitScale.y));

        Body ground = world.createBody(groundDef);

        PolygonShape groundShape = new PolygonShape();
        groundShape.setAsBox(60f, 10 * unitScale.y);
        ground.createFixture(groundShape, 0.0f).setUserData("Ground");
        // Box2D copies the shape into the fixture, so the shape can be disposed as soon as
        // createFixture returns; the same holds for the walls and platform.
        groundShape.dispose();

        // Left wall
        BodyDef wallDef = new BodyDef();
        // Each wall is centred at (viewportHeight + 330 * 0.0125) / 2 = (viewportHeight + 4.125) /
        // 2 with half-height viewportHeight - 1.875, so the wall size follows the camera viewport.
        wallDef.position.set(new Vector2(leftWallX - 4f, (camera.viewportHeight + 330 * unitScale.y) / 2f));
        Body leftWall = world.createBody(wallDef);
        PolygonShape wallShape = new PolygonShape();
        wallShape.setAsBox(4f, camera.viewportHeight - 150 * unitScale.y);
        // Fixtures in this arena are told apart only by these user-data strings.
        leftWall.createFixture(wallShape, 0.0f).setUserData("Wall_Left");
        wallShape.dispose();

        // Right wall
        wallDef = new BodyDef();
        wallDef.position.set(new Vector2(rightWallX + 4f, (camera.viewportHeight + unitScale.y * 330) / 2f));
        Body rightWall = world.createBody(wallDef);
        wallShape = new PolygonShape();
        wallShape.setAsBox(4f, camera.viewportHeight - 150 * unitScale.y);
        rightWall.createFixture(wallShape, 0.0f).setUserData("Wall_Right");
        wallShape.dispose();


        // The platform exists only for maps with one, and only a high platform sets highPlatform.
        // Otherwise the height is fixed at 250 * 0.0125 = 3.125.
        if (map.hasPlatform) {
            BodyDef platform = new BodyDef();
            // Both branches build the same box: map-driven x, half-width platformHalfWidth *
            // 0.0175 and half-height 2 * 0.0125 = 0.025. Only the y position differs; for example,
            // platformY 400 would give 400 * 0.0125 = 5.
            if (map.highPlatform) {
                highPlatform = true;
                // platformX and platformY place the platform, and platformHalfWidth sizes it.
                platform.position.set(new Vector2(map.platformX * unitScale.x, map.platformY * unitScale.y));
                // highGroundBody holds whichever platform was built and stays null when the map
                // has none.
                highGroundBody = world.createBody(platform);
                PolygonShape platformShape = new PolygonShape();
                platformShape.setAsBox(map.platformHalfWidth * unitScale.x, 2f * unitScale.y);
                highGroundBody.createFixture(platformShape, 0.0f).setUserData("HighGround");
                platformShape.dispose();
            } else {
                platform.position.set(new Vector2(map.platformX * unitScale.x, 250 * unitScale.y));

                highGroundBody = world.createBody(platform);
                PolygonShape platformShape = new PolygonShape();
                platformShape.setAsBox(map.platformHalfWidth * unitScale.x, 2f * unitScale.y);
                highGroundBody.createFixture(platformShape, 0.0f).setUserData("HighGround");
                platformShape.dispose();
            }

        }
    }


    /**
     * Both fighters are clamped first. They are then pushed apart only when neither is airborne and
     * their onPlatform flags differ, each shifted by half the overlap along its own facing.
     */
    private void separateFighters() {
        clampToBounds(getPrimaryFighter());
        clampToBounds(getSecondaryFighter());

        if (!getPrimaryFighter().isAirborne() && !getSecondaryFighter().isAirborne() && getPrimaryFighter().onPlatform != getSecondaryFighter().onPlatform) {

            // Because step calls faceEachOther just before this, moveDirection -1 marks the
            // fighter that was on the right at that moment (fighter1 when both x are equal).
            // Overlap is the missing distance: with halfWidth 0.5 and a gap of 0.3 it is 0.2, and
            // each body then moves 0.1 along its own facing, keeping its y and angle.
            if (getPrimaryFighter().body.getPosition().x - getSecondaryFighter().body.getPosition().x < getPrimaryFighter().halfWidth && getPrimaryFighter().getMoveDirection() == -1) {
                float overlap = getPrimaryFighter().halfWidth - (getPrimaryFighter().body.getPosition().x - getSecondaryFighter().body.getPosition().x);
                getPrimaryFighter().body.setTransform(getPrimaryFighter().body.getPosition().x + getPrimaryFighter().getFacing() * (overlap / 2f), getPrimaryFighter().body.getPosition().y, getPrimaryFighter().body.getAngle());
                getSecondaryFighter().body.setTransform(getSecondaryFighter().body.getPosition().x + getSecondaryFighter().getFacing() * (overlap / 2f), getSecondaryFighter().body.getPosition().y, getSecondaryFighter().body.getAngle());
            }

            // Mirrored case with fighter2 on the right; it also measures the gap against
            // fighter1's halfWidth.
            if (getSecondaryFighter().body.getPosition().x - getPrimaryFighter().body.getPosition().x < getPrimaryFighter().halfWidth && getSecondaryFighter().getMoveDirection() == -1) {
                float overlap = getPrimaryFighter().halfWidth - (getSecondaryFighter().body.getPosition().x - getPrimaryFighter().body.getPosition().x);
                getPrimaryFighter().body.setTransform(getPrimaryFighter().body.getPosition().x + getPrimaryFighter().getFacing() * (overlap / 2f), getPrimaryFighter().body.getPosition().y, getPrimaryFighter().body.getAngle());
                getSecondaryFighter().body.setTransform(getSecondaryFighter().body.getPosition().x + getSecondaryFighter().getFacing() * (overlap / 2f), getSecondaryFighter().body.getPosition().y, getSecondaryFighter().body.getAngle());
            }

        }
    }

    /**
     * The bounds are minX and maxX (±7), much narrower than the walls at ±21. Either clamp passes
     * 0 as the first value to body.setLinearVelocity and keeps body.getLinearVelocity().y.
     */
    private void clampToBounds(Fighter fighter) {
        // With halfWidth 0.5, a body at x = 6.6 reaches 7.1 >= maxX and is moved to 6.6 + 0.5 - 1
        // = 6.1. The left clamp shifts by 1 - halfWidth in the other direction, so either shift
        // points back inward only while halfWidth is below 1.
        if (fighter.body.getPosition().x + fighter.halfWidth >= maxX) {//clamp rightwards
            fighter.body.setTransform(fighter.body.getPosition().x + fighter.halfWidth - 1, fighter.body.getPosition().y, fighter.body.getAngle());
            fighter.body.setLinearVelocity(0, fighter.body.getLinearVelocity().y);
        }
        if (fighter.body.getPosition().x - fighter.halfWidth <= minX) {//clamp leftwards
            fighter.body.setTransform(fighter.body.getPosition().x - fighter.halfWidth + 1, fighter.body.getPosition().y, fighter.body.getAngle());
            fighter.body.setLinearVelocity(0, fighter.body.getLinearVelocity().y);
        }
    }

    /**
     * Weighted sum of the fighter's tallies in int arithmetic. For example, 3 light hits, 1 heavy
     * hit, totalDamage 50 and every other count 0 give 30 + 20 + 50 = 100.
     */
    public int computePower(Fighter f) {
        return 10 * f.lightHits + 20 * f.heavyHits + 40 * f.specialHits
                + 20 * f.knockouts + 30 * f.maxCombo + f.totalDamage + 25 * f.totalBlocked;
    }

    /**
     * Installs a fresh listener on each knob whose index is 1 to 9 or 11; a knob with any other
     * index keeps whatever listener it had. Every callback acts on getPrimaryFighter, and every
     * callback outside knob 11 returns at once while paused, so the pause knob is the only one
     * that works in that state. The cast assumes k.knobs holds only Knob objects.
     */
    public void bindMoves(KnobInput k, ControlInput control) {
        for (Knob i : (List<Knob>) k.knobs) {
            switch (i.getIndex()) {
                case 1://left
                    i.listener = new Knob.KnobListener() {
                        @Override
                        public void onPress() {//move left

                            if (isPaused()) return;
                            // A second press of this knob within 300 ms turns the walk request (1)
                            // into a run request (26). From subState 3 or 4, the walk request
                            // first records input command 2.
                            if (!isRepeatPress(1)) {
                                if (getPrimaryFighter().getSubState() == 3 || getPrimaryFighter().getSubState() == 4)
                                    getPrimaryFighter().setInputCommand(2);
                                getPrimaryFighter().tryCommand(1, 2);
                            } else getPrimaryFighter().tryCommand(26, 2);//run
                        }

                        @Override
                        public void onRelease() {
                            if (isPaused()) return;
                            // Release ends only a walk. A run (26) keeps going, and an airborne fighter
                            // is left alone.
                            if (getPrimaryFighter().getState() == 2 && getPrimaryFighter().getAction() != 26/*run*/ && !getPrimaryFighter().isAirborne())
                                getPrimaryFighter().stopMoving();
                        }

                        @Override
                        public void onTap() {
                            if (isPaused()) return;
                        }
                    };
                break;
                case 2://right
                    i.listener = new Knob.KnobListener() {
                        @Override
                        public void onPress() {//move right
                            if (isPaused()) return;
                            // Same double-tap rule as the left knob, giving 27 instead of 2. Here
                            // only subState 3 records an input command, and that command is 3.
                            if (!isRepeatPress(2)) {
                                if (getPrimaryFighter().getSubState() == 3) getPrimaryFighter().setInputCommand(3);
                                getPrimaryFighter().tryCommand(2, 2);
                            } else getPrimaryFighter().tryCommand(27, 2);
                        }

                        @Override
                        public void onRelease() {
                            if (isPaused()) return;
                            if (getPrimaryFighter().getState() == 2 && getPrimaryFighter().getAction() != 27 && !getPrimaryFighter().isAirborne())
                                getPrimaryFighter().stopMoving();
                        }

                        @Override
                        public void onTap() {
                            if (isPaused()) return;
                        }
                    };
                break;
                case 3://A
                    i.listener = new Knob.KnobListener() {
                        @Override
                        public void onPress() {//jump
                            if (isPaused()) return;
                            getPrimaryFighter().tryCommand(4, 2);
                        }

                        @Override
                        public void onRelease() {
                            if (isPaused()) return;
                        }

                        @Override
                        public void onTap() {
                            if (isPaused()) return;
                        }
                    };
                break;
                case 4://charge
                    i.listener = new Knob.KnobListener() {
                        @Override
                        public void onPress() {//charge
                            if (isPaused()) return;
                            // Charge and guard are only requested on the ground. Releasing either
                            // one resets the action only if the fighter is still grounded and in
                            // the matching state, 3 or 4.
                            if (!getPrimaryFighter().isAirborne())
                                getPrimaryFighter().tryCommand(3, 3);
                        }

                        @Override
                        public void onRelease() {//charge
                            if (isPaused()) return;
                            if (getPrimaryFighter().getState() == 3 && !getPrimaryFighter().isAirborne())
                                getPrimaryFighter().resetActionState();
                        }

                        @Override
                        public void onTap() {
                            if (isPaused()) return;
                        }
                    };
                break;
                case 5://guard
                    i.listener = new Knob.KnobListener() {
                        @Override
                        public void onPress() {//guard
                            if (isPaused()) return;
                            if (!getPrimaryFighter().isAirborne())
                                getPrimaryFighter().tryCommand(7, 4);
                        }

                        @Override
                        public void onRelease() {
                            if (isPaused()) return;

                            if (getPrimaryFighter().getState() == 4) {
                                if (!getPrimaryFighter().isAirborne() && !getPrimaryFighter().countering)
                                    getPrimaryFighter().resetActionState();
                                // A countering fighter is not reset; guardReleased records that the
                                // button was let go.
                                if (getPrimaryFighter().countering) getPrimaryFighter().guardReleased = true;
                            }
                        }

                        @Override
                        public void onTap() {
                            if (isPaused()) return;
                        }
                    };
                break;
                case 6://X
                    i.listener = new Knob.KnobListener() {
                        @Override
                        public void onPress() {//drop through the platform
                            if (isPaused()) return;
                            // Dropping through requires state 0 and a grounded fighter; any other
                            // press is ignored.
                            if (getPrimaryFighter().getState() == 0 && !getPrimaryFighter().isAirborne())
                                getPrimaryFighter().dropThroughPlatform();
                        }

                        @Override
                        public void onRelease() {
                            if (isPaused()) return;
                        }

                        @Override
                        public void onTap() {
                            if (isPaused()) return;
                        }
                    };
                break;
                case 7://Y
                    i.listener = new Knob.KnobListener() {
                        @Override
                        public void onPress() {//Attack Punch
                            if (isPaused()) return;

                            //attack if counterable
                                              if (getPrimaryFighter().primaryHitbox != null && getPrimaryFighter().primaryHitbox.state==7) {
                                                getPrimaryFighter().triggerHitbox(getPrimaryFighter().primaryHitbox);
                                            } else if (getPrimaryFighter().secondaryHitbox != null && getPrimaryFighter().secondaryHitbox.state==7) {
                                                        getPrimaryFighter().triggerHitbox(getPrimaryFighter().secondaryHitbox);
                                            } else if (getPrimaryFighter().getState() == 15) {
                                                getPrimaryFighter().addComboCount();


                            } else getPrimaryFighter().tryCommand(8, 7);

                        }

                        @Override
                        public void onRelease() {//Attack

                            if (isPaused()) return;
                            // Releasing this knob also cancels state 3 on the ground, the same
                            // reset the charge knob's release performs.
                            if (getPrimaryFighter().getState()==3){
                                if (!getPrimaryFighter().isAirborne()) getPrimaryFighter().resetActionState();
                            }
                        }

                        @Override
                        public void onTap() {
                            if (isPaused()) return;

                        }
                    };
                break;
                case 8://B
                    i.listener = new Knob.KnobListener() {
                        @Override
                        public void onPress() {
                            if (isPaused()) return;
                            // The response is always aimed at fighter2.
                            getPrimaryFighter().respondToOpponent(getSecondaryFighter());
                        }

                        @Override
                        public void onRelease() {
                            if (isPaused()) return;
                        }

                        @Override
                        public void onTap() {
                            if (isPaused()) return;
                        }
                    };
                break;

                case 9://super
                    i.listener = new Knob.KnobListener() {
                        @Override
                        public void onPress() {
                            if (isPaused()) return;
                            // Airborne presses are dropped before either command is tried.
                            if (getPrimaryFighter().isAirborne()) return;
                            // After a charge the button sends 25 (ultimate) instead of 24 (super).
                            if (!getPrimaryFighter().charged)
                                getPrimaryFighter().tryCommand(24/*super*/, 12);
                            else getPrimaryFighter().tryCommand(25/*ultimate*/, 13);
                        }

                        @Override
                        public void onRelease() {
                            if (isPaused()) return;
                        }

                        @Override
                        public void onTap() {
                            if (isPaused()) return;
                        }
                    };
                break;
                case 11:
                    i.listener = new Knob.KnobListener() {
                        @Override
                        public void onPress() {
                            // From a running or idle match, a press routes input to control and
                            // plays two sounds. For each fighter whose loopSoundId is not -1, it
                            // also stops the shared charge intro and loop sounds and resets the
                            // id. From a paused match, input returns to k.
                            if (!isPaused()) {
                                Gdx.input.setInputProcessor(control);
                                GameRoot.playSound(GameRoot.clickSound);
                                GameRoot.playSound(GameRoot.menuOpenSound);

                                if (fighter1.loopSoundId != -1) {
                                    GameRoot.chargeIntroSound.stop();
                                    GameRoot.chargeLoopSound.stop();
                                    fighter1.loopSoundId = -1;
                                }
                                if (fighter2.loopSoundId != -1) {
                                    GameRoot.chargeIntroSound.stop();
                                    GameRoot.chargeLoopSound.stop();
                                    fighter2.loopSoundId = -1;
                                }
                            } else Gdx.input.setInputProcessor(k);
                            // The toggle comes last so the isPaused test above sees the old state.
                            // A press from STATE_IDLE pauses the match, and the following press
                            // moves it to STATE_RUNNING.
                            setPaused(!isPaused());
                        }

                        @Override
                        public void onRelease() {
                        }

                        @Override
                        public void onTap() {
                        }
                    };
                break;

            }
        }
    }

    public Fighter getFighter1() {
        return fighter1;
    }

    public Fighter getFighter2() {
        return fighter2;
    }

    /**
     * Primary and lead both return fighter1; secondary and opponent both return fighter2. Most of
     * the class reaches the fighters through these getters rather than the fields.
     */
    public Fighter getPrimaryFighter() {
        return fighter1;
    }

    public Fighter getLeadFighter() {
        return fighter1;
    }

    public Fighter getSecondaryFighter() {
        return fighter2;
    }

    public Fighter getOpponentFighter() {
        return fighter2;
    }

    /**
     * Only rebinds the listeners; each call replaces those on the matching knobs.
     */
    public void handleInput(KnobInput k, ControlInput control) {
        bindMoves(k, control);
    }

    /**
     * True only when the fighters face opposite ways and their x gap is at most attackRange plus
     * fighter1's halfWidth, whichever fighter is attacking. For example, range 1.0 with halfWidth
     * 0.5 accepts gaps up to 1.5.
     */
    boolean isInAttackRange(float attackRange) {
        float rangeThreshold = attackRange + getPrimaryFighter().halfWidth;
        return getPrimaryFighter().getFacing() != getSecondaryFighter().getFacing()
                && Math.abs(getPrimaryFighter().body.getPosition().x - getSecondaryFighter().body.getPosition().x) <= rangeThreshold;
    }

    boolean isTouching() {
        // Uses a fixed 1.4-unit gap and a strict test, whereas isWithin includes the range itself.
        return Math.abs(getPrimaryFighter().body.getPosition().x - getSecondaryFighter().body.getPosition().x) < 1.4f;
    }

    boolean isWithin(float range) {
        return Math.abs(getPrimaryFighter().body.getPosition().x - getSecondaryFighter().body.getPosition().x) <= range;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    /**
     * Any false argument sets STATE_RUNNING, so unpausing also moves the match out of STATE_IDLE.
     */
    public void setPaused(boolean paused) {
        if (paused) state = STATE_PAUSED;
        else state = STATE_RUNNING;
    }

    /**
     * Sets move directions, not facing. The fighter with the larger x gets -1 and the other gets
     * 1; with equal x, fighter1 gets -1.
     */
    public void faceEachOther() {
        if (getSecondaryFighter().body.getPosition().x > getPrimaryFighter().body.getPosition().x) {
            getPrimaryFighter().setMoveDirection(1);
            getSecondaryFighter().setMoveDirection(-1);
        } else {
            getPrimaryFighter().setMoveDirection(-1);
            getSecondaryFighter().setMoveDirection(1);
        }
    }

    public void step(float delta) {
        if (!isPaused()) {
            totalTime += delta;
            // The tick is 1/45 s. Capping delta at 0.25 s limits one long frame to 11 ticks (0.25
            // / 0.0222 ≈ 11.25), and the leftover fraction stays in accumulator for the next call.
            float FIXED_TIMESTEP = 0.022222222222222222222222222222222f;

            float time = Math.min(delta, 0.25f);
            accumulator += time;

            while (accumulator >= FIXED_TIMESTEP) {
                world.step(FIXED_TIMESTEP, 6, 2);
                accumulator -= FIXED_TIMESTEP;
            }

            // Physics has already run at this point, so the hit, facing and separation steps below
            // see this frame's positions.
            spriteLayers.clear();

            // Called in both directions so each fighter's canCounter flag reflects the other
            // fighter's current attack.
            updateHitState(getPrimaryFighter(), getSecondaryFighter());
            updateHitState(getSecondaryFighter(), getPrimaryFighter());

            updateFighters(delta);
            faceEachOther();
            separateFighters();

            // Contact resolution and ball spawning run last, after clamping and separation, and
            // receive the raw delta rather than the capped one.
            contactSolver.resolve(getPrimaryFighter(), getSecondaryFighter(), delta);
            ballSpawner.update(delta, getPrimaryFighter(), getSecondaryFighter());
        }
    }

    // Determine whether a button is pressed quickly.
    private long lastInputTime;
    private int lastInputKey;

    /**
     * One timestamp and one key are shared by all knobs, so pressing a different knob in between
     * breaks the chain. Every call records its own time: presses at 0, 250 and 500 ms on one key
     * return false, true, true, while presses at 0 and 350 ms return false twice.
     */
    protected boolean isRepeatPress(int key) {
        long now = System.currentTimeMillis();


        if (now - lastInputTime <= 300 && key == lastInputKey) {
            // Quick press of the same button, return true
            lastInputTime = now;
            lastInputKey = key;
            return true;
        } else {
            // Not a quick press of the same button, update last input info and return false
            lastInputTime = now;
            lastInputKey = key;
            return false;
        }
    }

    void updateHitState(Fighter attacker, Fighter defender) {
        // State 7 uses the attacker's walk speed as the range. States 12 and 13 use
        // getChargeRangeLow while their hitbox (primary for 12, secondary for 13) is null, and
        // clear the flag once that hitbox's state exceeds 2. For a hitbox state of 2 or less, they
        // leave the flag untouched. Any other attacker state clears it.
        if (attacker.getState() == 7) {
            if (isInAttackRange(attacker.getWalkSpeed())) defender.setCanCounter(true);//can hit
            else defender.setCanCounter(false);
        } else if (attacker.getState() == 12/*jab*/) {

            if (attacker.primaryHitbox == null) {
                if ((isInAttackRange(attacker.getChargeRangeLow()))) defender.setCanCounter(true);//can hit
                else defender.setCanCounter(false);
                return;
            } else if (attacker.primaryHitbox.state > 2)
            {
                defender.setCanCounter(false);
            }
        } else if (attacker.getState() == 13/*smash*/) {

            if (attacker.secondaryHitbox == null) {
                if ((isInAttackRange(attacker.getChargeRangeLow()))) defender.setCanCounter(true);//can hit

                else defender.setCanCounter(false);
            } else if (attacker.secondaryHitbox.state > 2) {
                defender.setCanCounter(false);
            }
        } else {
            defender.setCanCounter(false);
        }

    }

    protected void updateFighters(float delta) {

        // Each fighter is held with stopMoving while the other fighter's phase is 3 or 5.
        // Otherwise it updates only when the other fighter's hitStop is 0, so a hit stop on one
        // side freezes the opposite side. fighter1 updates first.
        if (getSecondaryFighter().phase == 3
                || getSecondaryFighter().phase == 5)
            getPrimaryFighter().stopMoving();
        else if (getSecondaryFighter().getHitStop() == 0) getPrimaryFighter().update(delta);
        if (getPrimaryFighter().phase == 3
                || getPrimaryFighter().phase == 5)
            getSecondaryFighter().stopMoving();
        else if (getPrimaryFighter().getHitStop() == 0) {
            // brain is not set in the constructor, so it must be assigned before a running step
            // reaches this line. It runs only in STATE_RUNNING, just before fighter2 updates.
            if (state == STATE_RUNNING) brain.update(delta);
            getSecondaryFighter().update(delta);

        }
    }
}
