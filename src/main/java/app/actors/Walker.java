/*
 * Runs a Box2D box body through an integer state machine. spawn creates the body only while state
 * is negative, update moves it each frame according to state, and kill destroys it and returns
 * state to -1 through setState, which maps 12 and above to -1. Colliding fighters drive it through
 * turnAround, setState and its waitFrames, while a ray cast in the running states lets opposing
 * fighters counter it. stateTimer paces the timed states and the step count read by onHit.
 */
package app.actors;

import app.effect.Particle;

import screens.GameRoot;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

import java.util.ArrayList;

public class Walker {
    public static float           RUN_SPEED   = 30f,
            CHASE_SPEED = 1f;

    public Body                   body;
    float                         spawnX      = 0;
    /**
     * A value of -1 means the walker is not in the world; spawn ignores calls unless state is
     * negative.
     */
    public int                    state       = -1;
    BodyDef                       bodyDef     = new BodyDef();
    public float                  stateTime   = 0f;
    private float                 stateTimer  = 0f;
    public int                    direction   = 1;
    /**
     * Set to 7 for light walkers and 0 for heavy ones at spawn, then raised by countStep. It is
     * compared with a fighter's comboCount when a push ends, and it sets the floor of waitLimit.
     */
    int                           waitFrames  = 0;
    boolean                       paused      = false;
    public boolean                dead        = false;
    Vector2                       lookAhead   = new Vector2();
    float                         lastDelta   = 0;
    public ArrayList              path        = new ArrayList();
    Vector2                       tmp         = new Vector2();
    public boolean                hitWall     = false;
    int                           stepCount   = 0;
    public int                    speedScale  = 1;
    /**
     * Set by turnAround and by kind 2 in kill; it flips the direction updatePath builds toward.
     */
    boolean                       reversed    = false;
    int                           waitLimit   = 0;
    float                         tolerance, size, halfHeight;
    private World                 world;
    public int                    mode;
    final int                     startMode;
    boolean flipped;
    final boolean startFlipped, heavy;
    final int kind;
    RayCastCallback               rayCallback;

