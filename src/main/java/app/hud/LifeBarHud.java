/*
 * Draws one fighter's HUD bar with libGDX sprites: a two-layer health row with a red meter
 * segment, an orange rage gauge with white markers, blue energy and bonus rows, the frame, a
 * sliding transform bar and a face. Every row goes through drawPointRun, which lays sprites out
 * from an x origin in the direction of side, so side -1 mirrors all of it. updateAndDraw plays an
 * intro fill and sets finished. draw shows live values and flags transform phases, which
 * updateSlide then animates.
 */
package app.hud;

import screens.GameRoot;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.actors.Fighter;

import java.util.ArrayList;

public class LifeBarHud {
	/**
	 * Colour indexes 0 to 6 are green, yellow, red, blue, orange, transform and white. midPoints
	 * stops at 5, so white runs must stay under 13 points.
	 */
	ArrayList points = new ArrayList();
	ArrayList midPoints = new ArrayList();
	
	int greenIndex=0;
	int yellowIndex=1;
	int redIndex=2;
	int blueIndex=3;
	int orangeIndex=4;
	int transformIndex=5;
	int whiteIndex=6;
	/**
	 * Intro counters only ever grow, so the intro fill plays once per instance.
	 */
	int pointsProgress=0;
	int blueProgress=0;
	int orangeProgress=0;
	public boolean finished=false;
	float slideDistance = 23;
	boolean transforming=false;
	boolean slideActive=false;
	float slideProgress=0;
	
	int side;
	Sprite lifeBar;
	Sprite transformBar;
	Sprite face;
	Sprite faceHit;
	float barY;
	float barX;
	float transformX;
	
	public LifeBarHud(TextureAtlas atlas, String character, int side)
	{
		this.side=side;
		lifeBar=atlas.createSprite("lifebar2");
		transformBar=atlas.createSprite("transform_bar2");
		face=atlas.createSprite("face_"+character);
		faceHit=atlas.createSprite("face_hit_"+character);
		points.add(atlas.createSprite("point_green"));
		points.add(atlas.createSprite("point_yellow"));
		points.add(atlas.createSprite("point_red"));
		points.add(atlas.createSprite("point_blue"));
		points.add(atlas.createSprite("point_orange"));
		points.add(atlas.createSprite("point_transform"));
		points.add(atlas.createSprite("point_white"));
		
		midPoints.add(atlas.createSprite("point_mid_green"));
		midPoints.add(atlas.createSprite("point_mid_yellow"));
		midPoints.add(atlas.createSprite("point_mid_red"));
		midPoints.add(atlas.createSprite("point_mid_blue"));
		midPoints.add(atlas.createSprite("point_mid_orange"));
		midPoints.add(atlas.createSprite("point_mid_transform"));
		
		
		barY= 447;
		barX=115;
		// side -1 mirrors the bar on the right edge of the screen
		if (side==-1) {
			// barX becomes 685, and negative widths make libGDX draw the frame, the transform bar
			// and the point sprites mirrored.
			barX=800-barX;
			transformX=barX-163-transformBar.getWidth()/2;
			lifeBar.setBounds(barX-45+lifeBar.getWidth()/2, barY-(21)-lifeBar.getHeight()/2, -lifeBar.getWidth(), lifeBar.getHeight());
			transformBar.setBounds(transformX, barY-(22)-transformBar.getHeight()/2, -transformBar.getWidth(), transformBar.getHeight());
			for (int i=0; i<points.size(); i++) {
				((Sprite)points.get(i)).setSize(-((Sprite)points.get(i)).getWidth(), ((Sprite)points.get(i)).getHeight());
			}
			
			// Sprite.scale adds to the current scale, so the faces draw at three times their size.
			face.scale(2f);
			faceHit.scale(2f);
			face.flip(true, false);
			faceHit.flip(true, false);
			face.setPosition(barX+75-face.getWidth()/2, barY-(31)-face.getHeight()/2);
			faceHit.setPosition(barX+75-faceHit.getWidth()/2, barY-(31)-faceHit.getHeight()/2);
		}
		else
		{
			transformX=115+163+transformBar.getWidth()/2;
			lifeBar.setPosition(barX+45-lifeBar.getWidth()/2, barY-(21)-lifeBar.getHeight()/2);
			transformBar.setPosition(transformX, barY-(22)-transformBar.getHeight()/2);
			face.scale(2f);
			faceHit.scale(2f);
			face.setPosition(barX-75-face.getWidth()/2, barY-(31)-face.getHeight()/2);
			faceHit.setPosition(barX-75-face.getWidth()/2, barY-(31)-face.getHeight()/2);
		}
	}
	
	
	/**
	 * Starts an outward slide on entering phase 1 and a return slide on reaching phase 6, once
	 * each because of the transforming flag; updateSlide does the motion. It also draws the
	 * transform bar, which draw calls after the frame.
	 */
	private void updateTransformState(Fighter f)
	{
		if (f.phase==1&&!transforming)
		{
			transforming=true;
			slideActive=true;
			
		}
		if (f.phase==6&&transforming)
		{
			transforming=false;
			slideActive=true;
			
			
		}
			transformBar.draw(GameRoot.batch);
		
		
	}
	
	
	private void drawWrappedPoints(int progress, ArrayList points, float x, float y, int scale)
	{
		// Above 240 the fill wraps onto a second layer. Progress 300 becomes 58, so yellow runs
		// 182 points from x+58 and green covers the first 60.
		if (progress>120*2)
		{
			progress-=120*2+2;
			drawPointRun(points, 1, x+(progress)*scale, y, 120*2-progress, scale);
			drawPointRun(points, 0, x, y, progress+2, scale);
		}
		else
		{
			drawPointRun(points, 1, x, y, progress, scale);
		}
	}
	
