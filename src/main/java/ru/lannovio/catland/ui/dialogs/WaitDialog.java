/*
 * Loading dialog: a titled window with a looping spinner animation above a fixed-width spacer. The
 * constructor builds it once, and BaseDialog's stage shows it.
 */
package ru.lannovio.catland.ui.dialogs;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Array;

import ru.lannovio.catland.Fonts;
import ru.lannovio.catland.L;
import ru.lannovio.catland.ui.Skins;
import ru.lannovio.catland.ui.actor.AnimationActor;
import ru.lannovio.catland.utils.KGUtils;

public class WaitDialog extends BaseDialog {
    public WaitDialog() {
        super(L.get(L.pause));
        Table buttonsTable = new Table();
        buttonsTable.debug();
        buttonsTable.row().fill(true, true).expand(true, true).pad(5);
        buttonsTable.row().fill(true, true).expand(true, true).pad(5);

        TextureAtlas loadAtlas = new TextureAtlas("data/img/interface/load.pack");
        Array<TextureAtlas.AtlasRegion> loadAtlases = loadAtlas.findRegions("load");
        Array<TextureRegion> loadRegions = new Array<TextureRegion>();
        // Copies each atlas region into a plain TextureRegion with the same texture and bounds, in
        // the order findRegions returns them.
        for (int i = 0; i < loadAtlases.size; i++) {
            loadRegions.add(new TextureRegion(loadAtlases.get(i).getTexture(), loadAtlases.get(i).getRegionX(), loadAtlases.get(i).getRegionY(), loadAtlases.get(i).getRegionWidth(), loadAtlases.get(i).getRegionHeight()));
        }
        // Each frame lasts 0.2 seconds, so five regions make a one-second cycle; AnimationActor
        // asks for looping frames, so the spinner repeats whatever the animation's play mode.
        Animation<TextureRegion> loadAnimation = new Animation<TextureRegion>(0.2f, loadRegions);
        AnimationActor loadAnimationActor = new AnimationActor(loadAnimation);

        buttonsTable.row().center().expand(true, true).pad(50);
        buttonsTable.add(loadAnimationActor);
        buttonsTable.row().center().expand(true, true).pad(20);

        // A Table lays out a plain actor at its own size, so this 450x10 actor reserves width and
        // keeps the window at least that wide.
        Actor actor = new Actor();
        actor.setBounds(0, 0, 450, 10);

        buttonsTable.add(actor);
        Window.WindowStyle wStyle = new Window.WindowStyle(Fonts.menuFont, Fonts.menuFont.getColor(), Skins.menuSkin.getDrawable("menu_bg"));
        wStyle.titleFontColor = KGUtils.createColor(70, 169, 255);

        Window window = new Window(L.get(L.waitDialog_wait), wStyle);
        window.add(buttonsTable);
        this.rootContainer.add(window);
        this.stage.addActor(this.rootContainer);

    }
}
