/*
 * A card button that can reveal a cat picture centred inside it, fading the cat's alpha through
 * the shared tween manager. showCat and hideCat first kill any running alpha tween, so the latest
 * call wins; isShowCat gates drawing, turning on at once when showing and off only after the
 * fade-out ends. setAnswerTrue marks the card answered and reveals its cat.
 */
package ru.lannovio.catland.vo;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import ru.lannovio.catland.accessor.ButtonAccessor;
import ru.lannovio.catland.ui.Cat;

public class CardVO extends ButtonVO {
    
        public boolean isShowCat = false;
        public boolean isAnsweredTrue = false;
	public Cat cat;
	private TweenManager tweenManager;

	public CardVO(float x, float y, float width, float height, NinePatch ninePathBG, Cat cat, TweenManager tweenManager) {
		super(x, y, width, height, 1.0f, 1.0f, 0.0f, ninePathBG);
		// The cat is square, 20 units smaller than the card's shorter side: a 100x80 card gives a
		// 60x60 cat offset 20,10 within the card.
		cat.width = cat.height = (height < width ? height : width) - 20;
		cat.x = (width - cat.width) / 2;
		cat.y = (height - cat.height) / 2;
		cat.alpha = 0;
		this.cat = cat;
                this.isShowCat = false;
		this.tweenManager = tweenManager;
	}

	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
                if (this.visible && isShowCat) {
                    // Tints the batch with the cat's faded alpha, then restores opaque white so
                    // later draws stay unaffected.
                    batch.setColor(1, 1, 1, cat.alpha);
                    TextureRegion catRegion = cat.catRegion;
                    batch.draw(catRegion, x + cat.x, y + cat.y, cat.width / 2, cat.height / 2, cat.width, cat.height, cat.scale, cat.scale, 0);
                    batch.setColor(1, 1, 1, 1);
                }
	}

	public void showCat() {
		tweenManager.killTarget(cat, ButtonAccessor.ALPHA);
		Tween.to(cat, ButtonAccessor.ALPHA, 0.5f).target(1.0f).start(tweenManager);
                isShowCat = true;
	}
	
	public void hideCat() {
		tweenManager.killTarget(cat, ButtonAccessor.ALPHA);
		Tween.to(cat, ButtonAccessor.ALPHA, 0.5f).target(0.0f).setCallback(new TweenCallback() {

                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        isShowCat = false;
                    }
                }).start(tweenManager);
	}
        
        public void setAnswerTrue() {
            isAnsweredTrue = true;
            showCat();
        }

}