    public Walker(float tolerance, float size, float halfHeight, World world, final int mode, final boolean flipped, final boolean heavy,
            final int kind) {
        this.tolerance = tolerance;
        this.size = size;
        this.halfHeight = halfHeight;
        this.world = world;
        this.mode = mode;
        startMode = mode;
        this.flipped = flipped;
        startFlipped = flipped;
        this.heavy = heavy;
        this.kind = kind;
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        // Lets an opposing fighter hit by the ray counter this walker
        rayCallback = new RayCastCallback() {
            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
                // The check uses the constructor's flipped argument captured by the anonymous
                // class, so turnAround does not change which side gets marked. Returning fraction
                // clips the ray at each hit, so later reports are only for nearer fixtures.
                if (fixture.getUserData() instanceof Fighter)
                    if (((Fighter)fixture.getUserData()).playerOne != flipped) ((Fighter)fixture.getUserData()).setCanCounter(true);
                return fraction;
            }

        };
    }

    private void kill() {
        // Kind 2 runs back and keeps its body while its path has more than one point. Other kinds,
        // and kind 2 with a short path, are removed and set to -1 at once.
        if (kind == 2) {
            body.setLinearVelocity(-RUN_SPEED * direction, 0);
            reversed = true;
            if (path.size() <= 1) {
                world.destroyBody(body);
                dead = true;
                hitWall = false;
                setState(12);
                if (!path.isEmpty()) path.clear();
            }

        } else {
            world.destroyBody(body);
            dead = true;
            hitWall = false;
            setState(12);
            if (!path.isEmpty()) path.clear();
        }
        mode = startMode;
    }

    private void advanceStep() {
        // Adds at most one step per call, once stateTimer passes the step interval times the
        // count. At 0.65 s with 2 steps, a light walker (0.3 s) reaches 3, while a heavy one (0.4
        // s) stays at 2.
        if (stateTimer > (heavy ? 0.4f : 0.3f) * stepCount) stepCount++;
    }

    private void reset(float spawnX) {
        stateTime = 0f;
        stateTimer = 0f;
        if (!heavy) waitFrames = 7;
        else
            waitFrames = 0;
        paused = false;
        this.spawnX = spawnX;
        dead = false;
        this.flipped = startFlipped;
        reversed = false;
        stepCount = 0;
        mode = startMode;
    }

    public void onHit(FightMatch fight, Body field) {
        int oldCount = stepCount;
        advanceStep();
        // The particle and punch sound are emitted only on a call where the step count grew.
        if (stepCount > oldCount) {
            fight.pendingEvents.add(new Particle(field.getPosition(), 10, direction));
            GameRoot.playSound(GameRoot.punchHitSound);

        }

    }

    public void updatePath(float targetX, float curve) {
        path.clear();
        int dir = direction;
        if (reversed) dir *= -1;
        // Measures the distance past the point one curve before the target, along the travel
        // direction; a negative value leaves the path empty. With direction 1, x 10, target 5 and
        // curve 1 this is 6, giving points at x 5 to 10.
        lastDelta = (body.getPosition().x - (targetX - curve * dir)) * dir;
        if (lastDelta < 0) return;

        // The loop builds one point too many, and the loop below trims the path to floor(lastDelta
        // / curve) points.
        for (int i = path.size(); i <= (int)Math.abs(lastDelta / curve); i++) {
            if (path.size() == 0) {
                tmp.set(targetX, body.getPosition().y);
            } else
                tmp.set(((Vector2)path.get(i - 1)).x + curve * dir, body.getPosition().y);
            path.add(new Vector2(tmp));

        }
        while (path.size() > (int)Math.abs(lastDelta / curve)) path.remove(path.size() - 1);

    }

    public void spawn(float x, float y, int dir) {
        if (state >= 0) return;
        // The body centre is moved back by size against the direction, so x 10, size 1 and
        // direction 1 give 9, and that point becomes spawnX.
        float effectiveX = x - size * dir;
        bodyDef.position.set(effectiveX, y);
        body = world.createBody(bodyDef);
        PolygonShape ps = new PolygonShape();
        ps.setAsBox(size, halfHeight);
        FixtureDef fd = new FixtureDef();
        fd.shape = ps;
        // The user data lets ray casts and contacts map the fixture back to this walker.
        body.createFixture(fd).setUserData(this);
        // Box2D copies the shape into the fixture, so the shape can be disposed here.
        ps.dispose();
        setState(0);
        // With no gravity and no sleeping, the velocities set in update stay in effect every step.
        body.setGravityScale(0f);
        body.setSleepingAllowed(false);
        direction = dir;
        // reset does not touch state, so a new walker starts in the 0 set just above.
        reset(effectiveX);
    }

    public void startRunning() {
        setState(4);
        stateTimer = 0f;
    }

    public void countStep() {
        waitFrames++;
    }

    public void clampIdle(int min, int max, float scale) {
        // Wraps stateTime back to min * scale once it passes max * scale; for example, min 2, max
        // 5 and scale 0.1 turn 0.55 into 0.2.
        if (state > 0 && stateTime > max * scale) {
            stateTime = min * scale;
        }

    }

    public void turnAround() {
        flipped = !flipped;
        direction *= -1;
        reversed = true;
        setState(2);
    }

    public void setState(int ns) {
        if (ns < 12) state = ns;
        else
            state = -1;
    }

    public void startFall() {
        setState(7);
    }

    public void updateTarget(int minToMove) {
        // Near spawnX, measured from a point half a size behind the centre, waitLimit is at least
        // minToMove, so waitFrames 3 and minToMove 5 give 5. Elsewhere waitLimit is waitFrames.
        if (Math.abs(spawnX - (body.getPosition().x - size / 2f * direction)) < tolerance) {
            waitLimit = Math.max(waitFrames, minToMove);
        } else
            waitLimit = waitFrames;
    }

    public void update(float delta) {
        stateTime += delta;

        switch (state) {
            // Runs out from spawn, and once tolerance away it stops, sets hitWall and switches to
            // state 2.
            case 0 -> {
                body.setLinearVelocity(RUN_SPEED * direction, 0f);
                if (Math.abs(spawnX - body.getPosition().x) >= tolerance) {
                    setState(2);
                    body.setLinearVelocity(0, 0);
                    hitWall = true;
                }
            }
            case 3 -> {
                // Holds still as a kinematic body for 1.1 s of stateTimer, then moves to the chase
                // state.
                body.setType(BodyDef.BodyType.KinematicBody);
                body.setLinearVelocity(0, 0);
                stateTimer += delta;
                if (stateTimer > 1.1f) {
                    setState(4);
                    stateTimer = 0f;
                }

            }
            case 4 -> {
                body.setLinearVelocity(CHASE_SPEED * direction, 0f);
            }
            case 5 -> {
                if (body.getType() != BodyDef.BodyType.KinematicBody)
                    body.setType(BodyDef.BodyType.KinematicBody);
                // Kind 2 runs back and is removed once within half a size of the point one size
                // from spawnX along its direction; other kinds keep running forward and probing.
                if (kind == 2) {
                    body.setLinearVelocity(-RUN_SPEED * direction, 0);
                    if (body.getPosition().x >= spawnX + direction * size - size / 2f  && body.getPosition().x <= spawnX + direction * size + size / 2f) {
                        kill();

                    }
                } else {
                    lookAhead.set(body.getPosition().x + (size + 12) * direction, body.getPosition().y);
                    world.rayCast(rayCallback, body.getPosition(), lookAhead);
                    body.setLinearVelocity(RUN_SPEED * direction, 0f);
                }
            }
            // Kind 2 returns as in state 5; other kinds are removed at once.
            case 11 -> {
                if (kind == 2) {
                    body.setLinearVelocity(-RUN_SPEED * direction, 0);
                    if (body.getPosition().x >= (spawnX + direction * size - size / 2f) && body.getPosition().x <= (spawnX + direction * size + size / 2f)) {
                        kill();

                    }
                } else
                    kill();

            }
            case 12 -> setState(-1);
            case 2 -> {
                // Probe ahead for fighters that may counter this walker
                lookAhead.set(body.getPosition().x + (size + 12) * direction, body.getPosition().y);
                world.rayCast(rayCallback, body.getPosition(), lookAhead);
                body.setLinearVelocity(RUN_SPEED * direction, 0f);
            }
            case 7 -> {
                // waitLimit doubles as the speed here. After 3 s of stateTimer the walker enters
                // state 9, which no case here handles, so its velocity is not set again.
                body.setLinearVelocity(waitLimit * direction, 0f);
                stateTimer += delta;
                if (stateTimer > 3f) setState(9);
            }
        }
        // Remove the walker once it leaves the play area
        if (state >= 2 && state < 12 && !(state >= 6 && state <= 9)) {
            // Applies only in states 2 to 5, 10 and 11. The limits lie four sizes beyond the match
            // bounds, with minX and maxX checked before the wall positions.
            if (body.getPosition().x < FightMatch.minX - size * 4) {
                body.getPosition().x = FightMatch.minX - size * 4;
                kill();
            } else if (body.getPosition().x > FightMatch.maxX + size * 4) {
                body.getPosition().x = FightMatch.maxX + size * 4;
                kill();
            } else if (body.getPosition().x < FightMatch.leftWallX - size * 4) {
                body.getPosition().x = FightMatch.leftWallX - size * 4;
                kill();
            } else if (body.getPosition().x > FightMatch.rightWallX + size * 4) {
                body.getPosition().x = FightMatch.rightWallX + size * 4;
                kill();
            }

        }
    }

}
