/*
 * Draws a burst of four quarter-circle sprites around a point, with black and white bands that all
 * spread apart by one progress value moved by expand and contract. draw lays the rays out
 * symmetrically and adds the bands when progress is nonzero. drawBg uses another layout with
 * vertical bands, and recenter moves the burst toward the 800x480 centre as progress grows.
 * Nothing animates unless a caller runs expand or contract and a draw method each frame.
 */
package screens;

import static screens.GameRoot.addClamped;
import static screens.GameRoot.drawCentered;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SunburstBackground {
	float width;
	float height;

	float rayLength;

	final int baseWidth  = 800;
	final int baseHeight = 480;

	float scaleX;
	float scaleY;

	float progress = 0.0f;

	boolean visible = false;
	float fade = 0;

	Sprite rayTopRight;
	Sprite rayBottomRight;
	Sprite rayTopLeft;
	Sprite rayBottomLeft;
	Sprite bgBlack;
	Sprite bgWhite;

	GameRoot game;

	public SunburstBackground(GameRoot game, float width, float height){
		this.game = game;
		setup(width, height);
	}

	/**
	 * Rays get 0.75 of the given alpha, which replaces the 0.93 from setup; bgWhite keeps its own
	 * alpha.
	 */
	public SunburstBackground(GameRoot game, float width, float height, float alpha){
		this.game = game;
		setup(width, height);

		bgBlack.setAlpha(alpha);
		rayTopRight.setAlpha(0.75f*alpha);
		rayBottomRight.setAlpha(0.75f*alpha);
		rayTopLeft.setAlpha(0.75f*alpha);
		rayBottomLeft.setAlpha(0.75f*alpha);
	}

	private void setup(float width, float height){
		this.width = width;
		this.height = height;

		Sprite rawRay = game.atlas.createSprite("dark_circle_bg");
		Sprite rawBg = game.atlas.createSprite("bg_black80");
		bgWhite = game.atlas.createSprite("bg_white");

		// Each ray uses one quarter of the circle texture
		TextureRegion region = new TextureRegion(rawRay);
		// Halving the width and height leaves one quarter of the circle; the copies below are
		// turned by 0, 270, 180 and 90 degrees.
		region.setRegionHeight(region.getRegionHeight()/2);
		region.setRegionWidth(region.getRegionWidth()/2);

		rawRay = new Sprite(region);

		rawRay.setScale(1.6f);
		rawRay.setAlpha(0.93f);

		rayTopRight = new Sprite(rawRay);
		rayBottomRight = new Sprite(rawRay);
		rayTopLeft = new Sprite(rawRay);
		rayBottomLeft = new Sprite(rawRay);
		bgBlack = rawBg;

		// Twice the scaled quarter width, so rayLength/4 is half a scaled quarter; a 100-pixel
		// quarter gives 320 and an offset of 80.
		rayLength = rawRay.getWidth()*rawRay.getScaleX()*2;

		rayTopLeft.rotate(270);
		rayBottomLeft.rotate(180);
		rayBottomRight.rotate(90);

		// Stretch factors for the background sprite; width 800 on a 100-wide sprite gives 8.
		scaleX = this.width / bgBlack.getWidth();
		scaleY = this.height / bgBlack.getHeight();
	}

	private void placeRays(float x, float y){
		// At progress 0 each quarter sits rayLength/4 from the point, and progress 1 moves it a
		// further half width and half height outward. rayTopRight goes up and to the left.
		drawCentered(rayTopRight, 
			x-(rayLength/4) - (width/2)*progress,
			y+(rayLength/4) + (height/2)*progress);
		
		drawCentered(rayBottomRight, 
			x-(rayLength/4) - (width/2)*progress,
			y-(rayLength/4) - (height/2)*progress);
		
		drawCentered(rayTopLeft, 
			x+(rayLength/4) + (width/2)*progress,
			y+(rayLength/4) + (height/2)*progress);
		
		drawCentered(rayBottomLeft, 
			x+(rayLength/4) + (width/2)*progress,
			y-(rayLength/4) - (height/2)*progress);
	}

	private void placeBgHorizontal(float x, float y){
		// The centre band spans width*progress. The 0.4-wide strips sit just past its edges,
		// shifted by half their scaled width, because getWidth ignores scale.
		bgBlack.setScale(scaleX*progress, 0.81f+scaleY*progress);
		drawCentered(bgBlack, x, y);
		bgBlack.setScale(0.4f, scaleY*progress);

		drawCentered(bgBlack, 
			x+(width/2)*progress + (0.4f*bgBlack.getWidth())/2,
			y);
		
		bgBlack.setScale(0.4f, scaleY*progress);

		drawCentered(bgBlack, 
			x-(width/2)*progress - (0.4f*bgBlack.getWidth())/2,
			y);
	}

	private void placeBgVertical(float x, float y){
		bgBlack.setScale(scaleX*progress, 0.81f+scaleY*progress);
		drawCentered(bgBlack, 
			x-(width/2)*progress + (0.4f*bgBlack.getWidth())/2,
			(y-(rayLength/4) + (0.8f+scaleY*progress*bgBlack.getWidth())/2));
		
		bgBlack.setScale(0.4f, .01f+scaleY*progress);
		drawCentered(bgBlack, 
			x+(rayLength/4) + (0.4f*bgBlack.getWidth())/2,
			(y-(rayLength/4) + (0.8f+scaleY*progress*bgBlack.getWidth())/2));

		bgBlack.setScale(0.4f, .01f+scaleY*progress);
		drawCentered(bgBlack,  
			x-(rayLength/4) - width*progress + (0.4f*bgBlack.getWidth())/2,
			(y-(rayLength/4) + (0.8f+scaleY*progress*bgBlack.getWidth())/2));
	}

	private void placeWhiteBg(float x, float y){
		bgWhite.setScale(scaleX*progress, 0.81f+scaleY*progress);
		drawCentered(bgWhite, x, y);
		bgWhite.setScale(0.4f, scaleY*progress);

		drawCentered(bgWhite, 
			x+(width/2)*progress + (0.4f*bgWhite.getWidth())/2,
			y);
		
		bgWhite.setScale(0.4f, scaleY*progress);

		drawCentered(bgWhite, 
			x-(width/2)*progress - (0.4f*bgWhite.getWidth())/2,
			y);
	}

	public void contract(float delta){
		// At 4 units per second, a full swing between 0 and 1 takes a quarter second.
		progress = addClamped(-delta*4, progress);
	}

	public void expand(float delta){
		progress = addClamped(delta*4, progress);
	}

	public void draw(float x, float y){
		placeRays(x, y);
		
		// White is drawn first, so the black bands lie over it.
		if(progress != 0){
			placeWhiteBg(x, y);
			placeBgHorizontal(x, y);
		}
	}

	public void drawBg(float x, float y){
		// Only the top rays move with progress, by the full width and height; the bottom rays stay
		// half a rayLength from the point.
		drawCentered(rayTopRight, 
			x-(width)*progress,
			y+(height)*progress);
		
		drawCentered(rayBottomRight, 
			x-(width)*progress,
			y-rayLength/2);
		
		if(progress != 0)
			placeBgVertical(x, y);

		drawCentered(rayTopLeft, 
			x+rayLength/2,
			y+(height)*progress);
		
		drawCentered(rayBottomLeft, 
			x+rayLength/2,
			y-rayLength/2);	
	}

	// Moves the burst towards the screen centre as it opens
	public void recenter(float x, float y){
		// Example: x 100 at progress 0.5 is drawn at 100+300*0.5 = 250.
		draw(x + (400-x)*progress, y + (240-y)*progress);
	}
}