	private void drawHitPoints(Fighter f, ArrayList points, float x, float y, int scale)
	{
		
		
		// Health over 240 overflows into a green layer under the first points. Example: health 300
		// and meter 20 give green from 0 to 60, yellow from 60 to 240 and red from 60 to 80.
		if (f.health>=120*2)
		{
			drawPointRun(points, 1, x+(f.health-120*2)*scale, y, 120*2-(f.health-120*2), scale);
			if (f.meter>0)
			{
			drawPointRun(points, 2, x+(f.health-120*2)*scale, y, f.meter, scale);
			}
			drawPointRun(points, 0, x, y, f.health-120*2, scale);
			
		}
		else
		{
			// Below 240 the red segment follows yellow and is clipped at 240, and the rest
			// restarts from x on top. Example: health 200 and meter 60 draw red from 200 to 240,
			// yellow from 0 to 200, then red from 0 to 20.
			if (f.meter>0) {
				if (f.meter+f.health<=120*2)
				{
					drawPointRun(points, 2, x+(f.health)*scale, y, f.meter, scale);	
				}
				else
				{
					drawPointRun(points, 2, x+(f.health)*scale, y, 120*2-f.health, scale);
				}
			}
			drawPointRun(points, 1, x, y, f.health, scale);
			if (f.meter+f.health>120*2&&f.meter>0)
			{
				
				drawPointRun(points, 2, x, y, f.meter+f.health-120*2, scale);
			}
		}
	}
	
	// long runs draw end caps and stretch the mid sprite between them
	private void drawPointRun(ArrayList points, int color, float x, float y, int progress, int side)
	{
		// Runs of 13 or more draw caps at 0, 5 and 10, a mid sprite from 13 stretched by progress
		// minus 13, and four caps ending at progress, with side mirroring the offsets. Example:
		// progress 40 gives caps at 0, 5 and 10, the mid sprite from 13 to 40, and caps at 27, 32,
		// 37 and 40.
		if (progress>=13)
		{
			
			drawSpriteAt(((Sprite)points.get(color)), x, y);
			drawSpriteAt(((Sprite)points.get(color)), x+(side*5), y);
			drawSpriteAt(((Sprite)points.get(color)), x+(side*5*2), y);
			
			((Sprite)midPoints.get(color)).setPosition(x+(side)*(5*2+3), y);
			((Sprite)midPoints.get(color)).setSize(side*(progress-13), ((Sprite)midPoints.get(color)).getHeight());
			((Sprite)midPoints.get(color)).draw(GameRoot.batch);
			
			drawSpriteAt(((Sprite)points.get(color)), x+(side)*(progress-13), y);
			drawSpriteAt(((Sprite)points.get(color)), x+(side)*(progress-(2*4)), y);
			drawSpriteAt(((Sprite)points.get(color)), x+(side)*(progress-(3)), y);
			drawSpriteAt(((Sprite)points.get(color)), x+(side)*(progress), y);
		}
		else
		{
			for (int i=0; i!=progress; i++)
			{
				drawSpriteAt(((Sprite)points.get(color)), x+i*side, y);
			}
		}
	}
	
