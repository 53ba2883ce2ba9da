/*
 * Sprite button with a text label drawn centred over the sprite. Scaling below 1 trims the label
 * to a centred substring rather than shrinking the font; a scale of 1 or more restores the full
 * text.
 */
package app.timer;

import screens.GameRoot;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Align;

public class LabelControl extends SpriteControl {
	BitmapFont font;
	String textUsed;
	String textInput;
	float textWidth;
	float textHeight;

	public LabelControl(float x, float y, float width, float height, Sprite sprite, Sprite pressedSprite,	
			BitmapFont font, String text, ControlListener listener) {
		super(x, y, width, height, sprite, pressedSprite, listener);
		this.font = font;
		this.textUsed=text;
		this.textInput = text;
		// Measures the text once through the shared layout; drawLabel uses textHeight to place the
		// label vertically.
		GameRoot.getLayout().setText(font, text);
		textWidth = GameRoot.getLayout().width;
		textHeight = GameRoot.getLayout().height;
	}
	
	public void draw(){
		super.draw();
		drawLabel();
	}
	
	public void setScale(float newX, float newY){
		super.setScale(newX, newY);
		// shrink the label text symmetrically when scaled down
		if (newX < 1){
			// For scale 0.8 and a 10-character label, the factor is 0.5 and padding is (10-5)/2 =
			// 2, which keeps characters 2 to 7. At scale 0.3 or less the factor is 0, padding is
			// 5, and the label is empty.
			float fontScaleF = (newX - 0.3f) <=0 ? 0 : (newX - 0.3f);
			int paddingLeft= (int)(textInput.length()-fontScaleF * textInput.length() ) / 2;
			textUsed = textInput.substring(paddingLeft, textInput.length() - paddingLeft )	;
		}else if (newX >=1 ) {
			textUsed=textInput;
		}	
	}
	
	public void drawLabel(){
		
		// Zero target width with Align.center centres the text on x, and the top of the text sits
		// half a text height plus 2 above y.
		font.draw(GameRoot.batch, textUsed, x, y + textHeight/2+2, 0, Align.center, false);
	}
	
	
}
