package app.actors;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Random;

public class Ball {
	public Body body;
	Random random;
	boolean hit;
	boolean hitHigh;
	public float age;
	public float fallSpeed;

	/**
	 * Starts unhit with zero age; BallSpawner destroys it once hit or older than five seconds.
	 */
	public Ball(World world, float cx, float cy, float radius) {
		hit = false;
		hitHigh = false;
		this.age = 0;
		this.fallSpeed = 0;
		this.random = new Random();
		createBody(world, cx, cy, radius);
	}

	private void createBody(World world, float cx, float cy, float radius) {
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		bd.b.g(cx, cy);
		this.body = world.createBody(bd);

		CircleShape shape = new CircleShape();
		shape.setRadius(radius);

		m0.c_2 fixtureDef = new m0.c_2();
		fixtureDef.a = shape;
		fixtureDef.d = 1.0f;
		fixtureDef.b = 0.9f;
		fixtureDef.c = 0.25f;

		Fixture fixt = this.body.c(fixtureDef);
		// The contact handler recognises balls by this user data.
		fixt.setUserData(this);
		this.body.m(true);

		// The fixture keeps its own copy of the shape, so the shape can be disposed right after.
		shape.dispose();
	}

	public void destroyBody(World world) {
		world.destroyBody(this.body);
	}

	/**
	 * Horizontal part is body.i() times a random 0 or 1, signed by direction; vertical is always 5
	 * times body.i().
	 */
	public void kick(int direction) {
		this.body.a((float) this.body.i() * this.random.nextInt(2)
		* direction,
		(float) this.body.i() * 5, this.body.j().c, this.body.j().h,
		true);
	}

	public void addAge(float a) {
		this.age += a;
	}
}
