/*
 * Loads texture atlases and keeps them in static fields for the menus and games. init loads the
 * menu background and the two language flag sprites, and disposeLanguageImages frees the flag
 * atlas. initCatRegions loads the cat atlases in two sizes and fills BaseGameScreen's region maps,
 * keyed by Cat id. Because everything is static, init has to run before Menu is first used, and
 * initCatRegions has to run before anything reads the cat maps.
 */
package ru.lannovio.catland.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import ru.lannovio.catland.ui.screens.BaseGameScreen;

public class Skins {

    public static Skin menuSkin;
    public static TextureAtlas menuAtlas;

    public static Drawable menuBGDrawable;

    public static SpriteDrawable enSpriteDrawable;

    public static SpriteDrawable ruSpriteDrawable;

    private static Skin cats128Skin;
    private static Skin cats256Skin;

    public static Skin ruSkin;

    public static TextureAtlas languageAtlas;

    public static SpriteDrawable menuBGSpriteDrawable;

    private static boolean isInitedCatRegions = false;

    public static void init() {
        menuAtlas = new TextureAtlas("data/img/interface/menu_bg.pack");
        menuSkin = new Skin();
        menuSkin.addRegions(menuAtlas);
        // This is the same drawable that Menu later looks up by the region name menu_bg.
        menuBGDrawable = menuSkin.getDrawable("menu_bg");
        languageAtlas = new TextureAtlas("data/img/interface/language.pack");
        menuBGSpriteDrawable = new SpriteDrawable(menuAtlas.createSprite("menu_bg"));
        ruSkin = new Skin();
        ruSkin.addRegions(languageAtlas);
        ruSpriteDrawable = new SpriteDrawable(languageAtlas.createSprite("ru"));

        enSpriteDrawable = new SpriteDrawable(languageAtlas.createSprite("en"));
    }

    /**
     * Frees the flag textures and drops the sprite drawables. Menu.showLanguageMenu therefore must
     * not run afterwards unless init is called again.
     */
    public static void disposeLanguageImages() {
        languageAtlas.dispose();
        ruSpriteDrawable = null;
        enSpriteDrawable = null;

    }


    public static void initCatRegions() {
        // The flag makes later calls do nothing, so both atlases load once and the maps are filled
        // once.
        if (!isInitedCatRegions) {
            isInitedCatRegions = true;
            TextureAtlas cats128 = new TextureAtlas("data/img/cats/cats128x128.pack");
            cats128Skin = new Skin(cats128);

            TextureAtlas cats256 = new TextureAtlas("data/img/cats/cats256x256.pack");
            cats256Skin = new Skin(cats256);

            addCatRegion(Cat.ACROBAT, "acrobat");
            addCatRegion(Cat.BIRDHOUSE, "birdhouse");
            addCatRegion(Cat.BOX, "box");
            addCatRegion(Cat.CAGE, "cage");
            addCatRegion(Cat.CART, "cart");
            addCatRegion(Cat.CLEAN, "clean");
            addCatRegion(Cat.DRUNK, "drunk");
            addCatRegion(Cat.EYES, "eyes");
            addCatRegion(Cat.FISH, "fish");
            addCatRegion(Cat.GIFT, "gift");
            addCatRegion(Cat.GRUMPY, "grumpy");
            addCatRegion(Cat.HUNGRY, "hungry");
            addCatRegion(Cat.LAPTOP, "laptop");
            addCatRegion(Cat.PAPER, "paper");
            addCatRegion(Cat.PIRATE, "pirate");
            addCatRegion(Cat.POO, "poo");
            addCatRegion(Cat.PURR, "purr");
            addCatRegion(Cat.RASCAL, "rascal");
            addCatRegion(Cat.SING, "sing");
            addCatRegion(Cat.SLEEP, "sleep");
            addCatRegion(Cat.SLIPPERS, "slippers");
            addCatRegion(Cat.TIED, "tied");
            addCatRegion(Cat.UPSIDEDOWN, "upsidedown");
            addCatRegion(Cat.WALK, "walk");
        }
    }

    protected static void addCatRegion(int id, String image) {
        // Skin.getRegion throws if the atlas has no region named cat_ plus the image, such as
        // cat_fish.
        TextureRegion textureRegion = cats128Skin.getRegion("cat_" + image);
        // Linear filtering is set on the whole atlas page texture, so it also applies to every
        // other region on that page. The call repeats for each cat that shares the page.
        textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The key is the id as text, so Cat.FISH (10) is stored under "10". This needs cats128Skin
        // and cats256Skin, which initCatRegions loads before calling here.
        BaseGameScreen.catRegions128.put(String.valueOf(id), textureRegion);
        textureRegion = cats256Skin.getRegion("cat_" + image);
        textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        BaseGameScreen.catRegions256.put(String.valueOf(id), textureRegion);
    }

}
