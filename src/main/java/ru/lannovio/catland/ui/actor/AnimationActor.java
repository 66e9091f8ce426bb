/*
 * Plays a looping TextureRegion animation as a scene2d actor: act adds the elapsed time and
 * selects the matching frame, and draw paints that frame at the actor's position.
 */
package ru.lannovio.catland.ui.actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class AnimationActor extends Actor {
    private TextureRegion textureRegion;
    private float stateTime = 0f;
    private Animation<TextureRegion> loadAnimation;

    public AnimationActor(Animation<TextureRegion> animation) {
        // Starts on the first frame, so draw has a region before act first runs; the actor is
        // sized to that frame.
        this.textureRegion = animation.getKeyFrame(0, false);
        this.loadAnimation = animation;
        setWidth(textureRegion.getRegionWidth());
        setHeight(textureRegion.getRegionHeight());
        setBounds(0, 0, getWidth(), getHeight());
        stateTime = 0f;
    }

    public void act(float delta){
        super.act(delta);
        stateTime += delta;
        textureRegion = loadAnimation.getKeyFrame(stateTime, true);
    }

    public void draw(Batch batch, float alpha) {
        batch.draw(textureRegion, getX(), getY(), textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
    }
}
