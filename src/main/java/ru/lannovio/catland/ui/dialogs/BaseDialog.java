/*
 * Base for dialogs drawn through their own scene2d Stage on top of a nine-patch ButtonVO frame.
 * Subclasses add content to rootContainer and put rootContainer on stage. show routes input to
 * that stage and sets visible, and draw updates and renders the stage each frame.
 */
package ru.lannovio.catland.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import ru.lannovio.catland.Fonts;
import ru.lannovio.catland.ui.Skins;
import ru.lannovio.catland.utils.KGUtils;
import ru.lannovio.catland.vo.ButtonVO;

public class BaseDialog extends ButtonVO {
    protected Stage stage;
    protected Table rootContainer;
    protected Label.LabelStyle baseLabelStyle;

    public BaseDialog(String title) {
        super(0, 0, 10, 40, 1f, 1f, 0, new NinePatch(Skins.menuAtlas.createPatch("menu_bg")));
        this.visible = false;
        // The viewport takes the screen size at construction time as its world size.
        this.stage = new Stage(new ExtendViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));

        this.rootContainer = new Table(Skins.menuSkin);

        this.rootContainer.setFillParent(true);
        this.baseLabelStyle = new Label.LabelStyle();
        this.baseLabelStyle.font = Fonts.menuFont;

        this.baseLabelStyle.fontColor = KGUtils.createColor(70, 169, 255);

    }

    /**
     * Builds a centered label in the dialog's menu-font style.
     */
    protected Label createLabel(String s) {
        Label result = new Label(s, this.baseLabelStyle);
        result.setAlignment(Align.center);
        return result;
    }

    public void show() {
        Gdx.input.setInputProcessor(this.stage);
        this.visible = true;
    }

    public void hide() {
        this.visible = false;
    }

    @Override
    public void draw(SpriteBatch batch) {
        // The stage is acted and drawn first, and then the ButtonVO frame is drawn with the given
        // batch.
        this.stage.act();
        this.stage.draw();
        super.draw(batch);
    }
}
