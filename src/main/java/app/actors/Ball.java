/*
 * Wraps a Box2D dynamic circle body whose fixture carries the Ball itself as user data, so contact
 * callbacks can recognize it. BallSpawner creates, kicks, ages and destroys it, while the hit
 * flags are set from GameContactListener.beginContact.
 */
package app.actors;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Random;

public class Ball {
	public Body body;
	Random random;
	boolean hit;
	boolean hitByPlayerOne;
	/**
	 * Grows by each dt that BallSpawner passes in; once it is past 5.0 the ball is destroyed.
	 */
	public float age;
	public float fallSpeed;

	public Ball(World world, float cx, float cy, float radius) {
		hit = false;
		hitByPlayerOne = false;
		this.age = 0;
		this.fallSpeed = 0;
		this.random = new Random();
		createBody(world, cx, cy, radius);
	}

	private void createBody(World world, float cx, float cy, float radius) {
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		bd.position.set(cx, cy);
		this.body = world.createBody(bd);

		CircleShape shape = new CircleShape();
		shape.setRadius(radius);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1.0f;
		fixtureDef.friction = 0.9f;
		fixtureDef.restitution = 0.25f;

		Fixture fixt = this.body.createFixture(fixtureDef);
		fixt.setUserData(this);
		// Bullet mode turns on continuous collision, so a fast kicked ball does not skip through
		// thin fixtures.
		this.body.setBullet(true);

		shape.dispose();
	}

	public void destroyBody(World world) {
		world.destroyBody(this.body);
	}

	/**
	 * Horizontal part is body.getMass() times a random 0 or 1, signed by direction; vertical is always 5
	 * times body.getMass().
	 */
	public void kick(int direction) {
		// Dividing the impulse by the mass gives a velocity change that does not depend on mass:
		// for direction -1 and nextInt 1 it is (-1, 5), and for nextInt 0 it is (0, 5).
		this.body.applyLinearImpulse(this.body.getMass() * this.random.nextInt(2)
		* direction,
		this.body.getMass() * 5, this.body.getPosition().x, this.body.getPosition().y,
		true);
	}

	public void addAge(float a) {
		this.age += a;
	}
}