	private void drawGauge(int progress, ArrayList points, float x, int side)
	{
		
		drawPointRun(points, 4, x, 435, progress, side);
		// Overlays five white markers 60 points apart, at offsets 0 to 240, on the orange run at
		// the fixed height 435.
		for (int i=0; i<120/(6*4); i++)
		{
			((Sprite)points.get(6)).setPosition(x+i*60*side, 435);
			((Sprite)points.get(6)).draw(GameRoot.batch);
		}
	}
	
	
	private void advanceSlide(float delta)
	{
		// Clamped at 1 so that updateSlide can detect the end of a slide.
		slideProgress+=delta*4;
		if (slideProgress>1)
		{
			slideProgress=1f;
		}

	}
	
	
	
	
	public void drawSpriteAt(Sprite sprite, float x, float y)
	{
		sprite.setPosition(x, y);
		sprite.draw(GameRoot.batch);
	}
	
	
	
	public void draw(Fighter fighter)
	{
		drawHitPoints(fighter, points, barX, barY, side);
		
		// Rows are drawn before lifeBar so that the frame covers them. Rage starts 12 inward of
		// barX, and energy starts 28 inward and 28 lower.
		drawGauge(fighter.rage, points, barX-12*side, side);
		
		drawPointRun(points, 3, barX-28*side, barY-28, fighter.energy, side);
		
		// Phase 4 shifts the bonus row 12 further along, and state 8 below swaps in the hit face.
		if (fighter.phase==4) {
			drawPointRun(points, 3, barX-28*side+(235+12)*side, barY-28, fighter.bonusCounter, side);
		}
		else
		{
			drawPointRun(points, 3, barX-28*side+235*side, barY-28, fighter.bonusCounter, side);	
		}
		lifeBar.draw(GameRoot.batch);
		updateTransformState(fighter);
		if (fighter.getState()==8)
			faceHit.draw(GameRoot.batch);
		else
			face.draw(GameRoot.batch);
			
		
		
	}
	

	public void drawPointRow(Fighter fighter)
	{
		drawPointRun(points, 3, barX-28*side, barY-28, fighter.energy, side);
	}
	
	public void updateAndDraw(Fighter f)
	{
		
		
		// Health fills 6 per call and ends between health minus 5 and health, setting finished for
		// good. Blue and orange step by 3 and stop at 234 and 240.
		if (pointsProgress<f.health-5)
		{
			pointsProgress+=6;
		}
		else
		{
			finished=true;
		}
		
		if (blueProgress<235-2) {
			blueProgress+=3;
		}
		if (orangeProgress<120*2-2)
		{
			orangeProgress+=3;
		}
		drawWrappedPoints(pointsProgress, points, barX, barY, side);
		drawGauge(orangeProgress, points, barX-12*side, side);
		drawPointRun(points, 3, barX-28*side, barY-28, blueProgress, side);
		lifeBar.draw(GameRoot.batch);
		
		transformBar.draw(GameRoot.batch);
		face.draw(GameRoot.batch);
	}
	
	public void drawPointsFrame(Fighter f)
	{
		drawHitPoints(f, points, barX, barY, side);
	}
	
	public void drawGaugeFrame(Fighter f)
	{
		drawGauge(f.rage, points, barX-12*side, side);
	}
	
	public void updateSlide(float delta)
	{
		// slideProgress grows by 8 times delta, so a slide lasts 0.125 seconds. Outward it moves
		// from transformX to transformX+23*side, and back it does the reverse. It then resets to 0
		// while the bar keeps its last position.
		if (slideActive)
					{
						advanceSlide(delta*2);
						if (transforming)
						transformBar.setPosition(transformX+(slideDistance*slideProgress)*side, barY-(22)-transformBar.getHeight()/2);
						else
						transformBar.setPosition(transformX+slideDistance*(1-slideProgress)*side, barY-(22)-transformBar.getHeight()/2);
					

					    if (slideProgress>=1)
					    {
					    	slideActive=false;
					    	slideProgress=0;
					    }
					}	
	}
}
