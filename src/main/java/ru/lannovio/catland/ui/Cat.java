/*
 * Places one cat sprite on a larger background image and hit-tests touches against it. The
 * constructor shifts the cat's y and picks an opacity. draw and isClick both turn the stored
 * top-down y into bottom-up world y through the shared static parentRegionHeigth, so that field
 * must hold the background height before either is called.
 */
package ru.lannovio.catland.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

import ru.lannovio.catland.ui.screens.GameFindCatScreen;
import ru.lannovio.catland.utils.KGUtils;
import ru.lannovio.catland.vo.BaseUIVO;

public class Cat extends BaseUIVO {

    public boolean visible = true;

    public static int parentRegionHeigth;

    public TextureRegion catRegion;

    public int id = -1;

    /**
     * These are identifiers for cat images. Skins uses them as string keys of the region maps, so
     * FISH is stored under "10". The values 9, 13 and 16 are skipped.
     */
    public static final int ACROBAT = 1;
    public static final int BIRDHOUSE = 2;
    public static final int BOX = 3;
    public static final int CAGE = 4;
    public static final int CART = 5;
    public static final int CLEAN = 6;
    public static final int DRUNK = 7;
    public static final int EYES = 8;
    public static final int FISH = 10;
    public static final int GIFT = 11;
    public static final int GRUMPY = 12;
    public static final int HUNGRY = 14;
    public static final int LAPTOP = 15;
    public static final int PAPER = 17;
    public static final int PIRATE = 18;
    public static final int POO = 19;
    public static final int PURR = 20;
    public static final int RASCAL = 21;
    public static final int SING = 22;
    public static final int SLEEP = 23;
    public static final int SLIPPERS = 24;
    public static final int TIED = 25;
    public static final int UPSIDEDOWN = 26;
    public static final int WALK = 27;


    public Cat(int x, int y, float scale, TextureRegion catRegion,int id) {
        super(x, y, 0, 0, 1, scale, 0);

        this.x = x;
        // Moves the cat up so its bottom sits 20 px below the given y. With y = 300 and a 128 px
        // region, the stored y is 192.
        this.y = y - catRegion.getRegionHeight() +20;
        this.catRegion = catRegion;
        this.scale = scale;

        // Below 1500 px width, a random value above 0.4 becomes fully opaque and one below 0.4
        // becomes 0.6, while exactly 0.4 is kept. Wider screens always get 1.
        if (Gdx.graphics.getWidth() < 1500) {
            alpha = (float) Math.random();
        } else {
            alpha = 1;
        }

        if (alpha > 0.4)
            alpha = 1;

        if (alpha < 0.4)
            alpha = 0.6f;

        this.id = id;
    }

    @Override
    public void draw(SpriteBatch batch) {
        if (visible) {
            batch.setColor(1, 1, 1, alpha);
            batch.draw(catRegion, x, parentRegionHeigth - catRegion.getRegionHeight() - y, 0, 0, catRegion.getRegionWidth(), catRegion.getRegionHeight(), scale, scale, rotation);
            // Restores opaque white so later draws on the same batch are not faded.
            batch.setColor(1, 1, 1, 1);
        }
    }

    @Override
    public boolean isClick(float x, float y) {
        Vector3 pos = new Vector3(x, y, 0);
        // Turns the screen touch into world coordinates of the find-cat camera.
        GameFindCatScreen.camera.unproject(pos);
        // Uses the same flip as draw: with parent 1000, region 128 and y 192, this gives 680.
        float flippedY = parentRegionHeigth - catRegion.getRegionHeight() - this.y;

        return KGUtils.isBetween(pos.x, this.x, this.x + catRegion.getRegionWidth() * scale)
                && KGUtils.isBetween(pos.y, flippedY, flippedY + (catRegion.getRegionHeight() * scale));
    }
}
