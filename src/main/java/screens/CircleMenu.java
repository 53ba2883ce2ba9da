/*
 * Draws a box-shaped frame that can open from a closed ring. Two atlas images are cut to their
 * quarter regions and rotated into four corners and four edge strips, plus a fill sprite; a flag
 * picks the plain or "_bg" images. expand and contract move openness, and draw places everything
 * around a centre: corners move out by half the inner size times openness, edges and fill stretch
 * with it, and the fill is skipped at openness 0.
 */
package screens;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CircleMenu {
	
	Sprite topLeft;
	Sprite bottomLeft;
	Sprite topRight;
	Sprite bottomRight;
	
	Sprite leftSide;
	Sprite bottomSide;
	Sprite topSide;
	Sprite rightSide;
	
	/**
	 * Diameter of the closed ring: a 64 px image gives a 32 px quarter, × 1.6 × 2 = 102.4, so
	 * corners sit 25.6 from the centre.
	 */
	float ringSize;
	
	Sprite insideSprite;
	/**
	 * Scale that makes the fill exactly innerWidth by innerHeight at openness 1.
	 */
	float scaleX, scaleY;
	
	final int screenWidth = 800;
	final int screenHeight = 480;

	float openness = 0;
	boolean active = false;
	float offset = 0;
	
	float innerWidth, innerHeight;
	
	public CircleMenu(TextureAtlas atlas, float width, float height, boolean alpha) {
		// Stored before buildSprites, which needs them for scaleX and scaleY.
		this.innerWidth = width;
		this.innerHeight = height;
		Sprite part, side;
		
		if(alpha) {
			part = atlas.createSprite("menu_circle_bg");
			side = atlas.createSprite("menu_side_bg");
			insideSprite = atlas.createSprite("menu_inside_bg");
		} else {
			part = atlas.createSprite("menu_circle");
			side = atlas.createSprite("menu_side");
			insideSprite = atlas.createSprite("menu_inside");
		}
		
		buildSprites(part, side);
	}
	
	private void layoutRing(float x, float y) {
		// Each corner sits ringSize / 4 out plus half the inner size times openness: with
		// innerWidth 200 at openness 0.5, that is 50 units past ringSize / 4.
		GameRoot.drawCentered(topLeft, x - (this.ringSize / 4.0f) - innerWidth / 2 * openness, 
				y + (this.ringSize / 4.0f) + innerHeight / 2 * openness);
		GameRoot.drawCentered(bottomLeft, x - (this.ringSize / 4.0f) - innerWidth / 2 * openness, 
				y - (this.ringSize / 4.0f) - innerHeight / 2 * openness);
		GameRoot.drawCentered(topRight, x + (this.ringSize / 4.0f) + innerWidth / 2 * openness, 
				y + (this.ringSize / 4.0f) + innerHeight / 2 * openness);
		GameRoot.drawCentered(bottomRight, x + (this.ringSize / 4.0f) + innerWidth / 2 * openness, 
				y - (this.ringSize / 4.0f) - innerHeight / 2 * openness);
		
		// Edge strips sit at each side's midpoint, stretched along it by inner size over their own
		// length times openness, so they vanish at 0.
		GameRoot.drawCenteredScaledXY(leftSide, x - (this.ringSize / 4.0f) - innerWidth / 2 * openness, y, 
				leftSide.getScaleX(), innerHeight / leftSide.getHeight() * openness);
		GameRoot.drawCenteredScaledXY(bottomSide, x, y - (this.ringSize / 4.0f) - 
				innerHeight / 2 * openness, 1.60f, innerWidth / bottomSide.getWidth() * openness);
		GameRoot.drawCenteredScaledXY(rightSide, x + (this.ringSize / 4.0f) + innerWidth / 2 * openness, y, 
				rightSide.getScaleX(), innerHeight / rightSide.getHeight() * openness);
		GameRoot.drawCenteredScaledXY(topSide, x, y + (this.ringSize / 4.0f) +
				innerHeight / 2 * openness, 1.60f, innerWidth / topSide.getWidth() * openness);
	}
	
	private void drawInside(float x, float y) {
		insideSprite.setScale(scaleX * openness, scaleY * openness);
		GameRoot.drawCentered(insideSprite, x, y);
	}
	
	private void buildSprites(Sprite part, Sprite side) {
		// Keeps the region's origin and halves width and height, leaving one quarter of the image
		// as the corner.
		TextureRegion frames = new TextureRegion(part);
		frames.setRegionHeight(frames.getRegionHeight() / 2);
		frames.setRegionWidth(frames.getRegionWidth() / 2);
		
		Sprite ring = new Sprite(frames);
		ring.setScale(1.6f);
		ring.setAlpha(0.93f);
		
		topLeft = new Sprite(ring);
		bottomLeft = new Sprite(ring);
		topRight = new Sprite(ring);
		bottomRight = new Sprite(ring);
		
		ringSize = ring.getWidth() * ring.getScaleX() * 2;
		
		// Rotating copies of the same quarter fills the other three corners.
		topRight.rotate(270);
		bottomRight.rotate(180);
		bottomLeft.rotate(90);
		
		TextureRegion sideFrames = new TextureRegion(side);
		sideFrames.setRegionHeight(sideFrames.getRegionHeight() / 2);
		sideFrames.setRegionWidth(sideFrames.getRegionWidth() / 2);
		
		Sprite edge = new Sprite(sideFrames);
		edge.setScale(1.6f);
		edge.setAlpha(0.93f);
		
		leftSide = new Sprite(edge);
		bottomSide = new Sprite(edge);
		topSide = new Sprite(edge);
		rightSide = new Sprite(edge);
		
		topSide.rotate(270);
		rightSide.rotate(180);
		bottomSide.rotate(90);
		
		scaleX = innerWidth / insideSprite.getWidth();
		scaleY = innerHeight / insideSprite.getHeight();
	}
	
	public void contract(float delta) {
		// Changes by four times delta per call, so a change of 1 takes a quarter of the delta
		// units.
		openness = GameRoot.addClamped(-delta * 4, openness);
	}
	
	public void expand(float delta) {
		openness = GameRoot.addClamped(delta * 4, openness);
	}
	
	public void draw(float x, float y) {
		layoutRing(x, y);
		
		if(openness != 0)
			drawInside(x, y);
	}
	
}
